/*
 * Handles the commentHomeworkAnswer reply for HomeworkAnswerRequest. Success shows a fixed message
 * with code 0, and failure shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class CommentAnswerCallback implements ResponseListener {
    final HomeworkAnswerRequest owner;

    CommentAnswerCallback(HomeworkAnswerRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onSuccess(0, "评语成功");
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
