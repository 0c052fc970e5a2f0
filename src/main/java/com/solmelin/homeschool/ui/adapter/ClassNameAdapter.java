/*
 * List adapter that writes each bean's class name into the row's one text view, which initView
 * finds before setDatas runs.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ClassesNameBean;

public class ClassNameAdapter extends BaseListAdapter<ClassesNameBean> {

    private TextView nameText;

    public ClassNameAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        nameText = holder.findView(R.id.name_class);
    }

    @Override
    public void setDatas(ClassesNameBean msg, int position) {
        nameText.setText(msg.getClassName());
    }
}
