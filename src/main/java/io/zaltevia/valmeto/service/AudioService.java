package io.zaltevia.valmeto.service;

import android.app.Notification;
import android.app.NotificationChannel;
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
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.systembar.StatusBarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.LockScreenActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.valmeto.event.FeiFanSubscribeDialogEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.media.AudioPlayer;
import io.zaltevia.valmeto.media.ZalteViaAudioHttpServer;
import io.zaltevia.lib.basic.media.MediaEncryptor;
import io.zaltevia.valmeto.media.MediaPlayerWrapper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.ubt.UBTRecordToDBUtils;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Every receiver that onCreate registers is unregistered in onDestroy, so adding a receiver means
 * changing both methods; the playing item's metadata lives in instance fields, while the player
 * itself is static.
 */
public class AudioService extends Service {
    private static final String TAG = AudioService.class.getSimpleName();
    /**
     * Outgoing broadcasts: progress is sent about once a second by notifyProgress while playing,
     * and a status change is sent by notifyPlayerState. Both carry the current
     * ProjectResourceIdModel and the un-rewritten url, so listeners can tell which item they
     * describe.
     */
    public static final String PROGRESS_INTENT_ACTION = "android.intent.action.audio.progress";
    public static final String STATUS_CHANGE_INTENT_ACTION = "android.intent.action.audio.statuschange";
    /**
     * Incoming command action, read by ActionReceiver, with the command in the ACTION extra. The
     * service also sends it to itself: STOP from stopAudio and START from sendActionIntent.
     */
    public static final String REQUEST_INTENT_ACTION = "android.intent.action.audio.request";
    public static final String AUDIO_LIST_DATA_SET_CHANGED_INTENT_ACTION = "android.intent.action.audio.audiolistdatasetchanged";
    /**
     * Speed handshake: REQUEST or SET comes in, and RESPONSE goes out carrying the current speed
     * as a float under PLAYER_SPEED.
     */
    public static final String ACTION_REQUEST_PLAYER_SPEED = "ACTION_REQUEST_PLAYER_SPEED";
    public static final String ACTION_RESPONSE_PLAYER_SPEED = "ACTION_RESPONSE_PLAYER_SPEED";
    public static final String ACTION_SET_PLAYER_SPEED = "ACTION_SET_PLAYER_SPEED";
    public static final String PLAYER_SPEED = "PLAYER_SPEED";

    /**
     * Period of the progress timer in milliseconds; the every-five-seconds position save in
     * notifyProgress relies on this one-second sampling.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;
    /**
     * One id is used for notify, startForeground and the Picasso target, so an async cover load
     * redraws the same notification.
     */
    private static final int NOTIFICATION_ID = 1111;

    /**
     * Actions carried by the notification's PendingIntents; only NotificationReceiver listens for
     * them.
     */
    public static final String NOTIFICATION_ACTION_PLAY = "audio_notification_play";
    public static final String NOTIFICATION_ACTION_CANCEL = "audio_notification_cancel";
    public static final String NOTIFICATION_ACTION_DETAILS = "audio_notification_details";


    /**
     * Handed to bound clients; getService returns this instance so they can reach the service
     * directly.
     */
    private final IBinder binder = new AudioServiceBinder();
    /**
     * Non-null only while a progress timer runs; startProgressNotifier and stopProgressNotifier
     * keep at most one alive.
     */
    private Timer timer;
    private android.app.NotificationManager notificationManager;
    /**
     * Built lazily on the first initNotificationBar call and reused afterwards; each later call
     * only rewrites its contentView and reposts it.
     */
    private Notification notification;

    /**
     * Ids of the item now playing. It is replaced on each START and reset to an empty model by
     * STOP with CLEAR_RESOURCE_ID. Next, previous, the notification details action and every
     * analytics call read it.
     */
    private ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();
    private String audioName;
    private String mBookCoverUrl;
    private String mCoverUrl;
    private boolean mTrial;
    private String oneClass;
    private String twoClass;
    private String mAlbumName;
    /**
     * The url exactly as received in START, before it is rewritten to a local server url or a
     * downloaded file. It is echoed in the progress and status broadcasts.
     */
    private String unEncodedAudioUrl;
    /**
     * Holds the url after the local-server rewrite but before the downloaded-file substitution. It
     * is set to null on stop, and NotificationReceiver and recordUBT inspect its extension.
     */
    private String audioUrl;
    /**
     * Static so getAudioSessionId can work without an instance. It is also read from the timer
     * thread and from the play thread, so each use checks it for null.
     */
    private static AudioPlayer player;
    /**
     * Last state passed to notifyPlayerState, kept public and static so other classes can poll it.
     */
    public static int mCurrentState = 0;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private NotificationReceiver notificationReceiver;
    private ActionReceiver actionReceiver;

    /**
     * Written by the timer thread on each tick. It is used as the restart position after
     * completion and as the end position in play records, so it can lag the real position by up to
     * one tick.
     */
    private int mCurrentPosition;
    /**
     * Duration taken from the START extra; it is 0 when the sender omits it, as sendActionIntent
     * does, and recordUBT then falls back to the player's duration.
     */
    private long mDuration;
    /**
     * Set when playback is stopped or the user exits from the notification. While it is true,
     * initNotificationBar posts nothing; any later command that has extras clears it again.
     */
    private boolean isNotificationCancelled;

    private ZalteViaAudioHttpServer zalteViaAudioHttpServer;
    private AudioServicePresenter mPresenter;
    private PlayerSpeedBroadcastReceiver mPlayerSpeedBroadcastReceiver;

