/*
 * Receives the real-item index chosen in a single-list selector.
 */
package com.solmelin.homeschool.ui.view;

public interface OnSelectListener {
	public void onSelect(int selected);
}
