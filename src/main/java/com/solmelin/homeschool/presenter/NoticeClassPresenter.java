/*
 * Handles class notices: loading the user's classes and one class's notices, looking up the user's
 * role, marking a notice read and deleting one, with every result sent to a NoticeClassView. The
 * classroom NoticeClassPresenter of the same simple name is the request object and gets this
 * presenter as its callback. Only notices accumulate in items and advance page; the class list
 * goes to the view as received. Each request builds a fresh parameter map.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;
import com.solmelin.homeschool.callback.NoticeClassContract;
import com.solmelin.homeschool.ui.callback.NoticeClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级
 *
 */
public class NoticeClassPresenter implements NoticeClassContract {
    private com.solmelin.homeschool.classroom.NoticeClassPresenter model;
    private NoticeClassView view;
    private List<NoticeClassInfoBean> items;
    /**
     * Shared by loadClasses and loadClassNotices. Only showClassNotices increments it, so a class
     * request sends whatever offset notice loading has reached unless loadClasses(true) resets it
     * first.
     */
    private int page = 0;
    private int pageSize = 20;


    public NoticeClassPresenter(NoticeClassView view) {
        this.view = view;
        model = new com.solmelin.homeschool.classroom.NoticeClassPresenter(this);
        items = new ArrayList<>();
    }

    /**
     * 刷新未读结果
     */
    @Override
    public void onNoticeRead(int code) {
        view.showReadResult(code);
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void showClassNotices(int page, List<NoticeClassInfoBean> list) {
        // The page argument is ignored. With page 1, the next loadClassNotices sends start=20.
        this.page++;
        items.addAll(list);
        view.showNoticeClassList(items);
    }

    public void deleteNotice(String account, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", id);
        params.put("userId", account);
        model.deleteNotice(params);
    }

    public void loadClasses(boolean load, String account) {
        if (load) {
            page = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("start", page * 20 + "");
        params.put("limit", "20");
        model.loadUserClasses(params);
    }

     public void loadClassNotices(boolean flush, String classId, String account) {
        // 重头加载
        if (flush) {
            items.clear();
            page = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("start", page * pageSize + "");
        params.put("limit", pageSize + "");
        params.put("classId", classId);
        params.put("userId", account);
        model.loadClassNotices(params);
    }

    /**
     * 刷新班级列表的 callback
     */
    @Override
    public void showUserType(int type) {
        view.showUserType(type);
    }

    /**
     * 通知班级列表的 callback
     */
    @Override
    public void onNoticeDeleted(int code, String message) {
        // Only the message goes to the view; the code is dropped.
        view.showDeleteResult(message);
    }

    @Override
    public void onClassesLoaded(int pager, List<ClassesInfoBean> classes) {
        // The pager argument is ignored, and page is not advanced here.
        view.showNoticeClasses(classes);
    }

    public void markRead(String account, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("noticeId", id);
        model.setNoticeRead(params);
    }

   public void loadUserType(String account, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", account);
        params.put("classId", classId);
        model.loadClassUserType(params);
    }
}
