/*
 * Sends an assignClass call to the Classroom module through ServerClient and routes the reply to
 * AssignClassCallback, which reads the view and parser fields set here.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class AssignClassRequest {
    /**
     * Package-private so that AssignClassCallback can reach the view and the parser.
     */
    com.solmelin.homeschool.callback.AssignClassView view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;

    public AssignClassRequest(com.solmelin.homeschool.callback.AssignClassView view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void assignClass(Map<String, String> params) {
        // The caller's map is passed on unchanged as the request parameters.
        requester.callApi(params, "Classroom", "assignClass", new AssignClassCallback(this));
    }
}
