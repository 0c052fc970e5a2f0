/*
 * Pages through the user's class list, 20 rows per request, and keeps every loaded page in items
 * so the view always gets the whole list. loadClasses sends the request, and showClassList, called
 * back by UserClassListPresenter, appends the result and advances page. getClassId and
 * getClassName read from the accumulated list by position.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.classroom.UserClassListPresenter;
import com.solmelin.homeschool.callback.ClassListContract;
import com.solmelin.homeschool.ui.callback.ClassesListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级列表逻辑
 *
 */
public class ClassListPresenter implements ClassListContract {
    private int page = 0;
    private int pageSize = 20;
    private ClassesListView view;
    private UserClassListPresenter model;
    private Map<String, String> params;
    private List<ClassesInfoBean> items;

    public ClassListPresenter(ClassesListView view) {
        this.view = view;
        model = new UserClassListPresenter(this);
        params = new HashMap<>();
        items = new ArrayList<>();
    }

    public String getClassId(int position) {
        return items.get(position).getClassId();
    }

    /**
     * 加载班级列表失败的 callback
     */
    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    /**
     * 加载班级列表
     */
    public void loadClasses(String userId, int mode) {
        // Mode 0 clears items and starts over with isfresh=0. Modes 1 and 2 continue from the
        // current page with isfresh=1, and only mode 2 passes true to the loader. Any other mode
        // leaves isfresh as the previous call set it.
        switch (mode) {
            case 0:
                items.clear();
                page = 0;
                params.put("isfresh", "0");
                break;
            case 1:
                params.put("isfresh", "1");
                break;
            case 2:
                params.put("isfresh", "1");
                break;
        }
        params.put("userId", userId);
        // With page 3 the request asks for start=60, limit=20.
        params.put("start", page * pageSize + "");
        params.put("limit", pageSize + "");
        model.loadUserClassList(params, mode == 2);
    }

    /**
     * 加载班级列表的 callback
     */
    @Override
    public void showClassList(List<ClassesInfoBean> list) {
        page++;
        items.addAll(list);
        view.onRefreshResult(items);
    }

    public String getClassName(int position) {
        return items.get(position).getClassName();
    }
}
