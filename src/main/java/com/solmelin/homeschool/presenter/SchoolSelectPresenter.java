/*
 * Adds a new school in a chosen province and city through SchoolPresenter and reports the saved
 * school id or an error to a CityView. loadCities must complete and store the tree through
 * onCitiesLoaded before getCityLabel or createSchool runs, because both index into that tree.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.classroom.SchoolPresenter;
import com.solmelin.homeschool.callback.SchoolSelectContract;
import com.solmelin.homeschool.ui.callback.CityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加学校的逻辑
 *
 */
public class SchoolSelectPresenter implements SchoolSelectContract {
    private SchoolPresenter model;
    private Map<String, String> params;
    private CityView view;
    /**
     * Null until onCitiesLoaded runs.
     */
    private List<CityBean> cities;

    public SchoolSelectPresenter(CityView view) {
        this.view = view;
        params = new HashMap<>();
        model = new SchoolPresenter(this);
    }

    /**
     * 省市级联
     */
    public String getCityLabel(int provincePos, int cityPos) {
        // provincePos picks a CityBean and cityPos an entry of its list. The label joins the two
        // names with three spaces.
        return cities.get(provincePos).getName() + "   "
				+ cities.get(provincePos).getList().get(cityPos).getRegionName();
    }

    public void loadCities() {
        model.loadCities();
    }

    /**
     * 添加学校
     */
    public void createSchool(int provincePos, int cityPos, String schoolName) {
        // The user id comes from the static MyApplication.userAccount, not from a parameter.
        params.put("userId", MyApplication.userAccount);
        params.put("schoolName", schoolName);
        // The province id comes from the CityBean at provincePos and the city id from its list
        // entry at cityPos. A null tree or an out-of-range position throws.
        params.put("provinceId", cities.get(provincePos).getId());
        params.put("cityId", cities.get(provincePos).getList().get(cityPos).getId());
        model.addSchool(params);
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onSchoolSaved(String schoolId) {
        view.onSchoolSaved(schoolId);
    }

    /**
     * 城市 callback
     */
    @Override
    public void onCitiesLoaded(List<CityBean> citys) {
        this.cities = citys;
        view.showCities(cities);
    }
}
