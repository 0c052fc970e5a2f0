/*
 * Pages a list of bitmaps in a ViewPager. setBitmaps builds one ImageView per bitmap, and the
 * adapter keeps those views for its whole life. instantiateItem and destroyItem add and remove
 * those same views, and recycleBitmaps frees the bitmaps behind them.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap banner数据适配器
 *
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;
    private Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
        imageViews = new ArrayList<ImageView>();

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
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    /**
     * 设置图片资源
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        // This appends to the existing list rather than replacing it, so calling it twice keeps
        // the earlier views. FIT_XY stretches each bitmap to the view's bounds.
        ImageView imageView = null;
        for (int i = 0; i < bitmaps.size(); i ++) {
            imageView = new ImageView(context);
            imageView.setImageBitmap(bitmaps.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }
    }

    /**
     * 回收图片资源
     */
    public void recycleBitmaps() {
        // Each drawable is a BitmapDrawable because setBitmaps set it with setImageBitmap. After
        // recycling, the views remain but their bitmaps can no longer be drawn.
        for (int i = 0; i < imageViews.size(); i ++) {
            BitmapDrawable bitmapDrawable =
                    (BitmapDrawable) imageViews.get(i).getDrawable();
            bitmapDrawable.getBitmap().recycle();
        }
    }
}
