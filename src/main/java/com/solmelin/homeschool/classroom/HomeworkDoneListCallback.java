package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.WorkFinshInfoBean;

class HomeworkDoneListCallback implements ResponseListener {
    final HomeworkDoneListRequest owner;

    HomeworkDoneListCallback(HomeworkDoneListRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            // Unwrap objects and arrays that the server sends as quoted, escaped strings
            String results = owner.parser.getData().replace("\\", "").toString()
                    .replace("\"{", "{").toString()
                    .replace("}\"", "}").toString()
                    .replace("\"[", "[").toString()
                    .replace("]\"", "]").toString();
            owner.view.onResult(0, com.a.a.a_2.b(results, WorkFinshInfoBean.class));
        } else {
            owner.view.onResult(2, owner.parser.getMsg());
        }
    }
}
