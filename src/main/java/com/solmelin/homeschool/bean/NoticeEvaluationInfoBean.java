/*
 * Holder for a comment's text plus sender and receiver names and ids, all stored as strings.
 */
package com.solmelin.homeschool.bean;

/**
 *评论
 */
public class NoticeEvaluationInfoBean {
   /**
    * Not Serializable, unlike most notice beans, so it cannot be written to a Java serialization
    * stream as is; every field is null until set.
    */
   private String content;
   private String recvName;
   private String recvUserId;
   private String sendName;
   private String sendUserId;

    public String getContent() {
        return content;
    }

    public String getRecvName() {
        return recvName;
    }

    public String getRecvUserId() {
        return recvUserId;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public void setRecvUserId(String recvUserId) {
        this.recvUserId = recvUserId;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
