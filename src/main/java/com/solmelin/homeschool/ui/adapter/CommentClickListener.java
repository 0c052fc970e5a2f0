/*
 * Sends a click on a WorkInfoAdapter row to the page listener as action 5, with the row position
 * captured when the row was bound.
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final WorkInfoAdapter adapter;
    final int position;

    CommentClickListener(WorkInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAction(5, position);
    }
}
