/*
 * Builds a standalone view, not a fragment, that holds a ViewPager of four help images driven by
 * AutoScrollBannerAdapter, which is also given the pager. Callers add getView() to their own
 * layout and toggle it with show and hide, and isShowing reports whether it is currently visible.
 */
package com.solmelin.homeschool.ui.fragment;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.ui.adapter.AutoScrollBannerAdapter;

public class FloatSignView {

    private Context context;
    private View rootView;

    LinearLayout pageNumLayout = null;

    String savePath = Environment.getExternalStorageDirectory().getPath()+"/CfClass/Camera/";

    private AutoScrollBannerAdapter pagerAdapter;
    private int[] helpImages = new int[]{
            R.drawable.help_class1,
            R.drawable.help_class2,
            R.drawable.help_class3,
            R.drawable.help_class4
    };

    private ViewPager viewPager;

    public FloatSignView(Context context) {
        this.context = context;

        // Inflated with a null parent, so its layout params come from whichever container the
        // caller adds it to.
        rootView = LayoutInflater.from(context).inflate(R.layout.float_sign_view, null);

        pageNumLayout = (LinearLayout) rootView.findViewById(R.id.ll_pager_num);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pagerAdapter = new AutoScrollBannerAdapter(context, helpImages,viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE also counts as not showing, because only VISIBLE returns true.
     */
    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return rootView;
    }

}
