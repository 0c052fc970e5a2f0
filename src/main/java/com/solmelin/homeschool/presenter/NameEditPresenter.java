/*
 * Sends a request to change the user's name through UserNameRequest and reports success or failure
 * to a RefreshableView. changeName remembers the requested name so the caller can read it back
 * through getName after the callback.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.UserNameRequest;
import com.solmelin.homeschool.callback.NameEditContract;
import com.solmelin.homeschool.ui.callback.RefreshableView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改姓名
 *
 */
public class NameEditPresenter implements NameEditContract {
    private Map<String, String> params;
    private String name;
    private RefreshableView view;
    private UserNameRequest model;

    public NameEditPresenter(RefreshableView view) {
        this.view = view;
        params = new HashMap<>();
        model = new UserNameRequest(this);
    }

    @Override
    public void onSuccess() {
        view.onSuccess();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    /**
     * 修改姓名
     */
    public void changeName(String userId, String name) {
        params.put("userId", userId);
        this.name = name;
        params.put("name", this.name);
        model.updateUserName(params);
    }

    /**
     * Returns the last name passed to changeName, whether or not that request succeeded. It is
     * null before any call.
     */
    public String getName() {
        return name;
    }
}
