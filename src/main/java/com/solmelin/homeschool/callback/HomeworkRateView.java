/*
 * Delivers a WorkTopSpotInfoBean list tagged with a mode, beside the inherited showError.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;

import java.util.List;

public interface HomeworkRateView extends ResultCallback{
    void onResult(int mode, List<WorkTopSpotInfoBean> list);
}
