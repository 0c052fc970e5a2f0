/*
 * Receives the index, 0 to 3, of the share target tapped in SharePopupWindow.
 */
package com.solmelin.homeschool.ui.view;

/**
 * 分享
 */
public interface ShareListener {
	public void onSelect(int selected);
}
