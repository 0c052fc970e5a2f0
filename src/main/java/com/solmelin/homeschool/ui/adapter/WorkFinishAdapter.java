/*
 * Fills one list row per WorkFinshInfoBean with a name, avatar, rating, submission time, text and
 * a grid of pictures. When voice or attachments are present, an icon is placed after the text.
 * initView points the view fields at the current row just before setDatas writes into them.
 * Picture taps reach the page's MultiValueView through WorkFinishImageClickListener, which carries
 * the row position and picture index.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.WorkFinshInfoBean;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.view.CenteredImageSpan;
import com.solmelin.homeschool.ui.view.ItemContainer;
import com.solmelin.homeschool.util.DateUtils;

/**
 * 释义：作业完成情况适配器
 */
public class WorkFinishAdapter extends BaseListAdapter<WorkFinshInfoBean> {
    private Context context;
    private SimpleDraweeView iconView;
    // 姓名
    private TextView nameView;
    private TextView timeView;
    private RatingBar ratingBar;
    // 内容
    private TextView contentView;
    private ItemContainer itemContainer;

    int contentHeight = 0;
    /**
     * Package-private so the picture click listeners can reach the page callback.
     */
    MultiValueView listener;

    public WorkFinishAdapter(Context context, int layoutId, MultiValueView pageListener) {
        super(context, layoutId);
        this.context = context;
        listener = pageListener;
    }

    /**
     * 释义：添加图片
     */
    private void addPictures(final int position, WorkFinshInfoBean bean) {
        // Clears images left in a recycled row so pictures from an earlier item do not remain.
        if (itemContainer != null) {
            itemContainer.removeAllViews();
        }

        if (bean.getContent().getPicture().size() != 0) {
            for (int pictureIndex = 0; pictureIndex < bean.getContent().getPicture().size(); pictureIndex++) {
                final int index = pictureIndex;
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                imageView.setImageURI(Uri.parse(bean.getContent().getPicture().get(index).getImageUrl()));
                // Each listener captures its own row and picture index at bind time.
                imageView.setOnClickListener(new WorkFinishImageClickListener(this, position, index));
                itemContainer.addView(imageView);
            }
        }
    }

    public void initView(ViewHolder holder) {
        nameView = holder.findView(R.id.worktopspot_name);
        contentView = holder.findView(R.id.content);
        timeView = holder.findView(R.id.submit_time);
        iconView = holder.findView(R.id.icon);
        ratingBar = holder.findView(R.id.ratingBar);
        itemContainer = holder.findView(R.id.item_container_remove);
        // The grid lays pictures out six per row.
        itemContainer.setColumns(6);
    }

    public void setDatas(final WorkFinshInfoBean item, int position) {
        nameView.setText(item.getUserName());
        iconView.setImageURI(Uri.parse(item.getUserIco()));
        // The rating arrives as a string and is parsed with Float.parseFloat; a non-numeric value
        // throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(item.getRateCnt()));
        timeView.setText("提交时间:" + DateUtils.formatTime(item.getAddTime()));
        // With neither voice nor attachments, the text shows plainly, or the view is hidden when
        // the text is empty.
        if (item.getContent().getVoice().size() + item.getContent().getAttachment().size() == 0) {
            if (item.getContent().getTxt().equals("")) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(item.getContent().getTxt());
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Both kinds present use icon_voicefile, attachments alone use icon_ajustss, and voice
            // alone uses icon_voicess.
            if ((item.getContent().getVoice().size() != 0) && (item.getContent().getAttachment().size() != 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_voicefile);
                // A trailing space acts as the placeholder the icon replaces; for "abc", the
                // string becomes "abc " and the span covers index 3 to 4.
                String string = item.getContent().getTxt() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            } else if ((item.getContent().getVoice().size() == 0) && (item.getContent().getAttachment().size() != 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_ajustss);
                String string = item.getContent().getTxt() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            } else if ((item.getContent().getVoice().size() != 0) && (item.getContent().getAttachment().size() == 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_voicess);
                String string = item.getContent().getTxt() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            }
        }
        // Pictures are rebuilt on every bind, after the text is set.
        addPictures(position, item);
    }
}
