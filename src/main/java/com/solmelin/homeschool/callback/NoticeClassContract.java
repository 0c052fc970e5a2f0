/*
 * Callbacks for a class notice screen: NoticeClassInfoBean and ClassesInfoBean lists tagged by
 * mode, read and delete result codes, and the user's type, besides the inherited showError.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;

import java.util.List;

public interface NoticeClassContract extends ResultCallback {
    void showClassNotices(int mode, List<NoticeClassInfoBean> list);
    void onClassesLoaded(int mode, List<ClassesInfoBean> list);
    void onNoticeRead(int code);
    void showUserType(int type);
    void onNoticeDeleted(int code, String msg);
}
