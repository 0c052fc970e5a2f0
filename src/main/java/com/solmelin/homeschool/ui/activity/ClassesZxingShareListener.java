/*
 * Routes the share option picked on the class QR code screen to the activity's share helper,
 * always sending the file at FileUtils.getFilePath(fileName). Indexes 0 and 2 go to QQ with type 0
 * or 1 and report back through activity.qqListener. Indexes 1 and 3 go to WeChat with the boolean
 * false or true.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.view.ShareListener;

/**
 * 班级二维码分享：分享方式选择监听器
 */
class ClassesZxingShareListener implements ShareListener {

    final ClassesZxingActivity activity;

    ClassesZxingShareListener(ClassesZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        switch (index) {
            case 0:
                activity.qqShareHelper.shareToQq(FileUtils.getFilePath(activity.fileName), 0, activity.qqListener);
                break;
            case 1:
                // The WeChat options stop with a toast when activity.api reports the app is not
                // installed. Indexes outside 0 to 3 do nothing.
                if (!activity.api.isWXAppInstalled()) {
                    DialogUtil.showToast(activity, "请安装微信");
                    return;
                }
                activity.qqShareHelper.shareToWeChat(FileUtils.getFilePath(activity.fileName), false);
                break;
            case 2:
                activity.qqShareHelper.shareToQq(FileUtils.getFilePath(activity.fileName), 1, activity.qqListener);
                break;
            case 3:
                if (!activity.api.isWXAppInstalled()) {
                    DialogUtil.showToast(activity, "请安装微信");
                    return;
                }
                activity.qqShareHelper.shareToWeChat(FileUtils.getFilePath(activity.fileName), true);
                break;
        }
    }
}
