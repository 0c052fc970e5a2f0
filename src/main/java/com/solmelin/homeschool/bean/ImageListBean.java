/*
 * Serializable holder for two image strings, img and imgSmall, each null until its setter runs;
 * nothing here links or checks them.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

/**
 * 消息图片
 */
public class ImageListBean implements Serializable {
    private String img;
    private String imgSmall;

    public String getImg() {
        return img;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }
}
