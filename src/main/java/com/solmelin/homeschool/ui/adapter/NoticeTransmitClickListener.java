/*
 * Click handler that keeps one row position from NoticeClassInfoAdapter and reports it through
 * that adapter's listener field, which must be non-null by the time of the click.
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class NoticeTransmitClickListener implements View.OnClickListener {

    final NoticeClassInfoAdapter host;
    final int position;

    NoticeTransmitClickListener(NoticeClassInfoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Code 2 tells the listener this row's transmit area was tapped.
        host.listener.onAction(2, position);
    }
}
