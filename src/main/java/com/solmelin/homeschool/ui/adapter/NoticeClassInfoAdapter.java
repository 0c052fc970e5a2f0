/*
 * Binds the notice rows of one class: the poster's name and avatar, read and comment counts, the
 * time, the text, a new-info marker, and a strip of picture and voice items. Each bind creates
 * fresh click listeners that carry the row position. They call back into listener with an action
 * code, or, for media, with the item index as a string. setDatas depends on the views initView
 * last found, and addMedia rebuilds the media container for every row.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;
import com.solmelin.homeschool.util.DateUtils;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.view.ItemContainer;

public class  NoticeClassInfoAdapter extends BaseListAdapter<NoticeClassInfoBean> {

    private TextView nameText;
    private TextView contentText;
    private TextView unreadCountText;
    private TextView commentCountText;
    private TextView timeText;
    private SimpleDraweeView avatar;
    private LinearLayout newInfoLayout;
    private LinearLayout unreadLayout;
    private LinearLayout evaluationLayout;
    private LinearLayout transmitLayout;
    private ItemContainer mediaContainer;
    private Context context;
    int contentMaxHeight = 0;
    /**
     * Package-visible so the click listener classes can call it through host.listener.
     */
    MultiValueView listener;

    public NoticeClassInfoAdapter(Context context, int itemLayoutId, MultiValueView listener) {
        super(context, itemLayoutId);
        this.context = context;
        this.listener = listener;
    }

    private void addMedia(NoticeClassInfoBean group, final int position) {
        if (mediaContainer != null) {
            // Clearing first matters because the container is reused across rows; without it,
            // media from earlier rows would stay.
            mediaContainer.removeAllViews();
        }

        if (group.getPicture().size() != 0) {
            // Pictures are added before voice items. Each listener gets the index within its own
            // list, so picture 0 and voice 0 both carry index 0.
            for (int i = 0; i < group.getPicture().size(); i++) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.setImageURI(Uri.parse(group.getPicture().get(i).getImageUrl()));
                image.setOnClickListener(new PictureClickListener(this, position, i));
                mediaContainer.addView(image);
            }
        }
        if (group.getVoice().size() != 0) {
            for (int i = 0; i < group.getVoice().size(); i++) {
                ImageView iv = new ImageView(context);
                iv.setImageResource(R.drawable.voicesend_icon);
                iv.setOnClickListener(new VoiceClickListener(this, position, i));
                mediaContainer.addView(iv);
            }
        }
    }


    @Override
    public void initView(ViewHolder holder) {
        nameText = holder.findView(R.id.notice_name);
        contentText = holder.findView(R.id.notice_content);
        unreadCountText = holder.findView(R.id.unread_count);
        commentCountText = holder.findView(R.id.comment_count);
        timeText = holder.findView(R.id.notice_time);
        avatar = holder.findView(R.id.icon);
        newInfoLayout = holder.findView(R.id.newinfo_lin);
        evaluationLayout = holder.findView(R.id.evaluation_lin);
        unreadLayout = holder.findView(R.id.unread_lin);
        transmitLayout = holder.findView(R.id.transmit_lin);
        mediaContainer = holder.findView(R.id.item_container_remove);
    }

    @Override
    public void setDatas(NoticeClassInfoBean msg, final int position) {
        nameText.setText(msg.getUserName());
        unreadCountText.setText(msg.getReadedCnt() + "人已读");
        commentCountText.setText(msg.getCommentCnt() + "人评论");
        timeText.setText(DateUtils.formatTime(msg.getAddTime()));

        avatar.setImageURI(Uri.parse(msg.getUserIcon()));
        // Screen height minus the avatar height minus 90 pixels, e.g. 1920 - 120 - 90 = 1710.
        // getHeight returns 0 before the avatar is laid out, which gives 1830.
        contentMaxHeight = DisplayUtils.getScreenHeight(context) - avatar.getHeight() - 30 - 60;

        // The marker shows only for unread notices posted by someone else; userAccount must parse
        // as an int.
        if (msg.getReadedFlag() != 0) {
            newInfoLayout.setVisibility(View.GONE);
        } else {
            if(msg.getUserId()==Integer.parseInt(MyApplication.userAccount)){
                newInfoLayout.setVisibility(View.GONE);
            }else {
                newInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are replaced on every bind so a reused view reports its current row: unread
        // sends code 0, evaluation code 1 and new info code 5.
        newInfoLayout.setOnClickListener(new NewInfoClickListener(this, position));
        unreadLayout.setOnClickListener(new UnreadClickListener(this, position));
        evaluationLayout.setOnClickListener(new EvaluationClickListener(this, position));
        transmitLayout.setOnClickListener(new NoticeTransmitClickListener(this, position));
        addMedia(msg, position);

        // Empty content hides the text view, and non-empty rows show it again because views are
        // reused.
        if (msg.getContent().toString().equals("")) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(msg.getContent().toString());
        }
    }
}
