package com.solmelin.homeschool.ui.activity;

import android.view.View;

class SendTabSecondClickListener implements View.OnClickListener {
	final SendActivity activity;
	final int position;

	SendTabSecondClickListener(SendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Same call as the other tab listeners, with 1 as first argument.
		activity.sendView.onProgress(1, position);
	}
}
