/*
 * Callback run when the first menu option is tapped, before the menu closes.
 */
package com.solmelin.homeschool.ui.view;

public interface OptionOneCallback {
	public void onSelected();
}
