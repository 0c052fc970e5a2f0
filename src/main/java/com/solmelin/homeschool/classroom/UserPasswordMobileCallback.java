/*
 * Reports a password reset by mobile as a boolean: true on success and false on any failure. The
 * server message is never passed to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class UserPasswordMobileCallback implements ResponseListener {
    final UserPasswordMobileRequest owner;

    UserPasswordMobileCallback(UserPasswordMobileRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onPasswordUpdated(true);
        } else {
            owner.view.onPasswordUpdated(false);
        }
    }
}
