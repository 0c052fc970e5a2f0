/*
 * Drives a school picker. loadCities fetches the province list, each province holding its cities,
 * and onCitiesLoaded stores and shows it. selectRegion records a province and city index, and
 * loadSchools then requests schools for that pair in pages of 20. onSchoolsLoaded appends each
 * page and shows the growing list. Cities must be loaded before loadSchools or getCityLabel, since
 * both index into them.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.event.SchoolBean;
import com.solmelin.homeschool.classroom.SchoolSelectPresenter;
import com.solmelin.homeschool.callback.SchoolContract;
import com.solmelin.homeschool.ui.callback.SchoolCityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//学校列表
public class SchoolPresenter implements SchoolContract {
    /**
     * The indexes default to 0, so without selectRegion the first province and its first city are
     * used.
     */
    private int pageIndex = 0, provinceIndex = 0, cityIndex = 0;
    private SchoolCityView view;
    private SchoolSelectPresenter model;
    private List<SchoolBean> schools;
    private List<CityBean> cities;
    private Map<String, String> params;

    public SchoolPresenter(SchoolCityView view) {
        this.view = view;
        schools = new ArrayList<>();
        cities = new ArrayList<>();
        model = new SchoolSelectPresenter(this);
        params = new HashMap<>();
    }


    public void loadCities() {
        model.loadCities();
    }

    public void loadSchools(boolean isRefreshing) {
        // 参数：（0：省id，1：市id，2：每页显示多少条，3：请求第几条）；
        if (isRefreshing) {
            // Changing the region leaves pageIndex and the list as they are; only isRefreshing
            // resets them.
            schools.clear();
            pageIndex = 0;
        }
        // onCitiesLoaded must have run and the selectRegion indexes must be in range, or get
        // throws.
        params.put("provinceId", cities.get(provinceIndex).getId());
        params.put("cityId", cities.get(provinceIndex).getList().get(cityIndex).getId());
        // start is an item offset: on the third page pageIndex is 2, giving 40.
        params.put("start", pageIndex * 20 + "");
        params.put("limit", "20");
        model.loadSchools(params);
    }

    @Override
    public void onCitiesLoaded(List<CityBean> cities) {
        this.cities = cities;
        view.showCityList(this.cities);
    }

    @Override
    public void onSchoolsLoaded(List<SchoolBean> schools) {

        // A null page leaves pageIndex and the list unchanged, but the view is still refreshed
        // with what is held.
        if (null != schools) {
            pageIndex++;
            this.schools.addAll(schools);
        }
        view.onRefreshResult(this.schools);
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    /**
     * Only stores the indexes; they are read by the next loadSchools or getCityLabel.
     */
    public void selectRegion(int mProvinceIndex, int mCityIndex) {
        this.provinceIndex = mProvinceIndex;
        this.cityIndex = mCityIndex;
    }


    public String getSchoolId(int position) {
        // position indexes the accumulated list, so it matches the list last passed to
        // onRefreshResult.
        return this.schools.get(position).getId();
    }

    public String getSchoolName(int position) {
        return this.schools.get(position).getSiteName();
    }

    public String getCityLabel() {
        // Province name and city region name, separated by three spaces.
        return cities.get(provinceIndex).getName() + "   " +
                cities.get(provinceIndex).getList().get(cityIndex).getRegionName();
    }
}
