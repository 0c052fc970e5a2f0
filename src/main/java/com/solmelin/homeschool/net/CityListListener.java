/*
 * Receives the full city list, whether it was read from the cached file or freshly downloaded.
 */
package com.solmelin.homeschool.net;

import com.solmelin.homeschool.bean.CityBean;

import java.util.List;

public interface CityListListener {
    void onCitiesLoaded(List<CityBean> data);
}
