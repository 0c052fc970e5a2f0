/*
 * Reads the reply to a class status change for SchoolInfoPresenter, using the presenter's response
 * and view fields. It maps the numeric stat in the data object to an error or a success message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ClassStatusCallback implements ResponseListener {
    final SchoolInfoPresenter owner;

    ClassStatusCallback(SchoolInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.response.parse(result);
        if (owner.response.isSuccess()) {
            try {
                JSONObject json = new JSONObject(owner.response.getData());
                // Only -2, -1 and 0 are handled: -2 and -1 show errors with code 2, and 0 shows
                // success with code 0. Any other stat value makes no view call.
                switch (json.getInt("stat")) {
                    case -2:
                        owner.view.showError(2, "非自建学校");
                        break;
                    case -1:
                        owner.view.showError(2, "非自建班级");
                        break;
                    case 0:
                        owner.view.onSuccess(0, "修改成功");
                        break;
                }
            } catch (JSONException e) {
                // A data object that is malformed or lacks stat is only logged, and the view is
                // not told.
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }
}
