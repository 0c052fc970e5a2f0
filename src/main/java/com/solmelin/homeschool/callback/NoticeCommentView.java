/*
 * Callbacks for a NoticeEvaluationInfoBean list tagged by mode and for a coded success message.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;

import java.util.List;

public interface NoticeCommentView extends ResultCallback {
    void onEvaluationsLoaded(int mode, List<NoticeEvaluationInfoBean> list);
    void showSuccess(int code, String msg);
}
