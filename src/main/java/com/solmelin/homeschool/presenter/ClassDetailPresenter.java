/*
 * Loads a class's details, the current user's role in it and its member list, and sends a
 * dismiss-or-quit request, with results forwarded to a ClassDetailView. Members are fetched 20 at
 * a time across three member types, typeId 1 to 3, and collected in one list. The page and typeId
 * fields track where the next request starts. The class id given to the constructor is used for
 * details and members, while loadUserType and quitClass take their own class id.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;
import com.solmelin.homeschool.classroom.ClassroomDetailPresenter;
import com.solmelin.homeschool.callback.ClassDetailContract;
import com.solmelin.homeschool.ui.callback.ClassDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级详情逻辑
 *
 */
public class ClassDetailPresenter implements ClassDetailContract {
    private ClassroomDetailPresenter model;
    private ClassDetailView view;
    /**
     * Holds members of all types in load order. getPerson indexes into this list, so positions
     * follow that order.
     */
    private List<ClassesDeatilPeopleBean> people;
    private Map<String, String> detailParams;
    private Map<String, String> peopleParams;
    private Map<String, String> userTypeParams;
    private Map<String, String> deleteParams;
    private int page;
    private int typeId;
    private String classId;

    public ClassDetailPresenter(ClassDetailView view, String classId) {
        people = new ArrayList<>();
        page = 0;
        typeId = 1;
        this.view = view;
        model = new ClassroomDetailPresenter(this);
        detailParams = new HashMap<>();
        peopleParams = new HashMap<>();
        userTypeParams = new HashMap<>();
        deleteParams = new HashMap<>();
        this.classId = classId;
    }

    @Override
    public void onSuccess() {
        view.onSuccess();
    }

    /**
     * 显示当前用户在班级中的身份
     */
    @Override
    public void showUserType(int type) {
        view.showUserType(type);
    }

    /**
     * 加载班级详情失败
     */
    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    /**
     * 加载班级详情成功的 callback
     */
    @Override
    public void onDetailLoaded(ClassesDetailBean bean) {
        view.showClassDetail(bean);
    }

    public void loadDetail(String userId) {
        detailParams.put("userId", userId);
        detailParams.put("classId", this.classId);
        model.getClassInfo(detailParams);
    }

    public void loadUserType(String account, String classId) {
        userTypeParams.put("userId", account);
        userTypeParams.put("classId", classId);
        model.getClassUserType(userTypeParams);
    }

    /**
     * 加载班级成员列表的 callback，一页不满时继续加载下一类成员，共三类
     */
    @Override
    public void onLoadSuccess(List<ClassesDeatilPeopleBean> list) {
        // A null list ends the round without updating the view or the paging state.
        if (null == list) {
            return;
        }
        people.addAll(list);
        page++;
        // Example: type 1 returns 7 members, so typeId becomes 2, page resets to 0 and start=0 of
        // type 2 is requested, with no view update yet. A full page of 20 shows the list and
        // leaves page at 1, so the next loadPeople(false) asks for start=20 of the same type.
        if (list.size() < 20) {
            if (typeId != 3) {
                typeId++;
                page = 0;
                loadPeople(false);
            } else {
                view.onRefreshResult(people);
            }
        } else {
            view.onRefreshResult(people);
        }
    }

    /**
     * 加载班级成员列表
     */
    public void loadPeople(boolean anew) {
        if (anew) {
            people.clear();
            page = 0;
            typeId = 1;
        }

        peopleParams.put("classId", this.classId);
        peopleParams.put("typeId", typeId + "");
        // start is the row offset, page times 20, so page 2 gives start=40.
        peopleParams.put("start", page * 20 + "");
        peopleParams.put("limit", "20");
        model.getClassmateList(peopleParams);
    }

    public ClassesDeatilPeopleBean getPerson(int position) {
        return people.get(position);
    }

    public void quitClass(String userId, String classId) {
        deleteParams.put("userId", userId);
        deleteParams.put("classId", classId);
        model.dismissOrQuitClass(deleteParams);
    }
}
