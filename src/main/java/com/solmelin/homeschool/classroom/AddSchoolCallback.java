/*
 * Handles the reply to the add-school call. On success it reads the new record's "id" from the
 * response data and passes it to the view's onSchoolSaved; on failure it shows the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class AddSchoolCallback implements ResponseListener {

    final SchoolPresenter owner;

    AddSchoolCallback(SchoolPresenter schoolPresenter) {
        owner = schoolPresenter;
    }

    @Override
    public void onResponse(String response) {
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            try {
                // If the data is not a JSON object, or has no "id", the exception is only printed
                // and no view method is called.
                JSONObject json = new JSONObject(
                        owner.response.getData());
                String siteId = json.getString("id");
                owner.view.onSchoolSaved(siteId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
