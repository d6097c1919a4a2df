/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.http.DataCallback,
 * the answer to a request: the parsed result with the response headers, or an error code.
 */
package com.growingio.android.sdk.common.http;

import java.util.List;
import java.util.Map;

public interface DataCallback<T> {
    void onSuccess(T result, Map<String, List<String>> headers);

    void onFailed(int errorCode);
}
