/*
 * Groups the homework screen's five server calls: listing homework, marking it read, listing the
 * user's classes, deleting homework and fetching the user's type in a class. Each call sends the
 * caller's map through ServerClient with a callback that receives this request. All replies go
 * through the one parser and view, and each callback parses its own reply before reading the
 * parser.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class HomeworkRequest {
    com.solmelin.homeschool.callback.HomeworkView view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public HomeworkRequest(com.solmelin.homeschool.callback.HomeworkView view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void getHomeworkList(Map<String, String> params) {
        requester.callApi(params, "Homework", "getHomeworkList", new HomeworkListCallback(this));
    }

    public void setReadStatus(Map<String, String> params) {
        requester.callApi(params, "Homework", "setHomeworkReadStat", new SetReadStatusCallback(this));
    }

    public void getUserClassList(Map<String, String> params) {
        requester.callApi(params, "Classroom", "getUserClassList", new ClassListCallback(this));
    }

    public void deleteHomework(Map<String, String> params) {
        requester.callApi(params, "Homework", "delHomework", new DeleteHomeworkCallback(this));
    }

    public void getClassUserType(Map<String, String> params) {
        // The reply is handled by HomeworkClassUserTypeCallback, which receives this request as
        // its owner.
        requester.callApi(params, "Classroom", "getClassUserType", new HomeworkClassUserTypeCallback(this));
    }
}
