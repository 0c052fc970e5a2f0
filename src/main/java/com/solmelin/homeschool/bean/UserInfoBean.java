/*
 * xUtils entity mapped to the user table, one column per field with the same name, read and
 * written through DbHelper.
 */
package com.solmelin.homeschool.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user")
public class UserInfoBean {
    /**
     * Primary key column named id, which DbHelper.queryAll orders by; unlike ClassesInfoBean, this
     * class exposes no getter or setter for it.
     */
    @Column(isId = true, name = "id")
    private int id;

    @Column(name = "ico")
    private String ico;

    @Column(name = "realName")
    private String realName;

    /**
     * roleId is a String, while the notice beans carry userRole as an int.
     */
    @Column(name = "roleId")
    private String roleId;

    @Column(name = "schoolId")
    private String schoolId;

    @Column(name = "userId")
    private String userId;

    public String getIco() {
        return ico;
    }

    public String getRealName() {
        return realName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
