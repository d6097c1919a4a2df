/*
 * Drives an album detail screen with three tabs (summary, lessons, comments), each hosted as a
 * fragment in its own frame layout. onCreate reads the intent extras and subscribes to
 * AlbumDetailBus, and each onResume asks the bus to refresh. Results come back through
 * onGetAlbumDetailSuccess or onGetAlbumDetailFailure. A successful load caches the model as JSON,
 * stores it in mModel and rebuilds the views and click handlers, which all read mModel afterwards.
 * Scroll offsets reported through onSetHeadHeight and onScrollChanged move the tab bar and fade
 * the title. The buy button either opens the pay order screen directly or first claims a coupon
 * through CouponGetPresenter, whose success callback then opens the pay order screen.
 */
package io.zaltevia.app.program.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.api.AlbumDetailBus;
import io.zaltevia.app.program.contract.AlbumActivityListener;
import io.zaltevia.app.program.contract.IAlbumDetailView;
import io.zaltevia.app.program.contract.IAlbumPurchasePresenter;
import io.zaltevia.app.program.fragment.AlbumDetailCommentFragment;
import io.zaltevia.app.program.fragment.AlbumDetailLessonFragment;
import io.zaltevia.app.program.fragment.AlbumDetailSummaryFragment;
import io.zaltevia.app.program.fragment.AlbumPosterFragment;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.ChildClickableConstraintLayout;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.constant.FDConstant;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.manager.ListLastPlayedMediaManager;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.KnowledgeMarketUtil;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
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
 * 专辑（课程）
 */
@Route(path = "/program/AlbumDetailActivity")
public class AlbumDetailActivity extends SkeletonUMBaseActivity implements IAlbumDetailView, AlbumActivityListener, CouponContract.CouponGetView {
    public static final int REQUEST_CODE_BUY_ALBUM = 2009;
    public static final String ACTION_BOUGHT = "album_bought";

    /**
     * The view fields below are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run.
     */
    @BindView(R2.id.iv_back)
    public AppCompatImageView mIvBack;
    @BindView(R2.id.iv_share)
    public AppCompatImageView mIvShare;
    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;
    /**
     * Root layout: the share panel is shown at its bottom edge, tab slide transitions run inside
     * it, and its children's clicks are switched off while a transition is running.
     */
    @BindView(R2.id.cl_root)
    public ChildClickableConstraintLayout mClRoot;
    @BindView(R2.id.ll_listen)
    public LinearLayoutCompat mLlListen;
    @BindView(R2.id.ll_buy)
    public LinearLayoutCompat mLlBuy;
    @BindView(R2.id.tab_text_left)
    public AppCompatTextView mTabTextLeft;
    @BindView(R2.id.tab_text_middle)
    public AppCompatTextView mTabTextMiddle;
    @BindView(R2.id.tab_text_right)
    public AppCompatTextView mTabTextRight;
    @BindView(R2.id.tab_strip_left)
    public AppCompatImageView mTabStripLeft;
    @BindView(R2.id.tab_strip_middle)
    public AppCompatImageView mTabStripMiddle;
    @BindView(R2.id.tab_strip_right)
    public AppCompatImageView mTabStripRight;
    /**
     * Tab bar whose top margin is changed at run time, in onScrollChanged and onLayoutTab, so that
     * it follows the summary header and then sticks under the title.
     */
    @BindView(R2.id.ll_tab)
    public LinearLayoutCompat mLlTab;
    /**
     * Only one of the three content containers is visible at a time; onSwitchTab toggles their
     * visibility and setTabTransition animates the change.
     */
    @BindView(R2.id.fl_content_summary)
    public FrameLayout mFlContentSummary;
    @BindView(R2.id.fl_content_lesson)
    public FrameLayout mFlContentLesson;
    @BindView(R2.id.fl_content_comment)
    public FrameLayout mFlContentComment;
    /**
     * The bottom divider, price labels and buy bar are shown only while the album is not bought;
     * see initView.
     */
    @BindView(R2.id.view_bottom)
    public View mViewBottom;
    @BindView(R2.id.tv_vip_price)
    public AppCompatTextView mTvVipPrice;
    @BindView(R2.id.tv_origin_price)
    public AppCompatTextView mTvOriginPrice;
    @BindView(R2.id.tv_buy)
    public AppCompatTextView mTvBuy;

    /**
     * Hidden once a load succeeds; its reload callback asks the bus to refresh the same album id
     * again.
     */
    @BindView(R2.id.lfv)
    public LoadFailedView mLoadFailedView;


    /**
     * Read from the ALBUM_ID extra, and -1 when the extra is missing; it is passed unchanged to
     * the bus, to analytics and to the pay order screen.
     */
    private long mAlbumId;

    /**
     * Last successful detail response. It stays null until the first success, and the tab, buy,
     * listen and share handlers read it.
     */
    private AlbumDetailResponseModel mModel;
    /**
     * Last vertical offset reported by the summary content, kept so that returning to the summary
     * tab does not scroll back a user who had already scrolled past the header.
     */
    private int mSummaryLastOffsetY;
    /**
     * Head height minus title height, set in onSetHeadHeight: the scroll distance over which the
     * tab bar slides up and the title fades in.
     */
    private int mScrollEnableHeight;
    private int mHeadHeight;
    /**
     * Holds one of the Tab constants and starts at 0, which is Tab.SUMMARY, so the summary tab is
     * the initial one.
     */
    private int mCurrentTab;

