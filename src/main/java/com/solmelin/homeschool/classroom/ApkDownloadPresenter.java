/*
 * Downloads a version-specific install package to local storage, and lets the caller cancel it.
 * Progress and results reach the view through ApkDownloadCallback.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.callback.ApkView;

public class ApkDownloadPresenter {

    private ServerClient http;
    ApkView view;

    public ApkDownloadPresenter(ApkView view) {
        this.view = view;
        http = new ServerClient();
    }

    public void cancelDownload() {
        http.cancel();
    }

    /**
     * 下载安装包
     */
    public void downloadApk(String minVer) {
        // The version string goes into both the remote file name and the local file name. For
        // example, minVer "3" fetches and stores meSchoolStu_3.apk.
        String apkUrl = "http://www.apphost.example:82/appClient/meSchoolStu_" + minVer + ".apk";
        String storePath = FileUtils.getFilePath("meSchoolStu_" + minVer + ".apk");
        http.download(apkUrl, storePath, new ApkDownloadCallback(this));
    }
}
