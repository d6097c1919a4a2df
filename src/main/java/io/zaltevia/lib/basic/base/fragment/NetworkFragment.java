/*
 * Watches network changes for a plain base fragment and holds playback when the network type
 * becomes 2, the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO config flag is off and the current resource has
 * no download. checkNetwork(int), run on each connect event, shows a confirm dialog, pauses the
 * player and marks a resume as pending; confirming stores the flag and resumes, cancelling only
 * closes. The lifecycle methods share mMediaPlayerResume, mHidden and mAlertDialog: onResume
 * retries a pending resume and onStop hides the fragment and closes the dialog. Subclasses provide
 * pauseMediaPlayer, resumeMediaPlayer and getMediaFileSize.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.ConfigHelper;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.network.network.NetworkConnectChangeReceiver;
import io.zaltevia.lib.basic.network.network.NetworkConnectStateChangeObserver;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;

/**
 * Description: 移动网络消息监听与处理
 */

public abstract class NetworkFragment extends SkeletonBaseFragment implements NetworkConnectStateChangeObserver {

    /**
     * 记录移动网络下弹窗对象
     */
    public Dialog mAlertDialog;

    /**
     * 记录移动网络下是否需要恢复播放器
     */
    public boolean mMediaPlayerResume;

    /**
     * 记录是否被隐藏
     */
    public boolean mHidden = true;

    /**
     * A new instance has no pending resume; only showing a dialog sets it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaPlayerResume = false;
    }

    /**
     * When a resume is pending, rechecks the network and resumes on success. For example, a player
     * state other than 3 passes true, so on type 2 with the flag off and nothing downloaded a
     * fresh dialog appears and nothing resumes. The fragment counts as visible only afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMediaPlayerResume) {
            if (checkNetwork(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3)) {
                resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
            }
        }
        mHidden = false;
    }

    /**
     * Hiding here keeps checkNetwork(int) from resuming a stopped fragment; dismiss skips the
     * button handlers, so a pending resume survives for onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHidden = true;
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Removes this observer when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onUnregisterReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 注册网络监听广播
     */
    public void onRegisterReceiver() {
        // Adds this fragment to NetworkConnectChangeReceiver's observers; onUnregisterReceiver,
        // called from onDestroyView, removes it.
        NetworkConnectChangeReceiver.registerObserver(this);
    }

    /**
     * 注销网络监听广播
     */
    public void onUnregisterReceiver() {
        NetworkConnectChangeReceiver.unregisterObserver(this);
    }

    /**
     * 暂停播放器
     */
    public abstract void pauseMediaPlayer(int mediaType);

    /**
     * 恢复播放器
     */
    public abstract void resumeMediaPlayer(int mediaType);

    /**
     * 获取当前需要在移动网络中询问的媒体文件大小
     */
    public abstract long getMediaFileSize();

    /**
     * After the type check, reloads the app config through ConfigHelper whenever the config store
     * reports a total count of 0.
     */
    @Override
    public void onNetConnected(int netType) {
        checkNetwork(netType);
        if (BaseLibApplication.getConfigDaoHelper().getTotalCount() == 0) {
            ConfigHelper.getAppConfig(getActivity(), null);
        }
    }

    /**
     * No action on disconnect; state is settled by the next connect event or lifecycle call.
     */
    @Override
    public void onNetDisconnected() {

    }

