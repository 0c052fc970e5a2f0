/*
 * Turns a successful summary notice reply into one NoticeBean for the view. A failed reply gives
 * code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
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
            // The data is parsed as a single JSON object, not an array. The "list" in the endpoint
            // name does not change that.
            presenter.view.onNoticeLoaded(0, JSON.parseObject(
                    presenter.response.getData().toString(),
                    NoticeBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
