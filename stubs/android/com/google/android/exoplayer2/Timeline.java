/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): Timeline, the structure of the media being played; the stand-in player reports none.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
