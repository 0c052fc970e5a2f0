/*
 * Presenter for changing the user's avatar and getting file preview addresses. An upload runs as a
 * chain: uploadIco sends the image, IcoUploadCallback stores the remote path in icoUrl and calls
 * updateUserIco, and UpdateIcoCallback reports icoUrl to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.IcoView;

import java.io.File;
import java.util.Map;

public class UserIcoPresenter {

    private ServerClient http;
    IcoView view;
    ApiResponse response;
    /**
     * Written by IcoUploadCallback and read by UpdateIcoCallback; it stays null until an upload
     * succeeds.
     */
    String icoUrl;

    public UserIcoPresenter(IcoView view) {
        this.view = view;
        http = new ServerClient();
        response = new ApiResponse();
    }

    /**
     * 上传头像
     */
    public void uploadIco(Map<String, String> params) {
        // "ico" must hold a local file path. If that file does not exist, nothing is sent and the
        // view gets no call.
        File ico = new File(params.get("ico"));
        if (ico.exists())
            http.uploadImage(ico, new IcoUploadCallback(this, params));
    }

    public void loadFilePreUrl(Map<String, String> params) {
        http.callApi(params, "Site", "getFilePreUrl", new FilePreUrlCallback(this));
    }

    /**
     * Normally reached from IcoUploadCallback, after "ico" has been swapped to the remote path.
     */
    public void updateUserIco(Map<String, String> params) {
        http.callApi(params, "User", "updateUserIco", new UpdateIcoCallback(this));
    }
}
