/*
 * Parses a JSON reply into code, data and msg fields that are overwritten on every parse call, so
 * a shared instance only ever reflects the latest reply.
 */
package com.solmelin.homeschool.net;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    private String code;
    private String data;
    private String msg;

    public void parse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            code = responseObj.getString("code");
            data = responseObj.optString("data");
            msg = responseObj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing code clears all three fields, which makes isSuccess
            // return false.
            code = data = msg = null;
        }
    }

    public boolean isSuccess() {
        return "1000".equals(code);
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
