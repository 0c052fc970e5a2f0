package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class TransmitClickListener2 implements View.OnClickListener {

    final NoticeClassInfoAdapter host;
    final int position;

    TransmitClickListener2(NoticeClassInfoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Code 2 tells the listener this row's transmit area was tapped.
        host.listener.onValueChanged(2, position);
    }
}
