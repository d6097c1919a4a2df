/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): DefaultLoadControl, the buffering settings; the stand-in player buffers nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                              long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
    }
}
