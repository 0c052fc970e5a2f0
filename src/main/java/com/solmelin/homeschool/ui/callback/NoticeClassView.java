package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;

import java.util.List;

/**
 * Refresh results are NoticeClassInfoBean. showNoticeClasses takes ClassesInfoBean, and each list
 * has its own count.
 */
public interface NoticeClassView extends ListRefreshView<NoticeClassInfoBean> {

    void showNoticeClasses(List<ClassesInfoBean> list);

    void setClassCount(int n);

    void showNoticeTitle(String persons);

    void showNoticeClassList(List<NoticeClassInfoBean> list);

    void setNoticeCount(int n);
}
