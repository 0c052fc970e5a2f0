/*
 * Handles the dismiss-or-quit reply using only the top-level success flag, calling the view's
 * onSuccess or showing the server's message. No data payload is read.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class DismissOrQuitCallback implements ResponseListener {

    final ClassroomDetailPresenter owner;

    DismissOrQuitCallback(ClassroomDetailPresenter classroomDetailPresenter) {
        owner = classroomDetailPresenter;
    }

    @Override
    public void onResponse(String response) {
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            owner.view.onSuccess();
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
