/*
 * Turns a successful reply into a list of ClassesInfoBean for the view with code 0. The data field
 * must be a JSON array. On failure the view gets code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesInfoBean;

class UserClassListCallback implements ResponseListener {
    final NoticeClassPresenter presenter;

    UserClassListCallback(NoticeClassPresenter noticeClassPresenter) {
        presenter = noticeClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            presenter.view.onClassesLoaded(0, JSON.parseArray(
                    presenter.response.getData(), ClassesInfoBean.class));
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
