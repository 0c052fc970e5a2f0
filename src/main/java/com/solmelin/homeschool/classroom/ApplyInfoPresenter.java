/*
 * Presenter for the screen that lists join applications and approves them. Each request gets its
 * own callback. All callbacks parse into this presenter's single ApiResponse and then immediately
 * read the result from it.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ApplyInfoView;

import java.util.Map;

public class ApplyInfoPresenter {

    private ServerClient http;
    ApplyInfoView view;
    /**
     * Shared by every callback of this presenter. Each callback calls parse first and then reads
     * the fields.
     */
    ApiResponse response;

    public ApplyInfoPresenter(ApplyInfoView view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    public void loadApplyInfos(Map<String, String> params) {
        http.callApi(params, "Notice", "getApplyInfoList", new ApplyInfoListCallback(this));
    }

    /**
     * 同意加入班级
     */
    public void agreeJoin(Map<String, String> params) {
        http.callApi(params, "Notice", "agreeJoinClass", new AgreeJoinClassCallback(this));
    }
}
