/*
 * Thin static wrappers over fastjson's JSON that parse text into one object or a typed list and
 * write an object back to JSON text.
 */
package com.util.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
