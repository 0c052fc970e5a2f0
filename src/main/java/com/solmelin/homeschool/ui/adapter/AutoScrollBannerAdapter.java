/*
 * Shows drawable resources as a looping banner in a ViewPager and can advance it on a timer. The
 * pager gets one extra page at each end that copies the image at the far end. When a scroll
 * settles on a copy, the page callbacks jump without animation to the matching real page. A Timer
 * task posts to scrollHandler, which calls scrollToNext on the handler's thread, and touches on
 * the pager pause and restart the timer. The constructor installs this object as the pager's
 * adapter and listeners.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private List<ImageView> imageViews;
    private Context context;
    private ViewPager viewPager;
    private ImageView currentIndicator;
    private ViewGroup indicatorGroup;
    private int[] resIds;
    private int currentPosition;
    private boolean scrolling;
    private int pageCount;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by startAutoScroll and never cleared, so once started, touches keep pausing and
     * restarting the timer.
     */
    private boolean running;

    public AutoScrollBannerAdapter(Context context,
                                   int[] resIds, ViewPager v) {
        imageViews = new ArrayList<ImageView>();
        currentPosition = 0;
        scrolling= false;
        pageCount = 0;
        this.context = context;
        viewPager = v;
        this.resIds = resIds;
        pageCount = resIds.length;
        initViews();
    }

    private void initViews() {
        // The pager must already have layout params; their width and height are copied to every
        // page view.
        int imageWidth = viewPager.getLayoutParams().width;
        int imageHeight = viewPager.getLayoutParams().height;

        // 根据PageCount动态增加ImageView控件作为图片浏览器的View
        ImageView imageView = null;
        // With 3 images this makes 5 pages, and indices 0 and 4 are the wrap copies.
        for (int i = 0; i < pageCount + 2; i ++) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    imageWidth, imageHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }

        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(this);
        // Index 1 is the first real image, so an immediate swipe left lands on the copy at index
        // 0.
        viewPager.setCurrentItem(1);
        viewPager.setOnTouchListener(this);
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        Object res = null;
        // With 3 images, indices 0 to 4 show resIds[2], [0], [1], [2], [0].
        if (position == 0) {
            // 往左移
            res = resIds[pageCount - 1];
        } else if (position == imageViews.size() - 1) {
            // 往右移
            res = resIds[0];
        } else {
            res = resIds[position - 1];
        }
        if (res instanceof Integer) {
            imageView.setImageResource((Integer) res);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public void onPageSelected(int position) {
        scrolling = true;
        // A copy maps to the real page it mirrors: with 3 images, index 0 becomes 3 and index 4
        // becomes 1.
        if (position == 0) {
            currentPosition = pageCount;
        } else if (position == pageCount + 1) {
            currentPosition = 1;
        } else {
            currentPosition = position;
        }

        if (currentIndicator != null) {
            currentIndicator.getBackground().setAlpha(150);
            currentIndicator = (ImageView) indicatorGroup
                    .getChildAt(currentPosition - 1);
            currentIndicator.getBackground().setAlpha(220);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle. Jumping only after the animation ends swaps a copy for its real page
        // without a visible jump.
        if (state == 0 && scrolling) {
            scrolling = false;
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press, drag or cancel stops the timer; any other action, such as lifting the finger,
        // restarts it at 5000 ms. Returning false leaves the touch to the pager.
        if (running)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    stopAutoScroll();
                    break;
                default:
                    startAutoScroll(5000L);
                    break;
            }
        return false;
    }

    public void startAutoScroll(long duration) {
        if (pageCount > 1) {
            // Cancelling first keeps two tasks from ticking at once; with fewer than two pages
            // nothing is scheduled.
            stopAutoScroll();
            timer = new Timer();
            timerTask = new AutoScrollTask(this);
            // The first tick comes after duration and then one every duration, on the Timer's
            // thread.
            timer.schedule(timerTask, duration, duration);
            running = true;
        }
    }

    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * From the last real page this lands on the copy at pageCount + 1, which onPageSelected and
     * the idle callback turn into page 1.
     */
    final void scrollToNext() {
        currentPosition ++;
        viewPager.setCurrentItem(currentPosition, true);
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * adapter.
     */
    Handler scrollHandler = new ScrollHandler(this);
}
