/*
 * Holder for a flag, an md5 string and a version string, all plain text; MyApplication.updateInfo
 * keeps one instance in a static field.
 */
package com.solmelin.homeschool.bean;

/**
 * 更新版本信息
 */
public class UpdateAppBean {
    private String flag;
    private String md5;
    private String version;

    public String getFlag() {
        return flag;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
