/*
 * School list refreshes, a join result message and a city list, plus onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;

import java.util.List;

public interface SchoolView extends ListRefreshView<SchoolBean> {

    void showJoinResult(String message);

    void showSchoolCities(List<CityBean> list);
}
