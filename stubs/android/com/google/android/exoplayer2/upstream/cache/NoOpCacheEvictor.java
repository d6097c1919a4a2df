/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): upstream.cache.NoOpCacheEvictor.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
