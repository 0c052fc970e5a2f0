/*
 * Presenter for picking a school. It loads the city list through CityLoader and searches schools
 * through the Site module. It registers itself as the CityLoader listener in the constructor, so
 * city results pass through onCitiesLoaded to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.CityListListener;
import com.solmelin.homeschool.net.CityLoader;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.callback.SchoolContract;

import java.util.List;
import java.util.Map;

public class SchoolSelectPresenter implements CityListListener {

    private ServerClient http;
    SchoolContract view;
    ApiResponse response;

    private CityLoader cityLoader;

    public SchoolSelectPresenter(SchoolContract view) {
        this.view = view;
        http = new ServerClient();
        cityLoader = new CityLoader();
        response = new ApiResponse();
        // The listener must be registered before loadCities is called, or the view never learns
        // the result.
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
        view.onCitiesLoaded(cities);
    }

    /**
     * Same endpoint as JoinClassPresenter's school query, but failures reach the view as a null
     * list.
     */
    public void loadSchools(Map<String, String> params) {
        http.callApi(params, "Site", "getSchoolList", new SchoolSelectCallback(this));
    }
}
