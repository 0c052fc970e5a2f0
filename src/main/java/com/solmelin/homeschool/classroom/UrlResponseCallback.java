/*
 * Extracts an upload address for HomeworkNoticePresenter from the url field of the reply's data
 * object, using the presenter's response and view fields.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmelin.homeschool.net.ResponseListener;

class UrlResponseCallback implements ResponseListener {
    final HomeworkNoticePresenter owner;

    UrlResponseCallback(HomeworkNoticePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.response.parse(result);
        if (owner.response.isSuccess()) {
            try {
                JSONObject obj = JSON.parseObject(owner.response.getData());
                // fastjson's getString gives null for a missing url, and that null is passed on.
                // Data that cannot be parsed as an object is caught and logged without notifying
                // the view.
                owner.view.onUploadUrl(obj.getString("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }
}
