package com.solmelin.homeschool.classroom;

import com.a.a.a_2;
import com.a.a.e_2;
import com.solmelin.homeschool.net.ResponseListener;

class FilePreUrlCallback implements ResponseListener {
    final UserIcoPresenter presenter;

    FilePreUrlCallback(UserIcoPresenter userIcoPresenter) {
        presenter = userIcoPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            try {
                e_2 obj = a_2.b(presenter.response.getData());
                presenter.view.showPreUrl(obj.c("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
