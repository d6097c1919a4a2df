/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): trackselection.DefaultTrackSelector.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
