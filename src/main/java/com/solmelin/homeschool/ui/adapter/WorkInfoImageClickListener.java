/*
 * Reports a tap on one picture of a WorkInfoAdapter row to the page listener, passing the row
 * position and the picture index as a string such as "0".
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class WorkInfoImageClickListener implements View.OnClickListener {
    final WorkInfoAdapter adapter;
    final int position;
    final int index;

    WorkInfoImageClickListener(WorkInfoAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPictureClick(position, "" + index);
    }
}
