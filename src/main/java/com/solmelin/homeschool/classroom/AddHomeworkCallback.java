/*
 * Reports the result of an add-homework request to the view. The reply is parsed into the
 * presenter's shared ApiResponse. On success the view gets code 0 with the data field; otherwise
 * it gets code 2 with the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class AddHomeworkCallback implements ResponseListener {
    final HomeworkNoticePresenter presenter;

    AddHomeworkCallback(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.showSuccess(0, presenter.response.getData());
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
