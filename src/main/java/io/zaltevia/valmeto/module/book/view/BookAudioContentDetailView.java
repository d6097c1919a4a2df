/*
 * Drives the audio control bar of a book detail page: play/pause, previous/next, 15-second skips,
 * a seek bar with time text, speed label, play-list, sleep timer, download and buy buttons, and
 * the trial-listening tip and end mask. It talks to AudioService only by broadcasts, or by binding
 * with a start intent when no connection exists yet, and redraws itself from the service's
 * progress and state broadcasts and from download callbacks. The host must construct the view,
 * call setIAudioListener, load(model) and bindStart(), and finally releaseView(). Most handlers
 * dereference mModel, so load must come before play, seek or switch actions. playerState,
 * trackingProgress and isShowMask are shared between the receivers, the seek-bar listener and the
 * click handlers.
 */
package io.zaltevia.valmeto.module.book.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.databinding.BaseAudioBookLayoutBinding;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.audio.OnIAudioViewListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListHelper;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * Custom control-bar view that also observes download progress for the fragment it shows. Its
 * constructors register broadcast receivers at once, so every instance must later call
 * releaseView.
 */
public class BookAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {
    public static final String TAG = "BookAudioContentDetail";
    /**
     * Content currently shown. Null until load runs, and most handlers return early or depend on
     * it being set.
     */
    private AudioViewModel mModel;
    /**
     * Set only by load. Before that, getPlayerState returns -100 and getView returns null.
     */
    private boolean isInit = false;
    private OnIAudioViewListener mAudioListener;
    private BaseAudioBookLayoutBinding mBinding;
    /**
     * True while the trial end mask is shown. It stops progress broadcasts and seek changes from
     * overwriting the reset display. Cleared on state 0 and by sendPlayNotify.
     */
    private boolean isShowMask = false;
    /**
     * Last position in ms taken from a progress broadcast or a relative seek. seekRelatively
     * clamps against it.
     */
    private int currentPosition;
    /**
     * Copy of totalDuration taken on each progress broadcast. It stays 0 until the first one
     * arrives.
     */
    private int currentDuration;
    /**
     * Full length in ms, computed in load from the model's duration in seconds.
     */
    private int totalDuration = 0;
    private int recordedPosition;
    /**
     * Position being dragged on the seek bar in ms, or -1 when no drag is in progress. While it is
     * 0 or more, progress broadcasts show this value instead of the player's.
     */
    private int trackingProgress = -1;
    private Context mContext;
    /**
     * Last state taken from a state broadcast, forced to 0 when that broadcast is for other
     * content. It decides which action fillPlayerActionIntent sends.
     */
    private int playerState;
    /**
     * Set when a tap pauses playback. It is consumed once by getPauseByUser.
     */
    public boolean mPauseByUser = false;
    private ContentShareModel mLastOneModel;
    /**
     * Pending share request set by showLastOneWhenOnForeground. It fires on the next state 4 while
     * the app is in the foreground.
     */
    private boolean mShowWhenOnForeground = false;
    private UserBean userBean;
    /**
     * Fragment id and project type from the most recent state broadcast. trackPlayAudioUbt uses
     * them to tell whether the player is on this content.
     */
    private long mPlayerFragmentId;
    private int mPlayerProjectType;
    private boolean isDownload = false;
    /**
     * Selects the alternate play button group (clPlayer2/acIvPlayer2/acIvLoading2) over
     * acIvPlay/acIvLoading. Read from ABTestManager in bindStart.
     */
    private boolean isAb;
    /**
     * Trial length in seconds. 0 means no trial limit, and every trial check is skipped.
     */
    private long mTrialTime = 0;

    public boolean IsDownLoad() {
        return isDownload;
    }

