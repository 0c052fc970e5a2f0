/*
 * Touch handler that closes a MoreMenuPopup when a touch is released, and consumes every touch
 * event so none passes through.
 */
package com.solmelin.homeschool.ui.view;

import android.view.MotionEvent;
import android.view.View;

class MoreMenuDismissListener implements View.OnTouchListener {
    final MoreMenuPopup popup;

    MoreMenuDismissListener(MoreMenuPopup popup) {
        this.popup = popup;
    }

	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			popup.dismiss();
		}
		return true;
	}
}
