package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.WorkFinshInfoBean;

import java.util.List;

public interface HomeworkDoneView extends ResultCallback {
    void onFinishedWorksLoaded(int mode, List<WorkFinshInfoBean> list);
}
