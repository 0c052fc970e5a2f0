package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class SetReadStatusCallback implements ResponseListener {
    final HomeworkRequest owner;

    SetReadStatusCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onResult(0);
        } else {
            owner.view.onResult(2, owner.parser.getMsg());
        }
    }
}
