/*
 * Holder for a class name, school id and name, display name and user count, with plain getters and
 * setters.
 */
package com.solmelin.homeschool.bean;

/**
 * 班级详细信息
 */

public class ClassesDetailBean {
   private String className;
   /**
    * Per-class school id.
    */
   private String  schoolId;
   private String schoolName;
   private String showName;
   /**
    * Stored as text, not a number; callers needing a count must parse it themselves and handle
    * null or non-numeric values.
    */
   private String userCount;



    public String getClassName() {
        return className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
