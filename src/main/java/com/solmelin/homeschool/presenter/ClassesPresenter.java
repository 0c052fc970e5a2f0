/*
 * Loads the user's classes page by page, looks up the user's role in a class, and relays a
 * homework or a notice to a class, forwarding every result to a ClassesView. ClassRelayRequest
 * receives this presenter as its callback. Loaded pages accumulate in items, and page advances
 * once per onLoadSuccess. Each request builds a fresh parameter map, so no keys carry over between
 * calls.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.classroom.ClassRelayRequest;
import com.solmelin.homeschool.callback.ClassRelayView;
import com.solmelin.homeschool.ui.callback.ClassesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的班级
 *
 */
public class ClassesPresenter implements ClassRelayView {
    private int page = 0;
    private int pageSize = 20;
    private ClassesView view;
    private ClassRelayRequest model;
    private List<ClassesInfoBean> items;

    public ClassesPresenter(ClassesView view) {
        this.view = view;
        model = new ClassRelayRequest(this);
        items = new ArrayList<>();
    }

    @Override
    public void onUserType(int type) {
        view.showUserType(type);
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onLoadSuccess(int page, List<ClassesInfoBean> list) {
        // The page argument is ignored; the local counter decides the next start offset.
        this.page++;
        items.addAll(list);
        view.showClasses(items);
    }

    /**
     * clear is a boxed Boolean, so passing null throws NullPointerException on unboxing. With page
     * 2 and no clear, start=40.
     */
    public void loadClasses(Boolean clear, String account) {
        if (clear) {
            items.clear();
            page = 0;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("start", page * pageSize + "");
        params.put("limit", pageSize + "");
        model.getUserClassList(params);
    }

    public void loadUserType(String account, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("classId", classId);
        model.getClassUserType(params);
    }

    public void relayHomework(String account, String classId, String homeworkId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        // The target class goes under relayClassId here, while relayNotice sends it under classId.
        params.put("relayClassId", classId);
        params.put("homeworkId", homeworkId);
        model.relayHomework(params);
    }

    @Override
    public void onSuccess(int code, String message) {
        // The code and message are forwarded to the view unchanged.
        view.showRelayResult(code, message);
    }

    public void relayNotice(String account, String classId, String noticeId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("classId", classId);
        params.put("noticeId", noticeId);
        model.relayNotice(params);
    }
}
