/*
 * Handles the setHomeworkReadStat reply for HomeworkRequest. Success calls onReadStatusSet with 0
 * and no data, and failure shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class SetReadStatusCallback implements ResponseListener {
    final HomeworkRequest owner;

    SetReadStatusCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onReadStatusSet(0);
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
