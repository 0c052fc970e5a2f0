/*
 * Reports the result of deleting a notice. On success onNoticeDeleted gets code 0 and the raw
 * reply; on failure showError gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class DelNoticeCallback implements ResponseListener {
    final NoticeClassPresenter presenter;

    DelNoticeCallback(NoticeClassPresenter noticeClassPresenter) {
        presenter = noticeClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onNoticeDeleted(0, Response);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
