/*
 * Sends the app on from the advertise screen when its message arrives. A non-empty cached uid
 * means a session exists, so the account, name, icon and role are copied from the activity's prefs
 * into MyApplication statics and MainActivity opens. Otherwise UserLoginActivity opens. In both
 * cases the advertise activity finishes.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.util.CacheStore;

class AdvertiseHandler extends Handler {
    final AdvertiseActivity activity;

    AdvertiseHandler(AdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The message's what and data are never read, so any message triggers the redirect.
        super.handleMessage(message);
        // a stored uid means the user is still logged in
        if (!TextUtils.isEmpty((String) CacheStore.getInstance(this.activity).get("uid"))) {
            MyApplication.userAccount = ((String) this.activity.prefs.get("uid"));
            MyApplication.userName = ((String) this.activity.prefs.get("name"));
            MyApplication.userIcon = ((String) this.activity.prefs.get("ico"));
            MyApplication.roleFlag = ((String) this.activity.prefs.get("roleid"));
            this.activity.toNextActivity(MainActivity.class);
            this.activity.finish();
            // Returning here keeps the login branch below from also running.
            return;
        }
        this.activity.toNextActivity(UserLoginActivity.class);
        this.activity.finish();
    }
}
