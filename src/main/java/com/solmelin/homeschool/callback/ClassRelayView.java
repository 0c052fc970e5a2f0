package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

public interface ClassRelayView extends ResultCallback{
    void onClassesLoaded(int mode, List<ClassesInfoBean> list);
    void onClassDeleted(int position);
    void onClassError(int code, String msg);
}
