/*
 * Gives the school search results to the join-class view. A successful reply's data array is
 * mapped to SchoolBean objects and passed to onLoadSuccess. On failure the view gets code 2 and
 * the server message.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.event.SchoolBean;

import com.alibaba.fastjson.JSON;

import java.util.List;

class SchoolListCallback implements ResponseListener {
    final JoinClassPresenter presenter;

    SchoolListCallback(JoinClassPresenter joinClassPresenter) {
        presenter = joinClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            List<SchoolBean> schoolBeanList = JSON.parseArray(
                    presenter.response.getData(), SchoolBean.class);
            presenter.view.onLoadSuccess(schoolBeanList);
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
