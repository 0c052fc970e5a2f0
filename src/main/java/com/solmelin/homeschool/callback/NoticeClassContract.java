package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;

import java.util.List;

public interface NoticeClassContract extends ResultCallback {
    void onNoticeClassesLoaded(int mode, List<NoticeClassInfoBean> list);
    void onNoticeTargetsLoaded(int mode, List<ClassesInfoBean> list);
    void onNoticeDeleted(int noiceId);
    void onNoticeClassDeleted(int noticeClassId);
    void onNoticeError(int code, String msg);
}
