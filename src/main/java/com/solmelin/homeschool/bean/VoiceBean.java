/*
 * Serializable holder for a voice clip URL and an int duration; the duration unit is not fixed
 * here, and it reads 0 when unset.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    private String voiceUrl;
    private int duration;

    public int getDuration() {
        return duration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
