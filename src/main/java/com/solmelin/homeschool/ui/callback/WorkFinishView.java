/*
 * Finished-work list refreshes, plus showFinishedWorks delivering the same bean type.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.WorkFinshInfoBean;

import java.util.List;

public interface WorkFinishView extends ListRefreshView<WorkFinshInfoBean> {
    void showFinishedWorks(List<WorkFinshInfoBean> info);
}
