/*
 * Handles the user type reply for ClassroomDetailPresenter. It parses the reply into the
 * presenter's shared response and, on success, reads typeId from the data and passes it to the
 * view; on failure it shows the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ClassroomDetailUserTypeCallback implements ResponseListener {

    final ClassroomDetailPresenter owner;

    ClassroomDetailUserTypeCallback(ClassroomDetailPresenter classroomDetailPresenter) {
        owner = classroomDetailPresenter;
    }

    @Override
    public void onResponse(String response) {
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            try {
                // Data must be a JSON object with an integer "typeId". Otherwise the exception is
                // only printed and the view is not told.
                JSONObject jsonObject = new JSONObject(owner.response.getData());
                int typeId = jsonObject.getInt("typeId");
                owner.view.showUserType(typeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The error uses kind 2 with the server's message, the same form as the other class
            // callbacks.
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