    public BookAudioContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();

    }

    public BookAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BookAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates the layout into this view, then binds. DataBindingUtil.bind identifies the
        // generated binding by the root's tag, so the tag string must match the layout's key.
        View view = ViewGroup.inflate(mContext, R.layout.base_audio_book_layout, this);
        view.setTag("layout/base_audio_book_layout_0");
        mBinding = DataBindingUtil.bind(view);
        initReceiver();
    }

    /**
     * 初始化接受者
     */
    public void initReceiver() {
        // Uses the plain context for the global broadcasts and LocalBroadcastManager for the
        // last-played update. releaseView must unregister both kinds with the same context.
        if (mContext != null) {
            mContext.registerReceiver(mProgressReceiver, new IntentFilter("android.intent.action.audio.progress"));
            mContext.registerReceiver(mAudioPlayerStateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));
            DownloadReceiverManager.registerObserver(this);
            // 请求播放器速度
            mContext.registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
            // Sent only after the speed response receiver is registered, so the reply cannot
            // arrive before anyone listens.
            mContext.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mGlobalLastPlayedMediaUpdateReceiver, new IntentFilter("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
        }
    }

    /**
     * 进度条接收者
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {
        // Position from the previous broadcast. An unchanged position between two broadcasts is
        // shown as the loading animation.
        private int lastNotifiedPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before load are ignored, because matching needs the model.
            if (null == mModel) {
                return;
            }
            Bundle bundle = intent.getExtras();
            //获取资源信息模型
            ProjectResourceIdModel resourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (resourceIdModel == null) {
                return;
            }
            //获取未编码的链接
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");
            //判断是不是同一个专辑下的内容或者是播放链接也一样
            boolean sameFragment = isSameFragment(resourceIdModel);
            // Fragment ids must match. URLs are compared only when both exist and both start with
            // http; if either is missing or local, the fragment match alone decides.
            sameFragment = sameFragment
                    && (mModel.getFinalMediaUrl() == null || unEncodedAudioUrl == null || !mModel.getFinalMediaUrl().startsWith("http") || !unEncodedAudioUrl.startsWith("http")
                    || DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl));
            // Position stays 0 for other content. The albumId tests below accept any albumId, so
            // only sameFragment decides whether the broadcast is applied.
            int position = 0;
            int bufferingPosition = 0;
            //时间接收
            if (((sameFragment && mModel.getProjectModel().albumId != 0) || (sameFragment && mModel.getProjectModel().albumId == 0))) {
                // 拖动中优先使用拖动进度
                if (trackingProgress < 0) {
                    // Example: the player reports 42000 while the user drags at 60000. Because
                    // trackingProgress is 60000, the bar keeps showing 60000.
                    position = bundle.getInt("position", 0);
                } else {
                    position = trackingProgress;
                }
                bufferingPosition = bundle.getInt("bufferingPosition", 0);
                // 如果显示播放结束tips，则不做重新赋值操作
                if (!isShowMask) {
                    updateProgressDisplays(position, bufferingPosition);
                }
            }

            // Chooses which button group to animate. Position unchanged since the last broadcast
            // shows the spinner; a changed position shows the playing icon; other content shows
            // the stopped icon.
            if (isAb) {
                if (((sameFragment && mModel.getProjectModel().albumId != 0) || (sameFragment && mModel.getProjectModel().albumId == 0))) {
                    // Example: two broadcasts both carry 42000, so the spinner starts. The next
                    // broadcast carries 43000, so the spinner stops and the start icon returns.
                    if (lastNotifiedPosition == position) {
                        mBinding.acIvLoading2.setVisibility(VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                        mBinding.clPlayer2Bg.setVisibility(VISIBLE);
                        mBinding.acIvPlayer2.setVisibility(GONE);
                    } else {
                        mBinding.acIvLoading2.setVisibility(GONE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                        mBinding.clPlayer2Bg.setVisibility(GONE);
                        mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                        mBinding.acIvPlayer2.setVisibility(VISIBLE);
                    }
                    lastNotifiedPosition = position;
                } else {
                    // For other content, lastNotifiedPosition is not updated, so the stall check
                    // starts fresh once this content plays again.
                    mBinding.acIvLoading2.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(VISIBLE);
                }
            } else {
                if (((sameFragment && mModel.getProjectModel().albumId != 0) || (sameFragment && mModel.getProjectModel().albumId == 0))) {
                    if (lastNotifiedPosition == position) {
                        mBinding.acIvLoading.setVisibility(VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                        mBinding.acIvPlay.setVisibility(GONE);
                    } else {
                        mBinding.acIvLoading.setVisibility(GONE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                        mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                        mBinding.acIvPlay.setVisibility(VISIBLE);
                    }

                    lastNotifiedPosition = position;
                } else {
                    mBinding.acIvLoading.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(VISIBLE);
                }
            }
            // Saved for seekRelatively, which needs a base position and an upper bound.
            currentPosition = position;
            currentDuration = totalDuration;
        }
    };

    /**
     * 音频接收者
     */
    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 is the default when the extra is missing. All the matching logic is in
            // onAudioPlayerStateListener.
            ProjectResourceIdModel resourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            int state = intent.getIntExtra("state", 0);
            String unEncodedAudioUrl = intent.getStringExtra("unEncodedAudioUrl");
            onAudioPlayerStateListener(resourceIdModel, state, unEncodedAudioUrl);
        }
    };


    /**
     * 判断与当前内容是否为同一片段
     */
    private boolean isSameFragment(ProjectResourceIdModel model) {
        // Compares resource id, fragment id and project type of a broadcast against the loaded
        // model. It needs mModel to be set.
        return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId, model.fragmentId, mModel.getProjectModel().fragmentId, model.projectType, mModel.getProjectModel().projectType);
    }

    private BroadcastReceiver mGlobalLastPlayedMediaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes previous/next visibility and lets the listener refresh its play-list
            // button whenever the global last-played media changes.
            if (null == mModel) {
                return;
            }
            setSwitchButton();
            if (mAudioListener != null) {
                mAudioListener.setPlayListButton();
            }
        }
    };

    /**
     * 获取播放器播放倍速
     */
    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as normal speed. Example: 1.0 shows the plain speed label,
            // and 1.5 shows "1.5x".
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
            if (speed == 1.0f) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(speed + "x");
            }
        }
    };

    /**
     * Returns -100 before load so callers can tell "no content yet" apart from real player states.
     */
    public int getPlayerState() {
        if (!isInit) {
            return -100;
        }
        return playerState;
    }

    /**
     * Returns null until load has run, as long as inflation succeeded.
     */
    public BaseAudioBookLayoutBinding getView() {
        if (!isInit && null != mBinding) {
            return null;
        }
        return mBinding;
    }

    //监听播放器状态
    private void onAudioPlayerStateListener(ProjectResourceIdModel model, int state, String unEncodedAudioUrl) {
        // State broadcasts that arrive before load are dropped.
        if (null == mModel) {
            return;
        }

        // The extra is dereferenced below without a null check, so state broadcasts must carry a
        // projectResourceIdModel.
        ProjectResourceIdModel resourceIdModel = model;

        // 该专辑 和pid相同  改变状态  pid不同该方法全部置0  界面全部显示暂停
        int playState;
        // For this content, both URLs must exist. The broadcast state is kept unless both URLs are
        // http and DetailHelper finds them different. Any other content forces state 0 and clears
        // the user-pause flag.
        if (isSameFragment(resourceIdModel)) {
            playState = mModel.getFinalMediaUrl() != null && unEncodedAudioUrl != null
                    && (!mModel.getFinalMediaUrl().startsWith("http") || !unEncodedAudioUrl.startsWith("http")
                    || DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl)) ? state : 0;
        } else {
            mPauseByUser = false;
            playState = 0;
        }
        // The player's fragment id and type are stored even for other content. trackPlayAudioUbt
        // relies on them.
        playerState = playState;
        mPlayerFragmentId = resourceIdModel.fragmentId;
        mPlayerProjectType = resourceIdModel.projectType;
        // A pending auto-play starts playback on the first state broadcast that is neither 1 nor
        // 3. The flag is cleared right after, so this runs at most once per set.
        if (mModel.isAutoPlay() && playState != 3 && playState != 1) {
            showHasAddAnim();
            sendPlayNotify();
        }
        mModel.setAutoPlay(false);
        if (mAudioListener != null) {
            LogUtil.i(TAG, "播放状态：" + state);
            mAudioListener.notifyPlayState(playState);
        }
        // States 0, 2, 101 and 102 fall through to the shared stopped-icon block at the end.
        // States 1 and 3 return after their own icon update, 4 falls through after its extra work,
        // and any other value returns with the UI unchanged.
        switch (playState) {
            case 0:
            case 2:
            case 101:
            case 102:
                break;
            case 1://加载中
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                    mBinding.clPlayer2Bg.setVisibility(VISIBLE);
                    mBinding.acIvPlayer2.setVisibility(GONE);
                } else {
                    mBinding.acIvLoading.setVisibility(VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                    mBinding.acIvPlay.setVisibility(GONE);
                }
                return;
            case 3: //播放时按钮应该的状态
                // Playing dismisses any dialog the model holds open.
                if (null != mModel.getDialog() && mModel.getDialog().isShowing()) {
                    mModel.getDialog().dismiss();
                }
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                    mBinding.acIvPlayer2.setVisibility(VISIBLE);
                } else {
                    mBinding.acIvLoading.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                    mBinding.acIvPlay.setVisibility(VISIBLE);
                }
                // playState reaches 3 only when the fragment matched, so the model's file size and
                // ids are handed to the network-change helper.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(isSameFragment(resourceIdModel) ? mModel.getMediaFilesSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                return;
            case 4: //播完了状态
                //分享
                if ((mAudioListener != null) && (mShowWhenOnForeground) && (ActivityUtil.isAppOnForeground(mContext))) {
                    // Takes the pending share model once, then clears the request.
                    mAudioListener.onSetContentShare(mLastOneModel);
                    mShowWhenOnForeground = false;
                }
                if (isAb) {
                    mBinding.clPlayer2.setVisibility(VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(VISIBLE);
                }
                // At the end of a trial, showMask checks again whether the trial limit reaches
                // totalDuration before it stops and resets.
                if (mAudioListener != null && mModel.isFreeTrail() && mTrialTime != 0) {
                    LogUtil.i(TAG, "完播弹框");
                    showMask(totalDuration);
                }
                break;
            default:
                return;
        }
        // Returning to state 0 clears the mask flag, so progress updates show again.
        if (playState == 0) {
            isShowMask = false;
        }
        if (isAb) {
            mBinding.acIvLoading2.setVisibility(GONE);
            ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
            mBinding.clPlayer2Bg.setVisibility(GONE);
            mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
            mBinding.acIvPlayer2.setVisibility(VISIBLE);
        } else {
            mBinding.acIvLoading.setVisibility(GONE);
            ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
            mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
            mBinding.acIvPlay.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放完成后展示免费试听不能播放遮罩
     */
    private void showMask(int duration) {
        // Applies only to trial content whose limit fits within the given position. Example: trial
        // 60 and duration 60000 gives 60000 <= 60000, so the mask is shown.
        if (mAudioListener != null && mModel.isFreeTrail() && mTrialTime != 0 && mTrialTime * 1000 <= duration) {
            if (mContext == null) {
                return;
            }
            // Stops the player first, then shows the mask only for states 3 or 2, or for 4 when
            // the play list has no next item.
            stopAudio();
            if (playerState == 3 || playerState == 2) {
                mAudioListener.onShowFinishedMask();
            } else if (playerState == 4 && PlayListsManager.getNextPrIdModelBySort(mModel.getProjectModel()) == null) {
                mAudioListener.onShowFinishedMask();
            }
            // The stored position and drag state are reset to 0 so loadView redraws the bar at the
            // start. Mask mode then blocks progress updates.
            isShowMask = true;
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(0, mModel.getProjectModel());
            currentPosition = 0;
            trackingProgress = -1;
            currentDuration = 0;
            loadView();
        }
    }

    /**
     * 同步播放下载
     */
    public void addToCache(long programId) {
        // Refuses to start when external storage is unavailable and tells the listener through its
        // tip call.
        if (null == mModel) {
            return;
        }
        if (!StorageUtils.externalMemoryAvailable()) {
            if (mAudioListener != null) {
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        }
        // On network type 2, downloading waits for the confirm dialog unless the
        // ALLOW_4G_DOWNLOAD_AUDIO config is already true. Confirming stores true, so later
        // downloads skip the dialog.
        if (NetWorkUtils.getNetworkType(mContext) == 2) {
            if (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
                DialogUtils.showConfirmDialog(mContext, getContext().getString(R.string.download_mobile_data_alert), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                        judgeDownload(programId);
                        UBT.netDownloadTipsOKClick();
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UBT.netDownloadTipsCancelClick();
                        dialog.dismiss();
                    }
                });
            } else {
                judgeDownload(programId);
            }
        } else {
            judgeDownload(programId);
        }
        // This click event is logged even when the download is only waiting on the dialog. It is
        // logged only when resourceId is empty.
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    //判断是否下载
    private void judgeDownload(long programId) {
        // The record lookup is keyed by the current user and the loaded model.
        DownloadV3 dataByResourceId = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        // && binds tighter than ||. A new download is created when there is no record, or the
        // status is anything but 0 or -1. Statuses 0 and -1 restart the existing record through
        // DownloadManager instead.
        if (null == dataByResourceId || dataByResourceId.getStatus().intValue() != 0 && dataByResourceId.getStatus().intValue() != -1) {
            if (mAudioListener != null) {
                mAudioListener.onCreateDownload();
                // The tip is posted 300 ms later and is based on the record read before the
                // download was created. Status 3 gives the downloaded text, other statuses the
                // downloading text, and no record the queued text.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioListener == null) {
                            return;
                        }
                        if (null != dataByResourceId) {
                            if (dataByResourceId.getStatus().intValue() == 3) {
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
        } else {
            // Null album or fragment ids in the record are passed as 0.
            DownloadManager.getInstance().startDownload(mContext, dataByResourceId.getAlbumId() == null ? 0 : dataByResourceId.getAlbumId(), dataByResourceId.getFragmentId() != null ? dataByResourceId.getFragmentId() : 0, dataByResourceId.getProjectType());
        }
    }

    /**
     * 播放逻辑
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        // Applies the A/B layout choice. It must run after bindStart sets isAb. accept can throw,
        // which is why it is wrapped.
        try {
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 购买
        mBinding.acTvBuyBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((mModel != null) && (mModel.getProjectModel() != null)) {
                    SensorDataWrapper.appSingleBookBuyClick(StringUtil.makeSafe(mModel.getProjectModel().bookId), StringUtil.makeSafe(mModel.getTitle()));
                }

                // The purchase path casts mContext to AppCompatActivity or Activity, so this view
                // must be created with an activity context. Results come back to the host with
                // request code 1008 for payment and 1007 for registration.
                if (UserService.getInstance().isLoggedIn()) {
                    // Without write permission, the permission screen opens instead and the tap
                    // has to be repeated.
                    if (PermissionUtils.lacksPermissions(mContext, PermissionUtils.PERMISSION_WRITE)) {
                        PermissionsActivity.startActivityForResult((AppCompatActivity) mContext, 0, PermissionUtils.PERMISSION_WRITE);
                    } else {
                        if (mModel != null && mModel.getProjectModel() != null) {
                            CustomEventSender.onClickBuyBook("1"
                                    , String.valueOf(mModel.getProjectModel().bookId)
                                    , String.valueOf(mModel.getProjectModel().fragmentId)
                                    , ""
                                    , ""
                                    , "");
                            PayOrderActivity.launch((Activity) mContext, 5, String.valueOf(mModel.getProjectModel().bookId), null, 1008);
                        }
                    }
                } else {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((AppCompatActivity) mContext, 1007);
                }
            }
        });

        //下一个
        mBinding.acIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioListener != null) {
                    // Previous/next use the sorted play-list order, while setSwitchButton decides
                    // visibility with the default order.
                    ProjectResourceIdModel nextModel = PlayListsManager.getNextPrIdModelBySort(mModel.getProjectModel());
                    if (nextModel == null) {
                        ShowToast.Short(mContext, "已经是最后一首了");
                    } else {
                        mAudioListener.onSetNextAudio(nextModel);
                    }
                }
            }
        });

        //上一个
        mBinding.acIvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioListener != null) {
                    ProjectResourceIdModel previousModel = PlayListsManager.getPrePrIdModelBySort(mModel.getProjectModel());
                    if (previousModel == null) {
                        ShowToast.Short(mContext, "没有上一首了");
                    } else {
                        mAudioListener.onSetPreviousAudio(previousModel);
                    }
                }
            }
        });

        //快退
        mBinding.acIvPlayerRew15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                // Skips are in ms. seekRelatively ignores them in states 0, 1 and 101.
                seekRelatively(-15000);
            }
        });

        //快进
        mBinding.acIvPlayerFf15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }
                seekRelatively(15000);
            }
        });

        //播放
        mBinding.acIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPauseAudio();
            }
        });
        mBinding.acIvPlayer2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPauseAudio();
            }
        });

        //播放速度
        mBinding.layoutPlayerSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerSpeed();
                }
            }
        });

        //播放列表
        mBinding.llAudioList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text decides the mode. The add-to-list text adds this item; any other
                // text opens the list. setPlayListButton sets that text.
                if (mBinding.textAudioList.getText().toString().equals(getResources().getText(R.string.detail_add_play_list).toString())) {
                    GlobalLastPlayedMediaTB mediaTB = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
                    // A last-played entry whose list type PlayListHelper accepts makes the
                    // listener build a play list. Otherwise the item is sent for playback with
                    // sendPlayNotify.
                    if (mediaTB != null && PlayListHelper.isFDResType(mediaTB.getPlayListResType())) {
                        if (mAudioListener != null) {
                            mAudioListener.onCreatePlayList();
                        }
                    } else {
                        sendPlayNotify();
                    }
                    ShowToast.Short(getContext(), "已加入播放列表");
                } else {
                    if (mAudioListener != null) {
                        mAudioListener.onSetOpenPlayList();
                    }
                }
            }
        });

        //定时关闭
        mBinding.layoutTimePowerOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetFixedTime();
                }
            }
        });

        //下载
        mBinding.layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel == null) {
                    return;
                }
                if (mAudioListener != null) {
                    mAudioListener.onSetDownload(true);
                }
            }
        });
    }

    private void showHasAddAnim() {
        // Runs only while the button shows the add-to-list text. It places the "added" badge over
        // the play-list item, then fades it in and out.
        if (mBinding.textAudioList.getText().toString().equals(getResources().getText(R.string.detail_add_play_list).toString())) {
            int clWidth = 0;
            if (mBinding.clPlayer2.getVisibility() == VISIBLE) {
                clWidth = mBinding.clPlayer2.getWidth();
            }
            // Example: screen 1080 px and clPlayer2 visible at 200 px gives item width (1080 -
            // 200) / 4 = 220. With 36 dp = 108 px, the right margin is (220 - 108) / 2 = 56.
            int itemWidth = (ScreenUtils.getScreenWidth() - clWidth) / 4;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.tvHasAddPlayList.getLayoutParams();
            params.rightMargin = (itemWidth - DensityUtil.dpToPx(getContext(), 36)) / 2;
            mBinding.tvHasAddPlayList.setLayoutParams(params);
            mBinding.tvHasAddPlayList.setVisibility(VISIBLE);
            // Fade in takes 500 ms from the start. Fade out takes 500 ms after a 2000 ms delay, so
            // the badge is hidden after about 2500 ms.
            AnimatorSet animtorSet0 = new AnimatorSet();
            animtorSet0.play(AnimationUtils.alpha(mBinding.tvHasAddPlayList, 0f, 1.0f, 500, 0L))
                    .with(AnimationUtils.alpha(mBinding.tvHasAddPlayList, 1.0f, 0f, 500, 2000L));
            animtorSet0.start();
            animtorSet0.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null != mBinding && mBinding.tvHasAddPlayList != null) {
                        mBinding.tvHasAddPlayList.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * 音乐状态
     */
    public void startOrPauseAudio() {
        // A logged-in user without listen permission is refused with a toast only when the item is
        // fully downloaded and the network is off. Every other case goes on to send the play
        // request.
        if (mModel == null) {
            return;
        }
        //处理点击播放时如果没有权限则提示用户
        if (UserService.getInstance().isLoggedIn() &&
                !UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType,mModel.isMemberOnly(),!mModel.isFreeTrail())) {
            if (checkIsDownload()) {
                if (!NetWorkUtils.isNetConnect(mContext)) {
                    ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
                    return;
                }
            }
        }
        // Captured before the request is sent: a tap while in state 3 counts as a user pause.
        mPauseByUser = playerState == 3;
        // Called before the flags change, so the badge plays whenever the list button still shows
        // the add-to-list text.
        showHasAddAnim();

        //发送播放请求通知
        sendPlayNotify();

        // 这里进行商业化事件上报处理
        trackPlayAudioUbt();

    }

    //发送添加播放请求 确认添加至播放列表
    public void sendPlayNotify() {
        // 未播放时创建播放列表
        if (playerState == 0) {
            // Only state 0 asks the listener to build a play list. Resume and pause reuse the
            // existing one.
            if (mAudioListener != null) {
                mAudioListener.onCreatePlayList();
            }
        }
        setSwitchButton();

        isShowMask = false;
        // The user token is read once in load and is sent as an empty string when it is missing.
        // This method also needs mModel, so load must have run.
        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);

        //网络变化提供文件大小
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());

        //网络变化提供fragmentId
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);

        SensorDataControlPlayStartEvent();

        // 检查网络
        if (mAudioListener == null || !mAudioListener.checkNetWork(playerState != 3)) {
            // A null listener or a failed network check stops here, after the bookkeeping above.
            // The check gets true unless the player is in state 3.
            return;
        }

        // 通知服务
        if (!isBoundConnection) {
            //如果service没有bing,拉起service
            Context context = BaseLibApplication.getApplication();
            // Without a live connection, the service is bound with an intent that carries the full
            // play action. serviceConnection then requests state.
            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
            fillPlayerActionIntent(builder);
            // fill one&two class
            builder.putOneClass(mAudioListener.getOneClass());
            builder.putTwoClass(null);
            builder.putParentClassifyName(mModel.getParentClassifyName());
            context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // With a connection, the same extras go out as a request broadcast instead.
            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
            fillPlayerActionIntent(builder);
            // fill one&two class
            builder.putOneClass(mAudioListener.getOneClass());
            builder.putTwoClass(null);
            builder.putParentClassifyName(mModel.getParentClassifyName());
            mContext.sendBroadcast(builder.createIntent());
        }
    }

    /**
     * Logs a play-start event only for auto-play. It maps the model's source key to a label, and
     * unknown keys are logged as they are.
     */
    private void SensorDataControlPlayStartEvent() {
        if (mModel != null && mModel.isAutoPlay()) {
            String from = mModel.getFrom();
            String value = "";
            if (!TextUtils.isEmpty(from)) {
                switch (from) {
                    case "FROM_ALBUM_FREE_NOW":
                        value = "限时:学院";
                        break;
                    case "FROM_PAGE_MY_LIKE_COLLECTION":
                        value = "默认书单";
                        break;
                    case "FROM_PAGE_CREATE_COLLECTION":
                        value = "自建书单";
                        break;
                    case "FROM_BOOK_LIST":
                        value = "平台书单";
                        break;
                    case "FROM_ALBUM_DETAIL":
                        value = "列表:课程页";
                        break;
                    case "FROM_FEIFAN_ALBUM_DETAIL":
                    case "FROM_FEIFAN_SPEAKER_DETAIL":
                        value = "立即听书:非凡";
                        break;
                    case "FROM_FLOAT_VIEW":
                        value = "悬浮控件";
                        break;
                    default:
                        // Sources not in the list are matched against two screen class names
                        // before falling back to the raw key.
                        if (TextUtils.equals(PlayHistoryFragment.class.getSimpleName(), from)) {
                            value = "播放历史";
                        } else if (TextUtils.equals(AlbumDownloadMainActivity.class.getSimpleName(), from)) {
                            value = "下载";
                        } else {
                            value = from;
                        }
                        break;
                }
            }
            // If the player already reports state 3, the previous item's end-of-media point is
            // recorded before the new start.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            if (mAudioListener != null) {
                SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), value, null, mModel.isFreeTrail() ? "试听" : "正式");
            }
        }
    }

    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {
        builder.putProjectResourceIdModel(mModel.getProjectModel());
        // State 0, 4 or 101 sends START with url, name, the recorded resume position and cover.
        // Duration is mTrialTime for trial content and the model duration otherwise. States 2 and
        // 102 send RESUME; every other state, such as 1 or 3, sends PAUSE.
        switch (playerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mModel.getFinalMediaUrl())
                        .putAudioName(mModel.getPlayerMediaName())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel()))
                        .putPlayerCoverUrl(mModel.getPlayerCoverUrl())
                        .putTrial(mModel.isFreeTrail())
                        .putDuration(mModel.isFreeTrail() ? mTrialTime : mModel.getDuration());
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, true, mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
        }
    }

    /**
     * ubt上传播放按钮
     */
    private void trackPlayAudioUbt() {
        // Compares the fragment and type from the last state broadcast with the loaded model, to
        // tell whether the tap acts on what is playing.
        boolean isPlayingCurrentFragment = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId, mPlayerProjectType, mModel.getProjectModel().projectType);
        ProjectResourceIdModel resourceIdModel = mModel.getProjectModel();
        if (resourceIdModel != null) {
            // Any state except 3 counts as a play click; 3 counts as a pause click.
            if (playerState != 3) {
                CustomEventSender.savePlayclickEvent("1", String.valueOf(resourceIdModel.bookId), String.valueOf(resourceIdModel.fragmentId),
                        String.valueOf(resourceIdModel.programId), String.valueOf(resourceIdModel.albumId), "2", resourceIdModel.resourceId);
            } else {
                CustomEventSender.savePauseclickEvent("1", String.valueOf(resourceIdModel.bookId), String.valueOf(resourceIdModel.fragmentId),
                        String.valueOf(resourceIdModel.programId), String.valueOf(resourceIdModel.albumId), "2", resourceIdModel.resourceId);
            }
        }
        // Pausing the current item logs play-end. Any other tap logs play-start, first recording
        // the previous item's end if the player is in state 3. mAudioListener is used here without
        // a null check.
        if (isPlayingCurrentFragment && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", mModel.isFreeTrail() ? "试听" : "正式");
        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", null, mModel.isFreeTrail() ? "试听" : "正式");
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The first connection immediately requests state, so the icons reflect the player
            // even if nothing was sent.
            isBoundConnection = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBoundConnection = false;
        }
    };
    /**
     * Updated only through serviceConnection. It decides between binding with a start intent and
     * broadcasting a request.
     */
    private boolean isBoundConnection; // 是否绑定服务

    /**
     * 绑定服务并初始化点击事件
     */
    public void bindStart() {
        // Binds with the application context so the binding does not hold the activity.
        if (isBoundConnection) {
            syncWithService();
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // isAb must be read before initClick, which sets button visibility from it.
        isAb = ABTestManager.getInstance().isIndependentPlayButton();
        initClick();
    }

    /**
     * 释放
     */
    public void releaseView() {
        // Unregisters every receiver from the constructor, so releaseView must run once per
        // instance; a second call would unregister again.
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
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalLastPlayedMediaUpdateReceiver);
        // If load never ran, the binding and listener are kept; only the receivers are removed.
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
        // After this, methods that send broadcasts through mContext can no longer be used on this
        // view.
        if (mContext != null) {
            mContext = null;
        }
    }

    public void load(@NonNull AudioViewModel model) {
        //设置数据为空返回不处理
        if (null == model) {
            return;
        }
        isInit = true;
        this.mModel = model;
        userBean = UserService.getInstance().getUserBean();
        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils.formatReadText(mModel.getReadCount()));
        // The cast happens before the multiply. Example: a duration of 300 gives 300000 ms as the
        // max of both seek bars.
        totalDuration = (int) mModel.getDuration() * 1000;
        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(Color.BLACK);

        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(Color.WHITE);
        // loadView and setSwitchButton run even with no listener. Only the listener-dependent
        // steps are skipped.
        loadView();
        setSwitchButton();
        if (mAudioListener == null) {
            return;
        }
        mAudioListener.setPlayListButton();
        // An "autoPlay" source logs a play-start event for automatic play-list playback.
        if (mModel != null && "autoPlay".equals(model.getFrom())) {
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "播放列表-自动播放", null, mModel.isFreeTrail() ? "试听" : "正式");
        }
    }

    public void loadView() {
        // Example with totalDuration 300000: a stored 310000 or -1 shows as 0, and 42000 stays
        // 42000.
        recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel());
        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            recordedPosition = 0;
        }

        // 禁止调用seekbar的滑动监听
        mBinding.tsBhProgressHint.setEnabled(false);

        // 此时设定audio进度和当前专的状态读取到的位置
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        // Buffering is reset to 0 until the next progress broadcast.
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        // A new listener is attached on every call, replacing the previous one.
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());

        // The same text goes to both bars. Their init calls take different text sizes, 13 and 8.
        String formatDuration = TimeUtils.millsecondsToStr(recordedPosition) + " / " + TimeUtils.millsecondsToStr(totalDuration);
        mBinding.tsBhProgressHint.init((float) 13, formatDuration);
        mBinding.tsBhProgressHint.setText(formatDuration);
        mBinding.tSbProgress.init((float)8, formatDuration);
        mBinding.tSbProgress.setText(formatDuration);
    }

    /**
     * 把全局最后播放的数据同步到该view
     */
    public void setSwitchButton() {

        //自健书单上一个下一个
        ProjectResourceIdModel preResourceIdModel = PlayListsManager.getPrePrIdModelDefault(mModel.getProjectModel());
        ProjectResourceIdModel nectResourceIdModel = PlayListsManager.getNextPrIdModelDefault(mModel.getProjectModel());
        // Both arrows appear if either neighbour exists. Each one is then enabled and selected
        // only when its own neighbour exists, and both are hidden when neither does.
        if (preResourceIdModel != null || nectResourceIdModel != null) {
            mBinding.acIvPrevious.setVisibility(VISIBLE);
            mBinding.acIvNext.setVisibility(VISIBLE);
            mBinding.acIvPrevious.setSelected(preResourceIdModel != null);
            mBinding.acIvNext.setSelected(nectResourceIdModel != null);
            mBinding.acIvPrevious.setSelected(preResourceIdModel != null);
            mBinding.acIvNext.setSelected(nectResourceIdModel != null);
            mBinding.acIvPrevious.setEnabled(preResourceIdModel != null);
            mBinding.acIvNext.setEnabled(nectResourceIdModel != null);
        } else {
            mBinding.acIvPrevious.setVisibility(GONE);
            mBinding.acIvNext.setVisibility(GONE);
        }
    }


    /**
     * Links drags on tSbProgress to the hint bubble, the stored position and SEEK requests.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Position in seconds when the drag began, sent with the drag analytics.
         */
        private int startTime = 0;

        private SeekBarChangeListener() {
        }

        /**
         * The pointer flips when the change from trackingProgress exceeds 5 in the bar's ms units.
         * Example: tracking 1000 and progress 2000 flips forward. When not dragging,
         * trackingProgress is -1, so any progress of 5 or more flips forward.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 滑动过程中进行视觉联动
            // 5秒以内不需要进行三角形提示的切换
            if (progress - trackingProgress > 5) {
                // 如果拖动进度比当前记录进度多，则切换尖角到右侧
                mBinding.tsBhProgressHint.switchToForward();
            } else if (trackingProgress - progress > 5) {
                // 如果少拖动5秒以上，则切换尖角到左侧
                mBinding.tsBhProgressHint.switchToBackward();
            }
            // User moves record the dragged position. A programmatic change ends the drag value,
            // so broadcasts drive the bar again.
            if (fromUser) {
                trackingProgress = progress;
            } else if (trackingProgress >= 0) {
                trackingProgress = -1;
            }
            // Only the displayed value is reduced. Example: max 300000 shows 299999, while the bar
            // itself keeps max.
            if (progress == seekBar.getMax()) {
                // 避免重置进度
                progress--;
            }
            // 如果显示播放结束tips，则不做重新赋值操作
            if (!isShowMask) {
                updateProgressDisplays(progress, null);
            }
            // In state 2, dragged positions are stored so a later start uses them.
            if (playerState == 2) {
                // 记录播放进度
                MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(VISIBLE);
            // Converted from ms to seconds. Example: 42000 becomes 42.
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Clears drag mode first, so later progress broadcasts move the bar again.
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(INVISIBLE);
            // Trial content with no stored position, while not in state 3, is pushed back to 0.
            if (MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel()) == 0) {
                if (mModel.isFreeTrail() && playerState != 3) {
                    seekBar.setProgress(0);
                }
            }
            //如果专辑可试听，试听时间不为0，则进行时间的判断
            int position = seekBar.getProgress();
            // Clamps trial drags to the limit. Example: trial 30 and drop at 45000 sets 30000,
            // which showMask then treats as reaching the limit.
            if (mTrialTime != 0 && mModel.isFreeTrail() && ((int) (mTrialTime * 1000) <= position)) {
                seekBar.setProgress((int) (mTrialTime * 1000));
            }
            // The final position is always stored. A SEEK is sent only when the player is in a
            // state other than 0 or 101.
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            if ((playerState != 0) && (playerState != 101) && (mContext != null)) {
                Intent intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK)
                        .putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress())
                        .createIntent();
                mContext.sendBroadcast(intent);
            }

            String resourceId = null;
            String fragmentId = null;
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }

            // Start time and timestamps from earlier point records are read before the new start
            // is saved just below. They are only read when bookId > 0; otherwise fragmentId is
            // null as well.
            long totalTimeSpan = 0;
            long startSysTime = 0;
            Context context = BaseLibApplication.getApplication().getApplicationContext();
            if (mModel.getProjectModel().bookId > 0) {
                startSysTime = PointHelper.getStartSysTime(context, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                totalTimeSpan = PointHelper.getStartTime(context, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }
            PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, seekBar.getProgress() / 1000, TimeUtils.getSystemTime(mContext));
            // Drag analytics and the trial mask are applied only while playing, in state 3.
            if (playerState != 3) {
                return;
            }
            if (mModel.getProjectModel().albumId > 0) {
                resourceId = StringUtil.makeSafe(mModel.getProjectModel().albumId);
            }
            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pat"), mAudioListener.getPlayControlStartType(), "拖动", mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    resourceId,
                    StringUtil.makeSafe(totalTimeSpan), StringUtil.makeSafe(startTime), DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), mModel.getProjectModel().projectType, mModel.getProjectModel().fragmentId, mModel.getProjectModel().resourceId), StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(mContext)),
                    mModel.isFreeTrail() ? "试听" : "正式");
            PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, seekBar.getProgress() / 1000, TimeUtils.getSystemTime(mContext));
            //  专辑可试听
            showMask(seekBar.getProgress());
        }
    }


    /**
     * 刷新进度显示
     */
    public void updateProgressDisplays(int progress, @Nullable Integer secondaryProgress) {
        //用播放器专辑总时长 刷新compoundSeekBar音频最大长度和复合seekbar最大长度
        if (totalDuration != 0) {
            // Sets both bars to progress. Buffering is changed only when given, and the text shows
            // progress over the bar's max. The max is refreshed only when totalDuration is
            // non-zero.
            mBinding.tSbProgress.setMax(totalDuration);
            mBinding.tsBhProgressHint.setMax(totalDuration);
        }

        if (null != secondaryProgress) {
            // 此处进行缓冲进度
            mBinding.tSbProgress.setSecondaryProgress(secondaryProgress);
        }
        mBinding.tSbProgress.setProgress(progress);
        mBinding.tsBhProgressHint.setProgress(progress);
        // 进度文字进行切换
        String durationText = TimeUtils.millsecondsToStr(progress) + " / " +
                TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());

        // 底部compoundSeekbar显示进度文字
        mBinding.tSbProgress.setText(durationText);
        mBinding.tsBhProgressHint.setText(durationText);
    }


    /**
     * 相对当前位置快进快退
     */
    public void seekRelatively(int value) {
        // 以下状态不接受快进快退
        if (playerState == 0 || playerState == 1 || playerState == 101) {
            // Skips are ignored in states 0, 1 and 101.
            return;
        }

        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
        intent.putExtra("difference", value);
        mContext.sendBroadcast(intent);

        // Example: position 10000 and -15000 clamps to 0, and the bar shows 0 before the service
        // replies. Before any progress broadcast, currentDuration is 0, so every skip shows 0.
        currentPosition = Math.min(Math.max(0, currentPosition + value), currentDuration);
        updateProgressDisplays(currentPosition, null);

    }

    /**
     * 初始化同步service
     */
    private void syncWithService() {

        // Asks the service to broadcast its current state. The answer arrives through
        // mAudioPlayerStateReceiver.
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取该播放状态
     */
    public boolean getPauseByUser() {
        // Read-once flag: it returns true once after a user pause, then false until the next one.
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * 播放专辑时 结束时候弹窗
     */
    public void setTrialTime(long time) {
        // Seconds. Only the trial checks and the START duration read it.
        mTrialTime = time;
    }

    /**
     * 通知播放器停止
     */
    public void stopAudio() {
        // Sends STOP as a request broadcast. It needs mContext, so it must not be called after
        // releaseView.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置试听提示
     */
    public void setAuditionView(boolean isAudition, long duration) {
        // The trial length is stored even when the tip is not shown, so the trial checks use it.
        mTrialTime=duration;
        if (mModel == null||!mModel.isFreeTrail()) {
            return;
        }
        // Under 60 only seconds are shown. Example: 45 is shown as 45 seconds.
        String tips="免费试听前";
        if (duration < 60) {
            //小于一分钟
            tips += duration + "秒";
        } else {
            // Hours count as minutes: 125 s gives 2分05秒 and 3725 s gives 62分05秒.
            long minSeconds = duration;
            // Seconds are zero-padded to two digits: 60 shows 1分00秒 and 65 shows 1分05秒.
            long seconds = minSeconds % 60;
            long minutes = minSeconds / 60;

            if (minutes >= 1) {
                if (seconds == 0) {
                    tips += minutes + "分00秒";
                } else if (seconds < 10) {
                    tips += minutes + "分0" + seconds + "秒";
                } else {
                    tips += minutes + "分" + seconds + "秒";
                }
            }
        }
        // mModel being set implies load ran, so getView returns the binding here.
        this.getView().acTvAuditionTxt.setVisibility(isAudition ? View.VISIBLE : View.INVISIBLE);
        this.getView().acTvAuditionTxt.setText(tips);
    }

    /**
     * 监听器
     */
    public void setIAudioListener(OnIAudioViewListener listener) {
        this.mAudioListener = listener;
    }

    /**
     * 分享时  该界面是否在前台
     */
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        // The share request is only stored. It is shown on the next state 4 when the app is in the
        // foreground.
        if (!isInit) {
            return;
        }
        mShowWhenOnForeground = true;
        mLastOneModel = model;
    }

    /**
     * 判断是否是已经下载
     */
    public boolean checkIsDownload() {
        if (null == mModel) {
            return false;
        }
        DownloadV3 dataByResourceId = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        // Status 3 is the only status counted as downloaded.
        if (null != dataByResourceId && dataByResourceId.getStatus().intValue() == 3) {
            return true;
        }
        return false;
    }

    /**
     * 修改播放列表状态
     */
    public void setPlayListButton(boolean hasAdd) {
        // true shows the add-to-list label and icon, which the play-list click and showHasAddAnim
        // check for.
        mBinding.textAudioList.setText(hasAdd ? getResources().getText(R.string.detail_add_play_list).toString() :
                getResources().getText(R.string.detail_play_list).toString());
        mBinding.ivAudioList.setImageResource(hasAdd ? R.mipmap.icon_add_audio_list : R.mipmap.icon_audio_list);
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel model, long totalBytes, long downloadedBytes) {
        if (mModel == null) {
            return;
        }
        if (isSameFragment(model)) {
            int percent;
            // Zero total bytes shows 0%, which also avoids dividing by zero.
            if (totalBytes == 0) {
                percent = 0;
            } else {
                // Rounded and capped at 100. Example: 512 of 2048 bytes gives 25%, and 100% shows
                // the downloaded text.
                percent = Math.min(100, (int) Math.round(downloadedBytes * 100. / totalBytes));
            }
            mBinding.tvDownload.setText(percent + "%");
            if (percent == 100) {
                mBinding.tvDownload.setText("已下载");
            }

        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel model, int status, String message) {
        if (mModel == null) {
            return;
        }
        if (isSameFragment(model)) {
            if (status == 3) {
                // Posted so the updates run on the view's UI thread. Finishing also hides the
                // trial tip.
                mBinding.tvDownload.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.tvDownload.setText("已下载");
                        mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
                        getView().acTvAuditionTxt.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

}
