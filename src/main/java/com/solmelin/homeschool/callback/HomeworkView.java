package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;

import java.util.List;

public interface HomeworkView extends ResultCallback{
    void onWorkListLoaded(int mode, List<WorkInfoBean> list);
    void onWorkMessage(int messge, String data);
    void onWorkDeleted(int workId);
    void onWorkRemoved(int workId);
    void onWorkTargetsLoaded(int mode, List<ClassesInfoBean> list);
}
