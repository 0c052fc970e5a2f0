package com.solmelin.homeschool.ui.view;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final VoicePlayPopup popup;
	final int index;
	final String label;

	PauseClickListener(VoicePlayPopup popup, int index, String label) {
		this.popup = popup;
		this.index = index;
		this.label = label;
	}

	/**
	 * Pause maps to onPauseClick with the captured index and label, so the controller must be set.
	 */
	public void onClick(View v) {
		popup.controller.onPauseClick(index, label);
	}
}
