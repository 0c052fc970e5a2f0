/*
 * Handles the relayNotice reply for ClassRelayRequest. Success hands the parsed data field to the
 * view with code 0, and failure shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class RelayNoticeCallback implements ResponseListener {
    final ClassRelayRequest owner;

    RelayNoticeCallback(ClassRelayRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onSuccess(0, owner.parser.getData());
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
