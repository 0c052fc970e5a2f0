/*
 * Holder for an id and a regionName, used as the element type of CityBean's list; both strings
 * stay null until set.
 */
package com.solmelin.homeschool.bean;

/**
 * 省级
 */
public class ProvinceBean {
    private String id;
    private String regionName;

    public String getId() {
        return id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
