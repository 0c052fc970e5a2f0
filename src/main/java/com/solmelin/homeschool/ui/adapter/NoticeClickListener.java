package com.solmelin.homeschool.ui.adapter;

import android.view.View;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;

/*
 * @描述:通知消息对象 点击监听
 */
class NoticeClickListener implements View.OnClickListener {
    final NoticeSysAdapter adapter;
    final int position;
    final NoticeSysInfoBean bean;

    /**
     * 构造方法
     *
     * @param adapter  适配器
     * @param position 位置
     * @param bean     消息
     */
    NoticeClickListener(NoticeSysAdapter adapter, int position, NoticeSysInfoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    /**
     * 回调接口
     *
     * @param v 视图控件
     */
    @Override
    public void onClick(View v) {
        // clickCallback must be set through setClickCallback before any click, or this throws. The
        // status sent is the bean's isPass, not the adapter's type field.
        adapter.clickCallback.onCallback(position, bean.getIsPass());
    }
}
