/*
 * Confirm-button handler that only forwards to the popup's listener, without dismissing; the
 * listener must already be set.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

class DownloadSureListener implements View.OnClickListener {
    final DownloadPopupWindow popup;

    DownloadSureListener(DownloadPopupWindow mPopup) {
        this.popup = mPopup;
    }

    @Override
    public void onClick(View v) {
        popup.listener.onConfirm();
    }
}
