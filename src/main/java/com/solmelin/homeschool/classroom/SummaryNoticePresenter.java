/*
 * Presenter for the summary notice screen. It loads summary notices and updates the user's sign in
 * a class. Each request has its own callback, and both parse into the shared ApiResponse.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.NoticeContract;

import java.util.Map;

public class SummaryNoticePresenter {

    private ServerClient http;
    NoticeContract view;
    ApiResponse response;

    public SummaryNoticePresenter(NoticeContract view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    public void loadSummaryNotices(Map<String, String> params) {
        http.callApi(params, "Notice", "getSummaryNoticeList", new SummaryNoticeListCallback(this));
    }

    /**
     * UpdateClassUserSignCallback passes the raw reply to showSuccess.
     */
    public void updateUserSign(Map<String, String> params) {
        http.callApi(params, "Notice", "updateClassUserSign", new UpdateClassUserSignCallback(this));
    }
}
