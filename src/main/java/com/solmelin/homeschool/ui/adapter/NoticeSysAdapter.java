/*
 * Binds system notice rows about joining classes. initView looks up a row's four views into
 * fields, and setDatas then fills them from one NoticeSysInfoBean, choosing the wording from
 * isPass and applyFlg. Taps on the agree label go to a NoticeClickListener built with this
 * adapter, the row position and the bean.
 */
package com.solmelin.homeschool.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.NoticeSysInfoBean;
import com.solmelin.homeschool.util.DateUtils;

/**
 * 通知消息适配器
 */
public class NoticeSysAdapter extends BaseListAdapter<NoticeSysInfoBean> {

    /**
     * This field is package-private so listeners in this package can read it, and it stays null
     * until setClickCallback runs.
     */
    NoticeCallback clickCallback;
    /**
     * These view fields are shared by all rows, so setDatas writes to whatever initView looked up
     * last; they must point at the row being bound.
     */
    private TextView nameView,contentView,agreeView;
    private SimpleDraweeView iconView;
    /**
     * This holds the isPass value of the most recently bound item, not the value of any one row.
     */
    private int type;

    private Context context;

    public NoticeSysAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // The context is kept for reading colours from resources in setDatas.
        this.context = context;
    }

    public NoticeCallback getClickCallback() {
        return clickCallback;
    }

    /**
     *类型 根据消息的类型改变布局
     */
    public int getType() {
        // Returns whichever came later: the value from setType or the last bound row's isPass.
        return type;
    }

    @Override
    public void initView(ViewHolder holder) {
        nameView = holder.findView(R.id.notice_name);
        contentView = holder.findView(R.id.notice_content);
        agreeView = holder.findView(R.id.notice_agree);
        iconView = holder.findView(R.id.icon);
    }

    public void setClickCallback(NoticeCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Every branch sets the agree label, its colour and its background, because row views are
     * reused and would otherwise keep the previous item's look.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void setDatas(NoticeSysInfoBean t, int position) {
        // contentView shows the formatted add time, not any message text.
        contentView.setText(DateUtils.formatTime(t.getAddTime()));
        // The icon string is parsed as a URI and handed to the SimpleDraweeView to load.
        iconView.setImageURI(Uri.parse(t.getUserIcon()));
        // isPass picks the label: 0 shows an action or a pending state, 1 shows "已同意" and 2 shows
        // "已拒绝". Any other value leaves the name and the label as they were.
        type = t.getIsPass();
        switch (type) {
            case 0:
                // applyFlg 1 shows the "同意" button and applyFlg 2 shows "待审核". Any other applyFlg
                // leaves nameView unchanged.
                switch (t.getApplyFlg()) {
                    case 1:
                        agreeView.setText("同意");
                        agreeView.setBackgroundResource(R.drawable.agree_background);
                        agreeView.setTextColor(context.getResources().getColor(R.color.white));
                        // The trailing spaces are part of the text; for example, user A and class
                        // B give "A申请加入B   ".
                        nameView.setText(t.getUserName() + "申请加入"+t.getClassName()+"   ");
                        break;
                    case 2:
                        agreeView.setText("待审核");
                        agreeView.setTextColor(context.getResources().getColor(R.color.text_three));
                        agreeView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        nameView.setText(t.getUserName() + "申请加入"+t.getClassName()+"   ");
                        break;
                }
                break;
            case 1:
                // With isPass 1, applyFlg 1 uses the agreed wording and applyFlg 2 keeps the
                // application wording. The label then always shows 已同意.
                switch (t.getApplyFlg()) {
                    case 1:
                        nameView.setText(t.getUserName() + "已经同意你加入"+t.getClassName()+"   ");
                        break;
                    case 2:
                        nameView.setText(t.getUserName() + "申请加入"+t.getClassName()+"   ");
                        break;
                }
                agreeView.setText("已同意");
                agreeView.setTextColor(context.getResources().getColor(R.color.text_three));
                agreeView.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                // This uses the same split as isPass 1, with the refusal wording for applyFlg 1
                // and the label fixed to 已拒绝.
                switch (t.getApplyFlg()) {
                    case 1:
                        nameView.setText(t.getUserName() + "已经拒绝你加入"+t.getClassName()+"   ");
                        break;
                    case 2:
                        nameView.setText(t.getUserName() + "申请加入"+t.getClassName()+"   ");
                        break;
                }
                agreeView.setText("已拒绝");
                agreeView.setTextColor(context.getResources().getColor(R.color.text_three));
                agreeView.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
        }
        // A new listener is made on every bind, so a click always reports this row's position and
        // bean.
        agreeView.setOnClickListener(new NoticeClickListener(this, position, t));
    }

    /**
     * 申请入班类型
     */
    public void setType(int type) {
        // The value is overwritten by the next setDatas, so it lasts only until another row is
        // bound.
        this.type = type;
    }
}
