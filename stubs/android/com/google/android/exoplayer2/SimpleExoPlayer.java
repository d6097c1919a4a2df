/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): SimpleExoPlayer. No media is decoded or rendered: the player keeps the state the app asks for. prepare goes to STATE_BUFFERING, then STATE_READY; while ready with playWhenReady the position runs with the clock at the playback speed; seekTo moves it. The duration is not known without decoding, so it is C.TIME_UNSET. Listeners hear each change on the player's looper.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final Handler handler;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    /** The position at clockBaseMs; the position runs from there while playing. */
    private long positionBaseMs;
    private long clockBaseMs;
    private float volume = 1f;
    private SurfaceHolder surfaceHolder;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        positionBaseMs = 0;
        clockBaseMs = SystemClock.elapsedRealtime();
        changeState(STATE_BUFFERING);
        handler.post(() -> {
            if (playbackState == STATE_BUFFERING) {
                changeState(STATE_READY);
            }
        });
    }

    private boolean positionRuns() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /** Fixes the running position as the new base, before a change of state, speed or seek. */
    private void rebase() {
        positionBaseMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private void changeState(int state) {
        rebase();
        playbackState = state;
        final boolean ready = playWhenReady;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(ready, state);
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        rebase();
        this.playWhenReady = playWhenReady;
        changeState(playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        positionBaseMs = Math.max(0, positionMs);
        clockBaseMs = SystemClock.elapsedRealtime();
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                listener.onSeekProcessed();
            }
        });
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        rebase();
        playbackParameters = parameters != null ? parameters : new PlaybackParameters(1f, 1f);
        final PlaybackParameters current = playbackParameters;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlaybackParametersChanged(current);
            }
        });
    }

    @Override
    public void stop() {
        if (playbackState != STATE_IDLE) {
            changeState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        rebase();
        playbackState = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        if (!positionRuns()) {
            return positionBaseMs;
        }
        long elapsed = SystemClock.elapsedRealtime() - clockBaseMs;
        return positionBaseMs + (long) (elapsed * playbackParameters.speed);
    }

    public int getAudioSessionId() {
        return C.AUDIO_SESSION_ID_UNSET;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
