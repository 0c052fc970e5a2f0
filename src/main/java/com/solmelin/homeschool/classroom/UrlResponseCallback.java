package com.solmelin.homeschool.classroom;

import com.a.a.e_2;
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
                e_2 obj = com.a.a.a_2.b(owner.response.getData());
                owner.view.onUploadUrl(obj.c("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.view.onResult(2, owner.response.getMsg());
        }
    }
}
