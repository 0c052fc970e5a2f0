/*
 * Delivers a homework rate list for HomeworkRateRequest as WorkTopSpotInfoBean items, or shows the
 * server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;

import java.util.ArrayList;

class HomeworkRateCallback implements ResponseListener {
    final HomeworkRateRequest owner;

    HomeworkRateCallback(HomeworkRateRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            // An exact "[]" yields a new empty list without parsing; any other data is parsed as
            // it is, with no unwrapping of quoted values.
            if (owner.parser.getData().equals("[]")) {
                owner.view.onResult(0, new ArrayList<WorkTopSpotInfoBean>());
            } else {
                owner.view.onResult(0, JSON.parseArray(owner.parser.getData(), WorkTopSpotInfoBean.class));
            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
