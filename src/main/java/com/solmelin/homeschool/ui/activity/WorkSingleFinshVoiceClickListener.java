/*
 * Plays the assignment voice clip at the stored position from workInfo: shows the player view,
 * starts seek-bar tracking, then plays its URL.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkSingleFinshVoiceClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshVoiceClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.playerView.setActionListeners(0, "", "", 40).show();
		activity.listenSeekBar();
		activity.playVoice(activity.workInfo.getVoice()
				.get(position).getVoiceUrl());
	}
}
