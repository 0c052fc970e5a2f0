/*
 * Touch handler for DialogPopupWindow's content view that consumes every event and dismisses the
 * popup when the finger lifts.
 */
package com.solmelin.homeschool.ui.view;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final DialogPopupWindow popup;
	
	TouchDismissListener(DialogPopupWindow pop) {
		this.popup = pop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			popup.dismiss();
		}
		return true;
	}
}
