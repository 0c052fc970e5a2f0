/*
 * Provides the homework subject list either from the local database or from the Site module's
 * getSubjectList call. SubjectListCallback caches that call's reply and delivers it to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.database.DbHelper;

import java.util.List;
import java.util.Map;

public class SubjectListRequest {
    com.solmelin.homeschool.callback.HomeworkListContract view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public SubjectListRequest(com.solmelin.homeschool.callback.HomeworkListContract view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void getSubjectList(Map<String, String> params) {
        // The params map is also given to the callback so it can read isfresh.
        requester.callApi(params, "Site", "getSubjectList", new SubjectListCallback(this, params));
    }

    /**
     * With fromCache set, a non-empty cached list goes straight to the view with code 0, before
     * this method returns. An empty cache or a failed query falls back to the network call.
     * Without fromCache, the network is always used.
     */
    public void loadSubjects(Map<String, String> params, boolean fromCache) {
        if (fromCache) {
            try {
                List<WorkSubjectBean> beans = DbHelper.queryAll(WorkSubjectBean.class);
                if (beans == null || beans.isEmpty()) {
                    getSubjectList(params);
                } else {
                    view.onResult(0, beans);
                }
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
                getSubjectList(params);
            }
        } else {
            getSubjectList(params);
        }
    }
}
