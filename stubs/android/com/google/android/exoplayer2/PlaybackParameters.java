/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): PlaybackParameters, the playback speed and pitch.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
