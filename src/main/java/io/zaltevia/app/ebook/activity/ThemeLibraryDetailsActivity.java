/*
 * Shows one theme library package: a header with title, subtitle and a three-digit number, a list
 * of its ebooks, and a bottom bar with the package price and a subscribe button. onCreate binds
 * the views, sets up the title bar, listeners, adapter and header, then asks the presenter for the
 * details of mPackageTid. The presenter answers through onResponsePackageDetailsSuccess, which
 * stores the model in mEBookFromThemeLibraryModel. Row binding, the scrolling title, the share
 * popup and umengShare all read that model. Prices arrive encoded and pass through
 * XORUtils.decrypt, and which price is shown depends on the user's role. The details are requested
 * again after a login and after an EBookPaySuccessEvent.
 */
package io.zaltevia.app.ebook.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.ebook.bean.EBookFromThemeLibraryModel;
import io.zaltevia.app.ebook.bean.RefreshData;
import io.zaltevia.app.ebook.contract.ThemeLibraryDetailsContract;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import io.zaltevia.app.ebook.presenter.ThemeLibraryDetailsPresenter;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.R2;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 主题书库详情
 */

@Route(path = "/ebook/ThemeLibraryDetailsActivity")
public class ThemeLibraryDetailsActivity extends EbookBaseActivity implements ThemeLibraryDetailsContract.ThemeLibraryDetailsView {

    public static final String PACKAGE_TID = "PACKAGE_TID";

    /**
     * Its bottom margin is set in onResponsePackageDetailsSuccess, which leaves room for the
     * subscribe bar when that bar is shown.
     */
    @BindView(R2.id.ll_top_view)
    public LinearLayoutCompat mLlTopView;

    @BindView(R2.id.title_view)
    public TitleView mTvTitleView;
    @BindView(R2.id.rl_all_layout)
    public RelativeLayout mRlAllLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecycler;
    @BindView(R2.id.rl_original_price)
    public RelativeLayout mRlOriginalPrice;
    @BindView(R2.id.tv_original_price)
    public AppCompatTextView mTvOriginalPrice;
    @BindView(R2.id.tv_real_price_or_discont_price)
    public AppCompatTextView mTvRealPriceOrDiscontPrice;
    @BindView(R2.id.view_original_price)
    public View mViewOriginalPrice;
    @BindView(R2.id.iv_vip_icon)
    public AppCompatImageView mIvVipIcon;
    public LinearLayoutCompat mLlPrice;
    @BindView(R2.id.ll_subscribe)
    public LinearLayoutCompat mLlSubscribe;
    @BindView(R2.id.tv_subscribe)
    public AppCompatTextView mTvSubscribe;
    /**
     * These header views sit in mHeaderView, not in the content layout, so ButterKnife does not
     * bind them; initHeaderView assigns them after the header is inflated.
     */
    public AppCompatTextView mTvMainTitle;
    public AppCompatTextView mTvSecondTitle;
    public AppCompatTextView mTvNumber;
    public AppCompatTextView mTvReader;
    public FrameLayout mFlMediaView;
    public AppCompatImageView mIvMedal;
    public AppCompatImageView mIvPaly;

    /**
     * Holds three cover images that are drawn into imgsBitmap once all of them have loaded, and
     * the container is then hidden.
     */
    @BindView(R2.id.rl_ebook_imgs)
    public RelativeLayout mRlEbookImgs;

    @BindView(R2.id.iv_ebook_img_1)
    public AppCompatImageView mIvEbookImg1;

    @BindView(R2.id.iv_ebook_img_2)
    public AppCompatImageView mIvEbookImg2;

    @BindView(R2.id.iv_ebook_img_3)
    public AppCompatImageView mIvEbookImg3;

    /**
     * Latest package details from the presenter, null until the first successful response; the
     * share button and the scroll listener check it for null before use.
     */
    private EBookFromThemeLibraryModel mEBookFromThemeLibraryModel;
    private ThemeLibraryDetailsPresenter mThemeLibraryDetailsPresenter;
    private MultiQuickAdapter<EBookFromThemeLibraryModel.EBookInfo> mEBookFromThemeLibraryAdapter;
    public View mHeaderView;
    /**
     * Snapshot of the three covers, used as the share image when iconType is 1; null until every
     * cover load has finished.
     */
    private Bitmap imgsBitmap;

