/*
 * Notified after the forward dialog's confirm button is pressed and the popup is dismissed.
 */
package com.solmelin.homeschool.ui.view;

/**转发监听*/
public interface OnTransmitListener {
	public void onTransmit();
}
