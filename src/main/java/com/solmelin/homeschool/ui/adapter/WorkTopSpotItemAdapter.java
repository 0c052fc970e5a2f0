/*
 * Binds a ranking list of users with an avatar, a name and a star rating parsed from the score,
 * and marks the first row with an extra icon.
 */
package com.solmelin.homeschool.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;

public class WorkTopSpotItemAdapter extends BaseListAdapter<WorkTopSpotInfoBean>  {
    private ImageView iconsImage;
    private SimpleDraweeView avatar;
    private TextView nameText;
    private RatingBar ratingBar;

    public WorkTopSpotItemAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        iconsImage = holder.findView(R.id.icons);
        avatar = holder.findView(R.id.icon);
        nameText=holder.findView(R.id.worktopspot_name);
        ratingBar=holder.findView(R.id.ratingBar);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void setDatas(WorkTopSpotInfoBean msg, int position) {
        // Only position 0 shows the icons image; other rows hide it explicitly because row views
        // are reused.
        if(position==0){
            iconsImage.setVisibility(View.VISIBLE);
        }else{
            iconsImage.setVisibility(View.GONE);
        }
        avatar.setImageURI(Uri.parse(msg.getUserIco()));
        nameText.setText(msg.getUserName());
        // The score is a decimal string, so "4.5" gives 4.5 stars; a non-numeric score throws
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(msg.getScore()));
    }
}
