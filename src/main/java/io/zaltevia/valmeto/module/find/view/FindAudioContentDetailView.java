/*
 * A compound audio control panel: it inflates a data-bound layout, shows a pair of progress bars
 * with time labels, and turns taps into commands for AudioService, sent either as broadcasts or on
 * a bind intent. Feedback comes back through the receivers that init registers in the constructor.
 * Progress broadcasts move the bars and drive a loading spinner, status broadcasts set playerState
 * and the play/pause icons, a speed reply sets the rate label, and DownloadListener callbacks
 * update the download label. A host calls setIAudioListener, load with a model and bindStart,
 * which wires the clicks, then releaseView once at the end. Most handlers do nothing until load
 * has supplied mModel.
 */
package io.zaltevia.valmeto.module.find.view;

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
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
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
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.databinding.BaseAudioFindLayoutBinding;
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
 * Implements DownloadReceiverManager.DownloadListener so download progress and status for the
 * shown item reach the download label; it registers itself in initReceiver and unregisters in
 * releaseView.
 */
public class FindAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {
    public static final String TAG = "AudioContentDetailViews";
    private Context mContext;
    /**
     * Position and duration in ms, copied by the progress receiver; seekRelatively moves the bars
     * from these at once instead of waiting for the next broadcast.
     */
    private int currentPosition;
    private int currentDuration;
    private UserBean userBean;
    /**
     * 播放状态
     */
    private int playerState;
    /**
     * Set by load and null until then, which is why the receivers and several click handlers
     * return early on it.
     */
    private AudioViewModel mModel;
    /**
     * 拖动进度条表示符
     */
    private int trackingProgress = -1;
    /**
     * Set by onClickPlay when the tap happens in state 3 and cleared by a status broadcast about
     * another item; getPauseByUser reads and clears it in one call.
     */
    public boolean mPauseByUser = false;
    /**
     * 总进度
     */
    private int totalDuration = 0;
    /**
     * audioFragment 播放界面绑定
     */
    private boolean isBoundConnection;
    /**
     * 点击间隔时间
     */
    private int CLICK_TIME = 500;
    /**
     * 是否初始化
     */
    private boolean isInit = false;
    /**
     * 播放界面databinding
     */
    private BaseAudioFindLayoutBinding mBinding;
    /**
     * Saved resume point from MediaPlayRecorderManager, which loadView resets to 0 when it falls
     * outside [0, totalDuration).
     */
    private int recordedPosition;
    /**
     * 最后一集的分享模型
     */
    private ContentShareModel mLastOneModel;
    /**
     * Set together with mLastOneModel by showLastOneWhenOnForeground and consumed by the next
     * state-4 broadcast that arrives while the app is in the foreground.
     */
    private boolean mShowWhenOnForeground = false;

    private boolean isDownload = false;

    /**
     * Host callbacks for navigation, speed, timer, download, tips and stats; releaseView clears
     * it, and many handlers skip their work while it is null.
     */
    private OnIAudioViewListener mAudioListener;

    /**
     * 资源唯一id
     */
    private long mPlayerFragmentId;
    /**
     * 资源唯一id type
     */
    private int mPlayerProjectType;

