package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

/**
 * Class list, the user's role in a class and the result of relaying to it.
 */
public interface ClassesView extends ListRefreshView<ClassesInfoBean> {
    void showClasses(List<ClassesInfoBean> list);

    void showUserType(int type);

    void showRelayResult(int code, String message);
}
