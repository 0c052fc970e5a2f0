/*
 * Handles the classmate-list reply. On success JsonUtil turns the data into a list of
 * ClassesDeatilPeopleBean for the view's onLoadSuccess; otherwise the server message is shown.
 */
package com.solmelin.homeschool.classroom;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;

import java.util.List;

class ClassmateListCallback implements ResponseListener {

    final ClassroomDetailPresenter owner;

    ClassmateListCallback(ClassroomDetailPresenter classroomDetailPresenter) {
        owner = classroomDetailPresenter;
    }

    @Override
    public void onResponse(String response) {
        // The reply is parsed into the detail presenter's shared response first, because
        // isSuccess, getData and getMsg read from it.
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            List<ClassesDeatilPeopleBean> classesDeatilPeopleBeens = JsonUtil.parseList(owner.response.getData(), ClassesDeatilPeopleBean.class);
            owner.view.onLoadSuccess(classesDeatilPeopleBeens);
        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
