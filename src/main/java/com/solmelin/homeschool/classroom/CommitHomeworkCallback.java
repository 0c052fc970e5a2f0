/*
 * Reports the result of submitting a homework answer. On success the view gets code 0 and the full
 * raw reply; on failure it gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class CommitHomeworkCallback implements ResponseListener {
    final HomeworkNoticePresenter presenter;

    CommitHomeworkCallback(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.showSuccess(0, Response);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
