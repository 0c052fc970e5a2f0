/*
 * Backs the class detail screen with four Classroom calls: class info, classmate list, user type,
 * and dismiss-or-quit. Each is sent through one ServerClient with a callback that holds this
 * presenter. The info, classmate and dismiss callbacks parse into the same package-visible
 * response and then call the view field, so each reply replaces the previous parsed result.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ClassDetailContract;

import java.util.Map;

public class ClassroomDetailPresenter {
    private ServerClient apiClient;
    ClassDetailContract view;
    ApiResponse response;

    public ClassroomDetailPresenter(ClassDetailContract view) {
        apiClient = new ServerClient();
        response = new ApiResponse();
        this.view = view;

    }

    public void getClassInfo(Map<String, String> params) {
        apiClient.callApi(params,"Classroom","getClassInfo",new ClassInfoCallback(this));
    }

    public void getClassmateList(Map<String, String> params) {
        apiClient.callApi(params,"Classroom","getClassmateList",new ClassmateListCallback(this));
    }

    public void getClassUserType(Map<String, String> params) {
        apiClient.callApi(params,"Classroom","getClassUserType",new ClassroomDetailUserTypeCallback(this));
    }

    public void dismissOrQuitClass(Map<String, String> params) {
        apiClient.callApi(params, "Classroom", "dismissOrQuitClass", new DismissOrQuitCallback(this));
    }

}