    private AlbumDetailSummaryFragment mAlbumDetailSummaryFragment;
    private AlbumDetailLessonFragment mAlbumDetailLessonFragment;
    private AlbumDetailCommentFragment mAlbumDetailCommentFragment;

    /**
     * Source id, name and origin taken from the intent and passed only to the analytics page view
     * events.
     */
    private String mPreId;
    private String mPreName;
    private String mFrom;
    private boolean mAutoPlay;

    private CouponGetPresenter mCouponGetBestPresenter;

    private IAlbumPurchasePresenter mAlbumPurchasePresenter;
    /**
     * Set when a refresh finds the album bought after an earlier load found it not bought;
     * initView then refreshes the summary fragment, and the delayed lesson switch clears the flag.
     */
    private boolean mPurchaseBuySuccess;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, since binding looks up the views in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        mAlbumId = intent.getLongExtra("ALBUM_ID", -1);
        // Registers this activity as the receiver of album detail results; loading itself is first
        // requested by onResume, which runs after onCreate.
        AlbumDetailBus.subscribe(getActivityContext(), this);

        mCouponGetBestPresenter = new CouponGetPresenter(this, this);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry reuses the id read from the intent, so an album id of -1 is refreshed as
                // -1 too.
                AlbumDetailBus.refresh(getActivityContext(), mAlbumId);
            }
        });

        mPreId = intent.getStringExtra("PRE_ID");
        mPreName = intent.getStringExtra("PRE_NAME");
        mFrom = intent.getStringExtra("FROM");
        mAutoPlay = intent.getBooleanExtra("AUTO_PLAY", false);

        // The album id is turned into a string by concatenating it with an empty string before it
        // is sent as the event value.
        SendEventUtils.sendEvent(mAlbumId + "", 7);

    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        if (e != null) {
            if (android.text.TextUtils.equals(e.getMessage(), "课程不存在")) {
                // A ViewStub removes itself from the hierarchy when it inflates, so on a second
                // failure with the same message this lookup returns null and the method returns
                // without adding another view.
                ViewStub vsEmpty = findViewById(R.id.vs_empty);
                if (vsEmpty == null) {
                    return;
                }

                View emptyView = vsEmpty.inflate();
                // The inflated empty view has its own back button, which only closes the activity,
                // because the main toolbar handlers are wired only after a successful load.
                View ivBack = emptyView.findViewById(R.id.iv_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return;
            }
            ShowToast.Short(this, e.getMessage());
        }
        mLoadFailedView.setSeeMoreBtnVisible(e);

    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel model) {
        if (model == null || model.getId() == null) {
            return;
        }

        // Catches the change from not bought to bought between two loads, for example after
        // returning from the pay screen; on the first load mModel is null and the flag stays
        // false.
        if (mModel != null && !mModel.isIsBuyed() && model.isIsBuyed()) {
            mPurchaseBuySuccess = true;
        }


        // The response is cached as JSON under the fixed key DATA_503. An existing row is reused
        // if there is one, and only its type and data fields are rewritten before it is saved.
        Json data = JsonDaoHelper.getInstance().getDataById("DATA_503");
        if (data == null) {
            data = new Json();
        }
        data.setData_type("DATA_503");
        data.setData(new Gson().toJson(model));
        JsonDaoHelper.getInstance().addData(data);


        // mModel must be set before initView and initClickListener run, because both read it.
        mModel = model;

        initView();
        initClickListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the page pick up a purchase or a newly claimed coupon
        // after the pay or login screen closes.
        AlbumDetailBus.refresh(getActivityContext(), mAlbumId);
    }

    /**
     * True until the first successful load; only that load creates and attaches the tab fragments.
     */
    private boolean firstLoad = true;

    @SuppressLint("CheckResult")
    private void initClickListener() {
        RxView.clicks(mTabTextLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        mTabStripLeft.setVisibility(View.VISIBLE);
                        mTabStripMiddle.setVisibility(View.GONE);
                        mTabStripRight.setVisibility(View.GONE);

                        CustomEventSender.onClickAlbumIcon("1", String.valueOf(mAlbumId));
                        if (mModel != null){
                            SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mModel.getId()),mModel.getTitle(),"简介");
                        }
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
                        if (mModel != null){
                            SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mModel.getId()),mModel.getTitle(),"节目");
                        }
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
                        // This comment tab event reads mModel.getId() before the null check that
                        // guards the next analytics call.
                        CustomEventSender.saveClickCommentEvent(
                                "2",
                                "",
                                "",
                                StringUtil.makeSafe(mModel.getId()),
                                StringUtil.makeSafe(mAlbumId),
                                "");
                        if (mModel != null){
                            SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mModel.getId()),mModel.getTitle(),"评论");
                        }
                        onSwitchTab(Tab.COMMENT, false);
                    }
                });

        RxView.clicks(mTvBuy)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The buy handler logs several events and then hands off to
                        // onClickBuyAlbum. Type 0 is logged as "1" and type 1 as "2"; any other
                        // type logs no buy click event.
                        CustomEventSender.onClickBuyBook("2", "", "",
                                String.valueOf(mModel.getId()), String.valueOf(mAlbumId),
                                "");

                        SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mModel.getId()), mModel.getTitle(), "订阅按钮");
                        if (mModel.getType() == 0) {
                            CustomEventSender.saveAlbumbuyClickEvent(String.valueOf(mAlbumId), "1");
                        } else if (mModel.getType() == 1) {
                            CustomEventSender.saveAlbumbuyClickEvent(String.valueOf(mAlbumId), "2");
                        }

                        SensorDataWrapper.courseSubscribeClick(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "底部按钮",null,null);
                        UBT.albumBuyClick(mModel.getType() == 1, mAlbumId);

                        onClickBuyAlbum();

                    }
                });

        // Cold observable: its body runs anew on each listen tap, through flatMap, so it always
        // reads the current mModel. It emits one program and never completes. That program is the
        // one whose fragment id matches the last played record for this album, or otherwise the
        // first program. For example, with a record for fragment id 42 stored at index 3 it emits
        // index 3, and with no record or no match it emits index 0. Any exception thrown in the
        // body, such as get(0) on an empty list, is delivered to the subscriber's error consumer.
        final Observable<AlbumProgramModel> tuneProgram = Observable.create(new ObservableOnSubscribe<AlbumProgramModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AlbumProgramModel> emitter) throws Exception {
                List<AlbumProgramModel> programModels = mModel.getProgramList();
                new ProjectResourceIdModel.Builder()
                        .setAlbumId(mModel.getId())
                        .create();

                // 从上次播放到的节目开始，没有记录时从第一个开始
                ListLastPlayedMediaTB listLastPlayedMediaTB = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(), String.valueOf(mModel.getId()), 101);
                if (listLastPlayedMediaTB == null) {
                    emitter.onNext(programModels.get(0));
                    return;
                }


                for (int i = 0; i < programModels.size(); i++) {
                    if (listLastPlayedMediaTB.getFragmentId() == programModels.get(i).getFragmentId()) {
                        emitter.onNext(programModels.get(i));
                        return;
                    }
                }
                emitter.onNext(programModels.get(0));

            }
        });

        // Listen tap: a bought album plays its whole program list and an unbought one plays only
        // its free programs. For example, five programs of which two are free give a two item
        // list. An empty list only switches to the lessons tab.
        RxView.clicks(mLlListen)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Object, ObservableSource<AlbumProgramModel>>() {
                    @Override
                    public ObservableSource<AlbumProgramModel> apply(@NonNull Object o) throws Exception {
                        return tuneProgram;
                    }
                })
                .map(new Function<AlbumProgramModel, List<AlbumProgramModel>>() {
                    @Override
                    public List<AlbumProgramModel> apply(AlbumProgramModel model) throws Exception {

                        SensorDataWrapper.appLessonDetailClick(StringUtil.makeSafe(mModel.getId()),mModel.getTitle(),"试听");
                        if (mModel.isIsBuyed()) {
                            return mModel.getProgramList();
                        }
                        List<AlbumProgramModel> result = new ArrayList<>();
                        for (AlbumProgramModel kamPlayListItemModel : mModel.getProgramList()) {
                            if (kamPlayListItemModel.isFree()) {
                                result.add(kamPlayListItemModel);
                            }
                        }
                        return result;
                    }
                })
                .subscribe(new Consumer<List<AlbumProgramModel>>() {
                               @Override
                               public void accept(List<AlbumProgramModel> kmPlayListItemModels) throws Exception {
                                   if (kmPlayListItemModels.isEmpty()) {
                                       onSwitchTab(Tab.LESSON, false);
                                   } else {
                                       //埋点
                                       UBT.albumInfoPlayList(mAlbumId);
                                       CustomEventSender.onClickAlbumListener(String.valueOf(mAlbumId));
                                       UBT.albumTrialClick(mAlbumId);
                                       //试听
                                       for (AlbumProgramModel programModel : kmPlayListItemModels) {
                                           programModel.setAlbumId(mAlbumId);
                                           programModel.setAlbumName(mModel.getTitle());
                                       }

                                       List<KMPlayListItemModel> playListItemModels = ModelUtils.convertListA2ListB(kmPlayListItemModels, KMPlayListItemModel.class);


                                       // Creates the default play list with type 101 and the album
                                       // id and title, then shows the lessons tab.
                                       new PlayListCreator<KMPlayListItemModel>().DEFAULT(101, String.valueOf(mAlbumId),
                                               mModel.getTitle(), playListItemModels);

                                       onSwitchTab(Tab.LESSON, false);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Shown for any error on the listen chain, including a failure
                                // inside tuneProgram.
                                ShowToast.Short(getActivityContext(), "该专辑暂时无法收听！请稍后重试");
                            }
                        }
                );

        // Unlike the other buttons, back is not throttled.
        RxView.clicks(mIvBack)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });

        // The share panel raises the global popup status flag while it is open, and its dismiss
        // listener lowers the flag again. The poster entry is offered only when the model allows
        // posters.
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomEventSender.saveShareClickEvent("5",
                        "",
                        "",
                        "", String.valueOf(mModel.getId()), "", "", "", "", "");

                SensorDataWrapper.appShareClick("课程详情页", StringUtil.makeSafe(mAlbumId), mModel.getTitle());


                OtherPopStatusUtils.setPopStatusTrue();
                new SharePanelPopupWindow.Builder(AlbumDetailActivity.this)
                        .showAtLocation(mClRoot, Gravity.BOTTOM, 0, 0)
                        .setGeneratePosterShow(mModel.isPoster())
                        .setShareGuideContent("AlbumOrCourseLink")
                        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                            @Override
                            public boolean onGeneratePoster(SharePanelPopupWindow window) {
                                CustomEventSender.saveShareClickEvent("24", "", "", "", String.valueOf(mAlbumId), "", "", "", "", "");
                                AlbumPosterFragment.launch(getActivityContext(), mAlbumId);
                                window.dismiss();

                                SensorDataWrapper.appSharePlatformClick("课程详情页", StringUtil.makeSafe(mAlbumId), mModel.getTitle(), "海报", null);

                                SensorDataWrapper.appShareClick("课程详情页生成海报", StringUtil.makeSafe(mAlbumId), mModel.getTitle());
                                return true;
                            }

                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow window, SHARE_MEDIA platform) {
                                // A platform tap is passed to share() with the current model, and
                                // the panel is then dismissed.
                                share(platform, mModel);
                                window.dismiss();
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

    private void initView() {
        //加载数据成功之后  隐藏掉加载失败页面， 显示正常内容界面
        mLoadFailedView.setVisibility(View.GONE);
        mTvTitle.setText(mModel.getTitle());

        // A bought album hides the whole buy bar, and the price labels are still updated further
        // down.
        if (mModel.isIsBuyed()) {
            mViewBottom.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
        } else {
            mViewBottom.setVisibility(View.VISIBLE);
            mLlBuy.setVisibility(View.VISIBLE);

            //获取 优惠券
            List<CouponModel> couponModels = mModel.getCouponList();

            boolean isCouponListEmpty = couponModels == null || couponModels.isEmpty();

            // Effective price from the list, discount and VIP discount prices and their two flags.
            // A null result skips both the free label and the coupon label and leaves "立即订阅".
            Double realPrice = KnowledgeMarketUtil.getRealPrice(
                    mModel.getPrice(),
                    mModel.getDiscountPrice(),
                    mModel.getVipDiscountPrice(),
                    mModel.isDiscountPriceFlag(),
                    mModel.isVipDiscountPriceFlag());

            // The null check comes first because comparing the Double to 0 unboxes it.
            if (realPrice != null && realPrice == 0) {
                mTvBuy.setText("免费订阅");
            } else if (!isCouponListEmpty
                    && (realPrice != null)
                    && (CouponUtils.firstCouponVisible(couponModels, getActivityContext()))) {
                // The label keeps its prefix plain and styles the rest from the prefix length to
                // the end. For example, "订阅(券后￥19.9)" is styled from index 2 and "领券订阅(券后￥19.9)"
                // from index 4, so only the after-coupon price part is restyled.
                if (CouponUtils.isCouponOwned(couponModels.get(0))) {
                    String price = "(券后￥" + couponModels.get(0).getAfterMoney() + ")";
                    String text = "订阅" + price;
                    CharSequence finalText = TextUtils.setTextSizeAndColor(getActivityContext(), text, 2, text.length(), 14, 0, false);
                    mTvBuy.setText(finalText);
                } else {
                    String price = "(券后￥" + couponModels.get(0).getAfterMoney() + ")";
                    String text = "领券订阅" + price;
                    CharSequence finalText = TextUtils.setTextSizeAndColor(getActivityContext(), text, 4, text.length(), 14, 0, false);
                    mTvBuy.setText(finalText);
                }
            } else {
                mTvBuy.setText("立即订阅");
            }
        }

        // Runs whether or not the album is bought.
        KnowledgeMarketUtil.setPrice(
                mTvVipPrice, mTvOriginPrice,
                mModel.getPrice(), mModel.getVipPrice(),
                mModel.getDiscountPrice(), mModel.getVipDiscountPrice(),
                mModel.isDiscountPriceFlag(), mModel.isVipDiscountPriceFlag()
        );

        if (firstLoad) {
            firstLoad = false;

            mTabStripLeft.setVisibility(View.VISIBLE);
            mTabStripMiddle.setVisibility(View.GONE);
            mTabStripRight.setVisibility(View.GONE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Fragments already attached to the containers, for example after the activity is
            // recreated, are reused, and only the missing ones are added, all in one transaction.
            mAlbumDetailSummaryFragment = (AlbumDetailSummaryFragment) fragmentManager.findFragmentById(mFlContentSummary.getId());
            mAlbumDetailLessonFragment = (AlbumDetailLessonFragment) fragmentManager.findFragmentById(mFlContentLesson.getId());
            mAlbumDetailCommentFragment = (AlbumDetailCommentFragment) fragmentManager.findFragmentById(mFlContentComment.getId());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (mAlbumDetailSummaryFragment == null) {
                mAlbumDetailSummaryFragment = (AlbumDetailSummaryFragment) AlbumDetailSummaryFragment.create();
                transaction.add(mFlContentSummary.getId(), mAlbumDetailSummaryFragment);
            }
            if (mAlbumDetailLessonFragment == null) {
                mAlbumDetailLessonFragment = (AlbumDetailLessonFragment) AlbumDetailLessonFragment.create();
                transaction.add(mFlContentLesson.getId(), mAlbumDetailLessonFragment);
            }
            if (mAlbumDetailCommentFragment == null) {
                mAlbumDetailCommentFragment = (AlbumDetailCommentFragment) AlbumDetailCommentFragment.create(mAlbumId);
                transaction.add(mFlContentComment.getId(), mAlbumDetailCommentFragment);
            }
            // commitAllowingStateLoss lets the commit go through even if the activity state has
            // already been saved when the load returns.
            transaction.commitAllowingStateLoss();
        } else {
            //购买进来刷新 界面
            if (mPurchaseBuySuccess) {

                // Later loads refresh the summary fragment only when a purchase was just detected;
                // the lessons and comments fragments are left as they are.
                if (mAlbumDetailSummaryFragment != null) {
                    mAlbumDetailSummaryFragment.refreshData(mModel);
                    mAlbumDetailSummaryFragment.setLayoutRect();
                }


            }
        }


        // The page moves to the lessons tab when the user has a last played record for this album
        // or the AUTO_PLAY extra was set. Because this check runs on every successful load,
        // including the refresh in onResume, a returning user is taken back to the lessons tab
        // each time.
        ListLastPlayedMediaTB model = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(), String.valueOf(mModel.getId()), 101);


        if (model != null || isAutoPlay()) {
            // The no-argument Handler posts to the looper of the thread that runs initView; the
            // switch runs 300 ms later and also clears mPurchaseBuySuccess.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSwitchTab(Tab.LESSON, false);
                    mPurchaseBuySuccess = false;
                }
            }, 300L);

        }

        mIvShare.setVisibility(mModel.isDisabled() ? View.GONE : View.VISIBLE);


        // The page view event reports the summary tab. The source name is left out when the origin
        // is the banner value tested here.
        if (mModel != null) {
            boolean hasCoupon = !(mModel.getCouponList() == null || mModel.getCouponList().isEmpty());

            SensorDataWrapper.appLessonDetailView(
                    mModel.getTitle(),
                    StringUtil.makeSafe(mModel.getId()),
                    "简介",
                    mModel.getCategoryName(),
                    FDConstant.currentPage.getValue(),
                    PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                    mPreId,
                    ("FROM_LESSON_JINGANG_BANNER".equals(mFrom)) ? null : mPreName,
                    hasCoupon ? "是" : "否"
            );
        }
    }

    @Override
    public void onSetHeadHeight(int height) {
        mHeadHeight = height;
        mScrollEnableHeight = height - mTvTitle.getHeight();
    }

    private void share(SHARE_MEDIA platform, AlbumDetailResponseModel responseModel) {
        // Logs the open event, then starts a web share with the model's title, subtitle, image and
        // link on the chosen platform. The success and cancel callbacks log their own events with
        // the platform's event type.
        CustomEventSender.saveShareOpenEvent("5", "", "", "",
                String.valueOf(responseModel.getId()),
                UmengSocialManager.convertToShareCustomEventType(platform),
                "", "", "", "", "");

        UBT.albumShareClick();
        SensorDataWrapper.appSharePlatformClick("课程详情页", StringUtil.makeSafe(mAlbumId), mModel.getTitle(), UmengSocialManager.convertToSharePlatformName(platform), null);

        UmengSocialManager
                .getInstance()
                .open(getActivityContext())
                .setShareWeb(responseModel.getTitle(), responseModel.getSubTitle(),
                        responseModel.getShareImageUrl(),
                        R.mipmap.ic_launcher, responseModel.getShareLink(),
                        platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareSuccessEvent("5", "", "", "", String.valueOf(responseModel.getId()),
                                UmengSocialManager.convertToShareCustomEventType(platform),
                                "", "", "", "", "");

                        UBT.albumShareOpen(UmengSocialManager.convertToShareType(platform));
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CustomEventSender.saveShareCancelEvent("5", "", "", "", String.valueOf(responseModel.getId()),
                                UmengSocialManager.convertToShareCustomEventType(platform),
                                "", "", "", "", "");
                    }
                })
                .share();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        ViewGroup.LayoutParams layoutParams = mLlTab.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams constraintLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (t <= mScrollEnableHeight) {
                constraintLayoutParams.topMargin = mHeadHeight - t;
            } else {
                constraintLayoutParams.topMargin = mTvTitle.getHeight();
            }
            mLlTab.setLayoutParams(constraintLayoutParams);
        }

        // The offset is stored before the alpha is computed, so layoutSummaryTabToTopWithScroll
        // can later tell whether the header was already scrolled past.
        mSummaryLastOffsetY = t;

        float alpha = t * 1.0f / mScrollEnableHeight;
        mTvTitle.setAlpha(alpha);
    }

    @Override
    public void layoutSummaryTabToTop() {
        if (mAlbumDetailSummaryFragment == null) {
            return;
        }

        //需要滑动
        if (mAlbumDetailSummaryFragment.getContentHeight() >= (mFlContentSummary.getHeight() + mScrollEnableHeight)) {
            onLayoutTab(mTvTitle.getHeight());
        }
        //不用滑动
        else if (mAlbumDetailSummaryFragment.getContentHeight() > mFlContentSummary.getHeight()) {
            onLayoutTab(mHeadHeight - (mAlbumDetailSummaryFragment.getContentHeight() - mFlContentSummary.getHeight()));
        }
        //不存在可滑动区域
        else {
            onLayoutTab(mHeadHeight);
        }
    }

    /**
     * Same three cases as layoutSummaryTabToTop, but the first two scroll the summary fragment
     * instead of placing the bar. The first case scrolls only when the last offset is still below
     * the range, so a deeper position is kept. The second scrolls to the largest offset, and the
     * third places the bar at the head height.
     */
    public void layoutSummaryTabToTopWithScroll() {
        if (mAlbumDetailSummaryFragment == null) {
            return;
        }

        //需要滑动
        if (mAlbumDetailSummaryFragment.getContentHeight() >= (mFlContentSummary.getHeight() + mScrollEnableHeight)) {
            if (mSummaryLastOffsetY < mScrollEnableHeight) {
                mAlbumDetailSummaryFragment.scrollTo(mScrollEnableHeight);
            }
        }
        //不用滑动
        else if (mAlbumDetailSummaryFragment.getContentHeight() > mFlContentSummary.getHeight()) {
            mAlbumDetailSummaryFragment.scrollTo(mAlbumDetailSummaryFragment.getContentHeight() - mFlContentSummary.getHeight());
        }
        //不存在可滑动区域
        else {
            onLayoutTab(mHeadHeight);
        }
    }

    @Override
    public void onLayoutTab(int top) {
        ViewGroup.LayoutParams layoutParams = mLlTab.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams constraintLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            constraintLayoutParams.topMargin = top;
            mLlTab.setLayoutParams(constraintLayoutParams);
        }

        float alpha = 1.0f - (top - mTvTitle.getHeight()) * 1.0f / mScrollEnableHeight;
        mTvTitle.setAlpha(alpha);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onSwitchTab(int index, boolean jumpToClickedTarget) {
        if (isFinishing()) {
            return;
        }

        if (mCurrentTab == index) {
            return;
        }

        final boolean backward = mCurrentTab < index;
        // The transition has to be set up before the visibility changes below, because
        // beginDelayedTransition records the current state and animates the changes made after it.
        setTabTransition(index, backward);
        setTab(index);


        boolean hasCoupon;

        switch (index) {
            case Tab.LESSON:

                // The lessons and comments tabs always pin the tab bar under the title; the
                // summary tab recomputes the bar position from its own content instead.
                onLayoutTab(mTvTitle.getHeight());
                mFlContentSummary.setVisibility(View.GONE);
                mFlContentLesson.setVisibility(View.VISIBLE);
                mFlContentComment.setVisibility(View.GONE);

                if (jumpToClickedTarget) {
                    if (mAlbumDetailLessonFragment != null) {
                        mAlbumDetailLessonFragment.scrollToEdge(backward ? 0x0000_0021 : 0x0000_0082);
                    }
                }

                if (mModel != null) {
                    hasCoupon = !(mModel.getCouponList() == null || mModel.getCouponList().isEmpty());

                    SensorDataWrapper.appLessonDetailView(
                            mModel.getTitle(),
                            StringUtil.makeSafe(mModel.getId()),
                            "节目",
                            mModel.getCategoryName(),
                            FDConstant.currentPage.getValue(),
                            PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId,
                            mPreName,
                            hasCoupon ? "是" : "否"
                    );
                }

                break;
            case Tab.COMMENT:


                onLayoutTab(mTvTitle.getHeight());
                mFlContentSummary.setVisibility(View.GONE);
                mFlContentLesson.setVisibility(View.GONE);
                mFlContentComment.setVisibility(View.VISIBLE);

                if (jumpToClickedTarget) {
                    if (mAlbumDetailCommentFragment != null) {
                        mAlbumDetailCommentFragment.scrollToEdge(backward ? 0x0000_0021 : 0x0000_0082);
                    }
                }

                if (mModel != null) {
                    hasCoupon = !(mModel.getCouponList() == null || mModel.getCouponList().isEmpty());

                    SensorDataWrapper.appLessonDetailView(
                            mModel.getTitle(),
                            StringUtil.makeSafe(mModel.getId()),
                            "评论",
                            mModel.getCategoryName(),
                            FDConstant.currentPage.getValue(),
                            PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId,
                            mPreName,
                            hasCoupon ? "是" : "否"
                    );
                }


                break;
            case Tab.SUMMARY:

                layoutSummaryTabToTopWithScroll();
                mFlContentSummary.setVisibility(View.VISIBLE);
                mFlContentLesson.setVisibility(View.GONE);
                mFlContentComment.setVisibility(View.GONE);

                if (jumpToClickedTarget) {
                    if (mAlbumDetailSummaryFragment != null) {
                        mAlbumDetailSummaryFragment.scrollToEdge(backward ? 0x0000_0021 : 0x0000_0082);
                    }
                }
                if (mModel != null) {
                    hasCoupon = !(mModel.getCouponList() == null || mModel.getCouponList().isEmpty());

                    SensorDataWrapper.appLessonDetailView(
                            mModel.getTitle(),
                            StringUtil.makeSafe(mModel.getId()),
                            "简介",
                            mModel.getCategoryName(),
                            FDConstant.currentPage.getValue(),
                            PointHelper.getSensorSourceByFrom(mFrom, mPreName),
                            mPreId,
                            mPreName,
                            hasCoupon ? "是" : "否"
                    );
                }

                break;
        }



        // Below Lollipop no transition runs, so the tab is recorded at once; on newer versions
        // mCurrentTab changes only in onTransitionEnd, about 200 ms later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mCurrentTab = index;
        }

    }

    /**
     * Runs two 200 ms slides over the same containers: the two outgoing ones slide out toward one
     * edge while the incoming one slides in from the other. For example, going from summary (0) to
     * comments (2) gives backward true, so summary and lessons leave toward the top and comments
     * enters from the bottom.
     */
    private void setTabTransition(int index, final boolean backward) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final TransitionSet transitionSet = new TransitionSet();
            Slide slideOutTransition = new Slide(backward ? Gravity.TOP : Gravity.BOTTOM);
            slideOutTransition.setDuration(200L);
            Slide slideInTransition = new Slide(backward ? Gravity.BOTTOM : Gravity.TOP);
            slideInTransition.setDuration(200L);

            if (index == Tab.LESSON) {
                slideOutTransition.addTarget(mFlContentSummary);
                slideOutTransition.addTarget(mFlContentComment);
                slideInTransition.addTarget(mFlContentLesson);
            } else if (index == Tab.COMMENT) {
                slideOutTransition.addTarget(mFlContentSummary);
                slideOutTransition.addTarget(mFlContentLesson);
                slideInTransition.addTarget(mFlContentComment);
            } else {
                slideOutTransition.addTarget(mFlContentLesson);
                slideOutTransition.addTarget(mFlContentComment);
                slideInTransition.addTarget(mFlContentSummary);
            }

            transitionSet.addTransition(slideOutTransition);
            transitionSet.addTransition(slideInTransition);
            // Clicks on the root's children are off while the transition starts or resumes and
            // back on when it pauses, is cancelled or ends. Only the end callback records the new
            // tab and notifies its fragment.
            transitionSet.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionCancel(Transition transition) {
                    if (mClRoot == null) {
                        return;
                    }
                    mClRoot.setChildClickable(true);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    if (mClRoot == null) {
                        return;
                    }
                    mClRoot.setChildClickable(true);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    if (mClRoot == null) {
                        return;
                    }
                    mClRoot.setChildClickable(false);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    if (mClRoot == null) {
                        return;
                    }
                    mClRoot.setChildClickable(false);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (mClRoot == null) {
                        return;
                    }
                    mClRoot.setChildClickable(true);

                    mCurrentTab = index;
                    notifyTransitionEnd(index);
                }
            });

            // Without a root view the transition is skipped.
            if (mClRoot != null) {
                TransitionManager.beginDelayedTransition(mClRoot, transitionSet);
            }
        }
    }

    private void notifyTransitionEnd(int index) {
        // Calls the fragment for the new tab through the fields filled on the first load.
        switch (index) {
            case Tab.COMMENT:
                mAlbumDetailCommentFragment.notifyTransitionEnd();
                break;
            case Tab.LESSON:
                mAlbumDetailLessonFragment.notifyTransitionEnd();
                break;
            case Tab.SUMMARY:
                mAlbumDetailSummaryFragment.notifyTransitionEnd();
                break;
        }
    }

    private void setTab(int index) {
        // Resets all three tabs to 14 sp regular with no strip, then marks only the requested tab
        // at 17 sp bold with its strip. An index outside the Tab constants leaves every tab
        // unselected.
        mTabTextLeft.setSelected(false);
        mTabTextLeft.setTextSize(14.0f);
        mTabTextLeft.setTypeface(Typeface.DEFAULT);
        mTabStripLeft.setVisibility(View.GONE);

        mTabTextMiddle.setSelected(false);
        mTabTextMiddle.setTextSize(14.0f);
        mTabTextMiddle.setTypeface(Typeface.DEFAULT);
        mTabStripMiddle.setVisibility(View.GONE);

        mTabTextRight.setSelected(false);
        mTabTextRight.setTextSize(14.0f);
        mTabTextRight.setTypeface(Typeface.DEFAULT);
        mTabStripRight.setVisibility(View.GONE);

        switch (index) {
            case Tab.LESSON:
                mTabTextMiddle.setSelected(true);
                mTabTextMiddle.setTextSize(17.0f);
                mTabTextMiddle.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripMiddle.setVisibility(View.VISIBLE);
                break;
            case Tab.COMMENT:
                mTabTextRight.setSelected(true);
                mTabTextRight.setTextSize(17.0f);
                mTabTextRight.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripRight.setVisibility(View.VISIBLE);
                break;
            case Tab.SUMMARY:
                mTabTextLeft.setSelected(true);
                mTabTextLeft.setTextSize(17.0f);
                mTabTextLeft.setTypeface(Typeface.DEFAULT_BOLD);
                mTabStripLeft.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the registration guide returns its success code for request 999, the purchase
        // continues when a model is loaded. A pay success result only logs an event, and the
        // refresh in onResume updates the bought state.
        if (resultCode == LoginCompManager.getLoginDataProvider().getRegisterGuideResultCodeData() && 999 == requestCode) {
            //免费注册引导，注册并且登录成功（不管订阅与否）
            if (mModel != null) {
                onClickBuyAlbum();
            }
        } else if (resultCode == FDConstant.RESULT_PAY_SUCCESS) {
            CustomEventSender.onClickPayOrderPaySuccess("2", "", "", mModel == null ? "" : String.valueOf(mModel.getId()), String.valueOf(mAlbumId), "");
        }
    }

    /**
     * 购买根据是否有优惠券来分别处理
     */
    public void onClickBuyAlbum() {


        // A user who is not logged in is sent to login. A logged-in user goes straight to the pay
        // order screen when there are no coupons, the price is null or 0, or the first coupon is
        // not visible, and also when the first coupon is already owned. Otherwise the first coupon
        // is claimed, and onResponseGetCouponSuccess opens the pay screen. The price string sent
        // with the claim is never "null", because a null price has already taken the first branch.
        if (UserService.getInstance().isLoggedIn()) {
            //当已经登录时
            Double realPrice = KnowledgeMarketUtil.getRealPrice(
                    mModel.getPrice(),
                    mModel.getDiscountPrice(),
                    mModel.getVipDiscountPrice(),
                    mModel.isDiscountPriceFlag(),
                    mModel.isVipDiscountPriceFlag());
            //当没有优惠券时 直接走跳转流程，当价格为免费时 不使用优惠券
            if (mModel.getCouponList() == null
                    || mModel.getCouponList().isEmpty()
                    || (realPrice == null || realPrice == 0)
                    || !CouponUtils.firstCouponVisible(mModel.getCouponList(), getActivityContext())) {

                AppProviderManager.getAppJumpProvider().launchPayOrderActivity(
                        getActivityContext(),
                        4,
                        String.valueOf(mAlbumId),
                        null);
                return;
            }
            //当其他优惠时 手动设置优惠，可以默认选中第一张
            else {
                CouponModel couponModel = mModel.getCouponList().get(0);
                //当领用了优惠券，直接跳转
                if (CouponUtils.isCouponOwned(couponModel)) {

                    AppProviderManager.getAppJumpProvider().launchPayOrderActivity(
                            getActivityContext(),
                            4,
                            String.valueOf(mAlbumId),
                            null);
                    return;
                }
                //领用优惠券
                else {
                    mCouponGetBestPresenter.onRequestGetCoupon(
                            couponModel.getId(),
                            4,
                            StringUtil.makeSafe(mModel.getId()),
                            String.valueOf(KnowledgeMarketUtil.getRealPrice(
                                    mModel.getPrice(),
                                    mModel.getDiscountPrice(),
                                    mModel.getVipDiscountPrice(),
                                    mModel.isDiscountPriceFlag(),
                                    mModel.isVipDiscountPriceFlag())),
                            1);
                    return;
                }
            }
        } else {
            showLoginActivity();
        }
    }


    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        if (mModel == null
                || mModel.getCouponList() == null
                || mModel.getCouponList().isEmpty()
                || couponModel == null) {
            return;
        }


        //相同id，表示之前没领用过该张优惠券
        CouponModel couponModel1 = mModel.getCouponList().get(0);
        if (couponModel1 == null) {
            return;
        }
        if (couponModel1.getId().equals(couponModel.getId())) {
            ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_success));
        }
        //之前有领用过其他的，显示另外一个toast
        else {
            ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_another_success));
        }
        AppProviderManager.getAppJumpProvider().launchPayOrderActivity(
                getActivityContext(),
                4,
                String.valueOf(mAlbumId),
                null);
        //刷新详情页数据
        AlbumDetailBus.refresh(getActivityContext(), mAlbumId);
    }

    @Override
    public void onResponseGetCouponFailed(Throwable throwable) {
        // Shows a toast only when the error carries a message.
        if (throwable == null || throwable.getMessage() == null) {
            return;
        }
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    public String getFrom() {
        return mFrom;
    }

    /**
     * The numeric order matters: onSwitchTab compares these values to choose the slide direction,
     * and the default mCurrentTab of 0 makes summary the starting tab.
     */
    public final class Tab {
        public static final int SUMMARY = 0;
        public static final int LESSON = 1;
        public static final int COMMENT = 2;

    }

    /**
     * Returns null until the first successful load.
     */
    public AlbumDetailResponseModel getmModel() {
        return mModel;
    }

    /**
     * Holds the AUTO_PLAY extra; when true, every successful load moves the page to the lessons
     * tab.
     */
    public boolean isAutoPlay() {
        return mAutoPlay;
    }
}
