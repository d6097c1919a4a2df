/*
 * Base activity that pauses and resumes the audio service by broadcast when the network type
 * changes. Playback on network type 2 is held behind a data-use dialog unless a saved config flag
 * allows it or the media is already downloaded. The activity registers as a network observer and a
 * volume-change observer in onCreate and unregisters in onDestroy. It tracks visibility in mHidden
 * through onStop and onResume, and uses mMediaPlayerResume to remember that playback was held
 * back. Volume-up presses at the system maximum drive a LoudnessEnhancer boost kept in static
 * fields, so the boost level and the enhancer are shared by every instance.
 */
package io.zaltevia.lib.basic.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.dialog.CustomDialogManager;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.helper.ConfigHelper;
import io.zaltevia.lib.basic.manager.PayActivityManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VolumeChangeObserver;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.network.network.NetworkConnectChangeReceiver;
import io.zaltevia.lib.basic.network.network.NetworkConnectStateChangeObserver;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.AppCommonUtils;

import java.lang.ref.WeakReference;

public abstract class NetworkBaseActivity extends BaseActivity implements NetworkConnectStateChangeObserver {


    /**
     * Handler callback that checks a weak reference to the activity and drops messages once that
     * activity has been collected. Every other message is routed to handlerCallback.
     */
    public class WeakReferenceHander implements Handler.Callback {

        public WeakReference<AppCompatActivity> weak;

        public WeakReferenceHander(AppCompatActivity activity) {
            this.weak = new WeakReference<AppCompatActivity>(activity);
        }

        @Override
        public boolean handleMessage(Message message) {
            // 持有的 Activity 已被回收时不处理
            boolean flag = (weak != null && weak.get() == null);
            if (flag) {
                return false;
            }

            // Exceptions from subclass handling are printed, and the message is then reported as
            // unhandled (false).
            try {
                return handlerCallback(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Created only when handlerCallback(null) returns true in onCreate; otherwise it stays null.
     */
    public Handler mHandler;

    /**
     * True until onResume and again after onStop. checkNetwork(int) only resumes held-back
     * playback while this is false.
     */
    public boolean mHidden = true;

    private VolumeChangeObserver mVolumeChangeObserver;

    public Dialog mAlertDialog;

    /**
     * Static, so one enhancer is shared across all instances. It is replaced on each boost attempt
     * and released by removeVolumeGain.
     */
    public static LoudnessEnhancer sLoudnessEnhancer;

    //音频增益累计值
    public static int sGainNum;

    /**
     * Time of the last volume-up press accepted by isFastClick, in milliseconds. It starts at 0,
     * so the first press is always accepted.
     */
    private long mLastPutDownTime;

    private AlertDialog mVolumeGainDialog;

    /**
     * 为 true 时，在恢复可见或网络切换后继续播放音视频
     */
    public boolean mMediaPlayerResume;

    /**
     * Subclasses override this to handle mHandler messages. onCreate also calls it with a null
     * message as a probe, so an override must accept null and return true there for mHandler to be
     * created.
     */
    public boolean handlerCallback(Message msg) {
        return false;
    }

    /**
     * Override to return false to skip network observer registration. onCreate and onDestroy both
     * read this value, so it must not change during the activity's life.
     */
    public boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * Returns whether playback may go ahead now. On network type 2 it shows the data-use dialog,
     * sets mMediaPlayerResume and returns false when all three hold: the config flag is off (its
     * default is false), the player state is not 3, and the media has no local copy. Every other
     * case returns true.
     */
    public boolean checkNetwork() {
        int networkType = NetWorkUtils.getNetworkType(this);
        if (networkType == 2) {
            // 配置不允许使用移动网络播放音视频
            if (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3
                    // 未下载到本地
                    && !hasDownload()) {
                // Built once and reused by both checkNetwork overloads. Its message is refreshed
                // with the current file size before each show.
                if (mAlertDialog == null) {
                    mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogAlert)
                            .setTitle(null)
                            .setMessage(
                                    String.format(getString(R.string.mobile_data_use_alert),
                                            String.valueOf(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize())))
                            .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving the flag lets later checks in both overloads pass
                                    // without asking again.
                                    AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                    resumeAudio();
                                    dialog.dismiss();
                                    // Cleared so that neither onResume nor checkNetwork(int)
                                    // resumes playback a second time.
                                    mMediaPlayerResume = false;
                                }
                            })
                            .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancel keeps playback paused and drops the pending resume.
                                    mMediaPlayerResume = false;
                                }
                            })
                            .create();
                }

