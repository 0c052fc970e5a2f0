/*
 * Returns true for every event, so the view keeps receiving the gesture through to the lift that
 * dismisses.
 */
package com.solmelin.homeschool.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**监听分享界面的触摸事件，抬起时关闭*/
class ShareTouchListener implements View.OnTouchListener {

ShareTouchListener(SharePopupWindow pop) {
	this.pop = pop;
}

final SharePopupWindow pop;

@Override
public boolean onTouch(View v, MotionEvent event) {
	if (event.getAction() == MotionEvent.ACTION_UP) {
		pop.dismiss();
	}
	return true;
}
}
