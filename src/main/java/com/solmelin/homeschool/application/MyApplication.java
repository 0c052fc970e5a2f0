/*
 * Application subclass that initializes xUtils, the database settings and Fresco at process start,
 * and holds user and update data in static fields shared app-wide.
 */
package com.solmelin.homeschool.application;

import android.app.Application;

import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.database.DbHelper;

import org.xutils.x;

/**
 * 说明： 自定义应用程序环境。用来保存全局信息变量等
 *
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static boolean clearCacheDue = false;
    
    public static UpdateAppBean updateInfo;

    public static String userAccount = "";
    
    public static String userName = "rq";
    
    public static String userIcon = "";
    
    public static String roleFlag = "1";

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);

        instance = this;
        // Must run before any DbHelper query, save or delete, since those pass the config built
        // here to x.getDb.
        DbHelper.initDbConfig();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        x.Ext.setDebug(true);

    }
}