                // Prevents the shared dialog from being shown twice when repeated checks fire.
                if (!mAlertDialog.isShowing()) {
                    refreshDataUseMessage();
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.show();
                    mMediaPlayerResume = true;
                }
                // Returns false even when the dialog was already open, so callers hold playback
                // while the user's answer is pending.
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Rewrites the dialog text with the current media size. Only the appcompat dialog type exposes
     * setMessage, which is why the type check is here.
     */
    private void refreshDataUseMessage() {
        if (mAlertDialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) mAlertDialog).setMessage(
                    String.format(getString(R.string.mobile_data_use_alert),
                            String.valueOf(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize())));
        }
    }

    /**
     * Looks up a local file for the media that the player state receiver currently tracks, keyed
     * by user, resource, project type and fragment. Any non-null path counts as downloaded.
     */
    public boolean hasDownload() {
        return DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId()) != null;
    }

    /**
     * Sends a broadcast carrying the PAUSE action for the audio service to act on.
     */
    public void pauseAudio() {
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts RESUME, then closes the data-use dialog because playback is now allowed.
     */
    public void resumeAudio() {
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
        sendBroadcast(intent);
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) mAlertDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observer registration and the reset of mMediaPlayerResume happen only for activities
        // that opt in.
        if (needRegisterNetworkChangeObserver()) {
            NetworkConnectChangeReceiver.registerObserver(this);
            mMediaPlayerResume = false;
        }
        if (handlerCallback(null)) initHandler();
        // Every instance listens for volume changes, whatever the network observer setting is.
        registerVolumeChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registration check in onCreate so that only a registered observer is
        // removed.
        if (needRegisterNetworkChangeObserver()) {
            NetworkConnectChangeReceiver.unregisterObserver(this);
        }
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Recorded for every key, before any gain handling.
        AppCommonUtils.recordVolumeButtonClick(keyCode, getApplicationContext());
        // Gain failures are sent to the crash reporter and swallowed, so the key still reaches
        // super.onKeyDown and the normal system volume change still happens.
        try {
            // 音频增益
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                makeVolumeGain(keyCode, getApplicationContext());
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on volume keys. Volume down, or volume up while the music stream is below its
     * maximum, removes the boost and resets sGainNum. Volume up at the maximum raises the boost by
     * 100 per press through makeGain until sGainNum reaches 1500. Each attempt first builds a
     * fresh enhancer; if that enhancer is not enabled, the level resets and the confirmation
     * dialog is shown instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void makeVolumeGain(int keyCode, Context context) {
        if (context == null) {
            return;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return;
        }
        int audioSessionId = 0;
        // Detail screens supply their own audio session id; every other screen uses the audio
        // service's session id.
        if (this instanceof DetailBaseActivity) {
            audioSessionId = ((DetailBaseActivity) this).getAudioSessionId();
        } else {
            audioSessionId = AudioService.getAudioSessionId();
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (audioSessionId == 0) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//降低音量
            sGainNum = 0;
            removeVolumeGain();
            return;
        }
        int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: with max 15 and current 14, 14 + 1 <= 15 holds and the boost is removed; with
        // current 15, 16 > 15 and the code goes on to boost.
        if (currentStreamVolume + 1 <= maxStreamVolume) { //若不是处于系统最大音量，则去除增益效果，保证系统最大音量值是正常音量
            sGainNum = 0;
            removeVolumeGain();
            return;
        }
        // The lock screen activity is excluded by its simple class name, so renaming that class
        // would stop this check from matching.
        if (getClass().getSimpleName().equals("LockScreenActivity")) {
            return;
        }
        // At the cap, presses within 2 s of the last accepted one are ignored. Other presses
        // rebuild the enhancer and, if it reports enabled, show the max-volume toast.
        if (sGainNum == 1500) {//最大音量

            if (isFastClick()) return;

            if (createLoudnessEnhancer(audioSessionId)) {
                return;
            }
            ToastUtils.showShort("已经是最大音量了");

        } else {
            // Below the cap, a fresh enhancer that is not enabled diverts to the confirmation
            // dialog; an enabled one gets the next 100 step.
            if (createLoudnessEnhancer(audioSessionId)) {
                return;
            }
            makeGain();
        }
    }

    /**
     * Replaces the shared enhancer with a new one on the given session and only then releases the
     * old one, so sLoudnessEnhancer is not left pointing at a released instance. Returns false if
     * the new enhancer reports enabled. Otherwise it resets sGainNum to 0, asks the user to
     * confirm, and returns true.
     */
    private boolean createLoudnessEnhancer(int audioSessionId) {
        LoudnessEnhancer previous = sLoudnessEnhancer;
        sLoudnessEnhancer = new LoudnessEnhancer(audioSessionId);
        if (previous != null) {
            previous.release();
        }
        if (sLoudnessEnhancer.getEnabled()) {
            return false;
        }
        sGainNum = 0;
        confirmVolumeGain();
        return true;
    }

    /**
     * Shows the gain confirmation dialog unless one is already up. Confirm applies the first step
     * through onVolumeGainConfirmed; cancel only closes the dialog.
     */
    private void confirmVolumeGain() {
        if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(NetworkBaseActivity.this).inflate(R.layout.dialog_volume_gain_confirm, null, false);
        mVolumeGainDialog = CustomDialogManager.newBuilder(NetworkBaseActivity.this)
                .body(contentView)
                .cancelable(true)
                .touchOutside(true)
                .build()
                .show(245);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissVolumeGainDialog(v));
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onVolumeGainConfirmed(v));
    }

    /**
     * The observer reports music volume changes, and its listener drops the boost whenever the
     * volume falls below the maximum.
     */
    private void registerVolumeChange() {
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.registerReceiver();
        mVolumeChangeObserver.setVolumeChangeListener(volume -> onVolumeChanged(volume));
    }

    /**
     * Only a volume below the music stream maximum matters here. It closes any open gain dialog
     * and releases the enhancer, so the boost does not outlast a lowered system volume.
     */
    private void onVolumeChanged(int volume) {
        if (mVolumeChangeObserver == null) return;
        if (volume >= mVolumeChangeObserver.getMaxMusicVolume()) return;
        if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing()) {
            mVolumeGainDialog.dismiss();
        }
        removeVolumeGain();
    }

    /**
     * Confirming closes the dialog and applies the first 100 step, because createLoudnessEnhancer
     * reset sGainNum to 0 before asking.
     */
    private void onVolumeGainConfirmed(View view) {
        if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing()) {
            mVolumeGainDialog.dismiss();
        }
        makeGain();
    }

    /**
     * Raises sGainNum by 100 and sets the target gain to 1000 + sGainNum millibels. Example:
     * sGainNum 400 becomes 500, the toast shows 100 + 500/10 = 150%, and the target is 1500 mB.
     * Any error from the enhancer removes the boost altogether.
     */
    private void makeGain() {
        if (sLoudnessEnhancer == null)
            return;
        sGainNum += 100;
        ToastUtils.showShort("音量：" + (100 + sGainNum / 10) + "%");
        int targetGain = 1000 + sGainNum;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                sLoudnessEnhancer.setTargetGain(targetGain);
                sLoudnessEnhancer.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                removeVolumeGain();
            }
        }
    }

    /**
     * Returns true for a press less than 2000 ms after the last accepted one, and only accepted
     * presses update the timestamp. Example: after a press accepted at t, a press at t+1500 is
     * rejected and one at t+2500 is accepted.
     */
    private boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - mLastPutDownTime < 2 * 1000) {
            return true;
        }
        mLastPutDownTime = now;
        return false;
    }

    /**
     * Disables and releases the shared enhancer, then clears the field so the next boost builds a
     * new one. An IllegalStateException from the enhancer is printed and ignored.
     */
    private void removeVolumeGain() {
        try {
            if (sLoudnessEnhancer != null) {
                if (sLoudnessEnhancer.getEnabled()) {
                    sLoudnessEnhancer.setEnabled(false);
                }
                sLoudnessEnhancer.release();
                sLoudnessEnhancer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void dismissVolumeGainDialog(View view) {
        if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing()) {
            mVolumeGainDialog.dismiss();
        }
    }

    /**
     * Marks the screen hidden and closes the data-use dialog. mMediaPlayerResume is kept, so
     * onResume can ask again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHidden = true;

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If playback was held back, checkNetwork() runs again: it resumes playback when allowed,
        // or reopens the dialog. mHidden is cleared only after this check.
        if (mMediaPlayerResume && checkNetwork()) {
            resumeAudio();
        }
        mHidden = false;
    }

    private void initHandler() {
        mHandler = new Handler(new WeakReferenceHander(this));
    }

    /**
     * On each connection, playback is first re-checked for the new network type, then pay config,
     * per-project user info and pending play records are refreshed.
     */
    @Override
    public void onNetConnected(int networkType) {
        checkNetwork(networkType);
        PayActivityManager.getInstance().loadActivityConfig(this);
        UserService.getInstance().updateEveryProjectUserInfo(this);
        new CommonPresenter(this).onRequestBatchAddPlayRecord();
        // 本地无缓存的App配置数据
        if (BaseLibApplication.getConfigDaoHelper().getTotalCount() == 0) {
            ConfigHelper.getAppConfig(this, null);
        }
    }

    /**
     * Reacts to a network type change. On type 2, it shows the data-use dialog, pauses audio and
     * marks playback for resume when all of these hold: the flag is off, the player state is 3,
     * the media type is 1, and there is no local copy. On any other type, while the screen is
     * visible, marked playback is resumed, the mark is cleared and the dialog is closed.
     */
    public void checkNetwork(int networkType) {
        if (networkType == 2) {
            // 配置不允许使用移动网络播放音视频
            if (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3
                    // MediaType=1 音频
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1) {

                if (!hasDownload()) {
                    if (mAlertDialog == null) {
                        mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogAlert)
                                .setTitle(null)
                                .setMessage(
                                        String.format(getString(R.string.mobile_data_use_alert),
                                                String.valueOf(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize())))
                                .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                        resumeAudio();
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                })
                                .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                })
                                .create();
                    }

                    if (!mAlertDialog.isShowing()) {
                        refreshDataUseMessage();
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.show();
                    }
                    // The pause is sent even when the dialog was already open, so audio stays
                    // stopped until the user answers.
                    pauseAudio();
                    mMediaPlayerResume = true;
                }
            }
        } else if (!mHidden) {
            // 界面可见时恢复被暂停的播放
            if (mMediaPlayerResume) {
                resumeAudio();
                mMediaPlayerResume = false;
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        }

    }

    @Override
    public void onNetDisconnected() {

    }

    /**
     * 停止音频播放并关闭流量提示对话框
     */
    private void stopAudio() {
        AudioService.stopAudioWithHideFloatView(false);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
