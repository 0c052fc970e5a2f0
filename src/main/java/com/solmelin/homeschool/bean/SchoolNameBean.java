/*
 * Holder for an id and a school name, stored in the field schoolname with accessors getSchoolname
 * and setSchoolname.
 */
package com.solmelin.homeschool.bean;

/**
 * 学校名称
 */
public class SchoolNameBean {
    private String id;
    private String schoolname;

    public String getId() {
        return id;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
