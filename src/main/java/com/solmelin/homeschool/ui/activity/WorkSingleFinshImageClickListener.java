/*
 * Opens OrignalImageActivity on the assignment's pictures from workInfo, bundling the Serializable
 * list under "picture" and the tapped index, as a string, under "id".
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class WorkSingleFinshImageClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshImageClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("picture",
				(Serializable) activity.workInfo.getPicture());
		bundle.putString("id", position + "");
		activity.toNextActivity(bundle, OrignalImageActivity.class);
	}
}
