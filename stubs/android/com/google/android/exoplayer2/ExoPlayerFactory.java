/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): ExoPlayerFactory (the legacy factory method), which builds a stand-in SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        return new SimpleExoPlayer();
    }

    private ExoPlayerFactory() {
    }
}
