/*
 * Shows the detail screen for one album: a header, a three-tab bar (summary, lessons, comments), a
 * buy bar and a share panel. Each onResume asks AlbumDetailBus for the data, and
 * onGetAlbumDetailSuccess stores and caches the model, fills the views through initView and wires
 * the click handlers. A failed load shows a toast, an empty-state stub or the reload view instead.
 * Tab changes go through onSwitchTab, which animates the three content frames, restyles the tab
 * headers and records mCurrentTab. The summary fragment reports its head height and scroll offset
 * back through the listener methods, which move the tab bar's top margin between the head height
 * and the title height and fade the title to match.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.ChildClickableConstraintLayout;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeMarketUtil;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListActivity;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.valmeto.sensorpop.utils.SendEventUtils;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.business.popupwindow.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The IAlbumDetailView callbacks receive load results; the AlbumActivityListener callbacks carry
 * layout and scroll events coming from the fragments.
 */
public class AlbumDetailActivity extends SkeletonUMBaseActivity implements IAlbumDetailView, AlbumActivityListener {

    @InjectView(R.id.cl_root)
    ChildClickableConstraintLayout mClRoot;
    @InjectView(R.id.ll_listen)
    LinearLayoutCompat mLlListen;
    @InjectView(R.id.tv_buy)
    AppCompatTextView mTvBuy;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.tab_text_left)
    AppCompatTextView mTabTextLeft;
    @InjectView(R.id.tab_text_middle)
    AppCompatTextView mTabTextMiddle;
    @InjectView(R.id.tab_text_right)
    AppCompatTextView mTabTextRight;
    @InjectView(R.id.iv_back)
    AppCompatImageView mIvBack;
    @InjectView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @InjectView(R.id.iv_share)
    AppCompatImageView mIvShare;
    @InjectView(R.id.ll_tab)
    LinearLayoutCompat mLlTab;
    @InjectView(R.id.tab_strip_left)
    AppCompatImageView mTabStripLeft;
    @InjectView(R.id.tab_strip_middle)
    AppCompatImageView mTabStripMiddle;
    @InjectView(R.id.tab_strip_right)
    AppCompatImageView mTabStripRight;
    @InjectView(R.id.fl_content_lesson)
    FrameLayout mFlContentLesson;
    @InjectView(R.id.fl_content_comment)
    FrameLayout mFlContentComment;
    @InjectView(R.id.fl_content_summary)
    FrameLayout mFlContentSummary;
    @InjectView(R.id.ll_buy)
    LinearLayoutCompat mLlBuy;
    @InjectView(R.id.view_bottom)
    View mViewBottom;
    @InjectView(R.id.cl_buy)
    ConstraintLayout mClBuy;
    @InjectView(R.id.tv_origin_price)
    AppCompatTextView mTvOriginPrice;
    @InjectView(R.id.tv_vip_price)
    AppCompatTextView mTvVipPrice;

    /**
     * Request code passed to the order screen by onClickBuyAlbum.
     */
    public static final int REQUEST_CODE_BUY_ALBUM = 2009;
    public static final String ACTION_BOUGHT = "album_bought";

    /**
     * The values follow the left-to-right order of the tab headers, and onSwitchTab compares them
     * numerically to decide the slide direction.
     */
    public final class Tab {
        public static final int SUMMARY = 0;
        public static final int LESSON = 1;
        public static final int COMMENT = 2;
    }

    private IAlbumPurchasePresenter mAlbumPurchasePresenter;
    /**
     * Null until the first successful load; initClickListener is only called after it is set, so
     * the click handlers can read it directly.
     */
    private AlbumDetailResponseModel mModel;

    /**
     * Starts at 0, which equals Tab.SUMMARY, so the screen opens on the summary tab and asking to
     * switch to summary first is a no-op.
     */
    private int mCurrentTab;

    /**
     * Read from the intent in onCreate; it is -1 when the extra is absent.
     */
    private long mAlbumId;

    private AlbumDetailSummaryFragment mAlbumDetailSummaryFragment;
    private AlbumDetailLessonFragment mAlbumDetailLessonFragment;
    private AlbumDetailCommentFragment mAlbumDetailCommentFragment;

    /**
     * True until the first initView, which creates and attaches the three tab fragments once;
     * later reloads only refresh the model-driven views.
     */
    private boolean firstLoad = true;

    //头部高度减去标题栏高度，即 tab 栏可随简介滚动的距离
    private int mScrollEnableHeight;
    //头部区域高度，tab 栏未滚动时的顶部边距
    private int mHeadHeight;

    /**
     * These four intent extras are only forwarded to the analytics calls.
     */
    private String mFrom;
    private String mPreId;
    private String mPreName;
    private boolean mAutoPlay;

    /**
     * Set when a reload finds the album bought though the previous model was not; cleared by the
     * delayed lesson-tab switch in initView.
     */
    private boolean mPurchaseBuySuccess;
    /**
     * Last vertical scroll offset of the summary content, recorded by onScrollChanged and read by
     * layoutSummaryTabToTopWithScroll.
     */
    private int mSummaryLastOffsetY;


    /**
     * Subscribes every click handler on the screen; most streams use throttleFirst(500 ms), so
     * only the first tap inside each half-second window is handled.
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        // Each header click shows its own strip and hides the other two before onSwitchTab
        // restyles the whole bar through setTab.
        RxView.clicks(mTabTextLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        mTabStripLeft.setVisibility(View.VISIBLE);
                        mTabStripMiddle.setVisibility(View.GONE);
                        mTabStripRight.setVisibility(View.GONE);
                        CustomEventSender.onClickAlbumIcon("1", String.valueOf(mAlbumId));
                        onSwitchTab(Tab.SUMMARY, false);
                    }
                });
        RxView.clicks(mTabTextMiddle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        mTabStripLeft.setVisibility(View.GONE);
                        mTabStripMiddle.setVisibility(View.VISIBLE);
                        mTabStripRight.setVisibility(View.GONE);
                        CustomEventSender.onClickAlbumIcon("2", String.valueOf(mAlbumId));
                        onSwitchTab(Tab.LESSON, false);
                    }
                });
        RxView.clicks(mTabTextRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        mTabStripLeft.setVisibility(View.GONE);
                        mTabStripMiddle.setVisibility(View.GONE);
                        mTabStripRight.setVisibility(View.VISIBLE);
                        CustomEventSender.saveClickCommentEvent("2", "", "",
                                StringUtil.makeSafe(mModel.getId()), StringUtil.makeSafe(mAlbumId), "");
                        onSwitchTab(Tab.COMMENT, false);
                    }
                });
        RxView.clicks(mClBuy)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        CustomEventSender.onClickBuyBook("2", "", "", String.valueOf(mModel.getId()),
                                String.valueOf(mAlbumId), "");
                        // Type 0 sends "1" and type 1 sends "2"; any other type skips this event,
                        // while the events around it are still sent.
                        if (mModel.getType() == 0) {
                            CustomEventSender.saveAlbumbuyClickEvent(String.valueOf(mAlbumId), "1");
                        } else if (mModel.getType() == 1) {
                            CustomEventSender.saveAlbumbuyClickEvent(String.valueOf(mAlbumId), "2");
                        }

                        SensorDataWrapper.courseSubscribeClick(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "底部按钮", null, null);
                        UBT.albumBuyClick(mModel.getType() == 1, mAlbumId);
                        onClickBuyAlbum();
                    }
                });
        // Emits one program per subscription: the one matching the user's last played entry for
        // this album, or else the first in the list.
        final Observable<AlbumProgramModel> tuneProgram = Observable.create(new ObservableOnSubscribe<AlbumProgramModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AlbumProgramModel> emitter) throws Exception {
                List<AlbumProgramModel> data = mModel.getProgramList();
                ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                        .setAlbumId(mModel.getId())
                        .create();
                // The lookup is keyed by a resource id built from this album's id plus the list
                // type currently held by ProgramListManager.
                LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(model, 1, ProgramListManager.getInstance().getAudioListType());
                if (lastPlayedAudio != null && lastPlayedAudio.getAlbumId() != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // A program matches only when the entry's album id equals this album's id,
                        // its fragment id equals the program's fragmentId, and its audio source is
                        // 1001.
                        if (lastPlayedAudio.getAlbumId().equals(mModel.getId())
                                && lastPlayedAudio.getFragmentId().equals(data.get(i).fragmentId)
                                && lastPlayedAudio.getAudioSource() == 1001) {
                            emitter.onNext(data.get(i));
                            return;
                        }
                    }
                    // A last played entry exists but no program matched it, so playback falls back
                    // to the first program.
                    emitter.onNext(data.get(0));
                } else {
                    emitter.onNext(data.get(0));
                }
            }
        });
        //点击开始学习
        RxView.clicks(mLlListen)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Object, ObservableSource<AlbumProgramModel>>() {
                    @Override
                    public ObservableSource<AlbumProgramModel> apply(@NonNull Object o) throws Exception {
                        // Every throttled tap re-subscribes the same cold observable, so the last
                        // played lookup runs again with the current model.
                        return tuneProgram;
                    }
                })
                .map(new Function<AlbumProgramModel, List<AlbumProgramModel>>() {
                    @Override
                    public List<AlbumProgramModel> apply(AlbumProgramModel trigger) throws Exception {
                        // Builds the list to play from mModel. Bought albums play the full list;
                        // otherwise only programs with free set are kept, so 5 programs with 2
                        // free give a 2-item list.
                        if (mModel.isIsBuyed()) {
                            return mModel.getProgramList();
                        } else {
                            List<AlbumProgramModel> freeProgramList = new ArrayList<>();
                            for (AlbumProgramModel program : mModel.getProgramList()) {
                                if (program.free) {
                                    freeProgramList.add(program);
                                }
                            }
                            return freeProgramList;
                        }
                    }
                })
                .subscribe(new Consumer<List<AlbumProgramModel>>() {
                    @Override
                    public void accept(List<AlbumProgramModel> data) throws Exception {
                        // With nothing playable, e.g. an album not bought and with no free
                        // programs, the tap just jumps to the lesson tab without starting
                        // playback.
                        if (data.isEmpty()) {
                            onSwitchTab(AlbumDetailActivity.Tab.LESSON, false);
                            return;
                        }
                        UBT.albumInfoPlayList(mAlbumId);
                        CustomEventSender.onClickAlbumListener(String.valueOf(mAlbumId));
                        UBT.albumTrialClick(mAlbumId);
                        // Each program is stamped with this album's id before the list is handed
                        // to the player.
                        for (AlbumProgramModel album : data) {
                            album.albumId = mAlbumId;
                        }
                        // Passes the list, the album id, audio source 1001 and the bought flag;
                        // 1001 is the same source value the last played match above checks for.
                        ProgramListManager.getInstance().setProgramList(data, mAlbumId, 1001, mModel.isIsBuyed());
                        // Opens the play list screen, then moves this screen to the lesson tab so
                        // it shows the lesson list when the user comes back.
                        AlbumPlayListActivity.startActivity(getActivityContext(), mModel.getId(), "TARGET_AUDITION");
                        onSwitchTab(AlbumDetailActivity.Tab.LESSON, false);
                    }
                }, new Consumer<Throwable>() {
                    // Any exception thrown inside the listen chain ends up here and is shown as a
                    // short toast.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ShowToast.Short(getActivityContext(), "该专辑暂时无法收听！请稍后重试");
                    }
                });
        // The back button has no throttle, unlike the other clicks.
        RxView.clicks(mIvBack)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEventSender.saveShareClickEvent("5", "", "", "", String.valueOf(mModel.getId()),
                        "", "", "", "", "");
                SensorDataWrapper.appShareClick("课程详情页", StringUtil.makeSafe(mAlbumId), mModel.getTitle());
                // Marks a popup as showing; the dismiss listener below resets it, so the two calls
                // always come in pairs.
                OtherPopStatusUtils.setPopStatusTrue();//设置弹窗显示状态为true
                // The panel is anchored to the bottom of the root layout, and the poster option
                // appears only when the model allows posters.
                new SharePanelPopupWindow.Builder(AlbumDetailActivity.this)
                        .showAtLocation(mClRoot, Gravity.BOTTOM, 0, 0)
                        .setGeneratePosterShow(mModel.isPoster())
                        .setShareGuideContent("AlbumOrCourseLink")
                        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                            @Override
                            public boolean onGeneratePoster(SharePanelPopupWindow sharePanelPopupWindow) {
                                CustomEventSender.saveShareClickEvent("24", "", "", "", String.valueOf(mAlbumId), "", "", "", "", "");
                                AlbumPosterFragment.launch(getActivityContext(), mAlbumId);
                                sharePanelPopupWindow.dismiss();
                                SensorDataWrapper.appSharePlatformClick("课程详情页", StringUtil.makeSafe(mAlbumId),
                                        mModel.getTitle(), "海报", null);
                                SensorDataWrapper.appShareClick("课程详情页生成海报", StringUtil.makeSafe(mAlbumId), mModel.getTitle());
                                return true;
                            }

                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA shareMedia) {
                                share(shareMedia, mModel);
                                sharePanelPopupWindow.dismiss();
                                return true;
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                CustomEventSender.saveShareCloseEvent("5", "", "", "", String.valueOf(mAlbumId), "", "", "", "", "");
                                OtherPopStatusUtils.setPopStatusFalse();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Fills the model-driven views; called on every successful load, so it must tolerate being run
     * again with a newer model.
     */
    private void initView() {
        mLoadFailedView.setVisibility(View.GONE);
        mTvTitle.setText(mModel.getTitle());
        //已购买
        if (mModel.isIsBuyed()) {
            mViewBottom.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
        } else {
            mViewBottom.setVisibility(View.VISIBLE);
            mLlBuy.setVisibility(View.VISIBLE);
            //获取真实价格
            Double realPrice = KnowledgeMarketUtil.getRealPrice(mModel.getPrice(), mModel.getDiscountPrice(),
                    mModel.getVipDiscountPrice(), mModel.isDiscountPriceFlag(), mModel.isVipDiscountPriceFlag());
            //获取真实价格后,判断是不是0元,如果是0元,设置那个按钮不可见
            if (null != realPrice && realPrice == 0) {
                // A real price of exactly 0 hides the buy button; a null real price falls into the
                // else branch and shows it.
                mTvBuy.setVisibility(View.GONE);
            } else {
                mTvBuy.setVisibility(View.VISIBLE);
                // Type 1 gets the buy label, every other type the subscribe label.
                if (mModel.getType() == 1) {
                    mTvBuy.setText("购买");
                } else {
                    mTvBuy.setText("订阅");
                }
            }
        }
        //设置价格
        KnowledgeMarketUtil.setPrice(mTvVipPrice, mTvOriginPrice, mModel.getPrice(), mModel.getVipPrice(),
                mModel.getDiscountPrice(), mModel.getVipDiscountPrice(), mModel.isDiscountPriceFlag(), mModel.isVipDiscountPriceFlag());
        // The fragments are created and attached only once; commitAllowingStateLoss keeps the
        // commit from throwing if the activity's state was already saved.
        if (firstLoad) {
            firstLoad = false;
            mTabStripLeft.setVisibility(View.VISIBLE);
            mTabStripMiddle.setVisibility(View.GONE);
            mTabStripRight.setVisibility(View.GONE);
            mAlbumDetailSummaryFragment = (AlbumDetailSummaryFragment) AlbumDetailSummaryFragment.create();
            mAlbumDetailLessonFragment = (AlbumDetailLessonFragment) AlbumDetailLessonFragment.create();
            mAlbumDetailCommentFragment = (AlbumDetailCommentFragment) AlbumDetailCommentFragment.create(mAlbumId);
            getSupportFragmentManager().beginTransaction()
                    .add(mFlContentSummary.getId(), mAlbumDetailSummaryFragment)
                    .add(mFlContentLesson.getId(), mAlbumDetailLessonFragment)
                    .add(mFlContentComment.getId(), mAlbumDetailCommentFragment)
                    .commitAllowingStateLoss();
        } else {
            // On a later load that detected a fresh purchase, the summary fragment is asked to
            // recompute its layout.
            if (mPurchaseBuySuccess) {
                if (mAlbumDetailSummaryFragment != null) {
                    mAlbumDetailSummaryFragment.setLayoutRect();
                }
            }
        }
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                .setAlbumId(mModel.getId()).create();
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(model, 1, ProgramListManager.getInstance().getAudioListType());
        // When the user has played something from this album, or the caller asked for auto-play,
        // the screen switches to the lesson tab 300 ms later; the same task clears the purchase
        // flag.
        if (lastPlayedAudio != null || isAutoPlay()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSwitchTab(AlbumDetailActivity.Tab.LESSON, false);
                    mPurchaseBuySuccess = false;
                }
            }, 300);
        }
        // Sharing is hidden when the model reports it disabled.
        mIvShare.setVisibility(mModel.isDisabled() ? View.GONE : View.VISIBLE);
        if (mModel != null) {
            SensorDataWrapper.appLessonDetailView(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "简介", mModel.getCategoryName(),
                    MainActivity.mCurPage, PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                    mPreId, "FROM_LESSON_JINGANG_BANNER".equals(mFrom) ? null : mPreName);
        }
    }

    /**
     * Tells the fragment of the given tab that its content's slide animation finished; it is only
     * called from the transition's end callback.
     */
    private void notifyTransitionEnd(int tab) {
        switch (tab) {
            case Tab.SUMMARY:
                mAlbumDetailSummaryFragment.notifyTransitionEnd();
                break;
            case Tab.LESSON:
                mAlbumDetailLessonFragment.notifyTransitionEnd();
                break;
            case Tab.COMMENT:
                mAlbumDetailCommentFragment.notifyTransitionEnd();
                break;
        }
    }

    /**
     * Resets all three headers to 14sp, normal weight, unselected and strip hidden, then raises
     * the chosen one to 17sp bold with its strip; an unknown value leaves every header unselected.
     */
    private void setTab(int tab) {
        mTabTextLeft.setSelected(false);
        mTabTextLeft.setTextSize(14);
        mTabTextLeft.setTypeface(Typeface.DEFAULT);
        mTabStripLeft.setVisibility(View.GONE);
        mTabTextMiddle.setSelected(false);
        mTabTextMiddle.setTextSize(14);
        mTabTextMiddle.setTypeface(Typeface.DEFAULT);
        mTabStripMiddle.setVisibility(View.GONE);
        mTabTextRight.setSelected(false);
        mTabTextRight.setTextSize(14);
        mTabTextRight.setTypeface(Typeface.DEFAULT);
        mTabStripRight.setVisibility(View.GONE);
        switch (tab) {
            case Tab.SUMMARY:
                mTabTextLeft.setSelected(true);
                mTabTextLeft.setTextSize(17);
                mTabTextLeft.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripLeft.setVisibility(View.VISIBLE);
                break;
            case Tab.LESSON:
                mTabTextMiddle.setSelected(true);
                mTabTextMiddle.setTextSize(17);
                mTabTextMiddle.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripMiddle.setVisibility(View.VISIBLE);
                break;
            case Tab.COMMENT:
                mTabTextRight.setSelected(true);
                mTabTextRight.setTextSize(17);
                mTabTextRight.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Schedules the slide animation for the frame visibility changes that onSwitchTab makes next;
     * below Lollipop nothing is animated.
     */
    private void setTabTransition(final int tab, boolean forward) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionSet ts = new TransitionSet();
            // forward means moving to a higher tab index. The other two frames slide from the top
            // (forward) or the bottom (backward), the chosen tab's frame from the opposite edge,
            // and both slides last 200 ms.
            Slide slideIn = new Slide(forward ? Gravity.TOP : Gravity.BOTTOM);
            slideIn.setDuration(200);
            Slide slideOut = new Slide(forward ? Gravity.BOTTOM : Gravity.TOP);
            slideOut.setDuration(200);
            // The literals 1 and 2 are Tab.LESSON and Tab.COMMENT; every other value, including
            // Tab.SUMMARY, takes the last branch.
            if (tab == 1) {
                slideIn.addTarget(mFlContentSummary);
                slideIn.addTarget(mFlContentComment);
                slideOut.addTarget(mFlContentLesson);
            } else if (tab == 2) {
                slideIn.addTarget(mFlContentSummary);
                slideIn.addTarget(mFlContentLesson);
                slideOut.addTarget(mFlContentComment);
            } else {
                slideIn.addTarget(mFlContentLesson);
                slideIn.addTarget(mFlContentComment);
                slideOut.addTarget(mFlContentSummary);
            }
            ts.addTransition(slideIn);
            ts.addTransition(slideOut);
            // Child clicks are blocked while the animation runs, so a tap cannot start a second
            // switch mid-way; end, cancel and pause turn them back on.
            ts.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    mClRoot.setChildClickable(false);
                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    mClRoot.setChildClickable(true);
                    mCurrentTab = tab;
                    AlbumDetailActivity.this.notifyTransitionEnd(tab);
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {
                    mClRoot.setChildClickable(true);
                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {
                    mClRoot.setChildClickable(true);
                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {
                    mClRoot.setChildClickable(false);
                }
            });
            // beginDelayedTransition records the current state and animates the changes made
            // before the next frame, which is why this must run before the visibility changes in
            // onSwitchTab.
            TransitionManager.beginDelayedTransition(mClRoot, ts);
        }
    }

    /**
     * Logs the share as opened, then shares the album as a web link through the share manager,
     * using the title, subtitle, image, app icon and link taken from the model.
     */
    private void share(SHARE_MEDIA shareMedia, AlbumDetailResponseModel model) {
        CustomEventSender.saveShareOpenEvent("5", "", "", "", String.valueOf(model.getId()),
                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
        UBT.albumShareClick();
        //自定义的subject_id使用专辑id
        SensorDataWrapper.appSharePlatformClick("课程详情页", StringUtil.makeSafe(mAlbumId),
                mModel.getTitle(), UmengSocialManager.convertToSharePlatformName(shareMedia), null);
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareWeb(model.getTitle(), model.getSubTitle(), model.getShareImageUrl(),
                        R.mipmap.ic_launcher, model.getShareLink(), shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                    // Runs once the share completes and logs a success event plus the share type
                    // for the platform that was used.
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia1) {
                        CustomEventSender.saveShareSuccessEvent("5", "", "", "", String.valueOf(model.getId()),
                                UmengSocialManager.convertToShareCustomEventType(shareMedia1), "", "", "", "", "");
                        UBT.albumShareOpen(UmengSocialManager.convertToShareType(shareMedia1));
                    }
                }).cancel(new UmengSocialManager.ShareCancel() {
            // A cancelled share is logged with the platform that was chosen.
            @Override
            public void onCancel(SHARE_MEDIA shareMedia1) {
                CustomEventSender.saveShareCancelEvent("5", "", "", "", String.valueOf(model.getId()),
                        UmengSocialManager.convertToShareCustomEventType(shareMedia1), "", "", "", "", "");
            }
        })
                .share();
    }

    public String getFrom() {
        return mFrom;
    }

    public AlbumDetailResponseModel getmModel() {
        return mModel;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    /**
     * Places the tab bar by comparing summary content height with the summary frame. With head
     * 600, title 100 (scroll range 500) and frame 1000: content 1600 pins the tab at 100, content
     * 1200 puts it at 600 - 200 = 400, content 900 leaves it at 600.
     */
    @Override
    public void layoutSummaryTabToTop() {
        if (mAlbumDetailSummaryFragment == null) {
            return;
        }
        //简介到达滚动预设，且自之后可以继续滚动
        int s = mScrollEnableHeight;
        if (mAlbumDetailSummaryFragment.getContentHeight() >= (mFlContentSummary.getHeight() + s)) {
            onLayoutTab(mTvTitle.getHeight());
        }
        //简介比视窗高，但不足以滚过预设的可滚动高度
        else if (mAlbumDetailSummaryFragment.getContentHeight() > mFlContentSummary.getHeight()) {
            onLayoutTab(mHeadHeight - (mAlbumDetailSummaryFragment.getContentHeight() - mFlContentSummary.getHeight()));
        }
        //简介不超过视窗高度，tab 保持在头部下方
        else {
            onLayoutTab(mHeadHeight);
        }
    }

    /**
     * 让简介 tab 随内容产生定位效果
     */
    public void layoutSummaryTabToTopWithScroll() {
        // Does nothing until the summary fragment exists, which is after the first successful
        // load.
        if (mAlbumDetailSummaryFragment == null) {
            return;
        }
        //简介到达滚动预设，且自之后可以继续滚动
        int s = mScrollEnableHeight;
        // Unlike layoutSummaryTabToTop this scrolls the content instead of moving the bar. With
        // frame 1000 and range 500: content 1600 scrolls to 500 when the last offset is below 500
        // and stays put otherwise; content 1200 scrolls to 200; short content sets the bar at head
        // height.
        if (mAlbumDetailSummaryFragment.getContentHeight() >= (mFlContentSummary.getHeight() + s)) {
            if (mSummaryLastOffsetY < mScrollEnableHeight) {
                mAlbumDetailSummaryFragment.scrollTo(mScrollEnableHeight);
            }
        }
        //简介比视窗高，但不足以滚过预设的可滚动高度
        else if (mAlbumDetailSummaryFragment.getContentHeight() > mFlContentSummary.getHeight()) {
            mAlbumDetailSummaryFragment.scrollTo(mAlbumDetailSummaryFragment.getContentHeight() - mFlContentSummary.getHeight());
        }
        //简介不超过视窗高度，tab 保持在头部下方
        else {
            onLayoutTab(mHeadHeight);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fixed request and result code pair reruns the buy flow; a pay-success result only logs
        // an event, using an empty id when no model is loaded yet.
        if (resultCode == 19876 && 999 == requestCode) {
            onClickBuyAlbum();
        } else if (resultCode == PayOrderActivity.RESULT_PAY_SUCCESS) {
            CustomEventSender.onClickPayOrderPaySuccess("2", "", "",
                    mModel == null ? "" : String.valueOf(mModel.getId()), String.valueOf(mAlbumId), "");
        }
    }

    /**
     * Logged-in users go to the order page (which loads the price itself) with product type 4 for
     * type 1 albums, 3 otherwise. Others are sent to login first.
     */
    public void onClickBuyAlbum() {
        if (UserService.getInstance().isLoggedIn()) {
            // Type 1 albums go to the order screen as product type 4, all others as 3; the result
            // returns through onActivityResult under REQUEST_CODE_BUY_ALBUM.
            PayOrderActivity.launch(getActivityContext(), mModel.getType() == 1 ? 4 : 3, String.valueOf(mAlbumId),
                    null, REQUEST_CODE_BUY_ALBUM);
        } else {
            showLoginActivity();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Views must be injected right after setContentView, before any code below touches the
        // view fields.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        mAlbumId = intent.getLongExtra("ALBUM_ID", -1);
        // Registers this activity for detail results. The first request is not made here but in
        // onResume, which always follows onCreate.
        AlbumDetailBus.subscribe(getActivityContext(), this);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // The reload button asks the bus again for the same album id.
                AlbumDetailBus.refresh(getActivityContext(), mAlbumId);
            }
        });
        mPreId = intent.getStringExtra("PRE_ID");
        mPreName = intent.getStringExtra("PRE_NAME");
        mFrom = intent.getStringExtra("FROM");
        mAutoPlay = intent.getBooleanExtra("AUTO_PLAY", false);
        SendEventUtils.sendEvent(mAlbumId + "", 7);
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        if (e != null) {
            if (TextUtils.equals(e.getMessage(), "课程不存在")) {
                // A failure carrying this exact message shows the empty-state stub.
                // ViewStub.inflate replaces the stub in the hierarchy, so a second matching
                // failure finds no stub and returns early.
                ViewStub viewStub = (ViewStub) findViewById(R.id.vs_empty);
                if (viewStub == null) {
                    return;
                }
                View view = viewStub.inflate();
                View ivBack = view.findViewById(R.id.iv_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return;
            } else {
                ShowToast.Short(this, e.getMessage());
            }
        }
        // Reached for every other message and also when e is null; in those cases the reload view
        // is updated instead.
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel model) {
        // Results without a model or without an id are ignored, so the screen keeps whatever it
        // showed before.
        if (model != null && model.getId() != null) {
            if (mModel != null) {
                // Compares with the previous model to detect a purchase made since the last load,
                // for example on return from the order screen.
                if (!mModel.isIsBuyed() && model.isIsBuyed()) {
                    mPurchaseBuySuccess = true;
                }
            }
            // Stores the model as JSON under a fixed key, reusing the existing row when there is
            // one so each load overwrites it.
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_503");
            if (json == null) {
                json = new Json();
            }
            json.setData_type("DATA_503");
            json.setData(new Gson().toJson(model));
            JsonDaoHelper.getInstance().addData(json);
            // mModel must be set before initView and initClickListener, since both read it.
            mModel = model;
            initView();
            initClickListener();
        }
    }

    /**
     * Sets the tab bar's top margin and fades the title: with title 100 and range 500, top 100
     * gives alpha 1, top 600 gives 0 and top 400 gives 0.4.
     */
    @Override
    public void onLayoutTab(int top) {
        ViewGroup.LayoutParams lp = mLlTab.getLayoutParams();
        // Only applied when the bar sits in a ConstraintLayout; any other parent leaves the margin
        // unchanged but the title still fades.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.topMargin = top;
            mLlTab.setLayoutParams(marginLayoutParams);
        }
        float alpha = 1 - (top - mTvTitle.getHeight()) * 1f / mScrollEnableHeight;
        mTvTitle.setAlpha(alpha);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the album on every resume, which also covers the first load and the return from
        // the order screen.
        AlbumDetailBus.refresh(getActivityContext(), mAlbumId);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        ViewGroup.LayoutParams lp = mLlTab.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            // The bar follows the scroll until the range is used up: with head 600 and range 500,
            // y 200 gives margin 400, and any y above 500 pins it at the title height.
            if (y <= mScrollEnableHeight) {
                marginLp.topMargin = mHeadHeight - y;
            } else {
                marginLp.topMargin = mTvTitle.getHeight();
            }
            mLlTab.setLayoutParams(marginLp);
        }
        mSummaryLastOffsetY = y;
        // The title fades in as the summary scrolls, e.g. y 200 of range 500 gives alpha 0.4; this
        // runs even when the margin is not updated.
        float alpha = y * 1f / mScrollEnableHeight;
        mTvTitle.setAlpha(alpha);

    }

    @Override
    public void onSetHeadHeight(int height) {
        mHeadHeight = height;
        // The scroll range is the head height minus the title height, e.g. 600 - 100 = 500; it
        // relies on the title already being measured.
        mScrollEnableHeight = mHeadHeight - mTvTitle.getHeight();
    }

    @Override
    public void onSwitchTab(int tab, boolean fromScroll) {
        // Repeat requests for the current tab return early; the LESSON and COMMENT cases pin the
        // tab bar at the title height.
        if (mCurrentTab == tab) {
            return;
        }
        boolean isSwitchForward;
        // Tab values increase left to right, so going from summary (0) to lessons (1) counts as
        // forward.
        isSwitchForward = mCurrentTab < tab;
        // The transition has to be started before the visibility changes below so that those
        // changes are animated.
        setTabTransition(tab, isSwitchForward);
        setTab(tab);
        switch (tab) {
            case Tab.SUMMARY:
                // The summary tab first restores its scroll position relative to the tab bar, then
                // becomes the only visible frame.
                layoutSummaryTabToTopWithScroll();
                mFlContentSummary.setVisibility(View.VISIBLE);
                mFlContentLesson.setVisibility(View.GONE);
                mFlContentComment.setVisibility(View.GONE);
                // When the switch comes from a scroll, the new tab's content jumps to its top edge
                // when moving forward and its bottom edge when moving backward.
                if (fromScroll && mAlbumDetailSummaryFragment != null) {
                    mAlbumDetailSummaryFragment.scrollToEdge(isSwitchForward ? View.FOCUS_UP : View.FOCUS_DOWN);
                }
                if (mModel != null) {
                    SensorDataWrapper.appLessonDetailView(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "简介", mModel.getCategoryName(),
                            MainActivity.mCurPage, PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId, mPreName);
                }
                break;
            case Tab.LESSON:
                onLayoutTab(mTvTitle.getHeight());
                mFlContentSummary.setVisibility(View.GONE);
                mFlContentLesson.setVisibility(View.VISIBLE);
                mFlContentComment.setVisibility(View.GONE);
                if (fromScroll && mAlbumDetailLessonFragment != null) {
                    mAlbumDetailLessonFragment.scrollToEdge(isSwitchForward ? View.FOCUS_UP : View.FOCUS_DOWN);
                }
                if (mModel != null) {
                    SensorDataWrapper.appLessonDetailView(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "节目", mModel.getCategoryName(),
                            MainActivity.mCurPage, PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId, mPreName);
                }
                break;
            case Tab.COMMENT:
                onLayoutTab(mTvTitle.getHeight());
                mFlContentSummary.setVisibility(View.GONE);
                mFlContentLesson.setVisibility(View.GONE);
                mFlContentComment.setVisibility(View.VISIBLE);
                if (fromScroll && mAlbumDetailCommentFragment != null) {
                    mAlbumDetailCommentFragment.scrollToEdge(isSwitchForward ? View.FOCUS_UP : View.FOCUS_DOWN);
                }
                if (mModel != null) {
                    SensorDataWrapper.appLessonDetailView(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "评论", mModel.getCategoryName(),
                            MainActivity.mCurPage, PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId, mPreName);
                }
                break;
            default:
                break;
        }
        // Without the transition callback on older systems, the current tab is recorded here at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mCurrentTab = tab;
        }
    }

    /**
     * Returns false so this screen does not show the floating view handled by the base activity.
     */
    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }
}
