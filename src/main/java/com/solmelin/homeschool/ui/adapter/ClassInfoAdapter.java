/*
 * Binds class rows: the name, the member count, the owner's name, and an icon that marks classes
 * owned by the signed-in account. setDatas writes into the views initView last found, so initView
 * must run for a row before setDatas.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesInfoBean;

import org.xutils.common.util.LogUtil;

public class ClassInfoAdapter extends BaseListAdapter<ClassesInfoBean> {

    private TextView classNameText;
    private TextView peopleNumText;
    private TextView teacherNameText;
    private ImageView classIcon;

    public ClassInfoAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        classNameText = holder.findView(R.id.name_className);
        peopleNumText = holder.findView(R.id.content_classPeopleNum);
        teacherNameText = holder.findView(R.id.content_classTeacherName);
        classIcon = holder.findView(R.id.icon_classes);
    }

    @Override
    public void setDatas(ClassesInfoBean msg, int position) {
        // Both ids are logged at error level on every bind.
        LogUtil.e(msg.getOwnUserId()+","+MyApplication.userAccount);
        // The owner id is compared as text with MyApplication.userAccount, so getOwnUserId must
        // not be null; a match picks the my-class icon.
        if (msg.getOwnUserId().equals(MyApplication.userAccount)){
            classIcon.setImageResource(R.drawable.my_class_icon);
        }else{
            classIcon.setImageResource(R.drawable.class_icon);
        }
        classNameText.setText(msg.getClassName());
        peopleNumText.setText(msg.getClassUserCnt());
        teacherNameText.setText(msg.getOwnUserName());
    }
}
