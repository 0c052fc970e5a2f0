package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.UserInfoBean;

class LoginCallback implements ResponseListener {
    final LoginRequest owner;

    LoginCallback(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.store.load();
            UserInfoBean bean = com.a.a.a_2.a(owner.parser.getData(), UserInfoBean.class);
            owner.view.onLoginSuccess(bean);
        } else {
            owner.view.onResult(2, owner.parser.getMsg());
        }
    }
}
