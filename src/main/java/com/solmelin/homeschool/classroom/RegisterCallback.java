/*
 * Completes mobile registration for RegisterRequest by reading userId from the reply's data object
 * and passing it to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONObject;

class RegisterCallback implements ResponseListener {
    final RegisterRequest owner;

    RegisterCallback(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            try {
                JSONObject json = new JSONObject(owner.parser.getData());
                // getString requires the key. Without it, a JSONException is caught below and
                // logged, and the view gets neither success nor error.
                owner.view.onRegisterSuccess(json.getString("userId"));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
