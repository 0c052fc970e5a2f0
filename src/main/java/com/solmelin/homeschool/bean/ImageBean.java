/*
 * Serializable holder for an image's name, URL, original URL, width and height.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class ImageBean implements Serializable{
    private String name;
    private String imageUrl;
    /**
     * width and height are ints left at 0 until set, so code computing an aspect ratio from them
     * must guard against division by zero.
     */
    private int width;
    private int height;
    /**
     * Kept separate from imageUrl; both are plain strings and neither is derived from the other
     * here.
     */
    private String orignalImageUrl;

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrignalImageUrl() {
        return orignalImageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrignalImageUrl(String orignalImageUrl) {
        this.orignalImageUrl = orignalImageUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
