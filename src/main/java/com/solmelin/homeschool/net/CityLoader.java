/*
 * Supplies the province-and-city list, reading the city.java file when it exists. Otherwise it
 * crawls the server with one request for provinces, then one request per province, each issued
 * only after the previous reply. The package-private fields are the crawl state that
 * ProvinceCallback and CityCallback read and update in turn.
 */
package com.solmelin.homeschool.net;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.ProvinceBean;
import com.solmelin.homeschool.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLoader {

    List<CityBean> cities;
    CityListListener listener;
    private String cityJson;
    List<ProvinceBean> provinces;
    /**
     * Index of the province whose cities are being requested; only CityCallback advances it, after
     * each successful reply.
     */
    int provinceIndex = 0;
    private ServerClient client = new ServerClient();
    /**
     * One parser shared by both callbacks, which works because the crawl's requests are strictly
     * sequential and each reply is parsed before the next request is sent.
     */
    ApiResponse response = new ApiResponse();

    /**
     * 加载城市列表
     *
     * @param index      省份索引
     * @param provinceId 省份 id
     */
    final void loadCities(int index, String provinceId) {
        Map<String, String> paramsCity = new HashMap<>();
        paramsCity.put("provinceId", provinceId);//省份 id
        client.callApi(paramsCity, "Site", "getCityList", new CityCallback(this, provinceId, index));
    }

    private void loadProvinces() {
        Map<String, String> parmsProvince = new HashMap<>();
        parmsProvince.put("countryId", "1");
        client.callApi(parmsProvince, "Site", "getProvinceList", new ProvinceCallback(this));
    }

    /**
     * 加载城市列表
     */
    public void load() {
        File file = new File(FileUtils.getFilePath("city.java"));
        if (file.exists()) {
            // If the cached file exists but no listener is set, nothing is read and no request is
            // made, so setListener must be called before load.
            if (listener != null) {
                try {
                    FileInputStream inputStream = new FileInputStream(file);
                    int count = (int) file.length();
                    byte[] buffer = new byte[count];
                    inputStream.read(buffer, 0, count);
                    inputStream.close();
                    cityJson = new String(buffer);
                    listener.onCitiesLoaded(JsonUtil.parseList(cityJson, CityBean.class));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            loadProvinces();
        }
    }

    public void setListener(CityListListener listener) {
        this.listener = listener;
    }
}
