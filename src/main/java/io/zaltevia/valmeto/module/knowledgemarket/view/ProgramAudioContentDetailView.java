/*
 * Shows and controls audio playback for one content item on a detail screen, while the actual
 * player runs in AudioService and talks to this view through broadcasts. The constructors inflate
 * and bind the layout and register the receivers. load() supplies the AudioViewModel and restores
 * the saved position, and bindStart() binds the service, picks the player layout from the
 * isIndependentPlayButton flag and wires the clicks. Progress and state broadcasts are matched
 * against the loaded fragment and media URL. They drive the seek bars, the play and loading icons
 * and the cached playerState, and that cached state decides whether play() asks the service to
 * start, resume or pause. Host-screen actions go through OnIAudioViewListener, and releaseView()
 * undoes the receiver and observer registration.
 */
package io.zaltevia.valmeto.module.knowledgemarket.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.app.program.databinding.BaseAudioProgramLayoutBinding;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.audio.OnIAudioViewListener;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * Also registered as a DownloadReceiverManager observer in initReceiver(), so download progress
 * for the loaded fragment updates the download label directly.
 */
public class ProgramAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {

    public static final String TAG = "AudioContentDetailViews";

    private int CLICK_TIME = 500;

    private Context mContext;

    private OnIAudioViewListener mAudioListener;

    private BaseAudioProgramLayoutBinding mBinding;

    private boolean isInit = false;

    /**
     * Fragment id and project type from the most recent state broadcast, whichever content the
     * service reports. onClickPlay() compares them with the loaded model to tell whether the click
     * targets what the service is already playing.
     */
    private long mPlayerFragmentId;

    private int mPlayerProjectType;

    private AudioViewModel mModel;

    /**
     * Length of the loaded audio in milliseconds, set in load(). It is the initial max of both
     * seek bars until a progress broadcast supplies a nonzero duration.
     */
    private int totalDuration = 0;

    /**
     * Seek bar position while the user is dragging, or -1 when no drag is active. The progress
     * receiver uses it instead of the broadcast position, so the thumb does not jump back under
     * the finger.
     */
    private int trackingProgress = -1;

    /**
     * 0 初始状态
     * 1 loading状态
     * 3 播放
     */
    private int playerState;

    /**
     * Set just before play() when the click pauses playing audio. getPauseByUser() reads and
     * clears it, and a state broadcast for another fragment resets it.
     */
    public boolean mPauseByUser = false;

    /**
     * Position restored from MediaPlayRecorder in loadView(). It is reset to 0 when negative or
     * not less than totalDuration.
     */
    private int recordedPosition;

    /**
     * Armed by showLastOneWhenOnForeground(). On the next state-4 broadcast received while the app
     * is in the foreground, mLastOneModel is passed to the listener once and the flag is cleared.
     */
    private boolean mShowWhenOnForeground = false;

    private ContentShareModel mLastOneModel;

    private boolean isDownload = false;

    private UserBean userBean;
    //恢复到之前的
    private int currentPosition;
    /**
     * These last position and duration values come from the progress receiver (both 0 for foreign
     * content). seekRelatively() uses them to clamp and show its optimistic position.
     */
    private int currentDuration;

    private boolean isAb;

    /**
     * Tracks the AudioService binding. It is true from onServiceConnected until
     * onServiceDisconnected and decides whether play() binds with a start intent or just
     * broadcasts a request.
     */
    private boolean isBoundConnection;

    public ProgramAudioContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ProgramAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ProgramAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public boolean IsDownLoad() {
        return isDownload;
    }

