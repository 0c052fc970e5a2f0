/*
 * Click handler for one row's image delete button in CommitHomeWorkActivity. The position is
 * captured when the listener is made and does not follow rows that later move.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

/**
 * 提交作业：第一个操作按钮监听器
 */
class CommitHomeWorkImageDeleteListener implements View.OnClickListener {

    final CommitHomeWorkActivity activity;

    final int position;

    CommitHomeWorkImageDeleteListener(CommitHomeWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Option 0 for the row at position is passed on to deleteListener.
        activity.deleteListener.onDelete(0, position);
    }
}
