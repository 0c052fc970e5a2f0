/*
 * Presenter for the join-class flow: loading the city and area list, searching schools, and
 * applying to join a class. It registers itself as the CityLoader listener in the constructor, so
 * city results come back through onCitiesLoaded and are passed straight to the view. Server calls
 * share one ApiResponse that each callback parses into.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.CityListListener;
import com.solmelin.homeschool.net.CityLoader;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.callback.JoinClassView;

import java.util.List;
import java.util.Map;

public class JoinClassPresenter implements CityListListener {

    JoinClassView view;
    private ServerClient http;
    ApiResponse response;

    private CityLoader cityLoader;

    public JoinClassPresenter(JoinClassView view) {
        this.view = view;
        http = new ServerClient();
        response = new ApiResponse();
        cityLoader = new CityLoader();
        // Without this registration, loadCities would finish with no one to tell the view.
        cityLoader.setListener(this);
    }

    /**
     * 加载城市区域数据
     */
    public void loadCities() {
        cityLoader.load();
    }

    @Override
    public void onCitiesLoaded(List<CityBean> cities) {
        // Forwards the loaded city list unchanged.
        view.onCitiesLoaded(cities);
    }

    /**
     * SchoolListCallback passes the school beans to the view's onLoadSuccess.
     */
    public void querySchoolList(Map<String, String> params) {
        http.callApi(params, "Site", "getSchoolList", new SchoolListCallback(this));
    }

    /**
     * 申请加入班级
     */
    public void applyJoinClass(Map<String, String> params) {
        http.callApi(params, "Notice", "applyJoinClass", new ApplyJoinClassCallback(this));
    }
}
