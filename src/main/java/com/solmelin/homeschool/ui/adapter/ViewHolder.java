/*
 * Row view holder. obtain either reuses the holder stored as a recycled row's tag or inflates a
 * new row and tags it, and findView caches child lookups by id.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private View rootView;

    private ViewHolder(Context context, int itemLayoutId, ViewGroup parent, int position)
    {

        this.rootView = LayoutInflater.from(context)
                .inflate(itemLayoutId, parent, false);
        // The tag is how obtain finds this holder again, so any convertView passed to obtain must
        // have been built here, or the cast fails.
        this.rootView.setTag(this);


    }

    final View getRootView()
    {
        return rootView;
    }

    static ViewHolder obtain(View convertView, Context context, int itemLayoutId, ViewGroup parent, int position)
    {

        return convertView == null ? new ViewHolder(context,
                itemLayoutId, parent, position) : (ViewHolder) convertView
                .getTag();
    }

    public <F extends View> F findView(int id)
    {

        View childView = views.get(id);
        if (childView == null)
        {
            childView = rootView.findViewById(id);
            views.put(id, childView);
        }

        // This cast is unchecked: the caller's target type decides F, so a mismatch throws
        // ClassCastException at the call site.
        return (F) childView;
    }

}
