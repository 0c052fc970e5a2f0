/*
 * Supports choosing a school. loadCities asks a CityLoader that calls back into this presenter as
 * its listener, and the city list is forwarded to the view. addSchool posts to the Site module,
 * and AddSchoolCallback reports the new school's id.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.CityListListener;
import com.solmelin.homeschool.net.CityLoader;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.callback.SchoolSelectContract;

import java.util.List;
import java.util.Map;

public class SchoolPresenter implements CityListListener {

    private ServerClient apiClient;
    SchoolSelectContract view;
    ApiResponse response;
    private CityLoader cityLoader;

    public SchoolPresenter(SchoolSelectContract view) {
        this.view = view;
        apiClient = new ServerClient();
        response = new ApiResponse();
        cityLoader = new CityLoader();
        // Registering this presenter as the listener before any load is what routes onCitiesLoaded
        // results back here and on to the view.
        cityLoader.setListener(this);
    }

    public void loadCities() {

        cityLoader.load();
    }

    @Override
    public void onCitiesLoaded(List<CityBean> cities) {
        view.onCitiesLoaded(cities);
    }

    public void addSchool(Map<String,String> params){

        apiClient.callApi(params,"Site","addSchool",new AddSchoolCallback(this));
    }

}
