/*
 * Builds a POST whose body is chosen by what the constructor got: a body map becomes JSON, a
 * non-empty file map becomes a multipart form, and otherwise the params are sent as Volley's usual
 * form. Only the file constructor passes headers; the others send none. Every answer must parse as
 * a JSON object and goes to the listener if there is one.
 */
package io.zaltevia.valmeto.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * A POST of the first request layer whose answer the listener gets as a JSONObject. It sends form
 * parameters, a JSON body (the form with the body map before the url), or, with files, a
 * multipart form with the given headers. The caller's context is the request's tag.
 */
public class ApiRequest2 extends Request<JSONObject> {

    private final Map<String, String> mParams;
    private final Map<String, Object> mBody;
    private final Map<String, File> mFiles;
    private final Map<String, String> mHeaders;
    private final Response.Listener<JSONObject> mListener;
    /**
     * A random boundary per request, used both in the content type and in every part delimiter, so
     * the two always match.
     */
    private final String mBoundary = UUID.randomUUID().toString();

    public ApiRequest2(Context context, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(context, url, params, null, null, null, listener, errorListener);
    }

    public ApiRequest2(Context context, Map<String, Object> body, String url,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(context, url, null, body, null, null, listener, errorListener);
    }

    /**
     * Sent without listeners: its answer goes nowhere.
     */
    public ApiRequest2(Context context, String url, Map<String, String> params, Map<String, File> files,
                       Map<String, String> headers) {
        this(context, url, params, null, files, headers, null, null);
    }

    private ApiRequest2(Context context, String url, Map<String, String> params, Map<String, Object> body,
                        Map<String, File> files, Map<String, String> headers,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // Null params become an empty map, so the multipart loop below never meets a null map.
        mParams = ApiRequest.toStringParams(params);
        mBody = body;
        mFiles = files;
        mHeaders = headers;
        mListener = listener;
        setTag(context);
    }

    private boolean isMultipart() {
        return mFiles != null && !mFiles.isEmpty();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        // The public constructors never set both a body and files, so at most one of these
        // branches applies.
        if (mBody != null) {
            return "application/json; charset=utf-8";
        }
        return isMultipart() ? "multipart/form-data; boundary=" + mBoundary : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody != null) {
            return new Gson().toJson(mBody).getBytes(StandardCharsets.UTF_8);
        }
        if (!isMultipart()) {
            // Volley's default form-urlencodes getParams, and sends no body when that map is
            // empty.
            return super.getBody();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Text fields go first, then each file, then the closing "--boundary--" line that ends
            // the form.
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                writePart(out, "name=\"" + entry.getKey() + "\"", entry.getValue().getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> entry : mFiles.entrySet()) {
                File file = entry.getValue();
                // Each file is read wholly into memory and sent as application/octet-stream under
                // its own file name.
                writePart(out, "name=\"" + entry.getKey() + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an unreadable file is wrapped in one.
            throw new AuthFailureError("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    private void writePart(ByteArrayOutputStream out, String disposition, byte[] content) throws IOException {
        // A part reads "--boundary", a Content-Disposition line, a blank line, the content, then a
        // line break.
        out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // An answer that is not a JSON object, such as an array or plain text, becomes a
            // ParseError for the error listener.
            return Response.success(new JSONObject(ApiRequest.bodyText(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Requests made with the file constructor have no listener, so their answers are dropped
        // here.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
