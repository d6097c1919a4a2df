/*
 * Shows one theme package: a header with its title, a three-digit number and an optional strip of
 * three covers, a list of its ebooks, and a subscribe bar with prices. onCreate binds the views,
 * sets up the title, listeners and adapter, creates the presenter and requests the details for
 * mPackageTid. The presenter answers through onResponsePackageDetailsSuccess, which stores the
 * model and fills the header, rows, subscribe bar and prices. The share button, the scroll
 * listener and the row code all read that stored model. A login success or a pay-success event
 * requests the same package again, so the whole screen is redrawn from the new model.
 */
package io.zaltevia.valmeto.ebook.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.EBookFromThemeLibraryModel;
import io.zaltevia.valmeto.ebook.bean.RefreshData;
import io.zaltevia.valmeto.ebook.contract.ThemeLibraryDetailsContract;
import io.zaltevia.valmeto.ebook.presenter.ThemeLibraryDetailsPresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主题书库 详情Activity
 */
@Route(path = "/ebook/ThemeLibraryDetailsActivity")
public class ThemeLibraryDetailsActivity extends EbookBaseActivity implements ThemeLibraryDetailsContract.ThemeLibraryDetailsView {
    @BindView(R.id.activity_theme_library_details_ll_top_view)
    public LinearLayoutCompat mLlTopView;
    @BindView(R.id.activity_theme_library_details_tv_title_view)
    public TitleView mTvTitleView;
    @BindView(R.id.activity_theme_library_details_recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.activity_theme_library_details_rl_all_layout)
    public RelativeLayout mRlAllLayout;
    @BindView(R.id.activity_theme_library_details_ll_subscribe)
    public LinearLayoutCompat mLlSubscribe;
    /**
     * 专辑包的tid
     */
    public static final String PACKAGE_TID = "PACKAGE_TID";
    /**
     * Filled from the PACKAGE_TID extra by the ARouter injector class, and set that way by
     * showActivity. Every details request and the pay screen use it as it is.
     */
    @Autowired(name = PACKAGE_TID)
    public String mPackageTid;
    /**
     * The latest non-null model from the presenter, and null until the first one arrives. The
     * share button returns false while it is null. Rows read it without a check, which holds only
     * because it is assigned before the adapter receives any books.
     */
    private EBookFromThemeLibraryModel mEBookFromThemeLibraryModel;

    private MultiQuickAdapter<EBookFromThemeLibraryModel.EBookInfo> mEBookFromThemeLibraryAdapter;
    public View mHeaderView;
    public AppCompatTextView mTvMainTitle;
    public AppCompatImageView mIvMedal;
    public AppCompatTextView mTvNumber;
    public AppCompatTextView mTvSecondTitle;
    public AppCompatTextView mTvReader;
    public FrameLayout mFlMediaView;
    public AppCompatImageView mIvPaly;
    @BindView(R.id.item_header_theme_library_details_rl_ebook_imgs)
    public RelativeLayout mRlEbookImgs;
    @BindView(R.id.item_header_theme_library_details_iv_ebook_img1)
    public AppCompatImageView mIvEbookImg1;
    @BindView(R.id.item_header_theme_library_details_iv_ebook_img2)
    public AppCompatImageView mIvEbookImg2;
    @BindView(R.id.item_header_theme_library_details_iv_ebook_img3)
    public AppCompatImageView mIvEbookImg3;
    private ThemeLibraryDetailsPresenter mThemeLibraryDetailsPresenter;

    @BindView(R.id.activity_theme_library_details_ll_price)
    public LinearLayoutCompat mLlPrice;
    @BindView(R.id.activity_theme_library_details_rl_original_price)
    public RelativeLayout mRlOriginalPrice;
    @BindView(R.id.activity_theme_library_details_iv_vip_icon)
    public AppCompatImageView mIvVipIcon;
    @BindView(R.id.activity_theme_library_details_tv_original_price)
    public AppCompatTextView mTvOriginalPrice;
    @BindView(R.id.activity_theme_library_details_view_original_price)
    public View mViewOriginalPrice;
    @BindView(R.id.activity_theme_library_details_tv_real_price_or_discont_price)
    public AppCompatTextView mTvRealPriceOrDiscontPrice;
    @BindView(R.id.activity_theme_library_details_tv_subscribe)
    public AppCompatTextView mTvSubscribe;
    /**
     * Set only for iconType 1 with at least three icons, once the count of finished cover loads
     * reaches zero. Until then, and for any other package, it stays null.
     */
    private Bitmap imgsBitmap;//三本书封面bitmap

