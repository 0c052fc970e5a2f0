/*
 * Callbacks for a loaded ClassesNameBean list and a bare success, plus showError.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesNameBean;

import java.util.List;

public interface ClassListView  extends ResultCallback{
    void onLoadSuccess(List<ClassesNameBean> list);
    void onSuccess();
}
