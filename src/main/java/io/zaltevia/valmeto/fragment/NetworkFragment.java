/*
 * Gates media playback on mobile data for subclasses. When the network type is 2, the
 * "ALLOW_4G_PLAYER_AUDIO_AND_VIDEO" config flag is unset and no local download exists, it shows a
 * confirm/cancel prompt instead of letting playback go on. Confirming stores the flag as true, so
 * later checks pass silently, and then calls the subclass's resumeMediaPlayer. mMediaPlayerResume
 * records that a prompt interrupted playback, and onResume and later connectivity changes use it
 * to restart the player. Connectivity callbacks arrive only after onRegisterReceiver adds this
 * fragment as an observer, and onDestroyView removes it.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ConfigHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.NetworkConnectChangeReceiver;
import io.zaltevia.valmeto.service.NetworkConnectStateChangeObserver;

public abstract class NetworkFragment extends SkeletonBaseFragment implements NetworkConnectStateChangeObserver {

    /**
     * Starts true, becomes false in onResume and true again in onStop; checkNetwork(int) resumes
     * playback only while it is false.
     */
    protected boolean mHidden = true;
    /**
     * Holds the prompt while it exists; both buttons set it back to null, and onStop and stopAudio
     * dismiss it if it is still showing.
     */
    protected Dialog mAlertDialog;
    /**
     * True once a prompt has blocked or paused playback; either button, stopAudio, or a resume on
     * a non-mobile connection clears it.
     */
    protected boolean mMediaPlayerResume;

    /**
     * Returns false only when a prompt was shown: network type 2, flag unset, no download and
     * isAlert true. Every other combination returns true, so on mobile data with isAlert false it
     * returns true without prompting.
     */
    public boolean checkNetwork(boolean isAlert){

        // network type 2: mobile data
        if (NetWorkUtils.getNetworkType(getActivityContext()) == 2) {

            if(!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {

                // Locally downloaded media plays without using mobile data, so it skips the
                // prompt.
                if (!hasDownload() && isAlert) {
                    mAlertDialog = new AlertDialog.Builder(getActivityContext(), R.style.DialogAlert).setTitle(null).setMessage("当前为2G/3G/4G网络,使用" + getMediaFileSize() + "M流量播放").setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Persisting the flag makes every later check in this class pass
                            // without a prompt.
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                            dialog.dismiss();
                            mAlertDialog = null;

                            //data ubt
                            UBT.onlinePlayTipsOKClick();
                            mMediaPlayerResume = false;
                        }
                    }).setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mAlertDialog = null;

                            //data ubt
                            UBT.onlinePlayTipsCancelClick();
                            mMediaPlayerResume = false;
                        }
                    }).create();
                    // Keeps the prompt open on an outside tap, leaving the buttons as the way out,
                    // and they also reset mAlertDialog and mMediaPlayerResume.
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.show();
                    // onStop dismisses the dialog without clearing this flag, so an unanswered
                    // prompt makes onResume run the check again.
                    mMediaPlayerResume = true;

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Any non-null local path for the current user, resource, project type and fragment id counts
     * as downloaded.
     */
    public boolean hasDownload(){
        String filePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(), MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(), MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId());
        if(filePath != null){
            return true;
        }
        return false;
    }

    /**
     * Uses the same conditions as checkNetwork(boolean) but shows no dialog: it returns true
     * unless the network type is 2, the flag is unset, there is no download and isAlert is true.
     */
    public boolean needHintNetwork(boolean isAlert) {
        return (NetWorkUtils.getNetworkType(getActivityContext()) != 2 || AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) || hasDownload() || !isAlert);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaPlayerResume = false;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Pairs with onRegisterReceiver so the receiver stops calling back into a fragment that
        // has no view.
        onUnregisterReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Applies the mobile-data rules to the new state, then fetches the app config when the local
     * config store holds zero entries.
     */
    @Override
    public void onNetConnected(int connectState) {

        checkNetwork(connectState);
        if (MainApplication.getConfigDaoHelper().getTotalCount() == 0) {
            ConfigHelper.getAppConfig(getActivityContext(),null);
        }
    }

    @Override
    public void onNetDisconnected() {

    }

    public void onRegisterReceiver(){
        NetworkConnectChangeReceiver.registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The argument is false when the player state is 3, so checkNetwork returns true and
        // playback resumes; for any other state a prompt can appear and block the resume.
        if (mMediaPlayerResume && checkNetwork(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3)) {
            resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
        }

        // Cleared after the check, so connectivity callbacks may resume playback from here on.
        mHidden = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closes any open prompt but leaves mMediaPlayerResume as it is, so onResume can check
        // again.
        mHidden = true;
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
    }

    public void onUnregisterReceiver(){
        NetworkConnectChangeReceiver.unregisterObserver(this);
    }

    protected void pauseAudio() {

        // Pauses audio through a broadcast rather than a direct service call; resumeAudio sends
        // the same action with RESUME.
        Intent actionIntent = new Intent("android.intent.action.audio.request");
        actionIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
        getActivityContext().sendBroadcast(actionIntent);
    }

    public abstract void pauseMediaPlayer(int mediaType);

    protected void resumeAudio(){

        Intent actionIntent = new Intent("android.intent.action.audio.request");
        actionIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
        getActivityContext().sendBroadcast(actionIntent);
    }

    public abstract void resumeMediaPlayer(int mediaType);

    protected void stopAudio(){

        // Stops audio, drops any pending resume and closes the prompt.
        AudioService.stopAudioWithHideFloatView(false);
        mMediaPlayerResume = false;

        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
    }

    /**
     * On state 2 it may prompt and pause the running player; on any other state it restarts
     * playback that a prompt interrupted, if the fragment is visible, and closes the prompt.
     */
    public void checkNetwork(int connectState){

        if (connectState == 2) {

            if(!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {

                // Prompts only when the player state is 3 and the media is not downloaded; other
                // states leave playback alone.
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3 && !hasDownload()) {

                    mAlertDialog = new AlertDialog.Builder(getActivityContext(), R.style.DialogAlert).setTitle(null).setMessage("当前为2G/3G/4G网络,使用" + getMediaFileSize() + "M流量播放").setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                            dialog.dismiss();
                            mAlertDialog = null;

                            //data ubt
                            UBT.onlinePlayTipsOKClick();
                            mMediaPlayerResume = false;
                        }
                    }).setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mAlertDialog = null;

                            //data ubt
                            UBT.onlinePlayTipsCancelClick();
                            mMediaPlayerResume = false;
                        }
                    }).create();
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    mAlertDialog.show();

                    // Unlike checkNetwork(boolean), this path pauses the player that is already
                    // running, and the flag below marks it for a later restart.
                    pauseMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                    mMediaPlayerResume = true;
                }
            }
        } else {

            // While hidden, the flag is kept so that onResume handles the restart instead.
            if (!mHidden) {
                if (mMediaPlayerResume){

                    resumeMediaPlayer(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType());
                    mMediaPlayerResume = false;
                    if(mAlertDialog != null && mAlertDialog.isShowing()){
                        mAlertDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Value inserted into the prompt text directly before "M".
     */
    public abstract long getMediaFileSize();
}
