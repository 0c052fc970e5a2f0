/*
 * Callbacks for loaded CityBean and SchoolBean lists, plus the inherited showError for failures.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;

import java.util.List;

public interface SchoolContract extends ResultCallback {
	void onCitiesLoaded(List<CityBean> list);
    void onSchoolsLoaded(List<SchoolBean> list);
}
