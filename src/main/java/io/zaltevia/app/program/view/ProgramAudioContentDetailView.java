/*
 * Shows the playback controls for one audio item and keeps them in step with a separate audio
 * service. Broadcast receivers registered at construction feed progress, player state, speed and
 * playlist changes into two progress bars, a play button and previous/next buttons. The play
 * button has two layouts, chosen by an A/B flag. Taps become broadcasts to the service, a
 * first-time bind of AudioService, or callbacks on OnIAudioViewListener, and most of them also
 * send analytics events. load(AudioViewModel) must run before most methods because they read
 * mModel, bindStart() wires the clicks after reading the A/B flag, and releaseView() undoes the
 * registrations.
 */
package io.zaltevia.app.program.view;

import android.annotation.SuppressLint;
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
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseAudioProgramLayoutBinding;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.audio.OnIAudioViewListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * Also acts as a download observer: initReceiver registers it with DownloadReceiverManager, and
 * the two callbacks only touch the download label when the event is for this view's own fragment.
 */
public class ProgramAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {
    public static final String TAG = "AudioContentDetailViews";
    /**
     * Set to true only in load(). Until then getPlayerState returns -100, getView returns null,
     * showLastOneWhenOnForeground is ignored, and releaseView skips tearing down the binding.
     */
    private boolean                      isInit;
    /**
     * Read from ABTestManager in bindStart. When true, the clPlayer2/acIvPlayer2/acIvLoading2
     * group is used; otherwise the acIvPlay/acIvLoading group. Broadcasts that arrive before
     * bindStart see the default false.
     */
    private boolean                      isAb;
    private int                          CLICK_TIME       = 500;
    /**
     * Length of the item in milliseconds, taken from the model's duration in seconds times 1000.
     * It is the initial max of both bars and the upper bound for the recorded position in
     * loadView.
     */
    private int                          totalDuration = 0;
    /**
     * -1 while the user is not dragging; otherwise the drag position in ms. The progress receiver
     * shows this value instead of the reported one, so incoming broadcasts do not pull the thumb
     * back during a drag.
     */
    private int                          trackingProgress       = -1;
    private int                          recordedPosition;
    /**
     * Last state from the state broadcast, forced to 0 when the broadcast describes other media.
     * fillPlayerActionIntent uses it to choose START, RESUME or PAUSE; 3 means playing.
     */
    private int                          playerState;
    /**
     * currentDuration and currentPosition come from the last progress broadcast and are both 0
     * when that broadcast was for other media. seekRelatively uses them for its local estimate.
     */
    private int                          currentDuration;
    private int                          currentPosition;
    private Context                      mContext;
    private AudioViewModel mModel;
    private BaseAudioProgramLayoutBinding mBinding;
    private OnIAudioViewListener mAudioListener;
    private        UserBean userBean;
    /**
     * 是否由用户主动暂停
     */
    public boolean          mPauseByUser = false;
    /**
     * Set by showLastOneWhenOnForeground and consumed by the next state-4 broadcast that arrives
     * while the app is in the foreground.
     */
    private boolean                  mShowWhenOnForeground = false;
    private ContentShareModel        mLastOneModel;
    /**
     * 是否绑定服务，默认false
     */
    private boolean                 isBoundConnection;
    private boolean isDownload = false;
    /**
     * Fragment id and project type of whatever media the last state broadcast described, even when
     * it was not this view's item. trackPlayAudioUbt compares them with the model to decide
     * whether a tap counts as pausing the current item.
     */
    private long    mPlayerFragmentId;
    private int     mPlayerProjectType;

    /**
     * All three constructors store the context and call init(). Receivers are therefore registered
     * as soon as the view exists, so releaseView must run even if load() never does.
     */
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

    private void init() {
        // With this view as parent, inflate attaches the layout and returns this view. The tag is
        // the one DataBindingUtil.bind looks for on a root view to pick the generated binding, so
        // it has to be set before bind is called.
        View view = inflate(mContext, R.layout.base_audio_program_layout, this);
        view.setTag("layout/base_audio_program_layout_0");
        mBinding = DataBindingUtil.bind(view);
        // Registering here means broadcasts can arrive before load(). That is why each receiver,
        // directly or through onAudioPlayerStateListener, returns early while mModel is null.
        initReceiver();
    }

