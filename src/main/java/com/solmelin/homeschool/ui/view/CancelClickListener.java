/*
 * Click handler that closes its DialogPopupWindow without notifying any listener;
 * DialogPopupWindow attaches it to the cancel button.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DialogPopupWindow popup;
	
	CancelClickListener(DialogPopupWindow pop) {
		this.popup = pop;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
