/*
 * Portrait launch screen that forwards at once. When the cached "IsFirst" value is empty or
 * missing it opens WelcomeActivity, otherwise AdvertiseActivity, and then it finishes so it does
 * not stay on the back stack.
 */
package com.solmelin.homeschool.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.CacheStore;

/**
 * 欢迎页
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash);
		if(TextUtils.isEmpty((String)CacheStore.getInstance(this).get("IsFirst"))){
			startActivity(new Intent(this, WelcomeActivity.class));
		}else {
			startActivity(new Intent(this, AdvertiseActivity.class));
		}
		
		finish();
	}

}
