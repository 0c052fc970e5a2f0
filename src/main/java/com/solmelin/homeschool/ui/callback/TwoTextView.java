package com.solmelin.homeschool.ui.callback;

/**
 * Two separate strings: the address prefix of uploaded files and the uploaded icon's address.
 */
public interface TwoTextView extends RequestErrorCallback {
    void showPreUrl(String url);

    void onUploadDone(String icoUrl);
}
