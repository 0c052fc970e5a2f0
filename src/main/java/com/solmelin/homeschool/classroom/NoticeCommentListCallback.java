package com.solmelin.homeschool.classroom;

import com.a.a.a_2;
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
            List<NoticeEvaluationInfoBean> beans = a_2.b(presenter.response
                    .getData(), NoticeEvaluationInfoBean.class);
            presenter.view.showComments(0, beans);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
