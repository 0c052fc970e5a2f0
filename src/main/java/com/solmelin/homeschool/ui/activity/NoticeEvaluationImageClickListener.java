/*
 * Opens OrignalImageActivity on a notice's pictures by bundling the whole picture list under
 * "picture" and the tapped index, as a decimal string, under "id". The list must be Serializable
 * or the cast throws.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class NoticeEvaluationImageClickListener implements View.OnClickListener {
	final NoticeEvaluationActivity activity;
	final int position;

	NoticeEvaluationImageClickListener(NoticeEvaluationActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("picture",
				(Serializable) activity.notice.getPicture());
		bundle.putString("id", position + "");
		activity.toNextActivity(bundle, OrignalImageActivity.class);
	}
}
