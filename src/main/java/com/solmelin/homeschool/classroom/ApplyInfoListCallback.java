/*
 * Turns the reply for the pending join-application list into beans for the view. On failure the
 * view instead gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.NoticeSysInfoBean;

class ApplyInfoListCallback implements ResponseListener {
    final ApplyInfoPresenter presenter;

    ApplyInfoListCallback(ApplyInfoPresenter applyInfoPresenter) {
        presenter = applyInfoPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            // The data field must be a JSON array. Each element is mapped to a NoticeSysInfoBean,
            // and the list is passed with code 0.
            presenter.view.onNoticeSysLoaded(0, JSON.parseArray(
                    presenter.response.getData(), NoticeSysInfoBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