    /**
     * ButterKnife.bind must run before the init calls because they use the bound views.
     * initAdapter must run before the request, because the header text views it looks up are what
     * onResponsePackageDetailsSuccess writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_library_details);
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initListener();
        initAdapter();
        getPresenter();
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
    }

    private void getPresenter() {
        mThemeLibraryDetailsPresenter = new ThemeLibraryDetailsPresenter(this, this);
    }

    private void initListener() {
        // The share button does nothing until a model has loaded: returning false leaves the tap
        // unhandled. While the popup is open the shared pop status is true, and the popup's
        // dismiss listener sets it back to false.
        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                if (null == mEBookFromThemeLibraryModel) {
                    return false;
                }
                OtherPopStatusUtils.setPopStatusTrue();
                new EBookSharePopup.Builder(ThemeLibraryDetailsActivity.this)
                        .showAtLocation(mRlAllLayout, Gravity.BOTTOM, 0, 0)
                        .setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                            @Override
                            public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA shareMedia) {
                                // The share runs first and the popup is dismissed after it.
                                // Returning true tells the popup the click was handled.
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
                // A logged-out user goes to login with request code 0; loginSuccess then reloads
                // the details. A logged-in user goes straight to the pay screen for this package's
                // tid.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                } else {
                    ThemePackagePayActivity.showActivity(getActivityContext(), mPackageTid);
                }
            }
        });
        /*** 滑动监听  **/
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mEBookFromThemeLibraryModel != null) {
                    // The package title appears in the title bar only once the list has scrolled
                    // at least 180 dp, converted to pixels by DensityUtil. Below that offset the
                    // title is cleared, and nothing changes while the model is still null.
                    if (mRecycler.computeVerticalScrollOffset() >= DensityUtil.dpToPx(getActivityContext(), 180)) {
                        mTvTitleView.setTitleText(mEBookFromThemeLibraryModel.title);

                    } else {
                        mTvTitleView.setTitleText("");
                    }
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        // The title starts empty and is filled only by the scroll listener. The share icon is set
        // here before any data arrives, and onResponsePackageDetailsSuccess later hides it for an
        // off-shelf package.
        mTvTitleView.setTitleText("");
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
    }

    /**
     * 分享
     *
     * @param shareMedia
     */
    private void umengShare(SHARE_MEDIA shareMedia) {
        // Reached only from the share popup, which opens only once the model is non-null. iconType
        // 1 shares whatever imgsBitmap holds at that moment, which is null before all three covers
        // finish. iconType 2 shares the iconSpec image. For any other value nothing is shared,
        // although the caller still dismisses the popup.
        int iconType = mEBookFromThemeLibraryModel.iconType;//1显示三本书的封面图，2显示封面图
        if (1 == iconType) {
            UmengSocialManager.getInstance().
                    open(ThemeLibraryDetailsActivity.this)
                    .setShareBitmapWeb(mEBookFromThemeLibraryModel.shareTitle,
                            mEBookFromThemeLibraryModel.shareDesc,
                            imgsBitmap,
                            R.mipmap.ic_launcher,
                            mEBookFromThemeLibraryModel.shareUrl,
                            shareMedia)//网页
                    .click(new UmengSocialManager.ShareClick() {
                        @Override
                        public void onClick(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .cancel(new UmengSocialManager.ShareCancel() {
                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .share();
        } else if (2 == iconType) {
            UmengSocialManager.getInstance().
                    open(ThemeLibraryDetailsActivity.this)
                    .setShareWeb(mEBookFromThemeLibraryModel.shareTitle,
                            mEBookFromThemeLibraryModel.shareDesc,
                            mEBookFromThemeLibraryModel.iconSpec,
                            R.mipmap.ic_launcher,
                            mEBookFromThemeLibraryModel.shareUrl,
                            shareMedia)//网页
                    .click(new UmengSocialManager.ShareClick() {
                        @Override
                        public void onClick(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .cancel(new UmengSocialManager.ShareCancel() {
                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                        }
                    })
                    .share();
        }
    }

    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
        EventBus.getDefault().post(new RefreshData());
    }

    @Override
    public void onResponsePackageDetailsSuccess(EBookFromThemeLibraryModel themeLibraryModel) {
        // A null model is ignored: no analytics event is sent, and the stored model and views keep
        // their previous state.
        if (themeLibraryModel == null) {
            return;
        } else {
            SensorDataWrapper
                    .ebookBookListLoad(mPackageTid, themeLibraryModel.title);
        }
        mEBookFromThemeLibraryModel = themeLibraryModel;
        // An off-shelf package hides the share button. Otherwise the icon is set again, which
        // restores it if an earlier response had hidden it.
        if (mEBookFromThemeLibraryModel.isOffShelf) {
            mTvTitleView.hideRightButton();
        } else {
            mTvTitleView.setRightButtonImage(R.mipmap.icon_share);
        }
        int iconType = themeLibraryModel.iconType;//1显示三本书的封面图，2显示封面图
        // The cover strip is filled only when iconType is 1 and there are at least three icon
        // URLs; any URLs after the third are ignored.
        if (1 == iconType && 3 <= themeLibraryModel.icons.length) {
            // A one-element array so the anonymous Callback can decrement it. It starts at 3, one
            // count per cover, and each cover takes exactly one count, whether through Picasso's
            // callback or directly for an empty URL. For example, with URLs a, "" and c, the empty
            // one counts down at once to 2, and the two loads bring it to 1 and then 0.
            final int[] pending = {3};
            Callback imgsCallback = new Callback() {
                @Override
                public void onSuccess() {
                    // Once all three covers have loaded or failed, the strip is rendered into
                    // imgsBitmap, then hidden. From then on it serves only as the share image.
                    if (--pending[0] == 0 && mRlEbookImgs != null) {
                        imgsBitmap = BitmapUtils.viewConversionBitmap(mRlEbookImgs);
                        mRlEbookImgs.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A failed load counts the same as a success. A broken URL still lets the
                    // count reach zero, and the snapshot then shows the error drawable in that
                    // slot.
                    onSuccess();
                }
            };
            // For an empty URL Picasso is skipped. The placeholder is set by hand and the callback
            // is called directly so that the count still reaches zero.
            if (StringUtil.isNotEmpty(themeLibraryModel.icons[0])) {
                Picasso.get().load(themeLibraryModel.icons[0]).error(R.drawable.bg_ebook_empty_img).
                        placeholder(R.drawable.bg_ebook_empty_img).
                        into(mIvEbookImg1, imgsCallback);
            } else {
                mIvEbookImg1.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }

            if (StringUtil.isNotEmpty(themeLibraryModel.icons[1])) {
                Picasso.get().load(themeLibraryModel.icons[1]).error(R.drawable.bg_ebook_empty_img).
                        placeholder(R.drawable.bg_ebook_empty_img).
                        into(mIvEbookImg2, imgsCallback);
            } else {
                mIvEbookImg2.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }

            if (StringUtil.isNotEmpty(themeLibraryModel.icons[2])) {
                Picasso.get().load(themeLibraryModel.icons[2]).error(R.drawable.bg_ebook_empty_img).
                        placeholder(R.drawable.bg_ebook_empty_img).
                        into(mIvEbookImg3, imgsCallback);
            } else {
                mIvEbookImg3.setImageResource(R.drawable.bg_ebook_empty_img);
                imgsCallback.onSuccess();
            }
        }

        mTvMainTitle.setText(themeLibraryModel.title);
        mTvSecondTitle.setText(themeLibraryModel.subTitle);
        String number = "";
        // Pads to three digits: 7 becomes "007", 42 becomes "042", and 123 stays "123". Values of
        // 1000 or more are printed in full.
        if (themeLibraryModel.number < 10) {
            number = "00" + themeLibraryModel.number;
        } else if (themeLibraryModel.number >= 10 && themeLibraryModel.number < 100) {
            number = "0" + themeLibraryModel.number;
        } else {
            number += themeLibraryModel.number;
        }
        mTvNumber.setText(number);

        // While the subscribe bar shows, the top view's bottom margin is 60 dp; otherwise it is 0.
        // The params are set again afterwards so the new margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlTopView.getLayoutParams();
        List<EBookFromThemeLibraryModel.EBookInfo> ebookList = themeLibraryModel.ebookList;
        // A null or empty list leaves any rows from an earlier response in place, because
        // replaceAll runs only when there are books.
        if (ebookList != null && ebookList.size() != 0) {
            mEBookFromThemeLibraryAdapter.replaceAll(themeLibraryModel.ebookList, false);
        }
        mEBookFromThemeLibraryAdapter.inVisibleLoadingText(false);
        // Buyable means on sale, not purchased and not off shelf. Each row's convert applies the
        // same test to choose its own bottom margin.
        if (mEBookFromThemeLibraryModel.sale && !mEBookFromThemeLibraryModel.purchased && !mEBookFromThemeLibraryModel.isOffShelf) {//是否能购买
            mLlSubscribe.setVisibility(View.VISIBLE);
            //在父容器中的位置，单位为像素
            layoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(), 60);
        } else {
            mLlSubscribe.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        }
        mLlTopView.setLayoutParams(layoutParams);

        // With no price object the method stops here, and the price views keep whatever the layout
        // or an earlier response left in them.
        EBookFromThemeLibraryModel.PriceTarget price = themeLibraryModel.price;
        if (price == null) {
            return;
        }
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // For a VIP user a VIP price takes precedence: it is shown as the real price with the VIP
        // icon, next to the sales price, with mViewOriginalPrice hidden. With only a preferential
        // price, that price is shown next to the sales price with mViewOriginalPrice visible. With
        // neither, only the sales price shows. Every displayed amount goes through
        // XORUtils.decrypt and gets a "¥ " prefix.
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {//vip用户
            if (StringUtil.isNotEmpty(price.preferentialPrice)) {//有优惠价格（普通和vip用户）
                if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {//vip用户也有折扣优惠价
                    //显示vip图标
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                } else {
                    //不显示vip图标
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mViewOriginalPrice.setVisibility(View.VISIBLE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                }
            } else {//没有优惠价格（普通和vip用户）
                if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {//有vip非折扣价
                    //显示vip图标
                    mRlOriginalPrice.setVisibility(View.VISIBLE);
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mViewOriginalPrice.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                    mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                } else {
                    //不显示vip图标
                    mRlOriginalPrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                }
            }
        } else {
            //不显示vip图标
            mIvVipIcon.setVisibility(View.GONE);
            // A non-VIP user never sees the VIP price, even when one is present. A preferential
            // price is shown next to the sales price; otherwise the sales price is shown alone.
            if (StringUtil.isNotEmpty(price.preferentialPrice)) {//有优惠价格（普通用户）
                //显示折扣和原价
                mRlOriginalPrice.setVisibility(View.VISIBLE);
                mViewOriginalPrice.setVisibility(View.VISIBLE);
                mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
            } else { //没有有优惠价格（普通用户）
                //不显示原价
                mRlOriginalPrice.setVisibility(View.GONE);
                mTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // convert runs once for each book row and fills the texts, the cover, the bottom margin
        // and the price area. It reads the package model's flags, which is safe because rows exist
        // only after the model has been stored.
        mEBookFromThemeLibraryAdapter = new MultiQuickAdapter<EBookFromThemeLibraryModel.EBookInfo>
                (getApplicationContext(),
                        R.layout.item_ebook_from_theme_library) {
            @Override
            public void convert(final BaseAdapterHelper helper, final EBookFromThemeLibraryModel.EBookInfo item) {
                helper.setText(R.id.item_ebook_from_theme_library_tv_main_title, item.introTitle)
                        .setText(R.id.item_ebook_from_theme_library_tv_des, item.introDesc)
                        .setText(R.id.item_ebook_from_theme_library_tv_ebook_name, item.title)
                        .setText(R.id.item_ebook_from_theme_library_tv_author, item.author).setOnClickListener(R.id.item_ebook_from_theme_library_rl_bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the list-click analytics event with the package and book
                        // identifiers, then opens the ebook details screen for this book's tid
                        // with an empty page source.
                        SensorDataWrapper.ebookBookListClick(mPackageTid,
                                mEBookFromThemeLibraryModel.title,
                                "电子书",
                                item.tid,
                                item.title);
                        ARouter.getInstance().
                                build("/ebook/EBookDetailsActivity").
                                withString("EBOOK_ID", item.tid).
                                withString("PAGE_SOURCE", "").
                                navigation();
                    }
                });
                // For an empty cover URL the placeholder is set by hand, so a reused row does not
                // keep another book's cover.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).error(R.drawable.bg_ebook_empty_img).
                            placeholder(R.drawable.bg_ebook_empty_img).
                            into(helper.getImageView(R.id.item_ebook_from_theme_library_iv_ebook_img));
                } else {
                    helper.getImageView(R.id.item_ebook_from_theme_library_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
                }

                final LinearLayoutCompat linearLayoutCompat = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_ll_all_layout);
                final AppCompatTextView tvFreeReading = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_free_reading);
                final AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_bought);
                final RelativeLayout rlAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_rl_all_price);

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayoutCompat.getLayoutParams();
                // Buyable packages give each row a 60 dp bottom margin and others 40 dp, using the
                // same buyable test as the subscribe bar.
                if (mEBookFromThemeLibraryModel.sale && !mEBookFromThemeLibraryModel.purchased && !mEBookFromThemeLibraryModel.isOffShelf) {//是否能购买
                    //在父容器中的位置，单位为像素
                    layoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(), 60);
                } else {
                    layoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(), 40);
                }
                linearLayoutCompat.setLayoutParams(layoutParams);

                // For a purchased book the price area is hidden, the bought label is shown, the
                // read label switches to now_reading, and the price logic is skipped.
                if (item.purchased) {//已购
                    rlAllPrice.setVisibility(View.GONE);
                    tvBought.setVisibility(View.VISIBLE);
                    tvFreeReading.setText(getResources().getString(R.string.now_reading));
                    return;
                }

                // Row views are reused, so an unpurchased row must undo every change the purchased
                // branch may have made to visibility and label.
                rlAllPrice.setVisibility(View.VISIBLE);
                tvBought.setVisibility(View.GONE);
                tvFreeReading.setText(getResources().getString(R.string.free_reading));

                if (item.price == null) {
                    // INVISIBLE rather than GONE, so the row keeps the space of the price area and
                    // its height stays the same without a price.
                    rlAllPrice.setVisibility(View.INVISIBLE);
                    return;
                }

                final RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_rl_original_price);
                final AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_original_price);
                final View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_view_original_price);
                final AppCompatImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_iv_vip_icon);
                final AppCompatTextView tvRealPriceOrDiscountPrice = helper.getConvertView().findViewById(R.id.item_ebook_from_theme_library_tv_real_price_or_discont_price);

                // The same VIP and preferential rules as the header prices, applied to this book's
                // own price object and row views.
                EBookFromThemeLibraryModel.EBookInfo.Price price = item.price;
                HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {//vip用户
                    if (StringUtil.isNotEmpty(price.preferentialPrice)) {//有优惠价格（普通和vip用户）
                        if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {//vip用户也有折扣优惠价
                            //显示vip图标
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            ivVipIcon.setVisibility(View.VISIBLE);
                            viewOriginalPrice.setVisibility(View.GONE);
                            tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                            tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        } else {
                            //不显示vip图标
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            ivVipIcon.setVisibility(View.GONE);
                            viewOriginalPrice.setVisibility(View.VISIBLE);
                            tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                            tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        }
                    } else {//没有优惠价格（普通和vip用户）
                        if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {//有vip非折扣价
                            //显示vip图标
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            ivVipIcon.setVisibility(View.VISIBLE);
                            viewOriginalPrice.setVisibility(View.GONE);
                            tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                            tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        } else {
                            //不显示vip图标
                            rlOriginalPrice.setVisibility(View.GONE);
                            ivVipIcon.setVisibility(View.GONE);
                            tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        }
                    }
                } else {
                    //不显示vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(price.preferentialPrice)) {//有优惠价格（普通用户）
                        //显示折扣和原价
                        rlOriginalPrice.setVisibility(View.VISIBLE);
                        viewOriginalPrice.setVisibility(View.VISIBLE);
                        tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                        tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                    } else { //没有有优惠价格（普通用户）
                        //不显示原价
                        rlOriginalPrice.setVisibility(View.GONE);
                        tvRealPriceOrDiscountPrice.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                    }
                }
            }
        };

        mRecycler.setAdapter(mEBookFromThemeLibraryAdapter);
        // The header is inflated with no parent and added to the adapter after setAdapter.
        // initHeaderView then looks up the header's views inside mHeaderView, not in the activity
        // layout.
        mHeaderView = getLayoutInflater().inflate(R.layout.item_header_theme_library_details, null);
        mEBookFromThemeLibraryAdapter.addHeaderView(mHeaderView);
        initHeaderView();
    }

    /**
     * 初始化头部view
     */
    private void initHeaderView() {
        mTvMainTitle = mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_main_title);
        mIvMedal = mHeaderView.findViewById(R.id.item_header_theme_library_details_iv_medal);
        mTvNumber = mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_number);
        mTvSecondTitle = mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_second_title);
        mTvReader = mHeaderView.findViewById(R.id.item_header_theme_library_details_tv_reader);
        mFlMediaView = mHeaderView.findViewById(R.id.item_header_theme_library_details_fl_media_view);
        mIvPaly = mHeaderView.findViewById(R.id.item_header_theme_library_details_iv_paly);
    }

    @Override
    public void onResponsePackageDetailsFailed(Throwable throwable) {

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        mThemeLibraryDetailsPresenter.onRequestPackageDetails(mPackageTid);
    }

    /**
     * Starts this screen for one theme package.
     */
    public static void showActivity(AppCompatActivity activity, String packageTid) {
        Intent intent = new Intent(activity, ThemeLibraryDetailsActivity.class);
        // Uses the same PACKAGE_TID key that the injector class reads into mPackageTid.
        intent.putExtra(PACKAGE_TID, packageTid);
        activity.startActivity(intent);
    }
}
