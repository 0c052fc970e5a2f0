/*
 * Reports the result of changing class or school info. A successful reply holds an integer "stat".
 * Stat 0 becomes a "changed" message, -1 means the class was not self-created, and -2 means the
 * school was not self-created.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolInfoCallback implements ResponseListener {
    final SchoolInfoPresenter presenter;

    SchoolInfoCallback(SchoolInfoPresenter schoolInfoPresenter) {
        presenter = schoolInfoPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(presenter.response.getData());
                int stat = obj.getInt("stat");
                // Other stat values produce no view call.
                switch (stat) {
                    case 0:
                        presenter.view.onSuccess(0, "修改成功");
                        break;
                    case -1:
                        presenter.view.showError(2, "非自建班级");
                        break;
                    case -2:
                        presenter.view.showError(2, "非自建学校");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }

    }
}
