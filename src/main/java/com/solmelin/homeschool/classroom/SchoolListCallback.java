package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.event.SchoolBean;

import com.a.a.a_2;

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
            List<SchoolBean> schoolBeanList = a_2.b(
                    presenter.response.getData(), SchoolBean.class);
            presenter.view.showSchools(schoolBeanList);
        }
    }
}
