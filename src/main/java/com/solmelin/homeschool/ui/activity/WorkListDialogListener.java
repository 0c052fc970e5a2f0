/*
 * When the option is chosen, removes the work at the position fixed at construction by sending the
 * current account and the work id, as a string, to the presenter, then dismisses the action sheet.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.OptionOneCallback;

class WorkListDialogListener implements OptionOneCallback {
	final WorkListMessageActivity activity;
	final int position;

	WorkListDialogListener(WorkListMessageActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSelected() {
		activity.presenter.removeWork(MyApplication.userAccount,
				activity.workList.get(position).getWorkId() + "");
		activity.actionSheet.dismiss();
	}
}
