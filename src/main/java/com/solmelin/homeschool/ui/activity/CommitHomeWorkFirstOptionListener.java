package com.solmelin.homeschool.ui.activity;

import android.view.View;

/**
 * 提交作业：第一个操作按钮监听器
 */
class CommitHomeWorkFirstOptionListener implements View.OnClickListener {

    final CommitHomeWorkActivity activity;

    final int position;

    CommitHomeWorkFirstOptionListener(CommitHomeWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Option 0 for the row at position is passed on to progressListener.
        activity.progressListener.onProgress(0, position);
    }
}
