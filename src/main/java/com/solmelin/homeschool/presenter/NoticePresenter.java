/*
 * Loads the summary notice feed and sends sign updates. loadNotices asks for one page at offset
 * pageIndex * 20 for a user and role. onNoticeLoaded keeps only the latest NoticeBean, bumps
 * pageIndex and hands the view that bean with the new page number, so pages are not merged here.
 * Results of updateUserSign come back through showSuccess.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.NoticeBean;
import com.solmelin.homeschool.classroom.SummaryNoticePresenter;
import com.solmelin.homeschool.callback.NoticeContract;
import com.solmelin.homeschool.ui.callback.NoticeView;

import java.util.HashMap;
import java.util.Map;

//汇总通知
public class NoticePresenter implements NoticeContract {
    private int pageIndex = 0, pageSize = 20;
    private NoticeView view;
    private SummaryNoticePresenter model;
    private NoticeBean notice;

    public NoticePresenter(NoticeView view) {
        this.view = view;
        model = new SummaryNoticePresenter(this);
        notice = new NoticeBean();
    }

    @Override
    public void onNoticeLoaded(int total, NoticeBean notice) {
        this.notice = notice;
        pageIndex++;
        // The page number is passed after the increment: it is 1 for the first page after a reset.
        view.showNoticeItem(notice, pageIndex);
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    public void loadNotices(Boolean isClearing, String userId, String roleId) {
        if (isClearing) {
            // A reset replaces the held bean with an empty one and restarts at offset 0.
            notice = new NoticeBean();
            pageIndex = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("start", pageIndex * pageSize + "");
        params.put("limit", pageSize + "");
        params.put("userId", userId);
        // The roleId argument is sent under the key userRole.
        params.put("userRole", roleId);
        model.loadSummaryNotices(params);
    }

    public void updateUserSign(String userId, String classId, String value) {
        // 参数：（包括userId，classId，value）；
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("value", value);
        model.updateUserSign(params);
    }

    @Override
    public void showSuccess(int error, String msg) {
        // Only the message is shown; the code is ignored.
        view.showSignResult(msg);
    }
}
