package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesNameBean;

import java.util.List;

public interface ClassListView  extends ResultCallback{
    void onClassNamesLoaded(List<ClassesNameBean> list);
    void onReset();
}