    /**
     * 判断当前设备是否有下载资源
     */
    public boolean hasDownload() {
        // A non-null path from DownloadManager for the current user and the player receiver's
        // resource, project type and fragment id counts as downloaded, which suppresses the prompt
        // in both checks.
        return DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(),
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(), MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId()) != null;
    }

    /**
     * 网络合格性判断
     *
     * @param isInterruptOnNetMobile 标志是否需要移动网络下的提示
     * @return true 满足播放条件，false则不满足，打断播放，进入用户交互流程
     */
    public boolean checkNetwork(boolean isInterruptOnNetMobile) {
        int networkType = NetWorkUtils.getNetworkType(BaseLibApplication.getApplication());

        boolean isAllowMobileDownload = AppConfigManager.getInstance()
                .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);

        // 如果是移动网络
        if (networkType == 2 && !isAllowMobileDownload && !hasDownload() && isInterruptOnNetMobile) {
            // Only type 2, flag off, no download and an interrupting caller get here; every other
            // case returns true.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity == null) {
                // No activity means no dialog; the method refuses playback without marking a
                // resume.
                return false;
            }
            // Fills the file size into the alert text and keeps the dialog so it can be dismissed
            // later.
            mAlertDialog = new AlertDialog.Builder(activity, R.style.DialogAlert).setTitle(null)
                    .setMessage(String.format(getString(R.string.mobile_data_use_alert), String.valueOf(getMediaFileSize())))
                    .setPositiveButton(R.string.base_confirm, (dialog, which) -> {
                        onAllowMobilePlayClick(dialog, which);
                    })
                    .setNegativeButton(R.string.base_cancel, (dialog, which) -> {
                        onDenyMobilePlayClick(dialog, which);
                    }).create();
            // Outside taps leave the dialog open.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            // The player is not paused on this path; the pending flag plus a false result tell the
            // caller to wait.
            mMediaPlayerResume = true;
            return false;
        }
        return true;
    }

    /**
     * @return false 移动网络下需要提示用户，true 无需提示
     */
    public boolean needHintNetwork(boolean isInterruptPlay) {
        // Returns false only when type is 2, the flag is off, nothing is downloaded and
        // isInterruptPlay is true. No dialog, no state change; the type is read with the activity
        // as context.
        boolean isAllowMobileDownload = AppConfigManager.getInstance()
                .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);

        if (NetWorkUtils.getNetworkType(getActivity()) == 2 && !isAllowMobileDownload && !hasDownload()) {
            if (isInterruptPlay) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param dialog 弹框对象
     * @param which  点击对象：如Button，ListItem等
     */
    private void onAllowMobilePlayClick(DialogInterface dialog, int which) {
        // Saving the flag first means later checks no longer prompt, then playback resumes.
        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
        resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
        dialog.dismiss();
        // Cleared so later dismiss checks find nothing.
        mAlertDialog = null;
        UBT.onlinePlayTipsOKClick();
        mMediaPlayerResume = false;
    }

    /**
     * Cancel closes the dialog and clears the pending resume, so nothing restarts playback later.
     */
    private void onDenyMobilePlayClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mAlertDialog = null;
        UBT.onlinePlayTipsCancelClick();
        mMediaPlayerResume = false;
    }

    /**
     * 处理网络类型变化
     */
    public void checkNetwork(int networkType) {
        // 移动网络
        if (networkType == 2) {
            // The prompt needs all three: flag off, player state 3 and no download; failing any
            // leaves everything unchanged.
            boolean isAllowMobileDownload = AppConfigManager.getInstance()
                    .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
            // 判断是否已开启流量播放、是否在播放、是否有下载
            if (!isAllowMobileDownload
                    && (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                    && !hasDownload()) {
                FragmentActivity activity = getActivity();
                // Without an activity the method returns before pausing or marking anything.
                if (activity == null) {
                    return;
                }
                // Confirm stores the flag and resumes; cancel only closes. Both handlers clear the
                // dialog reference and the pending flag.
                mAlertDialog = new AlertDialog.Builder(activity, R.style.DialogAlert).setTitle(null)
                        .setMessage(String.format(getString(R.string.mobile_data_use_alert), String.valueOf(getMediaFileSize())))
                        .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                                dialog.dismiss();
                                mAlertDialog = null;
                                UBT.onlinePlayTipsOKClick();
                                mMediaPlayerResume = false;
                            }
                        }).setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mAlertDialog = null;
                                UBT.onlinePlayTipsCancelClick();
                                mMediaPlayerResume = false;
                            }
                        }).create();
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.show();
                // Pausing is followed by setting the pending flag, which lets a later change away
                // from type 2 or onResume resume the player.
                pauseMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                mMediaPlayerResume = true;
            }
        } else {
            // Leaving type 2 resumes only a visible fragment with a pending resume, then clears
            // the flag and closes a dialog still open; a hidden fragment keeps the flag for
            // onResume.
            if (!mHidden) {
                if (mMediaPlayerResume) {
                    resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                    mMediaPlayerResume = false;
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 暂停音频
     */
    public void pauseAudio() {
        // Sends the PAUSE action to the audio service by broadcast; needs an attached activity
        // since getActivity is not checked.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 恢复音频
     */
    public void resumeAudio() {
        // Sends the RESUME action the same way, with the same activity requirement.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        // Once audio is stopped, clears the pending resume and closes any open dialog so nothing
        // brings playback back.
        AudioService.stopAudioWithHideFloatView(false);
        mMediaPlayerResume = false;
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
