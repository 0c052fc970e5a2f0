/*
 * Drives the join-class screen. applyJoinClass posts to the Notice module and getClassList posts
 * to the Classroom module, each passing a new callback built on this presenter so the reply can
 * reach the shared response field and the ClassListView.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ClassListView;

import java.util.Map;

public class ClassJoinPresenter {

    private ServerClient apiClient;
    ClassListView view;
    ApiResponse response;

    public ClassJoinPresenter(ClassListView view) {
        this.view = view;
        apiClient = new ServerClient();
        response = new ApiResponse();
    }

    /**
     * The join application goes to the Notice module, not to Classroom.
     */
    public void applyJoinClass(Map<String,String> params){
        apiClient.callApi(params,"Notice","applyJoinClass",new ApplyJoinCallback(this));
    }

    public void getClassList(Map<String,String> params){
        apiClient.callApi(params,"Classroom","getClassList",new ClassNameListCallback(this));
    }



}
