/*
 * Runs the double eleven main venue page. It first asks RedPacketService for a flag, then either
 * shows the ended panel or has the presenter load the venue data. The presenter reports back
 * through the DoubleElevenMainVenueView methods: showMainVenue fills the venue panel, stores the
 * model and starts a one-second countdown; showRedPacketEntry toggles the red packet image;
 * onLoadError shows the failure view. mainVenueModel, set only in showMainVenue, is read by the
 * share and details handlers, and both subscriptions are disposed in onDestroy.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DataCacheManager;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.common.utils.time.TimeFormatUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.DoubleElevenModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.vip.PayForActivity;
import io.zaltevia.valmeto.doubleeleven.api.MainVenueModel;
import io.zaltevia.valmeto.doubleeleven.contract.DoubleElevenMainVenuePresenter;
import io.zaltevia.valmeto.doubleeleven.contract.DoubleElevenMainVenueView;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.service.MembershipManager;
import io.zaltevia.valmeto.service.RedPacketService;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.view.GifView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 双十一主会场页面
 */

public class DoubleElevenMainVenueActivity extends SkeletonUMBaseActivity implements DoubleElevenMainVenueView {

    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_open_vip)
    TextView mTvOpenVip;
    @InjectView(R.id.cl_end)
    ConstraintLayout mClEnd;
    @InjectView(R.id.gif_red_packet)
    GifView mGifRedPacket;
    @InjectView(R.id.tv_join_number)
    TextView mTvJoinNumber;
    @InjectView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @InjectView(R.id.cl_main_venue)
    ConstraintLayout mClMainVenue;
    @InjectView(R.id.sv_introduction)
    ScrollView mSvIntroduction;
    @InjectView(R.id.iv_share)
    ImageView mIvShare;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    private DoubleElevenMainVenuePresenter presenter;
    /**
     * Drives the countdown text; disposed in onDestroy.
     */
    private Disposable countdownSubscription;
    private Disposable redPacketStatusSubscription;
    /**
     * Stays null until showMainVenue finds time left; onClickShare and onClickLookDetails read its
     * fields.
     */
    private MainVenueModel mainVenueModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_eleven_main_venue);
        // Injection must come before initViews, which reads mTvOpenVip and mSvIntroduction.
        // initPresenter must come before loadRedPacketStatus, whose success handler calls
        // presenter.loadMainVenue.
        ButterKnife.inject(this);
        initViews();
        initPresenter();
        loadRedPacketStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity to the presenter on every resume.
        presenter.onResume(this);
    }

    private void loadRedPacketStatus() {
        // The emitted Boolean picks the layout: true clears the failure and ended views and asks
        // the presenter for venue data, while false shows only the ended panel with sharing
        // hidden.
        redPacketStatusSubscription = RedPacketService.getInstance().getRedPacketStatus(this).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogin) throws Exception {

                if (isLogin) {
                    mLoadFailedView.setVisibility(View.GONE);
                    mClEnd.setVisibility(View.GONE);
                    presenter.loadMainVenue();
                } else {
                    mIvShare.setVisibility(View.GONE);
                    mClEnd.setVisibility(View.VISIBLE);
                    mClMainVenue.setVisibility(View.GONE);
                    mLoadFailedView.setVisibility(View.GONE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the venue and ended panels are hidden and the failure view is
                // configured from the throwable; its retry button calls this method again.
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
                mClMainVenue.setVisibility(View.GONE);
                mClEnd.setVisibility(View.GONE);
            }
        });


    }

    private void initPresenter() {
        presenter = new DoubleElevenMainVenuePresenterImpl(this, this);
    }

    private void initViews() {
        updateOpenVipButton();
        mSvIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept lets the introduction scroll inside the page,
                // and returning false leaves the event to the scroll view's own handling.
                mSvIntroduction.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onRetry() {
                loadRedPacketStatus();
            }
        });

    }

    private void updateOpenVipButton() {
        Boolean isVip = currentUser.getIs_vip();
        Boolean isTrial = currentUser.getIs_trial();
        // A member has a vip flag of TRUE and a trial flag that is null or FALSE. For example, vip
        // TRUE with trial TRUE counts as a non-member, and so does a null vip flag.
        Boolean isMember = isVip != null && isVip && (isTrial == null || !isTrial);
        // Members see the renewal label and everyone else sees the open label; both carry the same
        // buy-one-get-one text.
        mTvOpenVip.setText(isMember ? "立即续费 买1送1" : "立即开通 买1送1");
    }

    @Override
    protected boolean isImmersive() {
        return false;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, DoubleElevenMainVenueActivity.class);
    }

    @OnClick(R.id.gif_red_packet)
    public void onClickRedPacket() {
        // Reports the tap, opens the red packet dialog with its message, then tracks the click
        // with GrowingIO.
        UbtCollector.clickRedPacket("2");
        ShareRedPacketDialogFragment.show(getActivity(), "这是您的VIP听书红包");
        GrowingIOTracker.trackClickRedPacket();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_share)
    public void onClickShare() {
        UbtCollector.clickShare("22", "", "", "", "", "", "", "");
        // Every title, icon and URL comes from mainVenueModel, which showMainVenue stores only
        // when the activity still has time left.
        ShareHelper.create(this).setTitle(mainVenueModel.shareMasterTitle).setContent(mainVenueModel.shareAssistTitle)
                .setIconUrl(mainVenueModel.iconUrl).setShareUrl(mainVenueModel.shareUrl).setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onPlatformClick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                UbtCollector.clickSharePlatform("22", "", "", "", "", ShareHelper.getPlatformName(share_media), "", "", "");
                // Each platform tap is reported and passed to presenter.onShare before the share
                // result is known.
                presenter.onShare();
            }
        }).setOnShareResultListener(new ShareHelper.OnShareResultListener() {
            @Override
            public void onShareResult(SHARE_MEDIA share_media, boolean isSuccess) {
                UbtCollector.shareResult("22", "", "", "", "", ShareHelper.getPlatformName(share_media), "", "", "");
                // Only a successful share shows a toast; every result is reported to UbtCollector.
                if (isSuccess) {
                    ToastUtils.show(getActivity(), "分享成功！");
                }
            }
        }).share();

    }

    @OnClick(R.id.tv_read_book)
    public void onClickReadBook() {
        UbtCollector.clickReadBook();
        // Opens MainActivity with argument 0 and finishes this page, so going back does not return
        // here.
        startActivity(MainActivity.createIntent(getActivity(), 0));
        finish();
    }

    @OnClick(R.id.tv_look_details)
    public void onClickLookDetails() {
        UbtCollector.clickLookDetails("5", "", "", "", "");
        // The rules page URL is the activityRuleUrl of the stored venue model.
        startActivity(DoubleElevenRulesActivity.createIntent(getActivity(), mainVenueModel.activityRuleUrl));
    }

    @OnClick(R.id.tv_open_vip)
    public void onClickOpenVip() {
        // A logged-out user gets only the login dialog. A logged-in user is tracked as renewing or
        // opening, using the same member rule as updateOpenVipButton, before PayForActivity
        // starts.
        if (!MembershipManager.getInstance().isLoggedIn()) {
            LoginFragment.show(getActivity());
        } else {
            Boolean isVip = currentUser.getIs_vip();
            Boolean isTrial = currentUser.getIs_trial();
            Boolean isMember = isVip != null && isVip && (isTrial == null || !isTrial);
            if (isMember) {
                GrowingIOTracker.trackClickRenewVip();
                UbtCollector.clickRenewVip("3", "", "");
            } else {
                GrowingIOTracker.trackClickOpenVip();
                UbtCollector.clickOpenVip("3", "", "");
            }
            GrowingIOTracker.trackPaySource("双十一活动页");
            startActivity(new Intent(getActivity(), PayForActivity.class));

        }
    }

    @Override
    public void onUserInfoChanged(UserInfoModel userInfo, int k) {
        super.onUserInfoChanged(userInfo, k);
        // Keeps the button label in step with the latest vip and trial flags.
        updateOpenVipButton();
    }

    @Override
    public void showRedPacketEntry(BaseJavaResponseModel<Boolean> data) {
        // The image shows only when the response is non-null and its data is true.
        if (data != null && data.getData()) {
            mGifRedPacket.setVisibility(View.VISIBLE);
        } else {
            mGifRedPacket.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMainVenue(MainVenueModel model) {
        // The end date comes from a locally cached DoubleElevenModel and the current time from the
        // server's model.systemTime, so the device clock plays no part.
        DoubleElevenModel doubleElevenModel = DataCacheManager.getInstance().getObject(getActivity(), "zaltevia_normal", "SP_3", DoubleElevenModel.class);
        long countdown = doubleElevenModel.getFormalActivityEndDate() - model.systemTime;
        // For example, an end of 1,000,000 and a system time of 940,000 give 60,000, which starts
        // a 60-second countdown. Any negative result shows the ended panel and leaves
        // mainVenueModel unchanged.
        if (countdown < 0) {
            mClEnd.setVisibility(View.VISIBLE);
            mClMainVenue.setVisibility(View.GONE);
        } else {
            this.mainVenueModel = model;
            mIvShare.setVisibility(View.VISIBLE);
            mClMainVenue.setVisibility(View.VISIBLE);
            mTvJoinNumber.setText(String.format(getResources().getString(R.string.double_eleven_activities_join_number),
                    String.valueOf(mainVenueModel.total)));
            mTvIntroduction.setText(mainVenueModel.activityWords);
            // Integer division truncates, so 5,999 becomes 5 seconds, and anything under 1,000
            // gives 0, which starts a countdown that emits nothing.
            startCountdown(countdown / 1000l);
        }

    }

    private void startCountdown(final long seconds) {
        // interval emits 0, 1, 2 and so on once a second, starting at once; take keeps the first
        // seconds ticks and map turns each into the time left. So 5 seconds shows 5, 4, 3, 2, 1
        // and then completes without ever showing 0.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return seconds - tick;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(@NonNull Long tick) throws Exception {
                                   // Each remaining value is formatted by TimeFormatUtils and
                                   // wrapped in HTML that colours two spans. The ticks are
                                   // observed on the main thread, which is where mTvTime is set
                                   // through RxTextView.
                                   RxTextView.text(mTvTime).accept(Html.fromHtml("距活动<font color='#F06468'>结束</font>还剩 <font color='#F06468'>" + TimeFormatUtils.formatCountdown(tick) + "</font>"));

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // An error in the timer shows its message as a toast.
                                ToastUtils.show(DoubleElevenMainVenueActivity.this, throwable.getMessage());
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownSubscription stays null when showMainVenue never started a countdown.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        if (redPacketStatusSubscription != null) {
            redPacketStatusSubscription.dispose();
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // Unlike the error path in loadRedPacketStatus, this leaves the panels as they are and
        // also shows the message as a toast.
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
        ToastUtils.show(this, throwable.getMessage());
    }
}
