package io.zaltevia.valmeto.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import io.zaltevia.baselibrary.HDApplication;

import java.io.File;

/**
 * The one Volley queue of the first request layer, made at first use with its cache in the
 * application's cache folder. It is built as Volley.newRequestQueue builds it on Android 2.3 and
 * later, without that method's reference to the Apache HTTP client, which Android no longer has.
 */
public class RequestManager {

    private static RequestManager sInstance;

    private final RequestQueue mQueue;

    private RequestManager() {
        mQueue = new RequestQueue(new DiskBasedCache(new File(HDApplication.getInstance().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        mQueue.start();
    }

    public static synchronized RequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return sInstance;
    }

    public <T> Request<T> add(Request<T> request) {
        return mQueue.add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public void cancelAll(Object tag) {
        mQueue.cancelAll(tag);
    }
}
