/*
 * Sends a click on a WorkInfoAdapter row to the page listener as action 0, with the row position
 * captured when the row was bound.
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
    final WorkInfoAdapter adapter;
    final int position;

    ReadClickListener(WorkInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAction(0, position);
    }
}
