/*
 * Feeds the activity's prebuilt page views to a ViewPager. instantiateItem adds the page at
 * container index 0 and returns the view itself as the key, so isViewFromObject is an identity
 * check and destroyItem removes that same view.
 */
package com.solmelin.homeschool.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class WelcomePagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;


    WelcomePagerAdapter(WelcomeActivity activity){ this.activity=activity;}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(activity.pages.get(position), 0);
		return activity.pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
