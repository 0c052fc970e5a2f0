/*
 * Reads the user type for HomeworkRequest. On success, typeId from the data goes to the view's
 * onUserType; otherwise the parser's message is shown as error kind 2.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONObject;

class HomeworkClassUserTypeCallback implements ResponseListener {
    final HomeworkRequest owner;

    HomeworkClassUserTypeCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            try {
                // The parser's data must be a JSON object holding an integer typeId.
                JSONObject obj = new JSONObject(owner.parser.getData());
                owner.view.onUserType(obj.getInt("typeId"));
            } catch (Exception e) {

            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
