/*
 * Scroll handler for the second list of a two-level selector; marks the middle visible row
 * selected, which the confirm handler reads back minus two padding rows.
 */
package com.solmelin.homeschool.ui.view;

import android.widget.AbsListView;

class ListTwoScrollListener implements AbsListView.OnScrollListener {

	final DialogPopupWindow popup;
	
	ListTwoScrollListener(DialogPopupWindow pop) {
		this.popup = pop;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		popup.adapterTwo.setSelected((firstVisibleItem + firstVisibleItem + visibleItemCount) / 2);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
