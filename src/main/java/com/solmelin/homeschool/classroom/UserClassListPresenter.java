/*
 * Loads the user's classes either from the local database through DbHelper or from the Classroom
 * getUserClassList call, and shows them through the ClassListContract view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.database.DbHelper;
import com.solmelin.homeschool.callback.ClassListContract;

import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

public class UserClassListPresenter  {

    private ServerClient apiClient;
    ClassListContract view;
    ApiResponse response;

    public UserClassListPresenter(ClassListContract view) {
        this.view = view;
        apiClient = new ServerClient();
        response = new ApiResponse();
    }

    /**
     * Server replies go to CachingUserClassListCallback, which also receives the request params.
     */
    private void requestUserClassList(final Map<String, String> params) {

        apiClient.callApi(params, "Classroom", "getUserClassList",
                new CachingUserClassListCallback(this, params));
    }

    public void loadUserClassList(final Map<String, String > params, boolean isCache) {

        // Use the locally stored list when present, otherwise ask the server
        if (isCache) {
            try {
                List<ClassesInfoBean> classesInfoBeanList = DbHelper.queryAll(ClassesInfoBean.class);
                // A null or empty result counts as no cache, so a first run with an empty table
                // still reaches the server.
                if (classesInfoBeanList != null && !classesInfoBeanList.isEmpty()) {
                    view.showClassList(classesInfoBeanList);
                } else {
                    requestUserClassList(params);
                }
            } catch (DbException e) {

                e.printStackTrace();
                // A database failure also falls back to the server request, so the view is not
                // left without data.
                requestUserClassList(params);
            }
        } else {
            // With isCache false the database is never consulted and the server is always asked.
            requestUserClassList(params);
        }
    }
}
