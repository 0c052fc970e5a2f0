/*
 * Turns download callbacks into updates on the owning DownLoadService's notification and, on
 * completion, checks and opens the apk. Each progress call rewrites the RemoteViews text and bar
 * and reposts under the same id, so the existing notification is replaced rather than duplicated.
 * On status 1 the file's MD5 is compared with the expected value. Only on a match does it launch
 * the package installer and stop the service.
 */
package com.solmelin.homeschool.service;

import android.content.Intent;
import android.net.Uri;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.net.DownloadListener;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;

class DownLoadServiceListener implements DownloadListener {
    final DownLoadService downloadService;

    DownLoadServiceListener(DownLoadService service) {
        downloadService = service;
    }

    @Override
    public void onStatus(int status, String msg) {

        // Status -2 logs the message and clears notifications, 0 posts the notification, and 1
        // finishes the download; any other status is ignored.
        switch (status) {
            case -2:
                LogUtil.e(msg);
                downloadService.notificationManager.cancelAll();
                break;
            case 0:
                downloadService.notificationManager.notify(8214, downloadService.notification);
                break;
            case 1:
                // The notification is cleared before verification, so it is gone whether or not
                // the hash matches.
                downloadService.notificationManager.cancelAll();

                File file = new File(downloadService.filePath);
                try {
                    // 校验通过后才安装下载的 apk
                    if (MD5.md5(file).equals(downloadService.fileMd5)) {
                        Uri uri = Uri.fromFile(new File(downloadService.filePath));
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        downloadService.startActivity(intent);
                        downloadService.stopSelf();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onProgress(long downloadedSize, long totalSize) {
        // Float division before scaling; for example, 512 of 2048 bytes gives 0.25 and then 25%.
        float progress = ((float) downloadedSize / totalSize);
        int percentSize = (int) (progress * 100.0F);
        downloadService.notificationView.setTextViewText(R.id.textview_notice, percentSize + "%");
        // The bar's maximum and value are the raw byte counts cast to int.
        downloadService.notificationView.setProgressBar(R.id.progressbar_notice, (int) totalSize, (int) downloadedSize, false);
        downloadService.notificationManager.notify(8214, downloadService.notification);
    }
}
