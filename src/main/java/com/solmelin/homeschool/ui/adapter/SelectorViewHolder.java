/*
 * Keeps one selector row's label, looked up once when the row is inflated, with a link back to its
 * adapter.
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.solmelin.homeschool.R;

/*
 * @描述:选择列表项的视图持有者
 */
class SelectorViewHolder {
    final SelectorAdapter adapter;
    TextView label;

    public SelectorViewHolder(SelectorAdapter adapter, View view) {
        this.adapter = adapter;
        this.label = (TextView) view.findViewById(R.id.textview);
    }
}
