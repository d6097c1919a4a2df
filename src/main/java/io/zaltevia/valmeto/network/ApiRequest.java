package io.zaltevia.valmeto.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST of the first request layer whose JSON answer is read into a model class (or a
 * JSONObject when that class is asked for) and handed to the listener. The caller's context is the
 * request's tag until the caller sets another.
 */
public class ApiRequest<T> extends Request<T> {

    private final Map<String, String> mParams;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    public ApiRequest(Context context, String url, Map<String, ?> params, Class<T> clazz,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = toStringParams(params);
        mClazz = clazz;
        mListener = listener;
        setTag(context);
    }

    /**
     * Volley refuses null keys and values, so those are left out; the others are sent as text.
     */
    static Map<String, String> toStringParams(Map<String, ?> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    static String bodyText(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = bodyText(response);
            T model = mClazz == JSONObject.class ? (T) new JSONObject(json) : new Gson().fromJson(json, mClazz);
            return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
