/*
 * Runs audio playback as an Android service driven by broadcasts: static helpers and other
 * components send REQUEST_INTENT_ACTION intents carrying an Action code, and ActionReceiver turns
 * them into calls on one static AudioPlayer. The player's state callbacks then fan out into status
 * and progress broadcasts, a foreground notification, saved play positions and analytics rows.
 * Moving to another item goes through a per-type detail request whose result is re-sent as a START
 * broadcast, so next, previous and skipping an invalid item all loop back through ActionReceiver.
 * The player and the current ProjectResourceIdModel are static and shared by the receivers, the
 * one-second progress timer thread and the state listener; stopAudioPlayer is the single place
 * that releases the player and resets the model. Receivers registered in onCreate are unregistered
 * in onDestroy.
 */
package io.zaltevia.lib.basic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.systembar.StatusBarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.ListLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.media.AudioPlayer;
import io.zaltevia.lib.basic.media.ZalteViaAudioHttpServer;
import io.zaltevia.lib.basic.media.MediaEncryptor;
import io.zaltevia.lib.basic.media.MediaPlayerWrapper;
import io.zaltevia.lib.basic.media.audio.AudioServicePresenter;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.fdteach.AggregateDetailView;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AudioService extends Service {
    public static final String AUDIO_LIST_DATA_SET_CHANGED_INTENT_ACTION = "android.intent.action.audio.audiolistdatasetchanged";
    /**
     * Sent by notifyPlayerState with the state code and a snapshot of the current item's ids,
     * names, cover and URL as received.
     */
    public static final String STATUS_CHANGE_INTENT_ACTION = "android.intent.action.audio.statuschange";
    /**
     * Sent on every progress timer tick by notifyProgress, with position, buffered position and
     * duration in ms.
     */
    public static final String PROGRESS_INTENT_ACTION = "android.intent.action.audio.progress";
    /**
     * Command channel: every static helper sends this action, and ActionReceiver, registered only
     * for it, dispatches on the int stored under IntentExtra.ACTION.
     */
    public static final String REQUEST_INTENT_ACTION = "android.intent.action.audio.request";
    /**
     * Speed protocol: SET carries a float under PLAYER_SPEED, REQUEST asks for the current value,
     * and both are answered with RESPONSE carrying the speed in effect.
     */
    public static final String ACTION_SET_PLAYER_SPEED = "ACTION_SET_PLAYER_SPEED";
    public static final String ACTION_REQUEST_PLAYER_SPEED = "ACTION_REQUEST_PLAYER_SPEED";
    public static final String ACTION_RESPONSE_PLAYER_SPEED = "ACTION_RESPONSE_PLAYER_SPEED";
    public static final String PLAYER_SPEED = "PLAYER_SPEED";
    /**
     * Actions of the three notification targets; each PendingIntent broadcasts one of them and
     * NotificationReceiver handles all three.
     */
    public static final String NOTIFICATION_ACTION_PLAY = "audio_notification_play";
    public static final String NOTIFICATION_ACTION_CANCEL = "audio_notification_cancel";
    public static final String NOTIFICATION_ACTION_DETAILS = "audio_notification_details";
    public static final String TAG = AudioService.class.getSimpleName() + "s";
    /**
     * Progress timer period in milliseconds; the five-second checkpoint test in notifyProgress
     * assumes ticks arrive about one second apart.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;
    /**
     * Last state passed to notifyPlayerState, readable without binding; 0 until the first state is
     * sent.
     */
    public static int mCurrentState = 0;
    /**
     * The one player shared by the static receivers, the timer thread and the instance code; it is
     * null whenever nothing is loaded, so the receivers check it before use.
     */
    private static AudioPlayer player;
    /**
     * Identifies the item being played; stopAudioPlayer replaces it with a freshly constructed
     * model, so after a stop the id-based branches read that model's values.
     */
    private static ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();
    /**
     * Returned by onBind for every binding.
     */
    private final IBinder binder = new AudioServiceBinder();
    /**
     * One listener instance is attached to each new AudioPlayer and detached when that player is
     * released.
     */
    private final PlayerStateChangeListener playerStateChangeListener = new PlayerStateChangeListener();
    private AudioServicePresenter mPresenter;
    private ActionReceiver actionReceiver;
    private PlayerSpeedBroadcastReceiver mPlayerSpeedBroadcastReceiver;
    /**
     * Progress timer; non-null only between startProgressNotifier and stopProgressNotifier.
     */
    private Timer timer;
    private NotificationManager notificationManager;
    //是否取消通知栏
    private boolean isNotificationCancelled;
    /**
     * Built once by initNotificationBar and then reused; later calls only change its title, cover
     * and button icon.
     */
    private Notification  notification;
    //通知栏点击事件广播接收器
    private NotificationReceiver notificationReceiver;
    private TimePowerOffAudioBroadcastReceiver mTimePowerOffAudioBroadcastReceiver;

    /**
     * Shared by notify, startForeground and Picasso's cover update, so all three act on the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 1111;

    /**
     * URL the player actually opens, which for encrypted files is the local HTTP server's URI; the
     * notification play button and recordUBT's media type test read it.
     */
    private String audioUrl;
    private String audioName;
    private String oneClass;
    private String twoClass;
    private String mParentClassifyName;
    private String mPlayerCoverUrl;
    private boolean mTrial;
    /**
     * Position in ms from the last progress tick, so up to a second behind the player; the
     * completion check and the notification restart use it.
     */
    private int mCurrentPosition;
    /**
     * Duration passed in the START extras; recordUBT falls back to the player's own duration when
     * it is 0 or less.
     */
    private long mDuration;

    /**
     * Serves encrypted files to the player over a local URI; created in onCreate, created again on
     * demand in startAudioPlayer if that failed, and closed in onDestroy.
     */
    private ZalteViaAudioHttpServer zalteViaAudioHttpServer;
    /**
     * URL exactly as it arrived in the START extras, echoed in status and progress broadcasts so
     * listeners can match it against what they sent.
     */
    private String unEncodedAudioUrl;


    /**
     * Opens the lock-screen activity when the screen turns off during playback, unless the
     * ALLOW_AUDIO_LOCKED config flag (default true) is off; NEW_TASK is needed because the start
     * comes from a receiver, not an activity.
     */
    private BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == Intent.ACTION_SCREEN_OFF) {
                //如果正在播放，并且配置是开启了息屏进入控制中心的
                if (player!=null && player.isPlaying()
                        && AppConfigManager.getInstance().getBoolean("ALLOW_AUDIO_LOCKED", true)) {
                    ARouter.getInstance().build("/app/LockScreenActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
            }
        }
    };

    private void monitorHeadsetPlug() {
    }

    /**
     * 拔出耳机，音乐暂停
     *
     */
    public static class HeadsetPlugReceiver extends BroadcastReceiver {

        private HeadsetPlugReceiver() {
        }

        /**
         * Ignores every action except AUDIO_BECOMING_NOISY and then pauses only a player that is
         * playing; being static, it reaches only the static player and no instance state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                return;
            }

            if (player != null && player.isPlaying()) {
                player.pausePlayer();
            }
        }
    }

    /**
     * Pauses when a Bluetooth connection drops. The connection-state extra defaults to 0, the
     * disconnected value, so a becoming-noisy broadcast, which carries no such extra, also counts
     * as a disconnect. Example: CONNECTION_STATE_CHANGED with a non-zero state leaves playback
     * running, with state 0 it pauses.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
            LogUtil.e(TAG,"bluetooth - action: " + action);
            LogUtil.e(TAG,"bluetooth - bluetoothState: " + bluetoothState);
            // 蓝牙广播"android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"-->connectionState:0，说明蓝牙已经断开；"android.media.AUDIO_BECOMING_NOISY"不包含连接状态，按0处理
            boolean isDisconnectedOfBluetooth = (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action) || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) && bluetoothState == 0;
            if (player != null && player.isPlaying() && isDisconnectedOfBluetooth ) {
                LogUtil.e(TAG,"蓝牙已经断开，暂停播放");
                player.pausePlayer();
            }
        }
    };


    /**
     * Returns the session id only in state 3, which the state listener logs as PLAYING, and 0
     * otherwise, including when no player exists.
     */
    public static int getAudioSessionId() {
        return player != null && player.getPlayerState() == 3 ? player.getAudioSessionId() : 0;
    }

    /**
     * Asks the service to fetch a neighbouring item's detail and then play it; ActionReceiver
     * routes this to requestAudioUrlToPlay, and isNext decides which way skipInvalidMedia moves if
     * that item's detail is empty.
     */
    public static void startAudioRequireDetail(ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.START_REQUIRE_DETAIL);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, projectResourceIdModel);
        intent.putExtra(IntentExtra.IS_NEXT, isNext);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 绑定时携带的指令交给 ActionReceiver 处理
        actionReceiver.onReceive(this, intent);
        // Bound clients get an AudioServiceBinder and reach this instance through getService; an
        // intent without extras was already ignored by ActionReceiver above.
        return binder;
    }

    /**
     * Registers the receivers before any command can arrive; ActionReceiver in particular must
     * exist before onBind, which calls it directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Screen-off is a system broadcast, so this receiver is registered directly rather than
        // through registerInternalReceiver.
        registerReceiver(lockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerActionReceiver();
        registerTimePowerOffAudioReceiver();
        registerPlayerSpeedReceiver();
        monitorMediaButton();
        monitorNotificationSection();
        //注册蓝牙检测广播
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            LogUtil.v(TAG, "设备蓝牙-可用");
            // Only devices with a Bluetooth adapter get this receiver; becoming-noisy is added so
            // audio route changes without a connection-state broadcast also reach it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(bluetoothReceiver, intentFilter);
        } else {
            LogUtil.v(TAG, "设备蓝牙-不可用");
        }

        // The presenter is used by the background thread in startAudioPlayer to report
        // per-resource play counts.
        mPresenter = new AudioServicePresenter(this);


        // Created eagerly; if construction throws, startAudioPlayer tries again when an encrypted
        // file is played.
        try {
            zalteViaAudioHttpServer = new ZalteViaAudioHttpServer();
        } catch (IOException e) {
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the player is released so no further ticks are scheduled,
        // then the notification is removed and every receiver unregistered before the HTTP server
        // closes.
        stopProgressNotifier();
        stopAudioPlayer(false);
        // stopAudioPlayer above already clears the notification when a player existed; this covers
        // a notification built while no player is left.
        if (notificationManager != null && notification!=null) {
            clearNotificationBar();
        }
        unmonitorMediaButton();
        unregisterReceiverGuard(actionReceiver);
        unregisterReceiverGuard(notificationReceiver);
        unregisterReceiverGuard(mPlayerSpeedBroadcastReceiver);
        unregisterReceiverGuard(mTimePowerOffAudioBroadcastReceiver);
        unregisterReceiverGuard(lockScreenReceiver);
        unregisterReceiverGuard(bluetoothReceiver);

        if (zalteViaAudioHttpServer != null) {
            zalteViaAudioHttpServer.close();
            zalteViaAudioHttpServer = null;
        }
        super.onDestroy();
    }

    /**
     * Skips receivers that were never created.
     */
    private void unregisterReceiverGuard(@Nullable BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so broadcasts from other
     * apps do not reach it; older versions have no such flag.
     */
    private void registerInternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Stores the state in the static mCurrentState and broadcasts it with the item's ids, names,
     * cover and URL as received, so listeners need no separate query.
     */
    private void notifyPlayerState(int playerState) {
        mCurrentState = playerState;
        Intent intent = new Intent(STATUS_CHANGE_INTENT_ACTION);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, mProjectResourceIdModel);
        intent.putExtra(IntentExtra.UN_ENCODED_AUDIO_URL, unEncodedAudioUrl);
        intent.putExtra(IntentExtra.STATE, playerState);
        intent.putExtra(IntentExtra.AUDIO_NAME, audioName);
        intent.putExtra(IntentExtra.PLAYER_COVER_URL, mPlayerCoverUrl);
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);
        intent.putExtra(IntentExtra.PARENT_CLASSIFY_NAME, mParentClassifyName);
        sendBroadcast(intent);
    }

    /**
     * Runs on the Timer thread once a second. It reads the static player once into a local, so a
     * stop on another thread between the checks and the calls does not swap the reference midway,
     * and it skips the tick until the player is prepared.
     */
    private void notifyProgress() {
        AudioPlayer currentPlayer = player;
        if (null == currentPlayer || !currentPlayer.isPrepared()) {
            return;
        }

        int duration = currentPlayer.getDuration();
        int currentPosition = currentPlayer.getCurrentPosition();

        mCurrentPosition = currentPosition;
        // Position 0 is never checkpointed.
        if (currentPosition != 0) {
            //约每5秒记录一次播放进度，防止onStop没执行到
            if (((int) (currentPosition * 0.001)) % 5 == 0) {
                // Within the last five seconds the full duration is saved instead. Example:
                // duration 300,000 and position 296,000 leave 4,000 ms, so 300,000 is recorded.
                if (duration - currentPosition > 5000) {
                    MediaPlayRecorderManager.getInstance().recordPlayedPosition(mCurrentPosition, mProjectResourceIdModel);
                    // Status 6 makes recordUBT store only the stop second and system time, besides
                    // the database row every call writes.
                    recordUBT(-1, mCurrentPosition, 6, false, false);
                } else {
                    MediaPlayRecorderManager.getInstance().recordPlayedPosition(duration, mProjectResourceIdModel);
                    recordUBT(-1, duration, 6, false, false);
                }
            }
        }

        // Progress is broadcast on every tick, including ticks without a checkpoint.
        Intent intent = new Intent(PROGRESS_INTENT_ACTION);
        intent.putExtra(IntentExtra.POSITION, mCurrentPosition);
        intent.putExtra(IntentExtra.BUFFERING_POSITION, currentPlayer.getBufferingPosition());
        intent.putExtra(IntentExtra.DURATION, duration);
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);
        intent.putExtra(IntentExtra.PARENT_CLASSIFY_NAME, mParentClassifyName);
        intent.putExtra(IntentExtra.UN_ENCODED_AUDIO_URL, unEncodedAudioUrl);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, mProjectResourceIdModel);
        sendBroadcast(intent);
    }

    /**
     * Listens on the timed power-off action; its receiver stops the player for any such broadcast.
     */
    private void registerTimePowerOffAudioReceiver() {
        mTimePowerOffAudioBroadcastReceiver = new TimePowerOffAudioBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.audio.timepoweroff");
        registerInternalReceiver(mTimePowerOffAudioBroadcastReceiver, intentFilter);
    }

    /**
     * One receiver serves both speed actions and keeps the chosen speed for the life of the
     * service.
     */
    private void registerPlayerSpeedReceiver() {
        mPlayerSpeedBroadcastReceiver = new PlayerSpeedBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_SET_PLAYER_SPEED);
        intentFilter.addAction(ACTION_REQUEST_PLAYER_SPEED);
        registerInternalReceiver(mPlayerSpeedBroadcastReceiver, intentFilter);
    }

    /**
     * Registered as internal, so on API 33+ only broadcasts from this app reach the command
     * dispatcher.
     */
    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter(REQUEST_INTENT_ACTION);
        registerInternalReceiver(actionReceiver, intentFilter);
    }

    /**
     * Cancels any running timer first so at most one ticks at a time; the first tick runs
     * immediately and then every PROGRESS_UPDATE_INTERVAL ms on the Timer's own thread.
     */
    private void startProgressNotifier() {
        stopProgressNotifier();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                notifyProgress();
            }
        }, 0, PROGRESS_UPDATE_INTERVAL);
    }

    /**
     * Does nothing when no timer runs; cancelling ends the Timer's thread after any tick in
     * progress, and the null lets startProgressNotifier start fresh.
     */
    private void stopProgressNotifier() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * Replaces whatever is playing with a new AudioPlayer for audioUrl, starting at
     * initialPosition in ms. An empty URL, or a failure to create the HTTP server for an encrypted
     * file, only shows a toast and leaves the current player untouched. The old player is stopped
     * before any field is overwritten, because stopAudioPlayer records where the old item ended
     * using the old model and then resets it. Play counts and record uploads run on a separate
     * thread, not on the caller's.
     */
    private void startAudioPlayer(ProjectResourceIdModel projectResourceIdModel,
                                  String audioUrl,
                                  int initialPosition,
                                  String audioName,
                                  String playerCoverUrl,
                                  boolean trial,
                                  long duration,
                                  String parentClassifyName,
                                  String oneClass,
                                  String twoClass) {


        if (TextUtils.isEmpty(audioUrl)) {
            ShowToast.Short(getApplicationContext(), "音频url为空！");
            return;
        }

        String realAudioUrl = audioUrl;
        // Encrypted files are handed to the player through the local HTTP server's URI for the
        // file instead of their own path.
        if (MediaEncryptor.isEncryptedFile(audioUrl)) {
            if (zalteViaAudioHttpServer == null) {
                try {
                    zalteViaAudioHttpServer = new ZalteViaAudioHttpServer();
                } catch (IOException e) {
                    ShowToast.Short(AudioService.this, "加载音频失败");
                    return;
                }
            }
            realAudioUrl = zalteViaAudioHttpServer.getUri(audioUrl).toString();
        }

        // Must come before the assignments below: it reads the old model for onPlayingEnd and then
        // resets mProjectResourceIdModel and audioUrl.
        stopAudioPlayer(false);

        // The static model is replaced, so the static receivers and the timer thread now see the
        // new item.
        mProjectResourceIdModel = projectResourceIdModel;
        this.audioUrl = realAudioUrl;
        this.audioName = audioName;
        mPlayerCoverUrl = playerCoverUrl;
        mTrial = trial;
        mDuration = duration;
        mParentClassifyName = parentClassifyName;
        this.oneClass = oneClass;
        this.twoClass = twoClass;
        //获得播放文件信息
        String filePath = DownloadManager.getInstance().getLocalRealFilePath(UserService.getUserId(), mProjectResourceIdModel.resourceId, mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId, 0);
        // A null path means no downloaded copy exists for this user and item, so the player is
        // told it needs the network; otherwise the local path is passed with networkRequired
        // false.
        boolean networkRequired;
        if (filePath == null) {
            //未下载，使用在线地址
            networkRequired = true;
        } else {
            //已下载，使用本地地址
            UserBookPermissionService.getInstance().isFreeBook(mProjectResourceIdModel.projectType,
                    mProjectResourceIdModel.bookId);
            UserBookPermissionService.getInstance().hasListenPermission((mProjectResourceIdModel.projectType),
                    mTrial, !mTrial);
            networkRequired = false;
        }

        LogUtil.e(TAG, "audioUrl:" + realAudioUrl);
        // The listener is attached before play, so state changes emitted from play reach it.
        player = new AudioPlayer(realAudioUrl, filePath, getApplicationContext(), 1, networkRequired);
        player.setStateChangeListener(playerStateChangeListener);
        // Marks the start of a playing segment at the starting position before playback begins.
        MediaPlayRecorderManager.getInstance().onPlayingStart(mProjectResourceIdModel.albumId,
                mProjectResourceIdModel.programId,
                mProjectResourceIdModel.fragmentId,
                0, initialPosition);
        player.play(initialPosition);
        // Side work runs on a plain thread: it writes the read type, counts a play for items with
        // a resourceId, and uploads pending play records; an exception there only shows a toast.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns when no player exists by the time the thread runs.
                    if(player==null) {
                        return;
                    }
                    setReadTypeToDB();
                    if (!StringUtil.isNullOrEmpty(mProjectResourceIdModel.resourceId))
                        //音频单个资源的播放次数统计
                        mPresenter.onRequestResourceMediaPlayCount(mProjectResourceIdModel.resourceId);
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowToast.Short(AudioService.this, "加载音频失败");
                }
            }
        });
        thread.start();
    }

    /**
     * Sets the SP_51 flag in the zaltevia_normal preferences when resourceId appears in the
     * recently played list stored as JSON under SP_52, with the user id appended when logged in.
     * Example: for uid 7 the key is SP_527, and a stored list ["17","42"] with resourceId "42"
     * sets the flag. A missing or empty list, or an empty resourceId, leaves the flag unchanged.
     */
    private void homePageIsNeedRefresh(String resourceId) {
        boolean isNeedAddRefreshTag = false;
        String  key = "SP_52";
        if(UserService.getInstance().isLoggedIn()) {
            key += UserService.getInstance().getUserBean().getUid();
        }
        Json recentlyPlayedResourceListJson = JsonDaoHelper.getInstance().getDataById(key);
        if(recentlyPlayedResourceListJson != null && recentlyPlayedResourceListJson.getData()!=null) {
            List<String> resourceList = new Gson().fromJson(recentlyPlayedResourceListJson.getData(), new TypeToken<List<String>>(){}.getType());
            if(resourceList != null && resourceList.size() != 0) {
                for (int i = 0; i < resourceList.size(); i++) {
                    if (StringUtil.isNotEmpty(resourceId)) {
                        if (resourceId.equals(resourceList.get(i))) {
                            isNeedAddRefreshTag = true;
                            break;
                        }
                    }
                }
                //加tag,首页刷新
                if(isNeedAddRefreshTag) {
                    SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(),"zaltevia_normal", "SP_51", true);
                }
            }
        }
    }

    /**
     * Records where playback ended if the player was still playing, releases it, detaches the
     * listener, and clears the URL, the item model and the foreground notification. With no player
     * it returns at once, leaving the notification as it is.
     */
    private void stopAudioPlayer(boolean clearResourceId) {
        if(player == null) {
            return;
        }
        if (player.isPlaying()) {
            MediaPlayRecorderManager.getInstance().onPlayingEnd(mProjectResourceIdModel.fragmentId,
                    player.getCurrentPosition(),
                    player.getDuration(),
                    false);
        }
        LogUtil.e(TAG,"stopAudioPlayer+stop");
        player.stopAndReleasePlayer();
        // Detaching the listener stops later callbacks from this released player from reaching the
        // service once player is null.
        player.setStateChangeListener(null);

        player = null;
        audioUrl = null;

        // A fresh model rather than null, so code that reads its fields after a stop, such as the
        // notification receiver, finds an object.
        mProjectResourceIdModel = new ProjectResourceIdModel();
        clearNotificationBar();

    }

    /**
     * Called on state 1: stores the item as last played globally and for the current play list's
     * type, using that list's type, id and name; without a current play list nothing is stored.
     */
    private void addUserLastPlayedAudio() {
        PlayListTB currentPlayListTB = PlayListsManager.getCurrentPlayListTB();
        if (currentPlayListTB==null) {
            return;
        }
        GlobalLastPlayedMediaManager.addData(mProjectResourceIdModel, audioName, 0,mParentClassifyName,oneClass, twoClass,mPlayerCoverUrl,player.getDuration(),mDuration,currentPlayListTB.getListResType(),currentPlayListTB.getListResId(),currentPlayListTB.getListResName());
        ListLastPlayedMediaManager.addData(mProjectResourceIdModel, currentPlayListTB.getListResType());
    }


    /**
     * Advances to the next item in play list order. A set current-end flag in
     * TimePowerOffAudioManager takes precedence: it is cleared and playback stops instead. For a
     * manual skip a STOP command is broadcast first; after a natural completion the finished
     * player is replaced when the next START arrives.
     */
    private void playNextAudio(boolean isOnPlayCompleted) {
        Boolean timePowerOffAudioBoolean = TimePowerOffAudioManager.getInstance().getCurrentEnd();
        if (timePowerOffAudioBoolean != null && timePowerOffAudioBoolean) {
            TimePowerOffAudioManager.getInstance().cancelCurrentEnd();
            stopAudioPlayer(false);
            return;
        }

        ProjectResourceIdModel projectResourceIdModel = PlayListsManager.getNextPrIdModelBySort(mProjectResourceIdModel);
        // At the end of the list the current item stays loaded and only a toast is shown.
        if (projectResourceIdModel == null) {
            ShowToast.Short(this, "已经是最后一首了");
            return;
        }

        if(!isOnPlayCompleted) {
            stopAudio();
        }
        requestAudioUrlToPlay(projectResourceIdModel, true);
    }

    /**
     * 播放前一首资源
     */
    private void playPreviousAudio() {
        // Same current-end check as playNextAudio; unlike it, no STOP is sent first, so the
        // current player keeps running until the new START replaces it.
        Boolean timePowerOffAudioBoolean = TimePowerOffAudioManager.getInstance().getCurrentEnd();
        if (timePowerOffAudioBoolean != null && timePowerOffAudioBoolean) {
            TimePowerOffAudioManager.getInstance().cancelCurrentEnd();
            stopAudioPlayer(false);
            return;
        }

        ProjectResourceIdModel projectResourceIdModel = PlayListsManager.getPrePrIdModelBySort(mProjectResourceIdModel);
        if (projectResourceIdModel == null) {
            ShowToast.Short(this, "没有上一首了");
            return;
        }
        requestAudioUrlToPlay(projectResourceIdModel, false);
    }

    /**
     * Routes hardware media buttons to BluetoothButtonEventReceiver; unmonitorMediaButton undoes
     * it with an equal ComponentName.
     */
    private void monitorMediaButton() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(this, BluetoothButtonEventReceiver.class));
    }

    private void unmonitorMediaButton() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this, BluetoothButtonEventReceiver.class));
    }

    /**
     * Picks the detail request by project type; each ends by broadcasting START or, for an empty
     * detail, by skipping in the isNext direction. Any other type throws IllegalStateException, so
     * only these four types can be played through this path.
     */
    private void requestAudioUrlToPlay(ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                playFDAudio(AudioService.this, projectResourceIdModel, isNext);
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                playKMAudio(AudioService.this, projectResourceIdModel, isNext);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                playFindAudio(AudioService.this, projectResourceIdModel, isNext);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                playFFAudio(AudioService.this, projectResourceIdModel, isNext);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + projectResourceIdModel.projectType);
        }
    }

    /**
     * Fetches a book fragment's detail and starts it at its recorded position, marked trial when
     * the detail says so, with the book category as the first class and no second class. Success
     * and error both post an UpdateContentActivityEvent; an empty detail skips instead.
     */
    private void playFDAudio(Context context, ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        new AggregateDetailView.Builder(context, false).requestFDDetail(projectResourceIdModel.fragmentId)
                .setOnResultListener(new AggregateDetailView.OnResultListener<BookDetailModel>() {
                    @Override
                    public void onResponseDetail(BookDetailModel bookDetailModel) {
                        // sendActionIntent only broadcasts; the player actually starts when
                        // ActionReceiver handles the START.
                        sendActionIntent(context, projectResourceIdModel,
                                bookDetailModel.getFinalMediaUrl(),
                                bookDetailModel.getPlayerMediaName(),
                                MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel), bookDetailModel.getPlayerCover(),
                                bookDetailModel.isTrial(), bookDetailModel.getParentClassifyName(), bookDetailModel.getBookCategoryName(),null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }

                    @Override
                    public void onEmptyDetail(Throwable t) {
                        skipInvalidMedia(projectResourceIdModel, isNext);
                    }

                    @Override
                    public void onErrorDetail(Throwable t) {
                        // On error nothing is played and the current item stays as it was.
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }
                }).create();
    }

    /**
     * Same flow for the FEIFAN type: the item counts as trial when it is not free, and its tag
     * becomes the first class.
     */
    private void playFFAudio(Context context, ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        new AggregateDetailView.Builder(context, false).requestFFDetail(projectResourceIdModel.fragmentId)
                .setOnResultListener(new AggregateDetailView.OnResultListener<FeifanDetailModel>() {
                    @Override
                    public void onResponseDetail(FeifanDetailModel feifanDetailModel) {
                        sendActionIntent(context, projectResourceIdModel,
                                feifanDetailModel.getFinalMediaUrl(),
                                feifanDetailModel.getPlayerMediaName(),
                                MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel),
                                feifanDetailModel.getPlayerCover(),
                                !feifanDetailModel.isFree(), feifanDetailModel.getParentClassifyName(),feifanDetailModel.getTag(),null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }

                    @Override
                    public void onEmptyDetail(Throwable t) {
                        skipInvalidMedia(projectResourceIdModel, isNext);
                    }

                    @Override
                    public void onErrorDetail(Throwable t) {
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }
                }).create();
    }

    /**
     * Find items are looked up by resourceId, are never marked trial, and use the classify name,
     * or an empty string when there is no classify, as the first class.
     */
    private void playFindAudio(Context context, ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        new AggregateDetailView.Builder(context, false).requestFindDetail(projectResourceIdModel.resourceId)
                .setOnResultListener(new AggregateDetailView.OnResultListener<FindDetailModel>() {
                    @Override
                    public void onResponseDetail(FindDetailModel findDetailModel) {
                        sendActionIntent(context, projectResourceIdModel, findDetailModel.getFinalMediaUrl(),
                                findDetailModel.getPlayerMediaName(), MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel),
                                findDetailModel.getPlayerCover(), false, findDetailModel.getParentClassifyName(), findDetailModel.getClassify() == null ? "" : findDetailModel.getClassify().getClassifyName(),null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }

                    @Override
                    public void onEmptyDetail(Throwable t) {
                        skipInvalidMedia(projectResourceIdModel, isNext);
                    }

                    @Override
                    public void onErrorDetail(Throwable t) {
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }
                }).create();
    }

    /**
     * Program items need the album, program and fragment ids for the detail request; the category
     * name becomes the first class.
     */
    private void playKMAudio(Context context, ProjectResourceIdModel projectResourceIdModel, boolean isNext) {
        new AggregateDetailView.Builder(context, false)
                .requestProgramDetail(
                        projectResourceIdModel.albumId,
                        projectResourceIdModel.programId,
                        projectResourceIdModel.fragmentId
                )
                .setOnResultListener(new AggregateDetailView.OnResultListener<ProgramDetailModel>() {
                    @Override
                    public void onResponseDetail(ProgramDetailModel programDetailModel) {
                        sendActionIntent(context, projectResourceIdModel,
                                programDetailModel.getFinalMediaUrl(),
                                programDetailModel.getPlayerMediaName(),
                                MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel),
                                programDetailModel.getPlayerCover(),
                                programDetailModel.isTrial(), programDetailModel.getParentClassifyName(), programDetailModel.getCategoryName(),null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }

                    @Override
                    public void onEmptyDetail(Throwable t) {
                        skipInvalidMedia(projectResourceIdModel, isNext);
                    }

                    @Override
                    public void onErrorDetail(Throwable t) {
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
                    }
                }).create();
    }

    /**
     * Shows or refreshes the playback notification and keeps the service in the foreground.
     * Nothing happens while the manager is missing or the user has closed the notification, a flag
     * that stays set until the next command with extras. The notification is built once; each call
     * then updates the title, the cover and the play or pause icon and posts it again.
     */
    private void initNotificationBar() {
        if (notificationManager == null || isNotificationCancelled) {
            return;
        }

        if (notification == null) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);

            //播放事件
            Intent playIntent = new Intent(NOTIFICATION_ACTION_PLAY);
            // FLAG_IMMUTABLE exists from API 23; below that no flag is passed.
            int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            // All three PendingIntents use request code 0 but differ in action, so each stays a
            // separate broadcast.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, pendingFlags);
            contentView.setOnClickPendingIntent(R.id.notification_Status_button, playPendingIntent);

            //取消事件
            Intent cancelIntent = new Intent(NOTIFICATION_ACTION_CANCEL);
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, pendingFlags);
            contentView.setOnClickPendingIntent(R.id.notification_exit_button, cancelPendingIntent);

            //通知栏点击事件
            Intent datailsIntent = new Intent(NOTIFICATION_ACTION_DETAILS);
            PendingIntent datailsPendingIntent = PendingIntent.getBroadcast(this, 0, datailsIntent, pendingFlags);
            contentView.setOnClickPendingIntent(R.id.notification_layout, datailsPendingIntent);


            // This local manager is only used to create the channel below.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContent(contentView)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)

                    .setContentIntent(PendingIntent.getBroadcast(this, 0, playIntent, pendingFlags))
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, cancelIntent, pendingFlags))
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, datailsIntent, pendingFlags));
            // 适配7.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the custom layout is also set as the custom content view.
                builder.setCustomContentView(contentView);
            }
            // 适配8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification needs a channel; this runs once per service instance
                // because the whole block runs only while notification is null.
                String channelId = "channel";
                builder.setChannelId(channelId);
                // Low importance keeps the ongoing notification from making a sound.
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("bookapp");
                channel.setBypassDnd(true);
                channel.canBypassDnd();                             //可否绕过，请勿打扰模式
                channel.getAudioAttributes();
                channel.getGroup();
                channel.enableVibration(true);                      //可否震动
                channel.setVibrationPattern(new long[]{100});
                notificationManager.createNotificationChannel(channel);
            }
            notification = builder.build();
        }
        if (notification != null) {
            // Relies on contentView having been set by setContent above; without it nothing is
            // updated or posted.
            if (notification.contentView != null) {
                notification.contentView.setTextViewText(R.id.notification_music_Artist, audioName);
                if (!TextUtils.isEmpty(mPlayerCoverUrl)) {
                    // Picasso loads the cover asynchronously and re-posts the notification under
                    // NOTIFICATION_ID when the image arrives.
                    Picasso.get().load(mPlayerCoverUrl).into(notification.contentView, R.id.notification_artist_image, NOTIFICATION_ID, notification);
                } else {
                    notification.contentView.setImageViewResource(R.id.notification_artist_image, R.mipmap.notification_img);
                }

                // Without a player the title and cover are set but the notification is not posted.
                if (player == null) {
                    return;
                }
                if (!player.isPlaying()) {
                    notification.contentView.setImageViewResource(R.id.notification_Status_button, R.mipmap.play_orange);
                } else {
                    notification.contentView.setImageViewResource(R.id.notification_Status_button, R.mipmap.pause_orange);
                }
                // Posted first and then made the foreground notification; if startForeground
                // throws, the failure is only logged and the posted notification stays.
                notificationManager.notify(NOTIFICATION_ID, notification);
                try {
                    startForeground(NOTIFICATION_ID, notification);
                } catch (Exception e) {
                    LogUtil.e(TAG, "Add notification failed. " + e);
                }
            }
        }
    }


    /**
     * Removes the foreground notification but keeps the cached Notification object, so
     * initNotificationBar can show it again later.
     */
    private void clearNotificationBar() {

        stopForeground(true);
    }

    /**
     * 监听通知栏按钮点击
     */
    private void monitorNotificationSection() {
        // The three notification actions share one receiver, registered as not exported on API
        // 33+.
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_ACTION_PLAY);
        intentFilter.addAction(NOTIFICATION_ACTION_CANCEL);
        intentFilter.addAction(NOTIFICATION_ACTION_DETAILS);
        registerInternalReceiver(notificationReceiver, intentFilter);

    }

    /**
     * 停止音频
     */
    public static void stopAudio() {
        // Sent as a broadcast, so the stop happens later when ActionReceiver handles it, not
        // during this call.
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.STOP);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * 停止音频并隐藏悬浮窗
     */
    public static void stopAudioWithHideFloatView(boolean clearResourceId) {
        // The CLEAR_RESOURCE_ID extra is passed on to stopAudioPlayer as its argument.
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.STOP);
        intent.putExtra(IntentExtra.CLEAR_RESOURCE_ID, clearResourceId);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * 暂停音频
     */
    public static void pauseAudio() {
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.PAUSE);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * 恢复音频
     */
    public static void resumeAudio() {
        // RESUME is ignored when no player exists; it does not reload a stopped item.
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.RESUME);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * 请求音频播放状态
     */
    public static void requestAudioState() {
        // The answer arrives as a STATUS_CHANGE_INTENT_ACTION broadcast, with state 0 when no
        // player exists.
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.REQUEST_STATE);
        BaseLibApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * Packs a START command with everything startAudioPlayer needs except the duration, which
     * therefore arrives as 0 and makes recordUBT use the player's duration. It also uploads a play
     * record through SmallTargetRecordManager with the flag true; the completion path makes the
     * same call with false.
     */
    private static void sendActionIntent(Context context,
                                         ProjectResourceIdModel projectResourceIdModel,
                                         String url,
                                         String audioName,
                                         int initialPosition,
                                         String playerCoverUrl,
                                         boolean trial,
                                         String parentClassifyName,
                                         String oneClass,
                                         String  twoClass) {
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.START);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, projectResourceIdModel);
        intent.putExtra(IntentExtra.AUDIO_URL, url);
        intent.putExtra(IntentExtra.AUDIO_NAME, audioName);
        intent.putExtra(IntentExtra.POSITION, initialPosition);
        intent.putExtra(IntentExtra.PLAYER_COVER_URL, playerCoverUrl);
        intent.putExtra(IntentExtra.TRIAL, trial);
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);
        intent.putExtra(IntentExtra.PARENT_CLASSIFY_NAME, parentClassifyName);
        context.sendBroadcast(intent);

        SmallTargetRecordManager.getInstance().uploadPlayRecord(context, UserService.getInstance().getUserBean().getToken(), true, projectResourceIdModel.bookId, projectResourceIdModel.fragmentId);
    }

    /**
     * 写音频阅读类型至数据库
     */
    private void setReadTypeToDB() {
        // Only logged-in users have read-type rows; an existing row gets the current fragment id
        // and is saved again, and a missing row is not created.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance().getAudioTypeTB(mProjectResourceIdModel, String.valueOf(UserService.getInstance().getUserBean().getUid()));
        if (readTypeTB != null) {
            readTypeTB.setFragmentId(mProjectResourceIdModel.fragmentId);
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    /**
     * Executes every command sent on REQUEST_INTENT_ACTION and every intent passed to onBind. Any
     * command with extras first clears isNotificationCancelled so the notification can reappear;
     * STOP sets it again.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            isNotificationCancelled = false;

            // No Action code is 0, so an intent without the action extra matches no case and is
            // ignored.
            int action = extras.getInt(IntentExtra.ACTION, 0);
            int keycode = extras.getInt(IntentExtra.KEYCODE_MEDIA_CODE, 0);
            LogUtil.e(TAG, "action   " + action+", keyCode："+keycode);

            LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->action   " + action);

            switch (action) {
                case Action.START:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->START   " + (player != null ? "play not null" : "play null"));
                    // START from sendActionIntent. The URL is kept unchanged in unEncodedAudioUrl
                    // before startAudioPlayer may replace it with a local server URI; trial
                    // defaults to true when absent.
                    ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) extras.getSerializable(
                            IntentExtra.PROJECT_RESOURCE_ID_MODEL
                    );
                    unEncodedAudioUrl = extras.getString(IntentExtra.AUDIO_URL);
                    String playerCoverUrl = extras.getString(IntentExtra.PLAYER_COVER_URL);
                    int initialPosition = extras.getInt(IntentExtra.POSITION, 0);
                    String audioName = extras.getString(IntentExtra.AUDIO_NAME);
                    String oneClass = extras.getString(IntentExtra.ONE_CLASS);
                    String twoClass = extras.getString(IntentExtra.TWO_CLASS);
                    String parentClassifyName = extras.getString(IntentExtra.PARENT_CLASSIFY_NAME);
                    boolean trial = extras.getBoolean(IntentExtra.TRIAL, true);
                    // Defaults to 0 when absent, which makes recordUBT fall back to the player's
                    // duration.
                    long duration = extras.getLong(IntentExtra.DURATION, 0);


                    LogUtil.e(TAG, "音频地址：" + unEncodedAudioUrl);
                    startAudioPlayer(
                            projectResourceIdModel,
                            unEncodedAudioUrl,
                            initialPosition,
                            audioName,
                            playerCoverUrl,
                            trial,
                            duration,
                            parentClassifyName,
                            oneClass,
                            twoClass
                    );
                    break;
                case Action.PAUSE:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->PAUSE   " + (player != null ? "play not null" : "play null"));
                    if (player != null) {
                        player.pausePlayer();
                    }
                    break;
                case Action.RESUME:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->RESUME   " + (player != null ? "play not null" : "play null"));
                    if (player != null) {
                        // Opens a new playing segment at the current position before resuming.
                        MediaPlayRecorderManager.getInstance().onPlayingStart(mProjectResourceIdModel.albumId,
                                mProjectResourceIdModel.programId,
                                mProjectResourceIdModel.fragmentId,
                                0,
                                player.getCurrentPosition());
                        player.resumePlayer();
                    }
                    break;
                case Action.STOP:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->STOP   " + (player != null ? "play not null" : "play null"));
                    // Keeps initNotificationBar from showing the notification again until the next
                    // command arrives.
                    isNotificationCancelled = true;
                    boolean clearResourceId = extras.getBoolean(IntentExtra.CLEAR_RESOURCE_ID, false);
                    stopAudioPlayer(clearResourceId);
                    break;
                case Action.SEEK:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->SEEK   " + (player != null ? "play not null" : "play null"));
                    if (player == null) {
                        return;
                    }
                    // Absolute seek in ms; a missing or negative position is ignored.
                    int position = intent.getIntExtra(IntentExtra.POSITION, -1);
                    if (position >= 0) {
                        player.seekTo(position);
                    }
                    break;
                case Action.REQUEST_STATE:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->REQUEST_STATE   " + (player != null ? "play not null" : "play null"));
                    if (player != null) {
                        notifyPlayerState(player.getPlayerState());
                    } else {
                        notifyPlayerState(0);
                    }
                    break;
                case Action.CLEAR_NOTIFICATION:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->CLEAR_NOTIFICATION   " + (player != null ? "play not null" : "play null"));
                    clearNotificationBar();
                    break;
                case Action.TOGGLE:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->TOGGLE   " + (player != null ? "play not null" : "play null"));
                    if(player == null) {
                        LogUtil.e(TAG, "播放器为空");
                    } else {
                        // Pauses when playing, or when the key code is MEDIA_PAUSE even if already
                        // paused; otherwise resumes, so a play/pause key while paused resumes.
                        if (player.isPlaying() || keycode ==  KeyEvent.KEYCODE_MEDIA_PAUSE) {
                            LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->TOGGLE  暂停");
                            player.pausePlayer();
                        } else {
                            LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->TOGGLE  续播");
                            player.resumePlayer();
                        }
                    }
                    break;
                case Action.SEEK_RELATIVE:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->SEEK_RELATIVE   " + (player != null ? "play not null" : "play null"));
                    if (player == null) {
                        return;
                    }
                    // A zero difference or a negative current position ends the command without
                    // seeking.
                    int difference = intent.getIntExtra(IntentExtra.DIFFERENCE, 0);
                    if (difference == 0) {
                        return;
                    }
                    int currentPosition = player.getCurrentPosition();
                    if (currentPosition < 0) {
                        return;
                    }
                    int duration1 = player.getDuration();
                    if (duration1 <= 0) {
                        // 时长未知时不限制跳转上限
                        duration1 = Integer.MAX_VALUE;
                    }
                    // Clamps the target to the range from 0 to the duration. Example: at 10,000 ms
                    // a difference of -15,000 seeks to 0; with duration 25,000 a difference of
                    // +20,000 seeks to 25,000 instead of 30,000.
                    player.seekTo(Math.min(Math.max(0, currentPosition + difference), duration1));
                    break;
                case Action.START_REQUIRE_DETAIL:
                    // Sent by startAudioRequireDetail; isNext defaults to false when absent.
                    ProjectResourceIdModel projectResourceIdModel1 = (ProjectResourceIdModel) extras.getSerializable(
                            IntentExtra.PROJECT_RESOURCE_ID_MODEL
                    );
                    boolean isNext = extras.getBoolean(IntentExtra.IS_NEXT);
                    requestAudioUrlToPlay(projectResourceIdModel1, isNext);
                    break;
                case Action.NEXT:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->NEXT   ");
                    // Manual skip, so playNextAudio sends STOP before requesting the next item's
                    // detail.
                    playNextAudio(false);
                    break;
                case Action.PREVIOUS:
                    LogUtil.e(TAG, "AudioService-->ActionReceiver-->onReceive-->PREVIOUS   ");
                    playPreviousAudio();
                    break;
            }
        }
    }

    /**
     * Called when an item's detail comes back empty. It moves on in the same direction, or shows
     * the end-of-list toast, and then removes the item from the play list by its unique id. The
     * neighbour is looked up first, from the model of the item that is removed afterwards.
     */
    private void skipInvalidMedia(ProjectResourceIdModel projectResourceIdModel, boolean isNext) {

        ProjectResourceIdModel newProjectResourceIdModel;
        if (isNext) {
            newProjectResourceIdModel = PlayListsManager.getNextPrIdModelBySort(projectResourceIdModel);
        } else {
            newProjectResourceIdModel = PlayListsManager.getPrePrIdModelBySort(projectResourceIdModel);
        }

        if (newProjectResourceIdModel == null) {
            if (isNext) {
                ShowToast.Short(this, "已经是最后一首了");
            } else {
                ShowToast.Short(this, "没有上一首了");
            }
        } else {
            // Goes through the broadcast, so the next detail request starts from ActionReceiver
            // like any other.
            startAudioRequireDetail(newProjectResourceIdModel, isNext);
        }
        //数据无效,从播放列表中移除
        PlayListsManager.removeInvalidMedia(projectResourceIdModel.getUniqueId());
    }

    /**
     * Handles the notification's play/pause button, its close button and taps on its body.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        private NotificationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case NOTIFICATION_ACTION_PLAY:
                    //播放事件
                    if (player != null) {
                        // The button does nothing without a player, and with an empty URL it only
                        // shows a toast.
                        if (TextUtils.isEmpty(audioUrl)) {
                            ShowToast.Short(getApplicationContext(), "音频url为空！");
                            return;
                        }
                        // Unless the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO config flag (default false)
                        // allows it, network type 2 silently blocks the button for URLs not ending
                        // in .fddsh.
                        boolean allow4GPlayerAudioAndVideo = AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
                        if (!allow4GPlayerAudioAndVideo && NetWorkUtils.getNetworkType(getApplicationContext()) == 2 && !audioUrl.endsWith(".fddsh")) {
                            return;
                        }
                        // An unprepared player is started from position 0.
                        if (!player.isPrepared()) {
                            try {
                                player.play(0);
                            } catch (Exception e) {
                                LogUtil.e(TAG, "Failed to load audio: " + audioUrl);
                                ShowToast.Short(AudioService.this, "加载音频失败");
                            }
                        } else {
                            // Three cases: a playing player pauses and sends an end event, state 4
                            // rebuilds the player, and any other state resumes with a start event.
                            // The event category follows the item: a resourceId first, then a book
                            // id, then a program id; an item with none of them sends no event.
                            if (player.isPlaying()) {
                                player.pausePlayer();
                                if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                    SensorDataWrapper.controlPlayEnd("发现",
                                            "音频",
                                            audioName,
                                            mProjectResourceIdModel.resourceId,
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            "正式");
                                } else if (mProjectResourceIdModel.bookId > 0) {
                                    SensorDataWrapper.controlPlayEnd("书籍",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            mTrial ? "试听" : "正式");
                                } else if (mProjectResourceIdModel.programId > 0) {
                                    SensorDataWrapper.controlPlayEnd("课程节目",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                            oneClass,
                                            twoClass,
                                            StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                            "熄屏:控件",
                                            "正式");
                                }
                            } else if (player.getPlayerState() == 4) {
                                try {
                                    // Restarts the same item at the last ticked position. The
                                    // arguments are read from the fields before the stop inside
                                    // startAudioPlayer resets them, so the old values are kept;
                                    // audioUrl here is already the server URI for encrypted files.
                                    startAudioPlayer(mProjectResourceIdModel, audioUrl, mCurrentPosition, audioName, mPlayerCoverUrl, mTrial, mDuration,mParentClassifyName, oneClass, twoClass);
                                    if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                        SensorDataWrapper.controlPlayStart("发现",
                                                "音频",
                                                audioName,
                                                mProjectResourceIdModel.resourceId,
                                                oneClass,
                                                twoClass,
                                                null,
                                                "熄屏:控件",
                                                null,
                                                "正式");
                                    } else if (mProjectResourceIdModel.bookId > 0) {
                                        SensorDataWrapper.controlPlayStart(mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                                        "非凡" : "书籍",
                                                "音频",
                                                audioName,
                                                StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                                oneClass,
                                                twoClass,
                                                null,
                                                "熄屏:控件",
                                                null,
                                                mTrial ? "试听" : "正式");
                                    } else if (mProjectResourceIdModel.programId > 0) {
                                        SensorDataWrapper.controlPlayStart("课程节目",
                                                "音频",
                                                audioName,
                                                StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                                oneClass,
                                                twoClass,
                                                StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                                "熄屏:控件",
                                                mParentClassifyName,
                                                "正式");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                    SensorDataWrapper.controlPlayStart("发现",
                                            "音频",
                                            audioName,
                                            mProjectResourceIdModel.resourceId,
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            null,
                                            "正式");
                                } else if (mProjectResourceIdModel.bookId > 0) {
                                    SensorDataWrapper.controlPlayStart(mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                            "非凡" : "书籍",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            null,
                                            mTrial ? "试听" : "正式");
                                } else if (mProjectResourceIdModel.programId > 0) {
                                    SensorDataWrapper.controlPlayStart("课程节目",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                            oneClass,
                                            twoClass,
                                            StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                            "熄屏:控件",
                                            mParentClassifyName,
                                            "正式");
                                }
                                // Resumes after the start event has been sent.
                                player.resumePlayer();
                            }

                        }
                    }
                    break;
                case NOTIFICATION_ACTION_CANCEL:
                    //取消事件
                    LogUtil.e(TAG, "取消通知栏");
                    // Cleared and flagged so later state changes do not bring the notification
                    // back; a paused player is kept and only a playing one is stopped.
                    clearNotificationBar();
                    isNotificationCancelled = true;
                    //关闭播放器
                    if (player != null) {
                        if (player.isPlaying()) {
                            stopAudioPlayer(false);
                        }
                    }
                    break;
                case NOTIFICATION_ACTION_DETAILS:
                    //通知栏点击事件
                    Intent intent1 = new ContentDetailMultiIntent.Builder(AudioService.this)
                            .putProjectType(mProjectResourceIdModel.projectType)
                            .putAlbumId(mProjectResourceIdModel.albumId)
                            .putProgramId(mProjectResourceIdModel.programId)
                            .putFragmentId(mProjectResourceIdModel.fragmentId)
                            .putResourceId(mProjectResourceIdModel.resourceId)
                            .putSource(AudioService.class.getSimpleName())
                            .createIntent();
                    // NEW_TASK is required to start an activity from a service context.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    //点击后，关闭通知栏
                    StatusBarUtils.collapseStatusBar(AudioService.this);
                    break;
            }
        }
    }

    /**
     * Turns player state codes into side effects. The cases fall through: 3 runs the 103 block,
     * and 2 runs the 102, 0 and 101 blocks, so a state adds only its own extra step before the
     * shared handling. The log text names them: 3 PLAYING, 103 GAINFOCUS, 2 PAUSED, 102 LOSTFOCUS,
     * 0 STOPPED, 101 ERROR, 4 COMPLETED.
     */
    public final class PlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {

        private PlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.e(TAG,"AudioService-->PlayerStateChangeListener-->onStateChanged-->state:"+state);
            switch (state) {
                // State 1 stores the last-played entry and only broadcasts the state.
                case 1:
                    addUserLastPlayedAudio();
                    notifyPlayerState(state);
                    break;
                case 3:
                    Log.e("Player-Audio","AudioService-->PlayerStateChangeListener-->onStateChanged-->PLAYING");
                    // 继续执行 GAINFOCUS 的处理
                case 103:
                    LogUtil.e(TAG, "AudioService-->PlayerStateChangeListener-->onStateChanged-->GAINFOCUS");
                    // Only focus regain sends the automatic-start analytics event.
                    if(state == 103) {
                        if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                            SensorDataWrapper.controlPlayStart("发现",
                                    "音频",
                                    audioName,
                                    mProjectResourceIdModel.resourceId,
                                    oneClass,
                                    twoClass,
                                    null,
                                    "自动开始",
                                    null,
                                    "正式");
                        } else if (mProjectResourceIdModel.bookId > 0) {
                            SensorDataWrapper.controlPlayStart(mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                    "非凡" : "书籍",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                    oneClass,
                                    twoClass,
                                    null,
                                    "自动开始",
                                    null,
                                    mTrial ? "试听" : "正式");
                        } else if (mProjectResourceIdModel.programId > 0) {
                            SensorDataWrapper.controlPlayStart("课程节目",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                    oneClass,
                                    twoClass,
                                    StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                    "自动开始",
                                    mParentClassifyName,
                                    "正式");
                        }
                    }
                    // Status 0 makes recordUBT save the start position and system time for the
                    // item and mark it playing.
                    recordUBT(player.getCurrentPosition(), -1, 0, false, false);
                    UBT.albumPlayCount(mProjectResourceIdModel.albumId,mProjectResourceIdModel.programId,mProjectResourceIdModel.fragmentId);
                    // Starts the one-second progress ticks and shows the notification with the
                    // icon matching whether the player is playing.
                    startProgressNotifier();
                    initNotificationBar();
                    // The broadcast from this branch reports 103 as 3.
                    notifyPlayerState(state == 103 ? 3 : state);
                    // Speed is reset to 1.0 and then set to the receiver's stored value, so a
                    // speed chosen during an earlier item carries over, and the value is broadcast
                    // as a speed response. Example: after SET with 1.5, the next item's playing
                    // state applies 1.5.
                    player.setSpeed(1.0f);
                    player.setSpeed(mPlayerSpeedBroadcastReceiver.mSpeed);
                    Intent intent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                    intent.putExtra(PLAYER_SPEED, mPlayerSpeedBroadcastReceiver.mSpeed);
                    BaseLibApplication.getApplication().sendBroadcast(intent);
                    break;
                case 2:
                    LogUtil.e(TAG, "AudioService-->PlayerStateChangeListener-->onStateChanged-->PAUSED");
                    // A paused book may be in the home page's recently played list;
                    // homePageIsNeedRefresh sets the refresh flag in that case.
                    if(mProjectResourceIdModel.bookId > 0) {
                        homePageIsNeedRefresh(mProjectResourceIdModel.bookId+"");
                    }
                    // 继续执行 LOSTFOCUS 的处理
                case 102:
                    LogUtil.e(TAG, "AudioService-->PlayerStateChangeListener-->onStateChanged-->LOSTFOCUS");
                    // Only focus loss sends the unexpected-stop event.
                    if (state == 102) {
                        if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                            SensorDataWrapper.controlPlayEnd("发现",
                                    "音频",
                                    audioName,
                                    mProjectResourceIdModel.resourceId,
                                    oneClass,
                                    twoClass,
                                    null,
                                    "意外停止",
                                    "正式");
                        } else if (mProjectResourceIdModel.bookId > 0) {
                            SensorDataWrapper.controlPlayEnd("书籍",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                    oneClass,
                                    twoClass,
                                    null,
                                    "意外停止",
                                    mTrial ? "试听" : "正式");
                        } else if (mProjectResourceIdModel.programId > 0) {
                            SensorDataWrapper.controlPlayEnd("课程节目",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                    oneClass,
                                    twoClass,
                                    StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                    "意外停止",
                                    "正式");
                        }
                    }
                    // 继续执行 STOPPED 的处理
                case 0:
                    LogUtil.e(TAG,"AudioService-->PlayerStateChangeListener-->onStateChanged-->STOPPED");
                    // 继续执行 ERROR 的处理
                case 101:
                    LogUtil.e(TAG, "AudioService-->PlayerStateChangeListener-->onStateChanged-->ERROR");
                    // Status 1 ends the segment; the flags choose recordUBT's branch for state 101
                    // and its other abnormal branch for 102, otherwise its generic event.
                    recordUBT(-1, player.getCurrentPosition(), 1, state == 101, state == 102);

                    // Uploads the segment with type 2; the boolean is true for book items.
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord(
                            mProjectResourceIdModel.bookId,
                            mProjectResourceIdModel.albumId,
                            mProjectResourceIdModel.fragmentId,
                            mProjectResourceIdModel.bookId > 0 ,
                            2,
                            mProjectResourceIdModel.projectType
                    );
                    // The timer stops on pause, focus loss, stop and error, so progress ticks run
                    // only between a playing state and one of these.
                    stopProgressNotifier();
                    // onPlayingEnd uses mCurrentPosition, the last ticked value, and runs only for
                    // a prepared player.
                    if (player.isPrepared()) {
                        MediaPlayRecorderManager.getInstance().onPlayingEnd(mProjectResourceIdModel.fragmentId,
                                mCurrentPosition,
                                player.getDuration(),
                                state == 4);
                    }
                    // Keep current position
                    if (state == 2 || state == 102) {
                        MediaPlayRecorderManager.getInstance().recordPlayedPosition(player.getCurrentPosition(), mProjectResourceIdModel);
                    }
                    // Refreshes the notification so its button shows play once the player reports
                    // that it is not playing.
                    initNotificationBar();
                    notifyPlayerState(state);
                    break;
                case 4:
                    // Completion: status 2 in recordUBT, a play record upload with false, and a
                    // batch record of type 4 whose boolean is true only for a book item with no
                    // next entry in the list.
                    LogUtil.e(TAG, "AudioService-->PlayerStateChangeListener-->onStateChanged-->COMPLETED");
                    //记录UBT记录
                    recordUBT(-1, player.getCurrentPosition(), 2, false, false);

                    SmallTargetRecordManager.getInstance().uploadPlayRecord(AudioService.this, UserService.getInstance().getUserBean().getToken(), false, mProjectResourceIdModel.bookId, mProjectResourceIdModel.fragmentId);
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord(
                            mProjectResourceIdModel.bookId,
                            mProjectResourceIdModel.albumId,
                            mProjectResourceIdModel.fragmentId,
                            mProjectResourceIdModel.bookId > 0 && PlayListsManager.getNextPrIdModelBySort(mProjectResourceIdModel) == null,
                            4,
                            mProjectResourceIdModel.projectType
                    );
                    stopProgressNotifier();
                    if (player.isPrepared()) {
                        int duration = player.getDuration();
                        // The saved position is reset to 0 whether or not the item counts as
                        // finished, so reopening it starts from the beginning.
                        MediaPlayRecorderManager.getInstance().recordPlayedPosition(0, mProjectResourceIdModel);

                        //剩余超过5秒，视为未完整播放
                        if (mCurrentPosition > 0 && duration > 0 && (duration - mCurrentPosition) > 5000) {
                            // More than five seconds short of the end counts as unfinished: the
                            // state is broadcast and the list does not advance. Example: duration
                            // 600,000 with the last tick at 580,000 leaves 20,000 ms, so no next
                            // item; at 597,000 only 3,000 remain and it advances. A position of 0
                            // counts as finished.
                            MediaPlayRecorderManager.getInstance().onPlayingEnd(mProjectResourceIdModel.fragmentId,
                                    mCurrentPosition,
                                    player.getDuration(),
                                    false);
                            initNotificationBar();
                            notifyPlayerState(state);
                            LogUtil.e(TAG, "UNCOMPLETED");
                            return;
                        } else {
                            LogUtil.e(TAG, "COMPLETED");
                            MediaPlayRecorderManager.getInstance().onPlayingEnd(mProjectResourceIdModel.fragmentId,
                                    mCurrentPosition,
                                    player.getDuration(),
                                    true);
                            // The state is broadcast before advancing; playNextAudio(true) sends
                            // no STOP, and the notification removed next reappears when the next
                            // item reaches a playing state.
                            notifyPlayerState(state);
                            playNextAudio(true);
                            clearNotificationBar();
                        }
                    }
                    break;
                default:
                    // Any other state is only broadcast.
                    notifyPlayerState(state);
                    break;
            }
        }
    }

    /**
     * Lets a bound client in the same process get this service instance directly.
     */
    public class AudioServiceBinder extends Binder {
        public Service getService() {
            return AudioService.this;
        }
    }

    /**
     * Extra keys shared by the command, status and progress broadcasts; senders and receivers must
     * use these constants for their values to match.
     */
    public static class IntentExtra {
        public static final String ACTION = "action";
        public static final String AUDIO_NAME = "audioName";
        public static final String AUDIO_URL = "audioUrl";
        public static final String STATE = "state";
        public static final String POSITION = "position";
        public static final String BUFFERING_POSITION = "bufferingPosition";
        public static final String DURATION = "duration";
        public static final String DIFFERENCE = "difference";
        public static final String CLEAR_RESOURCE_ID = "CLEAR_RESOURCE_ID";
        public static final String PROJECT_RESOURCE_ID_MODEL = "projectResourceIdModel";
        public static final String PLAYER_COVER_URL = "playerCoverUrl";
        public static final String TRIAL = "trial";
        public static final String ONE_CLASS = "oneClass";
        public static final String TWO_CLASS = "twoClass";
        public static final String PARENT_CLASSIFY_NAME = "parentClassifyName";
        public static final String UN_ENCODED_AUDIO_URL = "unEncodedAudioUrl";
        public static final String IS_NEXT = "IS_NEXT";
        public static final String KEYCODE_MEDIA_CODE = "";
    }

    /**
     * Command codes carried under IntentExtra.ACTION; none is 0, the default ActionReceiver reads
     * when the extra is missing.
     */
    public static class Action {
        public static final int START = 1;
        public static final int PAUSE = 2;
        public static final int RESUME = 3;
        public static final int STOP = 4;
        public static final int SEEK = 5;
        public static final int START_REQUIRE_DETAIL = 13;
        public static final int REQUEST_PROGRESS = 6;
        public static final int REQUEST_STATE = 7;
        public static final int CLEAR_NOTIFICATION = 8;
        public static final int TOGGLE = 9;
        public static final int SEEK_RELATIVE = 10;
        public static final int NEXT = 11;
        public static final int PREVIOUS = 12;

    }

    /**
     * Holds the playback speed for the service's lifetime, starting at 1.0, and answers each
     * request or change with an ACTION_RESPONSE_PLAYER_SPEED broadcast.
     */
    public class PlayerSpeedBroadcastReceiver extends BroadcastReceiver {

        private float mSpeed = 1.0f;

        private PlayerSpeedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REQUEST_PLAYER_SPEED.equals(intent.getAction())) {
                Intent requestIntent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                requestIntent.putExtra(PLAYER_SPEED, mSpeed);
                context.sendBroadcast(requestIntent);
            } else if (ACTION_SET_PLAYER_SPEED.equals(intent.getAction())) {
                // A SET without the extra falls back to 1.0; with no player the value is only
                // stored and is applied when the next item reaches a playing state.
                mSpeed = intent.getFloatExtra(PLAYER_SPEED, 1.0f);
                if (player != null) {
                    player.setSpeed(mSpeed);
                }
                Intent responseIntent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                responseIntent.putExtra(PLAYER_SPEED, mSpeed);
                context.sendBroadcast(responseIntent);
            }
        }
    }

    /**
     * 定时关闭音频
     */
    public class TimePowerOffAudioBroadcastReceiver extends BroadcastReceiver {

        /**
         * Any broadcast on the timed power-off action stops playback at once, without reading
         * extras.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            stopAudioPlayer(false);
        }
    }

    /**
     * Records one analytics step for the current item and writes it as a play row. Positions
     * arrive in ms and are stored as whole seconds, with -1 meaning not given. When only a stop is
     * given and it is 0 or less, nothing is recorded and null is returned. Status 0 saves the
     * start, 6 saves a checkpoint, and any other status sends a play-time event whose type comes
     * from the two flags or the status.
     */
    public Observable<Integer> recordUBT(int currentPositionStart, int currentPositionStop, int mCurrentStatus, boolean isNetTimeOut, boolean isNetError) {
        int startTime = currentPositionStart;
        int stopTime = currentPositionStop;
        if (currentPositionStart != -1) {
            // Up to 1,000 ms becomes 0 seconds; above that the fraction is dropped, so 1,500 ms
            // gives 1 and 2,999 ms gives 2.
            startTime = currentPositionStart > 1000 ? (int) (currentPositionStart * 0.001) : 0;
        } else {
            if (currentPositionStop <= 0) {
                return null;
            }
        }

        if (currentPositionStop != -1) {
            stopTime = currentPositionStop > 1000 ? (int) (currentPositionStop * 0.001) : 0;
        }
        // Source type is 1 by default, 2 with an album id and 3 with a resourceId, which wins over
        // the album.
        int sourceType = 1;
        if (mProjectResourceIdModel.albumId > 0) {
            sourceType = 2;
        }
        if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
            sourceType = 3;
        }
        // Media type is 1 for URLs ending in .fddsh and 2 for everything else, including a null
        // URL.
        int mediaType = StringUtil.isNotEmpty(audioUrl) && audioUrl.endsWith(".fddsh") ? 1 : 2;

        // A duration from the START extras is used as given; otherwise the player's ms duration is
        // cut to seconds, e.g. 245,600 ms gives 245.
        long duration = mDuration;
        if (duration <= 0 && player != null) {
            duration = player.getDuration();
            duration = duration > 1000 ? (int) (duration * 0.001) : 0;
        }

        if (mCurrentStatus == 0) {
            // The per-item key is the fragment id for books, the program id for programs and the
            // resourceId otherwise; the stop side reads the start back under the same key.
            String resourceId = null;
            if (mProjectResourceIdModel.bookId > 0) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.fragmentId);
            } else if (mProjectResourceIdModel.programId > 0) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.programId);
            } else if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.resourceId);
            }
            // Status 0 stores the start second and the system time under that key and marks the
            // item playing.
            PointHelper.saveStartTimeAndSysTime(getApplicationContext(), resourceId, startTime, TimeUtils.getSystemTime(getApplicationContext()));
            PointHelper.setAudioPlaying(getApplicationContext(), resourceId, true);

        } else {
            String resourceId = null;
            if (mProjectResourceIdModel.bookId > 0) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.fragmentId);
            } else if (mProjectResourceIdModel.programId > 0) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.programId);
            } else if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                resourceId = StringUtil.makeSafe(mProjectResourceIdModel.resourceId);
            }

            String key = null;
            long startTimeOfPoint = 0;
            long startSysTimeOfPoint = 0;
            String isTrial = "正式";
            // The event key is the book id for books, while the start values are read by fragment
            // id.
            if (mProjectResourceIdModel.bookId > 0) {
                key = StringUtil.makeSafe(mProjectResourceIdModel.bookId);
                startTimeOfPoint = PointHelper.getStartTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.fragmentId));
                startSysTimeOfPoint = PointHelper.getStartSysTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.fragmentId));
                isTrial = mTrial ? "试听" : "正式";
            } else if (mProjectResourceIdModel.programId > 0) {
                key = StringUtil.makeSafe(mProjectResourceIdModel.programId);
                startTimeOfPoint = PointHelper.getStartTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.programId));
                startSysTimeOfPoint = PointHelper.getStartSysTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.programId));
            } else if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                key = StringUtil.makeSafe(mProjectResourceIdModel.resourceId);
                startTimeOfPoint = PointHelper.getStartTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.resourceId));
                startSysTimeOfPoint = PointHelper.getStartSysTime(getApplicationContext(), StringUtil.makeSafe(mProjectResourceIdModel.resourceId));
            }
            long systemTimeOfPoint = TimeUtils.getSystemTime(getApplicationContext());
            // Whether the item is fully downloaded is reported with each event.
            boolean isDownload = DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.resourceId);
            // State 101 sends the event labelled abnormalStop and marks the item not playing.
            if (isNetTimeOut) {
                String h5AppId = PointHelper.getSensorMediaTypeByUbt("pat");
                String resourceType = PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType);
                String abnormalStop = "异常暂停";
                String programName = audioName;
                String key1 = key;
                String firstPriceCode = oneClass;
                String secondPriceCode = twoClass;
                String parentId = mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null;
                String contentSourceName = StringUtil.makeSafe(startTimeOfPoint);
                String playDuration = StringUtil.makeSafe(stopTime);
                boolean isDownloadFinish = isDownload;
                String realPlayStartTime = StringUtil.makeSafe(startSysTimeOfPoint);
                String realPlayFinishTime = StringUtil.makeSafe(systemTimeOfPoint);
                String isTrial1 = isTrial;
                SensorDataWrapper.mediaPlayTime(h5AppId, resourceType, abnormalStop, programName, key1, firstPriceCode, secondPriceCode, parentId, contentSourceName, playDuration, isDownloadFinish, realPlayStartTime, realPlayFinishTime, isTrial1);
                PointHelper.setAudioPlaying(getApplicationContext(), resourceId, false);
            } else if (isNetError) {
                String h5AppId = PointHelper.getSensorMediaTypeByUbt("pat");
                String resourceType = PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType);
                String statusTypePermissionDeny = "权限被强占";
                String programName = audioName;
                String key1 = key;
                String firstPriceCode = oneClass;
                String secondPriceCode = twoClass;
                String parentId = mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null;
                String contentSourceName = StringUtil.makeSafe(startTimeOfPoint);
                String playDuration = StringUtil.makeSafe(stopTime);
                boolean isDownloadFinish = isDownload;
                String realPlayStartTime = StringUtil.makeSafe(startSysTimeOfPoint);
                String realPlayFinishTime = StringUtil.makeSafe(systemTimeOfPoint);
                String isTrial1 = isTrial;
                SensorDataWrapper.mediaPlayTime(h5AppId, resourceType, statusTypePermissionDeny, programName, key1, firstPriceCode, secondPriceCode, parentId, contentSourceName, playDuration, isDownloadFinish, realPlayStartTime, realPlayFinishTime, isTrial1);
                PointHelper.setAudioPlaying(getApplicationContext(), resourceId, false);
            } else if (6 == mCurrentStatus) {
                PointHelper.saveStopTimeAndSysTime(getApplicationContext(), resourceId, stopTime, systemTimeOfPoint);
            } else {
                // Other statuses, 1 from the stop chain and 2 from completion, send an event typed
                // by PointHelper.getSensorEventTypeByUbt and mark the item not playing.
                String h5AppId = PointHelper.getSensorMediaTypeByUbt("pat");
                String resourceType = PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType);
                String playStatusTypePlay = PointHelper.getSensorEventTypeByUbt(mCurrentStatus);
                String programName = audioName;
                String key1 = key;
                String firstPriceCode = oneClass;
                String secondPriceCode = twoClass;
                String parentId = mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null;
                String contentSourceName = StringUtil.makeSafe(startTimeOfPoint);
                String playDuration = StringUtil.makeSafe(stopTime);
                boolean isDownloadFinish = isDownload;
                String realPlayStartTime = StringUtil.makeSafe(startSysTimeOfPoint);
                String realPlayFinishTime = StringUtil.makeSafe(systemTimeOfPoint);
                String isTrial1 = isTrial;
                SensorDataWrapper.mediaPlayTime(h5AppId, resourceType, playStatusTypePlay, programName, key1, firstPriceCode, secondPriceCode, parentId, contentSourceName, playDuration, isDownloadFinish, realPlayStartTime, realPlayFinishTime, isTrial1);
                PointHelper.setAudioPlaying(getApplicationContext(), resourceId, false);
            }
        }

        // Every call that passes the early null return writes a row, checkpoints included, and
        // returns the database operation's Observable; the calls in this class ignore it.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(
                getApplicationContext(),
                "pat",
                sourceType,
                mProjectResourceIdModel.bookId,
                mProjectResourceIdModel.fragmentId,
                mProjectResourceIdModel.programId,
                mProjectResourceIdModel.albumId,
                startTime,
                stopTime,
                mCurrentStatus,
                mediaType,
                (int) duration,
                mProjectResourceIdModel.resourceId,
                mProjectResourceIdModel.classifyId,
                audioName,
                mProjectResourceIdModel.projectType
        );
    }
}
