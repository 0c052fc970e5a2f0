/*
 * Turns the image upload result into view calls for HomeworkNoticePresenter. Status 0 parses the
 * data as a JSON array of ImageListBean and passes it on with position 0.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ImageUploadListener;
import com.solmelin.homeschool.bean.ImageListBean;

import java.util.List;

class ImagesUploadCallback implements ImageUploadListener {
    final HomeworkNoticePresenter presenter;

    ImagesUploadCallback(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onResult(int status, String data) {
        if (status == 0) {
            List<ImageListBean> imgFiles = JSON.parseArray(data, ImageListBean.class);
            presenter.view.onImagesUploaded(0, imgFiles);
        } else {
            // Every non-zero status gets the same fixed message, so the data string is never
            // shown.
            presenter.view.showError(2, "上传失败");
        }
    }
}
