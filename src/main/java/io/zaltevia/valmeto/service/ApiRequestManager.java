/*
 * Process-wide counter of in-flight requests, keyed by the concatenated string form of their
 * arguments. A caller asks hasSameRequest before a request, which bumps the count and reports
 * whether one was already running. decrementRequestCount or resetRequestCount lowers the count
 * afterwards, and clear drops all keys.
 */
package io.zaltevia.valmeto.service;

import android.text.TextUtils;

import java.util.HashMap;

public class ApiRequestManager {

    private static ApiRequestManager instance;
    private HashMap<String, Integer> mRequestMap = new HashMap<>();

    /**
     * Lazily created on first call, with no locking.
     */
    public static ApiRequestManager getInstance() {
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    public void clear() {
        mRequestMap.clear();
    }

    public int decrementRequestCount(Object... arguments) {
        // The key joins each argument's string form with no separator, so ("getPopup", 5) gives
        // "getPopup5" and a null argument adds "null".
        String argumentsString = "";
        for (int i = 0; i < arguments.length; i++) {
            argumentsString += arguments[i];
        }
        // No arguments, or only empty strings, give an empty key that is never stored.
        if (TextUtils.isEmpty(argumentsString)) {
            return 0;
        }
        if (!mRequestMap.containsKey(argumentsString)) {
            return 0;
        }
        Integer currentCount = mRequestMap.get(argumentsString);
        // Counts never go below zero: decrementing an entry at 0 leaves it at 0 and returns 0.
        if (currentCount > 0) {
            mRequestMap.put(argumentsString, currentCount - 1);
        }
        return mRequestMap.get(argumentsString);
    }

    public boolean hasSameRequest(Object... arguments) {
        String argumentsString = "";
        for (int i = 0; i < arguments.length; i++) {
            argumentsString += arguments[i];
        }
        if (TextUtils.isEmpty(argumentsString)) {
            return false;
        }
        // The first call for a key stores 1 and returns false. A second call while it is still 1
        // stores 2 and returns true. After a reset to 0, the next call stores 1 and returns false.
        if (mRequestMap.containsKey(argumentsString)) {
            Integer currentCount = mRequestMap.get(argumentsString);
            mRequestMap.put(argumentsString, currentCount + 1);
            return currentCount != 0;
        } else {
            mRequestMap.put(argumentsString, 1);
            return false;
        }
    }

    public void resetRequestCount(Object... arguments) {
        String argumentsString = "";
        for (int i = 0; i < arguments.length; i++) {
            argumentsString += arguments[i];
        }
        if (TextUtils.isEmpty(argumentsString)) {
            return;
        }
        // Unknown keys are not added, so a reset before any hasSameRequest does nothing.
        if (mRequestMap.containsKey(argumentsString)) {
            mRequestMap.put(argumentsString, 0);
        }
    }
}
