/*
 * Shows a mini player bar for the last played audio or video and keeps it in step with the audio
 * service. The constructor inflates and binds the layout, restores the last played item from
 * UserLastPlayedAudioManager into mProjectResourceIdModel, loads its details through
 * ContentDetailPresenter and registers three broadcast receivers on the application context. Play
 * state, progress and list changes then arrive by broadcast, while visibility and video changes
 * arrive as EventBus events between attach and detach. Taps send start, resume or pause requests
 * to AudioService or open a detail or play list screen. The owner must call unregisterReceiver to
 * drop the receivers.
 */
package io.zaltevia.valmeto.view.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import android.os.IBinder;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.event.PageScrollEvent;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.valmeto.activity.feifan.FeifanPlayListDialogActivity;
import io.zaltevia.valmeto.api.AlbumProgramListModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.contentactivty.ContentDetailContract;
import io.zaltevia.valmeto.contentactivty.ContentDetailPresenter;
import io.zaltevia.valmeto.contentactivty.DailyRecommendPlayListDialogActivity;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.event.AutoPlayMediaEvent;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.valmeto.event.VideoPlayingEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.detail.DetailBaseActivity;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DailyRecommendListManager;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, so content detail results land in
 * onResultContentDetailSuccess and in the two failure methods below.
 */
public class FloatView extends FrameLayout implements ContentDetailContract.ContentDetailView {
    /**
     * Static, so the last position shown by updateProgressDisplays is shared by every FloatView
     * instance.
     */
    public static int mLastPositon;
    @InjectView(R.id.iv_img)
    AppCompatImageView mIvImg;
    @InjectView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @InjectView(R.id.tv_time)
    AppCompatTextView mTvTime;
    @InjectView(R.id.iv_play)
    AppCompatImageView mIvPlay;
    @InjectView(R.id.cl_audio)
    ConstraintLayout mClAudio;
    @InjectView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @InjectView(R.id.iv_list)
    AppCompatImageView mIvList;
    @InjectView(R.id.iv_close)
    AppCompatImageView mIvClose;
    @InjectView(R.id.ll_book_content)
    LinearLayoutCompat mLlBookContent;
    private static final String TAG = "FloatView:";
    private AppCompatActivity mActivity;
    private PlayProgressReceiver mPlayProgressReceiver;
    private BroadcastReceiver mPlayStateReceiver;
    private AudioListDataSetChangedReceiver mAudioListDataSetChangedReceiver;
    /**
     * Slide distance in dp. It is converted with DensityUtil.dpToPx before use, so the strip moves
     * the same physical distance at any screen density.
     */
    private static final int ANIMATOR_OFFSET_Y = 71;
    private static final long ANIMATOR_DURATION = 300;
    private static final long ANIMATOR_DURATION_CLOSE_BTN = 300;
    /**
     * mShowAnimStarted is true while the hide animation runs, and mHideAnimStarted is true while
     * the show animation runs. Each flag stops a second call to the same method from starting an
     * overlapping animation.
     */
    private boolean mShowAnimStarted;
    private boolean mHideAnimStarted;
    /**
     * Only showFloatView reads this flag, so hiding is never blocked by it.
     */
    private boolean mCanScroll = true;
    /**
     * Identifies the item the bar represents. An empty model, as left by onClickClose, means no
     * item is selected.
     */
    private ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();
    private ContentDetailPresenter mPresenter;
    /**
     * Details of the current item. The field is null until the presenter answers, and the play and
     * list taps depend on it.
     */
    private ContentDetailModel mModel;
    /**
     * Makes onResultContentDetailSuccess fill the time label from the recorded position only on
     * the first audio result.
     */
    private boolean mFirstLoad = true;
    /**
     * Holds the last state number received from PlayStateReceiver. fillPlayerActionIntent maps it
     * to the next service action, and the click handlers compare it with 3 to choose between end
     * and start analytics.
     */
    private int mPlayerState;
    /**
     * Pending action for the next detail result or state broadcast. REQUEST_CODE_CLICK_PLAY
     * replays onClickPlay once details arrive, REQUEST_CODE_CLICK_NEXT tags the next state 1
     * broadcast, and 0 means nothing is pending.
     */
    private int mTargetCode;
    public static final int REQUEST_CODE_CLICK_PLAY = 1000;
    public static final int REQUEST_CODE_CLICK_NEXT = 1001;
    public static final int REQUEST_CODE_CLICK_PREVIOUS = 1002;
    /**
     * Set by onClickList, so the next state 0 or 101 broadcast is consumed without showing the
     * close button again.
     */
    private boolean mClickSwitchButton;
    /**
     * 0 selects audio handling and any other value selects video. PlayStateReceiver ignores
     * broadcasts while this is not 0, unless the broadcast state switches it back.
     */
    private int mMediaType;
    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";
    /**
     * resolveMediaUrl rewrites media urls with this prefix into the address built from
     * M3U8_PLAY_URL.
     */
    private static final String PPYUN_SCHEMA = "ppyun://";
    private static final String M3U8_PLAY_URL = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";
    /**
     * Video length on the same scale as recorded positions. It is used to clamp the time label
     * while in video mode.
     */
    private int mVideoDuration;
    /**
     * Snapshot of the mClAudio constraints. showCloseButton and hideCloseButton edit this snapshot
     * and apply it again.
     */
    private ConstraintSet mConstraintSet;

    public FloatView(AppCompatActivity context) {
        this(context, null);
    }

