/*
 * Serializable holder for content made of text plus lists of file attachments, pictures and voice
 * clips, all as public fields with accessors.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作业
 */
public class WorkHomeBean implements Serializable {
    /**
     * The field is spelled attachement while its accessors use Attachment, so code reading fields
     * by name sees attachement.
     */
    public List<FileBean> attachement;
    public List<ImageBean> picture;
    public String txt;
    public List<VoiceBean> voice;

    public List<FileBean> getAttachment() {
        return attachement;
    }

    public List<ImageBean> getPicture() {
        return picture;
    }

    public String getTxt() {
        return txt;
    }

    public List<VoiceBean> getVoice() {
        return voice;
    }

    public void setAttachment(List<FileBean> attachement) {
        this.attachement = attachement;
    }

    public void setPicture(List<ImageBean> picture) {
        this.picture = picture;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setVoice(List<VoiceBean> voice) {
        this.voice = voice;
    }

}
