/*
 * Shows a list of images in a full-screen swipeable pager, opening at a given image, and closes
 * when the surrounding layout is tapped. The list comes from the bundle's "picture" entry and the
 * start index from "id", a decimal string such as "2" for the third image.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ImageBean;
import com.solmelin.homeschool.ui.adapter.ImagePagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_orignalimage)
public class OrignalImageActivity extends BaseActivity {

    @ViewInject(R.id.image_rel)
    private RelativeLayout imageContainer;
    @ViewInject(R.id.pager)
    private ViewPager imagePager;

    private ImagePagerAdapter imageAdapter;

    private ArrayList<ImageBean> images;
    private String imageIndex;

    @Override
    public void initView() {
        setStatusBarMode(2);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_rel:
                finish();
                break;
        }
    }
    @Override
    public void setListener() {
        super.setListener();
        imageContainer.setOnClickListener(this);
    }
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        exitDialog();
        images = (ArrayList<ImageBean>) savedInstanceState.getSerializable("picture");
        imageIndex = savedInstanceState.getString("id");
        imageAdapter = new ImagePagerAdapter(this, images, imagePager);
        imagePager.setAdapter(imageAdapter);
        // A non-numeric "id" makes parseInt throw; ViewPager moves an out-of-range index to the
        // nearest page.
        imagePager.setCurrentItem(Integer.parseInt(imageIndex));
    }

}
