/*
 * Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player): IjkMediaPlayer. Nothing is decoded or played: the player keeps the state the app asks for. prepareAsync reports onPrepared on the player's looper; started, the position runs with the clock at the playback speed; seekTo moves it and reports onSeekComplete. Without decoding the duration is unknown (0) and the media has no tracks. Options and the log level are accepted and change nothing.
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

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, END }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final Handler handler;
    private State state = State.IDLE;
    private IMediaDataSource mediaDataSource;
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

    public void setWakeMode(Context context, int mode) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no media uri");
        }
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
        handler.post(() -> {
            if (state == State.PREPARING) {
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            }
        });
    }

    private void rebase() {
        positionBaseMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.STARTED) {
            rebase();
            state = State.STARTED;
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            rebase();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.END) {
            rebase();
            state = State.STOPPED;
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
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state != State.STARTED) {
            return positionBaseMs;
        }
        return positionBaseMs + (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * speed);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    public void setSpeed(float speed) {
        rebase();
        this.speed = speed;
    }

    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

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

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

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
