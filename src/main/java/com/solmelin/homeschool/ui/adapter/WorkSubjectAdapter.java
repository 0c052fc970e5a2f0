/*
 * Shows one icon per row, using the drawable resource id stored in each WorkSubjectBean.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.WorkSubjectBean;

public class WorkSubjectAdapter extends BaseListAdapter<WorkSubjectBean> {
    private ImageView icon;

    public WorkSubjectAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void initView(ViewHolder holder) {
        icon = holder.findView(R.id.icon);
    }

    public void setDatas(WorkSubjectBean item, int position) {
        // The bean supplies an int resource id, which is set directly on the row's ImageView.
        icon.setImageResource(item.getSubjectIcon());
    }
}
