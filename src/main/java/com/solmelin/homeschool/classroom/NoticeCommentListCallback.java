/*
 * Turns a successful notice comment list reply into NoticeEvaluationInfoBean objects and passes
 * them to the view with code 0. A failed reply gives code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;

import java.util.List;

class NoticeCommentListCallback implements ResponseListener {
    final NoticeCommentPresenter presenter;

    NoticeCommentListCallback(NoticeCommentPresenter noticeCommentPresenter) {
        presenter = noticeCommentPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            // The data field must be a JSON array; each element becomes one bean.
            List<NoticeEvaluationInfoBean> beans = JSON.parseArray(presenter.response
                    .getData(), NoticeEvaluationInfoBean.class);
            presenter.view.onEvaluationsLoaded(0, beans);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
