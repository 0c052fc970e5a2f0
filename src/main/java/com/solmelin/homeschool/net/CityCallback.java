/*
 * Handles one province's city-list reply and drives the sequential crawl. It appends a CityBean
 * and advances the loader's provinceIndex. It then either requests the next province or, after the
 * last one, writes the whole list to city.java and notifies the listener. It mutates CityLoader's
 * fields directly, so every reply depends on the previous one having been processed.
 */
package com.solmelin.homeschool.net;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.ProvinceBean;
import com.solmelin.homeschool.util.FileUtils;

class CityCallback implements ResponseListener {

    final CityLoader loader;
    final String provinceId;
    final int provinceIndex;

    CityCallback(CityLoader loader, String provinceId, int provinceIndex) {
        this.loader = loader;
        this.provinceId = provinceId;
        this.provinceIndex = provinceIndex;
    }

    @Override
    public void onResponse(String data) {
        //如果成功则继续获取下一个省份
        loader.response.parse(data);
        // A failed reply ends the chain here with no callback, leaving the list partial and no
        // file saved.
        if (loader.response.isSuccess()) {
            CityBean city = new CityBean();
            city.setId(provinceId);
            city.setName(loader.provinces.get(provinceIndex).getRegionName());
            city.setList(JsonUtil.parseList(loader.response.getData(), ProvinceBean.class));
            loader.cities.add(city);
            loader.provinceIndex++;
            // With 3 provinces, for example, the third success raises provinceIndex to 3 and ends
            // the crawl.
            if (loader.provinceIndex == loader.provinces.size()) {
                //保存城市列表到文件
                FileUtils.saveFile("city.java", JsonUtil.toJson(loader.cities).getBytes());
                if (loader.listener != null) {
                    loader.listener.onCitiesLoaded(loader.cities);
                }
            } else {
                String proId = loader.provinces.get(loader.provinceIndex).getId();
                loader.loadCities(loader.provinceIndex, proId);
            }
        }
    }
}
