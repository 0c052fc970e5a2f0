/*
 * Creates a class by sending the user, class name, school and show name to ClassAddPresenter, then
 * forwards success or failure to a ReloadView. ClassAddPresenter gets this presenter as its
 * callback, which is how onSuccess and showError are reached.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.ClassAddPresenter;
import com.solmelin.homeschool.callback.ClassAddView;
import com.solmelin.homeschool.ui.callback.ReloadView;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建班级
 *
 */
public class ClassCreatePresenter implements ClassAddView {
    private Map<String, String> params;
    private ReloadView view;
    private ClassAddPresenter model;

    public ClassCreatePresenter(ReloadView view) {
        this.view = view;
        model = new ClassAddPresenter(this);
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
     * 创建班级
     */
    public void createClass(String userId, String className, String schoolId, String showName) {
        // All four keys are written on every call, so the reused map never carries a value over
        // from an earlier class.
        params.put("className", className);
        params.put("schoolId", schoolId);
        params.put("userId", userId);
        params.put("showName", showName);
        model.addClass(params);
    }
}
