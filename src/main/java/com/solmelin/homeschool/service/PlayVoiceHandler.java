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
        switch (msg.what) {
            case 1:
                service.sendProgress();
                break;
            case 2:
                service.sendCurrentMusic();
                break;
            case 3:
                service.sendDuration();
                break;
        }

    }
}
