/*
 * Receives 0 with the bracketed path list, or -1 or -2 with a fixed message.
 */
package com.solmelin.homeschool.net;

public interface ImageUploadListener {
    void onResult(int status, String msg);
}
