/*
 * Opens the assignment attachment at the stored position, taken from workInfo rather than the
 * answer, by passing its file URL and name to openFile.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkSingleFinshFileClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshFileClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.openFile(activity.workInfo.getAttachment()
				.get(position).getFileUrl(), activity.workInfo
				.getAttachment().get(position).getName());
	}
}
