/*
 * Notice screen callbacks: class list, the user's role, delete and read results, and notice lists,
 * with failures through the inherited onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;

import java.util.List;

/**
 * Refresh results are NoticeClassInfoBean. showNoticeClasses takes ClassesInfoBean.
 */
public interface NoticeClassView extends ListRefreshView<NoticeClassInfoBean> {

    void showNoticeClasses(List<ClassesInfoBean> list);

    void showUserType(int type);

    void showDeleteResult(String message);

    /**
     * Carries NoticeClassInfoBean, the same item type onRefreshResult uses.
     */
    void showNoticeClassList(List<NoticeClassInfoBean> list);

    void showReadResult(int code);
}
