package com.solmelin.homeschool.ui.activity;

import android.content.DialogInterface;

/**
 * Any button on the dialog starts clearing the cache, because which is never checked.
 */
class MainConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        this.activity.clearCache();
    }
}
