/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): SimpleExoPlayer. No media is decoded or rendered: the player keeps the state the app asks for. prepare goes to STATE_BUFFERING; a loader thread opens a plain file's data source (ProgressiveMediaSource, ExtractorMediaSource) and reads the length from its WAV header (standin.WavHeader), then on the player's looper the duration is set and the state goes to STATE_READY. The duration stays C.TIME_UNSET for media whose header can't be read (not WAV, unreachable, a DASH, HLS or SmoothStreaming manifest). While ready with playWhenReady the position runs with the clock at the playback speed, up to the duration, where the state goes to STATE_ENDED; seekTo moves it (from STATE_ENDED back to STATE_READY). Listeners hear each change on the player's looper.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.WavHeader;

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
    private long durationMs = C.TIME_UNSET;
    private MediaSource mediaSource;
    private final Runnable end = () -> changeState(STATE_ENDED);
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
        durationMs = C.TIME_UNSET;
        this.mediaSource = mediaSource;
        changeState(STATE_BUFFERING);
        new Thread(() -> {
            long duration = readDuration(mediaSource);
            handler.post(() -> {
                if (playbackState == STATE_BUFFERING && this.mediaSource == mediaSource) {
                    durationMs = duration;
                    changeState(STATE_READY);
                }
            });
        }, "ExoPlayer:Loader").start();
    }

    /** The length of a plain file's media from its WAV header, read through the source's data source; C.TIME_UNSET where there is none. */
    private static long readDuration(MediaSource mediaSource) {
        DataSource.Factory factory = mediaSource instanceof BaseMediaSource ? ((BaseMediaSource) mediaSource).getDataSourceFactory() : null;
        if (factory == null) {
            return C.TIME_UNSET;
        }
        DataSource dataSource = factory.createDataSource();
        try {
            dataSource.open(new DataSpec(((BaseMediaSource) mediaSource).getUri()));
            long duration = WavHeader.durationMs(dataSource::read);
            return duration < 0 ? C.TIME_UNSET : duration;
        } catch (IOException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // the length is read; nothing else comes from this source
            }
        }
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
        scheduleEnd();
    }

    /** Posts STATE_ENDED for when the running position reaches a known duration. */
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (positionRuns() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(end, (long) Math.ceil((durationMs - getCurrentPosition()) / playbackParameters.speed));
        }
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
        if (playbackState == STATE_ENDED) {
            changeState(STATE_READY);
        }
        scheduleEnd();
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
        scheduleEnd();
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
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionBaseMs;
        if (positionRuns()) {
            position += (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * playbackParameters.speed);
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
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
