/*
 * Pages through full-size images. The constructor makes one SimpleDraweeView per ImageBean, loads
 * all of them at once, then installs itself as both the pager's adapter and its page listener.
 * instantiateItem and destroyItem only add and remove the prebuilt view for a position, so
 * getCount is the number of views. An image with width 0 loads its original URL as is, while one
 * with a known size gets a Fresco request shrunk by a whole-number factor when its longer side
 * exceeds the screen width.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ImageBean;
import com.solmelin.homeschool.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * @描述:查看大图的适配器
 */
public class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<SimpleDraweeView> views = new ArrayList<>();
    private ViewPager pager;
    private Context context;
    /**
     * The image count is fixed at construction, and only populateViews reads it.
     */
    private int count = 0;

    private ArrayList<ImageBean> images;

    public ImagePagerAdapter(Context context, ArrayList<ImageBean> images,
                             ViewPager pager) {
        this.context = context;
        this.pager = pager;
        this.images = images;
        // loadImages later walks images.size() and indexes views, so the list must not grow after
        // this point.
        count = images.size();
        populateViews();
    }

    private void populateViews() {
        for (int i = 0; i < count; i++) {
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.image, null);
            SimpleDraweeView img = (SimpleDraweeView) layout
                    .findViewById(R.id.imageviewcon);
            views.add(img);
        }
        // Views must exist before loading, and loading comes before setAdapter, so the pager's
        // first pages already have their requests.
        loadImages();
        pager.setOnPageChangeListener(this);
        pager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    public void loadImages() {
        for (int i = 0; i < images.size(); i++) {
            SimpleDraweeView image = views.get(i);
            ImageBean imageBean = images.get(i);
            ImageRequest imageRequest = null;
            // Both limits hold the screen width.
            int maxWidth = DisplayUtils.getScreenWidth(context);
            int maxHeight = DisplayUtils.getScreenWidth(context);
            // orientation stays 1, so it leaves the resize numbers unchanged.
            int orientation = 1;
            if (("" + imageBean.getWidth()) == null || imageBean.getWidth() == 0) {
                image.setImageURI(Uri.parse(imageBean.getOrignalImageUrl()));
            } else {
                int originalImageWidth = imageBean.getWidth();
                int originalImageHeight = imageBean.getHeight();
                int scaleFactor = 1;
                // Landscape and portrait images are scaled by their longer side; square images, or
                // ones within the limit, keep factor 1. With a screen width of 1080, a 4000×3000
                // image gives 4000 / 1080 = 3 and is decoded at 1333×1000, while a 1500×1000 image
                // gives 1 and stays full size.
                if (originalImageWidth > originalImageHeight && originalImageWidth > maxWidth) {
                    scaleFactor = originalImageWidth / maxWidth;
                } else if (originalImageHeight > originalImageWidth && originalImageHeight > maxHeight) {
                    scaleFactor = originalImageHeight / maxHeight;
                }
                //设置不能小于0
                if (scaleFactor <= 0) {
                    scaleFactor = 1;
                }
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageBean.getOrignalImageUrl()))
                        .setResizeOptions(new ResizeOptions(
                                originalImageWidth * orientation / scaleFactor,
                                originalImageHeight * orientation / scaleFactor))//设置图片尺寸
                        .build();
                // setOldController lets Fresco reuse the view's existing controller, and a failed
                // load can be retried by tapping.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imageBean.getOrignalImageUrl())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setOldController(image.getController()).build();
                // Only sized images get this hierarchy: a centred loading icon as placeholder,
                // with the final image fitted inside the view.
                image.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.icon_load), ScalingUtils.ScaleType.CENTER)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build());
                image.setController(controller);
            }
        }
    }
}
