/*
 * Callbacks for a loaded CityBean list and for a saved school's id string.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.CityBean;

import java.util.List;

public interface SchoolSelectContract extends ResultCallback {
	void onCitiesLoaded(List<CityBean> list);
	void onSchoolSaved(String schoolId);
}
