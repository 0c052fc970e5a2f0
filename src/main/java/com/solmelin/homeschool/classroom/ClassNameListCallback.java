/*
 * Handles the reply to ClassJoinPresenter's class name request, using that presenter's shared
 * response parser and its view.
 */
package com.solmelin.homeschool.classroom;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesNameBean;

import java.util.List;

/**
 * On success, maps the data payload to a list of ClassesNameBean for the view. On failure, shows
 * the server message.
 */
class ClassNameListCallback implements ResponseListener {

    final ClassJoinPresenter owner;

    ClassNameListCallback(ClassJoinPresenter classJoinPresenter) {
        owner = classJoinPresenter;
    }

    @Override
    public void onResponse(String response) {
        // Parsing first fills owner.response, which the success check, the data and the message
        // all read. Whatever parseList returns goes to the view unchecked.
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            List<ClassesNameBean> classesNameBeanList = JsonUtil.parseList(owner.response.getData(), ClassesNameBean.class);
            owner.view.onLoadSuccess(classesNameBeanList);
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
