/*
 * Shows a player panel for one audio item and, for the FEIFAN project type, a purchase or
 * free-trial banner. Playback is driven only through broadcasts to AudioService, or by binding to
 * it. Broadcast receivers registered at construction feed progress, player state and speed back
 * into the view, and DownloadReceiverManager delivers download events. Progress, state and
 * download events are matched to the loaded model through isSameFragment. Most methods need load
 * to have set the model first, bindStart picks the button layout and wires the clicks, and
 * releaseView must run last to unregister everything. playerState, currentPosition and
 * trackingProgress are shared by the receivers, the seek bar listener and the click handlers,
 * while MediaPlayRecorder holds the position that seeking writes and START reads.
 */
package io.zaltevia.valmeto.module.feifan.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.databinding.BaseAudioFeifanLayoutBinding;
import io.zaltevia.valmeto.fragment.FeiFanBookBuySelectFragment;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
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
 * Implements DownloadListener so that downloadProgressUpdated and downloadStatusChanged receive
 * events once init has registered the view with DownloadReceiverManager; releaseView removes it
 * again.
 */
public class FeiFanAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {
    public static final String TAG = "AudioContentDetailViews";
    private BaseAudioFeifanLayoutBinding mBinding;
    private AudioViewModel mModel;
    /**
     * Last state taken from a status broadcast, after onAudioPlayerStateListener has forced it to
     * 0 for another fragment or media URL; fillPlayerActionIntent maps it to START, RESUME or
     * PAUSE.
     */
    private int playerState;
    /**
     * In milliseconds; set from each progress broadcast and moved locally by seekRelatively so the
     * bar reacts before the next broadcast arrives.
     */
    private int currentPosition;// 当前播放位置
    /**
     * Set to totalDuration only when a progress broadcast arrives; until then it is 0, and
     * seekRelatively clamps its local estimate to 0.
     */
    private int currentDuration;// 当前播放时长
    private int recordedPosition;
    private UserBean userBean;
    private Context mContext;
    /**
     * Fragment id and project type of whatever the service last reported, which need not be the
     * loaded model; onClickPlay compares them with the model to decide whether the click continues
     * the same item.
     */
    private long mPlayerFragmentId;
    private int mPlayerProjectType;
    /**
     * Set by load; getPlayerState, getView and showLastOneWhenOnForeground treat the view as empty
     * until then, and releaseView skips its binding cleanup without it.
     */
    private boolean isInit = false;
    /**
     * True while the trial-finished mask is shown; progress from the service and from the seek bar
     * is then not drawn, so the reset position of 0 stays visible. play and a state-0 broadcast
     * clear it.
     */
    private boolean isShowMask = false;
    private OnIAudioViewListener mAudioListener;
    /**
     * Read in bindStart; when true, the second button set (clPlayer2, acIvPlayer2, acIvLoading2)
     * shows the state instead of acIvPlay and acIvLoading.
     */
    private boolean isAb;
    /**
     * Refreshes the free-trial countdown; load and releaseView cancel it so that it does not keep
     * running for a model that has been replaced.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set and cleared only by serviceConnection; play and bindStart bind the service while it is
     * false and only broadcast to it once it is true.
     */
    private boolean isBoundConnection;
    /**
     * Model duration in milliseconds, set in load; 0 leaves the seek bar maxima unchanged in
     * updateProgressDisplays and makes loadView reset every recorded position to 0.
     */
    private int totalDuration = 0;
    /**
     * Set by onClickPlay when the click happens in state 3, and cleared when another fragment
     * reports its state; getPauseByUser reads it once.
     */
    public boolean mPauseByUser = false;

