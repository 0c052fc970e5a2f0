package com.solmelin.homeschool.classroom;

import com.a.a.a_2;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.event.SchoolBean;

import java.util.List;

class SchoolSelectCallback implements ResponseListener {
    final SchoolSelectPresenter presenter;

    SchoolSelectCallback(SchoolSelectPresenter schoolSelectPresenter) {
        presenter = schoolSelectPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            List<SchoolBean> schoolBeanList = a_2.b(
                    presenter.response.getData(), SchoolBean.class);
            presenter.view.showSchools(schoolBeanList);
        } else {
            presenter.view.showSchools(null);
        }
    }
}
