/*
 * Turns a successful notice read-statistics reply into one ReadInfoBean, passed with code 0. A
 * failed reply gives code 2 and the server message. The view method is the same one the homework
 * statistics use.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ReadInfoBean;

class UserReadNoticeStatCallback implements ResponseListener {
    final ReadStatPresenter presenter;

    UserReadNoticeStatCallback(ReadStatPresenter readStatPresenter) {
        presenter = readStatPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onReadInfoLoaded(0, JSON.parseObject(
                    presenter.response.getData(), ReadInfoBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
