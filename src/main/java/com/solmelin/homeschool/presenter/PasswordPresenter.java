/*
 * Sends a password change through UserPasswordRequest and forwards success or failure to an
 * EmptyStateView. Both the old and the new password pass through CryptoUtils encrypt before going
 * into the request, so the map holds only their encrypted forms.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.UserPasswordRequest;
import com.solmelin.homeschool.util.CryptoUtils;
import com.solmelin.homeschool.callback.PasswordContract;
import com.solmelin.homeschool.ui.callback.EmptyStateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class PasswordPresenter implements PasswordContract {
    private Map<String, String> params;
    private EmptyStateView view;
    private UserPasswordRequest model;
    /**
     * The encrypted form of the most recent new password.
     */
    private String password;

    public PasswordPresenter(EmptyStateView view) {
        this.view = view;
        model = new UserPasswordRequest(this);
        params = new HashMap<>();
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
     * 修改密码
     */
    public void changePassword(String oldPassword, String newPassword, String userId) {
        // All three keys of the reused map are rewritten on each call.
        params.put("userId", userId);
        params.put("oldPassword", CryptoUtils.getInstance().encrypt(oldPassword));
        password = CryptoUtils.getInstance().encrypt(newPassword);
        params.put("password", password);
        model.updateUserPassword(params);
    }
}
