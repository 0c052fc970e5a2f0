/*
 * Opens the work attachment at the stored position by passing its file URL and name to the
 * activity's openFile; the position must lie within the attachment list.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WorkFinshFileClickListener implements View.OnClickListener {
	final WorkFinshActivity activity;
	final int position;

	WorkFinshFileClickListener(WorkFinshActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.openFile(activity.work.getAttachment().get(position)
				.getFileUrl(), activity.work.getAttachment()
				.get(position).getName());
	}
}
