/*
 * Base for ListView adapters that bind one layout per row through a ViewHolder. getView obtains a
 * holder from convertView, has the subclass look up its views in initView, then has it fill them
 * in setDatas. Subclasses therefore keep row views in fields that always refer to the row
 * currently being bound.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> items;

    private Context context;

    private int layoutId;

    public abstract void initView(ViewHolder holder);

    public abstract void setDatas(T item, int position);

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public int getCount() {
        // A list that was never set counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public List<T> getDatas() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference only; callers must notify the ListView themselves to redraw.
     */
    public void setDatas(List<T> datas) {
        this.items = datas;
    }

    public void setList(List<T> items) {
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder wraps convertView when one is given; otherwise it works from the layout id
        // and parent.
        ViewHolder holder = ViewHolder.obtain(convertView, context, layoutId, parent, position);
        // initView must come first, because setDatas writes into the fields it assigns.
        initView(holder);
        setDatas(this.items.get(position), position);
        return holder.getRootView();
    }
}
