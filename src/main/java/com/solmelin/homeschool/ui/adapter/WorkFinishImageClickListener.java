/*
 * Reports a tap on one picture of a WorkFinishAdapter row to the page listener, passing the row
 * position and the picture index as a string such as "2".
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class WorkFinishImageClickListener implements View.OnClickListener {
    final WorkFinishAdapter adapter;
    final int position;
    final int index;

    WorkFinishImageClickListener(WorkFinishAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPictureClick(position, "" + index);
    }
}
