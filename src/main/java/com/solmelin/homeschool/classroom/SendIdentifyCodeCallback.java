/*
 * Reports the sendIdentifyCode reply for MobileVerifyRequest. Success reports true, but failure
 * shows the server message with code 2 and never reports false.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class SendIdentifyCodeCallback implements ResponseListener {
    final MobileVerifyRequest owner;

    SendIdentifyCodeCallback(MobileVerifyRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onSendCodeResult(true);
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
