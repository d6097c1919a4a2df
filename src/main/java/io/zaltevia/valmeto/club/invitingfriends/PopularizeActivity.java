/*
 * Runs the invite screen, which shows the user's promo code images in a ViewPager and lets the
 * user save them or share them. In onCreate the views are bound, a request for the promo code data
 * is started, and the pager is sized from the screen height. The nested PromoCode class fetches
 * the data on an io thread and hands it to onGetPromoCodeSuccess on the main thread through a weak
 * reference. That callback rebuilds the list the adapter shares: position 0 is the user's own code
 * and each system code follows it. The adapter's select and long-press listeners record the view
 * that getPromoCodeBitmap snapshots for saving and for the share dialog that invite opens. The
 * mStateSaved flag is set by onSaveInstanceState and onStop and cleared by onStart and onResume,
 * and it keeps invite from opening that dialog while the state is saved.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.webview.SkeletonBaseWebView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.PopularizeAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.PopularizeImageModel;
import io.zaltevia.valmeto.api.PromoCodeBgImgUrlsModel;
import io.zaltevia.valmeto.api.PromoCodeGreetsModel;
import io.zaltevia.valmeto.api.PromoCodeIndexModel;
import io.zaltevia.valmeto.api.SysPromoCodesModel;
import io.zaltevia.valmeto.api.UserPromoCodeModel;
import io.zaltevia.valmeto.club.ClubDynamicFragment;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.valmeto.fragment.BottomShareDialogFragment;
import io.zaltevia.valmeto.fragment.DisclaimerFragment;
import io.zaltevia.valmeto.manager.UserManager;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 推广码界面
 */
@Route(path = "/app/PopularizeActivity")
public class PopularizeActivity extends SkeletonUMBaseActivity {

    // 三个按钮的点击类型
    // 底部的邀请按钮
    public static final int INVITE_BOTTOM_BTN = 1;
    // 右上角的分享按钮
    public static final int INVITE_TOPRIGHT_BTN = 2;
    // 重新进入页面后的自动分享
    public static final int INVITE_DIYSUCCESS = 3;

    /**
     * These share the values 1 and 2 that the invite-now and invite-pay buttons pass to
     * UserManager.settLastQrcodeMode.
     */
    public static final int INVITE_REG = 1;
    public static final int INVITE_PAY = 2;

    public static final String FROM = "from";


    // 布局
    @BindView(R.id.titleView)
    public TitleView titleView;

    @BindView(R.id.ll_reader_layout)
    public LinearLayoutCompat mLlReaderLayout;


    // 邀请口号
    @BindView(R.id.invite_benefit_hint)
    public AppCompatTextView inviteBenefitHint;
    @BindView(R.id.btn_popularize_invite_history)
    public AppCompatTextView btnPopularizeInviteHistory;

    // 推广码图片等
    @BindView(R.id.promo_code_layout)
    public View promoCodeLayout;
    @BindView(R.id.promo_code_pager)
    public ViewPager promoCodePager;

    // 两个按钮
    @BindView(R.id.btn_invite_pay)
    public AppCompatButton mBtnInvitePay;
    @BindView(R.id.btn_invite_now)
    public AppCompatButton mBtnInviteReg;

