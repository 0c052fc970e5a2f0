/*
 * Sends requests to change a class's name or its show name through SchoolInfoPresenter, and
 * forwards results to a ResultView. This presenter is the callback for both requests: onSuccess
 * passes the result code and new name to the view, and showError passes failures. Each request
 * keeps its own parameter map, so the keys of one never leak into the other.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.SchoolInfoPresenter;
import com.solmelin.homeschool.callback.ClassRenameContract;
import com.solmelin.homeschool.ui.callback.ResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 班级重命名逻辑
 *
 */
public class ClassRenamePresenter implements ClassRenameContract {
    private ResultView view;
    private SchoolInfoPresenter model;
    private Map<String, String> params;
    private Map<String, String> showParams;

    public ClassRenamePresenter(ResultView view) {
        this.view = view;
        this.params = new HashMap<>();
        this.model = new SchoolInfoPresenter(this);
        this.showParams = new HashMap<>();
    }

    @Override
    public void showError(int code, String msg) {
        view.onRequestFail(code, msg);
    }

    /**
     * 修改班级名称
     */
    public void renameClass(String userId, String classId, String newName) {
        // The new name goes under newClassName, and all three keys are rewritten on each call.
        params.put("newClassName", newName);
        params.put("userId", userId);
        params.put("classId", classId);
        model.updateSchoolInfo(params);
    }

    /**
     * 修改班级名称的 callback
     */
    @Override
    public void onSuccess(int code, String newName) {
        view.showResult(code, newName);
    }

    public void changeShowName(String account, String classId, String showName) {
        showParams.put("newShowName", showName);
        showParams.put("userId", account);
        showParams.put("classId", classId);
        model.updateClassInfo(showParams);
    }
}
