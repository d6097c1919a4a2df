package io.valmeto.sdk.ubt.api;

import android.util.Pair;

import io.valmeto.sdk.ubt.http.HttpUtil;

/**
 * Sends a batch of records to the tracking server and waits for the reply.
 */
public class TagAPI {

    public Pair<Integer, byte[]> save(String url, String method, String data) {
        return HttpUtil.getInstance().request(url, method, data == null ? null : data.getBytes());
    }
}
