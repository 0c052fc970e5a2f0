/*
 * List adapter that shows each class with the same fixed class icon and its name. initView finds
 * the two views for a row, and setDatas fills the ones it last found.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ClassesInfoBean;

public class ClassIconNameAdapter extends BaseListAdapter<ClassesInfoBean> {

    private TextView classNameText;
    private ImageView icon;

    public ClassIconNameAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        icon = holder.findView(R.id.icon);
        classNameText = holder.findView(R.id.class_name);
    }

    @Override
    public void setDatas(ClassesInfoBean msg, int position) {

        icon.setImageResource(R.drawable.class_icon);
        classNameText.setText(msg.getClassName());
    }

}
