/*
 * Click listener holding a row position; a click reports action code 5 with that position to the
 * host adapter's listener.
 */
package com.solmelin.homeschool.ui.adapter;

import android.view.View;

class NewInfoClickListener implements View.OnClickListener {

    final NoticeClassInfoAdapter host;
    final int position;

    NewInfoClickListener(NoticeClassInfoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        host.listener.onAction(5, position);
    }
}
