/*
 * Turns a getUserClassList reply for HomeworkRequest into ClassesInfoBean items for the view, or
 * shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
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
            // The data field must be a JSON array; fastjson maps each element to a
            // ClassesInfoBean, and "[]" gives an empty list.
            owner.view.onClassesLoaded(0, JSON.parseArray(owner.parser.getData(), ClassesInfoBean.class));
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
