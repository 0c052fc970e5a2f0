/*
 * Evaluation list refreshes, a separate evaluation list and a message string, with failures
 * through onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;

import java.util.List;

public interface NoticeEvaluationView extends ListRefreshView<NoticeEvaluationInfoBean> {
    void showEvaluations(List<NoticeEvaluationInfoBean> list);

    void showEvaluationMessage(String message);
}
