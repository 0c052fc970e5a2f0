/*
 * Binds school list rows. initView finds a row's icon and two text views, and setDatas fills them
 * from a SchoolBean, choosing one of three icons by row position.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.event.SchoolBean;

/**
 * 学校列表适配器
 */
public class SchoolAdapter extends BaseListAdapter<SchoolBean> {
    private SimpleDraweeView iconView;
    /**
     * These fields are shared across rows and refer to the views of the row most recently passed
     * to initView.
     */
    private TextView nameView,countView;

    public SchoolAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        iconView = holder.findView(R.id.icon_school);
        nameView = holder.findView(R.id.name_schoolName);
        countView = holder.findView(R.id.name_classesNum);
    }


    @Override
    public void setDatas(SchoolBean t, int position) {
        nameView.setText(t.getSiteName());
        // classNum is a String, so setText shows it as given and does not treat it as a resource
        // id.
        countView.setText(t.getClassNum());
        // The three icons repeat by position, so row 4 gets icon_school2 and row 5 gets
        // icon_school3.
        switch (position%3){
            case 0:
                // Row 0 gets icon_school1, and the drawable is set as the background, not the
                // image.
                iconView.setBackgroundResource(R.drawable.icon_school1);
                break;
            case 1:
                iconView.setBackgroundResource(R.drawable.icon_school2);
                break;
            case 2:
                iconView.setBackgroundResource(R.drawable.icon_school3);
                break;
        }
    }
}
