package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.CityBean;

import java.util.List;

/**
 * The new school's id and a CityBean list, plus the failure callback.
 */
public interface CityView extends RequestErrorCallback {

    void onSchoolSaved(String schoolId);

    void showCities(List<CityBean> cities);
}
