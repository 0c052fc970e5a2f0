/*
 * Parses the class list reply for ClassRelayRequest into its shared parser. It then sends a
 * ClassesInfoBean array to the view's onLoadSuccess with code 0, or shows the message as error
 * kind 2.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesInfoBean;

class RelayUserClassListCallback implements ResponseListener {
    final ClassRelayRequest owner;

    RelayUserClassListCallback(ClassRelayRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onLoadSuccess(0, JSON.parseArray(owner.parser.getData(), ClassesInfoBean.class));
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
