/*
 * Presenter for editing a class's school information. Both public methods call the same Classroom
 * endpoint and differ only in the callback that reads the reply.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ClassRenameContract;

import java.util.Map;

public class SchoolInfoPresenter {

    private ServerClient http;
    ClassRenameContract view;
    ApiResponse response;

    public SchoolInfoPresenter(ClassRenameContract view) {
        this.view = view;
        http = new ServerClient();
        response = new ApiResponse();
    }

    /**
     * SchoolInfoCallback turns the reply's stat code into a message for the view.
     */
    public void updateSchoolInfo(Map<String, String> params) {
        http.callApi(params, "Classroom", "changeClassSchoolInfo", new SchoolInfoCallback(this));
    }

    /**
     * Same endpoint as updateSchoolInfo, but ClassStatusCallback handles the reply.
     */
    public void updateClassInfo(Map<String, String> params) {
        http.callApi(params, "Classroom", "changeClassSchoolInfo", new ClassStatusCallback(this));
    }
}