    /**
     * A single listener instance that is attached to each new player and detached in
     * stopAudioPlayer.
     */
    private final PlayerStateChangeListener playerStateChangeListener = new PlayerStateChangeListener();
    private TimePowerOffAudioBroadcastReceiver mTimePowerOffAudioBroadcastReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // A bind intent whose extras hold an ACTION code runs that command, just as a broadcast
        // would; without extras the receiver returns at once and only the binder is handed out.
        actionReceiver.onReceive(this, intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (android.app.NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Screen-off is a system broadcast, so it is registered directly rather than through
        // registerAppReceiver with the not-exported flag.
        registerReceiver(lockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Each of these calls creates a receiver field that onDestroy later unregisters, so none
        // of them may be skipped without also changing onDestroy.
        registerActionReceiver();
        registerTimePowerOffAudioReceiver();
        registerPlayerSpeedReceiver();
        monitorHeadsetPlug();
        monitorMediaButton();
        monitorNotificationSection();

        // 蓝牙的状态广播接收：
        registerReceiver(mBTBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));

        // The presenter is used from the play thread to report the play count for items that have
        // a resourceId.
        mPresenter = new AudioServicePresenter(this);
        // If creating the server fails the field stays null, and startAudioPlayer tries again the
        // first time an encrypted file has to be played.
        try {
            zalteViaAudioHttpServer = new ZalteViaAudioHttpServer();
        } catch (IOException e) {
        }
    }

    /**
     * Runs on the play thread after play starts. It does nothing for logged-out users, and if no
     * audio read-type row exists for this item and user, no row is created.
     */
    private void setReadTypeToDB() {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance()
                .getAudioTypeTB(mProjectResourceIdModel, String.valueOf(UserService.getInstance().getUserBean().getUid()));
        if (readTypeTB != null) {
            // Only the fragment id of an existing row is refreshed before the row is written back.
            readTypeTB.setFragmentId(mProjectResourceIdModel.fragmentId);
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops progress ticks from reaching the player while it is
        // being released.
        stopProgressNotifier();
        // Passing false keeps the resource ids, which no longer matter once the service is gone;
        // the play end is still recorded if audio was playing.
        stopAudioPlayer(false);
        // The notification only needs removing if one was ever built.
        if (notificationManager != null && notification != null) {
            clearNotificationBar();
        }
        unmonitorMediaButton();
        // Unregisters the receivers in the same set onCreate registered; Android throws for a
        // receiver that was never registered, so the two lists must stay in step.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(headsetPlugReceiver);
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(mPlayerSpeedBroadcastReceiver);
        unregisterReceiver(mTimePowerOffAudioBroadcastReceiver);
        unregisterReceiver(lockScreenReceiver);
        unregisterReceiver(mBTBroadcastReceiver);
        // Closing the local server releases whatever it holds open for encrypted playback; the
        // field is cleared so no stale server is used.
        if (zalteViaAudioHttpServer != null) {
            zalteViaAudioHttpServer.close();
            zalteViaAudioHttpServer = null;
        }
        super.onDestroy();
    }

    /**
     * Lets a bound client reach the running service instance.
     */
    public class AudioServiceBinder extends Binder {
        public AudioServiceBinder() {
            super();
        }

        public Service getService() {
            return AudioService.this;
        }
    }

    /**
     * Returns a non-zero session id only while state 3 holds; a paused, completed or missing
     * player gives 0.
     */
    public static int getAudioSessionId() {
        // 3 为播放中状态
        if (player != null && player.getPlayerState() == 3) {
            return player.getAudioSessionId();
        }
        return 0;
    }

    /**
     * Command codes carried in the ACTION extra of REQUEST_INTENT_ACTION. A missing extra reads as
     * 0, which matches no case and is ignored.
     */
    public static class Action {
        public static final int START = 1;
        public static final int PAUSE = 2;
        public static final int RESUME = 3;
        public static final int STOP = 4;
        public static final int SEEK = 5;
        public static final int REQUEST_PROGRESS = 6;
        public static final int REQUEST_STATE = 7;
        public static final int CLEAR_NOTIFICATION = 8;
        public static final int TOGGLE = 9;
        public static final int SEEK_RELATIVE = 10;
        public static final int NEXT = 11;
        public static final int PREVIOUS = 12;
    }

    /**
     * Extra keys shared by incoming commands and by the outgoing progress and status broadcasts.
     */
    public static class IntentExtra {
        public static final String STATE = "state";
        public static final String POSITION = "position";
        public static final String DIFFERENCE = "difference";
        public static final String DURATION = "duration";
        public static final String AUDIO_URL = "audioUrl";
        public static final String AUDIO_NAME = "audioName";
        public static final String COVER_URL = "coverUrl";
        public static final String BOOK_COVER_URL = "bookCoverUrl";
        public static final String TRIAL = "trial";
        public static final String ACTION = "action";
        public static final String BUFFERING_POSITION = "bufferingPosition";
        public static final String UN_ENCODED_AUDIO_URL = "unEncodedAudioUrl";
        public static final String CLEAR_RESOURCE_ID = "CLEAR_RESOURCE_ID";
        public static final String ONE_CLASS = "oneClass";
        public static final String TWO_CLASS = "twoClass";
        public static final String ALBUM_NAME = "albumName";
        public static final String PROJECT_RESOURCE_ID_MODEL = "projectResourceIdModel";

    }

    /**
     * Dispatches one command per broadcast. Cases that need a player return quietly when none
     * exists.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Intents without extras cannot carry a command, and the bind path also sends intents
            // through here, so they are ignored.
            if (extras == null) {
                return;
            }
            // Any command, even STOP, first re-enables the notification; STOP then disables it
            // again below.
            isNotificationCancelled = false;
            int action = extras.getInt(IntentExtra.ACTION, 0);
            Log.e(TAG, "action   " + action);
            Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->action   " + action);
            switch (action) {
                case AudioService.Action.START:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->START   " + (player == null ? "play null" : "play not null"));
                    // Reads the full item description; only unEncodedAudioUrl goes to a field
                    // directly, and startAudioPlayer assigns the other fields after stopping the
                    // old player.
                    ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) extras.getSerializable(IntentExtra.PROJECT_RESOURCE_ID_MODEL);
                    unEncodedAudioUrl = extras.getString(IntentExtra.AUDIO_URL);
                    String mCoverUrl = extras.getString(IntentExtra.COVER_URL);
                    String mBookCoverUrl = extras.getString(IntentExtra.BOOK_COVER_URL);
                    int position = extras.getInt(IntentExtra.POSITION, 0);
                    String audioName = extras.getString(IntentExtra.AUDIO_NAME);
                    String oneClass = extras.getString(IntentExtra.ONE_CLASS);
                    String twoClass = extras.getString(IntentExtra.TWO_CLASS);
                    String albumName = extras.getString(IntentExtra.ALBUM_NAME);
                    // Trial defaults to true when the sender leaves it out.
                    boolean trial = extras.getBoolean(IntentExtra.TRIAL, true);
                    long duration = extras.getLong(IntentExtra.DURATION, 0);
                    // startAudioPlayer stops any current player first, so START while playing
                    // switches items rather than mixing them.
                    startAudioPlayer(projectResourceIdModel, unEncodedAudioUrl, position, audioName, mBookCoverUrl,
                            mCoverUrl, trial, duration, oneClass, twoClass, albumName);
                    break;
                case AudioService.Action.PAUSE:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->PAUSE   " + (player == null ? "play null" : "play not null"));
                    if (player != null) {
                        player.pausePlayer();
                    }
                    break;
                case AudioService.Action.RESUME:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->RESUME   " + (player == null ? "play null" : "play not null"));
                    if (player != null) {
                        // A play start is recorded at the current position before resuming, so the
                        // recorder counts the resumed stretch from where it continues.
                        MediaPlayRecorder.getInstance().onPlayingStart(
                                mProjectResourceIdModel.albumId,
                                mProjectResourceIdModel.programId,
                                mProjectResourceIdModel.fragmentId,
                                0,
                                player.getCurrentPosition());
                        player.resumePlayer();
                    }
                    break;
                case AudioService.Action.STOP:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->STOP   " + (player == null ? "play null" : "play not null"));
                    // Marks the notification as dismissed so the state changes that come from
                    // stopping do not post it again.
                    isNotificationCancelled = true;
                    // With CLEAR_RESOURCE_ID true, stopAudioPlayer also resets the item ids to an
                    // empty model, so next and previous then match no list.
                    boolean clearResourceId = extras.getBoolean(AudioService.IntentExtra.CLEAR_RESOURCE_ID, false);
                    stopAudioPlayer(clearResourceId);
                    break;
                case AudioService.Action.SEEK:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->SEEK   " + (player == null ? "play null" : "play not null"));
                    if (player == null) {
                        return;
                    }
                    // The position is read from the intent and defaults to -1, so a SEEK without a
                    // position is ignored.
                    int seekTo = intent.getIntExtra(IntentExtra.POSITION, -1);
                    if (seekTo >= 0) {
                        player.seekTo(seekTo);
                    }
                    break;
                case AudioService.Action.REQUEST_STATE:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->REQUEST_STATE   " + (player == null ? "play null" : "play not null"));
                    // Answers a state query with a status broadcast; without a player it reports
                    // state 0.
                    if (player != null) {
                        notifyPlayerState(player.getPlayerState());
                    } else {
                        notifyPlayerState(0);
                    }
                    break;
                case AudioService.Action.CLEAR_NOTIFICATION:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->CLEAR_NOTIFICATION   " + (player == null ? "play null" : "play not null"));
                    clearNotificationBar();
                    break;
                // Flips between pause and resume based on the player's own isPlaying.
                case AudioService.Action.TOGGLE:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->TOGGLE   " + (player == null ? "play null" : "play not null"));
                    if (player == null) {
                        return;
                    }
                    if (player.isPlaying()) {
                        player.pausePlayer();
                    } else {
                        player.resumePlayer();
                    }
                    break;
                case AudioService.Action.SEEK_RELATIVE:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->SEEK_RELATIVE   " + (player == null ? "play null" : "play not null"));
                    if (player == null) {
                        return;
                    }
                    int delta = intent.getIntExtra(AudioService.IntentExtra.DIFFERENCE, 0);
                    // A zero or missing difference means there is nothing to move.
                    if (delta == 0) {
                        return;
                    }

                    // A negative current position is treated as not ready, and the seek is
                    // skipped.
                    final int currentPosition = player.getCurrentPosition();
                    if (currentPosition < 0) {
                        return;
                    }

                    int duration2 = player.getDuration();
                    // An unknown duration (0 or less) becomes Integer.MAX_VALUE, so only the lower
                    // clamp applies.
                    if (duration2 <= 0) {
                        duration2 = Integer.MAX_VALUE;
                    }

                    // Clamps to the range 0 to duration; for example, position 10000 with
                    // difference -15000 gives -5000, which max raises to 0, and with duration
                    // 60000, position 55000 and difference +15000 gives 70000, which min lowers to
                    // 60000.
                    int newPosition = currentPosition + delta;
                    newPosition = Math.max(0, newPosition);
                    newPosition = Math.min(duration2, newPosition);

                    player.seekTo(newPosition);


                    break;
                case AudioService.Action.NEXT:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->NEXT   ");
                    // A manual NEXT passes false, so the current item is stopped before the next
                    // one is requested.
                    playNextAudio(false);
                    break;
                case AudioService.Action.PREVIOUS:
                    Log.e("Fandeng-Audio", "AudioService-->ActionReceiver-->onReceive-->PREVIOUS   ");
                    playPreviousAudio();
                    break;

            }
        }
    }

    /**
     * Moves to the previous item in the list that matches the current project type. Each list
     * reports its own end with a toast and leaves the current item playing.
     */
    private void playPreviousAudio() {
        Boolean end = TimePowerOffAudioManager.getInstance().getCurrentEnd();
        // When the timed power-off is set to end with the current item, a skip ends playback
        // instead of moving: the flag is cleared and the player stopped. The null check is needed
        // because the flag is a Boolean object.
        if (end != null && end == true) {
            TimePowerOffAudioManager.getInstance().cancelCurrentEnd();
            stopAudioPlayer(false);
            return;
        }
        // 项目类型：0 书籍，1 课程节目，2 每日推荐，3 非凡
        switch (mProjectResourceIdModel.projectType) {
            // A position of 0 or less means there is no earlier program to play.
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: {
                final int currentPosition = ProgramListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId);
                if (currentPosition <= 0) {
                    ShowToast.Short(AudioService.this, "没有上一首了");
                    return;
                }
                // STOP is sent before playProgramAudio queues its START, so the receiver stops the
                // old item before the new one arrives.
                stopAudio();
                playProgramAudio(AudioService.this, ProgramListManager.getInstance().getProgramList().get(currentPosition - 1));
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: {
                // Books use the shared audio list; a false result means there is no previous item
                // and a toast was already shown.
                if (!switch365BookPreviousAudio()) {
                    return;
                }
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: {
                // Items from the Feifan playlist step through FeifanPlayListManager; otherwise
                // they share the book list path below.
                if (PlayListManager.getInstance().isFeifanPlayList()) {
                    final int currentPosition = FeifanPlayListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId);
                    if (currentPosition <= 0) {
                        ShowToast.Short(AudioService.this, "没有上一首了");
                        return;
                    }
                    // Builds the ids for the earlier entry from its speaker, book and fragment
                    // ids, then fetches its details before playing.
                    FeifanBookListItemModel feifanBookListItemModel = FeifanPlayListManager.getInstance().getPlayList().get(currentPosition - 1);
                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                            .Builder()
                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .setSpeakerId(feifanBookListItemModel.getSpeakerId())
                            .setBookId(feifanBookListItemModel.getBookId())
                            .setFragmentId(feifanBookListItemModel.getFragmentId())
                            .create();
                    // No stopAudio is sent on this path; the START that follows the detail fetch
                    // stops the old player inside startAudioPlayer.
                    playFeifanAudio(AudioService.this, projectResourceIdModel, 4);
                } else {
                    if (!switch365BookPreviousAudio()) {
                        return;
                    }
                }
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.FIND: {
                // Nothing happens, and no toast is shown, when the current item has no resourceId
                // or is not in the daily recommend list.
                if (!StringUtil.isNullOrEmpty(mProjectResourceIdModel.resourceId) && DailyRecommendListManager.getInstance().existed(mProjectResourceIdModel.resourceId)) {
                    final int currentPosition = DailyRecommendListManager.getInstance().getPositionByResourceId(mProjectResourceIdModel.resourceId);
                    // The position comes from the resourceId, while the list is chosen by
                    // classifyId; both refer to the current item.
                    List<DailyRecommendAudioTB> list = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mProjectResourceIdModel.classifyId);
                    if (currentPosition <= 0) {
                        ShowToast.Short(AudioService.this, "没有上一首了");
                        return;
                    }
                    stopAudio();
                    playDailyRecommend(AudioService.this, list.get(currentPosition - 1));
                }
                break;
            }
        }
    }

    /**
     * Moves to the next item. isAutoPlay is true only when called after a completed play, in which
     * case the old player is not stopped first because it has already finished.
     */
    private void playNextAudio(boolean isAutoPlay) {
        Boolean end = TimePowerOffAudioManager.getInstance().getCurrentEnd();
        if (end != null && end == true) {
            TimePowerOffAudioManager.getInstance().cancelCurrentEnd();
            stopAudioPlayer(false);
            return;
        }
        switch (mProjectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: {
                final int currentPosition = ProgramListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId);
                // The last index is size - 1; with 5 programs and the current one at index 4, 4 <=
                // 4 holds and a toast is shown instead of advancing.
                if (ProgramListManager.getInstance().getProgramList().size() - 1 <= currentPosition) {
                    ShowToast.Short(AudioService.this, "已经是最后一首了");
                    return;
                }
                // Skipped on auto-play; the START sent next still replaces the player through
                // startAudioPlayer.
                if (!isAutoPlay) {
                    stopAudio();
                }
                playProgramAudio(AudioService.this, ProgramListManager.getInstance().getProgramList().get(currentPosition + 1));
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: {
                // A false result means the end of the list was reached and the toast was shown.
                if (!switch365BookNextAudio(isAutoPlay)) {
                    return;
                }
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: {
                if (PlayListManager.getInstance().isFeifanPlayList()) {
                    final int currentPosition = FeifanPlayListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId);
                    // Same end test as for programs, applied to the Feifan playlist.
                    if (FeifanPlayListManager.getInstance().getPlayList().size() - 1 <= currentPosition) {
                        ShowToast.Short(AudioService.this, "已经是最后一首了");
                        return;
                    }
                    if (!isAutoPlay) {
                        stopAudio();
                    }
                    FeifanBookListItemModel feifanBookListItemModel = FeifanPlayListManager.getInstance().getPlayList().get(currentPosition + 1);
                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                            .Builder()
                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .setSpeakerId(feifanBookListItemModel.getSpeakerId())
                            .setBookId(feifanBookListItemModel.getBookId())
                            .setFragmentId(feifanBookListItemModel.getFragmentId())
                            .create();

                    // Detail fetching and the START broadcast happen asynchronously inside
                    // playFeifanAudio.
                    playFeifanAudio(AudioService.this, projectResourceIdModel, 4);
                } else {
                    if (!switch365BookNextAudio(isAutoPlay)) {
                        return;
                    }
                }
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.FIND: {
                // Nothing happens when the current item cannot be found in the daily recommend
                // list, not even the end-of-list toast.
                if (!StringUtil.isNullOrEmpty(mProjectResourceIdModel.resourceId) && DailyRecommendListManager.getInstance().existed(mProjectResourceIdModel.resourceId)) {
                    final int currentPosition = DailyRecommendListManager.getInstance().getPositionByResourceId(mProjectResourceIdModel.resourceId);
                    List<DailyRecommendAudioTB> list = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mProjectResourceIdModel.classifyId);
                    if (list.size() - 1 <= currentPosition) {
                        ShowToast.Short(AudioService.this, "已经是最后一首了");
                        return;
                    }
                    if (!isAutoPlay) {
                        stopAudio();
                    }
                    playDailyRecommend(AudioService.this, list.get(currentPosition + 1));
                }
                break;
            }
        }
    }

    /**
     * Plays a daily recommend item by broadcasting START; the same icon fills both cover fields,
     * trial is false and both class names are null.
     */
    private void playDailyRecommend(Context context, DailyRecommendAudioTB dailyRecommendAudioTB) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                .Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(dailyRecommendAudioTB.getClassifyId())
                .setResourceId(dailyRecommendAudioTB.getResourceId())
                .create();
        // Starts at the position the recorder saved for this item, so an item that was played
        // before resumes where it was left.
        AudioService.sendActionIntent(context,
                projectResourceIdModel,
                dailyRecommendAudioTB.getMediaUrl(),
                dailyRecommendAudioTB.getInfoTitle(),
                MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel),
                dailyRecommendAudioTB.getBigClassifyIcon(),
                dailyRecommendAudioTB.getBigClassifyIcon(), false, null, null);
        // Tells any open content screen which item is now playing.
        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", 2));

    }

