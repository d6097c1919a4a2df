/*
 * Plays one audio or video URL through a HybridPlayer and ties playback to Android audio focus, a
 * Wi-Fi lock and the system music volume. A caller runs play(start), which requests focus,
 * acquires the lock, reports PREPARING, registers listeners and prepares. The player then calls
 * back into PreparedListener or ExoEventListener to seek to the start position or begin playing.
 * Public methods and listener callbacks share mPrepared, mBufferingPosition and mPlayerState, and
 * every state change passes through changeAudioPlayerState. Teardown through stopAndReleasePlayer
 * or an error releases the player and nulls mPlayer, and nothing in this class creates a new one.
 */
package io.zaltevia.lib.basic.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.http.exception.BuglyReportException;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerWrapper {


    /**
     * Media type flags; changeAudioPlayerState broadcasts VIDEO only when mMediaType equals VIDEO
     * and reports any other value as AUDIO.
     */
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    private static final String TAG = "MediaPlayerWrapper";
    /**
     * unRegisterListener sets this to null, which is why most methods check it first; the
     * VideoPlayer subclass reads it directly.
     */
    public HybridPlayer mPlayer;
    private AudioManager mAudioManager;
    private Context mContext;
    private WifiManager.WifiLock mWifiLock;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private StateChangeListener mStateChangeListener;
    /**
     * Holds State values; GAINFOCUS is never stored here because changeAudioPlayerState maps it to
     * PLAYING.
     */
    private int mPlayerState = State.STOPPED;
    /**
     * Set true by the first prepared or ready callback; duration, position and buffering getters
     * return 0 until then, and teardown resets it.
     */
    private boolean mPrepared = false;
    /**
     * Buffered position in milliseconds, derived from the percentage in BufferingUpdateListener.
     */
    private int mBufferingPosition;
    /**
     * When true, the player is muted on prepare and system volume changes are not applied to it.
     */
    private boolean mCloseVolume;
    private VolumeChangeObserver mVolumeChangeObserver;
    private int mMediaType = AUDIO;

    private boolean mNeedIjkHook = false;

    public MediaPlayerWrapper(String url, String header, Context context, int type, boolean needIjkHook) {
        this(url, header, context, false, type, needIjkHook);
    }

    public MediaPlayerWrapper(String url, Context context, int type) {
        this(url, "", context, false, type, false);
    }

    public MediaPlayerWrapper(String url, Context context, boolean closeVolume, int type) {
        this(url, "", context, closeVolume, type, false);
    }

    /**
     * Null header becomes an empty string before it reaches HybridPlayer.create.
     */
    public MediaPlayerWrapper(String url, String header, Context context, boolean closeVolume, int type, boolean needIjkHook) {

        // mContext must be set before createPlayer, because createPlayer passes it to
        // HybridPlayer.create.
        mContext = context;
        mNeedIjkHook = needIjkHook;
        mPlayer = createPlayer(url, header == null ? "" : header, needIjkHook);

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        mCloseVolume = closeVolume;
        mMediaType = type;
        // The lock is only created here; play, resumePlayer and the out-of-range branch of seekTo
        // acquire it.
        setWifiLock();
        mVolumeChangeObserver = new VolumeChangeObserver(mContext);

    }

    private HybridPlayer createPlayer(String url, String header, boolean needIjkHook) {
        return HybridPlayer.create(mContext, url, header, needIjkHook);
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * Adds both the IMediaPlayer-style listeners and an ExoPlayer EventListener. Both the prepared
     * listener and the Exo listener get the same start time, so the start seek is handled by
     * whichever of them the player calls back.
     */
    public void registerListener(int startTime) {

        if (mPlayer != null) {
            mPlayer.addListener(new PreparedListener(startTime));//准备监听器
            mPlayer.addListener(new SeekCompleteListener());//跳转完成监听器
            mPlayer.addListener(new CompletionListener());//播放完成监听器
            mPlayer.addListener(new ErrorListener());//播放出错监听器
            mPlayer.addListener(new InfoListener());//播放内容监听器
            mPlayer.addListener(new BufferingUpdateListener());//缓冲监听器
            mPlayer.addListener(new ExoEventListener(startTime));//exo情况下的监听

            MediaPlayerNetworkCompat.registerReceiver(mContext); //播放器网络监听器
            mVolumeChangeObserver.registerReceiver();//音量监听
            mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeListener());//音量变化监听器
        }
    }

    /**
     * Besides dropping listeners, this releases the player, nulls mPlayer and unregisters the
     * volume and network receivers; when mPlayer is already null it does nothing.
     */
    public void unRegisterListener() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mVolumeChangeObserver.unregisterReceiver();//取消监听系统音量变化
            mVolumeChangeObserver.setVolumeChangeListener(null);//音量变化监听
            MediaPlayerNetworkCompat.unRegisterReceiver(mContext);//播放器网络监听器
            Log.e(TAG, "clear listener!");
        }
    }

    /**
     * Because the lock is not reference counted, a single release() frees it no matter how many
     * acquire() calls came before it.
     */
    public void setWifiLock() {

        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return;
        }

        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        mWifiLock.setReferenceCounted(false);
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(surfaceHolder);
        }

    }

    /**
     * Applies only while the player is playing; otherwise the call is ignored.
     */
    public void setVolume(int volume) {
        if (mPlayer != null && (mPlayer.isPlaying())) {
            mPlayer.setVolume(volume, volume);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer != null) {
            LogUtil.e("setSpeed   ", speed + "");
            mPlayer.setSpeed(speed);
        }
    }

    /**
     * The listener is built once and reused, so each abandonAudioFocus call passes the same object
     * that requested focus. play checks the returned result, while resumePlayer ignores it.
     */
    private int registerAudioFocus() {

        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                    LogUtil.e("---->", "focusChange:" + focusChange);
                    // Transient loss and can-duck loss both pause and report LOSTFOCUS, and
                    // pausePlayer also accepts that state. GAIN starts any non-playing player and
                    // reports GAINFOCUS.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        //暂时失去焦点
                        if (mPlayer != null && isPlayerPlaying()) {
                            mPlayer.pause();
                            changeAudioPlayerState(State.LOSTFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT-->media is pause!");
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {//重新获得焦点
                        //audio获取焦点
                        if (mPlayer != null && !isPlayerPlaying()) {
                            mPlayer.start();
                            changeAudioPlayerState(State.GAINFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_GAIN-->media is resume!");
                        }

                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) { //永久丢失焦点，例如被第三方应用夺取焦点
                        // Permanent loss also abandons focus and releases the Wi-Fi lock, so
                        // unlike transient loss no later GAIN callback is expected.
                        caculateLostFocus();
                        Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS-->media is pause!");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {//短暂性丢失焦点
                        if (mPlayer != null && isPlayerPlaying()) {
                            mPlayer.pause();
                            changeAudioPlayerState(State.LOSTFOCUS);
                            Log.e("Fandeng-Audio", "MediaPlayerWrapper-->onAudioFocusChange-->AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK-->media is pause!");
                        }

                    }
                }
            };
        }
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Only acts while playing; otherwise focus is kept and the state is left unchanged.
     */
    private void caculateLostFocus() {
        if (mPlayer != null && isPlayerPlaying()) {
            mPlayer.pause();
            //释放键音频的焦点
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.LOSTFOCUS);
            Log.e(TAG, "media is pause!");
        }
    }

    /**
     * Same teardown as stopAndReleasePlayer but ends in ERROR. ERROR is not broadcast, so only the
     * StateChangeListener learns of it, and mPlayer is null afterwards.
     */
    private void caculateError() {
        if (mPlayer != null) {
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
    }

    public int getAudioSessionId() {
        return mPlayer == null ? 0 : mPlayer.getAudioSessionId();
    }


    /**
     * The order is focus, Wi-Fi lock, PREPARING broadcast, listeners, then prepare; preparation
     * finishing is reported through the registered listeners. If focus is denied, nothing else
     * happens and the state does not change.
     */
    public void play(int startTimeMillis) {

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == registerAudioFocus()) {
            try {
                mWifiLock.acquire();
                changeAudioPlayerState(State.PREPARING);
                registerListener(startTimeMillis);
                mPlayer.prepare();
            } catch (Exception e) {
                LogUtil.e(TAG, "prepare failed:" + e.getMessage());
                // Listeners may already be registered when prepare throws, so a live player gets
                // the full teardown; with no player, only the lock and focus are released.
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
     * Goes through seekTo, so it has no effect until the player is prepared.
     */
    public void replay(int startTimeMillis) {
        seekTo(startTimeMillis);
    }

    /**
     * No null check: callers must test mPlayer first, as every caller in this class does.
     */
    public boolean isPlayerPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean isPlaying() {
        // mPlayer != null is checked before isPlayerPlaying, which would otherwise throw after
        // release.
        return mPrepared && mPlayer != null && isPlayerPlaying();
    }

    public int getDuration() {
        return mPlayer != null && mPrepared ? (int) mPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? (int) mPlayer.getCurrentPosition() : 0;
    }

    public int getBufferingPosition() {
        return mPrepared ? mBufferingPosition : 0;
    }

    /**
     * Starts and reports PLAYING even when the focus request is refused.
     */
    public void resumePlayer() {
        if (mPlayer != null) {
            registerAudioFocus();
            mWifiLock.acquire();
            mPlayer.start();
            changeAudioPlayerState(State.PLAYING);
            LogUtil.i(TAG, "audio is resume!");
        }

    }

    /**
     * Only acts while playing; the player is kept and mPrepared stays true.
     */
    public void stop() {

        if (mPlayer != null && isPlayerPlaying()) {
            mPlayer.stop();
            LogUtil.i(TAG, "audio is stop!");
            //释放键音频的焦点
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.STOPPED);
            Log.e(TAG, "media is pause!");
        }
    }

    /**
     * Full teardown: stops if playing, resets the prepared flag and buffering, releases the lock
     * and player, abandons focus and reports STOPPED, which is not broadcast.
     */
    public void stopAndReleasePlayer() {

        if (mPlayer != null) {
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

    }

    public boolean isPrepared() {
        return mPlayer != null && mPrepared;
    }

    public void pausePlayer() {

        // Also runs in LOSTFOCUS, so a player paused by transient focus loss moves to PAUSED and
        // gives up focus.
        if (mPlayer != null && (isPlayerPlaying() || mPlayerState == State.LOSTFOCUS)) {
            mPlayer.pause();
            //释放键音频的焦点
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
            changeAudioPlayerState(State.PAUSED);
            Log.e(TAG, "media is pause!");
        }

    }

    /**
     * seekInRange picks the branch. In range, a target of 0 becomes 1000, so seekTo(0) seeks to
     * 1000 ms, and a paused player is resumed. Out of range, no seek happens and playback just
     * continues from where it is.
     */
    public void seekTo(int startTime) {
        if (mPlayer != null && mPrepared) {
            boolean isRangeSuccess = mPlayer.seekInRange(startTime);
            if (isRangeSuccess) {
                //seek不超出时长范围
                if (startTime == 0) {
                    startTime += 1000;// 有些篇幅最前面有留白，seek到0的时候位置不动，将seek时间加上1s。
                } else {
                    mPlayer.getDuration();
                }
                mPlayer.seekTo(startTime);
                if (!mPlayer.isPlaying()) {
                    resumePlayer();
                }
            } else {
                //seek超出时长范围则重新播放
                mWifiLock.acquire();
                mPlayer.start();
                changeAudioPlayerState(State.PLAYING);
            }

        }

    }

    /**
     * The stored and broadcast state maps GAINFOCUS to PLAYING, but the listener gets the raw
     * value: for GAINFOCUS, mPlayerState becomes 3, the broadcast carries 3 and onStateChanged
     * receives 103.
     */
    private void changeAudioPlayerState(int state) {

        if (state == State.GAINFOCUS) {
            mPlayerState = State.PLAYING;
        } else {
            mPlayerState = state;
        }
        //初始化播放器状态不能广播出去
        if (state != State.ERROR && state != State.STOPPED) {
            MediaPlayerNetworkCompat.sendBroadcast(mContext, mPlayerState, mMediaType == VIDEO ? VIDEO : AUDIO);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(state);
        }

    }

    /**
     * Only a source error caused by UnrecognizedInputFormatException clears the exo_cache
     * directory under the app's external files dir; other errors leave the cache as it is.
     */
    private void maybeHandleM3u8Error(ExoPlaybackException error) {
        if (error.type == ExoPlaybackException.TYPE_SOURCE
                && error.getCause() instanceof UnrecognizedInputFormatException) {
            final File exoCacheDir = new File(mContext.getExternalFilesDir(null), "exo_cache");
            FileUtil.clearDirectory(exoCacheDir);
        }
    }

    public void setStateChangeListener(StateChangeListener l) {
        mStateChangeListener = l;
    }

    public interface StateChangeListener {
        public void onStateChanged(int state);
    }

    /**
     * 0 to 4 are ordinary playback states; 101 to 103 are passed to changeAudioPlayerState for
     * errors and focus changes.
     */
    public static class State {
        public static final int STOPPED = 0;
        public static final int PREPARING = 1;
        public static final int PAUSED = 2;
        public static final int PLAYING = 3;
        public static final int COMPLETED = 4;
        public static final int ERROR = 101;
        public static final int LOSTFOCUS = 102;
        public static final int GAINFOCUS = 103;
    }

    /**
     * Copies system volume changes onto the player unless mCloseVolume mutes it.
     */
    public class VolumeChangeListener implements VolumeChangeObserver.VolumeChangeListener {

        private VolumeChangeListener() {
        }

        @Override
        public void onVolumeChanged(int volume) {
            if (!mCloseVolume && mPlayer != null) {
                mPlayer.setVolume(volume, volume);
            }
        }
    }

    /**
     * Runs on the IMediaPlayer prepare path. It sets volume from the music stream, marks the
     * player prepared and selects the video track. If the start position is in range it pauses and
     * seeks, and SeekCompleteListener then starts playback; otherwise it starts at once.
     */
    public final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        private int playPosition;

        public PreparedListener(int position) {
            playPosition = position;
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


            boolean isRangeSuccess = mPlayer.seekInRange(playPosition);
            if (isRangeSuccess) {
                mPlayer.pause();
                mPlayer.seekTo(playPosition);
            } else {
                mPlayer.start();
                changeAudioPlayerState(State.PLAYING);
            }
        }
    }

    //    7. 跳转完成监听器
    public final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

        private SeekCompleteListener() {
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mp != null) {
                mp.start();
                changeAudioPlayerState(State.PLAYING);
            }

            LogUtil.i(TAG, "seekComplete and start!");
        }

    }

    //    8. 播放完成监听器
    public final class CompletionListener implements IMediaPlayer.OnCompletionListener {

        private CompletionListener() {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtil.i(TAG, "audio completion");
            changeAudioPlayerState(State.COMPLETED);
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            mWifiLock.release();
        }
    }

    //    9. 播放出错监听器
    public final class ErrorListener implements IMediaPlayer.OnErrorListener {

        private ErrorListener() {
        }

        /**
         * A -10000 error within the last 2000 ms of a known duration counts as completion: with
         * duration 300000 and position 298500 the gap is 1500, so COMPLETED is reported. Any other
         * error gets the full teardown, and true is returned in both cases.
         */
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            long duration = mp.getDuration();
            long currentPosition = mp.getCurrentPosition();

            if (duration > 0 && ((duration - currentPosition) <= 2000) && (what == -10000)) {
                LogUtil.i(TAG, "audio completion");
                changeAudioPlayerState(State.COMPLETED);
                //暂停键音频的焦点
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                mWifiLock.release();
            } else {
                LogUtil.e(TAG, "audio is error,code:" + what + "    " + extra);
                caculateError();
            }

            return true;
        }


    }

    //    10. 播放内容监听器
    public final class InfoListener implements IMediaPlayer.OnInfoListener {

        private InfoListener() {
        }

        /**
         * Only logs the info code and returns true.
         */
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtil.i(TAG, "audio info:" + what);
            return true;
        }
    }

    //    11. 缓冲监听器
    public final class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

        private BufferingUpdateListener() {
        }

        /**
         * Converts percent to milliseconds, for example duration 200000 at 35 percent gives 70000;
         * updates before preparation are ignored.
         */
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (mPrepared) {
                mBufferingPosition = (int) (mp.getDuration() * percent * 0.01);
                LogUtil.i(TAG, "buffering:" + mBufferingPosition);
            }

        }
    }


    /**
     * Handles the ExoPlayer path. The first STATE_READY does the prepared work, STATE_ENDED
     * matches CompletionListener, and IDLE and BUFFERING are only logged.
     */
    public final class ExoEventListener implements Player.EventListener {
        private int playPosition;

        public ExoEventListener(int position) {
            playPosition = position;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateName = "";
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateName = "STATE_IDLE";
                    break;
                case Player.STATE_BUFFERING:
                    stateName = "STATE_BUFFERING";
                    break;
                case Player.STATE_READY:
                    stateName = "STATE_READY";
                    // The mPrepared guard keeps later READY transitions, after buffering or seeks,
                    // from repeating the start seek. Unlike PreparedListener, this path starts
                    // right after seeking instead of waiting for seek completion.
                    if (!mPrepared) {
                        if (mCloseVolume) {
                            mPlayer.setVolume(0, 0);
                        } else {
                            mPlayer.setVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        }

                        LogUtil.i(TAG, "prepared success!");
                        mPrepared = true;
                        boolean isRangeSuccess = mPlayer.seekInRange(playPosition);
                        if (isRangeSuccess) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                            }
                            mPlayer.seekTo(playPosition);
                            mPlayer.start();
                            changeAudioPlayerState(State.PLAYING);
                        } else {
                            mPlayer.start();
                            changeAudioPlayerState(State.PLAYING);
                        }
                    }

                    break;
                case Player.STATE_ENDED:
                    stateName = "STATE_ENDED";
                    changeAudioPlayerState(State.COMPLETED);
                    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                    mWifiLock.release();
                    break;
            }
            LogUtil.i("ExoPlayer", "Current state is " + stateName);

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            maybeHandleM3u8Error(error);
            CrashReport.postCatchedException(new BuglyReportException(error));
            caculateError();

        }

        @Override
        public void onSeekProcessed() {
            // 跳转完成
            LogUtil.i("ExoPlayer", "Now seek processed");
            mPlayer.start();
            changeAudioPlayerState(State.PLAYING);
        }

    }

}
