/*
 * Click handler for the file delete button of one row in CommitHomeWorkActivity. The row position
 * is fixed at construction, so a listener made for row 3 always reports row 3 through
 * deleteListener.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

/**
 * 提交作业：第三个操作按钮监听器
 */
class CommitHomeWorkFileDeleteListener implements View.OnClickListener {

    final CommitHomeWorkActivity activity;

    final int position;

    CommitHomeWorkFileDeleteListener(CommitHomeWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Option 2 for the row at position is passed on to deleteListener.
        activity.deleteListener.onDelete(2, position);
    }
}
