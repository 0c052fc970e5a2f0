package com.solmelin.homeschool.ui.view;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final VoicePlayPopup popup;
	final int index;
	final String label;

	ReplayClickListener(VoicePlayPopup popup, int index, String label) {
		this.popup = popup;
		this.index = index;
		this.label = label;
	}

	/**
	 * Replay maps to onReplayClick with the captured index and label, so the controller must be set.
	 */
	public void onClick(View v) {
		popup.controller.onReplayClick(index, label);
	}
}
