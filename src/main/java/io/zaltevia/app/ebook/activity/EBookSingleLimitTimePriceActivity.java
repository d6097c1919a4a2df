/*
 * Shows a paged, pull-to-refresh list of limited-time discounted single e-books, titled with the
 * module name from the launching intent. onCreate binds views, reads that name, wires the reload
 * button, pull handler and load-more listener, creates the presenter, and then requests page 1.
 * Every request goes through loadFromServer with mPageNo and mPageSize, and the presenter answers
 * through onResponseSingleEBookListSuccess or onResponseSingleEBookListFailed. mPageNo is shared
 * state: a pull resets it to 1, load-more increments it, and a page-1 response replaces the rows
 * instead of appending. Each row shows a cover, a watermark, and either a bought tag or prices
 * chosen by purchase state and user role.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import io.zaltevia.app.ebook.bean.EBookLimitDiscount;
import io.zaltevia.app.ebook.contract.EBookSingleLimitTimePriceContract;
import io.zaltevia.app.ebook.presenter.EBookSingleLimitTimePricePresenter;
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
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 限时优惠-->限时单本页面
 */
public class EBookSingleLimitTimePriceActivity extends EbookBaseActivity implements EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView {

    /**
     * Intent extra key for the module name. showActivity writes it and getIntentData reads it, and
     * the value becomes both the page title and the module label sent with row-click tracking.
     */
    public static final String MODULE_NAME = "MODULE_NAME";

    private EBookSingleLimitTimePricePresenter mEBookSingleLimitTimePricePresenter;

    private MultiQuickAdapter<EBookLimitDiscount.EBookInfo> mEBookSingleLimitTimePriceAdapter;

    @BindView(R2.id.activity_ebook_single_limit_time_price_load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R2.id.activity_ebook_single_limit_time_price_recycler)
    public RecyclerView mRecycler;

    @BindView(R2.id.activity_ebook_single_limit_time_price_ptr_frame)
    public PtrFrameLayout mPtrFrame;

    @BindView(R2.id.activity_ebook_single_limit_time_price_tv_title_view)
    public TitleView mTvTitleView;

    private String mModuleName;

    /**
     * Page number, starting at 1. A pull sets it to 1 and load-more increments it, and the success
     * callback compares it with 1 to decide whether to clear the list before adding.
     */
    private int mPageNo = 1;

