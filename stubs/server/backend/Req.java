/* Part of the stand-in backend: the Parameters of an API call. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The Parameters of a call (a JSON object of strings). */
final class Req {
    private final JSONObject p;

    Req(JSONObject p) {
        this.p = p;
    }

    boolean has(String k) {
        return !opt(k).isEmpty();
    }

    String opt(String k) {
        String v = p.getString(k);
        return v == null ? "" : v;
    }

    String str(String k) {
        String v = opt(k);
        if (v.trim().isEmpty()) {
            throw new Fail("缺少参数: " + k);
        }
        return v;
    }

    int num(String k) {
        try {
            return Integer.parseInt(str(k).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + k);
        }
    }

    int start() {
        return has("start") ? Math.max(0, num("start")) : 0;
    }

    int limit() {
        return has("limit") ? Math.max(0, num("limit")) : 20;
    }

    /** An optional JSON array given as text; empty when absent. */
    JSONArray array(String k) {
        if (!has(k)) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(opt(k));
        } catch (RuntimeException e) {
            throw new Fail("参数错误: " + k);
        }
    }
}
