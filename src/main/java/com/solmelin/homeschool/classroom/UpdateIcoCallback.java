/*
 * Last step of the avatar flow. When the profile update succeeds, the view gets the avatar path
 * that IcoUploadCallback stored on the presenter.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class UpdateIcoCallback implements ResponseListener {
    final UserIcoPresenter presenter;

    UpdateIcoCallback(UserIcoPresenter userIcoPresenter) {
        presenter = userIcoPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onUploadDone(presenter.icoUrl);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
