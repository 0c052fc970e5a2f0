/*
 * Loads the list of finished homework for HomeworkDoneListRequest. Nested JSON that arrives as
 * strings is flattened before fastjson maps it to WorkFinshInfoBean items.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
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
            // For example, the data [{"a":"{\"b\":1}"}] loses its backslashes to become
            // [{"a":"{"b":1}"}], then the quotes around the braces are removed, giving
            // [{"a":{"b":1}}]. Every backslash is removed, including those inside ordinary text
            // values.
            owner.view.onWorkFinishLoaded(0, JSON.parseArray(results, WorkFinshInfoBean.class));
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
