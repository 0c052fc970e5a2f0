/*
 * Uploads a user's avatar file and asks for a file preview URL through UserIcoPresenter,
 * forwarding the uploaded URL, the preview URL or an error to a TwoTextView. The two requests keep
 * separate maps, and this presenter is the callback for both.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.UserIcoPresenter;
import com.solmelin.homeschool.callback.IcoView;
import com.solmelin.homeschool.ui.callback.TwoTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取头像逻辑
 *
 */
public class IconPresenter implements IcoView {
    private Map<String, String> params;
    private Map<String, String> typeParams;
    private TwoTextView view;
    private UserIcoPresenter model;

    public IconPresenter(TwoTextView view) {
        this.view = view;
        params = new HashMap<>();
        typeParams = new HashMap<>();
        model = new UserIcoPresenter(this);
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onUploadDone(String icoUrl) {
        view.onUploadDone(icoUrl);
    }

    /**
     * 上传头像
     */
    public void uploadIcon(String filePath, String userId) {
        params.put("userId", userId);
        params.put("ico", filePath);
        model.uploadIco(params);
    }

    /**
     * 获取头像url
     */
    @Override
    public void showPreUrl(String fileUrl) {
        view.showPreUrl(fileUrl);
    }

    /**
     * Only the type key is sent, and it is overwritten on each call.
     */
    public void loadPreUrl(String type) {
        typeParams.put("type", type);
        model.loadFilePreUrl(typeParams);
    }
}
