/*
 * Holds one homework entry as plain fields, each with a getter and setter and no checks or derived
 * values. Because it is Serializable, Java serialization also writes its picture, voice and
 * attachment lists and their elements, so those element types must be serializable too.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作业
 */
public class WorkInfoBean implements Serializable {
    /**
     * The int fields start at 0 and the String and List fields at null until their setters run, so
     * an unset value cannot be told apart from a real 0.
     */
    private int workId;
    private int uploaderId;
    private String uploaderName;
    private String uploaderIco;
    private String content;
    /**
     * addTime is kept as an int exactly as set, with no unit conversion here.
     */
    private int addTime;
    private int readedCnt;
    private int doneCnt;
    private String rateFirstName;
    private int status;
    /**
     * Each list is stored and returned as the same object, so changes made through a getter's
     * result show up in this bean.
     */
    private List<ImageBean> picture;
    private List<VoiceBean> voice;
    private List<FileBean> attachment;

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(int uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploaderIco() {
        return uploaderIco;
    }

    public void setUploaderIco(String uploaderIco) {
        this.uploaderIco = uploaderIco;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getReadedCnt() {
        return readedCnt;
    }

    public void setReadedCnt(int readedCnt) {
        this.readedCnt = readedCnt;
    }

    public int getDoneCnt() {
        return doneCnt;
    }

    public void setDoneCnt(int doneCnt) {
        this.doneCnt = doneCnt;
    }

    public String getRateFirstName() {
        return rateFirstName;
    }

    public void setRateFirstName(String rateFirstName) {
        this.rateFirstName = rateFirstName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ImageBean> getPicture() {
        return picture;
    }

    public void setPicture(List<ImageBean> picture) {
        this.picture = picture;
    }

    public List<VoiceBean> getVoice() {
        return voice;
    }

    public void setVoice(List<VoiceBean> voice) {
        this.voice = voice;
    }

    public List<FileBean> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<FileBean> attachment) {
        this.attachment = attachment;
    }
}