    public FloatView(AppCompatActivity context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of these steps matters. Views must be bound before initData touches them, and the
     * presenter must exist before initAudio or initVideo request details. The ConstraintSet is
     * cloned last so that it records the visibility initData set.
     */
    public FloatView(AppCompatActivity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_float, this);
        ButterKnife.inject(this, view);
        initPresenter();
        initData();
        initReceiver();
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mClAudio);
    }

    private void initPresenter() {
        mPresenter = new ContentDetailPresenter(this, (SkeletonBaseActivity) mActivity, false, false);
    }

    private void initData() {
        // With no last played record the whole bar is hidden and mProjectResourceIdModel keeps its
        // empty default.
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (lastPlayedAudio == null) {
            mRlRoot.setVisibility(View.GONE);
            return;
        } else {
            mRlRoot.setVisibility(View.VISIBLE);
        }
        // Missing ids become 0 or an empty string, so the builder and later comparisons never see
        // null.
        long albumId = lastPlayedAudio.getAlbumId() == null ? 0 : lastPlayedAudio.getAlbumId();
        long bookId = lastPlayedAudio.getBookId() == null ? 0 : lastPlayedAudio.getBookId();
        long programId = lastPlayedAudio.getProgramId() == null ? 0 : lastPlayedAudio.getProgramId();
        long fragmentId = lastPlayedAudio.getFragmentId() == null ? 0 : lastPlayedAudio.getFragmentId();
        String classifyId = lastPlayedAudio.getClassifyId() == null ? "" : lastPlayedAudio.getClassifyId();
        String resourceId = lastPlayedAudio.getResourceId() == null ? "" : lastPlayedAudio.getResourceId();
        String speakerId = lastPlayedAudio.getSpeakerId() == null ? "" : lastPlayedAudio.getSpeakerId();
        int projectType = lastPlayedAudio.getProjectType();
        mMediaType = lastPlayedAudio.getMediaType() == null ? 0 : lastPlayedAudio.getMediaType();
        mProjectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType).setBookId(bookId).setAlbumId(albumId).setProgramId(programId)
                .setFragmentId(fragmentId).setClassifyId(classifyId)
                .setResourceId(resourceId).setSpeakerId(speakerId).create();
        // Media type 0 takes the audio path. Any other value takes the video path, in which the
        // play button ignores taps.
        if (mMediaType == 0) {
            initAudio(lastPlayedAudio);
        } else {
            initVideo();
        }
        // The cover is chosen by getCoverUrl, so book-type projects show the stored book cover
        // when there is one.
        updateView(lastPlayedAudio.getTitle(), getCoverUrl(lastPlayedAudio.getTitleImageUrl(), lastPlayedAudio.getBookCoverUrl()));
    }

    private void initAudio(LastPlayedAudio lastPlayedAudio) {
        // The stored list type is written to PlayListManager before the matching manager is
        // filled, because setSwitchButtonStatus and onClickList later switch on that shared value.
        int currentPlayListType = lastPlayedAudio.getPlayListType();
        PlayListManager.getInstance().setCurrentPlayListType(currentPlayListType);
        switch (currentPlayListType) {
            case 0:
                initBookAudioListManager(lastPlayedAudio);
                break;
            case 1:
                initProgramListManager(lastPlayedAudio.getAudioSource());
                break;
            case 2:
                initDailyRecommendListManager(lastPlayedAudio.getAudioSource());
                DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mProjectResourceIdModel.classifyId);
                break;
            case 3:
            case 4:
                initFeifanPlayListManager(lastPlayedAudio.getAudioSource(), currentPlayListType);
                break;
            default:
                break;
        }
        // Details are requested after the list is set up. The result arrives in
        // onResultContentDetailSuccess and fills mModel.
        mPresenter.onRequestContentDetail(mProjectResourceIdModel);
        setSwitchButtonStatus();
        mIvPlay.setClickable(true);
    }

    private void initReceiver() {
        mPlayProgressReceiver = new PlayProgressReceiver();
        // All three receivers are registered on the application context and are not exported.
        // Nothing in onDetachedFromWindow removes them, so they keep receiving until
        // unregisterReceiver runs.
        ContextCompat.registerReceiver(MainApplication.getApplication().getApplicationContext(), mPlayProgressReceiver, new IntentFilter("android.intent.action.audio.progress"), ContextCompat.RECEIVER_NOT_EXPORTED);
        mPlayStateReceiver = new PlayStateReceiver();
        ContextCompat.registerReceiver(MainApplication.getApplication().getApplicationContext(), mPlayStateReceiver, new IntentFilter("android.intent.action.audio.statuschange"), ContextCompat.RECEIVER_NOT_EXPORTED);
        mAudioListDataSetChangedReceiver = new AudioListDataSetChangedReceiver();
        ContextCompat.registerReceiver(MainApplication.getApplication().getApplicationContext(), mAudioListDataSetChangedReceiver, new IntentFilter("android.intent.action.audio.audiolistdatasetchanged"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initVideo() {
        mPresenter.onRequestContentDetail(mProjectResourceIdModel);
        // Video items hide the list button and make the play button inert, so only onClickAudio
        // responds to taps on the bar.
        setButtonEnable(false);
        mIvPlay.setClickable(false);
    }

    /**
     * The cover is loaded as a 36 dp square, centre-cropped, with 5 dp rounded corners. The same
     * fallback icon serves as placeholder and error image, and nothing is loaded once mActivity is
     * null.
     */
    private void updateView(String audioName, String imageurl) {
        mTvTitle.setText(audioName);
        if (mActivity != null) {
            LogUtil.i("imgUrl", "图片地址：" + imageurl);
            PicassoHandler.getInstance().load(mActivity, imageurl, io.zaltevia.valmeto.R.mipmap.icon_daily_recommend_radius_5)
                    .centerCrop()
                    .resize(DensityUtil.dpToPx(mActivity, 36), DensityUtil.dpToPx(mActivity, 36))
                    .transform(new RoundTransform(DensityUtil.dpToPx(mActivity, 5)))
                    .error(io.zaltevia.valmeto.R.mipmap.icon_daily_recommend_radius_5)
                    .placeholder(io.zaltevia.valmeto.R.mipmap.icon_daily_recommend_radius_5)
                    .into(mIvImg);
        }
    }

    private String getCoverUrl(String imgUrl, String bookCoverUrl) {
        // Only BOOK_365, FEIFAN and FIND items prefer the book cover. Example: a FIND item with a
        // non-empty book cover returns that cover, while a KNOWLEDGE item always returns imgUrl.
        boolean isBookType = mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365 || mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN || mProjectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FIND;
        if (isBookType && StringUtil.isNotEmpty(bookCoverUrl))
            return bookCoverUrl;
        else
            return imgUrl;
    }

    public void showFloatView() {
        // In video mode the time label is refreshed before the guards below, so it updates even
        // when the strip is already visible.
        if (mMediaType == 1) {
            int playedTime = MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel);
            updateProgressDisplays(playedTime < 0 || playedTime >= mVideoDuration ? 0 : playedTime, mVideoDuration);
        }
        // Showing is skipped when scrolling is disabled, when the strip is already visible, or
        // while a show animation is still running.
        if (!mCanScroll) {
            return;
        }
        if (mClAudio.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mHideAnimStarted) {
            return;
        }
        // Slides mClAudio from 71 dp below its place up to an offset of 0 over 300 ms.
        ObjectAnimator showAnim = AnimationUtils.translationY(mClAudio, DensityUtil.dpToPx(mActivity, ANIMATOR_OFFSET_Y), 0f, ANIMATOR_DURATION, 0);
        showAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mHideAnimStarted = true;
                // Visibility is set as the animation starts, so the strip is visible while it
                // slides in. The list button is refreshed only for audio.
                mClAudio.setVisibility(VISIBLE);
                if (mMediaType == 0)
                    setSwitchButtonStatus();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHideAnimStarted = false;
            }
        });
        showAnim.start();
    }

    /**
     * When hideRoot is true, mRlRoot is also hidden at the end of the slide. onClickClose uses
     * this to remove the whole bar rather than just the audio strip.
     */
    public void hideFloatView(boolean hideRoot) {
        if (mClAudio.getVisibility() == View.GONE) {
            return;
        }
        if (mShowAnimStarted) {
            return;
        }
        // Mirrors the show animation: it slides down by 71 dp and sets GONE only at the end. A
        // showFloatView call during the slide therefore still sees VISIBLE and returns.
        ObjectAnimator hideAnim = AnimationUtils.translationY(mClAudio, 0f, DensityUtil.dpToPx(mActivity, ANIMATOR_OFFSET_Y), ANIMATOR_DURATION, 0);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mShowAnimStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mClAudio.setVisibility(GONE);
                if (hideRoot)
                    mRlRoot.setVisibility(View.GONE);
                mShowAnimStarted = false;
            }
        });
        hideAnim.start();
    }

    public void setScrollStatus(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setSwitchButtonStatus() {
        // Shows the list button only when the current item is in the list that matches the shared
        // play list type. An unknown type leaves the button as it is.
        switch (PlayListManager.getInstance().getCurrentPlayListType()) {
            case 0:
                setButtonEnable(AudioListManager.getInstance().existed(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType));
                break;
            case 1:
                setButtonEnable(ProgramListManager.getInstance().existed(mProjectResourceIdModel.fragmentId));
                break;
            case 2:
                setButtonEnable(DailyRecommendListManager.getInstance().existed(mProjectResourceIdModel.resourceId));
                break;
            case 3:
            case 4:
                setButtonEnable(FeifanPlayListManager.getInstance().existed(mProjectResourceIdModel.fragmentId));
                break;
            default:
                break;
        }
        if (mConstraintSet == null) {
            mConstraintSet = new ConstraintSet();
        }
        // Cloning again after the visibility change makes the snapshot hold the new list button
        // visibility. Without it, applyTo in showCloseButton or hideCloseButton would restore the
        // old visibility recorded in the set.
        mConstraintSet.clone(mClAudio);
    }

    public void setButtonEnable(boolean enable) {
        // Uses GONE rather than INVISIBLE, so the button frees its space in the strip.
        mIvList.setVisibility(enable ? VISIBLE : GONE);
    }

    public long getAlbumId() {
        return mProjectResourceIdModel.albumId;
    }

    public String getClassifyId() {
        return mProjectResourceIdModel.classifyId;
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return mProjectResourceIdModel;
    }

    @OnClick({R.id.iv_img, R.id.cl_audio})
    public void onClickAudio() {
        // The view must sit in a ViewGroup parent. That parent's context decides whether the tap
        // replays the item on the current detail screen or opens a new one.
        Context context = ((ViewGroup) getParent()).getContext();
        // Analytics are sent only in video mode, where the play button is not clickable, and only
        // once details have loaded. The area label depends on whether the item has a resource id,
        // a book id or a program id, checked in that order.
        if (!mIvPlay.isClickable() && mPlayerState != 3 && mModel != null) {
            if (StringUtil.isNotEmpty(mProjectResourceIdModel.resourceId)) {
                if (mPlayerState == 3) {
                    SensorDataWrapper.controlPlayEnd("发现",
                            "视频",
                            mModel.title, mModel.resourceId, mModel.firstClassifyName, mModel.secondClassifyName,
                            null,
                            "悬浮控件");
                } else {
                    SensorDataWrapper.controlPlayStart("发现",
                            "视频",
                            mModel.title, mModel.resourceId, mModel.firstClassifyName, mModel.secondClassifyName,
                            null,
                            "悬浮控件",
                            null);
                }
            } else if (mProjectResourceIdModel.bookId > 0) {
                String area = mModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ? "非凡" : "书籍";
                if (mPlayerState == 3) {
                    SensorDataWrapper.controlPlayEnd(area,
                            "视频",
                            mModel.title, StringUtil.makeSafe(mModel.bookId), mModel.bookCategoryName, null, null,
                            "悬浮控件");
                } else {
                    SensorDataWrapper.controlPlayStart(area,
                            "视频",
                            mModel.title, StringUtil.makeSafe(mModel.bookId), mModel.bookCategoryName, null, null,
                            "悬浮控件", null);
                }
            } else if (mProjectResourceIdModel.programId > 0) {
                if (mPlayerState == 3) {
                    SensorDataWrapper.controlPlayEnd("课程节目",
                            "视频",
                            mModel.title, StringUtil.makeSafe(mModel.programId), mModel.categoryName, null,
                            StringUtil.makeSafe(mModel.albumId),
                            "悬浮控件");
                } else {
                    SensorDataWrapper.controlPlayStart("课程节目",
                            "视频",
                            mModel.title, StringUtil.makeSafe(mModel.programId), mModel.categoryName, null,
                            StringUtil.makeSafe(mModel.albumId), "悬浮控件",
                            mModel.categoryName);
                }
            }
        }
        // On a detail screen an AutoPlayMediaEvent carries the item and state to that screen.
        // Anywhere else, a detail screen is started with autoplay and the FROM_FLOAT_VIEW source.
        if (context instanceof DetailBaseActivity) {
            EventBus.getDefault().post(new AutoPlayMediaEvent(mProjectResourceIdModel, mPlayerState));
        } else {
            mActivity.startActivity(new ContentDetailMultiIntent.Builder(mActivity).putProjectType(mProjectResourceIdModel.projectType)
                    .putBookId(mProjectResourceIdModel.bookId).putAlbumId(mProjectResourceIdModel.albumId)
                    .putProgramId(mProjectResourceIdModel.programId).putFragmentId(mProjectResourceIdModel.fragmentId).putResourceId(mProjectResourceIdModel.resourceId)
                    .putAutoPlay(true).putSource("FROM_FLOAT_VIEW").createIntent());
        }
    }

    @OnClick(R.id.iv_play)
    public void onClickPlay() {
        // The network prompt is offered only when mPlayerState is not 3. In state 3, checkNetwork
        // receives false and the tap goes straight through.
        if (!checkNetwork(mPlayerState != 3))
            return;
        // Daily recommendation items play from the record held by DailyRecommendListManager and
        // need no content detail. If that record is missing, the tap does nothing.
        if (PlayListManager.getInstance().getCurrentPlayListType() == 2) {
            DailyRecommendAudioTB dailyRecommendAudioTB = DailyRecommendListManager.getInstance().getDailyRecommendAudioById(mProjectResourceIdModel.resourceId);
            if (dailyRecommendAudioTB == null)
                return;
            // The classify icon is passed as both cover arguments, and trial is always false for
            // these items.
            play(dailyRecommendAudioTB.getMediaUrl(), dailyRecommendAudioTB.getInfoTitle(), MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel), dailyRecommendAudioTB.getBigClassifyIcon(), dailyRecommendAudioTB.getBigClassifyIcon(), false, dailyRecommendAudioTB.getInfoMediaLength(), "每日荐听", dailyRecommendAudioTB.getClassifyName());
            if (mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("发现",
                        "音频",
                        dailyRecommendAudioTB.getInfoTitle(), dailyRecommendAudioTB.getResourceId(),
                        "每日荐听", dailyRecommendAudioTB.getClassifyName(),
                        null,
                        "悬浮控件");

            } else {
                SensorDataWrapper.controlPlayStart("发现",
                        "音频",
                        dailyRecommendAudioTB.getInfoTitle(), dailyRecommendAudioTB.getResourceId(),
                        "每日荐听", dailyRecommendAudioTB.getClassifyName(),
                        null,
                        "悬浮控件",
                        null);
            }
        } else {
            // Without details yet, the tap is remembered as REQUEST_CODE_CLICK_PLAY and replayed
            // by onResultContentDetailSuccess.
            if (mModel == null) {
                mTargetCode = REQUEST_CODE_CLICK_PLAY;
                mPresenter.onRequestContentDetail(mProjectResourceIdModel);
            } else {
                // Trial is true when the item is a trial or not free. The second cover is the book
                // cover when there is no album and the album cover otherwise. The class label is
                // the book category for books and the category name otherwise.
                play(mModel.finalMediaUrl, mModel.title, MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel),
                        mModel.titleImageUrl, mModel.albumId == 0 ? mModel.bookCoverUrl : mModel.albumCoverUrl, mModel.trial || !mModel.free, mModel.duration, mModel.bookId > 0 ? mModel.bookCategoryName : mModel.categoryName, null);
                // Analytics follow the same resource, book, program order as onClickAudio, but
                // here the ids are read from mModel instead of mProjectResourceIdModel.
                if (StringUtil.isNotEmpty(mModel.resourceId)) {
                    if (mPlayerState == 3) {
                        SensorDataWrapper.controlPlayEnd("发现",
                                "音频",
                                mModel.title, mModel.resourceId, mModel.firstClassifyName,
                                mModel.secondClassifyName, null,
                                "悬浮控件");

                    } else {
                        SensorDataWrapper.controlPlayStart("发现",
                                "音频", mModel.title,
                                mModel.resourceId, mModel.firstClassifyName,
                                mModel.secondClassifyName, null,
                                "悬浮控件", null);
                    }
                } else if (mModel.bookId > 0) {
                    String area = mModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ? "非凡" : "书籍";
                    if (mPlayerState == 3) {
                        SensorDataWrapper.controlPlayEnd(area,
                                "音频", mModel.title,
                                StringUtil.makeSafe(mModel.bookId), mModel.bookCategoryName, null, null,
                                "悬浮控件");
                    } else {
                        SensorDataWrapper.controlPlayStart(area,
                                "音频",
                                mModel.title, StringUtil.makeSafe(mModel.bookId), mModel.bookCategoryName, null, null,
                                "悬浮控件", null);
                    }

                } else if (mModel.programId > 0) {
                    if (mPlayerState == 3) {

                        SensorDataWrapper.controlPlayEnd("课程节目",
                                "音频",
                                mModel.title, StringUtil.makeSafe(mModel.programId), mModel.categoryName, null,
                                StringUtil.makeSafe(mModel.albumId),
                                "悬浮控件");

                    } else {
                        SensorDataWrapper.controlPlayStart("课程节目",
                                "音频",
                                mModel.title, StringUtil.makeSafe(mModel.programId), mModel.categoryName, null,
                                StringUtil.makeSafe(mModel.albumId), "悬浮控件",
                                mModel.bindingTitle);
                    }
                }
            }
        }
    }

    private String getCommonType(long albumId, long bookId) {
        // Example: albumId 7 gives "2" whatever the bookId is. albumId 0 with bookId 5 gives "1",
        // and both at 0 give "3".
        return albumId != 0 ? "2" : (bookId != 0 ? "1" : "3");
    }

    @OnClick(R.id.iv_list)
    public void onClickList() {
        // Every list dialog needs loaded details, so until mModel is set the tap only shows a
        // toast.
        if (mModel == null) {
            ShowToast.Short(getContext(), "没有获取到数据");
            return;
        }
        // The dialog opened follows the shared play list type: the book list for 0, album programs
        // for 1, daily recommendations for 2, and one shared list for 3 and 4.
        switch (PlayListManager.getInstance().getCurrentPlayListType()) {
            case 0:
                showBookPlayList();
                break;
            case 1:
                getContext().startActivity(AlbumPlayListDialogActivity.createIntent((AppCompatActivity) getContext(), mProjectResourceIdModel.albumId, "FROM_FLOAT_VIEW", true));
                break;
            case 2:
                DailyRecommendAudioTB dailyRecommendAudioTB = DailyRecommendListManager.getInstance().getDailyRecommendAudioById(mProjectResourceIdModel.resourceId);
                // The daily list opens only while the current resource is still known to
                // DailyRecommendListManager.
                if (dailyRecommendAudioTB != null) {
                    getContext().startActivity(DailyRecommendPlayListDialogActivity.createIntent((AppCompatActivity) getContext(), mProjectResourceIdModel.classifyId, "FROM_FLOAT_VIEW", true));
                }
                break;
            case 3:
            case 4:
                getContext().startActivity(FeifanPlayListDialogActivity.createIntent(getContext(), "FROM_FLOAT_VIEW", true));
                break;
            default:
                break;
        }
        // After a list opens, the strip hides. The two flags make the next state broadcasts log a
        // play click with code 9 and skip showing the close button once.
        hideFloatView(false);
        mClickSwitchButton = true;
        mTargetCode = REQUEST_CODE_CLICK_NEXT;
        UBT.globalPlayControlNext();
    }

    private void showBookPlayList() {
        if (mModel == null) {
            ShowToast.Short(getContext(), "数据还没有加载完成,请稍候");
            return;
        }
        // Guests are sent to RegisterGuideActivity with request code 999 instead of seeing the
        // book list.
        if (!UserService.getInstance().isLoggedIn()) {
            RegisterGuideActivity.launch((AppCompatActivity) getContext(), 999);
            return;
        }
        // When the list of type 1001 exists but is empty, it is refilled from the user's items
        // before the dialog reads it.
        if (AudioListManager.getInstance().getAudioList() != null && AudioListManager.getInstance().getAudioList().size() == 0 && AudioListManager.getInstance().getAudioListType() == 1001) {
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
        }
        getContext().startActivity((AudioPlayListDialogActivity.createIntent((AppCompatActivity) getContext(), mModel.type,
                mModel.fragmentId, mModel.bookId, mModel.title, mModel.summary,
                mModel.duration, mModel.free, mModel.finalMediaUrl, "FROM_FLOAT_VIEW", mModel.projectType, mModel.speakerId, true)));
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        hideFloatView(true);
        // An empty model replaces the current one, so the bar no longer refers to the closed item.
        mProjectResourceIdModel = new ProjectResourceIdModel();
        UBT.globalPlayControlClose();
    }

    private void play(String audioUrl, String audioName, int startPosition, String coverurl, String bookCoverUrl, boolean trial, long duration, String oneClass, String twoClass) {
        // The first play binds AudioService, with the action extras in the bind intent. Once
        // serviceConnection reports the binding, later plays are sent as a request broadcast
        // instead.
        if (!serviceBound) {
            Context context = mActivity.getApplicationContext();
            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
            fillPlayerActionIntent(builder, audioUrl, audioName, startPosition, coverurl, bookCoverUrl, trial, duration, oneClass, twoClass);
            context.bindService(builder.createIntent(),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            );
        } else {
            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
            fillPlayerActionIntent(builder, audioUrl, audioName, startPosition, coverurl, bookCoverUrl, trial, duration, oneClass, twoClass);
            mActivity.sendBroadcast(builder.createIntent());
        }
        // The list button is refreshed after every play request, whichever route was taken.
        setSwitchButtonStatus();
    }

    // Chooses the service action (start, resume or pause) from the current player state.
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, String audioUrl, String audioName, int startPosition, String coverurl, String bookCoverUrl, boolean trial, long duration, String oneClass, String twoClass) {
        builder.putProjectResourceIdModel(mProjectResourceIdModel).putOneClass(oneClass).putTwoClass(twoClass);
        String commonType = getCommonType(mProjectResourceIdModel.albumId, mProjectResourceIdModel.bookId);
        // Example: state 2 or 102 sends RESUME and logs a play click. State 0, 4 or 101 sends
        // START with the full media data. Any other state, such as 3, sends PAUSE and logs a pause
        // click.
        switch (mPlayerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(audioUrl)
                        .putAudioName(audioName)
                        .putStartPosition(startPosition)
                        .putCoverUrl(coverurl)
                        .putBookCoverUrl(bookCoverUrl)
                        .putTrial(trial)
                        .putDuration(duration);
                // Start and resume upload a play record carrying the book and fragment ids. Pause
                // uses the shorter overload, which takes only the activity and token.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true, mProjectResourceIdModel.bookId, mProjectResourceIdModel.fragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent(commonType, String.valueOf(mProjectResourceIdModel.bookId), String.valueOf(mProjectResourceIdModel.fragmentId),
                        String.valueOf(mProjectResourceIdModel.programId), String.valueOf(mProjectResourceIdModel.albumId), "7", mProjectResourceIdModel.resourceId);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true, mProjectResourceIdModel.bookId, mProjectResourceIdModel.fragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent(commonType, String.valueOf(mProjectResourceIdModel.bookId), String.valueOf(mProjectResourceIdModel.fragmentId),
                        String.valueOf(mProjectResourceIdModel.programId), String.valueOf(mProjectResourceIdModel.albumId), "7", mProjectResourceIdModel.resourceId);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken());
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e(TAG, "onDetachedFromWindow");
        // Pairs with the register call in onAttachedToWindow, so events stop while the view is off
        // screen. The broadcast receivers are left registered.
        EventBus.getDefault().unregister(this);
        if (!isShowing()) {
            return;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e(TAG, "onAttachedToWindow");
        // Registration comes before the isShowing check, so visibility events still reach a hidden
        // bar. Service sync happens only while the bar is showing.
        EventBus.getDefault().register(this);
        if (!isShowing()) {
            return;
        }
        // A bound service is asked for its state directly. Otherwise binding starts, and
        // onServiceConnected performs the sync.
        if (serviceBound) {
            syncWithService();
        } else {
            Context context = mActivity.getApplicationContext();
            Intent i = new Intent(context, AudioService.class);
            context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void syncWithService() {
        Intent intent = new Intent("android.intent.action.audio.request");
        // REQUEST_STATE asks the service for its state through the same request action that play
        // uses once bound.
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        mActivity.sendBroadcast(intent);
    }

    public boolean isShowing() {
        // True only when both the root and the audio strip are visible, so a strip hidden by
        // hideFloatView counts as not showing.
        return mRlRoot.getVisibility() == VISIBLE && mClAudio.getVisibility() == VISIBLE;
    }

    /**
     * Each receiver is unregistered at most once and then nulled, so a repeated call does nothing.
     */
    public void unregisterReceiver() {
        if (mPlayProgressReceiver != null) {
            MainApplication.getApplication().getApplicationContext().unregisterReceiver(mPlayProgressReceiver);
            mPlayProgressReceiver = null;
        }
        if (mPlayStateReceiver != null) {
            MainApplication.getApplication().getApplicationContext().unregisterReceiver(mPlayStateReceiver);
            mPlayStateReceiver = null;
        }
        if (mAudioListDataSetChangedReceiver != null) {
            MainApplication.getApplication().getApplicationContext().unregisterReceiver(mAudioListDataSetChangedReceiver);
            mAudioListDataSetChangedReceiver = null;
        }
    }

    /**
     * The connection sets serviceBound on connect and clears it on disconnect. play and
     * onAttachedToWindow use the flag to choose between binding and broadcasting.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    private boolean serviceBound;

    /**
     * Applies play state broadcasts to the bar: it updates the play icon and the close button, and
     * switches the current item when the broadcast is for another one.
     */
    public class PlayStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ProjectResourceIdModel model = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            int state = bundle.getInt("state", 0);
            // Broadcasts without a model are ignored, and so are broadcasts whose model has
            // neither a fragment id nor a resource id.
            if (model == null) {
                return;
            }
            LogUtil.e(TAG, "projectResourceIdModel.fragmentId: " + model.fragmentId);
            LogUtil.e(TAG, "audioName: " + bundle.getString("audioName"));
            LogUtil.e(TAG, "mProjectResourceIdModel.fragmentId: " + mProjectResourceIdModel.fragmentId);
            LogUtil.e(TAG, "State:" + state);
            if (model.fragmentId == 0 && StringUtil.isNullOrEmpty(model.resourceId)) {
                return;
            }
            // States 1 and 3 pull the bar back into audio mode, even after a video took it over.
            // Other states are ignored while the bar is in video mode.
            if (state == 1 || state == 3) {
                mMediaType = 0;
                mIvPlay.setClickable(true);
            }
            if (mMediaType != 0) {
                return;
            }
            // A different item replaces the current one. Its title and cover come from the
            // broadcast extras, and details are requested again, so mModel still holds the
            // previous item until the result arrives.
            boolean isSameFragment = DetailHelper.isSameFragment(model.resourceId, mProjectResourceIdModel.resourceId, model.fragmentId, mProjectResourceIdModel.fragmentId, model.projectType, mProjectResourceIdModel.projectType);
            LogUtil.e(TAG, "sameFragment: " + isSameFragment);
            if (!isSameFragment) {
                mProjectResourceIdModel = model;
                updateView(bundle.getString("audioName"), getCoverUrl(bundle.getString("coverUrl"), bundle.getString("bookCoverUrl")));
                mPresenter.onRequestContentDetail(mProjectResourceIdModel);
                setSwitchButtonStatus();
            }
            // The state is stored before the switch, so clicks made after this broadcast already
            // use it.
            mPlayerState = state;

            switch (state) {
                case 0:
                case 101:
                    mIvPlay.setImageResource(io.zaltevia.valmeto.R.mipmap.icon_audio_pause);
                    // After a list tap, the first state 0 or 101 broadcast only clears
                    // mClickSwitchButton. Later broadcasts restore the close button.
                    if (mClickSwitchButton) {
                        mClickSwitchButton = false;
                    } else {
                        if (!mIvClose.isEnabled()) {
                            mIvClose.setEnabled(true);
                            showCloseButton();
                        }
                    }
                    break;
                case 1:
                    // A pending next tap is logged with code 9 once state 1 arrives. The code is
                    // then cleared so it is logged only once.
                    if (mTargetCode == REQUEST_CODE_CLICK_NEXT) {
                        CustomEventSender.savePlayclickEvent(getCommonType(model.albumId, model.bookId), String.valueOf(model.bookId), String.valueOf(model.fragmentId),
                                String.valueOf(model.programId), String.valueOf(model.albumId), "9", mProjectResourceIdModel.resourceId);
                        mTargetCode = 0;
                    } else if (mTargetCode == REQUEST_CODE_CLICK_PREVIOUS) {
                        CustomEventSender.savePlayclickEvent(getCommonType(model.albumId, model.bookId), String.valueOf(model.bookId), String.valueOf(model.fragmentId),
                                String.valueOf(model.programId), String.valueOf(model.albumId), "8", mProjectResourceIdModel.resourceId);
                        mTargetCode = 0;
                    }
                    mRlRoot.setVisibility(View.VISIBLE);
                    // The cast requires the play button's drawable to be an AnimationDrawable. The
                    // animation runs only after start is called.
                    mIvPlay.setImageResource(io.zaltevia.valmeto.R.drawable.float_audio_progress_bar);
                    AnimationDrawable d = (AnimationDrawable) mIvPlay.getDrawable();
                    d.start();
                    break;
                case 3:
                    mRlRoot.setVisibility(View.VISIBLE);
                    mIvPlay.setImageResource(io.zaltevia.valmeto.R.mipmap.icon_audio_play);
                    // isEnabled serves as the close button's shown flag, so the transition runs
                    // only on a real change.
                    if (mIvClose.isEnabled()) {
                        mIvClose.setEnabled(false);
                        hideCloseButton();
                    }
                    break;
                default:
                    mIvPlay.setImageResource(io.zaltevia.valmeto.R.mipmap.icon_audio_pause);
                    if (!mIvClose.isEnabled()) {
                        mIvClose.setEnabled(true);
                        showCloseButton();
                    }
                    break;
            }
        }
    }

    public void setBottomMargin(int margin) {
        // The cast requires mRlRoot's layout params to be FrameLayout.LayoutParams, which is what
        // LayoutParams resolves to inside this FrameLayout subclass.
        LayoutParams params = (LayoutParams) mRlRoot.getLayoutParams();
        params.bottomMargin = margin;
        mRlRoot.setLayoutParams(params);
    }

    public void hideFloatViewWithNoAnim() {
        // Hides the strip at once and leaves both animation flags untouched. A running show
        // animation can still finish afterwards.
        mClAudio.setVisibility(GONE);
    }

    private void updateProgressDisplays(int proceeds, int duration) {
        // Example: position 65000 and duration 300000 are each formatted by
        // TimeUtils.millsecondsToStr and joined by " / ". The position is also stored in
        // mLastPositon.
        String progress = TimeUtils.millsecondsToStr(proceeds) + " / " + TimeUtils.millsecondsToStr(duration);
        mTvTime.setText(progress);
        mLastPositon = proceeds;
    }

    public void setFloatViewGone() {
        mRlRoot.setVisibility(GONE);
    }

    public void setFloatViewVisible() {
        mRlRoot.setVisibility(VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVisibility(ChangeFloatViewVisibleEvent event) {
        // A null event is treated as a request to hide.
        if (event != null && event.isVisible()) {
            showFloatView();
        } else {
            hideFloatView(false);
        }
    }

    public class PlayProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Missing position or duration extras fall back to 0.
            int proceeds = bundle.getInt("position", 0);
            int duration = bundle.getInt("duration", 0);
            updateProgressDisplays(proceeds, duration);
        }
    }

    @Override
    public void onResultContentDetailSuccess(final ContentDetailModel modelList) {
        mModel = modelList;
        // In video mode only the duration is taken from the details and the clamped position is
        // shown. Everything below, including a pending play tap, is skipped.
        if (mMediaType == 1) {
            // getMediaDuration is scaled by 1000 to match recorded positions. Example: 120 becomes
            // 120000, and a recorded position of 130000 is then shown as 0.
            mVideoDuration = (int) (getMediaDuration() * 1000);
            int playedTime = MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel);
            updateProgressDisplays(playedTime < 0 || playedTime >= mVideoDuration ? 0 : playedTime, mVideoDuration);
            return;
        }
        // A downloaded file takes priority. Only when there is none is the first media url
        // resolved, and an unsupported scheme leaves finalMediaUrl null.
        mModel.finalMediaUrl = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), mProjectResourceIdModel.resourceId, mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId);
        if (mModel.finalMediaUrl == null && mModel.mediaUrls != null && !mModel.mediaUrls.isEmpty()){
            mModel.finalMediaUrl = resolveMediaUrl(mModel.mediaUrls.get(0));
        }
        if (mFirstLoad) {
            int duration = (int) (getMediaDuration() * 1000);
            int playedTime = MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel);
            updateProgressDisplays(playedTime < 0 || playedTime >= duration ? 0 : playedTime, duration);
            mFirstLoad = false;
        }
        // Album items with an empty program list start a program list load, using the audio source
        // of the last played record.
        if (mModel.albumId != 0 && ProgramListManager.getInstance().getProgramList().size() == 0) {
            initProgramListManager(UserLastPlayedAudioManager.getInstance().getDataByUserId().getAudioSource());
        }
        if (NetWorkUtils.getNetworkType(mActivity) == 2 &&
                !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {
            updateView(mModel.title, mModel.albumId == 0 ? mModel.titleImageUrl : mModel.albumCoverUrl);
            setSwitchButtonStatus();
        }
        // A play tap made before the details arrived is replayed here, and the code is cleared
        // after the replay.
        if (mTargetCode == REQUEST_CODE_CLICK_PLAY) {
            onClickPlay();
            mTargetCode = 0;
        }
    }

    @Override
    public void onResultContentDetailEmpty(Throwable e) {
        ShowToast.Short(getContext(), e.getMessage());
    }

    @Override
    public void onResultContentDetailFailed(Throwable e) {
        // The error is shown only when a tap is waiting for the result. Clearing the code stops a
        // later success from replaying that tap.
        if (mTargetCode != 0) {
            ShowToast.Short(mActivity, e.getMessage());
            mTargetCode = 0;
        }
    }

    @Override
    public void onResultUserGiftCardCountSuccess(UserGiftCardCountModel userGiftCardCountModel) {
    }

    @Override
    public void onResultUserGiftCardCountFail(Throwable e) {
    }

    private boolean checkNetwork(boolean showDialog) {
        // Returns false and shows a confirm dialog on network type 2 when the permission flag is
        // unset, the item is not downloaded and showDialog is true. Every other case returns true.
        // Confirming stores the flag and calls onClickPlay again, which then passes this check.
        if (NetWorkUtils.getNetworkType(mActivity) == 2 &&
                !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) && !hasDownload() && showDialog) {
            AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.DialogAlert)
                    .setTitle(null)
                    .setMessage("当前为2G/3G/4G网络,使用" + getMediaFileSize() + "M流量播放")
                    .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            dialog.dismiss();
                            UBT.onlinePlayTipsOKClick();
                            onClickPlay();
                        }
                    }).setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UBT.onlinePlayTipsCancelClick();
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is not shown for a finishing activity, but the tap is still refused.
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
            return false;
        }
        return true;
    }

    private boolean hasDownload() {
        return DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), mProjectResourceIdModel.resourceId, mProjectResourceIdModel.projectType, mProjectResourceIdModel.fragmentId) != null;
    }

    private int getMediaFileSize() {
        // Uses the size from the details when it is non-zero, otherwise the value held by
        // MediaPlayerStateReceiver.
        return (mModel != null && mModel.mediaFilesize != 0) ? mModel.mediaFilesize : (int) MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    private long getMediaDuration() {
        if (mModel == null) {
            return 0;
        }
        long duration;
        // Full or trial duration depends on project type and access. Example: a BOOK_365 item that
        // is member-only and not bought gets trialDuration for a non-VIP user, and the same item
        // once bought gets duration. Unknown types always get trialDuration.
        switch (mModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                if ((UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) || (!mModel.memberOnly || mModel.hasBought)) {
                    duration = mModel.duration;
                } else {
                    duration = mModel.trialDuration;
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                if (mModel.isBuyed || mModel.free) {
                    duration = mModel.duration;
                } else {
                    duration = mModel.trialDuration;
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                duration = mModel.duration;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                if (mModel.hasBought || mModel.free) {
                    duration = mModel.duration;
                } else {
                    duration = mModel.trialDuration;
                }
                break;
            default:
                duration = mModel.trialDuration;
                break;
        }
        return duration;
    }

    @SuppressLint("CheckResult")
    private void initProgramListManager(final int audioSource) {
        // Loads only when the program list is empty, so an existing list is never replaced here.
        if (ProgramListManager.getInstance().getProgramList().size() == 0) {
            if (audioSource == 1002) {
                // Source 1002 fills the list at once from the album's downloaded programs.
                ProgramListManager.getInstance().setProgramList(ProgramListManager.getInstance().getAlbumProgramsFormDownload(mProjectResourceIdModel.albumId), mProjectResourceIdModel.albumId, audioSource, true);
            } else {
                // Otherwise the album's programs are fetched on the io scheduler and applied on
                // the main thread. There the play list type is set to 1 and the list button
                // refreshed. Errors are dropped, and the list stays empty.
                Observable.just(mProjectResourceIdModel.albumId).subscribeOn(Schedulers.io()).flatMap(new Function<Long, Observable<AlbumProgramListModel>>() {
                    @Override
                    public Observable<AlbumProgramListModel> apply(final @NonNull Long value) throws Exception {
                        return AppApi.getAlbumPlayList(getContext(), UserService.getInstance().getUserBean().getToken(), value, 1, 1000);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AlbumProgramListModel>() {
                    @Override
                    public void accept(@NonNull AlbumProgramListModel albumProgramListModel) throws Exception {
                        if (albumProgramListModel != null && albumProgramListModel.programs != null) {
                            PlayListManager.getInstance().setCurrentPlayListType(1);
                            ProgramListManager.getInstance().setProgramList(albumProgramListModel.programs, mProjectResourceIdModel.albumId, audioSource, albumProgramListModel.isBuyed);
                            setSwitchButtonStatus();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
            }
        }
    }

    private void initBookAudioListManager(LastPlayedAudio lastPlayedAudio) {
        int audioSource = lastPlayedAudio.getAudioSource();
        // Source 1001 uses the user's own list. Any other source builds the list from downloads,
        // filtered by login and VIP status.
        AudioListManager.getInstance().setAudioType(audioSource);
        if (audioSource == 1001) {
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
        } else {
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(mProjectResourceIdModel.projectType).setFragmentId(mProjectResourceIdModel.fragmentId).create();
            DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserBeanHandler.getUserId(), model);
            // The book id comes from the download record for this fragment, or is 0 when there is
            // none. It decides whether the book counts as free.
            long bookId = downloadV3 != null && downloadV3.getBookId() != null ? downloadV3.getBookId() : 0;
            boolean freeAudiobook = UserBookPermissionService.getInstance().isFreeBook(0, bookId);
            //游客消失
            if (!UserService.getInstance().isLoggedIn()) {
                AudioListManager.getInstance().cleanAudioList();
            }
            //普通会员消失
            if (!UserService.getInstance().isVip()) {
                if (!freeAudiobook) {
                    AudioListManager.getInstance().cleanAudioList();
                } else {
                    AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListFromDownloadByFree());
                }
            } else {
                AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListFromDownload());
            }
        }
    }

    private void initDailyRecommendListManager(int audioSource) {
        DailyRecommendListManager.getInstance().setAudioType(audioSource);
        DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mProjectResourceIdModel.classifyId);
    }

    private void initFeifanPlayListManager(int audioType, int currentPlayListType) {
        if (FeifanPlayListManager.getInstance().getPlayList().size() == 0) {
            // Source 1002 builds the list from downloads. Otherwise the books are fetched off the
            // main thread: type 3 fetches the album's books and type 4 the speaker's books.
            if (audioType == 1002) {
                FeifanPlayListManager.getInstance().setBookList(FeifanPlayListManager.getInstance().getBookListFormDownload(mProjectResourceIdModel), currentPlayListType, audioType, mProjectResourceIdModel);
            } else {
                Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        if (currentPlayListType == 3) {
                            return FeifanApi.getAlbumBookList(getContext(), mProjectResourceIdModel.albumId);
                        } else {
                            return FeifanApi.getSpeakerBookList(getContext(), mProjectResourceIdModel.speakerId);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookListItemModel>>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<List<FeifanBookListItemModel>> response) throws Exception {
                        // A response without data leaves the list as it was, and errors are
                        // dropped.
                        if (response.getData() == null) {
                            return;
                        }
                        FeifanPlayListManager.getInstance().setBookList(response.getData(), currentPlayListType, audioType, mProjectResourceIdModel);
                        setSwitchButtonStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
            }
        }
    }

    public final class AudioListDataSetChangedReceiver extends BroadcastReceiver {
        public static final String OP_ACTION = "op_action";
        public static final String ACTION_ADD_ONE = "action_add_one";
        public static final String ACTION_ADD_MULTI = "action_add_multi";
        public static final String ACTION_DELETE_ONE = "action_delete_one";
        public static final String ACTION_DELETE_MULTI = "action_delete_multi";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing op_action becomes the empty string. That matches no case and leaves
            // actionCode at -1, so nothing is refreshed.
            String action = intent.getStringExtra(OP_ACTION);
            int actionCode = -1;
            if (action == null) {
                action = "";
            }
            switch (action) {
                case ACTION_ADD_ONE:
                    actionCode = 0;
                    break;
                case ACTION_ADD_MULTI:
                    actionCode = 1;
                    break;
                case ACTION_DELETE_ONE:
                    actionCode = 2;
                    break;
                case ACTION_DELETE_MULTI:
                    actionCode = 3;
                    break;
                default:
                    break;
            }
            // Every known action refreshes the list button, because adding or deleting items can
            // change whether the current item is in the list.
            switch (actionCode) {
                //单个添加
                case 0:
                    //批量添加
                case 1:
                    //单个删除
                case 2:
                    //批量删除
                case 3:
                    setSwitchButtonStatus();
                    break;
                default:
                    break;
            }
        }
    }

    private String resolveMediaUrl(String mediaUrl){
        String loweredMediaUrl = mediaUrl.toLowerCase();
        if (loweredMediaUrl.startsWith(PPYUN_SCHEMA)){
            return String.format(M3U8_PLAY_URL, mediaUrl.substring(8));
        }else if (loweredMediaUrl.startsWith(HTTP_SCHEMA) || loweredMediaUrl.startsWith(HTTPS_SCHEMA)){
            return mediaUrl;
        }else {
            return null;
        }
    }

    private void showCloseButton() {
        // Pins the image's left edge to the close button's right edge so the content moves over to
        // make room, then fades the button in.
        mConstraintSet.connect(mIvImg.getId(), ConstraintSet.LEFT, mIvClose.getId(), ConstraintSet.RIGHT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(ANIMATOR_DURATION_CLOSE_BTN);
            // beginDelayedTransition runs before applyTo, so the constraint change is animated.
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        AnimationUtils.alpha(mIvClose, 0f, 1f, ANIMATOR_DURATION_CLOSE_BTN, 0).start();
    }

    private void hideCloseButton() {
        // Target id 0 is ConstraintSet.PARENT_ID, so the image returns to the parent's left edge
        // while the button fades out.
        mConstraintSet.connect(mIvImg.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(ANIMATOR_DURATION_CLOSE_BTN);
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        AnimationUtils.alpha(mIvClose, 1f, 0f, ANIMATOR_DURATION_CLOSE_BTN, 0).start();
    }

    @Subscribe
    public void onPageSlipEvent(PageScrollEvent pageSlipEvent) {
        // Scrolling down hides the strip, and any other scroll shows it, subject to the guards in
        // showFloatView.
        if (pageSlipEvent.isPageScrollDown()) {
            hideFloatView(false);
        } else {
            showFloatView();
        }
    }

    @Subscribe
    public void onVideoPlayingEvent(VideoPlayingEvent event) {
        // States other than 3 only refresh the time and restore the close button, and only when
        // the event is for the current item. State 3 switches the bar into video mode for the last
        // played record.
        if (event.getPlayState() != 3) {
            if (DetailHelper.isSameFragment(event.getResourceId(), mProjectResourceIdModel.resourceId, event.getFragmentId(), mProjectResourceIdModel.fragmentId, event.getProjectType(), mProjectResourceIdModel.projectType)) {
                int playedTime = MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel);
                updateProgressDisplays(playedTime < 0 || playedTime >= mVideoDuration ? 0 : playedTime, mVideoDuration);
                if (!mIvClose.isEnabled()) {
                    mIvClose.setEnabled(true);
                    showCloseButton();
                }
            }
            return;
        }
        // The event's duration is stored before the record check, so it is kept even when the bar
        // ends up hidden.
        mVideoDuration = event.getDuration();
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (lastPlayedAudio == null) {
            mRlRoot.setVisibility(View.GONE);
            return;
        } else {
            mMediaType = 1;
            mRlRoot.setVisibility(View.VISIBLE);
        }
        long albumId = lastPlayedAudio.getAlbumId() == null ? 0 : lastPlayedAudio.getAlbumId();
        long bookId = lastPlayedAudio.getBookId() == null ? 0 : lastPlayedAudio.getBookId();
        long programId = lastPlayedAudio.getProgramId() == null ? 0 : lastPlayedAudio.getProgramId();
        long fragmentId = lastPlayedAudio.getFragmentId() == null ? 0 : lastPlayedAudio.getFragmentId();
        String classifyId = lastPlayedAudio.getClassifyId() == null ? "" : lastPlayedAudio.getClassifyId();
        String resourceId = lastPlayedAudio.getResourceId() == null ? "" : lastPlayedAudio.getResourceId();
        String speakerId = lastPlayedAudio.getSpeakerId() == null ? "" : lastPlayedAudio.getSpeakerId();
        int projectType = lastPlayedAudio.getProjectType();
        mProjectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType).setBookId(bookId).setAlbumId(albumId).setProgramId(programId)
                .setFragmentId(fragmentId).setClassifyId(classifyId)
                .setResourceId(resourceId).setSpeakerId(speakerId).create();
        // Only the snapshot changes here, so the list button disappears the next time
        // showCloseButton or hideCloseButton applies it.
        mConstraintSet.setVisibility(mIvList.getId(), GONE);
        mIvPlay.setClickable(false);
        mIvPlay.setImageResource(R.mipmap.icon_audio_pause);
        updateView(lastPlayedAudio.getTitle(), getCoverUrl(lastPlayedAudio.getTitleImageUrl(), lastPlayedAudio.getBookCoverUrl()));
        int playedTime = MediaPlayRecorder.getInstance().getRecordedPosition(mProjectResourceIdModel);
        updateProgressDisplays(playedTime < 0 || playedTime >= mVideoDuration ? 0 : playedTime, mVideoDuration);
        // Hides the close button in video mode, as state 3 does for audio.
        if (mIvClose.isEnabled()) {
            mIvClose.setEnabled(false);
            hideCloseButton();
        }
    }
}
