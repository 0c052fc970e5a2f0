/*
 * Loads the comments on a notice page by page and posts new ones. loadEvaluations builds a
 * start/limit request from pageIndex, and the request answers through onEvaluationsLoaded, which
 * advances pageIndex and appends the page to the accumulated list. The outcome of submitEvaluation
 * arrives through showSuccess or showError. pageIndex moves only when a page arrives, so a second
 * loadEvaluations before the answer asks for the same page again.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;
import com.solmelin.homeschool.classroom.NoticeCommentPresenter;
import com.solmelin.homeschool.callback.NoticeCommentView;
import com.solmelin.homeschool.ui.callback.NoticeEvaluationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//通知评论
public class NoticeEvaluationPresenter implements NoticeCommentView {
    private int pageIndex = 0, pageSize = 20;
    private NoticeEvaluationView view;
    private NoticeCommentPresenter model;
    private List<NoticeEvaluationInfoBean> evaluations;

    public NoticeEvaluationPresenter(NoticeEvaluationView view) {
        this.view = view;
        model = new NoticeCommentPresenter(this);
        evaluations = new ArrayList<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onEvaluationsLoaded(int total, List<NoticeEvaluationInfoBean> evaluations) {
        pageIndex++;
        this.evaluations.addAll(evaluations);
        // The view gets every page so far (the parameter holds only this page).
        view.showEvaluations(this.evaluations);
    }

    public void loadEvaluations(Boolean isClearing, String noticeId, String classId) {
        // Clearing empties the collected comments in place and restarts at offset 0.
        if (isClearing) {
            evaluations.clear();
            pageIndex = 0;
        }
//        参数：（包括start，limit，noticeId，classId）；
        Map<String, String> params = new HashMap<>();
        // start is an item offset, not a page number: after two pages pageIndex is 2, so start is
        // 2 * 20 = 40.
        params.put("start", pageIndex * pageSize + "");
        params.put("limit", pageSize + "");
        params.put("noticeId", noticeId);
        params.put("classId", classId);

        model.loadComments(params);
    }

    public void submitEvaluation(String mNoticeId, String content) {
        // 参数：（包括noticeId，content）；
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", mNoticeId);
        params.put("content", content);
        // The comment result comes back through showSuccess, not through onEvaluationsLoaded, so
        // the shown list is not reloaded here.
        model.addComment(params);
    }

    @Override
    public void showSuccess(int error, String msg) {
        // Only the message reaches the view; the code argument is dropped.
        view.showEvaluationMessage(msg);
    }
}
