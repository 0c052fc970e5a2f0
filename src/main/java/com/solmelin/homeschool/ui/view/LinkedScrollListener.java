/*
 * Scroll handler for the first list of a two-level selector: marks the middle visible row as
 * selected and loads the matching sub-list into the second list.
 */
package com.solmelin.homeschool.ui.view;

import android.widget.AbsListView;

import java.util.List;

class LinkedScrollListener implements AbsListView.OnScrollListener {
	final DialogPopupWindow popup;
	final List list;
	
	LinkedScrollListener(DialogPopupWindow pop, List list) {
		this.popup = pop;
		this.list = list;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Middle of the visible rows: first visible 3 with 5 visible gives (3+3+5)/2 = 5, the
		// fourth real item.
		int position = (firstVisibleItem + firstVisibleItem + visibleItemCount) / 2;
		popup.adapterOne.setSelected(position);
		// Rows 0 and 1 are padding with no sub-list; lastPosition prevents reloading while the
		// middle row stays the same.
		if(position < 2 || popup.lastPosition == position) {
			return;
		}
		popup.adapterTwo.setItems((List)this.list.get(position - 2));
		popup.lastPosition = position;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
