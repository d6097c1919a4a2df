/*
 * Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player): IjkMediaPlayer. Nothing is decoded or played: the player keeps the state the app asks for. prepareAsync reads the length from the media's WAV header (standin.WavHeader) on a thread of its own, through the app's IMediaDataSource or from the URI (an "ijkhttphook:" prefix dropped), then reports onPrepared on the player's looper; the duration is 0 for media whose header can't be read (not WAV, unreachable). Started, the position runs with the clock at the playback speed, up to the duration, where the player reports onCompletion; seekTo moves it and reports onSeekComplete; start after the end plays from the start, or from where a seek put it. The media has no tracks. Options and the log level are accepted and change nothing.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import standin.WavHeader;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final Handler handler;
    private State state = State.IDLE;
    private IMediaDataSource mediaDataSource;
    private Uri uri;
    private long durationMs;
    private float speed = 1f;
    private long positionBaseMs;
    private long clockBaseMs;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnTimedTextListener onTimedTextListener;
    private OnNativeInvokeListener onNativeInvokeListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    /**
     * No wake lock is held in this stub; ijkplayer takes one in the given mode while playing.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void setAudioStreamType(int streamType) {
    }

    /**
     * The holder is dropped here, so no picture is drawn; ijkplayer's player renders video onto
     * it.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * Volume is ignored in this stub; ijkplayer passes it to its native player.
     */
    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no media uri");
        }
        this.uri = uri;
        state = State.INITIALIZED;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        mediaDataSource = dataSource;
        state = State.INITIALIZED;
    }

    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        positionBaseMs = 0;
        durationMs = 0;
        IMediaDataSource dataSource = mediaDataSource;
        Uri media = uri;
        new Thread(() -> {
            long duration = readDuration(dataSource, media);
            handler.post(() -> {
                if (state == State.PREPARING) {
                    durationMs = duration;
                    state = State.PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                }
            });
        }, "IjkMediaPlayer:prepare").start();
    }

    /** The length from the media's WAV header, read through the app's data source or from the URI; 0 where there is none. */
    private static long readDuration(IMediaDataSource dataSource, Uri media) {
        try {
            if (dataSource != null) {
                long[] position = {0};
                return Math.max(0, WavHeader.durationMs((buffer, offset, length) -> {
                    int read = dataSource.readAt(position[0], buffer, offset, length);
                    position[0] += Math.max(0, read);
                    return read;
                }));
            }
            try (InputStream input = new URL(media.toString().replaceFirst("^ijkhttphook:", "")).openStream()) {
                return Math.max(0, WavHeader.durationMs(input::read));
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private final Runnable completion = () -> {
        rebase();
        state = State.COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

    /** Posts the completion for when the running position reaches a known duration. */
    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == State.STARTED && durationMs > 0) {
            handler.postDelayed(completion, (long) Math.ceil((durationMs - getCurrentPosition()) / speed));
        }
    }

    private void rebase() {
        positionBaseMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.STARTED || state == State.COMPLETED) {
            rebase();
            if (state == State.COMPLETED && positionBaseMs >= durationMs) {
                positionBaseMs = 0;
            }
            state = State.STARTED;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            rebase();
            state = State.PAUSED;
            scheduleCompletion();
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.END) {
            rebase();
            state = State.STOPPED;
            scheduleCompletion();
        }
    }

    public void release() {
        state = State.END;
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onTimedTextListener = null;
        onNativeInvokeListener = null;
        if (mediaDataSource != null) {
            try {
                mediaDataSource.close();
            } catch (IOException ignored) {
                // The app's reader failed to close its file; nothing is left to play from it.
            }
            mediaDataSource = null;
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void seekTo(long positionMs) {
        positionBaseMs = Math.max(0, positionMs);
        clockBaseMs = SystemClock.elapsedRealtime();
        scheduleCompletion();
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        long position = positionBaseMs;
        if (state == State.STARTED) {
            position += (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * speed);
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    public void setSpeed(float speed) {
        rebase();
        this.speed = speed;
        scheduleCompletion();
    }

    /**
     * Always 0 in this stub; ijkplayer answers the native player's audio session.
     */
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    /**
     * Always -1 here, as no track exists; ijkplayer answers the index of the selected track of
     * that type.
     */
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    /**
     * Ignored here; ijkplayer switches to that stream.
     */
    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * Kept but never called in this stub, as nothing fails to play; ijkplayer reports playback
     * errors through it.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Never called here; ijkplayer reports info events such as the start of rendering through it.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Never called here; ijkplayer reports buffering progress through it.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    /**
     * Never called here; ijkplayer reports the video's size once known.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }
}
