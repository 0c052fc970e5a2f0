package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class PictureClickListener implements View.OnClickListener {

    final NoticeClassInfoAdapter host;
    final int position;
    final int index;

    PictureClickListener(NoticeClassInfoAdapter host, int position, int index) {
        this.host = host;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The picture index goes as a decimal string, so the third picture sends "2", through
        // onPictureClick.
        host.listener.onPictureClick(position,
                "" + index);
    }
}
