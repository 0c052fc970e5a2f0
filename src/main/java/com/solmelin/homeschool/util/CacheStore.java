/*
 * Wraps one private SharedPreferences file behind a lazily created singleton whose single Editor
 * is shared by every write. put maps each supported boxed type to the matching typed Editor call
 * and commits at once; remove also commits at once. get reads the whole stored map and casts the
 * entry to whatever type the caller expects.
 */
package com.solmelin.homeschool.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class CacheStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static CacheStore instance;

    private CacheStore(Context context) {
        preferences = context.getSharedPreferences("clothes", Context.MODE_PRIVATE);
        // 获得Editor
        editor = preferences.edit();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @SuppressWarnings("unchecked")
    public <T>T get(String key) {
        Map<String,Object> keyValues=(Map<String,Object>)preferences.getAll();
        // A missing key yields an empty String rather than null, so a caller that assigns the
        // result to, say, Integer gets a ClassCastException at its own call site.
        if ((keyValues.get(key) == null)) {
            keyValues.put(key, "");
        }
        return (T) keyValues.get(key);
    }

    @SuppressWarnings("unchecked")
    public boolean put(String key, Object object) {
        try {
            // 下面是保存的常用类型
            if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Set) {
                editor.putStringSet(key, (Set<String>) object);
            }
            // 提交修改
            editor.commit();
            // True only means no exception was thrown, because commit's own boolean result is not
            // checked; an object of any other type, or null, writes nothing and still returns
            // true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
