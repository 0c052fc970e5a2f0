/*
 * Handles the relayHomework reply for ClassRelayRequest, showing the server message with code 2 on
 * failure.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class RelayHomeworkCallback implements ResponseListener {
    final ClassRelayRequest owner;

    RelayHomeworkCallback(ClassRelayRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            // Success passes the full raw response string, whereas the notice relay passes only
            // the parsed data field.
            owner.view.onSuccess(0, result);
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
