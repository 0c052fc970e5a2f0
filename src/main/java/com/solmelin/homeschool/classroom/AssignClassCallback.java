/*
 * Handles the assignClass reply for AssignClassRequest. It parses the reply into the request's
 * shared ApiResponse, then reports success to the view or passes on the server message with code
 * 2.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ResponseListener;

class AssignClassCallback implements ResponseListener {
    final AssignClassRequest owner;

    AssignClassCallback(AssignClassRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        // parse must run first, because isSuccess and getMsg read what it stored.
        owner.parser.parse(result);
        if (owner.parser.isSuccess()) {
            owner.view.onSuccess();
        } else {
            owner.view.showError(2, owner.parser.getMsg());
        }
    }
}
