/*
 * Runs the audio player controls of a detail page: it inflates a data-bound layout, listens for
 * progress, player-state, speed and last-played broadcasts, and drives AudioService by binding to
 * it or by sending request broadcasts. load() supplies the AudioViewModel, and most handlers read
 * mModel without a check, so they expect load() to have run. bindStart() reads the A/B flag and
 * attaches the click listeners, which choose between two play-button layouts. Progress and state
 * broadcasts are first matched against the shown resource and URL, then update the seek bars, the
 * loading animations and the free-trial mask. Download progress arrives through the
 * DownloadListener callbacks, and releaseView() unregisters everything and drops the context and
 * listener.
 */
package io.zaltevia.app.feifan.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseAudioFeifanLayoutBinding;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.user.FeifanUserRole;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.audio.OnIAudioViewListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.playlist.base.PlayListHelper;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.text.MessageFormat;

public class FeiFanAudioContentDetailView extends LinearLayoutCompat implements DownloadReceiverManager.DownloadListener {

    public static final String TAG = "AudioContentDetailViews";
    private Context mContext;
    /**
     * Model handed to onSetContentShare at the next state-4 broadcast, but only while
     * mShowWhenOnForeground is set and the app is in the foreground.
     */
    private ContentShareModel mLastOneModel;
    /**
     * Position in milliseconds last taken from a progress broadcast. seekRelatively moves it
     * locally so the bar can update before the service reports back.
     */
    private int currentPosition;
    /**
     * Snapshot of totalDuration taken with each progress broadcast. It is the upper clamp in
     * seekRelatively, and showMask resets it to 0.
     */
    private int currentDuration;
    /**
     * Last player state from a state broadcast. It is forced to 0 when the broadcast is about
     * another resource or URL, and fillPlayerActionIntent reads it to pick START, RESUME or PAUSE.
     */
    private int playerState;
    /**
     * Set only by load(). It gates showLastOneWhenOnForeground, getPlayerState, getView and the
     * binding teardown in releaseView.
     */
    private boolean isInit = false;
    /**
     * While true, progress callbacks do not redraw the bars, so the reset done for the trial-end
     * mask stays visible. play() clears it, and so does a state-0 broadcast.
     */
    private boolean isShowMask = false;
    private AudioViewModel mModel;
    private OnIAudioViewListener mAudioListener;
    /**
     * Duration in milliseconds, set in load() from the model's seconds. 0 means unknown, and
     * updateProgressDisplays then keeps the bars' previous max.
     */
    private int totalDuration = 0;
    /**
     * -1 while no drag is in progress. Otherwise it is the latest dragged progress, which progress
     * broadcasts show instead of the player's position so the thumb does not jump back under the
     * finger.
     */
    private int trackingProgress = -1;
    /**
     * True when a click is about to send PAUSE (state 3). getPauseByUser reads and clears it once,
     * and a state broadcast for another resource also clears it.
     */
    public boolean mPauseByUser = false;
    private int recordedPosition;
    /**
     * Armed by showLastOneWhenOnForeground. The state-4 branch consumes and clears it.
     */
    private boolean mShowWhenOnForeground = false;
    private BaseAudioFeifanLayoutBinding mBinding;
    private boolean isDownload = false;
    /**
     * A/B flag read in bindStart. When true, the clPlayer2/acIvPlayer2 controls are used;
     * otherwise acIvPlay and acIvLoading are used.
     */
    private boolean isAb;

