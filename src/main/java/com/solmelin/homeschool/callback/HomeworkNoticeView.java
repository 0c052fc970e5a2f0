package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ImageListBean;

import java.util.List;

public interface HomeworkNoticeView extends ResultCallback {
    void onImagesLoaded(int mode, List<ImageListBean> list);
    void onRegionChanged(int type, int page, int options, int outputX);
    void onRegionSelected(int type, int page, int options, int outputX);
    void onImageUrl(String data);
    void onImageError(int code, String msg);
    void onImageDeleted(int code, String msg);
    void onImageSaved(int status, String msg);
}
