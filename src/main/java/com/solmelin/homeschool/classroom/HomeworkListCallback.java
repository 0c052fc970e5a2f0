/*
 * Delivers the homework list for HomeworkRequest as WorkInfoBean items, unwrapping arrays that
 * arrive as quoted strings.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.WorkInfoBean;

import java.util.ArrayList;

class HomeworkListCallback implements ResponseListener {
    final HomeworkRequest owner;

    HomeworkListCallback(HomeworkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            // An exact "[]" short-circuits to a new empty list and skips the string rewriting; any
            // other spelling of an empty array takes the parsing branch.
            if (owner.parser.getData().equals("[]")) {
                owner.view.onResult(0, new ArrayList<WorkInfoBean>());
            } else {
                // Unwrap arrays that the server sends as quoted, escaped strings
                String results = owner.parser.getData().replace("\\", "").toString()
                        .replace("\"[", "[").toString()
                        .replace("]\"", "]").toString();
                // For example, [{"imgs":"[\"x\"]"}] becomes [{"imgs":"["x"]"}] and then
                // [{"imgs":["x"]}]. Only array wrappers are unwrapped here, while the done list
                // also unwraps objects.
                owner.view.onResult(0, JSON.parseArray(results, WorkInfoBean.class));
            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
