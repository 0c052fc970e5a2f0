/*
 * One callback receiving a ClassesInfoBean list, plus the inherited showError for failures.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

public interface ClassListContract extends ResultCallback {
    void showClassList(List<ClassesInfoBean> list);
}
