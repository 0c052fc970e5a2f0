package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

/**
 * Class list with a count and a single item given by index.
 */
public interface ClassesView extends ListRefreshView<ClassesInfoBean> {
    void showClasses(List<ClassesInfoBean> list);

    void showClassCount(int n);

    void showClassItem(int index, String message);
}
