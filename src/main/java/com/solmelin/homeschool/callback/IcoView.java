/*
 * Callbacks for an uploaded file's result string and a preview URL string.
 */
package com.solmelin.homeschool.callback;

public interface IcoView extends ResultCallback {
    void onUploadDone(String file);
    void showPreUrl(String data);
}
