/*
 * Reports whether an identify code check passed: a successful reply gives true and any failure
 * gives false. Unlike the other MobileVerifyRequest callbacks, it never shows the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class CheckIdentifyCodeCallback implements ResponseListener {
    final MobileVerifyRequest owner;

    CheckIdentifyCodeCallback(MobileVerifyRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onCheckCodeResult(true);
        } else {
            owner.view.onCheckCodeResult(false);
        }
    }
}
