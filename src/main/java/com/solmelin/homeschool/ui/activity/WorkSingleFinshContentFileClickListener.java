/*
 * Opens the attachment at the stored position from the submitted answer's content in finishInfo,
 * not from the assignment itself, by passing its file URL and name to openFile.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkSingleFinshContentFileClickListener implements
		View.OnClickListener {
	final WorkSingleFinshActivity activity;
	final int position;

	WorkSingleFinshContentFileClickListener(
			WorkSingleFinshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.openFile(activity.finishInfo.getContent()
				.getAttachment().get(position).getFileUrl(),
				activity.finishInfo.getContent().getAttachment()
						.get(position).getName());
	}
}
