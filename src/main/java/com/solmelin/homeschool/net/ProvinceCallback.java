/*
 * Starts the city crawl once the province list arrives: it resets the loader's city list, stores
 * the provinces and requests the cities of the first province.
 */
package com.solmelin.homeschool.net;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.bean.ProvinceBean;

import java.util.ArrayList;

class ProvinceCallback implements ResponseListener {

    final CityLoader loader;

    ProvinceCallback(CityLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(String data) {
        loader.response.parse(data);
        if (loader.response.isSuccess()) {
            loader.cities = new ArrayList<>();
            loader.provinces = JsonUtil.parseList(loader.response.getData(), ProvinceBean.class);
            // An empty province list makes get(0) throw IndexOutOfBoundsException.
            loader.loadCities(0, loader.provinces.get(0).getId());
        }
    }
}
