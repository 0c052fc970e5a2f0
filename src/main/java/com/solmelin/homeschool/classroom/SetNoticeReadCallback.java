/*
 * Reports that a notice was marked as read. On success only code 0 goes to onNoticeRead; on
 * failure the view gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class SetNoticeReadCallback implements ResponseListener {
    final NoticeClassPresenter presenter;

    SetNoticeReadCallback(NoticeClassPresenter noticeClassPresenter) {
        presenter = noticeClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onNoticeRead(0);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
