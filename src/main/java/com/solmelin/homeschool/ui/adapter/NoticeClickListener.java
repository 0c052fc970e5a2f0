package com.solmelin.homeschool.ui.adapter;

import android.view.View;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;

/*
 * @描述:通知消息对象 点击监听
 */
class NoticeClickListener implements View.OnClickListener {
    final NoticeViewHolder holder;
    final int position;
    final NoticeSysInfoBean bean;

    /**
     * 构造方法
     *
     * @param holder   适配器
     * @param position 位置
     * @param bean     消息
     */
    NoticeClickListener(NoticeViewHolder holder, int position, NoticeSysInfoBean bean) {
        this.holder = holder;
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
        // status sent is the bean's isPass, not the holder's type field.
        holder.clickCallback.onCallback(position, bean.getIsPass());
    }
}
