/*
 * xUtils entity mapped to the classinfo table: each field is a column of the same name, and
 * DbHelper saves, lists and deletes rows of it through xUtils.
 */
package com.solmelin.homeschool.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "classinfo")
public class ClassesInfoBean {
    /**
     * Primary key column; DbHelper.queryAll sorts by a column literally named id, so renaming this
     * column would break that query for this table.
     */
    @Column(isId = true,name = "id")
    private int id;

    /**
     * Changing a column name alters the expected schema; the upgrade listener registered in
     * DbHelper does nothing, so existing tables are not migrated by it.
     */
    @Column(name = "classId")
    private String classId;

    @Column(name = "className")
    private String className;

    @Column(name = "classUserCnt")
    private String classUserCnt;

    @Column(name = "ownUserId")
    private String ownUserId;

    @Column(name = "ownUserName")
    private String ownUserName;

    @Column(name = "ownFlag")
    private String ownFlag;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassUserCnt() {
        return classUserCnt;
    }

    public int getId() {
        return id;
    }

    public String getOwnFlag() {
        return ownFlag;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public String getOwnUserName() {
        return ownUserName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassUserCnt(String classUserCnt) {
        this.classUserCnt = classUserCnt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnFlag(String ownFlag) {
        this.ownFlag = ownFlag;
    }
    
    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public void setOwnUserName(String ownUserName) {
        this.ownUserName = ownUserName;
    }

    /**
     * Lists every column except id, so two rows holding equal data print the same.
     */
    @Override
    public String toString() {
        return "ClassesInfoBean{" +
                "classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", classUserCnt='" + classUserCnt + '\'' +
                ", ownUserId='" + ownUserId + '\'' +
                ", ownUserName='" + ownUserName + '\'' +
                ", ownFlag='" + ownFlag + '\'' +
                '}';
    }
}
