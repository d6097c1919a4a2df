/*
 * Reports download progress for individual image requests. Callers register a listener under the
 * exact request URL. intercept wraps each matching response in a body that counts bytes as they
 * are read and reports whole percentages. A listener stays registered until removeListener is
 * called with the same URL, and a later request for that URL reports to it again.
 */
package io.zaltevia.baselibrary.utils.imageloader.progress;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp 拦截器：按地址把图片下载进度报给登记的监听（加到图片加载所用的 OkHttpClient 上）
 */
public class ILoaderProgressInterceptor implements Interceptor {
    /**
     * A concurrent map, since intercept can run on network threads while listeners are added or
     * removed on other threads. Only one listener is kept per URL; adding again replaces the old
     * one.
     */
    private static final Map<String, ILoadListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ILoadListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENERS.remove(url);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The lookup uses the full URL string, so it must match exactly, including any query
        // string.
        ILoadListener listener = LISTENERS.get(chain.request().url().toString());
        // Without a listener or a body, the response passes through unwrapped.
        if (listener == null || response.body() == null) {
            return response;
        }
        // Progress is reported only as the consumer reads the body, not while proceed runs.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ILoadListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ILoadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            // The source is wrapped once and cached, so repeated source() calls share one byte
            // count and one last percentage.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;
                    private int lastProgress = -1;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // contentLength is -1 when the server sends no length.
                        long total = contentLength();
                        read += count == -1 ? 0 : count;
                        // End of stream (-1) or an unknown length reports 100. For example, 30000
                        // of 120000 bytes read gives 30000*100/120000 = 25.
                        int progress = count == -1 || total <= 0 ? 100 : (int) (read * 100 / total);
                        // Reports only when the whole percentage changes, so small chunks do not
                        // trigger a callback each.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
