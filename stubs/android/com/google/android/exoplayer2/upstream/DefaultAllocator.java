/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): upstream.DefaultAllocator; the stand-in player buffers nothing.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
