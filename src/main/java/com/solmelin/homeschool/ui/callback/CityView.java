package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.CityBean;

import java.util.List;

/**
 * City name text and a CityBean list, plus the failure callback.
 */
public interface CityView extends RequestErrorCallback {

    void showCityName(String info);

    void showCities(List<CityBean> cities);
}
