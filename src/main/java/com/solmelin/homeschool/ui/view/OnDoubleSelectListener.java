/*
 * Receives the real-item indexes chosen in both lists of a two-level selector.
 */
package com.solmelin.homeschool.ui.view;

public interface OnDoubleSelectListener {
	public void onSelect(int selectedOne, int selectedTwo);
}
