/*
 * Delivers a WorkSubjectBean list together with a result code, beside the inherited showError.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.WorkSubjectBean;

import java.util.List;

public interface HomeworkListContract extends ResultCallback {
    void onResult(int code, List<WorkSubjectBean> subjects);
}
