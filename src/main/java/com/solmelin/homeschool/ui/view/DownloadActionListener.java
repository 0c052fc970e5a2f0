/*
 * Callbacks for the download dialog's confirm and cancel buttons.
 */
package com.solmelin.homeschool.ui.view;

/**
 * 下载对话框按钮监听
 */
public interface DownloadActionListener {
    void onConfirm();

    void onCancel();
}
