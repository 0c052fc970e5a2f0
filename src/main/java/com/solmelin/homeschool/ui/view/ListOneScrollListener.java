/*
 * Scroll handler for a single-list selector that marks the middle visible row selected; first
 * visible 2 with 5 visible gives row (2+2+5)/2 = 4.
 */
package com.solmelin.homeschool.ui.view;

import android.widget.AbsListView;

class ListOneScrollListener implements AbsListView.OnScrollListener {
	 final DialogPopupWindow popup;
	
	 ListOneScrollListener(DialogPopupWindow pop) {
		 this.popup = pop;
	 }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		popup.adapterOne.setSelected((firstVisibleItem + firstVisibleItem + visibleItemCount) / 2);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
