/*
 * Plays the notice voice clip at the stored position: shows the player view, starts the activity's
 * seek-bar tracking, then starts playback from that clip's URL.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class NoticeEvaluationVoiceClickListener implements View.OnClickListener {
	final NoticeEvaluationActivity activity;
	final int position;

	NoticeEvaluationVoiceClickListener(NoticeEvaluationActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.playerView.setActionListeners(0, "", "", 40).show();
		activity.listenSeekBar();
		activity.playVoice(activity.notice.getVoice().get(position)
				.getVoiceUrl());
	}
}
