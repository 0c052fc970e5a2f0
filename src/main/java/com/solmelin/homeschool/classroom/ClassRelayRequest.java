/*
 * Backs the relay screen with four server calls: the user's class list and the user's class type
 * from Classroom, plus relaying a notice and relaying homework. Each call sends the caller's map
 * through ServerClient with a callback that receives this request. Every reply is therefore parsed
 * into the single parser field and delivered to the single view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class ClassRelayRequest {
    com.solmelin.homeschool.callback.ClassRelayView view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public ClassRelayRequest(com.solmelin.homeschool.callback.ClassRelayView view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void getUserClassList(Map<String, String> params) {
        // The reply is handled by RelayUserClassListCallback, which receives this request as its
        // owner.
        requester.callApi(params, "Classroom", "getUserClassList", new RelayUserClassListCallback(this));
    }

    public void relayNotice(Map<String, String> params) {
        requester.callApi(params, "Notice", "relayNotice", new RelayNoticeCallback(this));
    }

    public void relayHomework(Map<String, String> params) {
        requester.callApi(params, "Homework", "relayHomework", new RelayHomeworkCallback(this));
    }

    public void getClassUserType(Map<String, String> params) {
        requester.callApi(params, "Classroom", "getClassUserType", new RelayClassUserTypeCallback(this));
    }
}
