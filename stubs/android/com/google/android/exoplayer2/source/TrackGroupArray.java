/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.TrackGroupArray.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
