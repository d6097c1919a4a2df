/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): the data source that DefaultDataSourceFactory and DefaultHttpDataSourceFactory give: it reads a file, content or http(s) URI through the platform's URL and content APIs.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a stream by the URI's scheme. A file URI, or one with no scheme, is read from disk after
 * skipping to the position. A content URI goes through the resolver when a context was given. Any
 * other URI goes through java.net.URL, with a Range header for the position.
 */
final class UrlDataSource extends BaseDataSource {
    private final Context context;
    private final String userAgent;
    private Uri uri;
    private InputStream input;
    private URLConnection connection;

    UrlDataSource(Context context, String userAgent) {
        super(context == null);
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        String scheme = uri.getScheme();
        long length;
        if (scheme == null || "file".equals(scheme)) {
            FileInputStream file = new FileInputStream(uri.getPath());
            length = file.getChannel().size() - dataSpec.position;
            input = file;
            skipFully(dataSpec.position);
        } else if ("content".equals(scheme) && context != null) {
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                throw new IOException("no content at " + uri);
            }
            length = C.LENGTH_UNSET;
            skipFully(dataSpec.position);
        } else {
            connection = new URL(uri.toString()).openConnection();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // A 200 reply that ignores this Range is read from byte zero, whereas ExoPlayer's HTTP
            // source skips to the position itself.
            if (dataSpec.position > 0) {
                connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-");
            }
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
            }
            input = connection.getInputStream();
            length = connection.getContentLengthLong();
        }
        transferStarted(dataSpec);
        if (dataSpec.length != C.LENGTH_UNSET) {
            return dataSpec.length;
        }
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    private void skipFully(long bytes) throws IOException {
        while (bytes > 0) {
            long skipped = input.skip(bytes);
            if (skipped <= 0) {
                throw new IOException("position past the end of " + uri);
            }
            bytes -= skipped;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        int read = input.read(buffer, offset, readLength);
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (input != null) {
                input.close();
            }
        } finally {
            input = null;
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            connection = null;
            transferEnded();
        }
    }
}