    /**
     * Does nothing before load(). After it, the share callback fires on the next state-4 broadcast
     * if the app is in the foreground, then the flag is cleared.
     */
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        if (isInit) {
            mShowWhenOnForeground = true;
            mLastOneModel = model;
        }
    }

    public boolean IsDownLoad() {
        return isDownload;
    }

    /**
     * Each constructor stores the context before init(), because initReceiver registers receivers
     * only when mContext is non-null.
     */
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

    private void init() {
        // Inflates straight into this view, so the returned view is this layout itself.
        View view = ViewGroup.inflate(mContext, R.layout.base_audio_feifan_layout, this);
        // The tag follows the layout/<name>_0 form that data binding uses to match a root view to
        // its generated binding class. Without it, bind() could not recognise the view.
        view.setTag("layout/base_audio_feifan_layout_0");
        mBinding = DataBindingUtil.bind(view);
        // Receivers are registered at construction, before any model exists. Each of them returns
        // early or is guarded until load() has run, and releaseView() must unregister them.
        initReceiver();
    }

    private CountDownTimer countDownTimer;
    /**
     * Local broadcast raised when the global last-played media changes. It re-evaluates the
     * previous/next buttons and the playlist button, and it is skipped before load() because
     * setSwitchButton dereferences mModel.
     */
    private BroadcastReceiver mGlobalLastPlayedMediaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }
            setSwitchButton();
            if (null != mAudioListener) {
                mAudioListener.setPlayListButton();
            }
        }
    };

    private void checkView() {
        if (!isInit && null == mBinding) {
        }
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        try {
            // RxView.visibility returns a Consumer whose accept may throw a checked Exception,
            // hence the try. The non-A/B layout shows acIvPlay and view1, and the A/B layout shows
            // clPlayer2.
            RxView.visibility(mBinding.acIvPlay).accept(!isAb);
            RxView.visibility(mBinding.clPlayer2).accept(isAb);
            RxView.visibility(mBinding.view1).accept(!isAb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Next uses the playlist's sort order, while setSwitchButton enables the button from the
        // default order. With no following item, a toast is shown and nothing is sent to the
        // listener.
        mBinding.acIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    //获取播放列表下一首资源
                    ProjectResourceIdModel model = PlayListsManager.getNextPrIdModelBySort(mModel.getProjectModel());
                    if (model == null) {
                        ShowToast.Short(mContext, "已经是最后一首了");
                    } else {
                        mAudioListener.onSetNextAudio(model);
                    }
                }
            }
        });

        // Mirror of the next button. A null previous item gives a toast, otherwise the listener
        // loads that item.
        mBinding.acIvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    //获取播放列表的上一首资源 ProjectResourceIdModel
                    ProjectResourceIdModel model = PlayListsManager.getPrePrIdModelBySort(mModel.getProjectModel());
                    if (model == null) {
                        ShowToast.Short(mContext, "没有上一首了");
                    } else {
                        mAudioListener.onSetPreviousAudio(model);
                    }
                }
            }
        });

        // Tracking goes to the listener before the seek. -15000 ms is handled by seekRelatively,
        // which ignores it in states 0, 1 and 101.
        mBinding.acIvPlayerRew15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAudioListener) {
                    mAudioListener.onSetPlayerRew15BuriedPoint();
                }
                seekRelatively(-15000);
            }
        });

        mBinding.acIvPlayerFf15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAudioListener) {
                    mAudioListener.onSetPlayerFf15BuriedPoint();
                }
                seekRelatively(15000);
            }
        });

        // Both play buttons share onClickPlay, so the A/B layouts behave the same apart from their
        // icons.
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
                if (null != mAudioListener) {
                    mAudioListener.onSetPlayerSpeed();
                }
            }
        });

        mBinding.llAudioList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by setPlayListButton decides the action. While it reads the
                // add-to-playlist string, the click adds the item; any other text opens the
                // playlist.
                String playListText = mBinding.textAudioList.getText().toString();
                if (playListText.equals(getResources().getText(R.string.detail_add_play_list).toString())) {
                    // 1.检查全局表中是否有播放资源
                    // 2.如果有检查全局表中资源的播放列表
                    // 3.如果资源的播放列表是FD读书首页列表，进入可以编辑的全局播放列表
                    // 4.如果以上都不是就把当前节目加入到全局播放列表
                    GlobalLastPlayedMediaTB globalMedia = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
                    // If the last-played item belongs to an FD-type list, the listener builds a
                    // new playlist. Otherwise play() starts the item, and in state 0 play() itself
                    // calls onCreatePlayList. The toast is shown in both cases.
                    if (null != globalMedia && PlayListHelper.isFDResType(globalMedia.getPlayListResType())) {
                        if (null != mAudioListener) {
                            //添加进入全局播放列表
                            mAudioListener.onCreatePlayList();
                        }
                    } else {
                        //加入全局播放列表
                        play();
                    }
                    ShowToast.Short(getContext(), "已加入播放列表");
                } else {
                    if (null != mAudioListener) {
                        mAudioListener.onSetOpenPlayList();
                    }
                }
            }
        });

        mBinding.layoutTimePowerOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAudioListener) {
                    mAudioListener.onSetFixedTime();
                }
            }
        });

        mBinding.layoutDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored before load(). After it, the listener handles the download with the flag
                // true.
                if (mModel == null) {
                    return;
                }

                if (null != mAudioListener) {
                    mAudioListener.onSetDownload(true);
                }

            }
        });

        // feifan
        mBinding.clBuyFeifanAlbum.setOnClickListener(view -> onBuyButtonClick(view));
    }

    /**
     * feifan 购买按钮
     *
     * @param view
     */
    private void onBuyButtonClick(View view) {
        // Casts the context to AppCompatActivity, so the view must be hosted in one. The sensor
        // event is sent only when the buy-button text exists, and it carries that text, the title
        // and the book id.
        FeiFanPayOrderActivity.launch((AppCompatActivity) getContext(), 1, 21, String.valueOf(mModel.getBookId()));
        if (null != mBinding) {
            if (null != mBinding.tvBuyButton && null != mBinding.tvBuyButton.getText()) {
                SensorDataWrapper.FFBookDetailClick("购买", mBinding.tvBuyButton.getText().toString(), mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()), null, null);
            }
        }
    }

    /**
     * A new instance is attached on every loadView. startTime holds the drag's starting point in
     * whole seconds; for example, progress 83500 gives 83.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private int startTime = 0;

        private SeekBarChangeListener() {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Taking the current progress here makes progress broadcasts show the drag value until
            // onStopTrackingTouch resets it to -1.
            trackingProgress = seekBar.getProgress();
            mBinding.tsBhProgressHint.setVisibility(View.VISIBLE);
            startTime = seekBar.getProgress() / 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingProgress = -1;
            mBinding.tsBhProgressHint.setVisibility(INVISIBLE);


            // The check applies only when nothing has been recorded for this item yet. For a free
            // trial in any state other than 3, the drag is undone and the bar returns to 0.
            if (MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel()) == 0 && mModel.isFreeTrail()) {
                //试听只有播放才会去记录上次的播放时间
                if (playerState != 3) {
                    seekBar.setProgress(0);
                }
            }

            int seekBarProgress = seekBar.getProgress();
            // Clamps the drop to the trial limit. mTrialTime is in seconds: with a 30-second
            // trial, dropping at 45000 sets the bar to 30000. A limit of 0 means no clamp.
            if (mTrialTime != 0 && mModel.isFreeTrail()) {
                int max = (int) (mTrialTime * 1000);
                if (max <= seekBarProgress) {
                    seekBarProgress = max;
                    seekBar.setProgress(seekBarProgress);
                }

            }
            // Reads the bar again after any reset or clamp, so the recorded position is what the
            // next START will use as its start position.
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            // A SEEK is sent only when a player session exists (state not 0 or 101). Otherwise the
            // recorded position alone moves the next start.
            if (playerState != 0 && playerState != 101 && mContext != null) {
                Intent intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request").putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK).putProjectResourceIdModel(mModel.getProjectModel())
                        .putStartPosition(seekBar.getProgress()).createIntent();
                mContext.sendBroadcast(intent);
            }

            String courseId = null;
            long fragmentId = 0;
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = mModel.getProjectModel().fragmentId;
                courseId = StringUtil.makeSafe(fragmentId);
            }
            Context context = BaseLibApplication.getApplication().getApplicationContext();

            long sysTime = 0;
            long startTime = 0;
            if (mModel.getProjectModel().bookId > 0) {
                sysTime = PointHelper.getStartSysTime(context, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                startTime = PointHelper.getStartTime(context, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }

            // Stores the drop point in seconds and the current system time as the new start of the
            // tracked segment.
            PointHelper.saveStartTimeAndSysTime(mContext, null, seekBar.getProgress() / 1000, TimeUtils.getSystemTime(mContext));

            // Only state 3 reports the drag and checks the trial mask. If the drop lands at or
            // past the trial end, showMask stops the audio.
            if (playerState == 3) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pat"), mAudioListener.getPlayControlStartType(), "拖动", mModel.getTitle(), mAudioListener.getPlayControlId(),
                        mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(this.startTime), DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), mModel.getProjectModel().projectType, mModel.getProjectModel().fragmentId, mModel.getProjectModel().resourceId),
                        StringUtil.makeSafe(sysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(mContext)), mModel.isFreeTrail() ? "试听" : "正式");

                showMask(seekBar.getProgress());
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //根据拖动方向切换提示样式
            if (progress - trackingProgress > 5) {
                mBinding.tsBhProgressHint.switchToForward();
            } else if (trackingProgress - progress > 5) {
                mBinding.tsBhProgressHint.switchToBackward();
            }
            // Programmatic updates clear trackingProgress once it has been set, so a stale drag
            // value does not stick after the player moves the bar.
            if (fromUser) {
                trackingProgress = progress;
            } else if (trackingProgress >= 0) {
                trackingProgress = -1;
            }
            // At the very end the value is one below max, so the label shows 1 ms less than the
            // total. For example, 300000 of 300000 is passed on as 299999.
            if (progress == seekBar.getMax()) {
                progress = progress - 1;
            }
            if (!isShowMask) {
                updateProgressDisplays(progress, null);
            }
            // Writing here keeps the position while paused, because no SEEK is sent until playback
            // resumes.
            if (playerState == 2) {   //暂停状态下记录播放进度
                MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            }
        }
    }

    /**
     * 播放进度广播内容
     */
    private BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {
        // Position from the previous matching broadcast. Two broadcasts with the same position are
        // treated as a stall, and the loading animation is shown.
        private int lastNotifiedPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mModel == null) {
                return;
            }

            Bundle bundle = intent.getExtras();
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // Broadcasts without a resource model are ignored because no comparison can be made.
            if (projectResourceIdModel == null) {
                return;
            }
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");
            boolean isSameFragment;
            boolean isSameUrl;
            isSameFragment = isSameFragment(projectResourceIdModel);
            isSameUrl = true;
            if (isSameFragment) {
                // URLs are compared only when both sides start with "http". A local or missing URL
                // on the shown resource is treated as the same item.
                if (mModel.getFinalMediaUrl() != null && unEncodedAudioUrl != null) {
                    if (mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                        isSameUrl = DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl);
                    }
                }
            } else {
                isSameUrl = false;
            }

            // Stays 0 when the broadcast is about another item, so currentPosition resets and the
            // bars keep their value.
            int position = 0;
            int reportedPosition = bundle.getInt("position", 0);
            if (isSameUrl) {
                // Shows the drag value during a drag, so the thumb does not jump back while the
                // user holds it.
                if (trackingProgress < 0) {
                    position = bundle.getInt("position", 0);
                } else {
                    position = trackingProgress;
                }
                int bufferingPosition = bundle.getInt("bufferingPosition", 0);
                if (!isShowMask) {
                    updateProgressDisplays(position, bufferingPosition);
                }

            }

            // Both branches draw the same decision on whichever controls isAb selected. A repeated
            // position shows the loading animation and hides the button. A moving position shows
            // the icon that state 3 uses. Another item shows the icon that states 0, 2 and 4 use.
            // The drawables must be AnimationDrawable for the casts to succeed.
            if (isAb) {
                if (isSameUrl) {
                    if (lastNotifiedPosition == reportedPosition) {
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
                    // Updated only for the shown item, so broadcasts for another item do not
                    // disturb stall detection.
                    lastNotifiedPosition = reportedPosition;
                } else {
                    mBinding.acIvLoading2.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading2.getDrawable()).stop();
                    mBinding.clPlayer2Bg.setVisibility(GONE);

                    mBinding.acIvPlayer2.setImageResource(R.mipmap.icon_audio_stop);
                    mBinding.acIvPlayer2.setVisibility(VISIBLE);
                }
            } else {
                if (isSameUrl) {
                    if (lastNotifiedPosition == reportedPosition) {
                        mBinding.acIvLoading.setVisibility(VISIBLE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).start();
                        mBinding.acIvPlay.setVisibility(GONE);
                    } else {
                        mBinding.acIvLoading.setVisibility(GONE);
                        ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();

                        mBinding.acIvPlay.setImageResource(R.mipmap.icon_play_circle);
                        mBinding.acIvPlay.setVisibility(VISIBLE);
                    }
                    lastNotifiedPosition = reportedPosition;
                } else {
                    mBinding.acIvLoading.setVisibility(GONE);
                    ((AnimationDrawable) mBinding.acIvLoading.getDrawable()).stop();
                    mBinding.acIvPlay.setImageResource(R.mipmap.icon_pause_circle);
                    mBinding.acIvPlay.setVisibility(VISIBLE);
                }
            }


            // These two values are the base that seekRelatively moves and clamps before the next
            // broadcast arrives.
            currentPosition = position;
            currentDuration = totalDuration;

        }
    };

    /**
     * 当播放完成的时候，显示蒙层的功能，功能上目前只局限于，免费试听课程功能。
     *
     * @param position
     */
    private void showMask(int position) {
        // Acts only for free trials with a nonzero limit once position reaches mTrialTime*1000;
        // for example, a 60-second trial triggers at 60000. Only states 3 and 4 continue. State 3
        // also stops the audio. The recorded position is then reset to 0, the bars are reloaded,
        // and the listener shows the finished mask.
        if (null != mAudioListener) {
            if (mModel.isFreeTrail() && mTrialTime != 0 && (mTrialTime * 1000) <= position && mContext != null) {
                if (playerState != 3 && playerState != 4) {
                } else {
                    if (playerState == 3) {
                        stopAudio();
                    }
                    isShowMask = true;
                    MediaPlayRecorderManager.getInstance().recordPlayedPosition(0, mModel.getProjectModel());
                    currentPosition = 0;
                    trackingProgress = -1;
                    currentDuration = 0;
                    loadView();
                    mAudioListener.onShowFinishedMask();
                }
            }
        }
    }

    /**
     * 播放状态的改变的状态
     */
    private BroadcastReceiver mAudioPlayerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as 0. The resource model is expected to be present
            // because the handler dereferences it.
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            int playerState = intent.getIntExtra("state", 0);
            String unEncodedAudioUrl = intent.getStringExtra("unEncodedAudioUrl");
            onAudioPlayerStateListener(projectResourceIdModel, playerState, unEncodedAudioUrl);
        }
    };

    /**
     * Ignored before load(). The reported state is kept only when the broadcast is for the shown
     * resource and URL; otherwise it becomes 0 so the controls show the stopped look.
     */
    private void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String unEncodedAudioUrl) {
        if (mModel == null) {
            return;
        }
        boolean isSameFragment = isSameFragment(projectResourceIdModel);
        if (isSameFragment) {
            // Java binds && tighter than ||. The state becomes 0 if either URL is null, or if both
            // are http URLs that DetailHelper finds different. A non-http pair is kept.
            if (mModel.getFinalMediaUrl() == null || unEncodedAudioUrl == null
                    || mModel.getFinalMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")
                    && !DetailHelper.isSameMediaUrl(mModel.getFinalMediaUrl(), unEncodedAudioUrl)) {
                state = 0;
            }
        } else {
            mPauseByUser = false;
            state = 0;
        }
        // Stored before the auto-play step so that play() picks its action from the corrected
        // state.
        playerState = state;
        // Keeps the fragment the player reports, which trackPlayAudioUbt compares with the shown
        // item.
        mPlayerFragmentId = projectResourceIdModel.fragmentId;
        mPlayerProjectType = projectResourceIdModel.projectType;
        // Auto-play is one-shot. The first state broadcast after load starts playback unless the
        // state is already 3 or 1, and the flag is cleared either way.
        if (mModel.isAutoPlay()) {
            if (state != 3 && state != 1) {
                showHasAddAnim();
                play();
            }
        }
        mModel.setAutoPlay(false);
        if (null != mAudioListener) {
            mAudioListener.notifyPlayState(state);
        }
        // Case 4 has no break, so after its extra work it falls through to the stopped-icon
        // drawing shared with 2, 0, 101 and 102.
        switch (state) {
            case 4:
                // Hands the queued share model to the listener only when the app is in the
                // foreground. Otherwise the flag stays armed for a later completion.
                if (null != mAudioListener && mShowWhenOnForeground && ActivityUtil.isAppOnForeground(mContext)) {
                    mAudioListener.onSetContentShare(mLastOneModel);
                    mShowWhenOnForeground = false;
                }
                if (isAb) {
                    mBinding.clPlayer2.setVisibility(VISIBLE);
                } else {
                    mBinding.acIvPlay.setVisibility(VISIBLE);
                }

                // Passing totalDuration makes the position check in showMask pass whenever the
                // trial limit does not exceed the full length.
                if (null != mAudioListener && mModel.isFreeTrail() && mTrialTime != 0) {
                    showMask(totalDuration);
                }
                // 播放完成后继续显示为暂停样式
            case 2:
            case 0:
            case 101:
            case 102:
                // Only state 0 clears the mask flag, so the mask set at completion survives the
                // drawing that follows.
                if (state == 0) {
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
                break;
            case 3:
                // Entering state 3 closes any dialog the model holds.
                if (mModel.getDialog() != null && mModel.getDialog().isShowing()) {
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
                // Points the network helper at this item's file size and ids while it plays.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(isSameFragment ? mModel.getMediaFilesSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                break;
            // State 1 shows the loading animation and hides the play button.
            case 1:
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
                break;
        }

    }

    /**
     * 点击播放按钮的时候
     */
    public void onClickPlay() {
        if (mModel == null) {
            return;
        }
        // Only a logged-in user without listen permission who has a completed download is stopped
        // here, and only when there is no network connection. Everyone else goes straight to
        // play().
        if (UserService.getInstance().isLoggedIn() && !UserBookPermissionService.getInstance().hasListenPermission(mModel.getProjectModel().projectType, mModel.isMemberOnly(), !mModel.isFreeTrail())) {
            boolean hasDownload = checkIsDownload();
            if (hasDownload && !NetWorkUtils.isNetConnect(mContext)) {
                ShowToast.Short(mContext, "网络不给力 ，请稍后再试");
                return;
            }

        }
        // In state 3 fillPlayerActionIntent sends PAUSE, so this click counts as a pause made by
        // the user.
        mPauseByUser = playerState == 3;
        showHasAddAnim();
        play();
        // Runs after play(), but playerState changes only with the next broadcast, so the tracking
        // still sees the state from before the click.
        trackPlayAudioUbt();
    }

    /**
     * 显示“已加入播放列表”提示动画
     */
    private void showHasAddAnim() {
        // Shown only while the playlist label offers to add. The toolbar width is split into four
        // items, excluding the A/B player when it is visible. For example, a 1080 px screen with a
        // 240 px player gives 210 px per item, and at 3x density the 36 dp label is 108 px, giving
        // a right margin of 51 px.
        if (mBinding.textAudioList.getText().toString().equals(getResources().getText(R.string.detail_add_play_list).toString())) {
            int playerWidth = mBinding.clPlayer2.getVisibility() == VISIBLE ? mBinding.clPlayer2.getWidth() : 0;
            int itemWidth = (ScreenUtils.getScreenWidth() - playerWidth) / 4;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.tvHasAddPlayList.getLayoutParams();
            layoutParams.rightMargin = (itemWidth - DensityUtil.dpToPx(getContext(), 36)) / 2;
            mBinding.tvHasAddPlayList.setLayoutParams(layoutParams);
            mBinding.tvHasAddPlayList.setVisibility(VISIBLE);
            AnimatorSet set = new AnimatorSet();
            // The two fades run together in one set: fade-in over 500 ms, and fade-out after a
            // 2000 ms delay. The label is therefore visible for about 2.5 seconds before the end
            // listener hides it.
            set.play(AnimationUtils.alpha(mBinding.tvHasAddPlayList, 0.0f, 1.0f, 500L, 0L))
                    .with(AnimationUtils.alpha(mBinding.tvHasAddPlayList, 1.0f, 0.0f, 500L, 2000L));
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null != mBinding && null != mBinding.tvHasAddPlayList) {
                        mBinding.tvHasAddPlayList.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Read-and-clear, so only the first caller after a pause click gets true.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Captured in load(). The upload uses its token, or an empty string when there is no user or
     * token.
     */
    private UserBean userBean;

    /**
     * Requires load(). In state 0 a playlist is created first. Then the record upload, the
     * network-helper settings and the auto-play event run before the command is sent. The command
     * goes out only when the listener's checkNetWork allows it, and that check receives false only
     * when the click will pause.
     */
    public void play() {

        if (playerState == 0) {
            if (mAudioListener != null) {
                mAudioListener.onCreatePlayList();
            }
        }
        setSwitchButton();
        isShowMask = false;

        SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(mModel.getMediaFilesSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
        SensorDataControlPlayStartEvent();
        if (null != mAudioListener && mAudioListener.checkNetWork(playerState != 3)) {
            // Until the service connection exists, the command goes in the bind intent, through
            // the application context. Once bound, commands go out as request broadcasts.
            if (!isBoundConnection) {
                Context context = BaseLibApplication.getApplication();
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                fillPlayerActionIntent(builder);
                builder.putOneClass(mAudioListener.getOneClass());
                builder.putTwoClass(null);
                builder.putParentClassifyName(mModel.getParentClassifyName());
                context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder);
                builder.putOneClass(mAudioListener.getOneClass());
                builder.putTwoClass(null);
                builder.putParentClassifyName(mModel.getParentClassifyName());
                mContext.sendBroadcast(builder.createIntent());
            }
        }
    }

    private long mPlayerFragmentId;
    private int mPlayerProjectType;

    /**
     * Requires mModel. It compares resource id, fragment id and project type through DetailHelper.
     */
    private boolean isSameFragment(ProjectResourceIdModel projectResourceIdModel) {
        return DetailHelper.isSameFragment(projectResourceIdModel.resourceId, mModel.getProjectModel().resourceId, projectResourceIdModel.fragmentId, mModel.getProjectModel().fragmentId,
                projectResourceIdModel.projectType, mModel.getProjectModel().projectType);

    }

    /**
     * Compares the fragment last reported by the player with the shown item. A pause click on the
     * playing item closes the sensor play event. Any other click first ends the global session if
     * the player is in state 3, then opens a new event.
     */
    private void trackPlayAudioUbt() {
        boolean isSameFragment = DetailHelper.isSameFragment(mPlayerFragmentId, mModel.getProjectModel().fragmentId,
                mPlayerProjectType, mModel.getProjectModel().projectType);
        ProjectResourceIdModel model = mModel.getProjectModel();
        if (null != model) {
            if (playerState == 3) {
                CustomEventSender.savePauseclickEvent(null, String.valueOf(model.bookId), String.valueOf(model.fragmentId), String.valueOf(model.programId), String.valueOf(model.albumId), null, model.resourceId);
            } else {
                CustomEventSender.savePlayclickEvent(null, String.valueOf(model.bookId), String.valueOf(model.fragmentId), String.valueOf(model.programId), String.valueOf(model.albumId), null, model.resourceId);
            }
        }

        if (isSameFragment && playerState == 3) {
            SensorDataWrapper.controlPlayEnd(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "详情页-控件", mModel.isFreeTrail() ? "试听" : "正式");
        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                // 关闭神策数据,结束上一次播放事件
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(), mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(), null, mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe((mModel.getProjectModel().albumId)) : null, "详情页-控件", null, mModel.isFreeTrail() ? "试听" : "正式");
        }
    }

    /**
     * Maps the current state to an action. States 0, 4 and 101 send START with the URL, name,
     * cover, recorded start position, and a duration that is the trial seconds for trials or the
     * model duration otherwise. States 2 and 102 send RESUME. Any other state, including 1 and 3,
     * sends PAUSE.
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
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel()))
                        .putPlayerCoverUrl(mModel.getPlayerCoverUrl())
                        .putTrial(mModel.isFreeTrail())
                        .putDuration(mModel.isFreeTrail() ? mTrialTime : mModel.getDuration());
                //单点播放按钮时记录UBT数据
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, true, mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                //单点开始按钮时记录UBT数据
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                //单点暂停按钮时记录UBT数据
                UBT.audioStatusClick(mModel.getProjectModel().albumId == 0, false, mModel.getProjectModel().fragmentId);
                break;
        }
    }

    /**
     * Receivers are removed first because init() registered them even if load() never ran. The
     * binding is unbound and the listener and context are dropped only after load().
     */
    public void releaseView() {
        if (null != mProgressReceiver) {
            mContext.unregisterReceiver(mProgressReceiver);
        }

        if (null != mPlayerSpeedReceiver) {
            mContext.unregisterReceiver(mPlayerSpeedReceiver);
        }

        if (null != mAudioPlayerStateReceiver) {
            mContext.unregisterReceiver(mAudioPlayerStateReceiver);
        }

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalLastPlayedMediaUpdateReceiver);

        DownloadReceiverManager.unregisterObserver(this);
        if (!isInit) {
            return;
        }
        if (null != mBinding.tsBhProgressHint) {
            mBinding.tsBhProgressHint.release();
        }
        if (null != mBinding) {
            mBinding.unbind();
        }
        if (null != mAudioListener) {
            mAudioListener = null;
        }

        if (null != mContext) {
            mContext = null;
        }
    }

    /**
     * Ignored in states 0, 1 and 101. The displayed position is clamped: at 10000, a -15000 step
     * gives 0, and at 290000 of 300000, a +15000 step gives 300000.
     */
    public void seekRelatively(int difference) {
        if (playerState != 0 && playerState != 1 && playerState != 101) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK_RELATIVE);
            intent.putExtra("difference", difference);
            mContext.sendBroadcast(intent);
            currentPosition += difference;
            currentPosition = Math.min(Math.max(0, currentPosition), currentDuration);
            updateProgressDisplays(currentPosition, null);
        }
    }

    public void loadView() {
        // Any recorded value outside [0, totalDuration) starts from 0; for example, a finished
        // item recorded at 300000 of 300000 resets to 0. totalDuration must already be set, which
        // load() ensures.
        recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(mModel.getProjectModel());
        if (recordedPosition < 0 || recordedPosition >= totalDuration) {
            recordedPosition = 0;
        }
        mBinding.tsBhProgressHint.setEnabled(false);
        mBinding.tsBhProgressHint.setProgress(recordedPosition);
        mBinding.tSbProgress.setProgress(recordedPosition);
        mBinding.tSbProgress.setSecondaryProgress(0);
        // Each call attaches a new listener, whose drag-start field starts at 0.
        mBinding.tSbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // Both views get the same "position / total" label built by TimeUtils from milliseconds.
        String description = TimeUtils.millsecondsToStr(recordedPosition) + " / " + TimeUtils.millsecondsToStr(totalDuration);
        mBinding.tsBhProgressHint.init(13, description);
        mBinding.tsBhProgressHint.setText(description);

        mBinding.tSbProgress.init(8, description);
        mBinding.tSbProgress.setText(description);
    }

    /**
     * 调节播放进度条
     *
     * @param progress
     * @param secondaryProgress
     */

    public void updateProgressDisplays(int progress, Integer secondaryProgress) {
        // With a duration of 0 the bars keep their earlier max, and the label's total comes from
        // that max rather than from totalDuration.
        if (totalDuration != 0) {
            mBinding.tSbProgress.setMax(totalDuration);
            mBinding.tsBhProgressHint.setMax(totalDuration);
        }
        // Null leaves the buffered amount untouched, which lets local seeks redraw without a
        // buffering value.
        if (null != secondaryProgress) {
            mBinding.tSbProgress.setSecondaryProgress(secondaryProgress);
        }
        mBinding.tSbProgress.setProgress(progress);
        mBinding.tsBhProgressHint.setProgress(progress);

        String description = TimeUtils.millsecondsToStr(progress) + " / " + TimeUtils.millsecondsToStr(mBinding.tSbProgress.getMax());
        mBinding.tSbProgress.setText(description);
        mBinding.tsBhProgressHint.setText(description);
    }

    public void setIAudioListener(OnIAudioViewListener listener) {
        this.mAudioListener = listener;
    }

    /**
     * Does nothing without a context. The speed receiver is registered before the speed request
     * goes out, so the reply is not missed. The last-played update uses LocalBroadcastManager, and
     * releaseView unregisters it there.
     */
    public void initReceiver() {
        if (mContext != null) {
            mContext.registerReceiver(mProgressReceiver, new IntentFilter("android.intent.action.audio.progress"));
            mContext.registerReceiver(mAudioPlayerStateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));
            DownloadReceiverManager.registerObserver(this);
            mContext.registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
            mContext.sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));

            LocalBroadcastManager.getInstance(mContext).registerReceiver(mGlobalLastPlayedMediaUpdateReceiver, new IntentFilter("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
        }
    }

    private boolean isBoundConnection;

    /**
     * On connect, the state is requested at once so the controls catch up with a player that may
     * already be running.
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
     * 同步服务消息至view
     */
    private void syncWithService() {
        // Returns after releaseView has cleared the context. The reply arrives through
        // mAudioPlayerStateReceiver.
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mContext.sendBroadcast(intent);
    }

    /**
     * 绑定音频服务并初始化点击事件
     */
    public void bindStart() {
        // Binds through the application context when not yet bound, and asks for the state when
        // already bound. isAb must be read before initClick, because the visibility setup and the
        // icon choices depend on it.
        if (isBoundConnection) {
            syncWithService();
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), AudioService.class);
            mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        isAb = ABTestManager.getInstance().isIndependentPlayButton();

        initClick();
    }

    /**
     * Returns -100 before load(), which is a value no broadcast state uses in this class.
     */
    public int getPlayerState() {
        if (!isInit) {
            return -100;
        }
        return playerState;
    }

    /**
     * Returns null before load(), so callers must check, or know that mModel is set.
     */
    public BaseAudioFeifanLayoutBinding getView() {
        if (!isInit || mBinding == null) {
            return null;
        }
        return mBinding;
    }


    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        // Status 3 counts as complete, matching the downloaded label that downloadStatusChanged
        // sets for the same status.
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        return downloadV3 != null && downloadV3.getStatus() == 3;
    }

    /**
     * Stops without external storage and shows a tip. On network type 2, without the saved
     * ALLOW_4G_DOWNLOAD_AUDIO consent, a dialog is shown; confirming stores the consent, so later
     * downloads skip the dialog. Otherwise it goes straight to judgeDownload.
     */
    public void addToCache(long programId) {
        if (mModel == null) {
            return;
        }
        if (!StorageUtils.externalMemoryAvailable()) {
            if (null != mAudioListener) {
                mAudioListener.onSetTipCall(getResources().getText(R.string.download_no_sdcard).toString());
            }
            return;
        }
        // 移动网络下需确认是否允许下载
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
        // Runs as soon as the dialog appears, whether or not the user confirms.
        if (StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId)) {
            UBT.bookContentDownloadClick(mModel.getProjectModel().bookId);
        }
    }

    private void judgeDownload(long programId) {
        // A record with status 0 or -1 is resumed, with null album or fragment ids sent as 0. Any
        // other case needs a listener to create the download.
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel());
        if (downloadV3 != null && (downloadV3.getStatus() == 0 || downloadV3.getStatus() == -1)) {
            // 继续未完成的下载
            DownloadManager.getInstance().startDownload(mContext,
                    downloadV3.getAlbumId() == null ? 0L : downloadV3.getAlbumId(),
                    downloadV3.getFragmentId() == null ? 0L : downloadV3.getFragmentId(),
                    downloadV3.getProjectType());
        } else if (null != mAudioListener) {
            mAudioListener.onCreateDownload();
            // The 300 ms tip is based on the record fetched before creation: status 3 shows
            // downloaded, another status shows downloading, and no record shows added to the task
            // list. It is skipped if the listener was cleared meanwhile.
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
            }, 300L);
            // The program click is tracked only for items with an album id.
            if (mModel.getProjectModel().albumId != 0) {
                UBT.programInfoDownloadClick(programId);
            }
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long totalSize, long currentSize) {
        // Only updates for the shown item count. The percentage is rounded and capped at 100: 512
        // of 2048 bytes gives 25%, and a total of 0 gives 0%. At 100 the label switches to the
        // downloaded text.
        if (mModel == null || !isSameFragment(projectResourceIdModel)) {
            return;
        }
        int percent = 0;
        if (totalSize != 0) {
            percent = Math.min(100, (int) Math.round(100.0 * currentSize / totalSize));
        }
        mBinding.tvDownload.setText(percent + "%");
        if (percent == 100) {
            mBinding.tvDownload.setText("已下载");
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String fileUri) {
        if (mModel == null || !isSameFragment(projectResourceIdModel)) {
            return;
        }
        if (status == 3) {
            mBinding.tvDownload.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.tvDownload.setText("已下载");
                    mBinding.ivDownload.setImageResource(R.mipmap.icon_has_download);
                    getView().acTvAuditionTxt.setVisibility(INVISIBLE);
                }
            });
        }
    }

    public void load(@NonNull AudioViewModel model) {
        // A null model returns before isInit is set, leaving the view unloaded.
        if (model == null) {
            return;
        }
        isInit = true;
        mModel = model;
        userBean = UserService.getInstance().getUserBean();
        mBinding.acTvReadCount.setText("播放量：" + io.zaltevia.baselibrary.utils.TextUtils.formatReadText(mModel.getReadCount()));
        // The cast applies to the duration before multiplying, so the millisecond value comes from
        // int arithmetic. For example, 300 seconds gives 300000.
        totalDuration = (int) mModel.getDuration() * 1000;
        mBinding.tsBhProgressHint.setMax(totalDuration);
        mBinding.tsBhProgressHint.setTextColor(Color.BLACK);
        mBinding.tSbProgress.setMax(totalDuration);
        mBinding.tSbProgress.setTextColor(Color.WHITE);
        // Runs after totalDuration is set, because loadView clamps the recorded position against
        // it.
        loadView();

        setSwitchButton();
        if (model.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            initFeiFanView(model);
        }
        // Without a listener, the playlist-button refresh and the auto-play event are skipped.
        if (mAudioListener == null) {
            return;
        }
        mAudioListener.setPlayListButton();
        if (mModel != null) {
            if ("autoPlay".equals(mModel.getFrom())) {
                SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(), "音频", mModel.getTitle(),
                        mAudioListener.getPlayControlId(),
                        mAudioListener.getOneClass(),
                        null, mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe((mModel.getProjectModel().albumId)),
                        "播放列表-自动播放",
                        null,
                        mModel.isFreeTrail() ? "试听" : "正式");
            }
        }
    }

    public void setPlayListButton(boolean addAction) {
        // This label is compared by string in both the playlist click and showHasAddAnim, so the
        // two resource strings must stay distinct.
        mBinding.textAudioList.setText(addAction ? getResources().getText(R.string.detail_add_play_list).toString() : getResources().getText(R.string.detail_play_list).toString());
        mBinding.ivAudioList.setImageResource(addAction ? R.mipmap.icon_add_audio_list : R.mipmap.icon_audio_list);
    }

    /**
     * 设置播放上下首按钮
     */
    public void setSwitchButton() {
        ProjectResourceIdModel nextProjectResourceIdModelBySort = null;
        ProjectResourceIdModel prePrIdModelBySort = null;
        // Uses the default-order neighbours, while the click handlers fetch the sort-order
        // neighbours. If neither neighbour exists, both buttons are hidden. Otherwise both are
        // shown, and each is enabled and selected only when its neighbour exists.
        nextProjectResourceIdModelBySort = PlayListsManager.getNextPrIdModelDefault(mModel.getProjectModel());
        prePrIdModelBySort = PlayListsManager.getPrePrIdModelDefault(mModel.getProjectModel());

        if (prePrIdModelBySort == null && nextProjectResourceIdModelBySort == null) {
            mBinding.acIvPrevious.setVisibility(GONE);
            mBinding.acIvNext.setVisibility(GONE);
        } else {
            mBinding.acIvPrevious.setVisibility(VISIBLE);
            mBinding.acIvNext.setVisibility(VISIBLE);
            mBinding.acIvPrevious.setSelected(prePrIdModelBySort != null);
            mBinding.acIvNext.setSelected(nextProjectResourceIdModelBySort != null);
            mBinding.acIvPrevious.setEnabled(prePrIdModelBySort != null);
            mBinding.acIvNext.setEnabled(nextProjectResourceIdModelBySort != null);
        }
    }

    private void SensorDataControlPlayStartEvent() {
        // Only auto-play starts report here, and play() calls this before
        // onAudioPlayerStateListener clears the flag.
        if (null == mModel || !mModel.isAutoPlay()) {
            return;
        }
        String from = mModel.getFrom();
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case "FROM_PAGE_CREATE_COLLECTION":
                    from = "自建书单";
                    break;
                case "FROM_ALBUM_DETAIL":
                    from = "列表:课程页";
                    break;
                case "FROM_ALBUM_FREE_NOW":
                    from = "限时:学院";
                    break;
                case "FROM_BOOK_LIST":
                    from = "平台书单";
                    break;
                case "FROM_FLOAT_VIEW":
                    from = "悬浮控件";
                    break;
                case "FROM_FEIFAN_SPEAKER_DETAIL":
                case "FROM_FEIFAN_ALBUM_DETAIL":
                    from = "立即听书:非凡";
                    break;
                case "FROM_PAGE_MY_LIKE_COLLECTION":
                    from = "默认书单";
                    break;
                default:
                    // Origins with no matching case keep their raw value unless they equal the
                    // download activity's simple name. An empty origin is sent as an empty string.
                    if (TextUtils.equals(AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityClassData().getSimpleName(), from)) {
                        from = "播放历史";
                    } else if (TextUtils.equals(AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityClassData().getSimpleName(), from)) {
                        from = "下载";
                    }
                    break;
            }
        } else {
            from = "";
        }

        // If the global player is in state 3, the previous sensor session is ended before the new
        // start event.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }
        if (null != mAudioListener) {
            // Counts as a trial only when the item is free-trial and not owned.
            String isFree = mModel.isFreeTrail() && !mModel.isHasOwned() ? "试听" : "正式";
            SensorDataWrapper.controlPlayStart(mAudioListener.getPlayControlStartType(),
                    "音频", mModel.getTitle(),
                    mAudioListener.getPlayControlId(),
                    mAudioListener.getOneClass(),
                    null, mModel.getProjectModel().albumId == 0 ?
                            null : StringUtil.makeSafe((mModel.getProjectModel().albumId)),
                    from,
                    null,
                    isFree);
        }

    }

    public void setAuditionView(boolean isAuditionView, long trialTime) {
        // The limit is stored even when the model is not a trial. The label is written only for
        // trial models, and there getView() is non-null because mModel being set means load() ran.
        mTrialTime = trialTime;
        if (mModel != null && mModel.isFreeTrail()) {
            String temp = "免费试听前";
            // Trial length in seconds. Under 60 it reads as seconds only. Otherwise whole minutes
            // and two-digit seconds: 125 gives 2分05秒, 180 gives 3分00秒, and 3725 gives 62分05秒.
            if (mTrialTime < 60) {
                temp = "免费试听前" + mTrialTime + "秒";
            } else {
                long minute;
                long seconds;
                long hour = mTrialTime;
                minute = hour / 60;
                seconds = hour % 60;
                if (minute >= 1) {
                    if (seconds == 0) {
                        temp = "免费试听前" + minute + "分0" + seconds + "秒";
                    } else if (seconds < 10) {
                        temp = "免费试听前" + minute + "分0" + seconds + "秒";
                    } else {
                        temp = "免费试听前" + minute + "分" + seconds + "秒";
                    }

                }
            }
            getView().acTvAuditionTxt.setVisibility(isAuditionView ? VISIBLE : INVISIBLE);
            getView().acTvAuditionTxt.setText(temp);
        }
    }

    public void setTrialTime(long trialTime) {
        // Changes the limit used by the drag clamp, by showMask and by the START duration, without
        // touching the label.
        mTrialTime = trialTime;
    }

    /**
     * Trial limit in seconds. 0 disables the clamp and the mask.
     */
    private long mTrialTime = 0;
    private BroadcastReceiver mPlayerSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as normal speed and shows the default label. Any other value
            // is shown as the float followed by x, for example 1.5x.
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1.0f);
            if (speed == 1.0f) {
                mBinding.textPlayerRate.setText("倍速");
            } else {
                mBinding.textPlayerRate.setText(speed +"x");
            }
        }
    };

    public void stopAudio() {
        // Sent as a broadcast rather than through the binding. It needs mContext, so calling it
        // after releaseView fails.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(intent);
    }



    /**
     * feifan init view
     *
     * @param model
     */
    private void initFeiFanView(AudioViewModel model) {

        // The bought type comes from three flags: paid content, owned, and buyable as a single
        // item.
        if (model == null) {
            return;
        }

        // Init Buy Button
        handleBuyButtonText(FeiFanUtil.getFeiFanBoughtType(!model.isFreeTrail(), model.isHasOwned(), model.isCanBuySingle()));
    }

    private void handleBuyButtonText(int boughtType) {
        Resources resources = getContext().getResources();
        FeifanUserRole userRole = FeifanUserHelper.getUserRole();
        // The buy button starts hidden and only type 0 shows it. VIP users get no label at all. A
        // type not handled in the switch leaves the label visible with its earlier text.
        mBinding.clBuyFeifanAlbum.setVisibility(GONE);
        if (FeifanUserHelper.isUserVip()) {
            mBinding.tvAlreadyBuyed.setVisibility(GONE);
        } else {
            mBinding.tvAlreadyBuyed.setVisibility(VISIBLE);
            switch (boughtType) {
                case 0:    // 未购买,展示购买
                    mBinding.tvAlreadyBuyed.setVisibility(GONE);
                    mBinding.clBuyFeifanAlbum.setVisibility(VISIBLE);
                    // The price helper takes the VIP flag from HDUserManager, not
                    // FeifanUserHelper, together with the activity and VIP discount prices.
                    // MessageFormat with "{0}" returns the string unchanged.
                    String activityPrice = FeiFanUIHelper.getActualPrice(HDUserManager.getInstance().isVip(), mModel.getActivePrice(), mModel.getVipDiscountPrice());
                    mBinding.tvActivePrice.setText(MessageFormat.format("{0}", activityPrice));
                    break;

                case 1:    // 限时免费,展示限免标签
                    mBinding.tvAlreadyBuyed.setTextColor(ContextCompat.getColor(BaseLibApplication.getApplication(), R.color.color_a8672a));
                    mBinding.tvAlreadyBuyed.setText(resources.getString(R.string.limited_free));
                    break;

                case 3:    // 已购买展示已购买标签
                    mBinding.tvAlreadyBuyed.setText(resources.getString(R.string.bought));
                    mBinding.tvAlreadyBuyed.setTextColor(ContextCompat.getColor(BaseLibApplication.getApplication(), R.color.color_999999));
                    // Logged-out users get no bought label even when the type says bought.
                    if (!UserService.getInstance().isLoggedIn()) {
                        mBinding.tvAlreadyBuyed.setVisibility(GONE);
                    }
                    break;

                case 2:    // 隐藏标签
                    mBinding.tvAlreadyBuyed.setTextColor(ContextCompat.getColor(BaseLibApplication.getApplication(), R.color.color_999999));
                    mBinding.tvAlreadyBuyed.setVisibility(GONE);
                    break;
            }
        }
    }
}
