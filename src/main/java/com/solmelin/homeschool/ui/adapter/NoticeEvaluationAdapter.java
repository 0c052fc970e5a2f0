/*
 * Binds comment rows as a name label followed by the comment text.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;

public class NoticeEvaluationAdapter extends BaseListAdapter<NoticeEvaluationInfoBean> {

    private TextView userNameText;
    private TextView evaluationText;
    private Context context;

    public NoticeEvaluationAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    @Override
    public void initView(ViewHolder holder) {
        userNameText = holder.findView(R.id.user_name);
        evaluationText = holder.findView(R.id.user_evaluation);
    }


    @Override
    public void setDatas(final NoticeEvaluationInfoBean msg, int position) {
        // A non-empty receiver name is joined directly to the sender name before the colon, with
        // no separator. Sender A and receiver B give "AB:", while a null or empty receiver gives
        // "A:".
        if(msg.getRecvName()!=null&&!msg.getRecvName().equals("")) {
            userNameText.setText(msg.getSendName() + msg.getRecvName() + ":");
        }else{
            userNameText.setText(msg.getSendName() + ":");
        }
        evaluationText.setText(msg.getContent());
    }
}