    /**
     * 最近播放媒体更新时，刷新上一首/下一首按钮
     */
    private BroadcastReceiver mGlobalLastPlayedMediaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // setSwitchButton reads mModel's project model, so playlist updates are ignored until
            // load() has run.
            if (mModel == null) {
                return;
            }
            setSwitchButton();
        }
    };

    /**
     * 接收播放进度变化
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {
        // Position from the previous progress broadcast for this media, starting at 0. If the next
        // broadcast reports the same position, playback is treated as stalled and the loading
        // animation is shown.
        private int lastNotifiedPosition;

        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }
            // If the intent has no extras, getSerializableExtra below also yields null and the
            // method returns, so bundle is never read while null.
            Bundle bundle = intent.getExtras();

            ProjectResourceIdModel projectResourceIdModel =
                    (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceIdModel == null) {
                return;
            }
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");

            // Media counts as the same when the fragment matches. The URLs are compared only when
            // both are present and both start with "http", so a local path paired with an http URL
            // for the same fragment still counts as the same media.
            boolean isSameMedia = true;
            if (isSameFragment(projectResourceIdModel)) {
                if (mModel.getFinalMediaUrl() != null
                        && unEncodedAudioUrl != null
                        && mModel.getFinalMediaUrl().startsWith("http")
                        && unEncodedAudioUrl.startsWith("http")) {
                    isSameMedia = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl);
                }
            } else {
                isSameMedia = false;
            }

            // position and duration stay 0 for other media, and those zeros are copied into
            // currentPosition and currentDuration at the end.
            int position = 0;
            int reportedPosition = bundle.getInt("position", 0);
            int duration = 0;

            if (isSameMedia) {
                // During a drag the bar keeps the user's thumb position. The buffer value and the
                // reported duration are still applied.
                if (trackingProgress < 0) {
                    position = bundle.getInt("position", 0);
                } else {
                    position = trackingProgress;
                }

                int bufferingPosition = bundle.getInt("bufferingPosition", 0);
                duration = bundle.getInt("duration", 0);
                // A duration of 0 leaves both bars' max unchanged inside updateProgressDisplays.
                updateProgressDisplays(position, bufferingPosition, duration);
            }

            // Worked case: broadcasts reporting 12000 and then 12000 again show the loading
            // animation, while 12000 followed by 13000 shows the start icon. Because
            // lastNotifiedPosition starts at 0, a first broadcast at position 0 also shows
            // loading.
            if (isAb) {
                if (isSameMedia) {
                    if (lastNotifiedPosition == reportedPosition) {
                        mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                        (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).start();

                        mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                        mBinding.acIvPlayer2.setVisibility(View.GONE);
                    } else {
                        mBinding.acIvLoading2.setVisibility(View.GONE);
                        (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).stop();

                        mBinding.clPlayer2Bg.setVisibility(View.GONE);
                        mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                        mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                    }
                    lastNotifiedPosition = reportedPosition;
                } else {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).stop();

                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                }
            } else {
                // Same stall detection as the A/B branch, applied to the single acIvPlay button
                // and its icons.
                if (isSameMedia) {
                    if (lastNotifiedPosition == reportedPosition) {
                        mBinding.acIvLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                        mBinding.acIvPlay.setVisibility(View.GONE);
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

            // Kept so seekRelatively can estimate the new position without waiting for the next
            // broadcast.
            currentPosition = position;
            currentDuration = duration;
        }
    };

    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceIdModel =
                    (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // A missing state extra is read as 0. All filtering and UI work happens in
            // onAudioPlayerStateListener.
            int state = intent.getIntExtra("state", 0);
            String unEncodedAudioUrl = intent.getStringExtra("unEncodedAudioUrl");
            onAudioPlayerStateListener(projectResourceIdModel, state, unEncodedAudioUrl);
        }
    };
    /**
     * 播放速度变化receiver
     */
    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A speed of exactly 1, or a missing extra, shows the default label; any other value
            // is printed with an x suffix, for example 1.5 becomes "1.5x" and 2 becomes "2.0x".
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1);
            if (speed == 1) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(speed + "x");
            }
        }
    };

    /**
     * Called from bindStart; each call replaces the previous listeners. RxView.visibility gives a
     * consumer that shows the view for true and hides it with GONE for false. Its accept method
     * declares Exception, hence the try block.
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        try {
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next item comes from PlayListsManager's sorted order. A null result shows a toast
        // and nothing else. The tap is ignored without a listener.
        mBinding.acIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    ProjectResourceIdModel nextPrIdModel = PlayListsManager.getNextPrIdModelBySort(mModel.getProjectModel());
                    if (nextPrIdModel == null) {
                        ShowToast.Short(mContext, "已经是最后一首了");
                    } else {
                        mAudioListener.onSetNextAudio(nextPrIdModel);
                    }
                }
            }
        });

        mBinding.acIvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    ProjectResourceIdModel preModelBySort = PlayListsManager.getPrePrIdModelBySort(mModel.getProjectModel());
                    if (preModelBySort == null) {
                        ShowToast.Short(mContext, "没有上一首了");
                    } else {
                        mAudioListener.onSetPreviousAudio(preModelBySort);
                    }
                }
            }
        });

        // The analytics callback needs a listener, but the 15-second seek runs either way;
        // seekRelatively itself ignores the tap in states 0, 1 and 101.
        mBinding.acIvPlayerRew15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    //fast backward 15 seconds;
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                seekRelatively(-15000);
            }
        });
        mBinding.acIvPlayerFf15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    //fast forward 15 seconds;
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }
                seekRelatively(15000);
            }
        });

        // Both play buttons route to the same handler; only the one matching isAb is visible.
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
        // Only forwards the request to the listener, passing true. The storage, network and dialog
        // checks live in addToCache.
        mBinding.layoutDownload.setOnClickListener(new OnClickListener() {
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

    /**
     * Attached to tSbProgress in loadView. tsBhProgressHint is disabled there and only mirrors the
     * progress and text, becoming visible while a drag is in progress.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Whole seconds at the moment the drag began; it is reported as the start time in the drag
         * analytics event.
         */
        private int startTime = 0;

        private SeekBarChangeListener() {
        }

        /**
         * onProgressChanged:拖到了某个位置. <br/>
         *
         * @param seekBar
         * @param progress
         * @param fromUser
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Chooses the hint direction with a 5 ms dead zone. Dragging from 60000 to 59000
            // switches to backward. When not dragging, trackingProgress is -1, so any progress
            // above 4 selects forward.
            if (progress - trackingProgress > 5) {
                mBinding.tsBhProgressHint.switchToForward();
            } else if (trackingProgress - progress > 5) {
                mBinding.tsBhProgressHint.switchToBackward();
            }

            // User moves become the held drag position. Programmatic updates clear a leftover drag
            // value so broadcasts drive the bar again.
            if (fromUser) {
                trackingProgress = progress;
            } else {
                if (trackingProgress >= 0) {
                    trackingProgress = -1;
                }
            }

            //快要到达最后一刻的时候，显示的时间就设置成最大进度-1
            if (progress == seekBar.getMax()) {
                progress = progress - 1;
            }

            updateProgressDisplays(progress, null, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Seeding trackingProgress makes the progress receiver hold the thumb from the first
            // frame of the drag. For example, 125400 ms gives a startTime of 125.
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(View.VISIBLE);
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared first so later progress broadcasts move the bar again. The position is
            // recorded in every state, so a drag while stopped becomes the START position that
            // fillPlayerActionIntent reads on the next play.
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(View.INVISIBLE);
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());

            // A seek is only broadcast when the player is not in state 0 or 101; in those states
            // the recorded position above covers the next start.
            if (playerState != 0
                    && playerState != 101
                    && mContext != null) {
                AudioServiceMultiIntent msgIntent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK)
                        .putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress())
                        .createIntent();
                mContext.sendBroadcast(msgIntent);
            }

            // programId stays null when the id is 0 or negative, and it is still passed to the
            // save call below.
            String programId = null;
            if (mModel.getProjectModel().programId > 0) {
                programId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            Context ctx = BaseLibApplication.getApplication().getApplicationContext();

            // The previous start time and system time are read before saveStartTimeAndSysTime
            // overwrites them. Swapping these steps would report the new values as the old ones.
            long sysTime = TimeUtils.getSystemTime(mContext);
            long lastMediaSysTime = 0;
            long lastMediaStartTime = 0;

            String currProgramId;
            if (mModel.getProjectModel().programId > 0) {
                currProgramId = StringUtil.makeSafe(mModel.getProjectModel().programId);

                lastMediaSysTime = PointHelper.getStartSysTime(mContext, currProgramId);
                lastMediaStartTime = PointHelper.getStartTime(ctx, currProgramId);
            }

            /**
             * 保存当前节目
             */
            int currStartTime = seekBar.getProgress() / 1000;
            PointHelper.saveStartTimeAndSysTime(mContext, programId, currStartTime, sysTime);

            // 仅在播放中时上报
            if (playerState != 3) {
                return;
            }
            String operateType = "拖动";

            // The event carries the previous start time and system time read before the save, the
            // drag start in seconds, whether the download is complete for the current user, and
            // the current system time. It reads mAudioListener without a null check.
            String mediaTypeForSensorsData = PointHelper.getSensorMediaTypeByUbt("pat");
            /**
             * 组装成sensorsData的节目状态JavaBean
             */
            SensorDataWrapper.mediaPlayTime(mediaTypeForSensorsData, mAudioListener.getPlayControlStartType(), operateType,
                    mModel.getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(lastMediaStartTime),
                    StringUtil.makeSafe(this.startTime)
                    , DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), mModel.getProjectModel().projectType, mModel.getProjectModel().fragmentId, mModel.getProjectModel().resourceId)
                    , StringUtil.makeSafe(lastMediaSysTime)
                    , StringUtil.makeSafe(TimeUtils.getSystemTime(mContext))
                    , "正式");
        }
    }

    /**
     * A record with status 0 or -1 is restarted through DownloadManager, with null album or
     * fragment ids sent as 0. Otherwise, and only when a listener exists, the listener creates the
     * download, a tip follows 300 ms later, and the download click is tracked for items with an
     * album.
     */
    private void judgeDownload(long programId) {
        final DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        if (downloadV3 != null
                && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {

            DownloadManager.getInstance().startDownload(mContext, downloadV3.getAlbumId() == null ? 0L : downloadV3.getAlbumId(),
                    downloadV3.getFragmentId() == null ? 0L : downloadV3.getFragmentId(), downloadV3.getProjectType());
        } else {
            if (mAudioListener != null) {
                mAudioListener.onCreateDownload();
                // The Handler uses the calling thread's looper. The delayed task re-checks the
                // listener because releaseView may clear it meanwhile. A status of 3 gets the
                // downloaded text, any other status the downloading text, and no record the
                // added-to-list text.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioListener == null) {
                            return;
                        }
                        if (downloadV3 != null) {
                            if (downloadV3.getStatus() == 3) {
                                mAudioListener.onSetTipCall("已下载");
                            } else {
                                //下载中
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

    /**
     * The network check applies only to a logged-in user who lacks listen permission and whose
     * item has a completed download; with no connection the tap stops with a toast. Every other
     * case goes straight to play.
     */
    public void onClickPlay() {
        if (mModel == null) {
            return;
        }
        boolean isLogin = UserService.getInstance().isLoggedIn();
        if (isLogin) {
            boolean hasListenPermission = UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType, mModel.isMemberOnly(), !mModel.isFreeTrail());
            if (!hasListenPermission) {//是否需要购买
                boolean isDownload = checkIsDownload(); //是否下载
                if (isDownload) {
                    boolean netConnect = NetWorkUtils.isNetConnect(mContext);
                    if (!netConnect) {
                        ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
                        return;
                    }
                }
            }
        }
        // True when the tap pauses playback (state 3), false otherwise. getPauseByUser reads the
        // flag once and clears it.
        mPauseByUser = playerState == 3;

        play();

        // play() only sends a command and does not change playerState, so the tracking below still
        // sees the state from before the tap.
        trackPlayAudioUbt();
    }

    /**
     * The click event is a pause when playerState is 3 and a play otherwise. The sensor event ends
     * the session only when the player's current media is this fragment and it is playing;
     * otherwise any playing media is closed first and a start is recorded.
     */
    private void trackPlayAudioUbt() {
        boolean sameFragment = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId, mPlayerProjectType, mModel.getProjectModel().projectType);

        ProjectResourceIdModel projectResourceIdModel = mModel.getProjectModel();
        if (projectResourceIdModel != null) {
            if (playerState == 3) {
                CustomEventSender.savePauseclickEvent("2", String.valueOf(projectResourceIdModel.bookId),
                        String.valueOf(projectResourceIdModel.fragmentId),
                        String.valueOf(projectResourceIdModel.programId),
                        String.valueOf(projectResourceIdModel.albumId), "3", projectResourceIdModel.resourceId);
            } else {
                CustomEventSender.savePlayclickEvent("2", String.valueOf(projectResourceIdModel.bookId),
                        String.valueOf(projectResourceIdModel.fragmentId),
                        String.valueOf(projectResourceIdModel.programId),
                        String.valueOf(projectResourceIdModel.albumId), "3", projectResourceIdModel.resourceId);
            }
        }

        /**
         * 如果是当前节目被播放，且正在播放,则发送暂停
         */
        if (sameFragment && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "详情页-控件", "正式"
            );
        } else {
                // This is the shared player state, which may describe media other than this view's
                // item.
                int mediaType = MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState();
                if (mediaType == 3) {//进入某个界面之后，如果在播放，暂停事件
                    PointHelper.perFormBeforeMediaEnd();
                }
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    "详情页-控件", mModel.getAlbumName(), "正式"
            );
        }
    }

    /**
     * A command is only sent when a listener exists and its network check passes; the check
     * receives true unless the item is playing. The first play binds AudioService with the command
     * in the bind intent, and later ones broadcast it. State 0 also asks the listener to build a
     * playlist first.
     */
    public void play() {
        if (playerState == 0) {
            if (mAudioListener != null) {
                mAudioListener.onCreatePlayList();//播放时自动创建列表
            }
        }
        setSwitchButton();

        // An empty string stands in for the token when no user or token is available.
        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, userBean != null && userBean.getToken() != null ? userBean.getToken() : ""
                , true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);

        // These shared player fields are written before the command is sent, so the size and ids
        // they hold are this item's when the service starts.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);

        SensorDataControlPlayStartEvent();

        if (mAudioListener != null) {
            if (mAudioListener.checkNetWork(playerState != 3)) {
                // Binding uses the application context, as bindStart does, with the same
                // serviceConnection. Once onServiceConnected sets isBoundConnection, later taps
                // use the broadcast path.
                if (!isBoundConnection) {
                    //播放第一首时，绑定服务
                    Context ct = BaseLibApplication.getApplication();
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(ct, AudioService.class);
                    {
                        fillPlayerActionIntent(builder);
                    }
                    builder.putOneClass(mAudioListener.getOneClass());
                    builder.putTwoClass(null);
                    builder.putParentClassifyName(mModel.getParentClassifyName());
                    ct.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);

                } else {
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                    {
                        fillPlayerActionIntent(builder);

                    }
                    builder.putOneClass(mAudioListener.getOneClass());
                    builder.putTwoClass(null);
                    builder.putParentClassifyName(mModel.getParentClassifyName());
                    mContext.sendBroadcast(builder.createIntent());

                }

            }
        }
    }

    /**
     * Runs only while the model is flagged for auto-play. onAudioPlayerStateListener clears that
     * flag right after calling play(), so this mainly covers the auto-play started from the first
     * state broadcast. The tag maps to an entry-source label; an empty tag gives "", and an
     * unknown tag is sent as is.
     */
    private void SensorDataControlPlayStartEvent() {
        if (mModel != null && mModel.isAutoPlay()) {
            String pageTag = mModel.getFrom();
            String entrySource = "";
            if (!TextUtils.isEmpty(pageTag)) {
                switch (pageTag) {
                    case "FROM_ALBUM_DETAIL":
                        entrySource = "列表:课程页";
                        break;
                    case "FROM_ALBUM_FREE_NOW":
                        entrySource = "限时:学院";
                        break;
                    case "FROM_FEIFAN_ALBUM_DETAIL":
                    case "FROM_FEIFAN_SPEAKER_DETAIL":
                        entrySource = "立即听书:非凡";
                        break;
                    case "FROM_FLOAT_VIEW":
                        entrySource = "悬浮控件";
                        break;
                    default:
                        // The two fallbacks compare the tag with the simple class names of the
                        // play-history and download screens from the app provider.
                        String fragmentClassData = AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName();
                        if (TextUtils.equals(fragmentClassData, pageTag)) {
                            entrySource = "播放历史";
                            break;
                        }
                        String albumDownloadMainActivity = AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityClassData().getSimpleName();
                        if (TextUtils.equals(albumDownloadMainActivity, pageTag)) {
                            entrySource = "下载";
                            break;
                        }
                        // 未识别的来源直接上报原值
                        entrySource = pageTag;
                        break;
                }
            }

            // If any media is playing, its session is closed before the new start is recorded.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {//进入某个界面之后，如果在播放，暂停事件
                PointHelper.perFormBeforeMediaEnd();
            }
            if (mAudioListener != null) {
                SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                        mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                        mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, entrySource,
                        mModel.getAlbumName(), "正式"
                );
            }
        }
    }

    /**
     * 绑定音频服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName serviceCompoent, IBinder service) {
            // Marks the binding and asks the service for its current state so the button can catch
            // up.
            isBoundConnection = true;

            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared so the next play() binds again instead of relying on broadcasts.
            isBoundConnection = false;
        }
    };

    /**
     * 同步播放器状态
     */
    private void syncWithService() {
        // mContext is null after releaseView, so the request is skipped then.
        if (mContext == null) {
            return;
        }
        Intent actionIntent = new Intent("android.intent.action.audio.request");
        actionIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(actionIntent);
    }

    /**
     * 已绑定服务时同步状态，否则绑定音频服务；并初始化按钮
     */
    public void bindStart() {
        // Binds only if not already bound. isAb is read before initClick because initClick's
        // visibility toggles depend on it.
        if (isBoundConnection) {
            syncWithService();
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        isAb = ABTestManager.getInstance().isIndependentPlayButton();
        initClick();
    }

    public boolean IsDownLoad() {
        return isDownload;
    }

    /**
     * The checks run in order: a model is present, external storage is available, then network
     * type 2 with the mobile-download setting off opens a confirm dialog. Confirming saves the
     * setting so later downloads skip the dialog, then downloads; cancelling only tracks the
     * choice. In all other cases judgeDownload runs directly.
     */
    public void addToCache(final long programId) {
        if (mModel == null) {
            return;
        }

        if (!StorageUtils.externalMemoryAvailable()) {
            if (mAudioListener != null) {
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        }
        if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(mContext, getContext().getString(R.string.download_mobile_data_alert),
                    "确定", new DialogInterface.OnClickListener() {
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
        // This tracking runs when resourceId is empty, right away and whatever the user picks in
        // the dialog.
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    public int getPlayerState() {
        if (!isInit) {
            // Sentinel meaning load() has not run yet.
            return -100;
        }
        return playerState;
    }

    /**
     * Compares resource id, fragment id and project type of the broadcast's model with this view's
     * model; callers must ensure mModel is set.
     */
    private boolean isSameFragment(ProjectResourceIdModel projectResourceIdModel) {
        return DetailHelper.isSameFragment(projectResourceIdModel.resourceId, mModel.getProjectModel().resourceId, projectResourceIdModel.fragmentId, mModel.getProjectModel().fragmentId, projectResourceIdModel.projectType, mModel.getProjectModel().projectType);
    }

    /**
     * States 0, 4 and 101 send START with URL, name, recorded start position, cover, trial flag,
     * duration and classify name. States 2 and 102 send RESUME; 3 and any other state send PAUSE.
     * Only the START branch passes true as the second audioStatusClick argument.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {
        builder.putProjectResourceIdModel(mModel.getProjectModel());

        switch (playerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mModel.getFinalMediaUrl())
                        .putAudioName(mModel.getPlayerMediaName())
                        .putStartPosition(MediaPlayRecorderManager.getInstance()
                                .getRecordedPosition(mModel.getProjectModel()))
                        .putPlayerCoverUrl(mModel.getPlayerCoverUrl())
                        .putTrial(mModel.isFreeTrail())
                        .putDuration(mModel.getDuration())
                        .putParentClassifyName(mModel.getParentClassifyName());
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, true, mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
            case 3:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
            default://播放器loading
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
        }
    }

    /**
     * 根据播放器状态刷新播放按钮
     */
    private void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String unEncodedAudioUrl) {
        if (mModel == null) {
            return;
        }
        // Normalises the state. Another fragment forces 0 and clears mPauseByUser. The same
        // fragment also becomes 0 when either URL is null, or when both are http and differ; a
        // local path with an http URL keeps the reported state.
        if (isSameFragment(projectResourceIdModel)) {
            if (mModel.getFinalMediaUrl() == null
                    || unEncodedAudioUrl == null
                    || (mModel.getFinalMediaUrl().startsWith("http")
                    && unEncodedAudioUrl.startsWith("http")
                    && !DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl))) {
                state = 0;
            }
        } else {
            state = 0;
            mPauseByUser = false;
        }
        // Player ids are stored even for other media, which trackPlayAudioUbt relies on.
        playerState = state;
        mPlayerFragmentId = projectResourceIdModel.fragmentId;
        mPlayerProjectType = projectResourceIdModel.projectType;
        // Auto-play starts unless the item is already playing (3) or preparing (1). The flag is
        // cleared after this first broadcast whether or not play() ran, so later broadcasts do not
        // restart playback.
        if (mModel.isAutoPlay()
                && state != 3
                && state != 1) {
            play();
        }
        mModel.setAutoPlay(false);
        if (mAudioListener != null) {
            mAudioListener.notifyPlayState(state);
        }
        switch (state) {
            case 1:
                // 播放准备中
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                    (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).start();

                    mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                    mBinding.acIvPlayer2.setVisibility(View.GONE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                    mBinding.acIvPlay.setVisibility(View.GONE);
                }
                break;
            case 3:
                // 播放中
                if (mModel.getDialog() != null && mModel.getDialog().isShowing()) {
                    mModel.getDialog().dismiss();
                }

                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).stop();

                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }

                // Reaching state 3 means the fragment matched, since others were forced to 0, so
                // the model's file size and ids are written to the shared player state.
                long filesize = MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
                if (isSameFragment(projectResourceIdModel)) {
                    filesize = mModel.getMediaFilesSize();
                }
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(filesize);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);

                break;
            // These states, and 0 forced for other media, show the stopped icon.
            case 0:
            case 2:
            case 101:
            case 102:
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).stop();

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
            case 4:
                // The saved share model is shown once, and only if requested earlier and the app
                // is in the foreground; otherwise the request stays pending for a later state-4
                // broadcast.
                if (mAudioListener != null
                        && mShowWhenOnForeground
                        && ActivityUtil.isAppOnForeground(mContext)) {
                    mAudioListener.onSetContentShare(mLastOneModel);
                    mShowWhenOnForeground = false;
                }
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    (((AnimationDrawable) mBinding.acIvLoading2.getDrawable())).stop();

                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
                // In the A/B layout the whole clPlayer2 container is made visible, not just the
                // button inside it.
                if (isAb) {
                    mBinding.clPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before load() for items whose from is "autoPlay", since load() calls the
     * listener without a null check.
     */
    public void setIAudioListener(OnIAudioViewListener audioListener) {
        mAudioListener = audioListener;
    }

    public BaseAudioProgramLayoutBinding getView() {
        if (!isInit || mBinding == null) {
            return null;
        }
        return mBinding;
    }

    /**
     * Sets up the model, the current user and the read count. Both bars get max = duration × 1000,
     * for example 245 s gives 245000. Then the bars are reset from the recorded position and the
     * previous/next buttons refreshed.
     */
    public void load(@NonNull final AudioViewModel audioViewModel) {
        if (audioViewModel == null) {
            return;
        }
        isInit = true;
        mModel = audioViewModel;
        userBean = UserService.getInstance().getUserBean();

        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils.formatReadText(mModel.getReadCount()));

        totalDuration = (int) mModel.getDuration() * 1000;//seconds*1000  ms
        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(Color.BLACK);
        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(Color.WHITE);

        loadView();
        setSwitchButton();
        if ("autoPlay".equals(audioViewModel.getFrom())) {
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    "播放列表-自动播放", mModel.getAlbumName(), "正式"
            );
        }
    }

    /**
     * 初始化进度条及进度文字
     */
    public void loadView() {
        // The recorded position is reset to 0 when it is negative or at or past the end. For
        // example, 250000 with a 245000 total becomes 0, and every value becomes 0 when
        // totalDuration is 0.
        recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel());
        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            recordedPosition = 0;
        }
        // The hint bar only displays progress; user input goes through tSbProgress.
        mBinding.tsBhProgressHint.setEnabled(false);
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        // A fresh listener replaces any earlier one each time loadView runs.
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        String numberText = TimeUtils.millsecondsToStr(recordedPosition) + " / "
                + TimeUtils.millsecondsToStr(totalDuration);
        mBinding.tsBhProgressHint.init(13, numberText);
        mBinding.tsBhProgressHint.setText(numberText);
        mBinding.tSbProgress.init(8, numberText);
        mBinding.tSbProgress.setText(numberText);
    }

    /**
     * updateProgressDisplays:更新进度条，及下面的数字. <br/>
     *
     * @param progress
     */
    public void updateProgressDisplays(int progress, Integer secondaryProgress, Integer max) {
        // Max changes only for a non-zero value. The text reads the bar's current max, so for
        // progress 65000 and max 245000 it shows millsecondsToStr(65000), a slash, and
        // millsecondsToStr(245000).
        if (max != null && max != 0) {
            mBinding.tSbProgress.setMax(max);
            mBinding.tsBhProgressHint.setMax(max);
        }
        if (secondaryProgress != null) {
            mBinding.tSbProgress.setSecondaryProgress(secondaryProgress);
        }
        mBinding.tSbProgress.setProgress(progress);
        mBinding.tsBhProgressHint.setProgress(progress);

        String numberText = TimeUtils.millsecondsToStr(progress) + " / "
                + TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());
        mBinding.tSbProgress.setText(numberText);
        mBinding.tsBhProgressHint.setText(numberText);

    }

    public void setSwitchButton() {
        // Both buttons hide when there is neither a previous nor a next item. Otherwise both show,
        // and each is enabled and selected only when its neighbour exists.
        ProjectResourceIdModel preModel = PlayListsManager.getPrePrIdModelDefault(mModel.getProjectModel());
        ProjectResourceIdModel nextModel = PlayListsManager.getNextPrIdModelDefault(mModel.getProjectModel());

        if (preModel == null && nextModel == null) {
            mBinding.acIvPrevious.setVisibility(View.GONE);
            mBinding.acIvNext.setVisibility(View.GONE);

        } else {
            mBinding.acIvPrevious.setVisibility(View.VISIBLE);
            mBinding.acIvNext.setVisibility(View.VISIBLE);
            mBinding.acIvPrevious.setSelected(preModel != null);
            mBinding.acIvNext.setSelected(nextModel != null);
            mBinding.acIvPrevious.setEnabled(preModel != null);
            mBinding.acIvNext.setEnabled(nextModel != null);
        }
    }

    /**
     * True only when a download record exists with status 3; no model or no record gives false.
     */
    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        boolean isDown = false;
        DownloadV3 data = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());

        if (data != null) {
            if (data.getStatus() == 3) {
                isDown = true;
            }
        }
        return isDown;
    }

    /**
     * Only stores the request; it is shown on the next state-4 broadcast, and calls before load()
     * are ignored.
     */
    public void showLastOneWhenOnForeground(ContentShareModel lastOneModel) {
        if (isInit) {
            mShowWhenOnForeground = true;
            mLastOneModel = lastOneModel;
        }
    }

    /**
     * The speed receiver is registered before the speed request is sent so the reply is not
     * missed. Playlist updates come through LocalBroadcastManager, and the other receivers are
     * registered as not exported.
     */
    public void initReceiver() {
        if (mContext != null) {
            ContextCompat.registerReceiver(mContext, mProgressReceiver,
                    new IntentFilter("android.intent.action.audio.progress"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(mContext, mAudioPlayerStateReceiver,
                    new IntentFilter("android.intent.action.audio.statuschange"), ContextCompat.RECEIVER_NOT_EXPORTED);
            DownloadReceiverManager.registerObserver(this);
            ContextCompat.registerReceiver(mContext, mPlayerSpeedReceiver,
                    new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"), ContextCompat.RECEIVER_NOT_EXPORTED);
            mContext.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mGlobalLastPlayedMediaUpdateReceiver, new IntentFilter("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long total, long completed) {
        if (mModel != null && isSameFragment(projectResourceIdModel)) {
            // Rounded percentage capped at 100, with 0 when total is 0. For example, 512 of 2048
            // gives 25%, and completed greater than total gives 100, which shows the downloaded
            // text.
            int progress = total == 0 ? 0 : Math.min(100, (int) Math.round(completed * 100.0 / total));
            mBinding.tvDownload.setText(progress + "%");
            if (progress == 100) {
                mBinding.tvDownload.setText("已下载");
            }
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String playUrl) {
        if (mModel == null
                || !isSameFragment(projectResourceIdModel)) {
            return;
        }
        // Only status 3 updates the label and icon; other statuses leave the current display.
        if (status == 3) {
            mBinding.tvDownload.setText("已下载");
            mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
        }
    }

    /**
     * Read-once flag: returns true a single time after a pause tap, then false until the next one.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * 相对当前进度快进或快退
     *
     * @param millis
     */
    public void seekRelatively(int millis) {
        // Ignored in states 0, 1 and 101. The local estimate is clamped to [0, currentDuration]:
        // 10000 minus 15000 gives 0, and 240000 plus 15000 with a 245000 duration gives 245000.
        // With no progress seen for this media, currentDuration is 0, so the estimate becomes 0.
        if (playerState != 0 && playerState != 1 && playerState != 101) {
            Intent actionIntent = new Intent("android.intent.action.audio.request");
            actionIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
            actionIntent.putExtra("difference", millis);
            mContext.sendBroadcast(actionIntent);
            currentPosition = Math.min(Math.max(0, currentPosition + millis), currentDuration);
            updateProgressDisplays(currentPosition, null, null);
        }
    }

    /**
     * Receivers and the download observer are removed before the isInit check, so a view that
     * never loaded still releases them. Afterwards mContext is null, so this should run once and
     * the view should not be used again.
     */
    public void releaseView() {
        if (mProgressReceiver != null) {
            mContext.unregisterReceiver(mProgressReceiver);
        }
        if (mPlayerSpeedReceiver != null) {
            mContext.unregisterReceiver(mPlayerSpeedReceiver);
        }
        if (mAudioPlayerStateReceiver != null) {
            mContext.unregisterReceiver(mAudioPlayerStateReceiver);
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalLastPlayedMediaUpdateReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        if (!isInit) {
            return;
        }

        if (this.mBinding.tsBhProgressHint != null) {
            this.mBinding.tsBhProgressHint.release();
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
}
