/*
 * Fills one list row per WorkInfoBean with the uploader, read and done counts, time, first rater,
 * pictures and text. When voice or attachments are present, an icon is placed after the text.
 * initView points the view fields at the current row before setDatas writes into them. Every tap
 * target gets a fresh listener holding the row position, and each listener reports to the page's
 * MultiValueView with its own action code or picture index.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.view.CenteredImageSpan;
import com.solmelin.homeschool.ui.view.ItemContainer;
import com.solmelin.homeschool.util.DateUtils;
import com.solmelin.homeschool.util.DisplayUtils;

public class WorkInfoAdapter extends BaseListAdapter<WorkInfoBean> {
    private Context context;
    private SimpleDraweeView iconView;
    // 姓名
    private TextView nameView;
    // 阅读
    private TextView unreadView;
    // 完成
    private TextView commentView;
    // 时间
    private TextView timeView;
    // 内容
    private TextView contentView;
    private ItemContainer itemContainer;
    private LinearLayout newInfoLayout;
    // 第一星标人
    private LinearLayout topspotLayout;
    // 内容有图片图标
    private LinearLayout imageLayout;
    // 内容有语音图标
    private LinearLayout voiceLayout;
    private LinearLayout fileLayout;
    // 转交
    private LinearLayout transmitLayout;
    // 已读
    private LinearLayout readLayout;
    // 完成
    private LinearLayout finishLayout;
    // 星标人姓名
    private TextView firstRaterView;

    /**
     * Recomputed on every bind from the screen height; nothing in this adapter reads it back.
     */
    int contentHeight = 0;
    /**
     * Package-private so the click listener classes can call it.
     */
    MultiValueView listener;

    public WorkInfoAdapter(Context context, int layoutId, MultiValueView pageListener) {
        super(context, layoutId);
        this.context = context;
        listener = pageListener;
    }

    /**
     * @Description:添加图片
     */
    private void addPictures(final int position, WorkInfoBean bean) {
        // Clears images left in a recycled row before this item's pictures are added.
        if (itemContainer != null) {
            itemContainer.removeAllViews();
        }

        if (bean.getPicture().size() != 0) {
            for (int pictureIndex = 0; pictureIndex < bean.getPicture().size(); pictureIndex++) {
                final int index = pictureIndex;
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                imageView.setImageURI(Uri.parse(bean.getPicture().get(index).getImageUrl()));
                // Each listener captures its own row and picture index at bind time.
                imageView.setOnClickListener(new WorkInfoImageClickListener(this, position, index));
                itemContainer.addView(imageView);
            }
        }
    }

    public void initView(ViewHolder holder) {
        nameView = holder.findView(R.id.notice_name);
        contentView = holder.findView(R.id.notice_content);
        unreadView = holder.findView(R.id.unread_count);
        commentView = holder.findView(R.id.comment_count);
        timeView = holder.findView(R.id.notice_time);
        firstRaterView = holder.findView(R.id.notice_shou_name);
        iconView = holder.findView(R.id.icon);
        newInfoLayout = holder.findView(R.id.newinfo_lin);
        topspotLayout = holder.findView(R.id.topspot_lin);
        imageLayout = holder.findView(R.id.image_lin);
        voiceLayout = holder.findView(R.id.voice_lin);
        fileLayout = holder.findView(R.id.file_list);
        transmitLayout = holder.findView(R.id.transmit_lin);
        finishLayout = holder.findView(R.id.finsh_lin);
        readLayout = holder.findView(R.id.read_lin);
        itemContainer = holder.findView(R.id.item_container_remove);
    }

    public void setDatas(final WorkInfoBean item, final int position) {
        nameView.setText(item.getUploaderName());
        unreadView.setText(item.getReadedCnt() + "人已读");
        commentView.setText(item.getDoneCnt() + "人完成");
        timeView.setText(DateUtils.formatTime(item.getAddTime()));
        // The first-rater area shows only when a name is present; an empty string hides it.
        if (item.getRateFirstName().equals("")) {
            topspotLayout.setVisibility(View.GONE);
        } else {
            topspotLayout.setVisibility(View.VISIBLE);
        }
        iconView.setImageURI(Uri.parse(item.getUploaderIco()));
        // Subtracts the icon height, 40dp and 80 pixels from the screen height; for example, 1920
        // - 0 - 120 (40dp at 3x density) - 80 = 1720. The icon height is 0 until the view has been
        // laid out.
        contentHeight = DisplayUtils.getScreenHeight(context) - iconView.getHeight() - DisplayUtils.dpToPx(context, 40) - 80;
        firstRaterView.setText(item.getRateFirstName());
        // The new-info marker shows only for status 0 on items uploaded by someone else. The
        // comparison parses MyApplication.userAccount as an int, which throws if the value is not
        // numeric.
        if (item.getStatus() != 0) {
            newInfoLayout.setVisibility(View.GONE);
        } else if (item.getUploaderId() == Integer.parseInt(MyApplication.userAccount)) {
            newInfoLayout.setVisibility(View.GONE);
        } else {
            newInfoLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are recreated on each bind so a recycled row reports its new position rather
        // than an old one.
        newInfoLayout.setOnClickListener(new CommentClickListener(this, position));
        topspotLayout.setOnClickListener(new TopspotClickListener(this, position));
        // 阅读
        readLayout.setOnClickListener(new ReadClickListener(this, position));
        // 完成
        finishLayout.setOnClickListener(new FinishClickListener(this, position));
        // 转交
        transmitLayout.setOnClickListener(new TransmitClickListener(this, position));
        addPictures(position, item);
        // With neither voice nor attachments, the text shows plainly, or the view is hidden when
        // the text is empty.
        if (item.getVoice().size() + item.getAttachment().size() == 0) {
            if (item.getContent().equals("")) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(item.getContent().toString());
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Both kinds present use icon_voicefile, attachments alone use icon_ajustss, and voice
            // alone uses icon_voicess.
            if ((item.getVoice().size() != 0) && (item.getAttachment().size() != 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_voicefile);
                // The trailing space is the single character the image span replaces, so the icon
                // sits just after the text.
                String string = item.getContent() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            } else if ((item.getVoice().size() == 0) && (item.getAttachment().size() != 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_ajustss);
                String string = item.getContent() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            } else if ((item.getVoice().size() != 0) && (item.getAttachment().size() == 0)) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_voicess);
                String string = item.getContent() + " ";
                SpannableStringBuilder spannable = new SpannableStringBuilder(string);
                spannable.setSpan(imageSpan, string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            }
        }
    }
}
