/*
 * Shows a three-page intro pager and records that it has been seen. Every page but the last is a
 * plain image on white; the last is inflated from a layout that adds a start button. goToAdvertise
 * stores the "IsFirst" flag, opens AdvertiseActivity and finishes this screen.
 */
package com.solmelin.homeschool.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

	private ViewPager viewPager;

	private WelcomePagerAdapter adapter;

	/**
	 * Filled in onCreate before the adapter is attached. It is package-visible, so
	 * WelcomePagerAdapter, created with this activity, can reach it.
	 */
	List<View> pages = new ArrayList<View>();

	// 引导页图片资源
	private int[] pageImages = { R.drawable.wel1, R.drawable.wel2,
			R.drawable.wel3 };

	public void goToAdvertise() {
		CacheStore.getInstance(this).put("IsFirst", "first");
		startActivity(new Intent(this, AdvertiseActivity.class));
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new WelcomePagerAdapter(this);

		// 初始化引导页视图列表
		for (int i = 0; i < pageImages.length; i++) {
			// The last image goes into the inflated layout, whose button gets a
			// WelcomeStartClickListener built with this activity.
			if (i == pageImages.length-1) {
				View welcome = View.inflate(this, R.layout.fragment_welcome, null);
				ImageView icon = (ImageView) welcome.findViewById(R.id.icon);
				icon.setImageResource(pageImages[pageImages.length - 1]);
				welcome.findViewById(R.id.button).setOnClickListener(new WelcomeStartClickListener(this));
				pages.add(welcome);
			} else {
				ImageView view = new ImageView(this);
				view.setImageResource(pageImages[i]);
				view.setBackgroundColor(Color.WHITE);
				pages.add(view);
			}
		}

		// The adapter is attached only after pages holds all three views.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}
}
