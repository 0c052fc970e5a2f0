/*
 * Delivers a WorkFinshInfoBean list tagged with a mode; errors use the inherited showError.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.WorkFinshInfoBean;

import java.util.List;

public interface HomeworkDoneView extends ResultCallback {
    void onWorkFinishLoaded(int mode, List<WorkFinshInfoBean> list);
}
