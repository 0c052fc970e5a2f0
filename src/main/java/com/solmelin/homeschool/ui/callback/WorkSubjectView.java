/*
 * Subject list refreshes plus showSubjects, which WorkSubjectFragment uses to fill its grid.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.WorkSubjectBean;

import java.util.List;

public interface WorkSubjectView extends ListRefreshView<WorkSubjectBean> {
    void showSubjects(List<WorkSubjectBean> list);
}
