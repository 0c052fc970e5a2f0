/*
 * Handles the delHomework reply for HomeworkRequest and reports the outcome through the shared
 * view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class DeleteHomeworkCallback implements ResponseListener {
    final HomeworkRequest owner;

    DeleteHomeworkCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            // The raw response string, not the parsed data field, is passed to showMessage.
            owner.view.showMessage(0, result);
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
