/*
 * Holds one school row as three Strings: an id, a site name and a class count. SchoolAdapter shows
 * siteName and classNum as text without parsing them.
 */
package com.solmelin.homeschool.bean.event;

/**
 * 学校列表项
 */
public class SchoolBean {
    private String id;
    private String siteName;
    private String classNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }
}
