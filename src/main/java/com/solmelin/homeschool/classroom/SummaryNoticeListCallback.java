package com.solmelin.homeschool.classroom;

import com.a.a.a_2;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.NoticeBean;

class SummaryNoticeListCallback implements ResponseListener {
    final SummaryNoticePresenter presenter;

    SummaryNoticeListCallback(SummaryNoticePresenter summaryNoticePresenter) {
        presenter = summaryNoticePresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.showSummaryNotice(0, a_2.a(
                    presenter.response.getData().toString(),
                    NoticeBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
