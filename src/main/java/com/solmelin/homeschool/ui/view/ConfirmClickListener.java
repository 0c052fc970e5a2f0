/*
 * Confirm-button handler that first dismisses the popup, then uses the dialog type to send either
 * a transmit event or the selected row indexes to whichever listener is set.
 */
package com.solmelin.homeschool.ui.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final DialogPopupWindow popup;
	final int type;
	
	ConfirmClickListener(DialogPopupWindow pop, int type) {
		this.popup = pop;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		switch(type) {
		case 0:
			if(popup.confirmListener != null){
				popup.confirmListener.onTransmit();
			}
			break;
		case 1:
			if(popup.selectListener != null){
				// Subtracting 2 removes the two empty padding rows the popup puts before the real
				// items, so 0 means the first real item.
				popup.selectListener.onSelect(popup.adapterOne.getSelected() - 2);
			}
			break;
		case 2:
			if(popup.doubleSelectListener != null) {
				popup.doubleSelectListener.onSelect(popup.adapterOne.getSelected() - 2, popup.adapterTwo.getSelected() - 2);
			}
			break;
		default:
			break;
		}
	}
}
