/*
 * When the option is chosen, deletes the notice at the position fixed at construction by passing
 * the current account and that notice's id, as a string, to the notice presenter, then dismisses
 * the menu dialog.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.OptionOneCallback;

class NoticeClassDialogListener implements OptionOneCallback {
	final NoticeClassMessageActivity activity;
	final int position;

	NoticeClassDialogListener(NoticeClassMessageActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSelected() {
		activity.noticePresenter.deleteNotice(MyApplication.userAccount,
				activity.notices.get(position).getNoticeId() + "");
		activity.menuDialog.dismiss();
	}
}
