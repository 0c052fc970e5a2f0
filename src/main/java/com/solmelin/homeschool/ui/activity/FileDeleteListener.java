/*
 * Click handler tied to one row of SendActivity. Its position is fixed at construction and passed
 * to sendView.onDelete on each click.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class FileDeleteListener implements View.OnClickListener {
	final SendActivity activity;
	final int position;

	FileDeleteListener(SendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Same call as the other delete listeners, with 2 as first argument.
		activity.sendView.onDelete(2, position);
	}
}
