/*
 * Handles the reply to the add-class call by parsing it into the presenter's ApiResponse, then
 * either calls the view's onSuccess or shows the server's message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class AddClassCallback implements ResponseListener {

    final ClassAddPresenter owner;

    AddClassCallback(ClassAddPresenter classAddPresenter) {
        owner = classAddPresenter;
    }

    @Override
    public void onResponse(String response) {
        owner.response.parse(response);
        if(owner.response.isSuccess()) {
            owner.view.onSuccess();
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }

}
