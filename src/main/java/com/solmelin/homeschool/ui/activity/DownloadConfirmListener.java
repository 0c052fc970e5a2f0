/*
 * Handles the confirm button of an update dialog. On Wi-Fi the update starts at once. On any other
 * connection a second alert asks again. Its confirm button resumes through DownloadRetryListener,
 * and its cancel button has no listener.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.DialogInterface;

import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.util.NetworkUtils;

/**
 * forceUpdate is passed unchanged to startUpdate, here or through DownloadRetryListener.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean forceUpdate;

    DownloadConfirmListener(MainActivity activity, boolean forceUpdate) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        if (NetworkUtils.isWifiConnected(this.activity)) {
            // The return keeps the mobile-network alert from also showing.
            this.activity.startUpdate(this.forceUpdate);
            return;
        }
        // on a mobile network ask before downloading
        DialogUtil.showAlert(this.activity, "提示", "你当前处于移动网络是否继续下载？", "确定",
                new DownloadRetryListener(this), "取消", null);
    }
}
