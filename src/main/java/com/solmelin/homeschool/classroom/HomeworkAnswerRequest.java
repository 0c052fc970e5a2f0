/*
 * Submits the handling of a homework answer. Type 0 sends markHomeworkAnswer and type 1 sends
 * commentHomeworkAnswer, each with its own callback that reports through the shared view and
 * parser.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class HomeworkAnswerRequest {
    com.solmelin.homeschool.callback.HomeworkAnswerView view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public HomeworkAnswerRequest(com.solmelin.homeschool.callback.HomeworkAnswerView view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void submitAnswer(Map<String, String> params, int type) {
        // Any type other than 0 or 1 sends nothing, and the view is never called.
        switch (type) {
            case 0:
                requester.callApi(params, "Homework", "markHomeworkAnswer", new MarkAnswerCallback(this));
                break;
            case 1:
                requester.callApi(params, "Homework", "commentHomeworkAnswer", new CommentAnswerCallback(this));
                break;
        }
    }
}
