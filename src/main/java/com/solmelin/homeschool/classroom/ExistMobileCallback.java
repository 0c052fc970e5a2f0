/*
 * Answers whether a mobile number already exists for MobileVerifyRequest by reading the exist
 * field of the reply's data object.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

import org.json.JSONObject;

class ExistMobileCallback implements ResponseListener {
    final MobileVerifyRequest owner;

    ExistMobileCallback(MobileVerifyRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            try {
                JSONObject object = new JSONObject(owner.parser.getData());
                // Only the string "0" reports true; any other value, such as "1", reports false.
                if ("0".equals(object.getString("exist"))) {
                    owner.view.onExistMobile(true);
                } else {
                    owner.view.onExistMobile(false);
                }
            } catch (org.json.JSONException e) {
                // A missing exist field or malformed data ends here, and the view gets neither
                // result nor error.
                e.printStackTrace();
            }
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
