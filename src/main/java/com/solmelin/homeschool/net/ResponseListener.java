/*
 * Receives the raw JSON reply string of an API call, including the made-up error reply.
 */
package com.solmelin.homeschool.net;

public interface ResponseListener {
    void onResponse(String data);
}
