/*
 * Reports the outcome of a request to join a class. A successful reply carries a JSON object whose
 * integer "stat" field gives the business result. That result is turned into a message for the
 * view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyJoinClassCallback implements ResponseListener {
    final JoinClassPresenter presenter;

    ApplyJoinClassCallback(JoinClassPresenter joinClassPresenter) {
        presenter = joinClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(presenter.response.getData());
                // Stat 0 means the application was filed. -1 means the user already belongs to the
                // class, and -2 means an application is already pending. Any other value leaves
                // the view uncalled.
                int stat = obj.getInt("stat");
                switch (stat) {
                    case 0:
                        presenter.view.onJoinApplied("申请成功");
                        break;
                    case -1:
                        presenter.view.showError(2, "您已经是该班成员");
                        break;
                    case -2:
                        presenter.view.showError(2, "您已申请加入该班级 ");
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
