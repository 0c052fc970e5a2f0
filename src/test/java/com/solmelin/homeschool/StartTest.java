/*
 * Drives the start sequence through the Host rule. A fresh launch opens WelcomeActivity, and the
 * button on its pager's last page leads to AdvertiseActivity, which gives way to UserLoginActivity
 * after about three seconds. When CacheStore already holds IsFirst, launch goes straight to
 * AdvertiseActivity. Leaving that screen early must cancel its delayed switch.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.solmelin.homeschool.ui.activity.AdvertiseActivity;
import com.solmelin.homeschool.ui.activity.UserLoginActivity;
import com.solmelin.homeschool.ui.activity.WelcomeActivity;
import com.solmelin.homeschool.util.CacheStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher opens the guide, the advertise screen, then login or main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Host host = new Host();

    @Test
    public void firstStartShowsTheGuideWhoseLastButtonLeadsToAdvertiseThenLogin() {
        Activity guide = host.launch();
        assertTrue(guide instanceof WelcomeActivity);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        host.step();
        // The button is clicked only after the pager shows index 2, the third page, which the test
        // name calls the last.
        guide.findViewById(R.id.button).performClick();
        host.step();
        assertTrue(host.top() instanceof AdvertiseActivity);
        // Still on advertise at 2900 ms but on login at 3100 ms, so the screen's delay lies
        // between these two times.
        host.waitFor(2900);
        assertTrue(host.top() instanceof AdvertiseActivity);
        host.waitFor(200);
        assertTrue(host.top() instanceof UserLoginActivity);
    }

    @Test
    public void startWithTheGuideSeenGoesToAdvertise() {
        // Storing IsFirst before launch marks the guide as seen.
        CacheStore.getInstance(Host.app()).put("IsFirst", "first");
        Activity advertise = host.launch();
        assertTrue(advertise instanceof AdvertiseActivity);
        advertise.onBackPressed(); // the user leaves before its three seconds are up
        host.waitFor(3500);
        assertNull(host.top()); // and nothing opens after he has left
    }
}
