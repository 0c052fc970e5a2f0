/*
 * Extracts a file preview address from a successful reply and passes it to the view. A failed
 * reply gives code 2 and the server message.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
                // The data must be a JSON object. Its "url" field is passed on, and any parse
                // error is only printed, so the view gets no call.
                JSONObject obj = JSON.parseObject(presenter.response.getData());
                presenter.view.showPreUrl(obj.getString("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
