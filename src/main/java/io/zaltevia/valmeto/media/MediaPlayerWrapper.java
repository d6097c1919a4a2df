/*
 * Plays one HybridPlayer and ties audio focus, a wifi lock, a volume observer and a network
 * receiver to its playback, reporting every state change through changeAudioPlayerState. play()
 * requests focus, takes the lock, registers all callbacks and calls prepare. The first prepared
 * callback (ijk onPrepared or the ExoPlayer STATE_READY branch) sets mPrepared, applies the
 * volume, seeks to the start position if it is in range, and starts playback. Pausing, stopping,
 * completing and errors give up focus and release the lock. stopAndReleasePlayer and caculateError
 * also release the player and set mPlayer to null.
 */
package io.zaltevia.valmeto.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.media.VolumeChangeObserver;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Wraps a HybridPlayer and manages audio focus, wifi lock and playback state.
 */

public class MediaPlayerWrapper {
    private static final String TAG = "MediaPlayerWrapper";
    /**
     * Media type sent with each state broadcast: changeAudioPlayerState sends 2 for VIDEO and 1
     * for any other value.
     */
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    private AudioManager mAudioManager;
    private HybridPlayer mPlayer;
    /**
     * When true, the volume is forced to 0 on prepare and system volume changes are ignored.
     */
    private boolean mCloseVolume;
    private Context mContext;
    private VolumeChangeObserver mVolumeChangeObserver;
    private int mMediaType = AUDIO;
    /**
     * Passed only to HybridPlayer.create.
     */
    private boolean mNeedIjkHook = false;

    // media player state.记住，这儿使用了一个状态机设计模式，
    // 任何对于MediaPlayer的操作都需要非常小心，需要时刻注意无效状态的转换
    public static class State {
        public static final int STOPPED = 0;   // 初始化时候的状态，或者已经停止
        public static final int PREPARING = 1; //正在准备当中，前置过程，
        public static final int PAUSED = 2;    //暂停状态
        public static final int PLAYING = 3;
        public static final int COMPLETED = 4;	//播放完毕
        /**
         * ERROR, LOSTFOCUS and GAINFOCUS sit outside the 0..4 range. GAINFOCUS is never stored:
         * changeAudioPlayerState turns it into PLAYING.
         */
        public static final int ERROR = 101;
        public static final int LOSTFOCUS = 102;
        public static final int GAINFOCUS = 103;
    }
    /**
     * Last state stored by changeAudioPlayerState. pausePlayer reads it so it can still pause
     * after a transient focus loss.
     */
    private int mPlayerState = State.STOPPED;
    private WifiManager.WifiLock mWifiLock;
    /**
     * Set true by the first prepared callback. It gates the position getters and seekTo, and it is
     * reset by stopAndReleasePlayer and caculateError.
     */
    private boolean mPrepared = false;
    /**
     * Buffered position in milliseconds, derived from the buffering percentage.
     */
    private int mBufferingPosition;

    private StateChangeListener mStateChangeListener;

    /**
     * 播放器状态改变就会触发
     */
    public interface StateChangeListener {
        /**
         * Receives the raw value passed to changeAudioPlayerState, so it can be GAINFOCUS even
         * though getPlayerState then returns PLAYING.
         */
        public void onStateChanged(int newState);
    }

    public MediaPlayerWrapper(String url, Context context, int type) {
        this(url, context, false, type, false);
    }

    public MediaPlayerWrapper(String url, Context context, int type, boolean needIjkHook) {
        this(url, context, false, type, needIjkHook);
    }

    public MediaPlayerWrapper(String url, Context context, boolean closeVolume, int type) {
        this(url, context, closeVolume, type, false);
    }

