/*
 * Opens OrignalImageActivity on the work's pictures by bundling the whole picture list under
 * "picture" and the tapped index, as a string, under "id". The list must be Serializable for the
 * cast.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class WorkFinshImageClickListener implements View.OnClickListener {
	final WorkFinshActivity activity;
	final int position;

	WorkFinshImageClickListener(WorkFinshActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("picture",
				(Serializable) activity.work.getPicture());
		bundle.putString("id", position + "");
		activity.toNextActivity(bundle, OrignalImageActivity.class);
	}
}
