/*
 * Plays the work voice clip at the stored position: shows the player view, starts seek-bar
 * tracking, then plays that clip's URL.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkFinshVoiceClickListener implements View.OnClickListener {
	final WorkFinshActivity activity;
	final int position;

	WorkFinshVoiceClickListener(WorkFinshActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.playerView.setActionListeners(0, "", "", 40).show();
		activity.listenSeekBar();
		activity.playVoice(activity.work.getVoice().get(position)
				.getVoiceUrl());
	}
}
