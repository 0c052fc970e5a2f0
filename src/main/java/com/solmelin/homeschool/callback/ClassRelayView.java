/*
 * Callbacks for a ClassesInfoBean list tagged with a mode, a user type, and a coded success
 * message.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

import java.util.List;

public interface ClassRelayView extends ResultCallback{
    void onLoadSuccess(int mode, List<ClassesInfoBean> list);
    void onUserType(int type);
    void onSuccess(int code, String msg);
}
