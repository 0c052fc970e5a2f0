/*
 * Plays the voice clip at the stored position from the submitted answer's content: shows the
 * player view, starts seek-bar tracking, then plays its URL.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkSingleFinshContentVoiceClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshContentVoiceClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.playerView.setActionListeners(0, "", "", 40).show();
		activity.listenSeekBar();
		activity.playVoice(activity.finishInfo.getContent().getVoice()
				.get(position).getVoiceUrl());
	}
}
