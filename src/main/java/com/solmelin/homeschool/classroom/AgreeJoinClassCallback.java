/*
 * Reports the result of approving a class join request. On success the view's onAgreeResult gets
 * code 0 and the raw reply. On failure showError gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class AgreeJoinClassCallback implements ResponseListener {
    final ApplyInfoPresenter presenter;

    AgreeJoinClassCallback(ApplyInfoPresenter applyInfoPresenter) {
        presenter = applyInfoPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onAgreeResult(0, Response);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
