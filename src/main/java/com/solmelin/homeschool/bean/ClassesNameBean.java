/*
 * Holder for an id and a class name, both strings that stay null until their setters are called.
 */
package com.solmelin.homeschool.bean;

public class ClassesNameBean {
    private String id;
    private String className;

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(String id) {
        this.id = id;
    }
}