    // 下方引导
    @BindView(R.id.btn_invite_guide)
    public LinearLayoutCompat mLlInviteGuide;
    @BindView(R.id.iv_arrow)
    public AppCompatImageView mIvGuideArrow;
    @BindView(R.id.bg_popup)
    public View mBgPopup;


    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.RLFragmentContainer)
    public RelativeLayout RLFragmentContainer;

    @BindView(R.id.popup_in_mask)
    public View mPopupInMask;

    @BindView(R.id.iv_activities_float)
    public AppCompatImageView mIvActivitiesFloat;

    /**
     * Sizes in dp that initAdapter converts with DensityUtil.dpToPx. The first four sum to 205 dp
     * of fixed content, which is subtracted from the screen height to find the room left for the
     * pager.
     */
    public static final int HEADTOOL = 42;
    public static final int TOPTEXTHEIGHT_AND_MARGIN_TOP = 60;
    public static final int INVITECOUNT_AND_MARGINTOP = 39;
    public static final int BUTTON_AND_MARGIN = 64;
    public static final int SHADOW_WIDTH = 10;
    public static final int IMG_PADDING = 12;

    // 推广码图片列表
    private List<PopularizeImageModel> mImages;

    /**
     * The last successful response. It is null until the first load succeeds, and invite,
     * getCurrentImageId and the guide click check for that before use.
     */
    private PromoCodeIndexModel mPopularizeModel;

    private PopularizeAdapter mAdapter;

    /**
     * Makes the page-show analytics event in onGetPromoCodeSuccess fire on the first successful
     * load only, not on retries or after onNewIntent.
     */
    private boolean mFirstLoad = true;

    // 长按或者选中的推广码
    private String mSelectedImgName;
    private int mSelectedPosition;
    /**
     * The page view that getPromoCodeBitmap captures. Both the select listener and the long-press
     * listener overwrite it, so the bitmap follows whichever of the two fired last.
     */
    private View mSelectedImg;

    /**
     * Set by onNewIntent and consumed once by onGetPromoCodeSuccess. That callback keeps the pager
     * on position 0 and posts an automatic share.
     */
    private boolean mOpenShare = false;

    /**
     * Created on the first guide click and reused by every later click, so its size is computed
     * only once.
     */
    private PopupWindow mGuideWindow;

    /**
     * Records which INVITE_* source opened the share dialog. The dialog callbacks read it later to
     * tag their analytics events with "", "nav" or "make".
     */
    private int mLastClickType;

    /**
     * Checked by invite so that the share dialog fragment is not launched between
     * onSaveInstanceState or onStop and the next onStart or onResume.
     */
    private boolean mStateSaved;

    /**
     * Set by invite to "4" when the user promo type is 2 and to "3" otherwise. The share dialog
     * callbacks pass it as the event type.
     */
    private String mUserPromoTyprCode;

    //fragment show or hide using animator
    private DisclaimerFragment mDisclaimerFragment;

    /**
     * The time the guide popup was last dismissed. It starts at 0, so clicks made before any popup
     * has been shown pass enableEvent.
     */
    private long mClosePopupMills;

    @Autowired(name = FROM)
    public String from;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize);
        unbinder = ButterKnife.bind(this);

        // getData runs inside initView before initAdapter creates mImages and mAdapter. This works
        // because observeOn(mainThread) delivers the result through the main thread's queue, which
        // happens after onCreate returns.
        initView();// 初始化
        initClickListener();

        initAdapter();
        mStateSaved = false;

        //采集启动的页面事件
        SendEventUtils.sendEvent("", 9);
    }

    // 引导弹窗关闭后的500毫秒内忽略点击
    private boolean enableEvent() {
        // Example: a popup dismissed at t and a click at t+300 gives 300, which is not above 500,
        // so the click is ignored; a click at t+600 passes. Taking the absolute value makes a
        // clock that went backwards count by distance as well.
        if (Math.abs(System.currentTimeMillis() - mClosePopupMills) > 500) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    // 初始化控件
    private void initView() {
        // 按钮文案，可配置
        String buttonText = ServerSideConfigManager.getInstance().getOpenFDVipBtnText("invitepage");
        // The configured text replaces the layout's text, with a smaller 13 sp size, only when it
        // is non-empty; otherwise the layout's default is kept.
        if (StringUtil.isNotEmpty(buttonText)) {
            mBtnInvitePay.setTextSize(13f);
            mBtnInvitePay.setText(buttonText);
        }

        titleView.setTitleText("邀请有礼");
        titleView.showBackButton();
        titleView.setRightButtonImage(R.mipmap.icon_share);
        // The share icon logs a "nav" click and shares with INVITE_TOPRIGHT_BTN, so later dialog
        // events carry the "nav" tag. Returning true reports the click as handled.
        titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                UBT.promoCodeShareClick("nav");
                invite(INVITE_TOPRIGHT_BTN);
                return true;
            }
        });

        getData();

        btnPopularizeInviteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps within 500 ms of the guide popup closing, so the tap that dismissed
                // the popup does not also open the history screen.
                if (!enableEvent()) {
                    return;
                }
                UBT.promoCodeRecord();
                CustomEventSender.ClickEvent("2", "u125");
                ARouter.getInstance().build("/app/PopularizeHistoryActivity")
                        .navigation();
            }
        });
    }

    // 初始化一系列点击事件
    private void initClickListener() {
        // Retry hides the failure view and repeats the whole getData path, including the network
        // check.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                getData();
            }
        });
    }

    // 初始化adapter，页面布局，ViewPager等控件
    private void initAdapter() {
        // 获取statusBar的高度
        int statusBarHeight = DensityUtil.getStatusBarHeight(getActivityContext());

        // The adapter receives this list instance, and later updates only mutate it (see mImages).
        mImages = new ArrayList<>();
        mAdapter = new PopularizeAdapter(this, mImages);

        promoCodePager.setAdapter(mAdapter);
        // The adapter also listens for page changes, and that is how its select listener reports
        // the current page to this activity.
        promoCodePager.addOnPageChangeListener(mAdapter);
        // Keeps up to five pages on each side of the current one alive, so neighbouring promo
        // images stay attached while the user swipes.
        promoCodePager.setOffscreenPageLimit(5);

        // 获取当前屏幕的宽和高
        SystemUtil.getScreenWidth(getActivityContext());
        int screenWidth2dp = SystemUtil.getScreenWidth(this);

        // pic_height is this screen height minus dpToPx(205) and the status bar height, which is
        // the vertical room left for the pager.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 减去标题栏、顶部文字、邀请数量和底部按钮所占的高度
        int pic_height = screenHeight - DensityUtil.dpToPx(getActivityContext(),
                HEADTOOL + TOPTEXTHEIGHT_AND_MARGIN_TOP + INVITECOUNT_AND_MARGINTOP + BUTTON_AND_MARGIN)
                - statusBarHeight;

        // 设置ViewPager的宽和高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promoCodePager.getLayoutParams();

        // 85 percent of the screen width plus IMG_PADDING. For example, a width of 1080 gives 918
        // + 12 = 930.
        final int width = (int) (screenWidth2dp * 0.85) + IMG_PADDING;

        // The width is first capped so that a 3:4 image still fits in pic_height, and the height
        // is then derived from that final width, which keeps the two consistent.
        layoutParams.width = getPagerWidth(width,pic_height);
        layoutParams.height = getPagerHeight(layoutParams.width);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The image area is the pager width minus dpToPx(22), and its height is 4/3 of its width.
        // For example, an imgWidth of 600 gives an imgHeight of 800.
        int imgWidth = layoutParams.width - DensityUtil.dpToPx(getActivityContext(),SHADOW_WIDTH + IMG_PADDING);
        int imgHeight = (int)(imgWidth * (4.0/3));

        mAdapter.setPicSize(imgWidth,imgHeight);

        promoCodePager.setLayoutParams(layoutParams);

        // 设置ViewPager的滑动动画
        promoCodePager.setPageTransformer(true, new PopularizePagerTransformer());

        // 设置一系列点击事件
        onPromoCodeDIYClickListener();
        // All three adapter listeners are registered here, before any data arrives, so the first
        // selection is already reported to the activity.
        onPromoCodeLongClickListener();
        onPromoCodeShareSelectListener();

        // needHeight starts as pic_height + 39 dp. If it is more than 60 dp taller than pager + 39
        // dp, it shrinks to pager + 39 dp + 60 dp. At density 1 with pic_height 1000 and pager
        // 800: 1039 - 60 = 979 > 839, so needHeight becomes 899.
        int needHeight = pic_height + DensityUtil.dpToPx(getActivityContext(), 39);
        if ((needHeight - DensityUtil.dpToPx(getActivityContext(), 60 )) > layoutParams.height + DensityUtil.dpToPx(getActivityContext(), 39)) {
            needHeight = layoutParams.height + DensityUtil.dpToPx(getActivityContext(), 39) + DensityUtil.dpToPx(getActivityContext(), 60) ;
        }

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) promoCodeLayout.getLayoutParams();
        layoutParams2.height = needHeight;
        promoCodeLayout.setLayoutParams(layoutParams2);
    }

    /**
     * newWidth is the image width without the 22 dp margin. If 4/3 of it reaches the height minus
     * the shadow, the width is rebuilt from the height instead: at density 1 with 930 and 1000,
     * 908 * 4/3 = 1210.7 ≥ 990, so the result is 990 * 0.75 + 22 = 764. Otherwise the width is
     * returned unchanged.
     */
    private int getPagerWidth(int virtualWidth,int virtualHeight) {
        int newWidth = virtualWidth - DensityUtil.dpToPx(this,22);

        int shouldWidth;
        if (newWidth * (4.0 / 3) >= virtualHeight - DensityUtil.dpToPx(this, SHADOW_WIDTH)) {
            //宽度过大；就取对应高度的值
            shouldWidth = (int)((virtualHeight - DensityUtil.dpToPx(this,SHADOW_WIDTH)) * 0.75 + DensityUtil.dpToPx(this,22));
        }else{
            //宽度合适
            shouldWidth = virtualWidth;
        }
        return shouldWidth;
    }

    /**
     * Inverse of the capped case in getPagerWidth: (width - 22 dp) * 4/3 + shadow. With 764 at
     * density 1 this gives 742 * 4/3 + 10 = 999, about the 1000 px budget.
     */
    private int getPagerHeight(int width) {
        int newWidth = width - DensityUtil.dpToPx(this,22);
        double num = newWidth * (4.0 / 3);
        num = num + DensityUtil.dpToPx(this, SHADOW_WIDTH);
        return (int)(num);
    }

    // 获取接口数据，更新本地数据
    private void getData() {
        // When online, the loading dialog shown here is hidden by onGetPromoCodeFailure or at the
        // end of onGetPromoCodeSuccess. When offline, the content layout is hidden instead and no
        // request is made.
        if (NetWorkUtils.isNetConnect(this)) {
            showLoadingDialog();
            mLoadFailedView.setVisibility(View.GONE); // 隐藏加载失败的提示
            // Each call creates a new PromoCode, so repeated calls (retry, onNewIntent) each run
            // their own request.
            new PromoCode(this).getPromoCode(UserService.getInstance().getUserBean().getToken());
        } else {
            ShowToast.Short(getActivityContext(), R.string.isnot_network);
            mLoadFailedView.setSeeMoreBtnVisible(true);
            mLlReaderLayout.setVisibility(View.GONE);
        }
    }

    // 获取数据失败回调
    private void onGetPromoCodeFailure() {
        // The failure path only shows a toast and hides the dialog, so the content that was
        // already on screen stays visible.
        ShowToast.Short(this, "加载失败，请检查网络并重新打开页面！");
        hideLoadingDialog();
    }

    /**
     * 获取推广码数据，结果回调给页面
     */
    public static class PromoCode {
        private final WeakReference<PopularizeActivity> mContext;

        public PromoCode(PopularizeActivity popularizeActivity) {
            super();

            mContext = new WeakReference<>(popularizeActivity);
        }

        // RxJava获取数据，mContext弱引用传入
        private void getPromoCode(final String token) {
            // Observable.just(1) is only a trigger. The API observable is built inside flatMap so
            // the call starts on the io scheduler, and both the result and any error are delivered
            // on the main thread.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<PromoCodeIndexModel>>() {
                        @Override
                        public ObservableSource<PromoCodeIndexModel> apply(Integer integer) throws Exception {
                            return AppApi.getPromoCodeIndex(mContext.get(), token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PromoCodeIndexModel>() {
                        @Override
                        public void accept(PromoCodeIndexModel popularizeModel) throws Exception {
                            // If the activity has already been collected, the result is dropped
                            // silently.
                            if (mContext.get() != null) {
                                mContext.get().onGetPromoCodeSuccess(popularizeModel);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mContext.get() != null) {
                                mContext.get().onGetPromoCodeFailure();
                            }
                        }
                    });
        }
    }

    // 获取目前选中的图片ID
    private String getCurrentImageId() {
        // Returns "0" when there is no model, pager or system code list.
        if (mPopularizeModel == null || promoCodePager == null || mPopularizeModel.getData() == null
                || mPopularizeModel.getData().getSysPromoCodes() == null) {
            return "0";
        }
        List<SysPromoCodesModel> sysPromoCodes = mPopularizeModel.getData().getSysPromoCodes();
        int currentPosition = promoCodePager.getCurrentItem();

        // Pager position 0 is the user's own code, so system codes sit one position later. Current
        // item 2 reads sysPromoCodes.get(1), and position 0, a position beyond the list size or a
        // null entry all yield "0".
        if (currentPosition > sysPromoCodes.size() || currentPosition <= 0 || sysPromoCodes.get(currentPosition - 1) == null) {
            return "0";
        } else {
            return StringUtil.makeSafe(sysPromoCodes.get(currentPosition - 1).getImgId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here and in onStart lets invite open the share dialog again.
        mStateSaved = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateSaved = false;
    }

    // 获取数据成功回调
    private void onGetPromoCodeSuccess(PromoCodeIndexModel promoCodeIndexModel) {
        // When the response has no data, the list and the views are left untouched.
        if (promoCodeIndexModel.getData() == null) {
            return;
        }
        // The list is cleared before it is rebuilt so that reloads from retry or onNewIntent do
        // not append duplicate pages.
        mImages.clear();
        mLlReaderLayout.setVisibility(View.VISIBLE);
        mPopularizeModel = promoCodeIndexModel;
        inviteBenefitHint.setText(promoCodeIndexModel.getData().getPromoText());

        UserPromoCodeModel dataBean = promoCodeIndexModel.getData().getUserPromoCode();
        // If the user has no custom image, the user's own code is filled from the first greeting
        // and the first background returned. The QR URLs switch to the common ones only when the
        // common trial URL is non-empty and the user's own trial URL is empty.
        if (StringUtil.isNullOrEmpty(dataBean.getUserImgUrl())) {
            //如果没有用户图片，让推广码使用后台返回的内容
            // 取第一条祝福语
            if (promoCodeIndexModel.getData().getUserPromoCode().getGreets() != null
                    && promoCodeIndexModel.getData().getUserPromoCode().getGreets().size() > 0) {
                PromoCodeGreetsModel promoCodeGreetsModel = promoCodeIndexModel.getData().getUserPromoCode().getGreets().get(0);
                dataBean.setGreet(promoCodeGreetsModel.getGreet());
                dataBean.setGreetId(promoCodeGreetsModel.getGreetId());
                dataBean.setBookName(promoCodeGreetsModel.getBookName());
            }
            // 取第一张底图
            if (promoCodeIndexModel.getData().getUserPromoCode().getBgImgUrls() != null
                    && promoCodeIndexModel.getData().getUserPromoCode().getBgImgUrls().size() > 0) {
                PromoCodeBgImgUrlsModel promoCodeBgImgUrlsModel = promoCodeIndexModel.getData().getUserPromoCode().getBgImgUrls().get(0);
                dataBean.setUserImgUrl(promoCodeBgImgUrlsModel.getBgImgUrl());
                dataBean.setBgImgId(promoCodeBgImgUrlsModel.getBgImgId());
            }
            if (StringUtil.isNotEmpty(dataBean.getCommonTrialQrCodeUrl()) &&
                    StringUtil.isNullOrEmpty(dataBean.getTrialQrCodeUrl())) {
                dataBean.setTrialQrCodeUrl(dataBean.getCommonTrialQrCodeUrl());
                dataBean.setPromoQrCodeUrl(dataBean.getCommonPromoQrCodeUrl());
            }
        }

        // 第一张是自己的推广码生成的二维码
        mImages.add(new PopularizeImageModel(promoCodeIndexModel.getData().getUserName(),
                promoCodeIndexModel.getData().getUserPromoCode().getUserImgUrl(), null, dataBean,
                dataBean.getTrialQrCodeUrl(), dataBean.getPromoQrCodeUrl(), promoCodeIndexModel.getData().getUserPromoType()));

        // 添加其他后台返回的推广码图片
        if (promoCodeIndexModel.getData().getSysPromoCodes() != null) {
            // Every system code becomes one page after the user's own code, and all of them share
            // the same dataBean. System code i therefore sits at pager index i+1, which
            // getCurrentImageId relies on.
            for (SysPromoCodesModel sysPromoCodesModel : promoCodeIndexModel.getData().getSysPromoCodes()) {
                mImages.add(new PopularizeImageModel(promoCodeIndexModel.getData().getUserName(),
                        sysPromoCodesModel.getImgUrl(), sysPromoCodesModel,
                        dataBean, sysPromoCodesModel.getTrialQrCodeUrl(), sysPromoCodesModel.getPromoQrCodeUrl(),
                        promoCodeIndexModel.getData().getUserPromoType()));
            }
        }

        // 通知adapter进行更新
        mAdapter.notifyDataSetChanged();

        // Normally the pager opens on the first system code (position 1) when there is one. For
        // the auto-share that follows onNewIntent, it stays on the user's own code at position 0.
        int position = 0;
        if (!mOpenShare && mImages.size() > 1) {
            position = 1;
        }
        //跳转
        promoCodePager.setCurrentItem(position);

        // ViewPager notifies page-change listeners only when the item actually changes, so a
        // setCurrentItem(0) on a pager already at 0 reports nothing. The adapter is therefore told
        // directly, so the selected view gets recorded.
        if (0 == promoCodePager.getCurrentItem()) {
            mAdapter.onPageSelected(0);
        }
        hideLoadingDialog();

        inviteBenefitHint.setText(promoCodeIndexModel.getData().getPromoText());
        // 自动分享
        if (mOpenShare) {
            // The automatic share is posted 500 ms later instead of running immediately, and the
            // runnable skips it if the activity is finishing. mOpenShare is reset right away so
            // later reloads do not share again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    invite(INVITE_DIYSUCCESS);
                }
            }, 500);
            mOpenShare = false;
        }
        // The image id reported with the page-show event is the user's background id at position
        // 0, or else the id of the system code at that position.
        if (mFirstLoad) {
            String currentImageId = null;
            if(position == 0){
                currentImageId = dataBean.getBgImgId();
            }else if(position < mImages.size() && mImages.get(position).sysPromoCodesBean != null){
                currentImageId = mImages.get(position).sysPromoCodesBean.getImgId() + "";
            }
            if (ClubDynamicFragment.class.getName().equals(from)) {
                SensorDataWrapper.appInvitePageShow("我的", currentImageId);
            } else if("FROM_NOTIFI_LIST".equals(from)) {
                SensorDataWrapper.appInvitePageShow("通知列表", currentImageId);
            }
            mFirstLoad = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the disclaimer fragment is visible, any key press closes it through
        // onDisclaimerClick and is consumed; otherwise the key goes to the default handling.
        if (mDisclaimerFragment != null && mDisclaimerFragment.isVisible()) {
            onDisclaimerClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 重新进入页面时刷新数据并自动分享
    @Override
    public void onNewIntent(Intent intent) {
        // Marks the next successful load for automatic sharing, then reloads. The dialog is hidden
        // first because getData shows it again.
        super.onNewIntent(intent);
        mOpenShare = true;
        hideLoadingDialog();
        getData();
    }

    // 初始化adapter的一个点击事件,自定义二维码图片
    private void onPromoCodeDIYClickListener() {
        mAdapter.setOnDIYClickListener(new PopularizeAdapter.OnDIYClickListener() {
            @Override
            public void onDIYClick() {
                if (!enableEvent()) {
                    return;
                }
                // The whole response model is passed as the "data" extra, so the edit screen
                // starts from the same data this page shows.
                Intent intent = new Intent(getActivityContext(), PopularizeEditImgActivity.class);
                intent.putExtra("data", mPopularizeModel);
                startActivity(intent);
                UBT.promocodeCustomChange();
                SensorDataWrapper.appInvitePageCusClick();
            }
        });
    }

    // 初始化adapter的一个点击事件, 长按保存
    private void onPromoCodeLongClickListener() {
        mAdapter.setOnLongClickListener(new PopularizeAdapter.OnLongClickListener() {
            @Override
            public void onLongClickListener(int position, String imgName, View view) {
                // 记录自定义推广码长按事件
                if (position == 0) {
                    UBT.promocodeCustomSave();
                }
                // A long press also updates the selection, so the image that gets saved is the
                // page that was pressed.
                mSelectedImg = view;
                mSelectedImgName = imgName;
                onPromoCodeLongClick();
            }
        });
    }

    // 选中推广码时：记录当前选中的推广码图片名和对应的view图片
    private void onPromoCodeShareSelectListener() {
        mAdapter.setSelectListener(new PopularizeAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(int position, String imgName, View view) {
                // Called by the adapter whenever a page is selected, including the direct
                // onPageSelected calls made in this activity.
                mSelectedPosition = position;
                mSelectedImg = view;
                mSelectedImgName = imgName;
            }
        });
    }

    // 长按启动dialog
    public boolean onPromoCodeLongClick() {
        // Item 0 saves the image and item 1 only closes the dialog. The method always returns
        // true.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        if (position == 0) {
                            savePromoCode();
                        }
                    }
                })
                .create()
                .show();
        return true;
    }

    // 保存推广码图片到本地
    private void savePromoCode() {
        // The checks run in order: external storage, write permission, then a non-null bitmap. Any
        // failure stops the save, and only the storage check shows a toast.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(this, "未找到SD卡，保存失败");
            return;
        }

        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        Bitmap promoCodeBitmap = getPromoCodeBitmap();
        if (promoCodeBitmap == null) {
            return;
        }

        String saveFileName;
        try {
            // The file name gets a time stamp so repeated saves do not share a name. The toast
            // shows the name returned by ImageUtil, and any exception thrown in this block ends in
            // the failure toast instead.
            saveFileName = ImageUtil.saveBitmapToMediaStore(PopularizeActivity.this, promoCodeBitmap,
                    "推广大使二维码_" + TimeUtils.montageSystemTime() + ".jpg");
            ShowToast.Short(PopularizeActivity.this, "图片已保存至：" + saveFileName);
            // Promo type 2 logs event "4" and the sales-code save; every other case logs "3" and
            // the promo-code save.
            if (mPopularizeModel != null && mPopularizeModel.getData().getUserPromoType() == 2) {
                CustomEventSender.savePicsaveEvent("4", "", "", "", "", "");
                UBT.salesCodeSave(mSelectedImgName);
            }else{
                CustomEventSender.savePicsaveEvent("3", "", "", "", "", "");
                UBT.promoCodeSave(mSelectedImgName);
            }
        } catch (Exception e) {
            ShowToast.Short(PopularizeActivity.this, "图片保存失败");
        }
    }

    // 有三种类型:1 2 3
    private void invite(int type) {
        // Without loaded data or at least one page there is nothing to share, so the method
        // returns silently.
        if (mPopularizeModel == null || mPopularizeModel.getData() == null) {
            return;
        }
        if (mImages == null || mImages.size() == 0) {
            return;
        }
        // If the pager is on the user's own code and that code has no image URL, the user is asked
        // to make one first and no dialog opens.
        if (promoCodePager.getCurrentItem() == 0 && StringUtil.isNullOrEmpty(mImages.get(0).url)) {
            ShowToast.Short(getActivityContext(), "请先制作您的二维码图片！");
        } else {
            // Mode 1 is set by the invite-now button and mode 2 by the pay button. Mode 1 logs the
            // click as a trial code and any other mode logs it as a promo code.
            if (UserManager.getLastQrcodeMode() == 1) {
                SensorDataWrapper.appShareClick("体验码", getCurrentImageId(), null);
                CustomEventSender.saveShareClickEvent("2", String.valueOf(0), "", String.valueOf(0),
                        String.valueOf(0), "", "", "", "", "");

            } else {
                SensorDataWrapper.appShareClick("推广码", getCurrentImageId(), null);

                if (mPopularizeModel != null && mPopularizeModel.getData().getUserPromoType() == 1) {
                    CustomEventSender.saveShareClickEvent("3", "", "", "", "", "", "", "", "", "");
                    UBT.promoCodeShareClick();
                }

                if (mPopularizeModel != null && mPopularizeModel.getData().getUserPromoType() == 2) {
                    CustomEventSender.saveShareClickEvent("4", "", "", "", "", "", "", "", "", "");
                    UBT.salesCodeShareClick();
                }
            }

            // The click type and the event code are stored in fields because the dialog callbacks
            // run later and read them from there.
            mLastClickType = type;
            if (mPopularizeModel != null && mPopularizeModel.getData() != null &&
                    mPopularizeModel.getData().getUserPromoType() == 2) {
                mUserPromoTyprCode = "4";
            } else {
                mUserPromoTyprCode = "3";
            }

            // The analytics above have already been sent at this point, but the dialog is not
            // launched while the state is saved.
            if(mStateSaved){
                return;
            }

            // The bitmap is captured through getShareBitmap when the dialog asks for it, so it
            // reflects the page selected at that moment.
            BottomShareDialogFragment.launch(getActivityContext(),
                    new BottomShareDialogFragment.OnShareListener() {
                        @Override
                        public Bitmap getShareBitmap() {
                            return getPromoCodeBitmap();
                        }

                        @Override
                        public void onClickSave() {
                            savePromoCode();
                            if (UserManager.getLastQrcodeMode() == 1) {
                                SensorDataWrapper.appSharePlatformClick("体验码", getCurrentImageId(), null, "相册", null);
                            } else {
                                SensorDataWrapper.appSharePlatformClick("推广码", getCurrentImageId(), null, "相册", null);
                            }
                        }

                        @Override
                        public void onClickShare(SHARE_MEDIA shareMedia) {
                            if (UserManager.getLastQrcodeMode() == 1) {
                                // In mode 1 the open event carries a source tag taken from the
                                // click type ("", "nav" or "make"), plus mUserPromoTyprCode. Other
                                // modes send a fixed "2" with the trial-code share event.
                                switch (mLastClickType) {
                                    case INVITE_BOTTOM_BTN:
                                        UBT.promoCodeOpenShareClick("", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    case INVITE_TOPRIGHT_BTN:
                                        UBT.promoCodeOpenShareClick("nav", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    case INVITE_DIYSUCCESS:
                                        UBT.promoCodeOpenShareClick("make", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    default:
                                        break;
                                }
                                CustomEventSender.saveShareOpenEvent(mUserPromoTyprCode, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                                SensorDataWrapper.appSharePlatformClick("体验码", getCurrentImageId(), null, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                            } else {
                                CustomEventSender.saveShareOpenEvent("2", "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                                UBT.trialCodeShareOpen(UmengSocialManager.convertToShareType(shareMedia));
                                SensorDataWrapper.appSharePlatformClick("推广码", getCurrentImageId(), null, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                            }
                        }

                        @Override
                        public void onShareSuccess(SHARE_MEDIA shareMedia) {
                            if (UserManager.getLastQrcodeMode() == 1) {
                                switch (mLastClickType) {
                                    case INVITE_BOTTOM_BTN:
                                        UBT.promoCodeShareSuccess("", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    case INVITE_TOPRIGHT_BTN:
                                        UBT.promoCodeShareSuccess("nav", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    case INVITE_DIYSUCCESS:
                                        UBT.promoCodeShareSuccess("make", UmengSocialManager.convertToShareType(shareMedia));
                                        break;
                                    default:
                                        break;
                                }
                                CustomEventSender.saveShareSuccessEvent(mUserPromoTyprCode, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            } else {
                                CustomEventSender.saveShareSuccessEvent("2", "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                                UBT.trialCodeShare(UmengSocialManager.convertToShareType(shareMedia));
                            }
                        }

                        @Override
                        public void onShareCancle(SHARE_MEDIA shareMedia) {
                            // Cancel and close send a fixed "2" in mode 1 and mUserPromoTyprCode
                            // in other modes, which is the reverse of the open and success events
                            // above.
                            if (UserManager.getLastQrcodeMode() == 1) {
                                CustomEventSender.saveShareCancelEvent("2", "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            } else {
                                CustomEventSender.saveShareCancelEvent(mUserPromoTyprCode, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            }
                        }

                        @Override
                        public void onShareClose() {
                            if (UserManager.getLastQrcodeMode() == 1) {
                                CustomEventSender.saveShareCloseEvent("2", "", "", "", "", "", "", "", "", "");
                            } else {
                                CustomEventSender.saveShareCloseEvent(mUserPromoTyprCode, "", "", "", "", "", "", "", "", "");
                            }
                        }
                    },
                    true,
                    mPopularizeModel.getData().getPromoText());

        }
    }

    // 获取目前选中的图片Bitmap
    public Bitmap getPromoCodeBitmap() {
        // Returns null when no page has been reported yet. Otherwise the view's drawing cache is
        // turned on, passed through Bitmap.createBitmap, then turned off and destroyed.
        if (mSelectedImg == null) {
            return null;
        }
        mSelectedImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mSelectedImg.getDrawingCache());
        mSelectedImg.setDrawingCacheEnabled(false);
        mSelectedImg.destroyDrawingCache();
        return bitmap;
    }

    @OnClick(R.id.btn_invite_pay)
    public void onCLicInvitePay() {
        if (!enableEvent()) {
            return;
        }
        // The mode must be stored before refreshQrCode so the adapter redraws the QR for mode 2.
        // Re-selecting the current page then updates mSelectedImg before invite captures it.
        UserManager.settLastQrcodeMode(2);

        mAdapter.refreshQrCode();
        mAdapter.onPageSelected(promoCodePager.getCurrentItem());

        UBT.promoCodeShareClick("");
        invite(INVITE_BOTTOM_BTN);
    }

    @OnClick(R.id.btn_invite_now)
    public void onCLicInviteNow() {
        if (!enableEvent()) {
            return;
        }
        // Same steps as the pay button but for mode 1, and without the extra "" share-click log.
        UserManager.settLastQrcodeMode(1);

        mAdapter.refreshQrCode();
        mAdapter.onPageSelected(promoCodePager.getCurrentItem());

        invite(INVITE_BOTTOM_BTN);
    }

    @OnClick(R.id.btn_invite_guide)
    public void onCLicGuide() {
        if (!enableEvent()) {
            return;
        }
        // The popup's height is the smaller of (screen width * 4/3 minus guide bar) and (screen
        // height minus title and guide bar). For example, with width 1080, height 1920 and 150 px
        // bars: 1290 against 1620, so 1290.
        if (mGuideWindow == null) {
            mGuideWindow = new PopupWindow();
            View contentView = getLayoutInflater().inflate(R.layout.popupwindow_popularize_guide, null);
            mGuideWindow.setContentView(contentView);
            // Making the popup outside-touchable and giving it a background drawable lets a tap
            // outside it dismiss it.
            mGuideWindow.setOutsideTouchable(true);
            mGuideWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mGuideWindow.setBackgroundDrawable(new BitmapDrawable());
            int height1 = SystemUtil.getScreenWidth(getActivityContext()) * 4 / 3 - mLlInviteGuide.getHeight();
            int height2 = SystemUtil.getScreenHeight(getActivityContext()) - titleView.getHeight() - mLlInviteGuide.getHeight();
            int height = height1 > height2 ? height2 : height1;
            mGuideWindow.setHeight(height);

            mGuideWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvGuideArrow.setImageResource(R.mipmap.popularize_arrow_down);
                    mBgPopup.setVisibility(View.GONE);
                    // Records the dismiss time that enableEvent compares against, so the tap that
                    // closed the popup does not trigger the button beneath it.
                    mClosePopupMills = System.currentTimeMillis();
                }
            });
        }
        // The mask is shown before the page loads. The intro URL is reloaded on every open: the
        // promo intro for promo type 1 and the sales intro otherwise.
        mBgPopup.setVisibility(View.VISIBLE);

        ((SkeletonBaseWebView)mGuideWindow.getContentView().findViewById(R.id.wv_guide)).loadUrl(mPopularizeModel != null && mPopularizeModel.getData().getUserPromoType() == 1 ?
                ZalteviaApi.PROMOINTRO : ZalteviaApi.SALESINTRO);

        mIvGuideArrow.setImageResource(R.mipmap.popularize_arrow_up);
        // Below API 24 the popup is shown with showAsDropDown. From API 24 the position directly
        // under the guide bar is computed from its screen location and passed to showAtLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mGuideWindow.showAsDropDown(mLlInviteGuide);
        } else {
            int[] location = new int[2];
            mLlInviteGuide.getLocationOnScreen(location);
            int y = location[1];
            mGuideWindow.showAtLocation(mLlInviteGuide, Gravity.NO_GRAVITY, 0, y + mLlInviteGuide.getHeight());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Setting the flag here as well as in onSaveInstanceState keeps invite from launching the
        // dialog while the activity is stopped.
        mStateSaved = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDisclaimerClick() {
        // Does nothing until a disclaimer fragment has been assigned.
        if (mDisclaimerFragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.select_photo_popup_in, 0);

        // If the disclaimer has not been agreed to, the fragment is only hidden and the mask
        // cleared, so it can be shown again. Once it has been agreed to, the fragment is removed.
        // commitAllowingStateLoss lets this run even after the state has been saved.
        boolean disclaimerAgreened = AppConfigManager.getInstance().getBoolean("DISCLAIMER_AGREENED", false);
        if (!disclaimerAgreened) {
            fragmentTransaction.hide(mDisclaimerFragment);
            mPopupInMask.setVisibility(View.GONE);
        } else {
            fragmentTransaction.remove(mDisclaimerFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

}
