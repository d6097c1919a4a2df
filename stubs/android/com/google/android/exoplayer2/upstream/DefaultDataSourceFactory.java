/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): upstream.DefaultDataSourceFactory: file, content and http(s) URIs.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Unlike ExoPlayer's, its sources open no asset, rawresource or rtmp URIs.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new UrlDataSource(context, userAgent);
    }
}
