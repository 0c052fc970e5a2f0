/*
 * Click handler for a voice-playback popup's cancel control: it closes the popup, passes its
 * stored index and label to the popup's controller, then shows a toast.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

import com.solmelin.homeschool.toast.DialogUtil;

class VoicePlayCancelListener implements View.OnClickListener {
	final VoicePlayPopup popup;
	final int index;
	final String label;

	VoicePlayCancelListener(VoicePlayPopup popup, int index, String label) {
		this.popup = popup;
		this.index = index;
		this.label = label;
	}

	/**
	 * Closes the popup first, then has the controller remove the item, then tells the user that
	 * playback stopped.
	 */
	public void onClick(View v) {
		popup.dismiss();
		// index and label are fixed when the listener is built, so each listener always acts on
		// one item.
		popup.controller.onCancelClick(index, label);
		DialogUtil.showToast(popup.activity, "停止播放");
	}
}
