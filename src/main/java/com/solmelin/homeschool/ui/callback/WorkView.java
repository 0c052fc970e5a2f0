package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;

import java.util.List;

/**
 * Works list plus user type, delete result, class list and read result. The class list uses
 * ClassesInfoBean, not WorkInfoBean.
 */
public interface WorkView extends ListRefreshView<WorkInfoBean> {
    void showWorks(List<WorkInfoBean> list);

    void showUserType(int type);

    void showDeleteResult(String message);

    void showClassList(List<ClassesInfoBean> list);

    void showReadResult(int code);
}
