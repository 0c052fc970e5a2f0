/*
 * Binds class notice rows: the class name, the latest notice text prefixed by the poster's name
 * and role, its time, a fixed class icon and a new-items marker. Most values are read from
 * getDatas().get(position) rather than from msg, while the content text itself comes from msg.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.NoticeClassBean;
import com.solmelin.homeschool.bean.NoticeSysBean;
import com.solmelin.homeschool.util.DateUtils;

public class NoticeClassAdapter extends BaseListAdapter<NoticeClassBean> {

    private TextView nameText;
    private TextView contentText;
    private TextView timeText;
    private ImageView icon;
    private ImageView newIcon;
    private NoticeSysBean bean;

    public NoticeClassAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    public NoticeSysBean getBean() {
        return bean;
    }

    @Override
    public void initView(ViewHolder holder) {
        nameText=holder.findView(R.id.notice_name);
        contentText=holder.findView(R.id.notice_content);
        timeText=holder.findView(R.id.addtime);
        icon=holder.findView(R.id.icon);
        newIcon=holder.findView(R.id.notice_new);
    }

    public void setBean(NoticeSysBean bean) {
        this.bean = bean;
    }

    @Override
    public void setDatas(NoticeClassBean msg, int position) {
        nameText.setText(getDatas().get(position).getClassName());
        int type = getDatas().get(position).getUserRole();

        // Empty content blanks the text. Otherwise, after the user name, role 1 adds "student
        // posted notice", role 2 adds "teacher posted notice" and role 4 adds "parent posted
        // notice". Any other role leaves the text from the view's previous row.
        if(getDatas().get(position).getContent().equals("")){
            contentText.setText("");
        }else {
            String content = msg.getContent();
            switch (type) {
                case 1:
                    contentText.setText(getDatas().get(position).getUserName() + "学生发布通知：" + content);
                    break;
                case 2:
                    contentText.setText(getDatas().get(position).getUserName() + "老师发布通知：" + content);
                    break;
                case 4:
                    contentText.setText(getDatas().get(position).getUserName() + "家长发布通知：" + content);
                    break;
            }
        }
        // An add time of 0 hides the time view; other rows make it visible again because views are
        // reused.
        if(getDatas().get(position).getAddTime()==0){
            timeText.setVisibility(View.GONE);
        }else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils.formatTime(getDatas().get(position).getAddTime()));
        }
        icon.setImageResource(R.drawable.class_icon);
        // The marker shows only when someone other than the signed-in account posted and the new
        // count is above 0. userAccount must parse as an int or this throws NumberFormatException.
        if(msg.getUserId()!=Integer.parseInt(MyApplication.userAccount)){
            if(getDatas().get(position).getNewCnt()>0){
                newIcon.setVisibility(View.VISIBLE);
            }else{
                newIcon.setVisibility(View.GONE);
            }
        }else{
            newIcon.setVisibility(View.GONE);
        }
    }
}
