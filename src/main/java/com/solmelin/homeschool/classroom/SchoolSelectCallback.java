/*
 * Gives school search results to the school picker. On failure it passes null to onSchoolsLoaded
 * rather than calling showError, so the view must treat null as a failed load.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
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
            // The data field must be a JSON array of SchoolBean objects.
            List<SchoolBean> schoolBeanList = JSON.parseArray(
                    presenter.response.getData(), SchoolBean.class);
            presenter.view.onSchoolsLoaded(schoolBeanList);
        } else {
            presenter.view.onSchoolsLoaded(null);
        }
    }
}
