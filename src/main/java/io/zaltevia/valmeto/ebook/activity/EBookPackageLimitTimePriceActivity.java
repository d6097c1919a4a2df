/*
 * Lists limited-time discount book packages in a pull-to-refresh RecyclerView with paging, under a
 * title taken from the launching intent's module name. A pull, the retry button on the load-failed
 * view and autoRefresh all reach onRefreshBegin, which resets to page 1 and reloads. The adapter's
 * load-more callback instead advances mPageNo and loads the next page. The presenter hands each
 * page to onResponsePackageListSuccess, which replaces the list on page 1 and appends otherwise,
 * or to onResponsePackageListFailed, which steps the page back. Each row shows one or three
 * covers, its titles, and either a bought label or a price chosen from the user's role and the
 * package's encoded prices.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.PackageLimitDiscount;
import io.zaltevia.valmeto.ebook.contract.EBookPackageLimitTimePriceContract;
import io.zaltevia.valmeto.ebook.presenter.EBookPackageLimitTimePricePresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * 限时优惠专题Activity
 *
 **/
public class EBookPackageLimitTimePriceActivity extends EbookBaseActivity implements EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView {
    /**
     * Intent extra key, written by showActivity and read by getIntentData.
     */
    public static final String MODULE_NAME = "MODULE_NAME";

    /**
     * 1-based page to request next. Reset to 1 by a refresh, raised by load-more and lowered again
     * after a failed later page.
     */
    private int mPageNo = 1;
    /**
     * Page size sent to the presenter, and also the full-page threshold that decides whether
     * load-more stays on.
     */
    private int mPageSize = 10;

    /**
     * Used as the screen title and as the module argument of the click analytics event.
     */
    private String mModuleName;

    @BindView(R.id.activity_ebook_package_limit_time_price_tv_title_view)
    public TitleView mTvTitleView;

    @BindView(R.id.activity_ebook_package_limit_time_price_recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.activity_ebook_package_limit_time_price_load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.activity_ebook_package_limit_time_price_ptr_frame)
    public PtrFrameLayout mPtrFrame;

