package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ImageListBean;

import java.util.List;

public interface ImageUploadView extends RequestErrorCallback{

    void showImageUrl(String url);

    void showImageRect(int x, int y, int width, int height);

    void showImageName(int index, String name);

    void showImageList(int width, List<ImageListBean> list);

    /**
     * Argument order differs from showImageRect: width and height come before x and y.
     */
    void setImageRect(int width, int height, int x, int y);

    void setImageName(int width, String name);

    void setImageUrl2(String url);
}
