/*
 * Handles the avatar image upload result and chains it into the profile update. The uploaded
 * image's remote path replaces the local path under "ico" in the caller's params, is recorded on
 * the presenter, and is then sent to updateUserIco.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ImageUploadListener;
import com.solmelin.homeschool.bean.ImageListBean;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.xutils.common.util.LogUtil;

class IcoUploadCallback implements ImageUploadListener {
    final UserIcoPresenter presenter;
    final Map params;

    IcoUploadCallback(UserIcoPresenter userIcoPresenter, Map userParams) {
        presenter = userIcoPresenter;
        params = userParams;
    }

    @Override
    public void onResult(int status, String data) {
        // Only status 0 counts as success. Any other status shows "upload failed" with code 2.
        if (status == 0) {
            LogUtil.e("图片地址:" + data);
            // The data is parsed as an array of ImageListBean, and only the first element is used.
            // The same array is parsed again for the small image.
            String imgFile = JSON.parseArray(data,
                    ImageListBean.class)
                    .get(0).getImg();
            String imgSmall = JSON
                    .parseArray(data,
                            ImageListBean.class)
                    .get(0).getImgSmall();
            // The thumbnail is preferred; the full image is used only when the thumbnail path is
            // empty.
            if (imgSmall.equals("")) {
                params.put("ico", imgFile);
                // This must be set before updateUserIco, because UpdateIcoCallback later reads
                // icoUrl to report the new avatar.
                presenter.icoUrl = imgFile;
            } else {
                params.put("ico", imgSmall);
                presenter.icoUrl = imgSmall;
            }
            presenter.updateUserIco(params);
        } else {
            presenter.view.showError(2, "上传失败");
        }
    }
}
