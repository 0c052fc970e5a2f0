/*
 * Manages class members: setClassUserType and delClassUser each call the Classroom module, and
 * SetUserTypeCallback or DelClassUserCallback, given this presenter, parses the reply and notifies
 * the ClassMemberContract view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.ClassMemberContract;

import java.util.Map;

public class ClassUserPresenter {

    private ServerClient apiClient;
    ClassMemberContract view;
    /**
     * Both callbacks use this one ApiResponse, and each overwrites it with its own reply before
     * reading it.
     */
    ApiResponse response;

    public ClassUserPresenter(ClassMemberContract view) {
        this.view = view;
        apiClient = new ServerClient();
        response = new ApiResponse();
    }

    public void setClassUserType(Map<String, String> params){
        apiClient.callApi(params,"Classroom","setClassUserType",new SetUserTypeCallback(this));
    }

    public void delClassUser(Map<String,String> params){
        apiClient.callApi(params,"Classroom","delClassUser",new DelClassUserCallback(this));
    }
}
