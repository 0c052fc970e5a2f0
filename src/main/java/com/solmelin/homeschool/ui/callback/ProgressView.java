package com.solmelin.homeschool.ui.callback;

/**
 * Deletes a picked image (0), voice (1) or file (2) at a position, with no failure callback.
 */
public interface ProgressView {

    void onDelete(int type, int position);
}
