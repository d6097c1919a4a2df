/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.smoothstreaming.SsMediaSource, a SmoothStreaming stream.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Keeps only the URI, ignoring the data sources ExoPlayer loads the manifest and chunks through.
 */
public final class SsMediaSource extends BaseMediaSource {

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(uri, null, null, null, null);
        }
    }

    public SsMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory, DefaultSsChunkSource.Factory chunkSourceFactory,
                         Handler eventHandler, MediaSourceEventListener eventListener) {
        super(uri);
    }
}
