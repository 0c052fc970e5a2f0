/*
 * Serves a homework screen: it loads the homework list page by page, loads the user's classes,
 * deletes homework, marks it read and fetches the user's type in a class. Each action builds a
 * fresh map and calls the request, whose callbacks come back here and go to the matching view
 * methods. Only homework pages are accumulated: onResult appends to works and advances pageIndex,
 * while class lists are shown as received.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.classroom.HomeworkRequest;
import com.solmelin.homeschool.callback.HomeworkView;
import com.solmelin.homeschool.ui.callback.WorkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//作业
public class WorkInfoPresenter implements HomeworkView {
    /**
     * pageIndex is shared by loadWorks and loadClasses, and only onResult advances
     * it.
     */
    private int pageIndex = 0, pageSize = 20;
    private WorkView view;
    private HomeworkRequest model;
    private List<WorkInfoBean> works;

    public WorkInfoPresenter(WorkView view) {
        this.view = view;
        model = new HomeworkRequest(this);
        works = new ArrayList<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void showMessage(int error, String msg) {
        // Only the message reaches the view, as the delete result; the code is dropped.
        view.showDeleteResult(msg);
    }

    @Override
    public void onClassesLoaded(int total, List<ClassesInfoBean> classes) {
        view.showClassList(classes);
    }

    @Override
    public void onUserType(int type) {
        view.showUserType(type);
    }

    @Override
    public void onReadStatusSet(int code) {
        view.showReadResult(code);
    }

    @Override
    public void onResult(int total, List<WorkInfoBean> works) {
        // Appends rather than replaces, so the view sees every page since the last clear; for
        // example, two pages of 20 give a list of 40.
        this.works.addAll(works);
        pageIndex++;
        view.showWorks(this.works);
    }

    public void loadWorks(Boolean isClearing, String classId, String subjectId, String userId) {
        if (isClearing) {
            works.clear();
            pageIndex = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        // start is an item offset: pageIndex 3 gives 60.
        params.put("start", pageIndex * pageSize + "");
        params.put("limit", pageSize + "");
        model.getHomeworkList(params);
    }

    public void loadClasses(boolean isClearing, String userId) {
        if (isClearing) {
            // Resetting here also rewinds homework paging but leaves works as it is.
            pageIndex = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("start", pageIndex * 20 + "");
        params.put("limit", "20");
        model.getUserClassList(params);
    }

    public void removeWork(String userId, String homeworkId) {
        // 参数：（包括userId，homeworkId）；
        Map<String, String> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("userId", userId);
        model.deleteHomework(params);
    }

    public void markRead(String userId, String homeworkId) {
        // 参数：（包括userId，homeworkId）；
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("homeworkId", homeworkId);
        model.setReadStatus(params);
    }

    public void loadUserType(String userId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        model.getClassUserType(params);
    }
}
