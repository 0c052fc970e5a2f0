/*
 * Click handler for one row's voice delete button in CommitHomeWorkActivity. The row position is
 * stored once in a final field and reported unchanged on every click.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

/**
 * 提交作业：第二个操作按钮监听器
 */
class CommitHomeWorkVoiceDeleteListener implements View.OnClickListener {

    final CommitHomeWorkActivity activity;

    final int position;

    CommitHomeWorkVoiceDeleteListener(CommitHomeWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Option 1 for the row at position is passed on to deleteListener.
        activity.deleteListener.onDelete(1, position);
    }
}
