/*
 * Presenter for read statistics of notices and homework. Each load has its own endpoint and
 * callback, but both deliver a ReadInfoBean through the same view method, onReadInfoLoaded.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ReadInfoContract;

import java.util.Map;

public class ReadStatPresenter {

    private ServerClient http;
    ReadInfoContract view;
    ApiResponse response;

    public ReadStatPresenter(ReadInfoContract view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    public void loadNoticeReadStats(Map<String, String> params) {
        http.callApi(params, "Notice", "getUserReadNoticeStatList", new UserReadNoticeStatCallback(this));
    }

    /**
     * Handled by HomeworkReadStatCallback, which parses the data as one object.
     */
    public void loadHomeworkReadStats(Map<String, String> params) {
        http.callApi(params, "Homework", "getHomeworkUserReadStatList", new HomeworkReadStatCallback(this));
    }
}
