/*
 * Cancel-button handler that only forwards to the popup's listener, without dismissing; the
 * listener must already be set.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {
    final DownloadPopupWindow popup;

    DownloadCancelListener(DownloadPopupWindow mPopup) {
        this.popup = mPopup;
    }

    @Override
    public void onClick(View v) {
        popup.listener.onCancel();
    }
}
