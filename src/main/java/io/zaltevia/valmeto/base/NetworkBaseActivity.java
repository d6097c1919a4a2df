/*
 * Base activity that pauses audio when playback would stream over mobile data and lets the user
 * allow it, and that adds loudness beyond the system maximum on repeated volume-up presses.
 * Network events from NetworkConnectChangeReceiver reach onNetConnected and then
 * checkNetwork(int), which shows the shared data-use dialog, pauses playback and sets
 * mMediaPlayerResume. onResume and the non-mobile branch read that flag to resume playback. Volume
 * keys pass from onKeyDown to makeVolumeGain, which works on a static LoudnessEnhancer and gain
 * counter shared by every instance.
 */
package io.zaltevia.valmeto.base;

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

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.view.dialog.CustomDialogManager;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ConfigHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.detail.DetailBaseActivity;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.NetworkConnectChangeReceiver;
import io.zaltevia.valmeto.service.NetworkConnectStateChangeObserver;
import io.zaltevia.lib.basic.media.VolumeChangeObserver;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.AppCommonUtils;

import java.lang.ref.WeakReference;

public abstract class NetworkBaseActivity extends BaseActivity implements NetworkConnectStateChangeObserver {

    /**
     * Gain counter shared by all instances. Each makeGain step adds 100, and makeVolumeGain stops
     * stepping once it equals 1500. Callers reset it to 0 on volume-down or when the volume is
     * below the top of the range.
     */
    protected static int sGainNum = 0;
    /**
     * One enhancer shared across instances. createLoudnessEnhancer replaces it, and
     * removeVolumeGain releases it and sets it to null.
     */
    protected static LoudnessEnhancer sLoudnessEnhancer;
    /**
     * True while playback has been paused for the mobile-data prompt and should be resumed later.
     * Either dialog button and a successful resume clear it.
     */
    protected boolean mMediaPlayerResume;
    /**
     * Data-use dialog, created lazily by either checkNetwork overload and reused after that.
     */
    protected Dialog mAlertDialog;
    /**
     * Time of the last volume-up press that isFastClick accepted at the 1500 cap.
     */
    private long mLastPutDownTime;
    /**
     * Starts true, becomes false in onResume and true again in onStop. checkNetwork(int) resumes
     * on a non-mobile network only while this is false.
     */
    protected boolean mHidden = true;
    /**
     * Created only when a subclass returns true from handlerCallback(null) in onCreate.
     */
    protected Handler mHandler;
    private AlertDialog mVolumeGainDialog;
    private VolumeChangeObserver mVolumeChangeObserver;

