/*
 * Lists the classes of a school 20 at a time and sends a request to join the chosen one,
 * forwarding results to a ClassNameView. Loaded pages accumulate in items. getClassName also
 * records the position, and enterClass joins the class at that recorded position, so getClassName
 * must be called for the chosen row before enterClass.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesNameBean;
import com.solmelin.homeschool.classroom.ClassJoinPresenter;
import com.solmelin.homeschool.callback.ClassListView;
import com.solmelin.homeschool.ui.callback.ClassNameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进入班级
 *
 */
public class ClassNameListPresenter implements ClassListView {
    private int page = 0;
    private ClassJoinPresenter model;
    private Map<String, String> params;
    private Map<String, String> listParams;
    private ClassNameView view;
    private List<ClassesNameBean> items;
    /**
     * Last position passed to getClassName. It is 0 until then, so enterClass would use the first
     * class.
     */
    private int position;

    public ClassNameListPresenter(ClassNameView view) {
        this.view = view;
        model = new ClassJoinPresenter(this);
        params = new HashMap<>();
        listParams = new HashMap<>();
        items = new ArrayList<>();
    }

    public String getClassName(int position) {
        this.position = position;
        return items.get(position).getClassName();
    }

    @Override
    public void onSuccess() {
        view.onSuccess();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    public void loadClassNames(String schoolId) {
        listParams.put("schoolId", schoolId);
        // page is never reset in this class, so each call continues from the last loaded page;
        // page 1 gives start=20.
        listParams.put("start", page * 20 + "");
        listParams.put("limit", "20");
        model.getClassList(listParams);
    }

    @Override
    public void onLoadSuccess(List<ClassesNameBean> list) {
        page++;
        items.addAll(list);
        view.onRefreshResult(items);
    }

    public void enterClass(String account) {
        params.put("userId", account);
        params.put("classId", items.get(position).getId());
        model.applyJoinClass(params);
    }

}
