/*
 * Plain holder for an id, a name and a list of ProvinceBean entries.
 */
package com.solmelin.homeschool.bean;

import java.util.List;

/**
 * 地区城市选择  二级
 */
public class CityBean {
    private String id;
    private String name;
    List<ProvinceBean> provinceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the provinceList field itself, so edits to the returned list change this bean; it is
     * null until setList runs.
     */
    public List<ProvinceBean> getList() {
        return provinceList;
    }

    public void setList(List<ProvinceBean> list) {
        this.provinceList = list;
    }
}
