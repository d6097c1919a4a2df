/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): upstream.DefaultHttpDataSourceFactory: http(s) URIs.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Its sources also open file URIs, unlike ExoPlayer's HTTP source.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new UrlDataSource(null, userAgent);
    }
}
