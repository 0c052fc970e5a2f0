/*
 * Handles the class list reply for UserClassListPresenter. It parses the reply into the
 * presenter's shared response object, stores the classes in the local database on success, and
 * then hands the list to the view. The request params are kept so the reply can tell whether the
 * stored classes should be replaced.
 */
package com.solmelin.homeschool.classroom;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.database.DbHelper;

import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

class CachingUserClassListCallback implements ResponseListener {

    final UserClassListPresenter owner;
    /**
     * Raw Map, so the value is read back with a String cast.
     */
    final Map params;

    CachingUserClassListCallback(UserClassListPresenter userClassListPresenter, Map<String, String> params) {
        owner = userClassListPresenter;
        this.params = params;
    }

    @Override
    public void onResponse(String response) {
        // The owner's response object is reused, so its state reflects whichever reply was parsed
        // last.
        owner.response.parse(response);
        if (!owner.response.isSuccess()) {
            owner.view.showError(2, owner.response.getMsg());
        } else {
            List<ClassesInfoBean> classesInfoBeanList = JsonUtil.parseList(owner.response.getData(), ClassesInfoBean.class);
            try {
                // "isfresh" of "0" clears the stored classes before the new ones are saved
                String isfresh = (String) params.get("isfresh");
                // params must hold a String under "isfresh", because the value is compared without
                // a null check.
                if (isfresh.equals("0")) {
                    DbHelper.deleteAll(ClassesInfoBean.class);
                }
                // With a null or empty list nothing is saved, so "isfresh" of "0" leaves the
                // stored table empty.
                if (classesInfoBeanList != null && !classesInfoBeanList.isEmpty()) {
                    DbHelper.saveAll(classesInfoBeanList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The view gets the parsed list even when storing failed, and the list may be null or
            // empty.
            owner.view.showClassList(classesInfoBeanList);
        }

    }

}
