package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;

import java.util.List;

public interface HomeworkRateView extends ResultCallback{
    void onTopSpotsLoaded(int mode, List<WorkTopSpotInfoBean> list);
}
