/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.hls.HlsMediaSource, an HLS stream.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Keeps only the URI, ignoring the data source ExoPlayer would load playlists through.
 */
public final class HlsMediaSource extends BaseMediaSource {

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, null, null, null);
        }
    }

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        super(uri);
    }
}
