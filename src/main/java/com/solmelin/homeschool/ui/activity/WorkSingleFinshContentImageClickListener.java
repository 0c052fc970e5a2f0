/*
 * Opens OrignalImageActivity on the pictures of the submitted answer's content, bundling that
 * Serializable list under "picture" and the tapped index, as a string, under "id".
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class WorkSingleFinshContentImageClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshContentImageClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("picture",
				(Serializable) activity.finishInfo.getContent()
						.getPicture());
		bundle.putString("id", position + "");
		activity.toNextActivity(bundle, OrignalImageActivity.class);
	}
}
