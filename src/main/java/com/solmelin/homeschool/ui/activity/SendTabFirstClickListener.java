package com.solmelin.homeschool.ui.activity;

import android.view.View;

class SendTabFirstClickListener implements View.OnClickListener {
	final SendActivity activity;
	final int position;

	SendTabFirstClickListener(SendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Same call as the other tab listeners, with 0 as first argument.
		activity.sendView.onProgress(0, position);
	}
}
