package com.solmelin.homeschool.classroom;

import com.a.a.a_2;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ReadInfoBean;

class HomeworkReadStatCallback implements ResponseListener {
    final ReadStatPresenter presenter;

    HomeworkReadStatCallback(ReadStatPresenter readStatPresenter) {
        presenter = readStatPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.showReadStats(0, a_2.a(
                    presenter.response.getData(), ReadInfoBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