    private MultiQuickAdapter<PackageLimitDiscount.PackageInfo> mEBookPackageLimitTimePriceAdapter;
    private EBookPackageLimitTimePricePresenter mEBookPackageLimitTimePricePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_package_limit_time_price);
        // ButterKnife must bind before any of the annotated views are used below; the returned
        // unbinder is stored in the base class field.
        unbinder = ButterKnife.bind(this);

        // Must run before initTitleView, which sets the title to mModuleName.
        getIntentData();

        initTitleView();
        initListener();
        initAdapter();

        // The presenter has to exist before loadFromServer calls it.
        getPresenter();
        loadFromServer(true);
    }

    private void getIntentData(){
        Intent intent = getIntent();
        mModuleName = intent.getStringExtra(MODULE_NAME);
    }

    private void getPresenter() {
        mEBookPackageLimitTimePricePresenter = new EBookPackageLimitTimePricePresenter(this, this);
        setSubscribePresenter(mEBookPackageLimitTimePricePresenter);
    }

    /**
     * The retry button does not load directly; it goes through autoRefresh so the pull header and
     * page reset are the same as for a manual pull.
     */
    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the RecyclerView can be pulled down, meaning it is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Blocks a second pull while a request is running. onResponsePackageListSuccess
                // and onResponsePackageListFailed turn it back on.
                mPtrFrame.setEnabled(false);
                // A refresh always starts from the first page, so the success callback clears the
                // old rows.
                mPageNo = 1;
                // Starts the request through the inherited no-argument loadFromServer.
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Builds each row from a PackageInfo. Because rows are recycled, every branch sets
        // visibility explicitly instead of relying on the layout defaults.
        mEBookPackageLimitTimePriceAdapter = new MultiQuickAdapter<PackageLimitDiscount.PackageInfo>(getApplicationContext(), R.layout.item_ebook_children_package_limit_time_price) {
            @Override
            public void convert(BaseAdapterHelper helper, final PackageLimitDiscount.PackageInfo packageInfo) {
                // A null item leaves the recycled row showing whatever it last held.
                if (packageInfo == null) {
                    return;
                }

                LinearLayoutCompat itemEbookChildrenPackageLimitTimePriceLlContent = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_ll_content);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) itemEbookChildrenPackageLimitTimePriceLlContent.getLayoutParams();

                // The margins are given in dp and converted to pixels for the device by
                // DensityUtil.dpToPx.
                final int topMargin = 0;
                final int bottomMargin = 40;
                final int leftMargin = 20;
                final int rightMargin = 20;

                layoutParams.topMargin = DensityUtil.dpToPx(context, topMargin);
                layoutParams.bottomMargin = DensityUtil.dpToPx(context, bottomMargin);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, leftMargin);
                layoutParams.rightMargin = DensityUtil.dpToPx(context, rightMargin);

                itemEbookChildrenPackageLimitTimePriceLlContent.setLayoutParams(layoutParams);

                RelativeLayout itemEbookChildrenPackageLimitTimePriceRlImg1 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img1);
                RelativeLayout itemEbookChildrenPackageLimitTimePriceRlImg2 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img2);
                // iconType 1 shows the three-cover layout and hides the single cover. Any other
                // value shows the single cover from iconSpec.
                if (1 == packageInfo.iconType) {
                    itemEbookChildrenPackageLimitTimePriceRlImg1.setVisibility(View.GONE);
                    itemEbookChildrenPackageLimitTimePriceRlImg2.setVisibility(View.VISIBLE);

                    // With fewer than three icons, the three cover views show the empty image.
                    if (3 <= packageInfo.icons.length) {
                        // For each cover, an empty URL sets the empty image at once. Otherwise
                        // Picasso loads it and shows the same empty image while loading and on
                        // error.
                        if (StringUtil.isNotEmpty(packageInfo.icons[0])) {
                            Picasso.get().load(packageInfo.icons[0])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(packageInfo.icons[1])) {
                            Picasso.get().load(packageInfo.icons[1])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(packageInfo.icons[2])) {
                            Picasso.get().load(packageInfo.icons[2])
                                    .error(R.drawable.bg_ebook_empty_img)
                                    .placeholder(R.drawable.bg_ebook_empty_img)
                                    .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    } else {
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                    }

                    // The count line joins the two string resources around totalCount, so a total
                    // of 12 puts 12 between the "all_total" and "volume" texts.
                    String number = getResources().getString(R.string.all_total) + packageInfo.totalCount + getResources().getString(R.string.volume);

                    helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_number2, number);
                } else {
                    itemEbookChildrenPackageLimitTimePriceRlImg1.setVisibility(View.VISIBLE);
                    itemEbookChildrenPackageLimitTimePriceRlImg2.setVisibility(View.GONE);

                    if (StringUtil.isNotEmpty(packageInfo.iconSpec)) {
                        Picasso.get().load(packageInfo.iconSpec)
                                .error(R.drawable.bg_ebook_empty_img)
                                .placeholder(R.drawable.bg_ebook_empty_img)
                                .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img));
                    } else {
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }

                // Titles and the click handler are set before the price checks, because the
                // purchased and no-price cases return early.
                helper
                    .setText(R.id.item_ebook_children_package_limit_time_price_tv_main_title, packageInfo.title)
                    .setText(R.id.item_ebook_children_package_limit_time_price_tv_second_title, packageInfo.subTitle)
                    .setOnClickListener(R.id.item_ebook_children_package_limit_time_price_ll_layout_all, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the click analytics event with the module name, the fixed
                            // list-page label and the package, then opens the theme library detail
                            // screen with PACKAGE_TID.
                            SensorDataWrapper.ebookHomePageBookClick(mModuleName, "列表页", packageInfo.packageTid, packageInfo.title);
                            ARouter.getInstance()
                                    .build("/ebook/ThemeLibraryDetailsActivity")
                                    .withString("PACKAGE_TID", packageInfo.packageTid)
                                    .navigation();
                        }
                    });

                //如果已购买该套餐，则不显示价格，显示已购买字样
                RelativeLayout itemEbookChildrenPackageLimitTimePriceRlLayoutAll = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_all_price);
                TextView itemEbookChildrenPackageLimitTimePriceTvBought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_bought);
                // A purchased package hides the whole price block, shows the bought label and
                // returns without touching the price views.
                if (packageInfo.purchased) {
                    itemEbookChildrenPackageLimitTimePriceRlLayoutAll.setVisibility(View.GONE);
                    itemEbookChildrenPackageLimitTimePriceTvBought.setVisibility(View.VISIBLE);
                    return;
                }
                itemEbookChildrenPackageLimitTimePriceTvBought.setVisibility(View.GONE);

                //如果价格为null，则不显示价格
                if (null == packageInfo.price) {
                    itemEbookChildrenPackageLimitTimePriceRlLayoutAll.setVisibility(View.GONE);
                    return;
                }
                // Past this point the package is unbought and has a price.
                itemEbookChildrenPackageLimitTimePriceRlLayoutAll.setVisibility(View.VISIBLE);

                RelativeLayout itemEbookChildrenPackageLimitTimePriceRlOriginalPrice = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_original_price);
                TextView itemEbookChildrenPackageLimitTimePriceTvOriginalPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_original_price);
                View itemEbookChildrenPackageLimitTimePriceViewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_view_original_price);
                ImageView itemEbookChildrenPackageLimitTimePriceIvVipIcon = (AppCompatImageView)helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_iv_vip_icon);
                TextView itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_real_price_or_discont_price);

                // Every price field is stored encoded and goes through XORUtils.decrypt before it
                // is shown after "¥ ".
                final PackageLimitDiscount.PackageInfo.PriceTarget priceTarget = packageInfo.price;
                final HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();

                // For a VIP user, a non-empty vipPreferentialPrice always wins and is shown with
                // the VIP icon, with salesPrice as the original price. Only without it does
                // preferentialPrice, and then salesPrice, take the place.
                if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
                    if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                        // With both the preferential and VIP prices set, the VIP price is shown.
                        // For example, a VIP viewing a package that has all three prices sees the
                        // decoded VIP price as the main text and the decoded sales price as the
                        // original.
                        if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                                itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.VISIBLE);
                                itemEbookChildrenPackageLimitTimePriceIvVipIcon.setVisibility(View.VISIBLE);
                                itemEbookChildrenPackageLimitTimePriceViewOriginalPrice.setVisibility(View.GONE);
                                itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(priceTarget.vipPreferentialPrice));
                                itemEbookChildrenPackageLimitTimePriceTvOriginalPrice.setText("¥ " + XORUtils.decrypt(priceTarget.salesPrice));
                            } else {
                                // When there is no VIP price, a VIP sees the ordinary preferential
                                // price with no icon, and the view_original_price view is shown.
                                itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.VISIBLE);
                                itemEbookChildrenPackageLimitTimePriceIvVipIcon.setVisibility(View.GONE);
                                itemEbookChildrenPackageLimitTimePriceViewOriginalPrice.setVisibility(View.VISIBLE);
                                itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(priceTarget.preferentialPrice));
                                itemEbookChildrenPackageLimitTimePriceTvOriginalPrice.setText("¥ " + XORUtils.decrypt(priceTarget.salesPrice));
                            }
                    } else if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                        // This is the same display as the case with both discounts set, reached
                        // when only the VIP price exists.
                        itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.VISIBLE);
                        itemEbookChildrenPackageLimitTimePriceIvVipIcon.setVisibility(View.VISIBLE);
                        itemEbookChildrenPackageLimitTimePriceViewOriginalPrice.setVisibility(View.GONE);
                        itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(priceTarget.vipPreferentialPrice));
                        itemEbookChildrenPackageLimitTimePriceTvOriginalPrice.setText("¥ " + XORUtils.decrypt(priceTarget.salesPrice));
                    } else {
                            // When there is no discount of either kind, only the sales price is
                            // shown and the original-price row is hidden.
                            itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.GONE);
                            itemEbookChildrenPackageLimitTimePriceIvVipIcon.setVisibility(View.GONE);
                            itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ " + XORUtils.decrypt(priceTarget.salesPrice));
                        }
                }
                else {
                    // Non-VIP users never see the VIP icon, and vipPreferentialPrice is not read
                    // for them.
                    itemEbookChildrenPackageLimitTimePriceIvVipIcon.setVisibility(View.GONE);
                    // With a preferential price, that price is shown along with the original sales
                    // price. Without one, only the sales price is shown.
                    if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                        itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.VISIBLE);
                        itemEbookChildrenPackageLimitTimePriceViewOriginalPrice.setVisibility(View.VISIBLE);
                        itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ "  + XORUtils.decrypt(priceTarget.preferentialPrice));
                        itemEbookChildrenPackageLimitTimePriceTvOriginalPrice.setText("¥ "  + XORUtils.decrypt(priceTarget.salesPrice));
                    } else {
                        itemEbookChildrenPackageLimitTimePriceRlOriginalPrice.setVisibility(View.GONE);
                        itemEbookChildrenPackageLimitTimePriceTvRealPriceOrDiscontPrice.setText("¥ "  + XORUtils.decrypt(priceTarget.salesPrice));
                    }
                }
            }
        };
        // When the adapter's callback passes true, the next page is requested.
        // onResponsePackageListFailed undoes the increment if that page fails.
        mEBookPackageLimitTimePriceAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean refresh) {
                if (refresh) {
                    mPageNo += 1;
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mEBookPackageLimitTimePriceAdapter);
    }

    private void initTitleView() {
        // A missing MODULE_NAME extra makes mModuleName null, and that null is passed to the
        // title.
        mTvTitleView.setTitleText(mModuleName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    @Override
    public void loadFromServer(boolean showLoading) {
        super.loadFromServer(showLoading);
        // The base call runs before the presenter asks for page mPageNo with mPageSize items.
        mEBookPackageLimitTimePricePresenter.onRequestPackageList(mPageNo, mPageSize, showLoading);
    }

    @Override
    public void onResponsePackageListSuccess(List<PackageLimitDiscount.PackageInfo> packageInfoList) {
        // A null list from the presenter is treated as having no more pages.
        if (null != packageInfoList) {
            mLoadFailedView.setVisibility(View.GONE);
            // Page 1 clears the adapter, so a refresh replaces the rows instead of appending to
            // them.
            if (1 == mPageNo) {
                mEBookPackageLimitTimePriceAdapter.clear();
            }
            boolean nextPageVisibility = false;
            // Only a full page turns load-more on. With mPageSize 10, a page of 10 items keeps it
            // on, while a page of 7 turns it off.
            if (packageInfoList.size() >= mPageSize) {
                nextPageVisibility = true;
            }
            mEBookPackageLimitTimePriceAdapter.addAll(packageInfoList, nextPageVisibility);
        }
        else {
            // Stops the load-more footer and redraws the rows already shown.
            mEBookPackageLimitTimePriceAdapter.setLoadingMore(false);
            mEBookPackageLimitTimePriceAdapter.notifyDataSetChanged();
        }
        // Whatever the result, this ends the pull animation and re-enables the pulling that
        // onRefreshBegin disabled.
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponsePackageListFailed(Throwable e) {
        // A failure makes the load-failed view's button visible, and that button retries
        // through autoRefresh. A failed later page is asked for again on the next load-more. The
        // pull animation ends and pulling is allowed again.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // Page 1 is never lowered. If page 3 fails, mPageNo falls back to 2, so the next load-more
        // asks for page 3 again.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    /**
     * Starts this screen from another activity and passes the module name used for the title and
     * the analytics.
     */
    public static void showActivity(AppCompatActivity activity, String moduleName){
        Intent intent = new Intent(activity, EBookPackageLimitTimePriceActivity.class);
        intent.putExtra(MODULE_NAME, moduleName);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when mPtrFrame is null.
     */
    public void autoRefresh() {
        if (null == mPtrFrame) {
            return;
        }
        // After 150 ms, PtrFrameLayout.autoRefresh shows the pull header and calls onRefreshBegin
        // from the handler set in initAdapter, which resets to page 1 and reloads. The null check
        // is repeated because the Runnable runs later.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPtrFrame) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }
}
