package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesInfoBean;

class ClassListCallback implements ResponseListener {
    final HomeworkRequest owner;

    ClassListCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onSuccess(0, com.a.a.a_2.b(owner.parser.getData(), ClassesInfoBean.class));
        } else {
            owner.view.onResult(2, owner.parser.getMsg());
        }
    }
}
