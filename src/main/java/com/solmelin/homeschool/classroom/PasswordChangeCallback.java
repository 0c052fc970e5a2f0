/*
 * Handles the password-change reply for UserPasswordRequest, whose parser field holds the parsed
 * result. After a successful call the data's "stat" selects the outcome; a failed call shows the
 * server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeCallback implements ResponseListener {
    final UserPasswordRequest owner;

    PasswordChangeCallback(UserPasswordRequest userPasswordRequest) {
        owner = userPasswordRequest;
    }

    @Override
    public void onResponse(String response) {
        owner.parser.parse(response);
        if (owner.parser.isSuccess()) {
            try {
                JSONObject res = new JSONObject(owner.parser.getData());
                int stat = res.getInt("stat");
                // 0 is success. -1, -2 and -3 show fixed messages for an unknown user, a wrong old
                // password, and a new password equal to the old one. Other values reach no view
                // method.
                switch (stat) {
                    case 0:
                        owner.view.onSuccess();
                        break;
                    case -1:
                        owner.view.showError(2, "用户不存在");
                        break;
                    case -2:
                        owner.view.showError(2, "旧密码输入错误");
                        break;
                    case -3:
                        owner.view.showError(2, "新旧密码不能一致");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }

}
