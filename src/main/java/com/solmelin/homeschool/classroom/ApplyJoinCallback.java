/*
 * Handles the reply to a request to join a class. After a successful call it reads a numeric
 * "stat" from the data and chooses the view's reaction from it; a failed call shows the server
 * message instead.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyJoinCallback implements ResponseListener {

    final ClassJoinPresenter owner;

    ApplyJoinCallback(ClassJoinPresenter classJoinPresenter) {
        owner = classJoinPresenter;
    }

    @Override
    public void onResponse(String response) {
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            try {
                JSONObject res = new JSONObject(owner.response.getData());
                int stat = res.getInt("stat");
                // A stat of 0 reports success. -1 and -2 show fixed messages saying the user is
                // already a member or has already applied. Any other value calls nothing on the
                // view.
                switch (stat) {
                    case 0:
                        owner.view.onSuccess();
                        break;
                    case -1:
                        owner.view.showError(2, "您已经是该班成员");
                        break;
                    case -2:
                        owner.view.showError(2, "您已申请加入该班级 ");
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
