/*
 * Serializable holder for a file's name and URL; both are plain strings with no validation, null
 * until set.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class FileBean implements Serializable {
    private String name;
    private String fileUrl;

    public String  getFileUrl() {
        return fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
