/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.smoothstreaming.DefaultSsChunkSource (its factory).
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Its factory ignores its data source, unlike ExoPlayer's.
 */
public final class DefaultSsChunkSource {

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }

    private DefaultSsChunkSource() {
    }
}
