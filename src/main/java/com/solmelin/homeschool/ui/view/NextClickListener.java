package com.solmelin.homeschool.ui.view;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final VoicePlayPopup popup;
	final int index;
	final String label;

	NextClickListener(VoicePlayPopup popup, int index, String label) {
		this.popup = popup;
		this.index = index;
		this.label = label;
	}

	/**
	 * Next maps to the controller's onNextClick, using the index and label captured at binding
	 * time.
	 */
	public void onClick(View v) {
		popup.controller.onNextClick(index, label);
	}
}
