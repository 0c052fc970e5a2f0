/*
 * Binds the rows of a notice's readers: each row shows the user's name and loads the avatar from
 * the user's icon URI into a Fresco view. setDatas fills the views that initView most recently
 * found.
 */
package com.solmelin.homeschool.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.NoticeReadInfoBean;

public class NoticeReadAdapter extends BaseListAdapter<NoticeReadInfoBean> {

    private TextView nameText;
    private SimpleDraweeView avatar;

    public NoticeReadAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void initView(ViewHolder holder) {
        nameText = holder.findView(R.id.notice_name);
        avatar = holder.findView(R.id.icon);
    }

    @Override
    public void setDatas(NoticeReadInfoBean msg, int position) {
        nameText.setText(msg.getUserName());
        avatar.setImageURI(Uri.parse(msg.getUserIco()));
    }
}
