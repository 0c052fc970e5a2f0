/*
 * Stores the subject list fetched by SubjectListRequest in the local database, then hands the list
 * to the view, or shows the server message with code 2.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.database.DbHelper;

import java.util.List;
import java.util.Map;

class SubjectListCallback implements ResponseListener {
    final SubjectListRequest owner;
    /**
     * Holds the original request map so its isfresh entry can be read when the reply arrives. The
     * map is raw, so the value needs a cast.
     */
    final Map params;

    SubjectListCallback(SubjectListRequest owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onResponse(String result) {
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            List<WorkSubjectBean> beans = JSON.parseArray(owner.parser.getData(), WorkSubjectBean.class);
            try {
                // An isfresh value of "0" wipes every cached subject first, so the table holds
                // only this reply. Any other value keeps the old rows and adds the new ones. The
                // entry must be present.
                if(((String)params.get("isfresh")).equals("0")){
                    DbHelper.deleteAll(WorkSubjectBean.class);
                }
                if (beans != null && !beans.isEmpty()) {
                    // A null or empty list saves nothing, so after a "0" wipe the cache is left
                    // empty.
                    DbHelper.saveAll(beans);
                }
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
            // The view gets a second parse of the data rather than the saved beans. It is notified
            // even when the database step failed.
            owner.view.onResult(0, JSON.parseArray(owner.parser.getData(), WorkSubjectBean.class));
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
