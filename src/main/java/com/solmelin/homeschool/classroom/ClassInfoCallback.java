/*
 * Handles the class-info reply. A successful data payload is mapped by JsonUtil into a
 * ClassesDetailBean and passed to the view's onDetailLoaded; otherwise the server message is
 * shown.
 */
package com.solmelin.homeschool.classroom;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesDetailBean;

class ClassInfoCallback implements ResponseListener {

    final ClassroomDetailPresenter owner;

    ClassInfoCallback(ClassroomDetailPresenter classroomDetailPresenter) {
        owner = classroomDetailPresenter;
    }

    @Override
    public void onResponse(String response) {
        // This is the detail presenter's single ApiResponse, which its other callbacks also parse
        // into, so the result is read right after parsing.
        owner.response.parse(response);
        if (owner.response.isSuccess()) {
            //处理获取的班级信息
            ClassesDetailBean classesDetailBean = JsonUtil.parseObject(owner.response.getData(), ClassesDetailBean.class);
            owner.view.onDetailLoaded(classesDetailBean);

        } else {
            owner.view.showError(2, owner.response.getMsg());
        }
    }


}
