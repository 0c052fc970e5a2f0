/*
 * Callbacks for a class detail screen: a ClassesDetailBean, the user's type, a
 * ClassesDeatilPeopleBean list and a bare success signal.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;

import java.util.List;

public interface ClassDetailContract extends ResultCallback {
    void onDetailLoaded(ClassesDetailBean data);
    void showUserType(int type);
    void onLoadSuccess(List<ClassesDeatilPeopleBean> list);
    void onSuccess();
}
