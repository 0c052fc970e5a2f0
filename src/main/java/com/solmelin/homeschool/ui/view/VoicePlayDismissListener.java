/*
 * Touch handler that dismisses a VoicePlayPopup when a touch is released, and consumes every touch
 * so it never passes through.
 */
package com.solmelin.homeschool.ui.view;

import android.view.MotionEvent;
import android.view.View;

class VoicePlayDismissListener implements View.OnTouchListener {
	final VoicePlayPopup popup;

	VoicePlayDismissListener(VoicePlayPopup popup) {
		this.popup = popup;
	}

	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			popup.dismiss();
		}
		return true;
	}
}
