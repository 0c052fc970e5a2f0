/*
 * Callbacks for a work list screen: WorkInfoBean and ClassesInfoBean lists tagged by mode, a coded
 * message, the user's type and a read-status result code.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;

import java.util.List;

public interface HomeworkView extends ResultCallback{
    void onResult(int mode, List<WorkInfoBean> list);
    void showMessage(int code, String data);
    void onUserType(int type);
    void onReadStatusSet(int code);
    void onClassesLoaded(int mode, List<ClassesInfoBean> list);
}