    /**
     * 音频缓存
     * 1.判断存储是否可用
     * 2.判断网路是否可用
     * 3.判断是否是可以下载的
     */
    public void addToCache(final long programId) {
        // The checks run in this order: external storage, then the network prompt, then
        // judgeDownload(). A missing model or unavailable storage ends the call before the book
        // download event is reported.
        if (mModel == null) {
            return;
        }
        if (!StorageUtils.externalMemoryAvailable()) {//存储不可用
            if (mAudioListener != null) {
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        } else if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {//判断网路
            // The confirm dialog appears when the network type is 2 and the
            // ALLOW_4G_DOWNLOAD_AUDIO flag is off. Confirming stores the flag as true, so later
            // calls go straight to judgeDownload(). Cancelling only reports the event and starts
            // no download.
            DialogUtils.showConfirmDialog(mContext, "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                            judgeDownload(programId);
                            UBT.netDownloadTipsOKClick();
                            dialog.dismiss();
                        }
                    },
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UBT.netDownloadTipsCancelClick();
                            dialog.dismiss();
                        }
                    });
        } else {
            judgeDownload(programId);
        }

        // This runs after any of the branches above, including when only the dialog was shown, so
        // the event counts the request rather than an actual download start.
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            //书的课程音频
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    /**
     * 处理缓存
     */
    private void judgeDownload(long programId) {
        // Looks up any existing download record for the current user and project. Status 0 or -1
        // restarts that record through DownloadManager, and null album or fragment ids are passed
        // as 0.
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance()
                .getDataByResourceId(UserBeanHandler.getUserId(), mModel.getProjectModel());
        if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
            DownloadManager.getInstance().startDownload(mContext, downloadV3.getAlbumId() == null ? 0 : downloadV3.getAlbumId(),
                    downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId(), downloadV3.getProjectType());
        } else {
            if (mAudioListener != null) {

                // In every other case, whether there is no record or it has another status, the
                // host creates the download. The record read above is a snapshot taken before that
                // creation.
                mAudioListener.onCreateDownload();

                // After 300 ms a tip is shown. If there was no earlier record it says the item was
                // added to the task list. Status 3 gives the downloaded text, and any other status
                // gives the downloading text. The listener is checked again because releaseView()
                // may have cleared it within the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioListener == null) {
                            return;
                        }
                        if (null != downloadV3) {
                            if (downloadV3.getStatus() == 3) {
                                mAudioListener.onSetTipCall("已下载");
                            } else {
                                mAudioListener.onSetTipCall("下载中");
                            }
                        } else {
                            mAudioListener.onSetTipCall("已加入任务列表");
                        }
                    }
                }, 300);

                if (mModel.getProjectModel().albumId != 0) {
                    UBT.programInfoDownloadClick(programId);
                }

            }
        }
    }

    public void bindStart() {
        //全局音频
        if (isBoundConnection) {
            // If already bound, only the current state is requested. Otherwise the bind happens
            // here and onServiceConnected sends the same request once the connection exists.
            syncWithService();
        } else {
            Intent intentService = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // The flag must be read before initClick(), which shows either acIvPlay or clPlayer2 from
        // it. Both receivers also choose their icons by the same flag.
        isAb = ABTestManager.getInstance().isIndependentPlayButton();
        initClick();

        if (mModel != null) {
            if (mAudioListener != null) {
                setSwitchButton();
                mAudioListener.setAudioListButton();
            }
        }

    }

    /**
     * Returns true only when a download record exists for the loaded model and its status is 3.
     * The result is false if load() has not run.
     */
    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance()
                .getDataByResourceId(UserBeanHandler.getUserId(), mModel.getProjectModel());
        return downloadV3 != null && downloadV3.getStatus() == 3;
    }

    /**
     * Handles periodic progress broadcasts. It ignores broadcasts that carry no
     * projectResourceIdModel, and it treats any other fragment or a different http URL as not
     * playing here.
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {

        // The reportedPosition from the previous matching broadcast. An unchanged value means
        // playback is not advancing, and the loading animation is shown. It starts at 0, so a
        // first broadcast at position 0 shows loading.
        private int lastNotifiedPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }
            Bundle extras = intent.getExtras();

            ProjectResourceIdModel xEntity = (ProjectResourceIdModel)
                    intent.getSerializableExtra("projectResourceIdModel");
            if (xEntity == null) {
                return;
            }
            String unEncodedAudioUrl = extras.getString("unEncodedAudioUrl");
            int position;
            int reportedPosition = extras.getInt("position", 0);
            int bufferingPosition;
            int duration;

            boolean isEntryEqual = isSameFragment(xEntity);
            boolean isCurrentIntentAudioUrlEqual = isEntryEqual;

            // Fragment ids decide first. When both URLs start with http,
            // DetailHelper.isSameMediaUrl() also must agree. A null URL, or a URL without http
            // such as a local path, leaves the fragment result unchanged.
            if (isEntryEqual) {
                if (mModel.getFinalMediaUrl() == null || unEncodedAudioUrl == null) {
                    //避免空指针
                    isCurrentIntentAudioUrlEqual = true;
                } else if (mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                    isCurrentIntentAudioUrlEqual = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl);
                }
            }

            if (isCurrentIntentAudioUrlEqual) {
                // While a drag is active, the drag position replaces the reported one, so only
                // buffering and duration come from the broadcast.
                if (trackingProgress < 0) {
                    position = extras.getInt("position", 0);
                } else {
                    position = trackingProgress;
                }
                bufferingPosition = extras.getInt("bufferingPosition", 0);
                duration = extras.getInt("duration", 0);
                updateProgressDisplays(position, bufferingPosition, duration);
            } else {
                position = 0;
                duration = 0;
            }

            if (isAb) {
                if (isCurrentIntentAudioUrlEqual) {
                    // Example: two broadcasts both reporting 42000 show the loading animation, and
                    // a following 43000 restores the play icon. Foreign content always shows the
                    // stopped icon.
                    if (lastNotifiedPosition == reportedPosition) {
                        //进度未更新时认为网络出现问题
                        mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                        mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                        mBinding.acIvPlayer2.setVisibility(GONE);
                    } else {
                        mBinding.acIvLoading2.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                        mBinding.clPlayer2Bg.setVisibility(View.GONE);
                        mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                        mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                    }
                    lastNotifiedPosition = reportedPosition;
                } else {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                }
            } else {
                if (isCurrentIntentAudioUrlEqual) {
                    if (lastNotifiedPosition == reportedPosition) {
                        //进度未更新时认为网络出现问题
                        mBinding.acIvLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                        mBinding.acIvPlay.setVisibility(GONE);
                    } else {
                        mBinding.acIvLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                        mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                        mBinding.acIvPlay.setVisibility(View.VISIBLE);
                    }
                    lastNotifiedPosition = reportedPosition;
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
            }
            // For other content both values are cached as 0, so seekRelatively() clamps to 0 until
            // a matching broadcast arrives.
            currentPosition = position;
            currentDuration = duration;
        }
    };

    /**
     * Matching uses resource id, fragment id and project type of the broadcast entry against the
     * loaded model. It needs mModel to be non-null.
     */
    private boolean isSameFragment(ProjectResourceIdModel xEntity) {
        return DetailHelper.isSameFragment(xEntity.resourceId, mModel.getProjectModel().resourceId, xEntity.fragmentId, mModel.getProjectModel().fragmentId, xEntity.projectType, mModel.getProjectModel().projectType);
    }

    /**
     * This runs from init(), so every constructed view registers three receivers and one download
     * observer that only releaseView() removes.
     */
    public void initReceiver() {
        if (mContext != null) {
            ContextCompat.registerReceiver(mContext, mProgressReceiver,
                    new IntentFilter("android.intent.action.audio.progress"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(mContext, mAudioPlayerStateReceiver,
                    new IntentFilter("android.intent.action.audio.statuschange"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            DownloadReceiverManager.registerObserver(this);
            ContextCompat.registerReceiver(mContext, mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            // The speed request is sent after mPlayerSpeedReceiver is registered, so the reply can
            // update the speed label.
            mContext.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
        }
    }

    /**
     * Unpacks a state-change broadcast and hands the entry, state code and URL to
     * onAudioPlayerStateListener().
     */
    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel xEntity = (ProjectResourceIdModel) intent
                    .getSerializableExtra("projectResourceIdModel");
            int state = intent.getIntExtra("state", 0);
            String unEncodedAudioUrl = intent.getStringExtra("unEncodedAudioUrl");
            onAudioPlayerStateListener(xEntity, state, unEncodedAudioUrl);
        }
    };

    /**
     * 接收音频播放状态
     *
     * @param xEntity 自定义的model
     * @param state   状态码
     */
    private void onAudioPlayerStateListener(ProjectResourceIdModel xEntity, int state, String unEncodedAudioUrl) {
        // Without a loaded model the broadcast is dropped entirely, so playerState and
        // mPlayerFragmentId keep their older values.
        if (mModel == null) {
            return;
        }

        // For the loaded fragment, the state is forced to 0 when either URL is null or when both
        // are http URLs that differ. A different fragment also forces 0, clears mPauseByUser and
        // asks the host to refresh the switch buttons.
        boolean isEntryEqual = isSameFragment(xEntity);
        if (isEntryEqual) {
            if (mModel.getFinalMediaUrl() == null || unEncodedAudioUrl == null
                    || mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")
                    && !DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl)) {
                state = 0;
            }
        } else {
            mPauseByUser = false;
            if (mAudioListener != null) {
                mAudioListener.setSwitchButton();
            }
            state = 0;
        }

        //缓存当前播放目标
        playerState = state;
        // Cached even for foreign content, so onClickPlay() knows which fragment the service
        // holds.
        mPlayerFragmentId = xEntity.fragmentId;
        mPlayerProjectType = xEntity.projectType;

        //需要自动播放且未在播放或加载时开始播放
        if (mModel.isAutoPlay() && (state != 3 && state != 1)) {
            // Auto play fires only when the effective state is neither 3 nor 1. play() reports the
            // auto-play start event because isAutoPlay() is still true at this point.
            play();
        }

        // Cleared after the first state broadcast, so auto play is tried at most once per load.
        mModel.setAutoPlay(false);

        if (mAudioListener != null) {
            mAudioListener.notifyPlayState(state);
        }
        // States 0, 2, 101 and 102 show the stopped icon, 3 shows the playing icon, 1 shows the
        // loading animation, and 4 shows the stopped icon with the player visible. Other codes
        // change nothing here.
        switch (state) {
            case 0:
            case 2:
            case 101:
            case 102:
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                // Entering state 3 closes any dialog held by the model before the playing icon is
                // shown.
                if (mModel.getDialog() != null && mModel.getDialog().isShowing()) {
                    mModel.getDialog().dismiss();
                }
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }

                // Records file size and fragment ids on MediaPlayerStateReceiver for the
                // now-playing content, in the same way play() does before a request.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(isEntryEqual ? mModel.getMediaFilesSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                break;
            case 1:
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                    mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                    mBinding.acIvPlayer2.setVisibility(GONE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                    mBinding.acIvPlay.setVisibility(GONE);
                }
                break;
            case 4:
                if (mAudioListener != null) {
                    // If the app is in the background, the flag stays set, and a later state-4
                    // broadcast retries the one-time handoff.
                    if (mShowWhenOnForeground) {
                        //进入前台时,强制展示一次
                        if (ActivityUtil.isAppOnForeground(mContext)) {
                            mAudioListener.onSetContentShare(mLastOneModel);
                            mShowWhenOnForeground = false;
                        }
                    }
                }
                //使暂停按钮可见
                if (isAb) {
                    mBinding.clPlayer2.setVisibility(View.VISIBLE);
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;

        }
    }

    public void onClickPlay() {
        if (mModel == null) {
            return;
        }
        // A logged-in user with no listen permission, whose item is already downloaded and who has
        // no network, gets only a toast and nothing is sent.
        boolean loggedIn = UserService.getInstance().isLoggedIn();
        //无收听权限、已下载且无网络时提示
        if (loggedIn && !UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType,
                mModel.isMemberOnly(), !mModel.isFreeTrail())
                && checkIsDownload() && !NetWorkUtils.isNetConnect(mContext)) {
            ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
            return;
        }
        // Compares the loaded fragment with the one from the last state broadcast, not with what
        // MediaPlayerStateReceiver holds.
        boolean sameFragment = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId,
                mPlayerProjectType, mModel.getProjectModel().projectType);
        // The play list is replaced with the user list, type 0 and audio type 1001, unless the 365
        // normal list is already active and the same fragment is loaded. The host then refreshes
        // its list and switch buttons.
        if (!PlayListManager.getInstance().is365BookNormalPlayList() || !sameFragment) {
            PlayListManager.getInstance().setCurrentPlayListType(0);
            AudioListManager.getInstance().setAudioType(1001);
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
            if (mAudioListener != null) {
                mAudioListener.setAudioListButton();
            }
            setSwitchButton();
        }
        ProjectResourceIdModel projectModel = mModel.getProjectModel();
        if (projectModel != null) {
            // Pause event when playerState is 3, since play() will then send PAUSE. Otherwise a
            // play event is saved.
            if (playerState == 3) {
                CustomEventSender.savePauseclickEvent("2", String.valueOf(projectModel.bookId),
                        String.valueOf(projectModel.fragmentId), String.valueOf(projectModel.programId),
                        String.valueOf(projectModel.albumId), "3", projectModel.resourceId);
            } else {
                CustomEventSender.savePlayclickEvent("2", String.valueOf(projectModel.bookId),
                        String.valueOf(projectModel.fragmentId), String.valueOf(projectModel.programId),
                        String.valueOf(projectModel.albumId), "3", projectModel.resourceId);
            }
        }
        // Pausing the same fragment reports a play end. Any other click reports a play start, and
        // first finishes the previous media point when the shared receiver says something is
        // playing.
        if (sameFragment && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    "详情页-控件");
        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    "详情页-控件", mModel.getAlbumName());
        }
        // Must be set before play(), which reads playerState to choose the action.
        mPauseByUser = playerState == 3;
        play();
    }

    public void play() {
        // Every call uploads a play record, using an empty token when there is no user bean or
        // token. It then stores media type 1, file size and fragment ids on
        // MediaPlayerStateReceiver before the network check.
        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, userBean == null
                        || userBean.getToken() == null ? "" : userBean.getToken(), true,
                mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
        SensorDataControlPlayStartEvent();
        //先检测网络
        if (mAudioListener != null && mAudioListener.checkNetWork(playerState != 3)) {

            // When unbound, the play command travels in the bind intent itself and binding creates
            // the service. When bound, the same extras go out as an
            // android.intent.action.audio.request broadcast.
            if (!isBoundConnection) {
                Context appContext = MainApplication.getApplication();
                AudioServiceMultiIntent.Builder multiIntentBuilder = new AudioServiceMultiIntent.Builder(
                        appContext, AudioService.class);
                fillPlayerActionIntent(multiIntentBuilder);
                multiIntentBuilder.putOneClass(mAudioListener.getOneClass());
                multiIntentBuilder.putTwoClass(null);
                appContext.bindService(multiIntentBuilder.createIntent(),
                        serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder intentBuilder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(intentBuilder);
                intentBuilder.putOneClass(mAudioListener.getOneClass());
                intentBuilder.putTwoClass(null);
                mContext.sendBroadcast(intentBuilder.createIntent());
            }
        }
    }

    /**
     * 自动播放时上报开始播放事件
     */
    private void SensorDataControlPlayStartEvent() {
        // Reports only for auto play. The from value is mapped to a label: the two FEIFAN origins
        // share one label, PlayHistoryFragment and AlbumDownloadMainActivity are matched by simple
        // class name, any other value is used as is, and an empty value gives an empty label.
        if (mModel != null && mModel.isAutoPlay()) {
            String from = mModel.getFrom();
            String finalFrom = "";
            if (!TextUtils.isEmpty(from)) {
                int choose = -1;
                switch (from) {
                    case "FROM_ALBUM_DETAIL":
                        choose = 0;
                        break;
                    case "FROM_FEIFAN_ALBUM_DETAIL":
                        choose = 1;
                        break;
                    case "FROM_FEIFAN_SPEAKER_DETAIL":
                        choose = 2;
                        break;
                    case "FROM_ALBUM_FREE_NOW":
                        choose = 3;
                        break;
                    case "FROM_FLOAT_VIEW":
                        choose = 4;
                        break;
                    default:
                        break;
                }
                switch (choose) {
                    case 0:
                        finalFrom = "列表:课程页";
                        break;
                    case 1:
                        finalFrom = "立即听书:非凡";
                        break;
                    case 2:
                        finalFrom = "立即听书:非凡";
                        break;
                    case 3:
                        finalFrom = "限时:学院";
                        break;
                    case 4:
                        finalFrom = "悬浮控件";
                        break;
                    default:
                        if (TextUtils.equals(PlayHistoryFragment.class.getSimpleName(), from)) {
                            finalFrom = "播放历史";
                        } else if (TextUtils.equals(AlbumDownloadMainActivity.class.getSimpleName(), from)) {
                            finalFrom = "下载";
                        } else {
                            finalFrom = from;
                        }
                        break;
                }
            }

            // Closes the previous media point first when the shared receiver reports state 3, as
            // onClickPlay() does.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }

            if (mAudioListener != null) {
                SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(),
                        mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), finalFrom, mModel.getAlbumName());
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Sets the flag before requesting state, so a following play() broadcasts instead of
            // binding again.
            isBoundConnection = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBoundConnection = false;
        }
    };

    /**
     * 填充播放intent的参数
     *
     * @param multiIntentBuilder
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder multiIntentBuilder) {
        multiIntentBuilder.putProjectResourceIdModel(mModel.getProjectModel());
        // States 0, 4 and 101 send START with full metadata. States 2 and 102 send RESUME. Any
        // other state, including 3 and 1, sends PAUSE. Example: playerState 2 gives RESUME with no
        // URL.
        switch (playerState) {
            case 0:
            case 4:
            case 101:
                // The start position comes from MediaPlayRecorder, so a drag made before playing,
                // which onStopTrackingTouch records, becomes where START begins. The title image
                // is used as the cover, with the book cover as fallback.
                multiIntentBuilder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mModel.getFinalMediaUrl())
                        .putAudioName(mModel.getTitle())
                        .putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(mModel.getProjectModel()))
                        .putCoverUrl(!TextUtils.isEmpty(mModel.getTitleImageUrl()) ? mModel.getTitleImageUrl() : mModel.getBookCoverUrl())
                        .putBookCoverUrl(!TextUtils.isEmpty(mModel.getTitleImageUrl()) ? mModel.getTitleImageUrl() : mModel.getBookCoverUrl())
                        .putTrial(mModel.isFreeTrail())
                        .putDuration(mModel.getDuration())
                        .putAlbumName(mModel.getAlbumName());
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, true, mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                multiIntentBuilder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
            default:
                multiIntentBuilder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
        }
    }

    /**
     * 重新获取连接状态
     */
    private void syncWithService() {
        // Asks the service to re-broadcast its state. The reply arrives through
        // mAudioPlayerStateReceiver and refreshes playerState and the icons.
        if (mContext == null) return;
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(intent);
    }

    /**
     * Marks the view initialised, which enables getView(), getPlayerState() and the later parts of
     * releaseView(). The user bean is read once here for the token used by play().
     */
    public void load(@NonNull AudioViewModel model) {
        if (model == null) {
            return;
        }
        isInit = true;
        mModel = model;
        userBean = UserService.getInstance().getUserBean();
        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils.formatReadText(mModel.getReadCount()));
        // Example: a duration of 300 is cast to int and multiplied by 1000, giving 300000, which
        // becomes both seek bars' max.
        totalDuration = (int) mModel.getDuration() * 1000;
        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(0xFF000000);
        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(0xFFFFFFFF);
        loadView();
    }

    public void loadView() {
        recordedPosition = MediaPlayRecorder.getInstance().getRecordedPosition(mModel.getProjectModel());
        // A recorded position outside 0 to totalDuration, including one equal to the end, falls
        // back to 0. Example: 300000 with a total of 300000 gives 0.
        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            //复原时会出现已播放执行和总时长
            recordedPosition = 0;
        }
        mBinding.tsBhProgressHint.setEnabled(false);
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        // A new listener is attached on each loadView(), so its drag start time begins at 0 again.
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        String recordTime = TimeUtils.millsecondsToStr(recordedPosition) + " / " + TimeUtils.millsecondsToStr(totalDuration);
        // Both bars start with the same "position / total" text, passed with 13 and 8 as their
        // init arguments.
        mBinding.tsBhProgressHint.init(13, recordTime);
        mBinding.tsBhProgressHint.setText(recordTime);
        mBinding.tSbProgress.init(8, recordTime);
        mBinding.tSbProgress.setText(recordTime);
        if (mAudioListener != null) {
            setSwitchButton();
            mAudioListener.setAudioListButton();
        }
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // Shows either the single acIvPlay button with view1, or the clPlayer2 group, from isAb.
        // Any exception from RxView is only printed.
        try {
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBinding.acIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetNextAudio();
                }
            }
        });
        mBinding.acIvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPreviousAudio();
                }
            }
        });
        mBinding.acIvPlayerRew15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                // The listener hook runs first, then a relative seek of 15000 ms back. The seek is
                // skipped in states 0, 1 and 101.
                seekRelatively(-15 * 1000);
            }
        });
        mBinding.acIvPlayerFf15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }
                seekRelatively(15 * 1000);
            }
        });
        mBinding.acIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        mBinding.acIvPlayer2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        mBinding.layoutPlayerSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerSpeed();
                }
            }
        });
        mBinding.llAudioList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetOpenPlayList();
                }
            }
        });
        mBinding.layoutTimePowerOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetFixedTime();
                }
            }
        });
        mBinding.layoutDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download clicks are handed to the host with true, and the host decides whether
                // to call addToCache().
                if (mModel == null) {
                    return;
                }
                //这个层级预判处理 交给上层处理
                if (mAudioListener != null) {
                    mAudioListener.onSetDownload(true);
                }
            }
        });
    }

    /**
     * Turns user drags into a recorded position, a SEEK request and a drag analytics report, and
     * shows the hint bar only while dragging.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Progress at drag start, in whole seconds. Example: 65400 ms gives 65.
         */
        private int startTime = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Direction is checked against trackingProgress before it is updated. With no drag
            // (-1), any progress above 4 switches the hint forward.
            if ((progress - trackingProgress) > 5) {
                mBinding.tsBhProgressHint.switchToForward();
            } else if ((trackingProgress - progress) > 5) {
                mBinding.tsBhProgressHint.switchToBackward();
            }

            // The first update not caused by the user after a drag clears the drag value, so later
            // broadcasts move the bar again.
            if (fromUser) {
                trackingProgress = progress;
            } else if (trackingProgress >= 0) {
                /**
                 * 上一秒手动拖动过，所以这一秒要用新的呈现
                 */
                trackingProgress = -1;
            }

            //处理因为不断更新进度导致无法拖动到末尾的问题
            if (progress == seekBar.getMax()) {
                // Only the displayed value is reduced by 1 at the max. Example: max 300000 shows
                // 299999, and the bar's own progress stays at the max.
                progress -= 1;
            }

            updateProgressDisplays(progress, null, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starts the drag from the current progress, so the progress receiver freezes the
            // thumb until the drag ends.
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(View.VISIBLE);
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(View.INVISIBLE);

            // Saving the position before the request means that, in states 0 and 101 where no SEEK
            // is sent, the next START still begins at the dragged point.
            MediaPlayRecorder.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());

            // SEEK carries the absolute position in milliseconds and is skipped when nothing is
            // loaded in the player (states 0 and 101) or the context is already released.
            if (playerState != 0 && playerState != 101 && mContext != null) {
                AudioServiceMultiIntent multiIntent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK)
                        .putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress())
                        .createIntent();
                mContext.sendBroadcast(multiIntent);
            }
            String encodedPid = null;
            // Program points are read only for a positive programId, otherwise fmb and
            // startSysTime stay 0 and encodedPid stays null.
            if (mModel.getProjectModel().programId > 0) {
                encodedPid = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            long fmb = 0;
            long startSysTime = 0;
            if (mModel.getProjectModel().programId > 0) {
                Context applicationContext = MainApplication.getApplication().getApplicationContext();
                //点击停止后接收到广播 ，开始点的时候没接收到广播，接收到广播的时候，直接播放。不走开始时间没有值
                startSysTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
                fmb = PointHelper.getStartTime(applicationContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
            }
            // Reports the drag with startTime as the origin and the download state. It then saves
            // the new position in seconds and the current system time, so the next report starts
            // from the dragged point.
            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pat"), mAudioListener.getPlayControlStartType(),
                    "拖动", mModel.getTitle(), mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    StringUtil.makeSafe(fmb),
                    StringUtil.makeSafe(startTime), DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), mModel.getProjectModel().projectType, mModel.getProjectModel().fragmentId, mModel.getProjectModel().resourceId), StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(mContext)));
            //拖国后 重新赋值 点击
            PointHelper.saveStartTimeAndSysTime(mContext, encodedPid, seekBar.getProgress() / 1000, TimeUtils.getSystemTime(mContext));
        }
    }

    /**
     * Needs a known state. States 0, 1 and 101 return without sending anything.
     */
    public void seekRelatively(int difference) {
        if (playerState == 0 || playerState == 1
                || playerState == 101) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
        intent.putExtra("difference", difference);
        mContext.sendBroadcast(intent);
        // The display is updated before any reply from the service and clamped to 0 through
        // currentDuration. Example: at 10000 of 20000, +15000 shows 20000, and -15000 shows 0.
        currentPosition = Math.min(Math.max(0, currentPosition + difference), currentDuration);
        updateProgressDisplays(currentPosition, null, null);
    }

    /**
     * A null or 0 duration keeps the current max, and a null buffering value keeps the secondary
     * progress. The time text always uses tSbProgress's max, so it matches the bar even when no
     * duration is passed.
     */
    public void updateProgressDisplays(int position, Integer bufferingPosition, Integer duration) {
        if (duration != null && duration != 0) {
            mBinding.tSbProgress.setMax(duration);
            mBinding.tsBhProgressHint.setMax(duration);
        }
        if (bufferingPosition != null) {
            mBinding.tSbProgress.setSecondaryProgress(bufferingPosition);
        }
        mBinding.tSbProgress.setProgress(position);
        mBinding.tsBhProgressHint.setProgress(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String recordTime = TimeUtils.millsecondsToStr(position) + " / " + TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());
            mBinding.tSbProgress.setText(recordTime);
            mBinding.tsBhProgressHint.setText(recordTime);
        }
    }

    /**
     * Returns null until load() has run, even though the binding exists from construction.
     */
    public BaseAudioProgramLayoutBinding getView() {
        if (isInit && mBinding != null) {
            return mBinding;
        } else {
            return null;
        }
    }

    private void init() {
        View view = ViewGroup.inflate(mContext, R.layout.base_audio_program_layout, this);
        // DataBindingUtil.bind() finds the generated binding class by this layout tag, so the tag
        // must match the inflated layout's name.
        view.setTag("layout/base_audio_program_layout_0");
        mBinding = DataBindingUtil.bind(view);
        // Registering here means receivers are active from construction, before load(). That is
        // why each receiver checks mModel first.
        initReceiver();
    }

    public void releaseView() {
        // Must run once per constructed view. unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered, and mContext is cleared below.
        if (mProgressReceiver != null) {
            mContext.unregisterReceiver(mProgressReceiver);
        }
        if (mPlayerSpeedReceiver != null) {
            mContext.unregisterReceiver(mPlayerSpeedReceiver);
        }
        if (mAudioPlayerStateReceiver != null) {
            mContext.unregisterReceiver(mAudioPlayerStateReceiver);
        }
        DownloadReceiverManager.unregisterObserver(this);

        // Receivers and the observer are always removed. Only after load() are the hint bar
        // released, the binding unbound and the listener and context cleared.
        if (!isInit) {
            return;
        }
        if (mBinding.tsBhProgressHint != null) {
            mBinding.tsBhProgressHint.release();
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
        if (mAudioListener != null) {
            mAudioListener = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    public void setIAudioListener(OnIAudioViewListener mAudioListener) {
        this.mAudioListener = mAudioListener;
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel entry, int status, String extra) {
        if (mModel == null) {
            return;
        }
        // Only status 3 for the loaded fragment changes the label and icon. Other statuses leave
        // the percent text from the progress callback.
        if (isSameFragment(entry) && status == 3) {
            mBinding.tvDownload.setText("已下载");
            mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel entry, long totalBytes,
                                        long bytesWritten) {
        if (mModel == null) {
            return;
        }
        if (isSameFragment(entry)) {
            int percent;
            // Example: 1500 of 2000 bytes gives 75%. Rounding is capped at 100, and a zero total
            // shows 0% instead of dividing by zero.
            if (totalBytes == 0) {
                percent = 0;
            } else {
                percent = (int) Math.min(100, Math.round(100.0 * bytesWritten / totalBytes));
            }
            mBinding.tvDownload.setText(percent + "%");
        }
    }

    public void setSwitchButton() {
        if (mAudioListener != null) {
            mAudioListener.setSwitchButton();
        }
    }

    /**
     * Both buttons are hidden only when neither direction exists. Otherwise both are shown, and
     * the selected state marks which ones can be used.
     */
    public void setSwitchButtonState(boolean hasPrevious, boolean hasNext) {
        if (!hasPrevious && !hasNext) {
            mBinding.acIvPrevious.setVisibility(View.GONE);
            mBinding.acIvNext.setVisibility(View.GONE);
        } else {
            mBinding.acIvPrevious.setVisibility(VISIBLE);
            mBinding.acIvPrevious.setSelected(hasPrevious);
            mBinding.acIvNext.setVisibility(VISIBLE);
            mBinding.acIvNext.setSelected(hasNext);
        }
    }

    public void setSwitchButtonGone() {
        if (mBinding.acIvPrevious != null && mBinding.acIvNext != null) {
            mBinding.acIvPrevious.setVisibility(View.GONE);
            mBinding.acIvNext.setVisibility(View.GONE);
        }
    }

    /**
     * Read-and-clear: returns true once after a user pause, then false until the next pause click.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * 暂存状态
     */
    public int getPlayerState() {
        // Returns -100 before load(), otherwise the last effective state from a state broadcast,
        // which starts at 0.
        if (!isInit) {
            return -100;
        }
        return playerState;
    }

    /**
     * 返回首页需要时记录
     *
     * @param model
     */
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        // Ignored before load(). The model is shown by the state-4 branch of
        // onAudioPlayerStateListener.
        if (isInit) {
            mShowWhenOnForeground = true;
            mLastOneModel = model;
        }
    }

    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1);
            // The speed defaults to 1 when the extra is missing. Exactly 1.0 shows the plain
            // label, and any other value shows the number with an x, such as "1.5x".
            if (speed == 1.0f) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(speed + "x");
            }
        }
    };
}
