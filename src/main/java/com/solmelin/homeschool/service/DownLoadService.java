/*
 * Downloads an apk named by the starting intent into a local file while an ongoing notification
 * shows its progress. onStartCommand stores the target path and expected MD5 in fields and hands
 * the transfer to a ServerClient along with a DownLoadServiceListener. That listener reads those
 * fields and the notification objects back through its service reference. initNotification runs in
 * onCreate, so the notification exists before any callback posts it. Destroying the service
 * cancels the transfer.
 */
package com.solmelin.homeschool.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.util.FileUtils;

public class DownLoadService extends Service {
    public static String STOP_ACTION = "STOP";
    /**
     * One client per service instance; onDestroy cancels whatever transfer it is running.
     */
    private ServerClient downloader = new ServerClient();
    /**
     * Package-private so DownLoadServiceListener can read the saved path and expected hash when
     * the download completes; each start command overwrites both.
     */
    String filePath;
    String fileMd5;
    /**
     * Shared with the listener, which posts, updates and cancels the notification built in
     * initNotification.
     */
    NotificationManager notificationManager;
    RemoteViews notificationView;
    Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(STOP_ACTION);
    }

    @Override
    public void onDestroy() {
        // Cancel before super.onDestroy so the transfer stops before the service is torn down.
        downloader.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The apk_name extra appears in both the local file name and the remote name; for example,
        // "1.2" gives meSchoolStu_1.2.apk in each place.
        String fileName = intent.getStringExtra("apk_name");
        fileMd5 = intent.getStringExtra("file_md5");
        filePath = FileUtils.getFilePath("meSchoolStu_" + fileName + ".apk");
        downloader.download("http://downloads.example:82/appClient/meSchoolStu_" + fileName + ".apk", filePath, new DownLoadServiceListener(this));
        // The system will not restart the service after killing it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    private void initNotification() {
        // The "notification" string is the same key as Context.NOTIFICATION_SERVICE.
        this.notificationManager = ((NotificationManager) getSystemService("notification"));
        this.notificationView = new RemoteViews(getPackageName(), R.layout.include_notice_rv);
        this.notification = new Notification();
        this.notification.contentView = this.notificationView;
        this.notification.icon = R.drawable.ic_launcher;
        // FLAG_ONGOING_EVENT keeps the user from swiping the progress notification away while the
        // download runs.
        this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }
}
