/*
 * Presenter for the class notice screen. It loads notices and the user's classes, marks notices
 * read, deletes notices and looks up the user's role in a class. Each method calls a different
 * endpoint with its own callback. All callbacks parse into the one ApiResponse held here and read
 * it at once.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.NoticeClassContract;

import java.util.Map;

public class NoticeClassPresenter {

    private ServerClient http;
    NoticeClassContract view;
    ApiResponse response;

    public NoticeClassPresenter(NoticeClassContract view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    /**
     * ClassNoticeListCallback unwraps nested arrays that arrive as strings before mapping the
     * reply.
     */
    public void loadClassNotices(Map<String, String> params) {
        http.callApi(params, "Notice", "getClassNoticeList", new ClassNoticeListCallback(this));
    }

    public void loadUserClasses(Map<String, String> params) {
        http.callApi(params, "Classroom", "getUserClassList", new UserClassListCallback(this));
    }

    public void setNoticeRead(Map<String, String> params) {
        http.callApi(params, "Notice", "setNoticeReadStat", new SetNoticeReadCallback(this));
    }

    public void deleteNotice(Map<String, String> params) {
        http.callApi(params, "Notice", "delNotice", new DelNoticeCallback(this));
    }

    /**
     * The result arrives in the view through showUserType as an integer typeId.
     */
    public void loadClassUserType(Map<String, String> params) {
        http.callApi(params, "Classroom", "getClassUserType", new ClassUserTypeCallback(this));
    }
}
