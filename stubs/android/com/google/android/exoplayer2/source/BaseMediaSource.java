/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.BaseMediaSource, a source of one stream by its URI.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
