/*
 * Sends a request to assign a user to a class and relays the outcome to a LoadableView.
 * AssignClassRequest is built with this presenter as its callback, so onSuccess and showError
 * arrive here and pass straight to the view.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.AssignClassRequest;
import com.solmelin.homeschool.callback.AssignClassView;
import com.solmelin.homeschool.ui.callback.LoadableView;

import java.util.HashMap;
import java.util.Map;

/**
 * 指派班级用户
 * Project：homeschool
 */
public class AssignTeacherPresenter implements AssignClassView {
    private Map<String, String> params;
    private LoadableView view;
    private AssignClassRequest model;

    public AssignTeacherPresenter(LoadableView view) {
        this.view = view;
        params = new HashMap<>();
        model = new AssignClassRequest(this);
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
     * The caller's account goes under userId and the user being assigned under assignUserId. The
     * reused map has all three keys rewritten on each call.
     */
    public void assignTeacher(String account, String userId, String classId) {
        params.put("userId", account);
        params.put("assignUserId", userId);
        params.put("classId", classId);
        model.assignClass(params);
    }
}
