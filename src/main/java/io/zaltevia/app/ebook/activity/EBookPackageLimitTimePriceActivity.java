/*
 * Lists discounted e-book packages page by page in a pull-to-refresh RecyclerView, titled with the
 * module name that showActivity puts in the intent. onCreate binds the views, reads the module
 * name, wires the refresh handler, adapter and load-more listener, creates the presenter and
 * requests page 1. Pull-to-refresh sets mPageNo back to 1 and load-more increments it; on success,
 * page 1 replaces the rows and later pages are appended, while a failure steps the page back. Each
 * row shows either one cover or three covers, the titles, and a price block chosen from purchase
 * state, the user's VIP role and which price strings are present.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

import io.zaltevia.app.ebook.bean.PackageLimitDiscount;
import io.zaltevia.app.ebook.contract.EBookPackageLimitTimePriceContract;
import io.zaltevia.app.ebook.presenter.EBookPackageLimitTimePricePresenter;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.R2;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

public class EBookPackageLimitTimePriceActivity extends EbookBaseActivity implements EBookPackageLimitTimePriceContract.EBookPackageLimitTimePriceView {
    public static final String MODULE_NAME = "MODULE_NAME";
    /**
     * ButterKnife fills these four views in onCreate, so they are only usable after bind.
     */
    @BindView(R2.id.activity_ebook_package_limit_time_price_title_view)
    public TitleView mTvTitleView;
    @BindView(R2.id.activity_ebook_package_limit_time_price_recycler)
    public RecyclerView mRecycler;
    @BindView(R2.id.activity_ebook_package_limit_time_price_ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R2.id.activity_ebook_package_limit_time_price_load_fail_view)
    public LoadFailedView mLoadFailedView;
    private EBookPackageLimitTimePricePresenter mEBookPackageLimitTimePricePresenter;
    /**
     * mPageNo is shared by refresh, load-more and both response callbacks; mPageSize also sets the
     * threshold for deciding whether more pages exist.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Read from the MODULE_NAME extra; used as the title text and as the module in the row click
     * event.
     */
    private String mModuleName;
    private MultiQuickAdapter<PackageLimitDiscount.PackageInfo> mEBookPackageLimitTimePriceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_package_limit_time_price);
        // Binding has to come first, because the init methods after it all use the bound views;
        // the returned Unbinder is stored in unbinder.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initTitleView();
        initListener();
        initAdapter();
        // The presenter must exist before loadFromServer runs, since that method calls it.
        getPresenter();
        loadFromServer(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mModuleName = intent.getStringExtra(MODULE_NAME);
    }

    private void getPresenter() {
        mEBookPackageLimitTimePricePresenter = new EBookPackageLimitTimePricePresenter(this, this);
        setSubscribePresenter(mEBookPackageLimitTimePricePresenter);
    }

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The RecyclerView is checked instead of the content view passed in, so a pull
                // only starts a refresh when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mRecycler, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The frame is disabled while loading so a second pull cannot start; both response
                // callbacks enable it again.
                mPtrFrame.setEnabled(false);
                // A refresh always starts again from page 1, so the success callback clears the
                // old rows.
                mPageNo = 1;
                loadFromServer();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecycler.setLayoutManager(linearLayoutManager);
        mEBookPackageLimitTimePriceAdapter = new MultiQuickAdapter<PackageLimitDiscount.PackageInfo>(getApplicationContext(), R.layout.item_ebook_children_package_limit_time_price) {
            @Override
            public void convert(BaseAdapterHelper helper, PackageLimitDiscount.PackageInfo item) {
                if (item == null) return;
                LinearLayoutCompat llContent = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_ll_content);
                ViewGroup.MarginLayoutParams contentLayoutParams = (LinearLayoutCompat.LayoutParams) llContent.getLayoutParams();
                // Margins are set again on every bind: 0 dp at the top, 40 dp at the bottom and 20
                // dp on each side.
                contentLayoutParams.topMargin = DensityUtil.dpToPx(context, 0);
                contentLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 40);
                contentLayoutParams.leftMargin = DensityUtil.dpToPx(context, 20);
                contentLayoutParams.rightMargin = DensityUtil.dpToPx(context, 20);
                llContent.setLayoutParams(contentLayoutParams);

                RelativeLayout rlImg1 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img1);
                RelativeLayout rlImg2 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img2);
                // iconType 1 selects the three-cover layout; any other value shows the single
                // cover from iconSpec.
                if (1 == item.iconType) {
                    rlImg1.setVisibility(View.GONE);
                    rlImg2.setVisibility(View.VISIBLE);
                    // The three image views load from icons only when it holds at least three
                    // entries. Otherwise they show the empty cover.
                    if (3 <= item.icons.length) {
                        // Picasso uses the empty cover as both placeholder and error image, and an
                        // empty URL sets that cover directly without a load.
                        if (StringUtil.isNotEmpty(item.icons[0])) {
                            Picasso.get().load(item.icons[0]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                        if (StringUtil.isNotEmpty(item.icons[1])) {
                            Picasso.get().load(item.icons[1]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                        if (StringUtil.isNotEmpty(item.icons[2])) {
                            Picasso.get().load(item.icons[2]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3));
                        } else {
                            helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    } else {
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                    // The count line joins the all_total string, totalCount and the volume string;
                    // for example, a totalCount of 12 puts 12 between the two strings.
                    helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_number2, getResources().getString(R.string.all_total) + item.totalCount + getResources().getString(R.string.volume));
                } else {
                    rlImg1.setVisibility(View.VISIBLE);
                    rlImg2.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(item.iconSpec)) {
                        Picasso.get().load(item.iconSpec).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img));
                    } else {
                        helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }
                // Tapping anywhere on the row logs a click event for this module with the package
                // id and title, then opens ThemeLibraryDetailsActivity with PACKAGE_TID.
                helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_main_title, item.title)
                        .setText(R.id.item_ebook_children_package_limit_time_price_tv_second_title, item.subTitle)
                        .setOnClickListener(R.id.item_ebook_children_package_limit_time_price_ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //神策埋点
                                SensorDataWrapper.ebookHomePageBookClick(mModuleName, "列表页", item.packageTid, item.title);
                                ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity").withString("PACKAGE_TID", item.packageTid).navigation();
                            }
                        });

                //价格
                RelativeLayout rlAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_all_price);
                AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_bought);
                // A purchased package shows only the bought label and returns early, so the price
                // views below are not touched for this row.
                if (item.purchased) {
                    //套装已购买
                    rlAllPrice.setVisibility(View.GONE);
                    tvBought.setVisibility(View.VISIBLE);
                    return;
                }

                //套装未购买
                //已购标识隐藏
                tvBought.setVisibility(View.GONE);
                // With no price data the price block is hidden and the bought label stays hidden.
                if (item.price == null) {
                    rlAllPrice.setVisibility(View.GONE);
                    return;
                }

                //展示套装价格
                rlAllPrice.setVisibility(View.VISIBLE);
                RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_original_price);
                AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_original_price);
                View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_view_original_price);
                AppCompatImageView imgVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_iv_vip_icon);
                AppCompatTextView tvRealPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_real_price_or_discont_price);
                PackageLimitDiscount.PackageInfo.PriceTarget currentPriceTarget = item.price;
                HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                // Example: for a VIP user with both preferentialPrice and vipPreferentialPrice
                // set, the VIP price is shown with the VIP icon and the sales price beside it,
                // without the original-price line. With only preferentialPrice set, that price is
                // shown with the original-price line and no icon. With neither set, only the sales
                // price is shown.
                if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
                    //当前登录用户为：VIP
                    if (StringUtil.isNotEmpty(currentPriceTarget.preferentialPrice)) {
                        //存在优惠价
                        if (StringUtil.isNotEmpty(currentPriceTarget.vipPreferentialPrice)) {
                            //存在会员优惠价，展示会员优惠价
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            imgVipIcon.setVisibility(View.VISIBLE);
                            viewOriginalPrice.setVisibility(View.GONE);
                            // Each price string goes through XORUtils.decrypt before display and
                            // gets a yuan sign prefix.
                            tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.vipPreferentialPrice));
                            tvOriginalPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                        } else {
                            //无会员优惠价，展示优惠价
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            imgVipIcon.setVisibility(View.GONE);
                            viewOriginalPrice.setVisibility(View.VISIBLE);
                            tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.preferentialPrice));
                            tvOriginalPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                        }
                    } else if (StringUtil.isNotEmpty(currentPriceTarget.vipPreferentialPrice)) {
                        //展示会员优惠价
                        rlOriginalPrice.setVisibility(View.VISIBLE);
                        imgVipIcon.setVisibility(View.VISIBLE);
                        viewOriginalPrice.setVisibility(View.GONE);
                        tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.vipPreferentialPrice));
                        tvOriginalPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                    } else {
                        //无优惠，展示原价
                        rlOriginalPrice.setVisibility(View.GONE);
                        imgVipIcon.setVisibility(View.GONE);
                        tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                    }
                } else {
                    //非VIP，隐藏VIP图标
                    imgVipIcon.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(currentPriceTarget.preferentialPrice)) {
                        //展示优惠价
                        rlOriginalPrice.setVisibility(View.VISIBLE);
                        viewOriginalPrice.setVisibility(View.VISIBLE);
                        tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.preferentialPrice));
                        tvOriginalPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                    } else {
                        //无优惠，展示原价
                        rlOriginalPrice.setVisibility(View.GONE);
                        tvRealPrice.setText("¥ " + XORUtils.decrypt(currentPriceTarget.salesPrice));
                    }
                }
            }
        };

        // A page is requested only when the adapter reports isScroll as true; a call with false
        // does nothing.
        mEBookPackageLimitTimePriceAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isScroll) {
                if (isScroll) {
                    mPageNo++;
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mEBookPackageLimitTimePriceAdapter);
    }

    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // The reload button goes through autoRefresh, so it runs the same refresh handler
                // and reloads from page 1.
                autoRefresh();
            }
        });
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(mModuleName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    /**
     * Launch helper: the module name is stored under MODULE_NAME, where getIntentData reads it
     * back.
     */
    public static void showActivity(AppCompatActivity mActivity, String moduleName) {
        Intent intent = new Intent(mActivity, EBookPackageLimitTimePriceActivity.class);
        intent.putExtra(EBookPackageLimitTimePriceActivity.MODULE_NAME, moduleName);
        mActivity.startActivity(intent);
    }

    @Override
    public void loadFromServer(boolean isLoading) {
        super.loadFromServer(isLoading);
        // The current mPageNo is used, so callers set the page before calling this; isLoading is
        // passed on unchanged.
        mEBookPackageLimitTimePricePresenter.onRequestPackageList(mPageNo, mPageSize, isLoading);
    }

    @Override
    public void onResponsePackageListSuccess(List<PackageLimitDiscount.PackageInfo> packageInfoList) {
        // A null list keeps the current rows and only switches off the load-more state.
        if (packageInfoList != null) {
            mLoadFailedView.setVisibility(View.GONE);
            if (mPageNo == 1) {
                mEBookPackageLimitTimePriceAdapter.clear();
            }
            // Example: with page size 10, a page of 10 items sets hasMore to true and a page of 7
            // sets it false. A last page of exactly 10 items therefore leads to one more request.
            boolean hasMore = packageInfoList.size() >= mPageSize;
            mEBookPackageLimitTimePriceAdapter.addAll(packageInfoList, hasMore);
        } else {
            mEBookPackageLimitTimePriceAdapter.setLoadingMore(false);
            mEBookPackageLimitTimePriceAdapter.notifyDataSetChanged();
        }
        // Whichever way the response turns out, the refresh animation is finished and pulling is
        // enabled again.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponsePackageListFailed(Throwable e) {
        // A failure reveals the fail view's button, steps back a failed later page so the next
        // load-more asks for it again, and ends any refresh. The rows already shown are kept.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // Page 1 is never stepped back, so mPageNo stays at 1 or above.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    public void autoRefresh() {
        if (null == mPtrFrame) {
            return;
        }
        // The refresh starts 150 ms later, and the frame is checked for null again when the
        // Runnable runs.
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
