/*
 * Handles the reply to setting a member's type. After a successful call the data's "stat" decides
 * between the view's onUserTypeSet and an error.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class SetUserTypeCallback implements ResponseListener {

    final ClassUserPresenter owner;

    SetUserTypeCallback(ClassUserPresenter classUserPresenter) {
        owner = classUserPresenter;
    }

    @Override
    public void onResponse(String response) {
        // The reply is parsed into the ClassUserPresenter's response, which delete-member replies
        // also overwrite.
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            try {
                JSONObject res = new JSONObject(owner.response.getData());
                int stat = res.getInt("stat");
                // Only 0 counts as done. Every other stat shows one fixed no-permission message,
                // the same text DelClassUserCallback uses.
                switch (stat) {
                    case 0:
                        owner.view.onUserTypeSet();
                        break;
                    default:
                        owner.view.showError(2, "您没有权限进行设置");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
