package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

public interface ClassListContract extends ResultCallback {
    void onClassListReady(List<ClassesInfoBean> list);
}