    /**
     * Last Played Media Update Receiver
     */
    private BroadcastReceiver mGlobalLastPlayedMediaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored before load, because setSwitchButton reads the model's project ids.
            if (mModel == null) {
                return;
            }
            setSwitchButton();
        }
    };
    /**
     * Seek Bar Progress Receiver
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {
        // Position from the previous progress broadcast; the same value arriving again counts as
        // stalled playback and brings up the loading animation.
        private int lastNotifiedPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            // A broadcast without a project model changes nothing on screen.
            ProjectResourceIdModel projectModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectModel == null) {
                return;
            }
            String unEncodedAudioUrl = extras.getString("unEncodedAudioUrl");

            // A broadcast counts as this view's media only for the same fragment. Two non-null
            // URLs that both start with http must also pass DetailHelper.isSameMediaUrl. A local
            // path or a null URL on either side counts as a match.
            boolean isSameMedia = false;
            boolean isCurrentFragment = isSameFragment(projectModel);
            if (isCurrentFragment) {
                //防止在ResourceId相同不同下载后，FragmentId相同
                if (mModel.getFinalMediaUrl() != null && unEncodedAudioUrl != null) {
                    if (mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                        isSameMedia = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl);
                    } else {
                        isSameMedia = true;
                    }
                } else {
                    isSameMedia = true;
                }
            }

            int currentPosition = 0;
            if (isSameMedia) {
                // While the user drags, trackingProgress is 0 or more and replaces the broadcast
                // position, so the thumb does not jump back under the finger.
                if (trackingProgress < 0)
                    currentPosition = extras.getInt("position", 0);
                else
                    currentPosition = trackingProgress;
                int bufferingPosition = extras.getInt("bufferingPosition", 0);
                int Duration = extras.getInt("duration", 0);
                // Buffering and duration come straight from the broadcast; a duration of 0 keeps
                // the bars' current maximum.
                updateProgressDisplays(currentPosition, bufferingPosition, Duration);
            }

            // With isAb the separate player2 button and its background are switched; otherwise the
            // inline acIvPlay button is. Both follow the same rules.
            if (isAb) {
                if (isSameMedia) {
                    // Example: positions 40000 and 40000 in a row show the spinner; a following
                    // 41000 hides it and shows the start or play_circle icon.
                    if (lastNotifiedPosition == currentPosition) {
                        mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                        mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                        mBinding.acIvPlayer2.setVisibility(View.GONE);
                    } else {
                        mBinding.acIvLoading2.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                        mBinding.clPlayer2Bg.setVisibility(View.GONE);
                        mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                        mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                    }
                    lastNotifiedPosition = currentPosition;
                } else {
                    // A broadcast about other media, or about this fragment with a different URL,
                    // hides the spinner and shows the stop or pause_circle icon.
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                }
            } else {
                if (isSameMedia) {
                    if (lastNotifiedPosition == currentPosition) {
                        mBinding.acIvLoading.setVisibility(View.VISIBLE);
                        AnimationDrawable drawable = (AnimationDrawable) mBinding.acIvLoading.getDrawable();
                        drawable.start();
                        mBinding.acIvPlay.setVisibility(View.GONE);
                    } else {
                        mBinding.acIvLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                        mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                        mBinding.acIvPlay.setVisibility(View.VISIBLE);
                    }
                    lastNotifiedPosition = currentPosition;
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
            }
            // Stores the position shown (the drag position, a broadcast position, or 0 for other
            // media) and totalDuration from load, not the broadcast duration; seekRelatively
            // clamps against the latter.
            FindAudioContentDetailView.this.currentPosition = currentPosition;
            FindAudioContentDetailView.this.currentDuration = totalDuration;
        }
    };

    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // A missing state extra reads as 0; the actual handling lives in
            // onAudioPlayerStateListener.
            int AudioPlayerState = intent.getIntExtra("state", 0);
            String unEncodedAudioUrl = intent.getStringExtra("unEncodedAudioUrl");
            onAudioPlayerStateListener(projectResourceIdModel, AudioPlayerState, unEncodedAudioUrl);
        }
    };
    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing speed extra reads as 1. Exactly 1 shows the 倍速 label and any other value
            // its number with an x, so 1.5 gives 1.5x.
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1);
            if (speed == 1) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(speed + "x");
            }
        }
    };
    /**
     * audioFragment 绑定服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once bound, the service is asked to re-send its state so the icons and playerState
            // catch up at once.
            isBoundConnection = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBoundConnection = false;
        }
    };

    /**
     * Read from ABTestManager in bindStart. It must be set before initClick, which uses it to show
     * either the inline play button or the clPlayer2 block.
     */
    private boolean isAb = false;//是否同播放按钮分离

    /**
     * Every constructor stores the context and runs init, so the receivers are live as soon as the
     * view exists and releaseView must balance them.
     */
    public FindAudioContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }


    public FindAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FindAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // With this view as root, inflate attaches the layout and returns this view. The tag is
        // set on it so DataBindingUtil.bind can match it to the generated binding class.
        View view = ViewGroup.inflate(mContext, R.layout.base_audio_find_layout, this);
        view.setTag("layout/base_audio_find_layout_0");
        mBinding = DataBindingUtil.bind(view);
        // Receivers are registered only after mBinding exists: the speed receiver writes to it
        // without any model check, and initReceiver asks for the speed right away.
        initReceiver();
    }

    /**
     * 初始化点击控件
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        // RxView.visibility returns a Consumer whose accept is declared to throw, hence the try;
        // true shows the view and false hides it.
        try {
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //next
        mBinding.acIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a listener. The next item comes from the play list in sort
                // order; null means the current item is the last, so a toast is shown instead.
                if (mAudioListener != null) {
                    ProjectResourceIdModel nextPrIdModelBySort = PlayListsManager.getNextPrIdModelBySort
                            (mModel.getProjectModel());
                    if (nextPrIdModelBySort == null) {
                        ShowToast.Short(mContext, "已经是最后一首了");
                    } else {
                        mAudioListener.onSetNextAudio(nextPrIdModelBySort);
                    }
                }
            }
        });
        //pre
        mBinding.acIvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as next, with the previous item in sort order; null shows a toast.
                if (mAudioListener != null) {
                    ProjectResourceIdModel prePrIdModelBySort = PlayListsManager.getPrePrIdModelBySort
                            (mModel.getProjectModel());
                    if (prePrIdModelBySort == null) {
                        ShowToast.Short(mContext, "没有上一首了");
                    } else {
                        mAudioListener.onSetPreviousAudio(prePrIdModelBySort);
                    }
                }
            }
        });
        //backwards
        mBinding.acIvPlayerRew15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                // Jumps back 15000 ms; seekRelatively ignores it in states 0, 1 and 101.
                FindAudioContentDetailView.this.seekRelatively(-15 * 1000);
            }
        });
        //forwards
        mBinding.acIvPlayerFf15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }
                // Jumps forward 15000 ms, under the same state rule as rewind.
                FindAudioContentDetailView.this.seekRelatively(15 * 1000);
            }
        });
        //play or pause
        mBinding.acIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both play buttons share onClickPlay; isAb decides which one is visible.
                onClickPlay();
            }
        });
        mBinding.acIvPlayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        //rate
        mBinding.layoutPlayerSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerSpeed();
                }
            }
        });
        //Audio List
        mBinding.llAudioList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetOpenPlayList();
                }
            }
        });
        //time
        mBinding.layoutTimePowerOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetFixedTime();
                }
            }
        });
        //Download
        mBinding.layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download taps are ignored before load; the listener decides what the request
                // does.
                if (mModel == null) return;

                if (mAudioListener != null) {
                    mAudioListener.onSetDownload(true);
                }
            }
        });

    }


    /**
     * 判断是否是同一个 fragment
     */
    private boolean isSameFragment(ProjectResourceIdModel projectModel) {
        // Two items match when DetailHelper finds their resourceId, fragmentId and projectType the
        // same. mModel must be loaded, and every caller checks that first.
        return DetailHelper.isSameFragment(projectModel.resourceId, mModel.getProjectModel().resourceId,
                projectModel.fragmentId, mModel.getProjectModel().fragmentId,
                projectModel.projectType, mModel.getProjectModel().projectType);
    }

    /**
     * Sends a play-start event only while the model's auto-play flag is set.
     * onAudioPlayerStateListener calls play(), which calls this, before it clears that flag.
     */
    private void SensorDataControlPlayStartEvent() {
        if (mModel != null && mModel.isAutoPlay()) {
            String from = mModel.getFrom();
            if (!TextUtils.isEmpty(from)) {
                // Known source codes map to fixed labels, and the default case also matches the
                // simple class names of the play history fragment and the download activity. Any
                // other value is passed on unchanged, and null or empty becomes an empty string.
                switch (from) {
                    case "FROM_FLOAT_VIEW":
                        from = "悬浮控件";
                        break;
                    case "FROM_ALBUM_DETAIL":
                        from = "列表:课程页";
                        break;
                    case "FROM_FEIFAN_SPEAKER_DETAIL":
                    case "FROM_FEIFAN_ALBUM_DETAIL":
                        from = "立即听书:非凡";
                        break;
                    case "FROM_ALBUM_FREE_NOW":
                        from = "限时:学院";
                        break;
                    default:
                        if (TextUtils.equals(PlayHistoryFragment.class.getSimpleName(), from)) {
                            from = "播放历史";
                            break;
                        }
                        if (TextUtils.equals(AlbumDownloadMainActivity.class.getSimpleName(), from)) {
                            from = "下载";
                            break;
                        }
                }
            } else {
                from = "";
            }
            // When the shared state receiver reports state 3, PointHelper.perFormBeforeMediaEnd
            // runs before the new start is reported.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            if (mAudioListener != null) {
                // An albumId of 0 is sent as null rather than as a string.
                SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(),
                        "音频", mModel.getTitle(),
                        mAudioListener.getPlayControlId(), mAudioListener.getOneClass(),
                        mModel.getSecondClassifyName(), mModel.getProjectModel().albumId == 0 ? null : StringUtil
                                .makeSafe(mModel.getProjectModel().albumId),
                        from, null, "正式");
            }
        }
    }

    /**
     * 判断是否缓存
     */
    public boolean checkIsDownload() {
        // Counts as downloaded only when a record for the current user and item exists and has
        // status 3.
        if (mModel == null) {
            return false;
        }
        DownloadV3PermissionHelper downloadV3PermissionHelper = DownloadV3PermissionHelper.getInstance();
        DownloadV3 dataByResourceId = downloadV3PermissionHelper.getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        return dataByResourceId != null && dataByResourceId.getStatus() == 3;
    }


    /**
     * 添加缓存
     */
    public void addToCache(long programId) {
        // Nothing is queued before load.
        if (mModel == null) {
            return;
        }

        // 保护性检测，看SDCard是否存在
        if (!StorageUtils.externalMemoryAvailable()) {
            if (mAudioListener != null) {
                // Without external storage the listener only gets a tip string, and no download
                // starts.
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        }
        // Network type 2 with the ALLOW_4G_DOWNLOAD_AUDIO setting off asks first. The dialog is
        // asynchronous, so the code after this branch runs before the user answers.
        if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {

            DialogUtils.showConfirmDialog(mContext, getContext().getString(R.string.download_mobile_data_alert), "确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // Confirming saves the setting, so later downloads on the same network type
                    // skip the dialog.
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                    judgeDownload(programId);
                    UBT.netDownloadTipsOKClick();
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // Cancel only logs, and no download is started.
                    UBT.netDownloadTipsCancelClick();
                    dialog.dismiss();
                }
            });

        } else {
            judgeDownload(programId);
        }
        //试听章节统计
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    /**
     * 判断添加缓存
     *
     * @param programId
     */
    private void judgeDownload(long programId) {
        // A record with status 0 or -1 is resumed through DownloadManager using its stored ids.
        // Every other case, including no record at all, asks the listener to create the download.
        DownloadV3PermissionHelper downloadV3PermissionHelper = DownloadV3PermissionHelper.getInstance();
        DownloadV3 downloadV3 = downloadV3PermissionHelper.getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
            DownloadManager.getInstance().startDownload(mContext, downloadV3.getResourceId(),
                    downloadV3.getClassifyId(), downloadV3.getProjectType());
        } else {
            // Without a listener nothing is created and no stat is sent.
            if (mAudioListener == null) return;

            mAudioListener.onCreateDownload();
            // The tip appears 300 ms later and reads the record fetched before onCreateDownload:
            // no record shows 已加入任务列表, status 3 shows 已下载, any other status 下载中. The runnable
            // checks the listener again, since it can be cleared in the meantime.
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
                            mAudioListener.onSetTipCall("下载中");
                        }
                    } else {
                        mAudioListener.onSetTipCall("已加入任务列表");
                    }
                }
            }, 300);

            // The program stat is sent only for items that belong to an album, meaning albumId is
            // not 0.
            if (mModel.getProjectModel().albumId != 0) {
                //课程统计
                UBT.programInfoDownloadClick(programId);
            }
        }
    }

    /**
     * Turns a status broadcast into this view's playerState, triggers any pending auto-play, tells
     * the listener, and restyles the play button for the resulting state.
     */
    private void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel,
                                            int AudioPlayerState, String unEncodedAudioUrl) {
        if (mModel == null) {
            return;
        }
        // Here a null URL on either side leaves isCurrentMediaUrl false. Two non-null URLs match
        // unless both start with http and DetailHelper finds them different.
        boolean isCurrentMediaUrl = false;
        boolean isCurrentFragment = isSameFragment(projectResourceIdModel);
        if (isCurrentFragment) {
            //防止在ResourceId相同不同下载后，FragmentId相同
            if (mModel.getFinalMediaUrl() != null && unEncodedAudioUrl != null) {
                if (mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                    isCurrentMediaUrl = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl);
                } else {
                    isCurrentMediaUrl = true;
                }
            }
        } else {
            mPauseByUser = false;//防止不是同一个资源，用户点击暂停，在onResume时不需要播放。
        }
        // A broadcast about other media becomes state 0 for this view. For example, another item
        // playing in state 3 gives this view the idle icon, and its next tap sends START.
        playerState = isCurrentMediaUrl ? AudioPlayerState : 0;
        // The ids of whatever item the broadcast was about are kept, even when it is not this one;
        // trackPlayAudioUbt compares them with the model.
        mPlayerFragmentId = projectResourceIdModel.fragmentId;
        mPlayerProjectType = projectResourceIdModel.projectType;

        // Auto-play fires at most once per flag. play() runs only when the state is neither 3 nor
        // 1, and the flag is cleared after every broadcast either way.
        if (mModel.isAutoPlay() && playerState != 3
                && playerState != 1) {
            play();
        }
        mModel.setAutoPlay(false);
        if (mAudioListener != null) {
            mAudioListener.notifyPlayState(playerState);
        }

        switch (playerState) {
            case 3:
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
                // Publishes this item's file size and ids to MediaPlayerStateReceiver, the same
                // statics that play() sets.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(isSameFragment(projectResourceIdModel) ? mModel.getMediaFilesSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel()
                        .fragmentId, mModel.getProjectModel().projectType);
                break;
            case 1:
                if (isAb) {
                    mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                    mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                    mBinding.acIvPlayer2.setVisibility(View.GONE);
                } else {
                    mBinding.acIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                    mBinding.acIvPlay.setVisibility(View.GONE);
                }
                break;
            // State 4 shows the queued share prompt once, only if one was queued and the app is in
            // the foreground, then continues into the styling used for states 0, 2, 101 and 102.
            case 4:
                if (mAudioListener != null && mShowWhenOnForeground && ActivityUtil.isAppOnForeground(mContext)) {
                    mAudioListener.onSetContentShare(mLastOneModel);
                    mShowWhenOnForeground = false;
                }
                if (isAb) {
                    // Makes the button container visible before the shared styling below sets its
                    // icon.
                    mBinding.clPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
                // 继续显示暂停样式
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
            // Any other state value leaves the icons as they are.
            default:
                break;
        }
    }

    /**
     * If already bound, only asks for a state refresh; otherwise binds AudioService with
     * BIND_AUTO_CREATE through the application context. It then reads isAb and wires the clicks,
     * so buttons do nothing before this call.
     */
    public void bindStart() {
        if (isBoundConnection) {
            syncWithService();
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        isAb = ABTestManager.getInstance().isIndependentPlayButton();
        initClick();
    }

    private void syncWithService() {
        if (mContext == null) return;
        // Asks AudioService to re-send its state; what this view shows changes only when status
        // and progress broadcasts arrive.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(intent);
    }

    /**
     * Read-once flag: it returns true at most once per user pause and clears it, so a second call
     * returns false.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * -100 marks a view that is not loaded; afterwards it returns the latest state, or 0 before
     * any status broadcast.
     */
    public int getPlayerState() {
        return isInit ? playerState : -100;
    }

    /**
     * Installs the model, sizes both bars, restores the saved position, refreshes the previous and
     * next buttons, and for an autoPlay source sends a play-start event.
     */
    public void load(@NonNull AudioViewModel model) {
        if (model == null) return;

        isInit = true;
        mModel = model;
        userBean = UserService.getInstance().getUserBean();
        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils
                .formatReadText(mModel.getReadCount()));
        // Scales the model duration by 1000 into the millisecond units the bars use, so 125
        // becomes 125000; the cast to int happens before the multiplication.
        totalDuration = (int) mModel.getDuration() * 1000;
        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(Color.BLACK);
        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(Color.WHITE);
        loadView();
        setSwitchButton();
        String from = mModel.getFrom();
        // This path calls mAudioListener without a null check, so setIAudioListener must come
        // before load when the source is autoPlay.
        if ("autoPlay".equals(from)) {
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel
                            .getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(),
                    mModel.getSecondClassifyName(), mModel.getProjectModel().albumId == 0 ? null : StringUtil
                            .makeSafe(mModel.getProjectModel().albumId),
                    "播放列表-自动播放", null, "正式");
        }
    }

    /**
     * Needs mModel and totalDuration from load, and attaches a new SeekBarChangeListener on every
     * call.
     */
    public void loadView() {
        recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel());
        // A saved point outside [0, totalDuration) restarts at 0: with a total of 125000, a saved
        // 125000 or -1 both become 0.
        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            recordedPosition = 0;
        }
        // The hint bar only displays progress; touch goes to tSbProgress, whose listener handles
        // dragging.
        mBinding.tsBhProgressHint.setEnabled(false);
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        String progressDisplays = TimeUtils.millsecondsToStr(recordedPosition) + " / " +
                TimeUtils.millsecondsToStr(totalDuration);
        mBinding.tsBhProgressHint.init(13, progressDisplays);
        mBinding.tsBhProgressHint.setText(progressDisplays);
        mBinding.tSbProgress.init(8, progressDisplays);
        mBinding.tSbProgress.setText(progressDisplays);
    }

    /**
     * 开始或者暂停
     */
    public void onClickPlay() {
        // Before load the tap is ignored.
        if (mModel == null) return;

        // Blocks only one case: a logged-in user without listen permission whose copy is
        // downloaded while the device is offline. Every other combination goes on to play().
        if (UserService.getInstance().isLoggedIn()
                && !UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType, mModel.isMemberOnly(), !mModel.isFreeTrail())
                && checkIsDownload()
                && !NetWorkUtils.isNetConnect(mContext)) {
            ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
            return;
        }

        // A tap in state 3 is recorded as a user pause; a tap in any other state clears the flag.
        mPauseByUser = playerState == 3;
        play();
        // playerState still holds the state from before the tap, since it changes only when a
        // status broadcast arrives, so the stats describe what the tap did.
        trackPlayAudioUbt();//统计放在这里
    }

    /**
     * Builds and sends the command that fits the current playerState, after refreshing the
     * buttons, uploading a play record and setting the shared media statics. Needs mModel to be
     * loaded.
     */
    public void play() {
        //首次点击播放创建播放列表
        if (playerState == 0 && mAudioListener != null) {
            mAudioListener.onCreatePlayList();
        }
        setSwitchButton();
        // A missing user or token is sent as an empty string.
        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext,
                userBean != null && userBean.getToken() != null ? userBean.getToken() : "",
                true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        // Sets the shared static media type, size and ids on MediaPlayerStateReceiver before any
        // command is sent.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel()
                .fragmentId, mModel.getProjectModel().projectType);
        SensorDataControlPlayStartEvent();

        if (mAudioListener != null) {
            // checkNetWork gets true unless the state is 3; a false result, or no listener, sends
            // nothing.
            if (mAudioListener.checkNetWork(playerState != 3)) {
                // Before the service is bound, the command rides on the bind intent through the
                // application context. Once bound, it goes out as a broadcast on the audio request
                // action with the same extras.
                if (!isBoundConnection) {
                    Context context = BaseLibApplication.getApplication();
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context,
                            AudioService.class);
                    fillPlayerActionIntent(builder);
                    builder.putOneClass(mAudioListener.getOneClass());
                    builder.putTwoClass(mModel.getSecondClassifyName());
                    builder.putParentClassifyName(mModel.getParentClassifyName());
                    context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                    fillPlayerActionIntent(builder);
                    builder.putOneClass(mAudioListener.getOneClass());
                    builder.putTwoClass(mModel.getSecondClassifyName());
                    builder.putParentClassifyName(mModel.getParentClassifyName());
                    mContext.sendBroadcast(builder.createIntent());
                }
            }
        }
    }

    /**
     * 播放信息
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {
        // Picks the command from playerState. States 0, 4 and 101 start from the recorded position
        // with URL, name, cover, trial flag and duration; 2 and 102 resume; any other state, such
        // as 3 or 1, pauses.
        builder.putProjectResourceIdModel(mModel.getProjectModel());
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
                        .putDuration(mModel.getDuration());
                // The second audioStatusClick argument is true only for a start.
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
     * Unregisters everything init registered, so it must run once per constructed view; Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered.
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
        DownloadReceiverManager.unregisterObserver(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalLastPlayedMediaUpdateReceiver);
        // Before load only the receivers are removed; after load the hint bar is released, the
        // binding is unbound, and the listener and context are dropped.
        if (!isInit) return;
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

    /**
     * The three context receivers are registered as not exported, so only broadcasts from this app
     * reach them; the last-played update goes through LocalBroadcastManager.
     */
    public void initReceiver() {
        if (mContext != null) {
            ContextCompat.registerReceiver(mContext, mProgressReceiver, new IntentFilter("android.intent.action.audio.progress"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            //广播监听
            ContextCompat.registerReceiver(mContext, mAudioPlayerStateReceiver, new IntentFilter("android.intent.action.audio.statuschange"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            DownloadReceiverManager.registerObserver(this);
            ContextCompat.registerReceiver(mContext, mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            // Asks for the current speed, so the rate label is filled without waiting for a
            // change.
            mContext.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mGlobalLastPlayedMediaUpdateReceiver, new IntentFilter("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
        }
    }


    /**
     * Updates the download label with a whole-number percentage for the shown fragment.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel key, long totalSize, long downloadedSize) {
        if (mModel == null) return;

        // Callbacks arrive for any item; only the current fragment changes the label.
        if (!isSameFragment(key)) return;
        //避免除0异常
        int percent = (totalSize == 0 ? 0 : Math.min(100, (int) java.lang.Math.round(downloadedSize * 100.0 / totalSize)));
        // Example: 512 of 1024 bytes shows 50%. Because of rounding and the cap at 100, 1023 of
        // 1024 already reads 100 and switches to 已下载.
        mBinding.tvDownload.setText(percent + "%");
        if (percent == 100) {
            mBinding.tvDownload.setText("已下载");
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel key, int status, String text) {
        if (mModel == null) return;
        // Only status 3 for this fragment changes the label and icon; other statuses leave them as
        // they were.
        if (isSameFragment(key) && status == 3) {
            mBinding.tvDownload.setText("已下载");
            mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
        }
    }


    /**
     * 快进与快退
     *
     * @param difference 相差的ms数(负值即为快退)
     */
    public void seekRelatively(int difference) {
        if (playerState == 0 || playerState == 1 || playerState == 101) {
            //并未处于播放状态不进行后退或者快进
            return;
        }
        // Sends a relative seek to the service, then moves the bars locally at once.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
        intent.putExtra("difference", difference);
        mContext.sendBroadcast(intent);
        // Clamped to [0, currentDuration], so 10000 with -15000 becomes 0. currentDuration is
        // copied only by the progress receiver and stays 0 until its first broadcast, which clamps
        // any estimate to 0.
        currentPosition = Math.min(Math.max(0, this.currentPosition + difference), this.currentDuration);
        // Null buffering and duration keep the bar's secondary progress and maximum.
        updateProgressDisplays(currentPosition, null, null);
    }

    /**
     * A null or zero duration keeps the current maximum, and the label always uses the bar's
     * maximum. For example, 65000 on a 125000 bar shows millsecondsToStr(65000), then " / ", then
     * millsecondsToStr(125000).
     */
    public void updateProgressDisplays(int currentPosition, Integer secondaryProgress, Integer totalDuration) {
        if (totalDuration != null && totalDuration != 0) {
            mBinding.tSbProgress.setMax(totalDuration);
            mBinding.tsBhProgressHint.setMax(totalDuration);
        }
        if (secondaryProgress != null) mBinding.tSbProgress.setSecondaryProgress(secondaryProgress);
        mBinding.tSbProgress.setProgress(currentPosition);
        mBinding.tsBhProgressHint.setProgress(currentPosition);
        String progressDisplays = TimeUtils.millsecondsToStr(currentPosition) + " / " +
                TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());
        mBinding.tSbProgress.setText(progressDisplays);
        mBinding.tsBhProgressHint.setText(progressDisplays);
    }


    /**
     * Handles dragging of tSbProgress. It keeps trackingProgress for the progress receiver and
     * flips the hint bar's direction; on release it saves the position and sends the seek and
     * stats.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Drag start in whole seconds, so 65400 ms gives 65.
         */
        private int startTime = 0;

        private SeekBarChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A move of more than 5 against trackingProgress flips the hint's direction. With
            // trackingProgress at -1, any progress above 4 counts as forward.
            if (progress - trackingProgress > 5) {
                mBinding.tsBhProgressHint.switchToForward();
            } else if (trackingProgress - progress > 5) {
                mBinding.tsBhProgressHint.switchToBackward();
            }
            // User moves keep trackingProgress current; a change not made by the user ends an
            // active override by setting it back to -1.
            if (fromUser)
                trackingProgress = progress;
            else {
                if (trackingProgress >= 0)
                    trackingProgress = -1;
            }
            // At the maximum, both bars and the label are set one below it, so a 125000 bar shows
            // 124999.
            if (progress == seekBar.getMax()) {
                progress--;
            }
            updateProgressDisplays(progress, null, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starts the override at the current thumb position, so progress broadcasts stop
            // moving the thumb.
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(View.VISIBLE);
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Ends the override first, so the next progress broadcast moves the bar again.
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(View.INVISIBLE);
            // The drop position is saved even when no seek is sent, and a later START reads it
            // back as its start position.
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(),
                    mModel.getProjectModel());

            //未创建MediaPlayer的状态下不发送拖动请求
            if (playerState != 0 && playerState != 101 && mContext != null) {
                AudioServiceMultiIntent intent = new AudioServiceMultiIntent
                        .Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK)
                        .putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress())
                        .createIntent();
                mContext.sendBroadcast(intent);
            }
            //获取卡片ID
            String cardId = null;
            if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
                cardId = StringUtil.makeSafe(mModel.getProjectModel().resourceId);
            }

            // The previous start values are read before saveStartTimeAndSysTime overwrites them
            // with the drop point in seconds and the current system time.
            Context context = BaseLibApplication.getApplication().getApplicationContext();
            long lastMediaDuration = 0;
            long startPlayTime = 0;
            if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
                lastMediaDuration = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().resourceId));
                startPlayTime = PointHelper.getStartTime(context, StringUtil.makeSafe(mModel.getProjectModel().resourceId));
            }

            PointHelper.saveStartTimeAndSysTime(mContext, cardId, seekBar.getProgress() / 1000,
                    TimeUtils.getSystemTime(mContext));

            if (playerState != 3) {
                //只有播放的时候需要统计
                return;
            }

            // Reports the drag with the previous start values, the drag start second, and whether
            // the item is fully downloaded.
            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pat"),
                    mAudioListener.getPlayControlStartType(), "拖动", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(),
                    mModel.getSecondClassifyName(), mModel.getProjectModel().albumId > 0 ?
                            StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe
                            (startPlayTime),
                    StringUtil.makeSafe(startTime), DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(),
                            mModel.getProjectModel().projectType, mModel.getProjectModel().fragmentId, mModel.getProjectModel()
                                    .resourceId), StringUtil.makeSafe(lastMediaDuration), StringUtil.makeSafe(TimeUtils.getSystemTime
                            (mContext)), "正式");
        }
    }


    public void setIAudioListener(OnIAudioViewListener AudioListener) {
        mAudioListener = AudioListener;
    }

    /**
     * 底部切换按钮的设置
     */
    public void setSwitchButton() {
        //toggle play next audio
        ProjectResourceIdModel preProjectModel =
                PlayListsManager.getPrePrIdModelDefault(mModel.getProjectModel());
        // These are the Default neighbours, while the click handlers look up the BySort ones.
        ProjectResourceIdModel nextProjectModel =
                PlayListsManager.getNextPrIdModelDefault(mModel.getProjectModel());
        // With no neighbour at all both buttons are hidden. Otherwise both stay visible, and each
        // is selected and enabled only when its neighbour exists, so at the first item Previous
        // shows but is disabled.
        if (preProjectModel == null && nextProjectModel == null) {
            mBinding.acIvPrevious.setVisibility(GONE);
            mBinding.acIvNext.setVisibility(GONE);
        } else {
            mBinding.acIvPrevious.setVisibility(VISIBLE);
            mBinding.acIvNext.setVisibility(VISIBLE);
            mBinding.acIvPrevious.setSelected(preProjectModel != null);
            mBinding.acIvNext.setSelected(nextProjectModel != null);
            mBinding.acIvPrevious.setEnabled(preProjectModel != null);
            mBinding.acIvNext.setEnabled(nextProjectModel != null);
        }
    }

    /**
     * Ignored before load; the queued model is shown by the next state-4 broadcast.
     */
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        if (isInit) {
            mShowWhenOnForeground = true;
            mLastOneModel = model;
        }
    }

    /**
     * Null until load.
     */
    public BaseAudioFindLayoutBinding getView() {
        return isInit && mBinding != null ? mBinding : null;
    }

    public void stopAudio() {
        // STOP always goes out as a broadcast, whether or not the service is bound; it needs
        // mContext, which releaseView can clear.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(intent);
    }

    public boolean IsDownLoad() {
        return isDownload;
    }

    private void trackPlayAudioUbt() {
        // sameFragment compares the ids kept from the last status broadcast with the model, not
        // the media URL.
        boolean sameFragment = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId,
                mPlayerProjectType, mModel.getProjectModel().projectType);
        ProjectResourceIdModel projectModel = mModel.getProjectModel();

        if (projectModel != null) {
            // State 3 before the tap means the tap paused, so a pause event is saved; any other
            // state saves a play event.
            if (playerState == 3) {
                CustomEventSender.savePauseclickEvent("3", String.valueOf(projectModel.bookId),
                        String.valueOf(projectModel.fragmentId), String.valueOf(projectModel.programId),
                        String.valueOf(projectModel.albumId), "3", projectModel.resourceId);
            } else {
                CustomEventSender.savePlayclickEvent("3", String.valueOf(projectModel.bookId),
                        String.valueOf(projectModel.fragmentId), String.valueOf(projectModel.programId),
                        String.valueOf(projectModel.albumId), "3", projectModel.resourceId);
            }
        }

        // The end event needs the last broadcast item to be this fragment and state 3. Otherwise a
        // start event is sent, after closing any media the shared receiver reports in state 3.
        if (sameFragment && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel
                            .getTitle(), mAudioListener.getPlayControlId(), mAudioListener.getOneClass(),
                    mModel.getSecondClassifyName(), mModel.getProjectModel().albumId == 0 ? null : StringUtil
                            .makeSafe(mModel.getProjectModel().albumId),
                    "详情页-控件", "正式");
        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }

            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(),
                    "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(),
                    mModel.getSecondClassifyName(), mModel.getProjectModel().albumId == 0 ? null : StringUtil
                            .makeSafe(mModel.getProjectModel().albumId),
                    "详情页-控件", null, "正式");
        }
    }
}