    /**
     * Creates the player at once but does not prepare it; play() must be called to start loading.
     * If the WifiManager service is unavailable, mWifiLock stays null.
     */
    public MediaPlayerWrapper(String url, Context context, boolean closeVolume, int type, boolean needIjkHook) {
        this.mContext = context;
        this.mNeedIjkHook = needIjkHook;
        this.mPlayer = createPlayer(url, mNeedIjkHook);
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        this.mCloseVolume = closeVolume;
        this.mMediaType = type;
        setWifiLock();
        mVolumeChangeObserver = new VolumeChangeObserver(mContext);
    }

    private HybridPlayer createPlayer(String url, boolean needIjkHook) {
        return HybridPlayer.create(mContext, url, needIjkHook);
    }

    // 源格式无法识别时，清空ExoPlayer的缓存目录
    private void maybeHandleM3u8Error(ExoPlaybackException error) {
        // Only source errors caused by an unrecognized input format clear the exo_cache folder
        // under the app's external files directory. onPlayerError calls this before tearing the
        // player down.
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            if (error.getCause() instanceof UnrecognizedInputFormatException) {
                //手动清理下m3u8缓存
                File cacheDir = new File(this.mContext.getExternalFilesDir(null), "exo_cache");
                FileUtil.clearDirectory(cacheDir);
            }
        }
    }

    /**
     * The focus listener is built once and reused, so every abandonAudioFocus call passes the same
     * instance that was registered. Focus is requested for STREAM_MUSIC as a permanent gain, and
     * the request result is returned.
     */
    private int registerAudioFocus() {
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    LogUtil.e("---->", "focusChange:" + focusChange);
                    // A transient loss pauses playback but keeps focus and the wifi lock, so a
                    // later AUDIOFOCUS_GAIN can resume it.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        if (mPlayer != null && isPlayerPlaying()) {
                            mPlayer.pause();
                            changeAudioPlayerState(State.LOSTFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT-->media is pause!");
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // Resumes only when not already playing. GAINFOCUS is stored and broadcast
                        // as PLAYING.
                        if (mPlayer != null && !isPlayerPlaying()) {
                            mPlayer.start();
                            changeAudioPlayerState(State.GAINFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_GAIN-->media is resume!");
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // A permanent loss goes through caculateLostFocus, which also abandons
                        // focus and releases the lock.
                        caculateLostFocus();
                        Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS-->media is pause!");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // Ducking is handled the same way as a transient loss: playback pauses
                        // instead of lowering the volume.
                        if (mPlayer != null && isPlayerPlaying()) {
                            mPlayer.pause();
                            changeAudioPlayerState(State.LOSTFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK-->media is pause!");
                        }
                    }

                }
            };
        }
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    public int getAudioSessionId() {
        if (mPlayer == null)
            return 0;
        return mPlayer.getAudioSessionId();
    }


    /**
     * The getters below return 0 until prepared. Positions are the player's long millisecond
     * values narrowed to int.
     */
    public int getBufferingPosition() {
        if(mPrepared) {
            return mBufferingPosition;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if(mPlayer != null && mPrepared) {
            return (int) mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if(mPlayer != null && mPrepared) {
            return (int) mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * Requires mPlayer to be non-null. isPlaying() and the other callers check that first.
     */
    public boolean isPlayerPlaying(){
        return mPlayer.isPlaying();
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer != null && isPlayerPlaying();
    }

    public boolean isPrepared() {
        if(mPlayer == null || !mPrepared) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only seeks, so it does nothing before the player is prepared.
     */
    public void replay(int newPosition) {
        seekTo(newPosition);
    }

    public void pausePlayer() {
        if (mPlayer == null)
            return;

        // After a transient focus loss the player is already paused, so the LOSTFOCUS check still
        // lets this release focus and the lock and move the state to PAUSED.
        if (isPlayerPlaying() || mPlayerState == State.LOSTFOCUS) {
            mPlayer.pause();
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.PAUSED);
            Log.e("MediaPlayerWrapper", "media is pause!");
        }
    }

    /**
     * If focus is denied nothing happens and the state is unchanged. Listeners are added before
     * prepare() so the prepared callback cannot be missed, and both prepared listeners receive
     * playPosition.
     */
    public void play(final int playPosition) {
        if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED == registerAudioFocus()) {
            try {
                mWifiLock.acquire();
                changeAudioPlayerState(State.PREPARING);
                registerListener(playPosition);
                mPlayer.prepare();
            } catch (Exception e) {
                LogUtil.e(TAG, "prepare failed:" + e.getMessage());
                // With a player, caculateError does the full teardown. Without one, only the lock
                // and focus are released before reporting ERROR.
                if (mPlayer != null) {
                    caculateError();
                } else {
                    mWifiLock.release();
                    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                    changeAudioPlayerState(State.ERROR);
                }
            }
        } else {
            LogUtil.e(TAG, "audio focus request failed!");
        }
    }

    /**
     * Adds seven player listeners on every call, so it must run once per player or each event is
     * handled more than once. The network receiver and volume observer registered here are undone
     * in unRegisterListener.
     */
    public void registerListener(final int playPosition) {
        if(mPlayer != null) {
            mPlayer.addListener(new PreparedListener(playPosition));
            mPlayer.addListener(new SeekCompleteListener());
            mPlayer.addListener(new CompletionListener());
            mPlayer.addListener(new ErrorListener());
            mPlayer.addListener(new InfoListener());
            mPlayer.addListener(new BufferingUpdateListener());
            mPlayer.addListener(new ExoEventListener(playPosition));
            MediaPlayerNetworkCompat.registerReceiver(mContext);
            mVolumeChangeObserver.registerReceiver();
            mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeListener());
        }
    }

    /**
     * Ignores both the focus request result and mPrepared, and moves straight to PLAYING.
     */
    public void resumePlayer() {
        if(mPlayer == null)
            return ;
        registerAudioFocus();
        mWifiLock.acquire();
        mPlayer.start();
        changeAudioPlayerState(State.PLAYING);
        LogUtil.i(TAG, "audio is resume!");
    }

    /**
     * Ignored before prepare. An in-range seek to 0 becomes 1000, so replay(0) lands at 1 s. A
     * position out of range skips the seek and simply starts playing from the current position.
     */
    public void seekTo(int pos) {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        if(mPlayer.seekInRange(pos)){
            if (pos == 0) {
                pos += 1000;
            } else {
                // The returned duration is discarded.
                mPlayer.getDuration();
            }
            mPlayer.seekTo(pos);
            LogUtil.i(TAG, "audio seek!");
            if (!mPlayer.isPlaying()) {
                resumePlayer();
            }
        }else{
            mWifiLock.acquire();
            mPlayer.start();
            changeAudioPlayerState(State.PLAYING);
        }
    }

    public void setSpeed(float speed) {
        if(null != mPlayer ) {
            LogUtil.e("setSpeed   ", speed+"");
            mPlayer.setSpeed(speed);
        }
    }

    public void setStateChangeListener(StateChangeListener l) {
        mStateChangeListener = l;
    }

    protected void  setSurfaceHolder(SurfaceHolder sh) {
        if(mPlayer != null) {
            mPlayer.setDisplay(sh);
        }
    }

    /**
     * Applies only while playing, with the same value for both channels.
     */
    public void setVolume(int volume) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.setVolume(volume, volume);
        }
    }

    /**
     * The lock is not reference counted, so repeated acquire calls in play, resumePlayer and
     * seekTo do not stack, and one release frees it.
     */
    public void setWifiLock() {
        WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return;
        }
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        mWifiLock.setReferenceCounted(false);
    }


    /**
     * Acts only while playing. A paused player keeps its PAUSED state and is not released.
     */
    public void stop() {
        if (mPlayer == null) {
            return;
        } else if (isPlayerPlaying()) {
            mPlayer.stop();
            LogUtil.i(TAG, "audio is stop!");
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.STOPPED);
            Log.e("MediaPlayerWrapper", "media is pause!");
        }
    }

    /**
     * Teardown order: reset the prepared and buffering values, release the lock, release and null
     * the player through unRegisterListener, abandon focus, then report STOPPED, which is not
     * broadcast.
     */
    public void stopAndReleasePlayer() {
        if (mPlayer == null)
            return;
        if (isPlayerPlaying()) {
            mPlayer.stop();
            LogUtil.i(TAG, "audio is stop!");
        }
        mPrepared = false;
        mBufferingPosition = 0;
        mWifiLock.release();
        unRegisterListener();
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        changeAudioPlayerState(State.STOPPED);
        LogUtil.i(TAG, "audio is release!");
    }

    /**
     * Despite its name, this releases the player, sets mPlayer to null and unregisters the volume
     * and network receivers.
     */
    public void unRegisterListener(){
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mVolumeChangeObserver.unregisterReceiver();
            mVolumeChangeObserver.setVolumeChangeListener(null);
            MediaPlayerNetworkCompat.unRegisterReceiver(mContext);
            Log.e("MediaPlayerWrapper", "clear listener!");
        }
    }

    /**
     * Same teardown as stopAndReleasePlayer, but it ends in ERROR, which is also not broadcast.
     */
    private void caculateError(){
        if (mPlayer == null)
            return;
        if (isPlayerPlaying()) {
            mPlayer.stop();
            LogUtil.i(TAG, "audio is stop!");
        }
        mPrepared = false;
        mBufferingPosition = 0;
        mWifiLock.release();
        unRegisterListener();
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        changeAudioPlayerState(State.ERROR);
        LogUtil.i(TAG, "audio is release!");
    }


    /**
     * Unlike a transient loss, this also abandons focus and releases the lock, so only a new play
     * or resume restarts playback.
     */
    private void caculateLostFocus(){
        if(mPlayer != null && isPlayerPlaying()) {
            mPlayer.pause();
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.LOSTFOCUS);
            Log.e("MediaPlayerWrapper", "media is pause!");
        }
    }

    /**
     * Example: GAINFOCUS stores PLAYING and broadcasts PLAYING (3), but the listener receives 103.
     * STOPPED and ERROR are stored and passed to the listener without a broadcast.
     */
    private void changeAudioPlayerState(int newState) {
        if(newState != State.GAINFOCUS){
            mPlayerState = newState;
        }else{
            mPlayerState = State.PLAYING;
        }
        if(newState != State.STOPPED && newState != State.ERROR ){
            MediaPlayerNetworkCompat.sendBroadcast(mContext,mPlayerState, mMediaType == VIDEO ? 2 : 1);
        }
        if(mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(newState);
        }
    }


    /**
     * Handles the ExoPlayer backend. Only the state, error and seek-processed callbacks act; the
     * others are left empty.
     */
    private final class ExoEventListener  implements Player.EventListener {

        private int playPosition;
        public ExoEventListener(int playPosition){
            this.playPosition = playPosition;
        }
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString = "";
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "STATE_IDLE";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "STATE_BUFFERING";
                    break;
                case Player.STATE_READY:
                    stateString = "STATE_READY";
                    // STATE_READY fires again after buffering and seeks, so the guard limits the
                    // setup work to the first one.
                    if (!mPrepared) {
                        if (mCloseVolume) {
                            mPlayer.setVolume(0, 0);
                        } else {
                            // Passes the STREAM_MUSIC volume index as the player volume for both
                            // channels.
                            mPlayer.setVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        }
                        LogUtil.i(TAG, "prepared success!");
                        mPrepared = true;
                        // Pauses, seeks and starts here. onSeekProcessed then starts again and
                        // reports PLAYING a second time.
                        if(mPlayer.seekInRange(playPosition)) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                            }
                            mPlayer.seekTo(playPosition);
                            mPlayer.start();
                            changeAudioPlayerState(State.PLAYING);
                        }else{
                            mPlayer.start();
                            changeAudioPlayerState(State.PLAYING);
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    stateString = "STATE_ENDED";
                    // COMPLETED is reported before focus and the lock are released.
                    changeAudioPlayerState(State.COMPLETED);
                    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                    mWifiLock.release();
                    break;
            }
            LogUtil.i("ExoPlayer", "Current state is " + stateString);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        /**
         * Clears the cache for an unrecognized format, then tears down fully and ends in ERROR.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            maybeHandleM3u8Error(error);
            caculateError();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            ;
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            ;
        }

        @Override
        public void onSeekProcessed() {
            LogUtil.i("ExoPlayer", "Now seek processed");
            mPlayer.start();
            changeAudioPlayerState(State.PLAYING);
        }

    }

    /**
     * Prepared callback for the ijk backend. An in-range start position is paused and sought,
     * leaving the start to SeekCompleteListener; otherwise playback starts immediately.
     */
    private final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        private int playPosition;
        public PreparedListener(int playPosition){
            this.playPosition = playPosition;
        }
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mCloseVolume) {
                mPlayer.setVolume(0, 0);
            } else {
                mPlayer.setVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            LogUtil.i(TAG, "prepared success!");
            mPrepared = true;
            mPlayer.setVideoTrack();
            if(mPlayer.seekInRange(playPosition)) {
                mPlayer.pause();
                mPlayer.seekTo(playPosition);
            }else{
                mPlayer.start();
                changeAudioPlayerState(State.PLAYING);
            }
        }
    }

    private final class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if(mPrepared) {
                // Example: a duration of 200000 ms at 45 percent gives 200000 * 45 * 0.01 = 90000.
                // Updates before prepare are ignored.
                mBufferingPosition = (int) (mp.getDuration() * percent * 0.01);
                LogUtil.i(TAG, "buffering:" + mBufferingPosition);
            }
        }
    }


    private final class CompletionListener implements IMediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtil.i(TAG, "audio completion");
            // Reports completion first, then gives up focus and the wifi lock.
            changeAudioPlayerState(State.COMPLETED);
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
        }
    }

    private final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Starts playback after every completed seek and reports PLAYING.
            if (mp != null) {
                mp.start();
                changeAudioPlayerState(State.PLAYING);
            }
            LogUtil.i(TAG, "seekComplete and start!");
        }
    }

    private final class ErrorListener implements IMediaPlayer.OnErrorListener {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // 有可能在播放到结尾的时候，服务器会突然断开，其实这个时候可以当做已经播放完毕，从而继续进入下一首。
            // 所以距离结尾两秒以内出现的-10000错误都判定为播放完毕
            if (mp.getDuration() > 0 && mp.getDuration() - mp.getCurrentPosition() <= 2000 && what == -10000) {
                LogUtil.i(TAG, "audio completion");
                changeAudioPlayerState(State.COMPLETED);
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                mWifiLock.release();
            } else {
                LogUtil.e(TAG, "audio is error,code:" + what + "    " + extra);
                caculateError();
            }
            // Returning true marks the error as handled.
            return true;
        }
    }

    /**
     * info回调，对于视频播放而言，info事件的回调包含：
     * 开始缓冲，MEDIA_INFO_BUFFERING_START，
     * 缓冲结束，MEDIA_INFO_BUFFERING_END，
     * 以及开始加载声音Renderer，
     * 加载第一帧完成等。
     */
    private final class InfoListener implements IMediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtil.i(TAG, "audio info:" + what);
            // Only logs the event, and returning true marks it as handled.
            return true;
        }
    }

    private class VolumeChangeListener implements VolumeChangeObserver.VolumeChangeListener {
        @Override
        public void onVolumeChanged(int currentVolume) {
            // Follows system volume changes unless muted. The null check covers a player that has
            // already been released.
            if (!mCloseVolume) {
                if(mPlayer != null){
                    mPlayer.setVolume(currentVolume, currentVolume);
                }
            }
        }
    }
}
