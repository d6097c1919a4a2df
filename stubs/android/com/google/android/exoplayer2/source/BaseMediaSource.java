/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.BaseMediaSource, a source of one stream by its URI, with the factory of the data source that a plain media file is read through (none for a DASH, HLS or SmoothStreaming manifest).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(Uri uri) {
        this(uri, null);
    }

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    /** Where the stand-in player reads a plain file's header from; null for a manifest. */
    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
