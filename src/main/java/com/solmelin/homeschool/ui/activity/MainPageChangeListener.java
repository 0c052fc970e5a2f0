/*
 * Keeps the banner's radio buttons in step with the pager. When a page is selected, the radio
 * button at the same index is checked. Scroll callbacks do nothing.
 */
package com.solmelin.homeschool.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The group needs a RadioButton at every page index, because getChildAt returns null past
        // its last child.
        RadioButton radioButton = (RadioButton) activity.sliderBannerGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