    public FeiFanAudioContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FeiFanAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FeiFanAudioContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Reports a control-start analytics event only for auto-play, first mapping the model's origin
     * string to a display label. Unknown origins pass through unchanged, and an empty origin
     * becomes an empty string. onAudioPlayerStateListener calls play before it clears the
     * auto-play flag, so that call is the one that reaches this report.
     */
    private void SensorDataControlPlayStartEvent() {
        if (mModel == null || mModel.isAutoPlay() == false) {
            return;
        }
        String triggerFrom = mModel.getFrom();
        if (!TextUtils.isEmpty(triggerFrom)) {
            switch (triggerFrom) {
                case "FROM_ALBUM_DETAIL":
                    triggerFrom = "列表:课程页";
                    break;
                case "FROM_ALBUM_FREE_NOW":
                    triggerFrom = "限时:学院";
                    break;
                case "FROM_FEIFAN_ALBUM_DETAIL":
                case "FROM_FEIFAN_SPEAKER_DETAIL":
                    triggerFrom = "立即听书:非凡";
                    break;
                case "FROM_FLOAT_VIEW":
                    triggerFrom = "悬浮控件";
                    break;
                case "FROM_PAGE_CREATE_COLLECTION":
                    triggerFrom = "自建书单";
                    break;
                case "FROM_PAGE_MY_LIKE_COLLECTION":
                    triggerFrom = "默认书单";
                    break;
                case "FROM_BOOK_LIST":
                    triggerFrom = "平台书单";
                    break;
                default:
                    if (TextUtils.equals(PlayHistoryFragment.class.getSimpleName(), triggerFrom)) {
                        triggerFrom = "播放历史";
                    } else if (TextUtils.equals(AlbumDownloadMainActivity.class.getSimpleName(), triggerFrom)) {
                        triggerFrom = "下载";
                    }
                    break;

            }
        } else {
            triggerFrom = "";
        }
        // When the shared player state is 3, PointHelper.perFormBeforeMediaEnd runs first so the
        // previous item's end point is recorded before the new start is sent; onClickPlay does the
        // same.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }
        if (null != mAudioListener) {
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(),
                    "音频",
                    mModel.getTitle(),
                    mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(),
                    null,
                    mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId),
                    triggerFrom,
                    null);
        }
    }

    private void checkView() {
        if (!isInit && mBinding == null) {
        }
    }

    /**
     * Chooses the service action from playerState. States 0, 4 and 101 build a full START with the
     * URL, names, covers and the position saved in MediaPlayRecorder; 2 and 102 send RESUME; every
     * other state, including 1 and 3, sends PAUSE. The project model is attached in all cases so
     * the command names its fragment.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {
        builder.putProjectResourceIdModel(mModel.getProjectModel());
        switch (playerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mModel.getFinalMediaUrl())
                        .putAudioName(mModel.getBookName())
                        .putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(mModel.getProjectModel()))
                        .putCoverUrl(!TextUtils.isEmpty(mModel.getTitleImageUrl()) ? mModel.getTitleImageUrl() : mModel.getBookCoverUrl())
                        .putBookCoverUrl(!TextUtils.isEmpty(mModel.getTitleImageUrl()) ? mModel.getTitleImageUrl() : mModel.getBookCoverUrl())
                        .putTrial(mModel.isFreeTrail())
                        .putDuration(mModel.isFreeTrail() ? mTrialTime : mModel.getDuration());
                // The second flag is true only for a START; the first is true when the item has no
                // album.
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
     * Inflates the layout with this view as its parent. The tag follows the form data binding uses
     * to choose the binding class for a root view, which DataBindingUtil.bind relies on here.
     * Receivers are registered at construction time, so releaseView has to run to remove them.
     */
    private void init() {
        View view = ViewGroup.inflate(mContext, R.layout.base_audio_feifan_layout, this);
        view.setTag("layout/base_audio_feifan_layout_0");
        mBinding = DataBindingUtil.bind(view);
        initReceiver();
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        try {
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置下一篇
        mBinding.acIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetNextAudio();
                }
            }
        });

        // 设置上一篇
        mBinding.acIvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPreviousAudio();
                }
            }
        });

        // 回退15秒
        mBinding.acIvPlayerRew15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                // Seeks back 15 000 ms; seekRelatively ignores the request while the state is 0, 1
                // or 101.
                seekRelatively(-15000);
            }
        });

        // 前进15秒
        mBinding.acIvPlayerFf15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }

                seekRelatively(15000);
            }
        });

        // 设置播放/暂停
        mBinding.acIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        // The alternate play button also calls onClickPlay, so both layouts behave the same.
        mBinding.acIvPlayer2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        // 播放倍数
        mBinding.layoutPlayerSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetPlayerSpeed();
                }
            }
        });

        // 打开播放列表
        mBinding.llAudioList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetOpenPlayList();
                }
            }
        });

        // 定时关闭
        mBinding.layoutTimePowerOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onSetFixedTime();
                }
            }
        });

        // 下载
        mBinding.layoutDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download needs a loaded model, and the listener decides how it starts.
                if (mModel == null) {
                    return;
                }
                if (mAudioListener != null) {
                    mAudioListener.onSetDownload(true);
                }
            }
        });
        mBinding.tvBuyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to AppCompatActivity, so the view must be hosted by one for
                // buying to work. The analytics event uses the button's current label, which
                // initFeiFanView set.
                FeiFanBookBuySelectFragment.launch((AppCompatActivity) mContext, mModel);
                if (mBinding != null && mBinding.tvBuyButton != null && mBinding.tvBuyButton.getText() != null) {
                    SensorDataWrapper.FFBookDetailClick(
                            "购买",
                            mBinding.tvBuyButton.getText().toString(),
                            mModel.getTitle(),
                            StringUtil.makeSafe(mModel.getBookId()),
                            null,
                            null);
                }
            }
        });
    }

    /**
     * Rebuilds the purchase banner. Most banner widgets are hidden first because the countdown
     * timer calls this method again every 30 s and the branch taken can change between calls.
     * FeiFanUtil.getFeiFanBoughtType turns not-free, owned and can-buy-single into the branch
     * number.
     */
    private void initFeiFanView(AudioViewModel model) {
        if (model == null) {
            return;
        }
        this.mBinding.tvAlreadyBuyed.setVisibility(GONE);
        this.mBinding.clBuyFeifanAlbum.setVisibility(GONE);
        this.mBinding.tvActivePriceFreeing.setVisibility(GONE);
        this.mBinding.tvFreeingTextDefault.setVisibility(GONE);
        this.mBinding.tvFreeingTextHour.setVisibility(GONE);
        this.mBinding.tvFreeingTextMin.setVisibility(GONE);
        this.mBinding.tvHour.setVisibility(GONE);
        this.mBinding.tvMin.setVisibility(GONE);
        this.mBinding.tvContentWord.setVisibility(GONE);
        this.mBinding.tvBuyButton.setVisibility(GONE);
        boolean isFree = model.isFreeTrail();
        int type = FeiFanUtil.getFeiFanBoughtType(!isFree, model.isHasOwned(), model.isCanBuySingle());
        switch (type) {
            case 1:
                this.mBinding.tvAlreadyBuyed.setVisibility(GONE);
                this.mBinding.clBuyFeifanAlbum.setVisibility(VISIBLE);
                // allFree stays true for a null or empty price list, and becomes false as soon as
                // any album entry is not free.
                boolean allFree = true;
                if (model.getAlbumPriceList() != null) {
                    for (FeifanAlbumListItemModel albumListItemModel : model.getAlbumPriceList()) {
                        if (!albumListItemModel.isFree()) {
                            allFree = false;
                        }
                    }
                }
                // Without an active price, or when all albums are free and a single purchase is
                // not allowed, only the invitation text is shown and no countdown runs; otherwise
                // the struck-through price, the button and the remaining free time appear.
                boolean isActivePriceNull = model.getActivePrice() == null;
                boolean hasFreeBook = allFree && !model.isCanBuySingle();
                if (isActivePriceNull || hasFreeBook) {
                    this.mBinding.tvContentWord.setVisibility(VISIBLE);
                    this.mBinding.tvContentWord.setText("「非凡」邀您限时免费体验");
                    this.mBinding.tvFreeWordNopriceRight.setVisibility(VISIBLE);
                } else {
                    this.mBinding.tvActivePriceFreeing.setVisibility(VISIBLE);
                    this.mBinding.tvFreeingTextDefault.setVisibility(VISIBLE);
                    this.mBinding.tvFreeingTextHour.setVisibility(VISIBLE);
                    this.mBinding.tvFreeingTextMin.setVisibility(VISIBLE);
                    this.mBinding.tvHour.setVisibility(VISIBLE);
                    this.mBinding.tvMin.setVisibility(VISIBLE);
                    this.mBinding.tvActivePriceFreeing.setText(FeiFanUtil.getOriginPrice(model.getActivePrice()));
                    this.mBinding.tvActivePriceFreeing.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    this.mBinding.tvBuyButton.setVisibility(VISIBLE);
                    this.mBinding.tvBuyButton.setText("限时免费");
                    long freeEndTime = model.getFreeEndTime();
                    // A zero end time, or one already in the past, leaves the hour and minute
                    // fields with their previous text and starts no timer.
                    if (freeEndTime > 0) {
                        long currentTime = TimeUtils.getSystemTime(getContext());
                        long gapTime = freeEndTime - currentTime;
                        if (gapTime > 0) {
                            long gapHours = gapTime / (3600 * 1000);
                            // Minutes round up. For gapTime 3 725 000 ms (1 h 2 min 5 s) this
                            // gives 1 hour and 2 + 1 = 3 minutes, shown as 01 and 03. For 3 570
                            // 000 ms (59 min 30 s) the sum is 60, which the next check turns into
                            // 59, so the field never shows 60.
                            long gapMins = (gapTime / (60 * 1000)) % 60 + 1;
                            if (gapMins == 60) {
                                gapMins = 59;
                            }
                            // Values below 10 get a leading zero; larger hour counts such as 125
                            // print in full.
                            this.mBinding.tvFreeingTextHour.setText(gapHours < 10 ? "0" + gapHours : gapHours + "");
                            this.mBinding.tvFreeingTextMin.setText(gapMins < 10 ? "0" + gapMins : gapMins + "");
                            // Only one timer exists at a time, because it stays non-null until it
                            // finishes or is cancelled. Every 30 s tick redraws the view; the redraws call back
                            // here and do not start further timers.
                            if (countDownTimer == null) {
                                countDownTimer = new CountDownTimer(gapTime, 30 * 1000) {
                                    @Override
                                    public void onFinish() {
                                        // Clearing the reference before redrawing lets a later
                                        // call start a new timer. The trial flag is turned off so
                                        // that getFeiFanBoughtType no longer sees the item as
                                        // free.
                                        countDownTimer = null;
                                        if (mModel != null) {
                                            mModel.setFreeTrail(false);
                                            initFeiFanView(mModel);
                                        }
                                    }

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (mModel != null) {
                                            initFeiFanView(mModel);
                                        }
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }
                }
                break;
            // Shows only the album purchase prompt and its button; no price is displayed.
            case 2:
                this.mBinding.tvAlreadyBuyed.setVisibility(GONE);
                this.mBinding.clBuyFeifanAlbum.setVisibility(VISIBLE);
                this.mBinding.tvContentWord.setVisibility(VISIBLE);
                this.mBinding.tvContentWord.setText("购买专辑才能解锁本书");
                this.mBinding.tvBuyButton.setVisibility(VISIBLE);
                this.mBinding.tvBuyButton.setText("购买专辑");
                break;
            // Only the already-bought label is shown; the purchase container is hidden.
            case 3:
                this.mBinding.tvAlreadyBuyed.setVisibility(VISIBLE);
                this.mBinding.clBuyFeifanAlbum.setVisibility(GONE);
                break;
            // Any other type shows both prices, with the origin price struck through, and the buy
            // button.
            default:
                this.mBinding.tvAlreadyBuyed.setVisibility(GONE);
                this.mBinding.clBuyFeifanAlbum.setVisibility(VISIBLE);
                this.mBinding.tvActivePrice.setVisibility(VISIBLE);
                this.mBinding.tvActivePrice.setText(FeiFanUtil.getOriginPrice(model.getActivePrice()));
                this.mBinding.tvOriginPrice.setVisibility(VISIBLE);
                this.mBinding.tvOriginPrice.setText(FeiFanUtil.getOriginPrice(model.getOriginPrice()));
                this.mBinding.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                this.mBinding.tvBuyButton.setVisibility(VISIBLE);
                this.mBinding.tvBuyButton.setText("购 买");
                break;
        }
    }

    // 判断传入的资源与当前资源是否为同一片段
    private boolean isSameFragment(ProjectResourceIdModel srcProjectModel) {

        // Needs a loaded model. Resource id, fragment id and project type from both sides go to
        // DetailHelper, so callers check mModel for null before calling this.
        return DetailHelper.isSameFragment(srcProjectModel.resourceId,
                mModel.getProjectModel().resourceId,
                srcProjectModel.fragmentId,
                mModel.getProjectModel().fragmentId,
                srcProjectModel.projectType,
                mModel.getProjectModel().projectType);
    }

    /**
     * A record with status 0 or -1 is restarted directly, with a null album or fragment id passed
     * as 0. Otherwise the listener creates the download, and 300 ms later a tip is chosen from the
     * record fetched before creation: status 3 gives the downloaded tip, any other status the
     * in-progress tip, and no record the task-added tip. programId is used only for the album
     * analytics event.
     */
    private void judgeDownload(long programId) {

        final DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserBeanHandler.getUserId(), mModel.getProjectModel());
        if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
            DownloadManager.getInstance().startDownload(mContext, downloadV3.getAlbumId() == null ? 0 : downloadV3.getAlbumId(), downloadV3.getFragmentId() == null ? 0 : downloadV3.getFragmentId(), downloadV3.getProjectType());
        } else {
            if (mAudioListener != null) {
                mAudioListener.onCreateDownload();
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one, such as the main thread.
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
                if (mModel.getProjectModel().albumId != 0) {
                    UBT.programInfoDownloadClick(programId);
                }
            }
        }
    }

    /**
     * Handles one status broadcast. A state for another fragment, or for this fragment with a null
     * URL or a differing http URL, is replaced by 0, so the controls look idle for anything but
     * the loaded item. The reporting fragment's id and type are still stored for onClickPlay.
     */
    private void onAudioPlayerStateListener(ProjectResourceIdModel srcProjectModel, int state, String mediaUrl) {
        if (mModel == null) {
            return;
        }
        if (isSameFragment(srcProjectModel)) {
            if (mModel.getFinalMediaUrl() == null || mediaUrl == null
                    || mModel.getFinalMediaUrl().startsWith("http") && mediaUrl.startsWith("http")
                    && !DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), mediaUrl)) {
                state = 0;
            }
        } else {
            mPauseByUser = false;
            state = 0;
            if (mAudioListener != null) {
                mAudioListener.setSwitchButton();
            }
        }

        playerState = state;
        mPlayerFragmentId = srcProjectModel.fragmentId;
        mPlayerProjectType = srcProjectModel.projectType;

        // Auto-play fires on the first broadcast after load unless the state is 1 or 3. The flag
        // is cleared right after, even when play was skipped, so later broadcasts never start play
        // again.
        if (mModel.isAutoPlay() && state != 3 && state != 1) {
            play();
        }
        mModel.setAutoPlay(false);

        if (mAudioListener != null) {
            mAudioListener.notifyPlayState(state);
        }

        // States 1 and 3 set their own icons and return; 4, 0, 2, 101 and 102 continue to the
        // shared block below, which shows the other icon; any other value leaves the UI as it is.
        switch (state) {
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
                return;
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
                // The file size comes from the model only when the broadcast is for this fragment;
                // otherwise the receiver's current value is written back unchanged.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(isSameFragment(srcProjectModel) ? mModel.getMediaFilesSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                return;
            case 4:
                // The last-item share is offered once, on a state-4 broadcast that arrives while
                // the app is in the foreground after showLastOneWhenOnForeground armed it.
                if (mAudioListener != null && mShowWhenOnForeground && ActivityUtil.isAppOnForeground(mContext)) {
                    mAudioListener.onSetContentShare(mLastOneModel);
                    mShowWhenOnForeground = false;
                }
                if (isAb) {
                    mBinding.clPlayer2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
                // Passing totalDuration makes showMask's position test pass whenever the trial
                // time is no longer than the whole item.
                if (mAudioListener != null && mModel.isFreeTrail() && this.mTrialTime != 0) {
                    showMask(totalDuration);
                }
                break;
            case 0:
            case 2:
            case 101:
            case 102:
                break;
            default:
                return;
        }
        // State 0 also ends the mask, so progress can be drawn again.
        if (state == 0) {
            isShowMask = false;
        }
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
    }

    /**
     * Shows the trial-finished mask once position, in ms, reaches mTrialTime seconds; 180 s gives
     * a threshold of 180 000 ms. Only states 3 and 4 act, and state 3 first stops the audio. The
     * saved position, local position and drag value are reset before loadView redraws, so the next
     * START begins at 0.
     */
    private void showMask(int position) {
        if (mAudioListener != null && mModel.isFreeTrail() && this.mTrialTime != 0 && (mTrialTime * 1000) <= position && mContext != null) {
            if (playerState == 3 || playerState == 4) {
                if (playerState == 3) {
                    stopAudio();
                }
                isShowMask = true;
                MediaPlayRecorder.getInstance().recordPlayedPosition(0, mModel.getProjectModel());
                currentPosition = 0;
                trackingProgress = -1;
                this.currentDuration = 0;
                loadView();
                mAudioListener.onShowFinishedMask();
            }
        }
    }

    private void syncWithService() {
        // Communicate with the AudioService's Receiver to get current
        // state, and build the UI according to the state.
        if (mContext == null) {
            return;
        }
        // The request carries only the action and no fragment; incoming state broadcasts are
        // matched to the model in onAudioPlayerStateListener.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(intent);
    }

    public boolean IsDownLoad() {
        return isDownload;
    }

    /**
     * Checks storage first, then the network. On network type 2 without the stored permission, a
     * dialog asks first, and accepting stores ALLOW_4G_DOWNLOAD_AUDIO so later calls go straight
     * to judgeDownload. The book-content analytics event at the end runs as soon as the dialog is
     * shown, whatever the user then picks, and only when the model has no resource id.
     */
    public void addToCache(long programId) {
        if (mModel == null) {
            return;
        }
        // 未查到sd卡
        if (!StorageUtils.externalMemoryAvailable()) {
            if (mAudioListener != null) {
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        }

        // 4g网络，提示是否允许4g网络下下载
        if (NetWorkUtils.getNetworkType(mContext) == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(mContext,
                    "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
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
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    /**
     * Binds AudioService through the application context, so the binding does not belong to the
     * hosting activity; once bound, later calls only request its state. isAb is read before
     * initClick because initClick shows the matching button set, and the receivers keep updating
     * that set from then on.
     */
    public void bindStart() {
        if (isBoundConnection) {
            syncWithService();
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intent,
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
        isAb = ABTestManager.getInstance().isIndependentPlayButton();
        initClick();
        if (mModel != null && mAudioListener != null) {
            this.setSwitchButton();
            mAudioListener.setAudioListButton();
        }
    }

    // 判断片段是否已下载了
    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserBeanHandler.getUserId(), mModel.getProjectModel());
        // Status 3 counts as finished, the same value that downloadStatusChanged draws as
        // downloaded.
        return downloadV3 != null && downloadV3.getStatus() == 3;
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel srcProjectModel,
                                        long totalBytes,
                                        long downloadedBytes) {
        if (mModel == null) {
            return;
        }

        if (!isSameFragment(srcProjectModel)) { // ignore it if is not same as model
            return;
        }
        // Rounded to the nearest percent and capped at 100: 512 of 1 000 bytes gives 51, and a
        // total of 0 gives 0 instead of a division by zero.
        int progress;
        if (0 == totalBytes) {
            progress = 0;
        } else {
            progress = (int) Math.round(downloadedBytes * 100.0 / totalBytes);
            progress = Math.min(100, progress); // progress rounding
        }
        mBinding.tvDownload.setText(progress + "%");
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel srcProjectModel,
                                      int status,
                                      String message) {
        if (mModel == null) {
            return;
        }
        if (!isSameFragment(srcProjectModel)) { // ignore it if is not same as model
            return;
        }

        // Only the finished status changes the UI; besides the label and icon, it hides the
        // audition hint.
        switch (status) {
            case 3:
                mBinding.tvDownload.setText("已下载");
                mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
                getView().acTvAuditionTxt.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * One-shot read: returns true once after a pause from onClickPlay, then clears the flag so the
     * next call returns false.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }

        return false;
    }

    public int getPlayerState() {
        if (!isInit) {
            // -100 is returned before load, so callers can tell an unloaded view from a reported
            // state.
            return -100;
        }
        return playerState;
    }

    /**
     * Null until load has run, so callers must check the result or only call this after load.
     */
    public BaseAudioFeifanLayoutBinding getView() {
        if (isInit && mBinding != null) {
            return mBinding;
        }
        return null;
    }

    /**
     * The receivers are registered as not exported, so other apps cannot deliver to them. The
     * speed request sent last fills the speed label without waiting for the user to change the
     * speed.
     */
    public void initReceiver() {
        if (mContext != null) {
            ContextCompat.registerReceiver(mContext, mProgressReceiver, new IntentFilter("android.intent.action.audio.progress"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(mContext, mAudioPlayerStateReceiver, new IntentFilter("android.intent.action.audio.statuschange"), ContextCompat.RECEIVER_NOT_EXPORTED);
            DownloadReceiverManager.registerObserver(this);
            ContextCompat.registerReceiver(mContext, mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"), ContextCompat.RECEIVER_NOT_EXPORTED);
            Intent intent = new Intent("ACTION_REQUEST_PLAYER_SPEED");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Sets the model and marks the view as loaded, then sets totalDuration to the model duration
     * times 1000, so 300 becomes 300 000 ms, and uses it as the maximum of both bars. A running
     * countdown is cancelled before the banner is rebuilt, so a new model starts its own timer;
     * the banner is drawn only for the FEIFAN project type.
     */
    public void load(@NonNull AudioViewModel model) {
        if (model == null) {
            return;
        }
        isInit = true;
        mModel = model;
        userBean = UserService.getInstance().getUserBean();

        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils.formatReadText(mModel.getReadCount()));
        totalDuration = (int) mModel.getDuration() * 1000;

        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(Color.BLACK);
        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(Color.WHITE);

        loadView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            initFeiFanView(model);
        }
    }

    /**
     * Resets both bars to the position saved in MediaPlayRecorder. A negative value, or one at or
     * past the end, is shown as 0, so 300 000 saved for a 300 000 ms item restarts at 0. A new
     * SeekBarChangeListener replaces the old one on every call, which also resets its drag start
     * time.
     */
    public void loadView() {

        this.recordedPosition = MediaPlayRecorder.getInstance().getRecordedPosition(mModel.getProjectModel());

        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            recordedPosition = 0;
        }
        mBinding.tsBhProgressHint.setEnabled(false);
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());

        String time = TimeUtils.millsecondsToStr(recordedPosition) + " / " + TimeUtils.millsecondsToStr(totalDuration);
        mBinding.tsBhProgressHint.init(13, time);
        mBinding.tsBhProgressHint.setText(time);
        mBinding.tSbProgress.init(8, time);
        mBinding.tSbProgress.setText(time);
        if (mAudioListener != null) {
            setSwitchButton();
            mAudioListener.setAudioListButton();
        }
    }

    /**
     * When a logged-in user lacks listen permission, a downloaded item is refused with a toast
     * while offline. Unless the current list passes is365BookNormalPlayList and the item matches
     * the last reported one, the play list is reset to the user's list. State 3 is reported as a
     * pause click and play-control end, anything else as a play click and start, and mPauseByUser
     * records the same choice.
     */
    public void onClickPlay() {

        if (mModel == null) {
            return;
        }

        boolean isLogin = UserService.getInstance().isLoggedIn();
        if (isLogin && !UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType, mModel.isMemberOnly(), !mModel.isFreeTrail())) {
            if (checkIsDownload() && !NetWorkUtils.isNetConnect(mContext)) {
                ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
                return;
            }
        }

        // mPlayerFragmentId and mPlayerProjectType come from the last state broadcast, so before
        // any broadcast they are both 0.
        boolean isSameBook = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId, mPlayerProjectType, mModel.getProjectModel().projectType);
        if (!(PlayListManager.getInstance().is365BookNormalPlayList() && isSameBook)) {
            PlayListManager.getInstance().setCurrentPlayListType(0);
            AudioListManager.getInstance().setAudioType(1001);
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
            if (mAudioListener != null) {
                mAudioListener.setAudioListButton();
            }
            setSwitchButton();
        }
        // 上报播放事件
        final ProjectResourceIdModel projectResourceIdModel = mModel.getProjectModel();
        if (null != projectResourceIdModel) {
            if (playerState == 3) {
                CustomEventSender.savePauseclickEvent(null,
                        String.valueOf(projectResourceIdModel.bookId),
                        String.valueOf(projectResourceIdModel.fragmentId),
                        String.valueOf(projectResourceIdModel.programId),
                        String.valueOf(projectResourceIdModel.albumId),
                        null,
                        projectResourceIdModel.resourceId);
            } else {
                CustomEventSender.savePlayclickEvent(null,
                        String.valueOf(projectResourceIdModel.bookId),
                        String.valueOf(projectResourceIdModel.fragmentId),
                        String.valueOf(projectResourceIdModel.programId),
                        String.valueOf(projectResourceIdModel.albumId),
                        null,
                        projectResourceIdModel.resourceId);
            }
        }

        if (isSameBook && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(), mAudioListener.getOneClass(), null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "详情页-控件");

        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(),
                    "音频",
                    mModel.getTitle(),
                    mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(),
                    null,
                    mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    "详情页-控件",
                    null);
        }
        mPauseByUser = playerState != 3 ? false : true;
        play();
    }

    /**
     * Sends the action chosen by fillPlayerActionIntent. Before the service is bound, the action
     * travels in the bind intent itself; once bound, it goes out as a request broadcast. Nothing
     * is sent without a listener or when its network check fails, though the play-record upload
     * and the MediaPlayerStateReceiver setters above still run.
     */
    public void play() {

        isShowMask = false;
        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext,
                userBean != null && userBean.getToken() != null ? userBean.getToken() : "",
                true,
                mModel.getProjectModel().bookId,
                mModel.getProjectModel().fragmentId);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
        SensorDataControlPlayStartEvent();

        if (mAudioListener != null && mAudioListener.checkNetWork(playerState != 3)) {
            if (!isBoundConnection) {
                Context application = MainApplication.getApplication();
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(application, AudioService.class);
                fillPlayerActionIntent(builder);
                builder.putOneClass(this.mAudioListener.getOneClass());
                builder.putTwoClass(null);
                application.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder);
                builder.putOneClass(this.mAudioListener.getOneClass());
                builder.putTwoClass(null);
                mContext.sendBroadcast(builder.createIntent());
            }
        }
    }

    /**
     * Unregisters the three receivers and the download observer every time, but the timer, hint
     * release, unbind and reference clearing happen only after load. mContext is cleared last, so
     * methods that broadcast must not be called afterwards.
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
        if (!isInit) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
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

    /**
     * Relative seek in ms, ignored in states 0, 1 and 101. The service receives the difference.
     * Locally the position is clamped to the range 0 to currentDuration, so 10 000 − 15 000 gives
     * 0. The bar moves at once instead of waiting for the next progress broadcast.
     */
    public void seekRelatively(int milSecond) {
        if (playerState != 0 && playerState != 1 && playerState != 101) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
            intent.putExtra("difference", milSecond);
            mContext.sendBroadcast(intent);
            currentPosition = Math.min(Math.max(0, currentPosition + milSecond), currentDuration);
            updateProgressDisplays(currentPosition, null);
        }
    }

    // 设置试听时长及提示文案
    public void setAuditionView(boolean isShow, long second) {
        // mTrialTime is in seconds. Under a minute the text shows seconds alone, so 30 gives 30秒;
        // from one minute up it shows minutes and two-digit seconds, so 125 gives 2分05秒 and 120
        // gives 2分00秒. The hint is changed only for a free-trial model and relies on getView, so
        // call this after load.
        this.mTrialTime = second;
        if (mModel != null && mModel.isFreeTrail()) {
            String timeStr = "免费试听前";
            if (mTrialTime < 60) {
                timeStr = "免费试听前" + mTrialTime + "秒";
            } else {
                long secs = mTrialTime % 60;
                long mins = mTrialTime / 60;
                if (mins >= 1) {
                    if (secs == 0) {
                        timeStr = "免费试听前" + mins + "分00秒";
                    } else if (secs < 10) {
                        timeStr = "免费试听前" + mins + "分0" + secs + "秒";
                    } else {
                        timeStr = "免费试听前" + mins + "分" + secs + "秒";
                    }
                }
            }
            getView().acTvAuditionTxt.setVisibility(isShow ? VISIBLE : INVISIBLE);
            getView().acTvAuditionTxt.setText(timeStr);
        }
    }

    // 设置书籍之间的切换按钮
    public void setBookSwitchButton() {
        // Hides both arrows when the fragment is not in AudioListManager's list; otherwise the
        // selected state of each arrow tells whether a neighbour exists in that direction.
        if (mModel == null) {
            return;
        }

        if (!AudioListManager.getInstance().existed(mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType)) {
            setSwitchButtonGone();
        } else {
            setSwitchButtonState(
                    AudioListManager.getInstance().getPreviousFragmentId(mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType) != null,
                    AudioListManager.getInstance().getNextFragmentId(mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType) != null);
        }
    }

    public void setIAudioListener(OnIAudioViewListener listener) {
        this.mAudioListener = listener;
    }

    public void setSwitchButton() {
        if (mAudioListener != null) {
            mAudioListener.setSwitchButton();
        }
    }

    public void setSwitchButtonGone() {
        if (mBinding.acIvPrevious != null && mBinding.acIvNext != null) {
            mBinding.acIvPrevious.setVisibility(View.GONE);
            mBinding.acIvNext.setVisibility(View.GONE);
        }
    }

    public void setSwitchButtonState(boolean hasPrevious, boolean hasNext) {
        // Both false hides both arrows. Otherwise both stay visible and selected marks which
        // directions exist, so (false, true) keeps the previous arrow visible but unselected.
        if (!hasPrevious && !hasNext) {
            mBinding.acIvPrevious.setVisibility(View.GONE);
            mBinding.acIvNext.setVisibility(View.GONE);
            return;
        }
        mBinding.acIvPrevious.setVisibility(View.VISIBLE);
        mBinding.acIvPrevious.setSelected(hasPrevious);
        mBinding.acIvNext.setVisibility(View.VISIBLE);
        mBinding.acIvNext.setSelected(hasNext);
    }

    public void setTrialTime(long trialTime) {
        this.mTrialTime = trialTime;
    }

    /**
     * Armed by showLastOneWhenOnForeground and consumed by the first state-4 broadcast that
     * arrives while the app is in the foreground.
     */
    private boolean mShowWhenOnForeground = false;
    private ContentShareModel mLastOneModel;//最后一期

    public void showLastOneWhenOnForeground(ContentShareModel model) {
        // Ignored before load, so a share requested on an unloaded view is dropped.
        if (isInit) {
            mShowWhenOnForeground = true;
            mLastOneModel = model;
        }
    }

    public void stopAudio() {
        // Stops through the request broadcast whether or not the service is bound; mContext must
        // still be set.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(intent);
    }

    // ================Deal with SeekBar Drag================
    //拖动SeekBar时所用的临时变量
    private int trackingProgress = -1;
    private boolean isDownload = false;
    /**
     * For the loaded item, draws position and buffering unless the mask is up, and treats a
     * position unchanged since the last broadcast as loading. A broadcast for any other item draws
     * nothing on the bar, shows the idle icon and sets currentPosition to 0.
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {

        // Position from the previous broadcast for the loaded item; a new one is compared with it
        // to switch between the loading animation and the play icon.
        private int lastNotifiedPosition; // for buffering

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }
            final Bundle bundle = intent.getExtras();
            final ProjectResourceIdModel srcProjectModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // A broadcast without the project model is ignored.
            if (srcProjectModel == null) {
                return;
            }

            String unEncodedUrl = bundle.getString("unEncodedAudioUrl");

            // The same fragment is required, and when both URLs are http they must match as well;
            // a missing or non-http URL on either side skips the URL test.
            boolean isSameUrl = isSameFragment(srcProjectModel);
            if (isSameUrl) {
                if (mModel.getFinalMediaUrl() != null && unEncodedUrl != null) {
                    if (mModel.getFinalMediaUrl().startsWith("http") && unEncodedUrl.startsWith("http")) {
                        isSameUrl = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedUrl);
                    }
                }
            }

            int position = 0;
            if (isSameUrl) {

                if (trackingProgress < 0) {
                    position = bundle.getInt("position", 0);
                } else {
                    position = trackingProgress;
                }
                int buffering = bundle.getInt("bufferingPosition", 0);
                if (!isShowMask) {
                    updateProgressDisplays(position, buffering);
                }

            }


            if (isAb) {
                if (isSameUrl) {
                    // An unchanged position, such as 42 000 ms twice in a row, shows the loading
                    // animation; the next different position hides it again.
                    if (lastNotifiedPosition != position) {
                        mBinding.acIvLoading2.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                        mBinding.clPlayer2Bg.setVisibility(View.GONE);
                        mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_start);
                        mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                        lastNotifiedPosition = position;
                    } else {
                        mBinding.acIvLoading2.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).start();
                        mBinding.clPlayer2Bg.setVisibility(View.VISIBLE);
                        mBinding.acIvPlayer2.setVisibility(View.GONE);
                    }
                } else {
                    mBinding.acIvLoading2.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(View.GONE);
                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(View.VISIBLE);
                }
            } else {
                if (isSameUrl) {
                    if (lastNotifiedPosition != position) {
                        mBinding.acIvLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                        mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                        mBinding.acIvPlay.setVisibility(View.VISIBLE);
                        lastNotifiedPosition = position;
                    } else {
                        mBinding.acIvLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                        mBinding.acIvPlay.setVisibility(View.GONE);
                    }
                } else {
                    mBinding.acIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(View.VISIBLE);
                }
            }
            // Stored even for another item, where position stays 0; currentDuration takes
            // totalDuration here, which gives seekRelatively its upper bound.
            currentPosition = position;
            currentDuration = totalDuration;
        }
    };

    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel srcProjectModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // A missing state extra counts as 0, which the listener treats like an idle state.
            int state = intent.getIntExtra("state", 0);
            String mediaUrl = intent.getStringExtra("unEncodedAudioUrl");
            FeiFanAudioContentDetailView.this.onAudioPlayerStateListener(srcProjectModel, state, mediaUrl);
        }
    };

    //接收音频播放速度的广播
    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Speed 1.0, also the default when the extra is missing, shows the plain label; any
            // other speed is printed with an x, so 1.5 gives 1.5x.
            float playerSpeed = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
            if (playerSpeed == 1.0f) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(playerSpeed + "x");
            }
        }
    };


    /**
     * On connect, the view requests the service's state so the controls match any playback already
     * in progress.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBoundConnection = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBoundConnection = false;
        }
    };

    /**
     * Progress is in milliseconds because both bars use totalDuration as their maximum.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Drag start in whole seconds, sent as the start of the drag in the analytics event.
         */
        private int startTime = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A change of more than 5 from the tracked value picks the forward or backward picture
            // on the hint bar; while no drag is active trackingProgress is -1, so any progress
            // above 4 counts as forward.
            if (progress - trackingProgress > 5) {
                mBinding.tsBhProgressHint.switchToForward(); //显示快进画面
            } else if (trackingProgress - progress > 5) {
                mBinding.tsBhProgressHint.switchToBackward();
            }

            // A change not made by the user ends tracking, so broadcast positions are shown again.
            if (fromUser) {
                trackingProgress = progress;
            } else if (trackingProgress >= 0) {
                trackingProgress = -1; //progress to default
            }

            // At the maximum, 1 ms is taken off before redrawing, so both bars stop just short of
            // the end.
            if (progress == seekBar.getMax()) {
                progress--;
            }
            if (!isShowMask) {
                updateProgressDisplays(progress, null);
            }
            // In state 2 the seek bar's value is saved to MediaPlayRecorder, which START reads as
            // its start position.
            if (playerState == 2) {
                MediaPlayRecorder.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting from the current value keeps a small first move from picking a direction.
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(View.VISIBLE);
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(View.INVISIBLE);

            // 音频没有播放过是暂停设置初始位置为0
            if (MediaPlayRecorder.getInstance().getRecordedPosition(mModel.getProjectModel()) == 0 && mModel.isFreeTrail() && playerState != 3) {
                seekBar.setProgress(0);
            }
            // A trial item cannot be dropped past its trial end. With 180 s of trial, a drop at
            // 200 000 ms is moved back to 180 000 ms, and showMask at the end then shows the mask
            // in states 3 and 4.
            final int MSEC_TRIAL_TIME = (int) (mTrialTime * 1000);

            int progress = seekBar.getProgress();
            if (mTrialTime != 0 && mModel.isFreeTrail()) {
                if (MSEC_TRIAL_TIME > progress) {
                } else {
                    seekBar.setProgress(MSEC_TRIAL_TIME);
                }
            }
            // The final value is saved before the SEEK goes out; in states 0 and 101 no SEEK is
            // sent, and the saved value becomes the next START position.
            MediaPlayRecorder.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            if (playerState != 0
                    && playerState != 101
                    && mContext != null) {
                AudioServiceMultiIntent intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK)
                        .putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress())
                        .createIntent();

                mContext.sendBroadcast(intent);
            }
            if (mModel.getProjectModel().bookId > 0) {
                StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            Context applicationContext = MainApplication.getApplication().getApplicationContext();
            long systemTimeBegin = 0;
            long timeBegin = 0;
            // Start times are looked up only for a positive book id; otherwise the event carries 0
            // for both.
            if (mModel.getProjectModel().bookId > 0) {
                systemTimeBegin = PointHelper.getStartSysTime(applicationContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                timeBegin = PointHelper.getStartTime(applicationContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }
            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pat"),
                    mAudioListener.getPlayControlStartType(),
                    "拖动",
                    mModel.getTitle(),
                    mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(),
                    null,
                    mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                    StringUtil.makeSafe(timeBegin),
                    StringUtil.makeSafe(startTime),
                    DownloadManager.getInstance()
                            .isDownloadCompleted(
                                    UserBeanHandler.getUserId(),
                                    mModel.getProjectModel().projectType,
                                    mModel.getProjectModel().fragmentId,
                                    mModel.getProjectModel().resourceId),
                    StringUtil.makeSafe(systemTimeBegin),
                    StringUtil.makeSafe(TimeUtils.getSystemTime(mContext)));
            // Stores the dropped position in seconds and the current system time as the start of
            // the next timed segment.
            PointHelper.saveStartTimeAndSysTime(mContext, null, seekBar.getProgress() / 1000, TimeUtils.getSystemTime(mContext));
            showMask(seekBar.getProgress());
        }
    }

    /**
     * Positions are in ms. A null buffering value, as the seek callers pass, leaves the secondary
     * progress unchanged. The time text uses the bar's maximum, so when totalDuration is 0 it
     * still shows the old maximum.
     */
    public void updateProgressDisplays(int position, Integer bufferingPosition) {
        // update SeekBar and TextView
        if (totalDuration != 0) {
            mBinding.tSbProgress.setMax(totalDuration);
            mBinding.tsBhProgressHint.setMax(totalDuration);
        }
        if (bufferingPosition != null) {//缓冲进度
            mBinding.tSbProgress.setSecondaryProgress(bufferingPosition);
        }
        mBinding.tSbProgress.setProgress(position);
        mBinding.tsBhProgressHint.setProgress(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String time = TimeUtils.millsecondsToStr(position) + " / " + TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());
            mBinding.tSbProgress.setText(time);
            mBinding.tsBhProgressHint.setText(time);
        }
    }

    /**
     * Trial length in seconds; 0 turns off both the trial mask and the drag limit.
     */
    private long mTrialTime = 0;
}
