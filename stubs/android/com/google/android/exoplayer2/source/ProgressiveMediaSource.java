/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.ProgressiveMediaSource, a plain media file.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource extends BaseMediaSource {

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }

    private ProgressiveMediaSource(Uri uri) {
        super(uri);
    }
}
