/*
 * Finishes mobile login for LoginRequest. On success it starts the city loader and maps the data
 * object to a UserInfoBean for the view; on failure it shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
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
            // The city load is started on every successful login, before the view receives the
            // user.
            owner.cityLoader.load();
            UserInfoBean bean = JSON.parseObject(owner.parser.getData(), UserInfoBean.class);
            owner.view.onUserInfoLoaded(bean);
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
