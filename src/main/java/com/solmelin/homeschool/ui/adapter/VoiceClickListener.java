package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {

    final NoticeClassInfoAdapter host;
    final int position;
    final int index;

    VoiceClickListener(NoticeClassInfoAdapter host, int position, int index) {
        this.host = host;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Same string index as pictures, but through onVoiceClick. Listeners tell voice from
        // picture by which method is called.
        host.listener.onVoiceClick(position,
                "" + index);
    }
}
