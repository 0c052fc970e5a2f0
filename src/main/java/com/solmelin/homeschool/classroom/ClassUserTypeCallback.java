/*
 * Reads the user's role in a class from a successful reply and passes the integer "typeId" to the
 * view. A failed reply gives code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONObject;

class ClassUserTypeCallback implements ResponseListener {
    final NoticeClassPresenter presenter;

    ClassUserTypeCallback(NoticeClassPresenter noticeClassPresenter) {
        presenter = noticeClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            try {
                // If the data is not a JSON object with an integer typeId, the exception is caught
                // and the view receives nothing.
                JSONObject obj = new JSONObject(presenter.response
                        .getData());
                presenter.view
                        .showUserType(obj.getInt("typeId"));
            } catch (Exception e) {

            }
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