    /**
     * Returns at once if the dialog is already showing, so repeated key presses do not stack
     * dialogs. Confirm dismisses the dialog and then applies the first gain step.
     */
    private void confirmVolumeGain() {
        if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_volume_gain_confirm, null, false);
        mVolumeGainDialog = CustomDialogManager.newBuilder(this)
                .body(view)
                .cancelable(true)
                .touchOutside(true)
                .build()
                .show(245);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing())
                mVolumeGainDialog.dismiss();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing())
                mVolumeGainDialog.dismiss();
            makeGain();
        });
    }

    /**
     * Builds the new enhancer on the given session before releasing the previous one. Returns true
     * when the new one reports disabled. In that case the counter is reset and the confirmation
     * dialog is shown, and callers return without applying gain.
     */
    private boolean createLoudnessEnhancer(int audioSessionId) {
        LoudnessEnhancer previous = sLoudnessEnhancer;
        sLoudnessEnhancer = new LoudnessEnhancer(audioSessionId);
        if (previous != null) {
            previous.release();
        }
        if (!sLoudnessEnhancer.getEnabled()) {
            sGainNum = 0;
            confirmVolumeGain();
            return true;
        }
        return false;
    }

    private void initHandler() {
        // The callback holds the activity only weakly and forwards each message to
        // handlerCallback.
        mHandler = new Handler(new WeakReferenceHander(this));
    }

    /**
     * Only a false result moves the timestamp. Presses at 0, 1500 and 2100 ms after the first
     * accepted one return false, true, false.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastPutDownTime >= 2000) {
            mLastPutDownTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    private void makeGain() {
        if (sLoudnessEnhancer == null) {
            return;
        }
        sGainNum = sGainNum + 100;
        // The toast figure is derived from the counter. Going from 0 to 100 shows 100/10+100 =
        // 110%, and 1500 shows 250%.
        int targetVolume = sGainNum / 10 + 100;
        ToastUtils.showShort("音量：" + targetVolume + "%");
        // The enhancer gets a different value, 1000 plus the counter, so a counter of 100 sets a
        // target gain of 1100.
        targetVolume = 1000 + sGainNum;
        // LoudnessEnhancer target gain exists from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sLoudnessEnhancer.setTargetGain(targetVolume);        //设置增益
            sLoudnessEnhancer.setEnabled(true);
        }
    }

    /**
     * Any volume change below the stream maximum closes the gain dialog and drops the boost, so a
     * boost only lasts while the system volume sits at its top.
     */
    private void registerVolumeChange() {
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.registerReceiver();
        mVolumeChangeObserver.setVolumeChangeListener(volume -> {
            // The listener can fire while mVolumeChangeObserver is null, so it guards before
            // reading the maximum.
            if (mVolumeChangeObserver == null) {
                return;
            }
            if (volume < mVolumeChangeObserver.getMaxMusicVolume()) {//降低音量
                if (mVolumeGainDialog != null && mVolumeGainDialog.isShowing())
                    mVolumeGainDialog.dismiss();
                removeVolumeGain();
            }
        });
    }

    /**
     * Does not reset sGainNum; callers do that. An IllegalStateException from the effect is caught
     * and printed.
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

    private void resumeAudio() {
        // Resumption is requested from AudioService by broadcast rather than a direct call, and
        // the data-use dialog is closed as well.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
        sendBroadcast(intent);
        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
    }

    private void stopAudio() {
        // Stops audio through AudioService with false as its argument, then closes the data-use
        // dialog.
        AudioService.stopAudioWithHideFloatView(false);
        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
    }

    /**
     * Type 2 is mobile data. The prompt appears only when mobile streaming has not been allowed,
     * the player state is 3, the media type is 1 and the current item has no local download. In
     * that case it pauses playback and marks it for resume. Any other type resumes marked playback
     * while the activity is visible.
     */
    public void checkNetwork(int type) {
        // 2: mobile data network
        if (type == 2) {
            boolean allow4G = AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
            if (!allow4G && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1) {
                if (!hasDownload()) {
                    if (mAlertDialog == null) {
                        // The dialog is built once and then reused; its message is refreshed
                        // with the current file size before each show.
                        mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogAlert)
                                .setTitle(null)
                                .setMessage("当前为2G/3G/4G网络,使用" + MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() + "M流量播放")
                                .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Saving true makes every later allow4G check skip the
                                        // prompt.
                                        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                        resumeAudio();
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                })
                                .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                }).create();
                    }
                    // The message is refreshed because the file size may have changed since the
                    // dialog was built.
                    if (!mAlertDialog.isShowing()) {
                        refreshDataUseMessage();
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.show();
                    }
                    // Pauses even when the dialog was already showing.
                    pauseAudio();
                    mMediaPlayerResume = true;
                }
            }
        } else {
            if (!mHidden) {
                if (mMediaPlayerResume) {
                    resumeAudio();
                    mMediaPlayerResume = false;
                    if (mAlertDialog != null && mAlertDialog.isShowing())
                        mAlertDialog.dismiss();
                }
            }
        }
    }

    /**
     * True when DownloadManager finds a local path for the current user and the resource, project
     * and fragment ids reported by the player state.
     */
    public boolean hasDownload() {
        String filePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId());
        return filePath != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void makeVolumeGain(int keyCode, Context context) {
        if (context == null) {
            return;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            return;
        }
        int audioSessionId;
        // The session comes from the detail activity's own player, otherwise from AudioService.
        if (this instanceof DetailBaseActivity) {
            audioSessionId = ((DetailBaseActivity) this).getAudioSessionId();
        } else {
            audioSessionId = AudioService.getAudioSessionId();
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) {
            return;
        }
        // A session id of 0 leaves the boost untouched.
        if (audioSessionId == 0) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            sGainNum = 0;
            removeVolumeGain();
            return;
        }
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The +1 accounts for the volume not yet having risen when onKeyDown runs. With max 15 and
        // current 14, 15 <= 15 clears the boost. With current 15, 16 > 15 applies it.
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
        if (currentVolume <= maxVolume) {
            sGainNum = 0;
            removeVolumeGain();
            return;
        }
        // The activity is matched by simple class name, so a renamed class would no longer be
        // skipped.
        if (getClass().getSimpleName().equals("LockScreenActivity")) {
            return;
        }
        // At the cap, presses within 2 s are ignored. An accepted press recreates the enhancer and
        // either asks for confirmation again or shows the max toast.
        if (sGainNum == 1500) {
            if (isFastClick()) {
                return;
            }
            if (createLoudnessEnhancer(audioSessionId)) {
                return;
            }
            ToastUtils.showShort("已经是最大音量了");
            return;
        } else {
            // Below the cap, each press recreates the enhancer. It asks for confirmation if the
            // new one is disabled and adds 100 otherwise.
            if (createLoudnessEnhancer(audioSessionId)) {
                return;
            }
            makeGain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegisterNetworkChangeObserver()) {
            NetworkConnectChangeReceiver.registerObserver(this);
            mMediaPlayerResume = false;
        }
        // handlerCallback(null) is an opt-in probe, so overrides must tolerate a null message.
        if (handlerCallback(null))
            initHandler();
        registerVolumeChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needRegisterNetworkChangeObserver()) {
            NetworkConnectChangeReceiver.unregisterObserver(this);
        }
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the volume key through AppCommonUtils first, then attempts the gain step.
        AppCommonUtils.recordVolumeButtonClick(keyCode, getApplicationContext());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                makeVolumeGain(keyCode, getApplicationContext());
            }
        } catch (Exception e) {
            // A failing gain step is reported to Bugly and swallowed, so the key still reaches
            // super and the system volume still changes.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(int type) {
        checkNetwork(type);
        new CommonPresenter(this).onRequestFeifanBetaInfo(true);
        //刷新本地存储的各个专辑的最后一次播放记录
        UserService.getInstance().updateEveryProjectUserInfo(this);
        //批量上传未成功的记录至服务器
        new CommonPresenter(this).onRequestBatchAddPlayRecord();
        // App config is fetched only while the local config table is empty.
        if (MainApplication.getConfigDaoHelper().getTotalCount() == 0) {
            ConfigHelper.getAppConfig(this, null);
        }
    }

    @Override
    public void onNetDisconnected() {

    }

    /**
     * Subclasses return false to skip observer registration in onCreate and unregistration in
     * onDestroy.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marked playback resumes only when the current network allows it. Otherwise
        // checkNetwork() shows the prompt again.
        if (mMediaPlayerResume) {
            if (checkNetwork()) {
                resumeAudio();
            }
        }
        mHidden = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHidden = true;
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Called once with null from onCreate as an opt-in probe and then with each message. The
     * result is the handled flag.
     */
    protected boolean handlerCallback(Message message) {
        return false;
    }

    private void refreshDataUseMessage() {
        // The field is typed as Dialog, so the message can be updated only on the appcompat
        // AlertDialog created here.
        if (mAlertDialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) mAlertDialog).setMessage("当前为2G/3G/4G网络,使用" + MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() + "M流量播放");
        }
    }

    protected void pauseAudio() {
        // Sent as a broadcast to the same action that resumeAudio uses, with a PAUSE action extra.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
        sendBroadcast(intent);
    }

    /**
     * Reads the network type itself and prompts when the player state is not 3, with no media-type
     * condition. Returns false only on the prompt path, meaning playback should not continue. It
     * sets mMediaPlayerResume only when it newly shows the dialog.
     */
    public boolean checkNetwork() {
        int type = NetWorkUtils.getNetworkType(this);
        // 2: mobile data network
        if (type == 2) {
            boolean allow4G = AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
            if (!allow4G && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3) {
                if (!hasDownload()) {
                    if (mAlertDialog == null) {
                        mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogAlert)
                                .setTitle(null)
                                .setMessage("当前为2G/3G/4G网络,使用" + MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() + "M流量播放")
                                .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                        resumeAudio();
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                })
                                .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        mMediaPlayerResume = false;
                                    }
                                }).create();
                    }
                    if (!mAlertDialog.isShowing()) {
                        refreshDataUseMessage();
                        mAlertDialog.setCanceledOnTouchOutside(false);
                        mAlertDialog.show();
                        mMediaPlayerResume = true;
                    }
                    return false;
                }
                return true;
            }
            return true;
        } else return true;

    }

    /**
     * Returns false without dispatching once the referenced activity has been collected.
     * Exceptions from handlerCallback are printed and treated as unhandled.
     */
    class WeakReferenceHander implements Handler.Callback {

        WeakReference<AppCompatActivity> weak;

        public WeakReferenceHander(AppCompatActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (weak != null) {
                AppCompatActivity activity = weak.get();
                if (activity == null) {
                    return false;
                }
            }
            try {
                return handlerCallback(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
