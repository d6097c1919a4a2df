/*
 * Gathers OkHttp logging-interceptor lines into one buffer and writes each completed exchange as a
 * single message to OkHttp's default logger, pretty-printing JSON bodies along the way.
 */
package io.zaltevia.baselibrary.http;

import io.zaltevia.baselibrary.utils.JsonUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private StringBuilder mMessage = new StringBuilder();

    @Override
    public void log(String message) {
        // A POST start line clears the buffer; the end of an exchange emits and clears it.
        if (message.startsWith("--> POST")) {
            mMessage.setLength(0);
        }

        //json串：Unicode转中文并格式化
        if (message.startsWith("{") && message.endsWith("}") ||
                message.startsWith("[") && message.endsWith("]")) {
            // Only a line that is wholly an object or an array is reformatted, after its Unicode
            // escapes are decoded. Any other line is appended unchanged.
            message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
        }

        mMessage.append(message.concat("\n"));

        if (message.startsWith("<-- END HTTP")) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(mMessage.toString());
            mMessage.setLength(0);
        }
    }
}