    /**
     * Requested page size. A response with at least this many items counts as a full page, which
     * tells the adapter that more may follow.
     */
    private int mPageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_single_limit_time_price);
        // Binding must come first, because the init steps below use the bound title, failed view,
        // pull frame and recycler; the returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        // Order matters: the module name is read before the title uses it, and the presenter
        // exists before loadFromServer calls it.
        getIntentData();
        initTitleView();
        initListener();
        initAdapter();
        getPresenter();

        // The first load passes true for initLoading, which reaches both the base class and the
        // presenter; later loads call loadFromServer without an argument.
        loadFromServer(true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mModuleName = intent.getStringExtra(MODULE_NAME);
    }

    private void getPresenter() {
        mEBookSingleLimitTimePricePresenter = new EBookSingleLimitTimePricePresenter(this, this);
        setSubscribePresenter(mEBookSingleLimitTimePricePresenter);
    }

    private void initTitleView() {
        // If the intent has no MODULE_NAME extra, getStringExtra returns null and that null is
        // passed as the title.
        mTvTitleView.setTitleText(mModuleName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // The reload button does not call the presenter directly; it goes through
                // autoRefresh so the reload runs through the pull handler.
                autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list can no longer scroll up; passing mRecycler
                // instead of the content view bases the check on the recycler's own scroll
                // position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull is disabled while a request is in flight so a second pull cannot start. The
                // response turns it back on.
                mPtrFrame.setEnabled(false);
                // A pull always reloads from the first page, so the success handler clears the old
                // rows before adding.
                mPageNo = 1;
                loadFromServer();
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        (mEBookSingleLimitTimePriceAdapter = new MultiQuickAdapter<EBookLimitDiscount.EBookInfo>(getApplicationContext(), R.layout.item_ebook_children_single_limit_time_price) {
            @Override
            public void convert(BaseAdapterHelper helper, final EBookLimitDiscount.EBookInfo item) {
                // A null item returns at once, so a recycled row keeps whatever it showed before.
                if (item == null) {
                    return;
                }
                LinearLayoutCompat mLlContent = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_ll_content);
                // Margins are reset on every bind: 0dp top, 40dp bottom and 20dp on each side,
                // converted to pixels for the screen density. The cast assumes the content view's
                // parent is a LinearLayoutCompat.
                ViewGroup.MarginLayoutParams params = (LinearLayoutCompat.LayoutParams)mLlContent.getLayoutParams();
                params.topMargin = DensityUtil.dpToPx(context,0);
                params.bottomMargin = DensityUtil.dpToPx(context,40);
                params.leftMargin = DensityUtil.dpToPx(context, 20);
                params.rightMargin = DensityUtil.dpToPx(context, 20);
                mLlContent.setLayoutParams(params);

                helper.setText(R.id.item_ebook_children_single_limit_time_price_tv_ebook_name, item.title)
                        .setText(R.id.item_ebook_children_single_limit_time_price_tv_author, item.author)
                        .setOnClickListener(R.id.item_ebook_children_single_limit_time_price_ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap records a click event with the module name, a fixed
                                // list-page label and the book's tid and title. It then routes to
                                // the details page with that tid and an empty page source.
                                SensorDataWrapper.ebookHomePageBookClick(mModuleName,"列表页",item.tid,item.title);
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", item.tid)
                                        .withString("PAGE_SOURCE", "")
                                        .navigation();
                            }
                        });
                // With no cover URL the default image is set directly. A non-empty URL loads
                // through Picasso, with the same default image as placeholder and error fallback.
                if (StringUtil.isNotEmpty(item.icon)) {
                    Picasso.get().load(item.icon)
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img));
                } else {
                    helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
                }

                ImageView mIvWatermark = helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_watermark);
                // Both branches set visibility, so a recycled row never keeps a previous book's
                // watermark visible when the new book has none.
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(mIvWatermark);
                    mIvWatermark.setVisibility(View.VISIBLE);
                } else {
                    mIvWatermark.setVisibility(View.GONE);
                }

                RelativeLayout mRlAllPrice = (RelativeLayout)helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_all_price);
                AppCompatTextView mTvBought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_bought);
                // A purchased book shows only the bought tag and no price block.
                if (item.purchased) {
                    mRlAllPrice.setVisibility(View.GONE);
                    mTvBought.setVisibility(View.VISIBLE);
                } else {
                    mTvBought.setVisibility(View.GONE);

                    // Without price data the price block is hidden and binding ends here; the
                    // click listener, cover and watermark are already set by this point.
                    if (item.price == null) {
                        mRlAllPrice.setVisibility(View.GONE);
                        return;
                    } else {
                        mRlAllPrice.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout mRlOriginalPrice = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_original_price);
                    AppCompatTextView mTvOriginalPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_original_price);
                    View mViewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_view_original_price);
                    AppCompatImageView mIvVipIcon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_iv_vip_icon);
                    AppCompatTextView mTvRealPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_real_price_or_discont_price);

                    EBookLimitDiscount.EBookInfo.PriceTarget mPriceTarget = item.price;
                    // The displayed price depends on the user role: VIP users get the VIP price
                    // when one exists, and other users get the preferential price. Every shown
                    // price goes through XORUtils.decrypt and gets a yuan-sign prefix.
                    HDUserManager.UserRoleEnum role = UserService.getInstance().getUserRole();
                    if (HDUserManager.UserRoleEnum.IS_VIP == role) {//vip
                        if (StringUtil.isNotEmpty(mPriceTarget.preferentialPrice)) {
                            if (StringUtil.isNotEmpty(mPriceTarget.vipPreferentialPrice)) {//非vip--有优惠价，vip---有优惠价
                                // A VIP user with a VIP price sees that price beside the sales
                                // price, with the VIP icon shown and mViewOriginalPrice hidden,
                                // whether or not a preferential price also exists.
                                mRlOriginalPrice.setVisibility(View.VISIBLE);
                                mIvVipIcon.setVisibility(View.VISIBLE);
                                mViewOriginalPrice.setVisibility(View.GONE);

                                mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.vipPreferentialPrice));
                                mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                            } else {//非vip--有优惠价，vip---无优惠价
                                // A VIP user with only a general preferential price sees that
                                // price, with the sales price and mViewOriginalPrice shown and no
                                // VIP icon.
                                mRlOriginalPrice.setVisibility(View.VISIBLE);
                                mIvVipIcon.setVisibility(View.GONE);
                                mViewOriginalPrice.setVisibility(View.VISIBLE);

                                mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.preferentialPrice));
                                mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                            }
                        } else {
                            if (StringUtil.isNotEmpty(mPriceTarget.vipPreferentialPrice)) {//非vip--无优惠价，vip---有优惠价
                                mRlOriginalPrice.setVisibility(View.VISIBLE);
                                mIvVipIcon.setVisibility(View.VISIBLE);
                                mViewOriginalPrice.setVisibility(View.GONE);

                                mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.vipPreferentialPrice));
                                mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                            } else {//非vip--无优惠价，vip---无优惠价
                                // With neither discount, only the sales price is shown as the real
                                // price and the original-price block is hidden.
                                mRlOriginalPrice.setVisibility(View.GONE);
                                mIvVipIcon.setVisibility(View.GONE);

                                mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                            }
                        }
                    } else {//非vip
                        // Non-VIP users never see the VIP icon, and the VIP price is ignored. For
                        // example, with a preferential price and a sales price both set, the real
                        // price shows the preferential one and the sales price appears in the
                        // original-price block.
                        mIvVipIcon.setVisibility(View.GONE);
                        if (StringUtil.isNotEmpty(mPriceTarget.preferentialPrice)) {
                            mRlOriginalPrice.setVisibility(View.VISIBLE);
                            mViewOriginalPrice.setVisibility(View.VISIBLE);

                            mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.preferentialPrice));
                            mTvOriginalPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                        } else {
                            mRlOriginalPrice.setVisibility(View.GONE);
                            mTvRealPrice.setText("¥ " + XORUtils.decrypt(mPriceTarget.salesPrice));
                        }
                    }
                }
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isReset) {
                // The next page is requested only when the adapter passes true. mPageNo is
                // incremented first, so the request carries the new page number.
                if (isReset) {
                    ++mPageNo;
                    loadFromServer();
                }
            }
        });
        // The adapter is attached only after its load-more listener is set.
        mRecycler.setAdapter(mEBookSingleLimitTimePriceAdapter);

    }

    /**
     * Starts a pull from code after a 150 ms delay. mPtrFrame is checked both before posting and
     * inside the runnable, because unbind sets it to null and the delay can outlast the views.
     */
    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * Opens this page from another activity, passing the module name that becomes the title.
     */
    public static void showActivity(AppCompatActivity context, String moduleName) {
        Intent intent = new Intent(context, EBookSingleLimitTimePriceActivity.class);
        intent.putExtra(MODULE_NAME, moduleName);
        context.startActivity(intent);
    }

    @Override
    public void loadFromServer(boolean initLoading) {
        // The base class handles initLoading before the presenter is asked for page mPageNo of
        // size mPageSize.
        super.loadFromServer(initLoading);
        mEBookSingleLimitTimePricePresenter.onRequestSingleEBookList(mPageNo, mPageSize, initLoading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent paySuccessEvent) {
        loadFromServer();
    }

    @Override
    public void onResponseSingleEBookListSuccess(List<EBookLimitDiscount.EBookInfo> recommendEBookBeans) {
        // A null list keeps the existing rows and turns loading-more off before redrawing.
        if (recommendEBookBeans != null) {
            mLoadFailedView.setVisibility(View.GONE);
            if (1 == mPageNo) {
                mEBookSingleLimitTimePriceAdapter.clear();
            }
            boolean fullPage = false;
            // Example: with mPageSize 10, a page of 10 items sets fullPage and more may load,
            // while 7 items marks the end.
            if (recommendEBookBeans.size() >= mPageSize) {
                fullPage = true;
            }
            mEBookSingleLimitTimePriceAdapter.addAll(recommendEBookBeans, fullPage);
        } else {
            mEBookSingleLimitTimePriceAdapter.setLoadingMore(false);
            mEBookSingleLimitTimePriceAdapter.notifyDataSetChanged();
        }
        // mPtrFrame is null-checked because a response can arrive after the views are unbound.
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponseSingleEBookListFailed(Throwable e) {
        // On failure, the reload button is shown. Tapping it runs autoRefresh. A pull ends and
        // pulling is allowed again.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }
}
