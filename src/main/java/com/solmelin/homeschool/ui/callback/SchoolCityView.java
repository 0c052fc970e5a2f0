/*
 * School list refreshes plus a separate CityBean list, with failures through onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;

import java.util.List;

public interface SchoolCityView extends ListRefreshView<SchoolBean>  {

    void showCityList(List<CityBean> city);
}
