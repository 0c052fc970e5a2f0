/*
 * Lets the user pick a province and city, pages through that city's schools 20 at a time, and
 * sends a request to join a class, with results shown in a SchoolView. init loads the city tree,
 * onCitiesLoaded stores it and setSelection records the chosen indices; only after that can
 * loadSchools or getCityLabel run. JoinClassPresenter receives this presenter as its callback.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;
import com.solmelin.homeschool.classroom.JoinClassPresenter;
import com.solmelin.homeschool.callback.JoinClassView;
import com.solmelin.homeschool.ui.callback.SchoolView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校列表逻辑
 *
 */
public class SchoolListPresenter implements JoinClassView {
    private JoinClassPresenter model;
    private List<SchoolBean> schools;
    private SchoolView view;
    private List<CityBean> cities;
    private Map<String, String> listParams;
    private Map<String, String> joinParams;
    private int page = 0;
    /**
     * Index into cities for the province, while city is an index into that province's list. Both
     * start at 0.
     */
    private int province;
    private int city;

    public SchoolListPresenter(SchoolView view) {
        this.view = view;
        this.schools = new ArrayList<>();
        this.model = new JoinClassPresenter(this);
        listParams = new HashMap<>();
        joinParams = new HashMap<>();
    }

    public String getSchoolId(int position) {
        return schools.get(position).getId();
    }

    public void init() {
        model.loadCities();
    }

    /**
     * 城市下角标
     */
    public void setSelection(int p, int position) {
        this.province = p;
        this.city = position;
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onJoinApplied(String msg) {
        view.showJoinResult(msg);
    }

    /**
     * 申请加入班级
     */
    public void applyJoinClass(String classId, String account) {
        joinParams.put("classId", classId);
        joinParams.put("userId", account);
        model.applyJoinClass(joinParams);
    }

    @Override
    public void onCitiesLoaded(List<CityBean> citys) {
        this.cities = citys;
        view.showSchoolCities(cities);
    }

    /**
     * 学校列表
     */
    public void loadSchools(boolean isClear) {
        if (isClear) {
            schools.clear();
            page = 0;
        }
        // cities is null until onCitiesLoaded runs, so calling this earlier throws
        // NullPointerException. An index beyond the lists throws IndexOutOfBoundsException.
        listParams.put("provinceId", cities.get(province).getId());
        listParams.put("cityId", cities.get(province).getList().get(city).getId());
        // Page 2 sends start=40.
        listParams.put("start", page * 20 + "");
        listParams.put("limit", "20");
        model.querySchoolList(listParams);
    }

    /**
     * 省市级联
     */
    public String getCityLabel() {
        // Joins the province name and the region name with three spaces.
        return cities.get(province).getName() + "   " + cities.get(province).getList().get(city).getRegionName();
    }

    @Override
    public void onLoadSuccess(List<SchoolBean> listSchools) {
        // Appends the page, so the view always gets every school loaded since the last clear.
        page++;
        schools.addAll(listSchools);
        view.onRefreshResult(schools);
    }

}
