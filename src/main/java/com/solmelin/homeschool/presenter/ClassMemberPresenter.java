/*
 * Removes a member from a class or changes a member's role through ClassUserPresenter, which gets
 * this presenter as its callback. Results pass to a DualActionView, with a separate onUserTypeSet
 * callback for role changes.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.ClassUserPresenter;
import com.solmelin.homeschool.callback.ClassMemberContract;
import com.solmelin.homeschool.ui.callback.DualActionView;

import java.util.HashMap;
import java.util.Map;

/**
 * 班级成员操作逻辑
 *
 */
public class ClassMemberPresenter implements ClassMemberContract {
    private DualActionView view;
    /**
     * Remove and set-type requests keep separate maps, so a removal never carries roleId or
     * toUserId left over from an earlier type change.
     */
    private Map<String, String> removeParams;
    private Map<String, String> typeParams;
    private ClassUserPresenter model;

    public ClassMemberPresenter(DualActionView view) {
        this.view = view;
        removeParams = new HashMap<>();
        typeParams = new HashMap<>();
        model = new ClassUserPresenter(this);
    }

    @Override
    public void onSuccess() {
        view.onSuccess();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onUserTypeSet() {
        // This only tells the view; nothing is reloaded here.
        view.onUserTypeSet();
    }

    /**
     * 移除班级成员
     */
    public void removeMember(String userId, String delUserId, String classId) {
        // userId is the acting user and delUserId is the member being removed. All three keys are
        // rewritten on each call.
        removeParams.put("userId", userId);
        removeParams.put("delUserId", delUserId);
        removeParams.put("classId", classId);
        model.delClassUser(removeParams);
    }

    /**
     * 设置班级成员角色
     */
    public void changeMemberType(String account, String id, String classId, String roleId) {
        // The caller's account goes under userId and the member's id under toUserId. roleId is
        // passed as given.
        typeParams.put("userId", account);
        typeParams.put("toUserId", id);
        typeParams.put("classId", classId);
        typeParams.put("roleId", roleId);
        model.setClassUserType(typeParams);
    }
}
