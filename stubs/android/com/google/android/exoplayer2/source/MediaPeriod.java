/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.MediaPeriod.
 */
package com.google.android.exoplayer2.source;

public interface MediaPeriod {
}