    /**
     * Plays a course program from its list model; no network fetch is needed because the model
     * already holds the title, cover and url.
     */
    private void playProgramAudio(final Context context, AlbumProgramModel albumProgramModel) {
        final ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                .Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(albumProgramModel.getAlbumId())
                .setProgramId(albumProgramModel.getId())
                .setFragmentId(albumProgramModel.getFragmentId())
                .create();
        // The model is already at hand, so this only moves the START broadcast and the event onto
        // the main thread.
        Observable.just(albumProgramModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumProgramModel>() {
                    @Override
                    public void accept(@NonNull AlbumProgramModel programModel) throws Exception {
                        AudioService.sendActionIntent(context,
                                projectResourceIdModel,
                                AudioService.getMediaUrl(programModel),
                                programModel.title,
                                MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel),
                                programModel.titleImageUrl,
                                programModel.titleImageUrl,
                                programModel.trial,
                                programModel.categoryName,
                                null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", 1));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The content-screen event is posted even on failure, so the screen still
                        // refreshes.
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", 1));
                    }
                });
    }

    /**
     * Fetches Feifan details on the io scheduler, then broadcasts START on the main thread.
     * fromPlayListType is forwarded unchanged in the content-screen event.
     */
    private void playFeifanAudio(final Context context, final ProjectResourceIdModel projectResourceIdModel, final int fromPlayListType) {
        Observable.just(projectResourceIdModel.fragmentId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<BaseJavaResponseModel<FeifanDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<FeifanDetailModel>> apply(@NonNull Long fragmentId) throws Exception {
                        return FeifanApi.getFeifanDetail(context, fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanDetailModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<FeifanDetailModel> responseModel) throws Exception {
                        FeifanDetailModel feifanDetailModel = responseModel.getData();
                        // The detail model gets the ids so getMediaUrl can look up a downloaded
                        // file by project type.
                        feifanDetailModel.setProjectResourceIdModel(projectResourceIdModel);
                        // Trial is the inverse of isFree, so a free item plays with trial false.
                        AudioService.sendActionIntent(context,
                                projectResourceIdModel,
                                AudioService.getMediaUrl(feifanDetailModel),
                                feifanDetailModel.getTitle(),
                                MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel),
                                feifanDetailModel.getTitleImageUrl(),
                                feifanDetailModel.getBookCoverUrl(),
                                !feifanDetailModel.isFree(),
                                feifanDetailModel.getTag(),
                                null);
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", fromPlayListType));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The event is posted even when the fetch fails, so the screen still
                        // refreshes.
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", fromPlayListType));
                    }
                });
    }

    /**
     * Fetches book details by fragment id and plays them. When the response or its data is null,
     * neither START nor the success event is sent.
     */
    private void playVipAudio(final Context context, final ProjectResourceIdModel projectResourceIdModel) {
        Observable.just(projectResourceIdModel.fragmentId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<BaseJavaResponseModel<BookDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<BookDetailModel>> apply(@NonNull Long fragmentId) throws Exception {
                        return AppApi.getBookDetail(context, fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<BookDetailModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<BookDetailModel> responseModel) throws Exception {
                        if (responseModel != null && responseModel.getData() != null) {
                            BookDetailModel bookDetailModel = responseModel.getData();
                            bookDetailModel.setProjectResourceIdModel(projectResourceIdModel);
                            AudioService.sendActionIntent(context,
                                    projectResourceIdModel,
                                    AudioService.getMediaUrl(bookDetailModel),
                                    bookDetailModel.getTitle(),
                                    MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel),
                                    bookDetailModel.getTitleImageUrl(),
                                    bookDetailModel.getBookCoverUrl(),
                                    bookDetailModel.isTrial(),
                                    bookDetailModel.getBookCategoryName(),
                                    null);
                            // Book items always report list type 0 in the content-screen event.
                            EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", 0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_PLAY_NEXT_PREVIOUS_AUDIO", 0));
                    }
                });
    }

    // 优先使用本地下载的文件，否则取第一个远程地址
    private static String getMediaUrl(BookDetailModel model) {
        // The download lookup is keyed by the current user, project type and fragment id. The
        // result is null when there is no download and no remote url, and startAudioPlayer then
        // refuses the empty url with a toast.
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null,
                model.getProjectResourceIdModel().projectType, model.getFragmentId());
        if (localFilePath == null && model.getMediaUrls() != null && !model.getMediaUrls().isEmpty()) {
            return model.getMediaUrls().get(0);
        }
        return localFilePath;
    }

    private static String getMediaUrl(FeifanDetailModel model) {
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null,
                model.getProjectResourceIdModel().projectType, model.getFragmentId());
        if (localFilePath == null && model.getMediaUrls() != null && !model.getMediaUrls().isEmpty()) {
            return model.getMediaUrls().get(0);
        }
        return localFilePath;
    }

    /**
     * Programs carry a single audioUrl rather than a list, and the project type passed is the
     * constant 1, the course program type.
     */
    private static String getMediaUrl(AlbumProgramModel model) {
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null,
                1, model.fragmentId);
        if (localFilePath == null && model.audioUrl != null && !model.audioUrl.isEmpty()) {
            return model.audioUrl;
        }
        return localFilePath;
    }

    /**
     * Sends STOP to this service's own ActionReceiver rather than stopping directly, so the stop
     * goes through the same path as external commands.
     */
    private void stopAudio() {
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.STOP);
        sendBroadcast(intent);
    }

    /**
     * Steps back in the shared book audio list. Null book or fragment ids map to 0, and Feifan
     * entries go through the Feifan detail fetch.
     */
    private boolean switch365BookPreviousAudio() {
        AudioListItem audioListItem = AudioListManager.getInstance().getPreviousFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType);
        if (audioListItem == null) {
            ShowToast.Short(AudioService.this, "没有上一首了");
            return false;
        }
        stopAudio();
        // Null book or fragment ids from the list item become 0 in the new model.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                .Builder()
                .setProjectType(audioListItem.getProjectType())
                .setBookId(audioListItem.getBookId() == null ? 0 : audioListItem.getBookId())
                .setFragmentId(audioListItem.getFragmentId() == null ? 0 : audioListItem.getFragmentId())
                .setSpeakerId(audioListItem.getSpeakerId())
                .create();
        // The list can mix project types, so the detail call is chosen by the entry's own type,
        // not the current one.
        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            playFeifanAudio(AudioService.this, projectResourceIdModel, 0);
        } else {
            playVipAudio(AudioService.this, projectResourceIdModel);
        }
        return true;
    }

    /**
     * Mirror of the previous-item method that steps forward; it skips the stop broadcast when
     * auto-playing after completion.
     */
    private boolean switch365BookNextAudio(boolean isAutoPlay) {
        AudioListItem audioListItem = AudioListManager.getInstance().getNextFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType);
        if (audioListItem == null) {
            ShowToast.Short(AudioService.this, "已经是最后一首了");
            return false;
        }
        if (!isAutoPlay) {
            stopAudio();
        }

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel
                .Builder()
                .setProjectType(audioListItem.getProjectType())
                .setBookId(audioListItem.getBookId() == null ? 0 : audioListItem.getBookId())
                .setFragmentId(audioListItem.getFragmentId() == null ? 0 : audioListItem.getFragmentId())
                .setSpeakerId(audioListItem.getSpeakerId())
                .create();
        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            playFeifanAudio(AudioService.this, projectResourceIdModel, 0);
        } else {
            playVipAudio(AudioService.this, projectResourceIdModel);
        }
        return true;
    }

    /**
     * Static entry point for other classes. It stops playback through the broadcast path and hides
     * the floating player view at once, without waiting for the stop to be handled.
     */
    public static void stopAudioWithHideFloatView(boolean clearResourceId) {
        Intent intent = new Intent(REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.STOP);
        intent.putExtra(AudioService.IntentExtra.CLEAR_RESOURCE_ID, clearResourceId);
        MainApplication.getApplication().sendBroadcast(intent);
        FloatManager.getInstance().setFloatViewGone();
    }

    /**
     * Cancels any earlier timer first so only one ever ticks. The first tick runs at once and then
     * every PROGRESS_UPDATE_INTERVAL ms on the Timer's own thread, so notifyProgress runs off the
     * main thread.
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
     * Safe to call repeatedly; a cancelled Timer cannot be rescheduled, so the field is nulled and
     * a fresh one is built next time.
     */
    private void stopProgressNotifier() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    private void startAudioPlayer(ProjectResourceIdModel projectResourceIdModel, String audioUrl,
                                  final int position, String audioName, String mBookCoverUrl, String mCoverUrl, boolean trial, long duration,
                                  String oneClass, String twoClass, String albumName) {
        // An empty url stops here with a toast, and the current player keeps playing.
        if (TextUtils.isEmpty(audioUrl)) {
            ShowToast.Short(getApplicationContext(), "音频url为空！");
            return;
        }
        // Encrypted files are not handed to the player directly. They are played through a url
        // served by the local ZalteViaAudioHttpServer.
        if (MediaEncryptor.isEncryptedFile(audioUrl)) {
            // The server is created on demand if onCreate could not create it; if it still fails,
            // a toast is shown and the current player is left alone.
            if (zalteViaAudioHttpServer == null) {
                try {
                    zalteViaAudioHttpServer = new ZalteViaAudioHttpServer();
                } catch (IOException e) {
                    ShowToast.Short(this, "加载音频失败");
                    return;
                }
            }
            // From here on audioUrl is the local server's url for the encrypted file, and that is
            // what gets stored in the field.
            audioUrl = zalteViaAudioHttpServer.getUri(audioUrl).toString();
        }
        // The old item is stopped while the fields still describe it, so its end record uses the
        // old ids.
        stopAudioPlayer(false);
        this.mProjectResourceIdModel = projectResourceIdModel;
        // Stores the url before any downloaded-file substitution below.
        this.audioUrl = audioUrl;
        this.audioName = audioName;
        this.mBookCoverUrl = mBookCoverUrl;
        this.mCoverUrl = mCoverUrl;
        this.mTrial = trial;
        this.mDuration = duration;
        this.oneClass = oneClass;
        this.twoClass = twoClass;
        this.mAlbumName = albumName;

        boolean isRemoteUrl = false;
        // The download lookup uses the new item's resourceId, project type and fragment id.
        String localFileUrl = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), mProjectResourceIdModel.resourceId,
                mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId);
        // if has no local file,use remote url
        if (localFileUrl == null) {
            // isRemoteUrl is true only when no downloaded file exists.
            isRemoteUrl = true;
        } else {
            boolean isFreeBook = UserBookPermissionService.getInstance().isFreeBook(mProjectResourceIdModel.projectType, mProjectResourceIdModel.bookId);
            boolean hasPermission = UserBookPermissionService.getInstance().hasListenPermission(
                    mProjectResourceIdModel.projectType, mTrial, !mTrial);
            // A downloaded file is used only for free books or when the user has listen
            // permission; otherwise the url passed in is kept.
            if (isFreeBook || hasPermission) {
                audioUrl = localFileUrl;
            }
        }
        Log.e(TAG, "audioUrl:" + audioUrl);
        // A new player replaces the static field, and its state changes reach
        // PlayerStateChangeListener.
        player = new AudioPlayer(audioUrl, getApplicationContext(), 1, isRemoteUrl);
        player.setStateChangeListener(playerStateChangeListener);

        // The play start is recorded at the requested position before the player is even prepared.
        MediaPlayRecorder.getInstance().onPlayingStart(mProjectResourceIdModel.albumId, mProjectResourceIdModel.programId,
                mProjectResourceIdModel.fragmentId, 0, position);
        // play may block while preparing, so it runs on a new thread; the follow-up records also
        // run there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A STOP that arrives before this thread runs has already nulled the player.
                    if (player == null) {
                        return;
                    }
                    // From here the listener's state callbacks take over the timer, notification
                    // and broadcasts.
                    player.play(position);

                    setReadTypeToDB();
                    // The play count is reported only for items that have a resourceId.
                    if (!StringUtil.isNullOrEmpty(mProjectResourceIdModel.resourceId)) {
                        mPresenter.onRequestResourceMediaPlayCount(mProjectResourceIdModel.resourceId);
                    }
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure in play or in the record calls only shows a toast; the player
                    // object stays in the field.
                    ShowToast.Short(AudioService.this, "加载音频失败");
                }
            }
        }).start();
    }

    /**
     * Runs on the timer thread each second: it saves the position about every 5 s and broadcasts
     * progress to listeners.
     */
    private void notifyProgress() {
        // Takes a local copy because the main thread can null the static field between the checks
        // and the calls below.
        AudioPlayer currentPlayer = player;
        if (currentPlayer == null || !currentPlayer.isPrepared()) {
            return;
        }
        // This is the sole writer of mCurrentPosition; completion handling and the notification
        // restart read it.
        mCurrentPosition = currentPlayer.getCurrentPosition();
        // 每 5 秒记录一次播放进度
        if (mCurrentPosition != 0 && (int) (mCurrentPosition * 0.001) % 5 == 0) {
            // The position is truncated to whole seconds; 15200 ms gives 15, and 15 % 5 == 0, so
            // with one-second ticks about one tick in each 5-second span saves the position.
            if (currentPlayer.getDuration() - mCurrentPosition > 5000) {
                // With more than 5000 ms left, the real position is saved; with duration 60000 at
                // 56000 only 4000 is left, so the full duration is saved instead, marking the item
                // as finished.
                MediaPlayRecorder.getInstance().recordPlayedPosition(mCurrentPosition, mProjectResourceIdModel);
                recordUBT(-1, mCurrentPosition, 6, false, false);
            } else {
                MediaPlayRecorder.getInstance().recordPlayedPosition(currentPlayer.getDuration(), mProjectResourceIdModel);
                recordUBT(-1, currentPlayer.getDuration(), 6, false, false);
            }
        }

        // Broadcast every tick, whether or not a save happened above.
        Intent intent = new Intent(PROGRESS_INTENT_ACTION);
        intent.putExtra(IntentExtra.POSITION, mCurrentPosition);
        intent.putExtra(IntentExtra.BUFFERING_POSITION, currentPlayer.getBufferingPosition());
        intent.putExtra(IntentExtra.DURATION, currentPlayer.getDuration());
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);
        intent.putExtra(IntentExtra.ALBUM_NAME, mAlbumName);
        intent.putExtra(IntentExtra.UN_ENCODED_AUDIO_URL, unEncodedAudioUrl);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, mProjectResourceIdModel);
        sendBroadcast(intent);
    }

    /**
     * Stores the state in the static field and broadcasts it with the full item metadata, so a
     * listener can redraw without asking for details.
     */
    private void notifyPlayerState(int state) {
        mCurrentState = state;
        Intent intent = new Intent(STATUS_CHANGE_INTENT_ACTION);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, mProjectResourceIdModel);
        intent.putExtra(IntentExtra.UN_ENCODED_AUDIO_URL, unEncodedAudioUrl);
        intent.putExtra(IntentExtra.STATE, state);
        intent.putExtra(IntentExtra.AUDIO_NAME, audioName);
        intent.putExtra(IntentExtra.COVER_URL, mCoverUrl);
        intent.putExtra(IntentExtra.BOOK_COVER_URL, mBookCoverUrl);
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);
        intent.putExtra(IntentExtra.ALBUM_NAME, mAlbumName);
        sendBroadcast(intent);
    }

    /**
     * Releases the current player and removes the notification; it does nothing when there is no
     * player. Afterwards every receiver sees a null player and returns early.
     */
    private void stopAudioPlayer(boolean clearResourceId) {
        if (player == null) {
            return;
        }
        // The end is recorded only while playing; a paused player's end was already recorded when
        // state 2 arrived.
        if (player.isPlaying()) {
            MediaPlayRecorder.getInstance().onPlayingEnd(
                    mProjectResourceIdModel.fragmentId,
                    player.getCurrentPosition(),
                    player.getDuration(),
                    false);
        }
        Log.e(TAG, "stopAudioPlayer+stop");
        // The player is released before its listener is detached, and the field is then nulled so
        // the timer and other threads stop using it.
        player.stopAndReleasePlayer();
        player.setStateChangeListener(null);
        player = null;
        audioUrl = null;
        // Clearing the ids makes next and previous match no list until a new START arrives.
        if (clearResourceId) {
            mProjectResourceIdModel = new ProjectResourceIdModel();
        }
        // Removing the notification also leaves foreground state.
        clearNotificationBar();
    }

    /**
     * Registers the command receiver for REQUEST_INTENT_ACTION; it must exist before onBind uses
     * it.
     */
    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter(REQUEST_INTENT_ACTION);
        registerAppReceiver(actionReceiver, filter);
    }

    /**
     * From Android 13 (TIRAMISU) on, a receiver for app-defined actions must state whether it is
     * exported; RECEIVER_NOT_EXPORTED keeps other apps from sending these commands.
     */
    private Intent registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return registerReceiver(receiver, filter);
    }

    /**
     * Registers the receiver for the timed power-off broadcast.
     */
    private void registerTimePowerOffAudioReceiver() {
        mTimePowerOffAudioBroadcastReceiver = new TimePowerOffAudioBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.audio.timepoweroff");
        registerAppReceiver(mTimePowerOffAudioBroadcastReceiver, intentFilter);
    }

    /**
     * Stops playback when the timed power-off fires; the resource ids are kept.
     */
    public class TimePowerOffAudioBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopAudioPlayer(false);
        }
    }

    /**
     * One receiver handles both setting the speed and querying it.
     */
    private void registerPlayerSpeedReceiver() {
        mPlayerSpeedBroadcastReceiver = new PlayerSpeedBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_SET_PLAYER_SPEED);
        intentFilter.addAction(ACTION_REQUEST_PLAYER_SPEED);
        registerAppReceiver(mPlayerSpeedBroadcastReceiver, intentFilter);
    }

    /**
     * Keeps the chosen speed across players; PlayerStateChangeListener reapplies mSpeed each time
     * playback starts.
     */
    private class PlayerSpeedBroadcastReceiver extends BroadcastReceiver {
        /**
         * Starts at normal speed, and a SET without the extra also falls back to 1.0.
         */
        private float mSpeed = 1.0f;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A query is answered with the stored speed without changing anything.
            if (ACTION_REQUEST_PLAYER_SPEED.equals(intent.getAction())) {
                Intent responseIntent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                responseIntent.putExtra(PLAYER_SPEED, mSpeed);
                context.sendBroadcast(responseIntent);
            } else if (ACTION_SET_PLAYER_SPEED.equals(intent.getAction())) {
                // The speed is stored even when no player exists, so the next player picks it up
                // on its playing state.
                mSpeed = intent.getFloatExtra(PLAYER_SPEED, 1.0f);
                if (player != null) {
                    player.setSpeed(mSpeed);
                }
                // Every SET is confirmed with a response carrying the speed now in effect.
                Intent responseIntent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                responseIntent.putExtra(PLAYER_SPEED, mSpeed);
                context.sendBroadcast(responseIntent);
            }
        }
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY is a system broadcast sent when output is about to move to the
     * speaker, such as when a wired headset is unplugged.
     */
    private void monitorHeadsetPlug() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Pauses playback when audio is about to move to the speaker; a paused or missing player is
     * left alone.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                return;
            }
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pausePlayer();
            }
        }
    }

    /**
     * Routes hardware media button events to MediaButtonReceiver while the service runs; onDestroy
     * removes the route.
     */
    private void monitorMediaButton() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
    }

    private void unmonitorMediaButton() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
    }

    /**
     * Registers the receiver for the three notification button actions.
     */
    private void monitorNotificationSection() {
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_ACTION_PLAY);
        intentFilter.addAction(NOTIFICATION_ACTION_CANCEL);
        intentFilter.addAction(NOTIFICATION_ACTION_DETAILS);
        registerAppReceiver(notificationReceiver, intentFilter);
    }

    /**
     * Builds the ongoing notification once, then on each call sets the title, cover and play or
     * pause icon and posts it as the foreground notification.
     */
    private void initNotificationBar() {
        // After the user exits from the notification it stays hidden until a later command clears
        // isNotificationCancelled.
        if (notificationManager == null || isNotificationCancelled) {
            return;
        }
        if (notification == null) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
            // From Android M on, the PendingIntents are immutable. They share request code 0 but
            // differ by action, so each button still gets its own PendingIntent.
            int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            contentView.setOnClickPendingIntent(R.id.notification_Status_button,
                    PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_PLAY), pendingFlags));
            contentView.setOnClickPendingIntent(R.id.notification_exit_button,
                    PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_CANCEL), pendingFlags));
            contentView.setOnClickPendingIntent(R.id.notification_layout,
                    PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_DETAILS), pendingFlags));

            android.app.NotificationManager manager;
            manager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification.Builder builder = new android.app.Notification.Builder(getApplicationContext())
                    .setContent(contentView)
                    .setOngoing(true)
                    // 设置任务栏中下拉图标
                    .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_PLAY), pendingFlags))
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_CANCEL), pendingFlags))
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(NOTIFICATION_ACTION_DETAILS), pendingFlags));
            // Android N 及以上使用自定义布局
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android N and later the same RemoteViews is also set as the custom content
                // view.
                builder.setCustomContentView(contentView);
            }
            // Android O 及以上需要通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a notification needs a channel; creating a channel that
                // already exists with this id does not add a second one.
                builder.setChannelId("channel");
                NotificationChannel channel = new NotificationChannel("channel", "channel", android.app.NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("valmeto");
                channel.setBypassDnd(true);
                channel.canBypassDnd();
                channel.getAudioAttributes();
                channel.getGroup();
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100});
                manager.createNotificationChannel(channel);
            }
            // notification stays non-null from here on, so later calls skip building and only
            // update the views.
            notification = builder.build();
        }
        // The title and cover are set before the player check below, so they are changed even when
        // nothing gets posted.
        notification.contentView.setTextViewText(R.id.notification_music_Artist, audioName);
        if (!TextUtils.isEmpty(mBookCoverUrl)) {
            // Picasso loads the cover asynchronously and reposts the notification under
            // NOTIFICATION_ID when the image arrives.
            Picasso.get()
                    .load(mBookCoverUrl)
                    .into(notification.contentView, R.id.notification_artist_image, NOTIFICATION_ID, notification);
        } else {
            // Without a book cover, a bundled image is shown.
            notification.contentView.setImageViewResource(R.id.notification_artist_image, R.mipmap.notification_img);
        }
        // Without a player, nothing is posted and the service does not enter foreground.
        if (player == null) {
            return;
        }
        // The button shows play while paused and pause while playing.
        if (!player.isPlaying()) {
            notification.contentView.setImageViewResource(R.id.notification_Status_button, R.mipmap.play_orange);
        } else {
            notification.contentView.setImageViewResource(R.id.notification_Status_button, R.mipmap.pause_orange);
        }

        notificationManager.notify(NOTIFICATION_ID, notification);


        try {
            // startForeground can be refused by the system; the failure is only logged, and the
            // notification posted above stays.
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Log.e(TAG, "Add notification failed.", e);
        }
    }

    /**
     * Handles taps on the notification: play or pause, exit, and open the detail screen.
     */
    private class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case NOTIFICATION_ACTION_PLAY:
                    // Without a player the play button does nothing; it cannot rebuild a stopped
                    // item.
                    if (player == null) {
                        return;
                    }
                    // 未允许移动网络播放时，移动网络下只播放本地加密文件
                    if (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                            && NetWorkUtils.getNetworkType(getApplicationContext()) == 2
                            && !audioUrl.endsWith(".fddsh")) {
                        // Returns when the mobile-network playback setting is off and the url does
                        // not end in ".fddsh".
                        return;
                    }
                    // A player that never finished preparing is started from position 0 on the
                    // main thread.
                    if (!player.isPrepared()) {
                        try {
                            player.play(0);
                        } catch (Exception ex) {
                            Log.e(TAG, "Failed to load audio: " + audioUrl);
                            ShowToast.Short(AudioService.this, "加载音频失败");
                        }
                    } else {
                        if (player.isPlaying()) {
                            // Pausing records a play-end analytics event chosen by which id is
                            // set: resourceId first, then bookId, then programId.
                            player.pausePlayer();
                            if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                SensorDataWrapper.controlPlayEnd(
                                        "发现",
                                        "音频",
                                        audioName,
                                        mProjectResourceIdModel.resourceId,
                                        oneClass,
                                        twoClass,
                                        null,
                                        "熄屏:控件");
                            } else if (mProjectResourceIdModel.bookId > 0) {
                                SensorDataWrapper.controlPlayEnd(
                                        "书籍",
                                        "音频",
                                        audioName,
                                        StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                        oneClass,
                                        twoClass,
                                        null,
                                        "熄屏:控件");
                            } else if (mProjectResourceIdModel.programId > 0) {
                                SensorDataWrapper.controlPlayEnd(
                                        "课程节目",
                                        "音频",
                                        audioName,
                                        StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                        oneClass,
                                        twoClass,
                                        StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                        "熄屏:控件");
                            }
                        } else if (player.getPlayerState() == 4) {
                            // A completed player (state 4) is rebuilt through startAudioPlayer at
                            // the last sampled position, using the stored url and metadata.
                            try {
                                startAudioPlayer(mProjectResourceIdModel, audioUrl,
                                        mCurrentPosition, audioName, mBookCoverUrl,
                                        mCoverUrl, mTrial, mDuration, oneClass, twoClass, mAlbumName);

                                if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                    SensorDataWrapper.controlPlayStart(
                                            "发现",
                                            "音频",
                                            audioName,
                                            mProjectResourceIdModel.resourceId,
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            null);
                                } else if (mProjectResourceIdModel.bookId > 0) {
                                    SensorDataWrapper.controlPlayStart(
                                            mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                                    "非凡" : "书籍",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                            oneClass,
                                            twoClass,
                                            null,
                                            "熄屏:控件",
                                            null);
                                } else if (mProjectResourceIdModel.programId > 0) {
                                    SensorDataWrapper.controlPlayStart(
                                            "课程节目",
                                            "音频",
                                            audioName,
                                            StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                            oneClass,
                                            twoClass,
                                            StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                            "熄屏:控件",
                                            mAlbumName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other prepared, non-playing state is resumed after the
                            // play-start analytics event, with the same id priority as above.
                            if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                                SensorDataWrapper.controlPlayStart(
                                        "发现",
                                        "音频",
                                        audioName,
                                        mProjectResourceIdModel.resourceId,
                                        oneClass,
                                        twoClass,
                                        null,
                                        "熄屏:控件",
                                        null);
                            } else if (mProjectResourceIdModel.bookId > 0) {
                                SensorDataWrapper.controlPlayStart(
                                        mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                                "非凡" : "书籍",
                                        "音频",
                                        audioName,
                                        StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                        oneClass,
                                        twoClass,
                                        null,
                                        "熄屏:控件",
                                        null);
                            } else if (mProjectResourceIdModel.programId > 0) {
                                SensorDataWrapper.controlPlayStart(
                                        "课程节目",
                                        "音频",
                                        audioName,
                                        StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                        oneClass,
                                        twoClass,
                                        StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                        "熄屏:控件",
                                        mAlbumName);
                            }
                            player.resumePlayer();
                        }
                    }
                    break;
                // Exit removes the notification, keeps it hidden, and stops the player only if it
                // is playing; a paused player is kept.
                case NOTIFICATION_ACTION_CANCEL: {
                    clearNotificationBar();
                    isNotificationCancelled = true;
                    if (player != null && player.isPlaying()) {
                        stopAudioPlayer(false);
                    }
                    break;
                }
                // Opens the detail screen for the current item; album and program ids are looked
                // up only for course programs and stay 0 otherwise.
                case NOTIFICATION_ACTION_DETAILS: {
                    long albumId = 0;
                    long programId = 0;
                    if (mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
                        // The program is found by fragment id in ProgramListManager; if it is not
                        // in the loaded list, both ids stay 0.
                        AlbumProgramModel programModel = ProgramListManager.getInstance().getProgramByFragmentId(mProjectResourceIdModel.fragmentId);
                        if (programModel != null) {
                            albumId = ProgramListManager.getInstance().getAlbumId();
                            programId = programModel.id;
                        }
                    }
                    Intent detailsIntent = new ContentDetailMultiIntent
                            .Builder(AudioService.this)
                            .putProjectType(mProjectResourceIdModel.projectType)
                            .putAlbumId(albumId)
                            .putProgramId(programId)
                            .putFragmentId(mProjectResourceIdModel.fragmentId)
                            .putResourceId(mProjectResourceIdModel.resourceId)
                            .putSource(AudioService.class.getSimpleName())
                            .createIntent();
                    // A service has no activity task, so NEW_TASK is needed to start an activity
                    // from here.
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(detailsIntent);
                    // Collapses the status bar so the opened screen is visible.
                    StatusBarUtils.collapseStatusBar(AudioService.this);
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * stopForeground(true) removes the notification and leaves foreground state, but the built
     * Notification object is kept for reuse.
     */
    private void clearNotificationBar() {
        stopForeground(true);
    }

    /**
     * Builds and broadcasts the START command that ActionReceiver turns into startAudioPlayer,
     * then uploads a play record for the book and fragment with the user's token. Duration and
     * album name are not sent, so they arrive as 0 and null.
     */
    private static void sendActionIntent(Context context, ProjectResourceIdModel projectResourceIdModel, String audioUrl,
                                         String audioName, int position, String coverUrl, String bookCoverUrl, boolean trial,
                                         String oneClass, String twoClass) {
        Intent intent = new Intent(AudioService.REQUEST_INTENT_ACTION);
        intent.putExtra(IntentExtra.ACTION, Action.START);
        intent.putExtra(IntentExtra.PROJECT_RESOURCE_ID_MODEL, projectResourceIdModel);
        intent.putExtra(IntentExtra.AUDIO_URL, audioUrl);
        intent.putExtra(IntentExtra.AUDIO_NAME, audioName);
        intent.putExtra(IntentExtra.POSITION, position);
        intent.putExtra(IntentExtra.COVER_URL, coverUrl);
        intent.putExtra(IntentExtra.BOOK_COVER_URL, bookCoverUrl);
        intent.putExtra(IntentExtra.TRIAL, trial);
        intent.putExtra(IntentExtra.ONE_CLASS, oneClass);
        intent.putExtra(IntentExtra.TWO_CLASS, twoClass);

        context.sendBroadcast(intent);
        // 小目标发送播放记录
        SmallTargetRecordManager.getInstance().uploadPlayRecord(context, UserService.getInstance().getUserBean().getToken(),
                true, projectResourceIdModel.bookId, projectResourceIdModel.fragmentId);
    }

    /**
     * On screen off while audio plays, it opens the lock screen activity with the book cover. This
     * happens unless the ALLOW_AUDIO_LOCKED setting is false; the default is true.
     */
    private BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (player != null && player.isPlaying()) {
                    if (!AppConfigManager.getInstance().getBoolean("ALLOW_AUDIO_LOCKED", true)) {
                        return;
                    }
                    // Started with NEW_TASK because the context is the service.
                    Intent lockScreenIntent = new Intent(AudioService.this, LockScreenActivity.class);
                    lockScreenIntent.putExtra("url", mBookCoverUrl);
                    lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockScreenIntent);
                }
            }
        }
    };
    /**
     * Pauses playback when the adapter reports a connection changing to disconnected; connecting
     * leaves the player unchanged.
     */
    private BroadcastReceiver mBTBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
            LogUtil.e(TAG, "bluetooth - action: " + action);
            LogUtil.e(TAG, "bluetooth - bluetoothState: " + state);
            // Both values are logged first, even when there is no player to act on.
            if (player == null)
                return;
            if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    player.pausePlayer();
                }
            }
        }
    };

    /**
     * Turns player state changes into timer, notification, record and broadcast updates. Cases 3
     * and 103 fall through into a shared start path; cases 2, 102, 0 and 101 fall through into a
     * shared end path.
     */
    private final class PlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {
        @Override
        public void onStateChanged(int state) {
            Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->state:" + state);

            // 状态值：0 停止，2 暂停，3 播放，4 完成，101 出错，102 失去焦点，103 获得焦点
            switch (state) {
                // No break here on purpose: state 3 runs the shared start path below.
                case 3: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->PLAYING");
                }
                case 103: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->GAINFOCUS");
                    // The start analytics event is sent only for regaining focus, not for a plain
                    // play.
                    if (state == 103) {
                        if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                            SensorDataWrapper.controlPlayStart(
                                    "发现",
                                    "音频",
                                    audioName,
                                    mProjectResourceIdModel.resourceId,
                                    oneClass,
                                    twoClass,
                                    null,
                                    "自动开始",
                                    null);
                        } else if (mProjectResourceIdModel.bookId > 0) {
                            SensorDataWrapper.controlPlayStart(
                                    mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ?
                                            "非凡" : "书籍",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                    oneClass,
                                    twoClass,
                                    null,
                                    "自动开始",
                                    null);
                        } else if (mProjectResourceIdModel.programId > 0) {
                            SensorDataWrapper.controlPlayStart(
                                    "课程节目",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                    oneClass,
                                    twoClass,
                                    StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                    "自动开始",
                                    mAlbumName);
                        }
                    }
                    // 音频开始播放 - 播放开始
                    recordUBT(player.getCurrentPosition(), -1, 0, false, false);

                    UBT.albumPlayCount(
                            mProjectResourceIdModel.albumId,
                            mProjectResourceIdModel.programId,
                            mProjectResourceIdModel.fragmentId
                    );

                    // Starting the timer also cancels any earlier one.
                    startProgressNotifier();
                    initNotificationBar();
                    // Regaining focus is broadcast as state 3, so listeners see a plain playing
                    // state.
                    notifyPlayerState(state == 103 ? 3 : state);
                    // The speed is set to 1 and then to the stored value, so the player always
                    // ends on the speed kept by the speed receiver.
                    player.setSpeed(1);
                    player.setSpeed(mPlayerSpeedBroadcastReceiver.mSpeed);
                    // The speed in effect is broadcast on every start, so the UI shows the right
                    // value without asking.
                    Intent intent = new Intent(ACTION_RESPONSE_PLAYER_SPEED);
                    intent.putExtra(PLAYER_SPEED, mPlayerSpeedBroadcastReceiver.mSpeed);
                    MainApplication.getApplication().sendBroadcast(intent);

                    // Stores the item as the user's last played audio each time playback starts.
                    addUserLastPlayedAudio();
                    break;
                }
                case 4: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->COMPLETED");
                    // 播放完成 - 音频播放结束
                    recordUBT(-1, player.getCurrentPosition(), 2, false, false);

                    // The completion record is uploaded with false, whereas sendActionIntent
                    // uploads with true when an item is requested.
                    SmallTargetRecordManager smallTargetRecordManager = SmallTargetRecordManager.getInstance();
                    smallTargetRecordManager.uploadPlayRecord(AudioService.this, UserService.getInstance().getUserBean().getToken(),
                            false, mProjectResourceIdModel.bookId, mProjectResourceIdModel.fragmentId);
                    // A logged-in user who finishes a trial Feifan item gets a subscribe prompt
                    // through EventBus.
                    if (UserService.getInstance().isLoggedIn() && mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN && mTrial) {
                        EventBus.getDefault().post(new FeiFanSubscribeDialogEvent(mProjectResourceIdModel));
                    }

                    // It counts as the album's last fragment only for books with no next entry in
                    // the shared audio list.
                    boolean isAlbumLastFragment = mProjectResourceIdModel.bookId > 0 && AudioListManager.getInstance()
                            .getNextFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType) == null;
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord(
                            mProjectResourceIdModel.bookId,
                            mProjectResourceIdModel.albumId,
                            mProjectResourceIdModel.fragmentId,
                            isAlbumLastFragment,
                            4,
                            mProjectResourceIdModel.projectType);

                    // The timer stops, so mCurrentPosition keeps the last sampled value from here
                    // on.
                    stopProgressNotifier();
                    if (player.isPrepared()) {
                        // 先记录
                        int duration = player.getDuration();
                        // The saved position is reset to 0 first, so the next play of this item
                        // starts from the beginning.
                        MediaPlayRecorder.getInstance().recordPlayedPosition(0, mProjectResourceIdModel);

                        // 播放中 - 自动意外退出
                        if (mCurrentPosition > 0 && duration > 0 && duration - mCurrentPosition > 5000) {
                            // Reached when the last sample was more than 5000 ms from the end, for
                            // example position 300000 with duration 600000. Completion is then
                            // recorded as unfinished, and playback does not advance.
                            MediaPlayRecorder.getInstance().onPlayingEnd(
                                    mProjectResourceIdModel.fragmentId,
                                    mCurrentPosition,
                                    player.getDuration(),
                                    false);
                            // The notification stays up, showing play, so the user can restart
                            // from the notification.
                            initNotificationBar();
                            notifyPlayerState(state);
                            Log.e(TAG, "UNCOMPLETED");
                        } else {
                            // 播放完成 - 自动播放下一个
                            Log.e(TAG, "COMPLETED");
                            MediaPlayRecorder.getInstance().onPlayingEnd(
                                    mProjectResourceIdModel.fragmentId,
                                    mCurrentPosition,
                                    player.getDuration(),
                                    true);
                            notifyPlayerState(state);
                            // Auto-advance within the current list, without the stop broadcast.
                            // The notification is removed after the next item has been requested.
                            playNextAudio(true);
                            clearNotificationBar();
                        }
                    }
                    break;
                }
                // No break: pause shares the end path below with stop and error.
                case 2: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->PAUSED");
                }
                // The end analytics event is sent only for losing focus; it then falls through.
                case 102: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->LOSTFOCUS");
                    if (state == 102) {
                        if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                            SensorDataWrapper.controlPlayEnd(
                                    "发现",
                                    "音频",
                                    audioName,
                                    mProjectResourceIdModel.resourceId,
                                    oneClass,
                                    twoClass,
                                    null,
                                    "意外停止");
                        } else if (mProjectResourceIdModel.bookId > 0) {
                            SensorDataWrapper.controlPlayEnd(
                                    "书籍",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.bookId),
                                    oneClass,
                                    twoClass,
                                    null,
                                    "意外停止");
                        } else if (mProjectResourceIdModel.programId > 0) {
                            SensorDataWrapper.controlPlayEnd(
                                    "课程节目",
                                    "音频",
                                    audioName,
                                    StringUtil.makeSafe(mProjectResourceIdModel.programId),
                                    oneClass,
                                    twoClass,
                                    StringUtil.makeSafe(mProjectResourceIdModel.albumId),
                                    "意外停止");
                        }
                    }
                }
                // No break: stop shares the end path with error.
                case 0: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->STOPPED");
                }
                case 101: {
                    Log.e("Fandeng-Audio", "AudioService-->PlayerStateChangeListener-->onStateChanged-->ERROR");
                    // 暂停、停止或出错 - 播放结束
                    recordUBT(
                            -1,
                            player.getCurrentPosition(), 1,
                            state == 101,
                            state == 102);

                    // Any book counts as the album's last fragment here, unlike the completion
                    // case, which checks the list.
                    boolean isAlbumLastFragment = mProjectResourceIdModel.bookId > 0;
                    new CommonPresenter(getApplicationContext()).onRequestBatchAddPlayRecord(
                            mProjectResourceIdModel.bookId,
                            mProjectResourceIdModel.albumId,
                            mProjectResourceIdModel.fragmentId,
                            isAlbumLastFragment,
                            2,
                            mProjectResourceIdModel.projectType);

                    // Stopping the timer freezes mCurrentPosition at its last sample for the
                    // records below.
                    stopProgressNotifier();
                    // The end is recorded only for a prepared player; an error before preparing
                    // records nothing here.
                    if (player.isPrepared()) {
                        MediaPlayRecorder.getInstance().onPlayingEnd(
                                mProjectResourceIdModel.fragmentId,
                                mCurrentPosition,
                                player.getDuration(),
                                state == 4);
                    }
                    // Only pause and focus loss save the position for resuming later; stop and
                    // error leave the saved position as it was.
                    if (state == 2 || state == 102) {
                        MediaPlayRecorder.getInstance().recordPlayedPosition(player.getCurrentPosition(), mProjectResourceIdModel);
                    }
                    // The notification is redrawn with the play icon, unless the user has exited
                    // from it.
                    initNotificationBar();
                    notifyPlayerState(state);
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Records one playback event in the local store and sends the matching analytics event. A -1
     * progress means the value is not given. It returns null when neither progress is usable, and
     * no caller here uses the returned Observable.
     */
    public Observable<Integer> recordUBT(int eventStartMediaProgress, int eventEndMediaProgress,
                                         int eventType, boolean isAbnormalPause, boolean isPermissionOccupied) {
        // 进度以毫秒传入，换算为秒；-1 表示未提供；eventType 为 0 表示开始播放
        if (eventStartMediaProgress != -1) {
            // Converts to whole seconds, and 1000 ms or less becomes 0: 2500 gives 2, 800 gives 0.
            if (eventStartMediaProgress > 1000) {
                eventStartMediaProgress = (int) (eventStartMediaProgress * 0.001);
            } else {
                eventStartMediaProgress = 0;
            }
        } else if (eventEndMediaProgress <= 0) {
            // With no start progress and an end progress of 0 or less, there is nothing to record,
            // so this returns before any event or key is written.
            return null;
        }

        if (eventEndMediaProgress != -1) {
            if (eventEndMediaProgress > 1000) {
                eventEndMediaProgress = (int) (eventEndMediaProgress * 0.001);
            } else {
                eventEndMediaProgress = 0;
            }
        }

        // Resource type is 2 when an album id is set and 1 otherwise; a non-empty resourceId
        // overrides both with 3.
        int resourceType = mProjectResourceIdModel.albumId > 0 ? 2 : 1;
        resourceType = StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? 3 : resourceType; // 大目标ID有值优先
        // The file type is 1 for ".fddsh" urls and 2 for any other or missing url.
        int fileType = StringUtil.isNotEmpty(audioUrl) ? (audioUrl.endsWith(".fddsh") ? 1 : 2) : 2;

        long duration = this.mDuration;
        // When START gave no duration, the player's duration in ms is used instead, turned into
        // seconds the same way as the progress values.
        if (duration <= 0 && player != null) {
            duration = player.getDuration();
            duration = duration > 1000 ? (int) (duration * 0.001) : 0;
        }

        String startKey = null;
        // A start event saves its media progress and the system time under a key: fragmentId for
        // books, else programId, else resourceId, else null.
        if (eventType == 0) {
            startKey = mProjectResourceIdModel.bookId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.fragmentId)
                    : mProjectResourceIdModel.programId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.programId)
                    : StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? StringUtil.makeSafe(mProjectResourceIdModel.resourceId) : null;
            PointHelper.saveStartTimeAndSysTime(getApplicationContext(), startKey, eventStartMediaProgress,
                    TimeUtils.getSystemTime(getApplicationContext()));
            PointHelper.setAudioPlaying(getApplicationContext(), startKey, true);
        } else {
            // Later events rebuild the same key in the same order, so they read back the start
            // time saved by the matching start event.
            String sensorKey = null;
            String vStartKey = mProjectResourceIdModel.bookId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.fragmentId) :
                    mProjectResourceIdModel.programId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.programId) :
                            StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? StringUtil.makeSafe(mProjectResourceIdModel.resourceId) : null;

            long startTime = mProjectResourceIdModel.bookId > 0 ? PointHelper.getStartTime(getApplicationContext(),
                    StringUtil.makeSafe(mProjectResourceIdModel.fragmentId)) :
                    mProjectResourceIdModel.programId > 0 ? PointHelper.getStartTime(getApplicationContext(),
                            StringUtil.makeSafe(mProjectResourceIdModel.programId)) :
                            StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? PointHelper.getStartTime(getApplicationContext(),
                                    StringUtil.makeSafe(mProjectResourceIdModel.resourceId)) : 0;
            long startSysTime = mProjectResourceIdModel.bookId > 0 ? PointHelper.getStartSysTime(getApplicationContext(),
                    StringUtil.makeSafe(mProjectResourceIdModel.fragmentId)) :
                    mProjectResourceIdModel.programId > 0 ? PointHelper.getStartSysTime(getApplicationContext(),
                            StringUtil.makeSafe(mProjectResourceIdModel.programId)) :
                            StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? PointHelper.getStartSysTime(getApplicationContext(),
                                    StringUtil.makeSafe(mProjectResourceIdModel.resourceId)) : 0;
            long sysTime = TimeUtils.getSystemTime(getApplicationContext());
            // The analytics key differs from the storage key: books use bookId here, not
            // fragmentId.
            sensorKey = mProjectResourceIdModel.bookId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.bookId) :
                    mProjectResourceIdModel.programId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.programId) :
                            StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId) ? StringUtil.makeSafe(mProjectResourceIdModel.resourceId) : null;
            // Whether the item counts as bought is decided by whether its download has completed.
            boolean isBought = DownloadManager.getInstance().isDownloadCompleted(
                    UserBeanHandler.getUserId(), mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId,
                    mProjectResourceIdModel.resourceId);

            // Abnormal pause and lost focus are sent with fixed event names, and both clear the
            // playing flag.
            if (isAbnormalPause) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pat"),
                        PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType),
                        "异常暂停",
                        audioName,
                        sensorKey,
                        oneClass,
                        twoClass,
                        mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(eventEndMediaProgress),
                        isBought,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(sysTime));
                PointHelper.setAudioPlaying(getApplicationContext(), vStartKey, false);
            } else if (isPermissionOccupied) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pat"),
                        PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType),
                        "权限被强占",
                        audioName,
                        sensorKey,
                        oneClass,
                        twoClass,
                        mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(eventEndMediaProgress),
                        isBought,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(sysTime));
                PointHelper.setAudioPlaying(getApplicationContext(), vStartKey, false);
            } else if (6 == eventType) {
                // The periodic save (eventType 6) only stores the stop time and system time; it
                // sends no analytics event and leaves the playing flag set.
                PointHelper.saveStopTimeAndSysTime(getApplicationContext(), vStartKey, eventEndMediaProgress, sysTime);
            } else {
                // Any other event type is mapped to an analytics event name by PointHelper, and
                // the playing flag is cleared.
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pat"),
                        PointHelper.getSensorTypeByUbt(mProjectResourceIdModel.projectType),
                        PointHelper.getSensorEventTypeByUbt(eventType),
                        audioName,
                        sensorKey,
                        oneClass,
                        twoClass,
                        mProjectResourceIdModel.albumId > 0 ? StringUtil.makeSafe(mProjectResourceIdModel.albumId) : null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(eventEndMediaProgress),
                        isBought,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(sysTime));
                PointHelper.setAudioPlaying(getApplicationContext(), vStartKey, false);
            }
        }

        // Every event that passes the early return is stored, with progress in seconds and the
        // duration cast to int.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(
                getApplicationContext(),
                "pat",
                resourceType,
                mProjectResourceIdModel.bookId,
                mProjectResourceIdModel.fragmentId,
                mProjectResourceIdModel.programId,
                mProjectResourceIdModel.albumId,
                eventStartMediaProgress,
                eventEndMediaProgress,
                eventType,
                fileType,
                (int) duration,
                mProjectResourceIdModel.resourceId,
                mProjectResourceIdModel.classifyId,
                this.audioName,
                mProjectResourceIdModel.projectType
        );
    }

    /**
     * Saves the current item as the user's last played audio, tagged with the type of the list it
     * was played from.
     */
    private void addUserLastPlayedAudio() {
        // 1001 is kept when the item is not found in the list for its project type.
        int type = 1001;
        int listType;
        String completeClassifyId = null;
        switch (mProjectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                listType = AudioListManager.getInstance().getAudioListType();
                type = listType;
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                // For programs the list type is used only when the list is loaded and contains
                // this fragment; only this case sets completeClassifyId.
                if (ProgramListManager.getInstance().getProgramList().size() == 0) {
                    break;
                }
                if (ProgramListManager.getInstance().getProgramByFragmentId(mProjectResourceIdModel.fragmentId) == null) {
                    break;
                }
                listType = ProgramListManager.getInstance().getAudioListType();
                type = listType;
                completeClassifyId = mProjectResourceIdModel.classifyId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                // The shared audio list type is the default; it is replaced only when the Feifan
                // playlist is active and contains this fragment.
                listType = AudioListManager.getInstance().getAudioListType();
                if (PlayListManager.getInstance().isFeifanPlayList()) {
                    if (FeifanPlayListManager.getInstance().existed(mProjectResourceIdModel.fragmentId)) {
                        listType = FeifanPlayListManager.getInstance().getAudioType();
                        // This writes the playlist's album id into the current item's ids, so
                        // later records and analytics for this item also carry it.
                        mProjectResourceIdModel.albumId = FeifanPlayListManager.getInstance().getProjectResoureIdModel().albumId;

                    }

                }
                type = listType;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                // Daily recommend items need a classifyId and must be in the recommend list;
                // otherwise 1001 is kept.
                if (StringUtil.isNullOrEmpty(mProjectResourceIdModel.classifyId)) {
                    break;
                }
                if (!DailyRecommendListManager.getInstance().existed(mProjectResourceIdModel.resourceId)) {
                    break;
                }
                listType = DailyRecommendListManager.getInstance().getAudioListType();
                type = listType;
                break;
        }
        // The current playlist type and the classify id are stored together with the list type
        // chosen above.
        UserLastPlayedAudioManager.getInstance().addData(
                mProjectResourceIdModel, audioName, mCoverUrl, mBookCoverUrl, type, 0, oneClass, twoClass
                , PlayListManager.getInstance().getCurrentPlayListType(), completeClassifyId);
    }
}
