/*
 * Dispatches PlayVoiceService's three message codes to the matching broadcast methods. Each of
 * those methods reposts its own code, so together they form once-a-second update loops.
 */
package com.solmelin.homeschool.service;

import android.os.Handler;
import android.os.Message;

@SuppressWarnings("HandlerLeak")
class PlayVoiceHandler extends Handler {
    final PlayVoiceService service;

    PlayVoiceHandler(PlayVoiceService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case PlayVoiceService.UPDATE_PROGRESS:
                service.sendProgress();
                break;
            case PlayVoiceService.UPDATE_CURRENT_MUSIC:
                service.sendCurrentMusic();
                break;
            case PlayVoiceService.UPDATE_DURATION:
                service.sendDuration();
                break;
        }

    }
}