    /**
     * Filled by the ARouter injector from the PACKAGE_TID intent extra.
     */
    @Autowired(name = PACKAGE_TID)
    public String mPackageTid;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_library_details);
        // Binding has to come first because initTitleView, initListener and initAdapter all use
        // the bound views.
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initListener();
        initAdapter();
        getPresenter();
        // The request comes last, so the presenter, the adapter and the header views all exist
        // before any response is handled.
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
    }

    private void getPresenter() {
        mThemeLibraryDetailsPresenter = new ThemeLibraryDetailsPresenter(this, this);
    }

    private void initAdapter() {
        // Vertical list; the header added in initAdapter scrolls along with the rows.
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // convert binds one ebook row. Rows are recycled, so every branch below has to set each
        // view's visibility again rather than rely on defaults.
        mEBookFromThemeLibraryAdapter = new MultiQuickAdapter<EBookFromThemeLibraryModel.EBookInfo>(getApplicationContext(),R.layout.item_ebook_from_theme_library) {
            @Override
            public void convert(final BaseAdapterHelper helper, final EBookFromThemeLibraryModel.EBookInfo item) {
                helper.setText(R.id.item_ebook_from_theme_library_tv_main_title,item.introTitle)
                        .setText(R.id.item_ebook_from_theme_library_tv_des,item.introDesc)
                        .setText(R.id.item_ebook_from_theme_library_tv_ebook_name,item.title)
                        .setText(R.id.item_ebook_from_theme_library_tv_author,item.author)
                        .setOnClickListener(R.id.item_ebook_from_theme_library_rl_bottom, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tracks the click with the package id, the package title, a fixed
                                // type label, and the clicked ebook's id and title.
                                SensorDataWrapper.ebookBookListClick(mPackageTid,mEBookFromThemeLibraryModel.title,"电子书",item.tid,item.title);
                                // Opens the ebook details screen for this row's ebook, with an
                                // empty page source.
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID",item.tid)
                                        .withString("PAGE_SOURCE","")
                                        .navigation();
                            }
                        });

                // With a URL, Picasso shows the empty-cover drawable while loading and on failure;
                // with no URL the drawable is set directly.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_from_theme_library_iv_ebook_img));
                } else {
                    helper.getImageView(R.id.item_ebook_from_theme_library_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
                }

                //全部布局
                final LinearLayoutCompat mLlAllLayout = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_ll_all_layout);

                final AppCompatTextView mTvFreeReadingOrNowReading = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_free_reading);
                final AppCompatTextView mTvHasBought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_bought);

                //售价
                final RelativeLayout mRlAllPrice = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_rl_all_price);

                // The row margin follows package state, not the item: 60dp when the package is on
                // sale, not purchased and not off shelf. That is the same condition that shows the
                // subscribe bar in onResponsePackageDetailsSuccess, and 40dp is used otherwise.
                final ViewGroup.MarginLayoutParams mLlAllLayoutParams = (RecyclerView.LayoutParams) mLlAllLayout.getLayoutParams();

                if (mEBookFromThemeLibraryModel.sale && !mEBookFromThemeLibraryModel.purchased && !mEBookFromThemeLibraryModel.isOffShelf){
                    mLlAllLayoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(),60);
                }else {
                    mLlAllLayoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(),40);
                }

                // Setting the params again is what applies the changed margin.
                mLlAllLayout.setLayoutParams(mLlAllLayoutParams);



                // A purchased book hides its price, shows the bought label and switches the button
                // text to now-reading, then returns before any price view is touched.
                if (item.purchased){
                    mRlAllPrice.setVisibility(View.GONE);
                    mTvHasBought.setVisibility(View.VISIBLE);
                    mTvFreeReadingOrNowReading.setText(getResources().getString(R.string.now_reading));
                    return;
                }else{
                    mRlAllPrice.setVisibility(View.VISIBLE);
                    mTvHasBought.setVisibility(View.GONE);
                    mTvFreeReadingOrNowReading.setText(getResources().getString(R.string.free_reading));
                    // With no price object the price area is made INVISIBLE, not GONE, so it keeps
                    // its space, and binding stops here.
                    if (null == item.price) {
                        mRlAllPrice.setVisibility(View.INVISIBLE);
                        return;
                    }
                }

                //原价布局
                final RelativeLayout mRlOriginalPrice = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_rl_original_price);
                final AppCompatTextView mTvOriginalPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_original_price);
                final View mViewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_view_original_price);
                final AppCompatImageView mIvVipIcon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_iv_vip_icon);
                final AppCompatTextView mTvRealPriceOrDiscontPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_real_price_or_discont_price);
                // The price case table: for a VIP, the VIP price wins whenever it is set and is
                // shown with the VIP icon instead of the strike line. Otherwise the preferential
                // price is shown over a struck sales price, and with neither only the sales price
                // is shown. For example, a VIP with both preferential and VIP prices set sees the
                // decoded VIP price, the VIP icon and the sales price as original. Each value is
                // decoded with XORUtils.decrypt.
                EBookFromThemeLibraryModel.EBookInfo.Price mPrice = item.price;
                if (HDUserManager.UserRoleEnum.IS_VIP == UserService.getInstance().getUserRole()) {//vip的情况
                    if (StringUtil.isNotEmpty(mPrice.preferentialPrice)) {
                        if (StringUtil.isNotEmpty(mPrice.vipPreferentialPrice)) {
                            mRlOriginalPrice.setVisibility(View.VISIBLE);
                            mIvVipIcon.setVisibility(View.VISIBLE);
                            mViewOriginalPrice.setVisibility(View.GONE);
                            mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.vipPreferentialPrice));
                            mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                        } else {
                            mRlOriginalPrice.setVisibility(View.VISIBLE);
                            mIvVipIcon.setVisibility(View.GONE);
                            mViewOriginalPrice.setVisibility(View.VISIBLE);
                            mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.preferentialPrice));
                            mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                        }
                    } else {
                        // No preferential price, but a VIP price, still shows the original-price
                        // row so that the sales price appears beside the VIP price.
                        if (StringUtil.isNotEmpty(mPrice.vipPreferentialPrice)) {
                            mRlOriginalPrice.setVisibility(View.VISIBLE);
                            mIvVipIcon.setVisibility(View.VISIBLE);
                            mViewOriginalPrice.setVisibility(View.GONE);
                            mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.vipPreferentialPrice));
                            mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                        } else {
                            mRlOriginalPrice.setVisibility(View.GONE);
                            mIvVipIcon.setVisibility(View.GONE);
                            mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                        }
                    }
                } else {
                    // Non-VIP users never see the VIP price or icon, whatever the model holds.
                    mIvVipIcon.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(mPrice.preferentialPrice)) {
                        mRlOriginalPrice.setVisibility(View.VISIBLE);
                        mViewOriginalPrice.setVisibility(View.VISIBLE);
                        mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.preferentialPrice));
                        mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                    } else {
                        mRlOriginalPrice.setVisibility(View.GONE);
                        mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                    }
                }
            }
        };

        mRecycler.setAdapter(mEBookFromThemeLibraryAdapter);

        // The header is inflated without a parent and handed to the adapter. initHeaderView must
        // follow, because the response handler writes to the header fields it assigns.
        mHeaderView = getLayoutInflater().inflate(R.layout.item_header_theme_library_details,null);

        mEBookFromThemeLibraryAdapter.addHeaderView(mHeaderView);

        initHeaderView();
    }

    private void initHeaderView() {
        this.mTvMainTitle =  (AppCompatTextView)mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_main_title);
        this.mIvMedal =  (AppCompatImageView)mHeaderView.findViewById(R.id.item_header_theme_library_details_iv_medal);
        this.mTvNumber =  (AppCompatTextView)mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_number);
        this.mTvSecondTitle =  (AppCompatTextView)mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_second_title);
        this.mTvReader =  (AppCompatTextView)mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_reader);
        this.mFlMediaView =  (FrameLayout) mHeaderView.findViewById(R.id.item_header_theme_library_details_fl_media_view);
        this.mIvPaly =  (AppCompatImageView)mHeaderView.findViewById(R.id.item_header_theme_library_details_iv_paly);
    }


    private void initListener() {
        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Until the details have loaded there is nothing to share, so the popup is not
                // opened and false is returned.
                if (null == mEBookFromThemeLibraryModel) {
                    return false;
                }
                // The pop status flag is set here and cleared in the popup's onDismiss, so it
                // stays true only while the share popup is open.
                OtherPopStatusUtils.setPopStatusTrue();
                EBookSharePopup.Builder mBuilder = new EBookSharePopup.Builder(ThemeLibraryDetailsActivity.this);
                mBuilder.showAtLocation(mRlAllLayout, Gravity.BOTTOM, 0, 0)
                        .setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                            @Override
                            public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA shareMedia) {
                                //友盟分享
                                umengShare(shareMedia);
                                popup.dismiss();
                                return true;
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                OtherPopStatusUtils.setPopStatusFalse();
                            }
                        })

                        .create().show();
                return true;
            }
        });

        mTvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay screen is reached only when logged in; otherwise the login screen opens
                // with target id 0.
                if (!UserService.getInstance().isLoggedIn()) {//未登录
                    showLoginActivity(0);
                    return;
                }
                // Opens the payment screen for this package through the ebook jump provider.
                EbookProviderManager.getEbookJumpProvider().jumpThemePackagePayActivity(mPackageTid);
            }
        });


        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mEBookFromThemeLibraryModel != null) {
                    // The toolbar title appears once the list has scrolled 180dp, where the header
                    // title has scrolled away, and clears again above it. For example, at a
                    // density of 3 the threshold is 540px. Nothing changes before the model has
                    // loaded.
                    if (mRecycler.computeVerticalScrollOffset() >= DensityUtil.dpToPx(getActivityContext(), 180)) {
                        mTvTitleView.setTitleText(mEBookFromThemeLibraryModel.title);
                    } else {
                        mTvTitleView.setTitleText("");
                    }
                }
            }
        });
    }

    private void initTitleView() {
        // Starts blank; the scroll listener fills it in.
        mTvTitleView.setTitleText("");
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        // Shown by default; onResponsePackageDetailsSuccess hides it for off-shelf packages.
        mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
    }

    private void umengShare(SHARE_MEDIA shareMedia) {
        // Read without a null check; this method is reached only from the share popup, which opens
        // only once the model is set. iconType 1 shares the cover snapshot, 2 shares iconSpec, and
        // any other value shares nothing.
        int iconType = mEBookFromThemeLibraryModel.iconType;
        if (1 == iconType) {
            UmengSocialManager.getInstance().open(this)
                    .setShareBitmapWeb(mEBookFromThemeLibraryModel.shareTitle, mEBookFromThemeLibraryModel.shareDesc, imgsBitmap, R.mipmap.ic_launcher, mEBookFromThemeLibraryModel.shareUrl, shareMedia)
                    .click(new UmengSocialManager.ShareClick() {
                        @Override
                        public void onClick(SHARE_MEDIA shareMedia) {
                        }
                    }).result(new UmengSocialManager.ShareResult() {
                @Override
                public void onResult(SHARE_MEDIA shareMedia) {
                }
            }).cancel(new UmengSocialManager.ShareCancel() {
                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                }
            }).share();
        } else if (2 == iconType) {
            UmengSocialManager.getInstance().open(this)
                    .setShareWeb(mEBookFromThemeLibraryModel.shareTitle, mEBookFromThemeLibraryModel.shareDesc, mEBookFromThemeLibraryModel.iconSpec, R.mipmap.ic_launcher, mEBookFromThemeLibraryModel.shareUrl, shareMedia)
                    .click(new UmengSocialManager.ShareClick() {
                        @Override
                        public void onClick(SHARE_MEDIA shareMedia) {
                        }
                    }).result(new UmengSocialManager.ShareResult() {
                @Override
                public void onResult(SHARE_MEDIA shareMedia) {
                }
            }).cancel(new UmengSocialManager.ShareCancel() {
                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                }
            }).share();
        }
    }

    @Override
    public void loginSuccess(int targetId) {
        // Reloads the details because the price and purchase state depend on the now logged-in
        // user, and posts RefreshData so other subscribers can refresh too.
        super.loginSuccess(targetId);
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
        EventBus.getDefault().post(new RefreshData());
    }

    @Override
    public void onResponsePackageDetailsSuccess(EBookFromThemeLibraryModel model) {
        // A null model is ignored, so any previously shown details stay on screen.
        if (null == model) return;
        SensorDataWrapper.ebookBookListLoad(mPackageTid,model.title);
        mEBookFromThemeLibraryModel = model;

        // Off-shelf packages lose the share button; otherwise it is shown again, which covers a
        // reload after a change in shelf state.
        if (model.isOffShelf){
            mTvTitleView.hideRightButton();
        }else{
            mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
        }

        // The cover snapshot is built only for iconType 1 with at least three icons, and icons
        // past the third are ignored. pending is a one-element array so the anonymous callback can
        // count down. Each of the three covers calls onSuccess exactly once, either from Picasso
        // (onError delegates) or directly for an empty URL. For example, if icon 0 is empty,
        // pending drops to 2 at once, and the two loads take it to 1 and then 0, which triggers
        // the snapshot.
        if (1 == model.iconType && 3 <= model.icons.length) {
            final int[] pending = {3};
            Callback imgsCallback = new Callback() {
                @Override
                public void onSuccess() {
                    // Once all three covers have loaded or failed, they are drawn into a bitmap
                    // for sharing, and their container is then hidden, so it only serves as the
                    // source of the snapshot. A screen closed before then has no views left.
                    if (--pending[0] == 0 && mRlEbookImgs != null) {
                        imgsBitmap = BitmapUtils.viewConversionBitmap(mRlEbookImgs);
                        mRlEbookImgs.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    onSuccess();
                }
            };
            // An empty URL gets the placeholder directly and is counted at once, so the countdown
            // can still reach zero.
            if (StringUtil.isNotEmpty(model.icons[0])){
                Picasso.get().load(model.icons[0]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img)
                        .into(mIvEbookImg1, imgsCallback);
            }else{
                mIvEbookImg1.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }

            if (StringUtil.isNotEmpty(model.icons[1])){
                Picasso.get().load(model.icons[1]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img)
                        .into(mIvEbookImg2, imgsCallback);
            }else{
                mIvEbookImg2.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }

            if (StringUtil.isNotEmpty(model.icons[2])){
                Picasso.get().load(model.icons[2]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img)
                        .into(mIvEbookImg3, imgsCallback);
            }else{
                mIvEbookImg3.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }
        }
        mTvMainTitle.setText(model.title);
        mTvSecondTitle.setText(model.subTitle);

        // Zero-pads the number to three digits: 7 becomes "007", 42 becomes "042", and 123 or more
        // is shown unchanged.
        int mNumber = model.number;

        String numberStr = "";
        if (mNumber < 10){
            numberStr = "00" + mNumber;
        }else if(mNumber >= 10 && mNumber < 100){
            numberStr = "0" + mNumber;
        }else{
            numberStr = "" + mNumber;
        }

        mTvNumber.setText(numberStr);

        // A null or empty list leaves whatever rows the adapter already holds.
        if (null != model.ebookList && 0 != model.ebookList.size()) {
            mEBookFromThemeLibraryAdapter.replaceAll(model.ebookList,false);
        }
        mEBookFromThemeLibraryAdapter.inVisibleLoadingText(false);

        // The cast requires mLlTopView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLlTopView.getLayoutParams();

        // The subscribe bar appears only for a package on sale that is neither purchased nor off
        // shelf. The 60dp margin keeps the content above the bar; otherwise the margin is reset to
        // 0, which matters when a reload after payment hides the bar.
        if (model.sale && !model.purchased && !model.isOffShelf){//可售
            mLlSubscribe.setVisibility(View.VISIBLE);
            mParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(),60);
        }else{
            mLlSubscribe.setVisibility(View.GONE);
            mParams.bottomMargin = 0;
        }

        mLlTopView.setLayoutParams(mParams);

        // Uses the same case table as the rows, applied to the package price on the bottom bar's
        // views. With no price, the method ends here and those views keep their previous state.
        EBookFromThemeLibraryModel.PriceTarget mPrice = model.price;
        if (null == mPrice) return;
        // For a VIP, a set VIP price always wins and shows the VIP icon without the strike line.
        if (HDUserManager.UserRoleEnum.IS_VIP == UserService.getInstance().getUserRole()){//vip的情况
            if (StringUtil.isNotEmpty(mPrice.preferentialPrice)){
                if (StringUtil.isNotEmpty(mPrice.vipPreferentialPrice)){
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.vipPreferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                }else{
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mViewOriginalPrice.setVisibility(View.VISIBLE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.preferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                }
            }else{
                if (StringUtil.isNotEmpty(mPrice.vipPreferentialPrice)){
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.vipPreferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                }else{
                    mRlOriginalPrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
                }
            }
        }else{
            // Non-VIP users see the preferential price over a struck sales price, or else the
            // sales price alone.
            mIvVipIcon.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(mPrice.preferentialPrice)) {
                mRlOriginalPrice.setVisibility(View.VISIBLE);
                mViewOriginalPrice.setVisibility(View.VISIBLE);
                mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.preferentialPrice));
                mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
            } else {
                mRlOriginalPrice.setVisibility(View.GONE);
                mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(mPrice.salesPrice));
            }
        }
    }

    /**
     * Runs on the main thread, so the reload can update views; reloading shows the package as
     * purchased and hides the subscribe bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(final EBookPaySuccessEvent event) {
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
    }

    @Override
    public void onResponsePackageDetailsFailed(Throwable e) {

    }
}
