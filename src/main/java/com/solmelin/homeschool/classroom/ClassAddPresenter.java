/*
 * Sends an add-class request through ServerClient to the Classroom module's addClass action, and
 * an AddClassCallback built on this presenter reads the reply into its response field and reports
 * to its view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ClassAddView;

import java.util.Map;

public class ClassAddPresenter {
    private ServerClient apiClient;
    ClassAddView view;
    ApiResponse response;

    public ClassAddPresenter(ClassAddView view) {
        this.view = view;
        apiClient = new ServerClient();
        response = new ApiResponse();
    }

    public void addClass(Map<String, String> params) {

        apiClient.callApi(params, "Classroom", "addClass", new AddClassCallback(this));
    }
}
