/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.dash.DashMediaSource, a DASH stream.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends BaseMediaSource {

    public static final class Factory {
        /**
         * Ignored here; the library loads manifest and chunks through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }

    private DashMediaSource(Uri uri) {
        super(uri);
    }
}
