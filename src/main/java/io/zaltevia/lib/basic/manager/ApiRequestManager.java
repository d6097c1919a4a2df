/*
 * Counts outstanding requests per key so a caller can tell whether the same request is already in
 * flight. The key is the concatenation of the given arguments' string forms, and every method
 * ignores an empty key. hasSameRequest raises the count, decrementRequestCount lowers it, and
 * resetRequestCount forces it to zero.
 */
package io.zaltevia.lib.basic.manager;

import android.text.TextUtils;

import java.util.HashMap;

public class ApiRequestManager {

    private static ApiRequestManager instance = null;
    private HashMap<String, Integer> mRequestMap = new HashMap<>();

    public static ApiRequestManager getInstance() {
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    public void clear() {
        mRequestMap.clear();
    }

    /**
     * @return 如果请求已完成，返回0，其余为请求次数
     */
    public int decrementRequestCount(Object... keys) {
        String key = "";
        for (int i = 0; i < keys.length; i++) {
            key += keys[i];
        }
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // The count never goes below zero. An unknown key returns 0 without being added.
        if (mRequestMap.containsKey(key)) {
            int value = mRequestMap.get(key);
            if (value > 0) {
                value--;
                mRequestMap.put(key, value);
            }
        } else {
            return 0;
        }
        return mRequestMap.get(key);
    }

    /**
     * 如果不存在之前的请求
     *
     * @return 返回false
     * 如果存在之前的请求，且之前就存在请求未完成的情况下，返回true；否则返回false；
     */
    public boolean hasSameRequest(Object... keys) {
        String key = "";
        for (int i = 0; i < keys.length; i++) {
            key += keys[i];
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Example: the first call with ("list", 1) stores "list1" as 1 and returns false. A second
        // call before any decrement stores 2 and returns true.
        if (mRequestMap.containsKey(key)) {
            int value = mRequestMap.get(key);
            mRequestMap.put(key, value + 1);
            return value != 0;
        } else {
            mRequestMap.put(key, 1);
            return false;
        }
    }

    public void resetRequestCount(Object... keys) {
        String key = "";
        for (int i = 0; i < keys.length; i++) {
            key += keys[i];
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Unknown keys are not created here, so a later hasSameRequest still starts them at 1.
        if (mRequestMap.containsKey(key)) {
            mRequestMap.put(key, 0);
        }
    }
}
