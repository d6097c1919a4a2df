/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): scheduler.Requirements, the conditions downloads wait for.
 */
package com.google.android.exoplayer2.scheduler;

public final class Requirements {
}
