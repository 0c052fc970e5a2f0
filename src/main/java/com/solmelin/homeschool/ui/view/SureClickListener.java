/*
 * Confirm-button handler for the voice player popup. It passes the captured index and label to the
 * controller, closes the popup, then shows a background-playback toast.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

import com.solmelin.homeschool.toast.DialogUtil;

class SureClickListener implements View.OnClickListener {
	final VoicePlayPopup popup;
	final int index;
	final String label;

	SureClickListener(VoicePlayPopup popup, int index, String label) {
		this.popup = popup;
		this.index = index;
		this.label = label;
	}

	public void onClick(View v) {
		popup.controller.onSureClick(index, label);
		popup.dismiss();
		DialogUtil.showToast(popup.activity, "已经转后台播放，您可以继续操作");
	}
}
