/*
 * Adapter for a list of strings with one selected index. The selected row is drawn in fake-bold 20
 * sp text, while every other row uses regular 14 sp. Rows reuse their inflated view and
 * SelectorViewHolder through the view tag, and each row's id is its position.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmelin.homeschool.R;

import java.util.List;

/**
 * 信息选择页面中使用
 */
public class SelectorAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * Starts at 0, so the first row is highlighted until setSelected is called.
     */
    private int selected = 0;
    private Context context;

    public SelectorAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Notifies the list at once so the old and new selected rows are redrawn.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
    public void setItems(List<String> items){
        // Unlike setSelected this does not notify, so the caller must call notifyDataSetChanged
        // for the new list to show.
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectorViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selector,
                    parent, false);
            holder = new SelectorViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectorViewHolder) convertView.getTag();
        }

        if (selected == position) {
            holder.label.getPaint().setFakeBoldText(true);
            holder.label.setTextSize(20);
        } else {
            holder.label.getPaint().setFakeBoldText(false);
            holder.label.setTextSize(14);
        }

        holder.label.setText(items.get(position));
        return convertView;
    }

}
