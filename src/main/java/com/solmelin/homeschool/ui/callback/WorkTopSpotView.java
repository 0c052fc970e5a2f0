/*
 * WorkTopSpotInfoBean list refreshes, plus showTopSpots delivering the same bean type.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;

import java.util.List;

public interface WorkTopSpotView extends ListRefreshView<WorkTopSpotInfoBean> {
    void showTopSpots(List<WorkTopSpotInfoBean> info);
}
