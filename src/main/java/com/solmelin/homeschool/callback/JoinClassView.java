/*
 * Callbacks for loaded CityBean and SchoolBean lists and a join-applied message string.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;

import java.util.List;

public interface JoinClassView extends ResultCallback {
	void onCitiesLoaded(List<CityBean> list);
    void onLoadSuccess(List<SchoolBean> list);
    void onJoinApplied(String msg);
}
