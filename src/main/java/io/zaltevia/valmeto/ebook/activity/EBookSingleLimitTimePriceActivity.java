/*
 * Shows a paged, pull-to-refresh list of limited-time discounted single e-books for a module whose
 * name comes from the launch Intent and serves as both the page title and the tracking module
 * name. onCreate wires the title, the retry listener and the adapter, creates the presenter, then
 * requests page 1; the presenter answers through onResponseSingleEBookListSuccess or
 * onResponseSingleEBookListFailed. mPageNo is the shared paging state: a refresh resets it to 1
 * and load-more raises it. A page-1 success replaces the rows and later pages append. Each row
 * picks its price text from the purchase flag, the price object and the current user's role.
 */
package io.zaltevia.valmeto.ebook.activity;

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

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.EBookLimitDiscount;
import io.zaltevia.valmeto.ebook.contract.EBookSingleLimitTimePriceContract;
import io.zaltevia.valmeto.ebook.presenter.EBookSingleLimitTimePricePresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 限时单本价列表页
 */
public class EBookSingleLimitTimePriceActivity extends EbookBaseActivity implements EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView {

    /**
     * Intent extra key for the module name; showActivity writes it and getIntentData reads it
     * back.
     */
    public static final String MODULE_NAME = "MODULE_NAME";

    /**
     * The four bound fields are filled by ButterKnife.bind in onCreate and set back to null when
     * the binding is unbound, which is why autoRefresh and the response callbacks null-check
     * mPtrFrame.
     */
    @BindView(R.id.activity_ebook_single_limit_time_price_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.activity_ebook_single_limit_time_price_recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.activity_ebook_single_limit_time_price_ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.activity_ebook_single_limit_time_price_tv_title_view)
    public TitleView mTvTitleView;

    /**
     * Null when the launching Intent carried no module name; it is then passed on as-is to the
     * title view and the click tracking.
     */
    private String mModuleName;
    private EBookSingleLimitTimePricePresenter mEBookSingleLimitTimePricePresenter;
    /**
     * Row adapter: a page-1 success clears it, later pages append to it, and its load-more
     * callback drives the next page request.
     */
    private MultiQuickAdapter<EBookLimitDiscount.EBookInfo> mEBookSingleLimitTimePriceAdapter;

    /** 页码 */
    private int mPageNo = 1;
    /** 每页显示条数 */
    private int mPageSize = 10;

    /**
     * startActivity 方法
     *
     * @param currentActivity 当前 Activity 实例
     * @param moduleName 模块名称
     */
    public static void showActivity(AppCompatActivity currentActivity, String moduleName) {
        // The caller's activity is the Intent context, and the module name travels as the
        // MODULE_NAME extra.
        Intent intent = new Intent(currentActivity, EBookSingleLimitTimePriceActivity.class);
        intent.putExtra(MODULE_NAME, moduleName);
        currentActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_single_limit_time_price);
        // Views must be bound before any init step, since each init method below dereferences the
        // bound fields.
        unbinder = ButterKnife.bind(this);

        // The module name has to be read before initTitleView, which uses it as the title text.
        getIntentData();

        initTitleView();
        initListener();
        initAdapter();
        // The presenter must exist before loadFromServer(true) calls it directly; this first load
        // asks for page 1 with the loading dialog shown.
        getPresenter();

        loadFromServer(true);
    }

    /**
     * 获取 Intent 传值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mModuleName = intent.getStringExtra(MODULE_NAME);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initAdapter() {
        // A pull is allowed only when the RecyclerView can no longer scroll up; the check is made
        // on mRecycler rather than on the content view passed in.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The frame stays disabled until a success or failure callback re-enables it, so a
                // second pull can't start mid-request; resetting mPageNo to 1 makes the success
                // handler clear the old rows.
                mPtrFrame.setEnabled(false);
                mPageNo = 1;
                loadFromServer();
            }
        });

        // The adapter is built inline, and its load-more listener is attached in the same chained
        // expression before the adapter is set on the RecyclerView.
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        (mEBookSingleLimitTimePriceAdapter = new MultiQuickAdapter<EBookLimitDiscount.EBookInfo>(
                getApplicationContext(), R.layout.item_ebook_children_single_limit_time_price) {

            // Binds one book row; row views are recycled, so visibilities are set in each branch
            // rather than left at the layout defaults.
            @Override
            public void convert(BaseAdapterHelper helper, final EBookLimitDiscount.EBookInfo item) {
                if (item == null) {
                    return;
                }

                LinearLayoutCompat linearLayoutCompat = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_ll_content);
                ViewGroup.MarginLayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) linearLayoutCompat.getLayoutParams();
                // Margins are set in code on every bind: 0 dp top, 40 dp bottom and 20 dp on each
                // side, converted to pixels with DensityUtil.
                layoutParams.topMargin = DensityUtil.dpToPx(context, 0);
                layoutParams.bottomMargin = DensityUtil.dpToPx(context, 40);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 20);
                layoutParams.rightMargin = DensityUtil.dpToPx(context, 20);
                linearLayoutCompat.setLayoutParams(layoutParams);

                helper
                        .setText(R.id.item_ebook_children_single_limit_time_price_tv_ebook_name, item.title)
                        .setText(R.id.item_ebook_children_single_limit_time_price_tv_author, item.author)
                        .setOnClickListener(R.id.item_ebook_children_single_limit_time_price_ll_layout_all, new View.OnClickListener() {
                            // Sends the book-click tracking event with the module name, the fixed
                            // page label 列表页, the book id and its title, then opens the detail
                            // screen by ARouter path with EBOOK_ID set to the tid and an empty
                            // PAGE_SOURCE.
                            @Override
                            public void onClick(View view) {
                                // 点击书籍埋点
                                SensorDataWrapper.ebookHomePageBookClick(
                                        mModuleName,
                                        "列表页",
                                        item.tid,
                                        item.title);

                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", item.tid)
                                        .withString("PAGE_SOURCE", "").navigation();
                            }
                        });

                // With no cover URL the empty-book drawable is set directly; with a URL the same
                // drawable serves as both placeholder and error image.
                if (StringUtil.isNotEmpty(item.icon)) {
                    Picasso.get().load(item.icon)
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img));
                } else {
                    helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }

                ImageView watermarkImageView = helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_watermark);
                // The watermark view is hidden when there is no URL, so a reused row does not keep
                // showing the watermark of the book it last displayed.
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark)
                            .into(watermarkImageView);
                    watermarkImageView.setVisibility(View.VISIBLE);
                } else {
                    watermarkImageView.setVisibility(View.GONE);
                }

                RelativeLayout allPriceLayout = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_all_price);
                AppCompatTextView boughtTextView = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_bought);

                // A purchased book shows only the bought label and hides the whole price area.
                if (item.purchased) {
                    allPriceLayout.setVisibility(View.GONE);
                    boughtTextView.setVisibility(View.VISIBLE);
                } else {
                    boughtTextView.setVisibility(View.GONE);

                    // With no price object the price area is hidden and binding stops here; title,
                    // author, click handler and images were already set above.
                    if (item.price == null) {
                        allPriceLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        allPriceLayout.setVisibility(View.VISIBLE);
                    }

                    RelativeLayout relativeLayout = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_original_price);
                    AppCompatTextView originalPriceTextView = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_original_price);
                    View originalPriceTextLine = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_view_original_price);
                    ImageView vipImageView = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_iv_vip_icon);
                    AppCompatTextView priceTextView = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_real_price_or_discont_price);

                    // Price fields are encoded strings passed through XORUtils.decrypt before
                    // display; the user role is read again on every bind.
                    EBookLimitDiscount.EBookInfo.PriceTarget price = item.price;
                    HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();

                    // For VIP users a VIP price takes precedence: it becomes the main price with
                    // the VIP icon and the sales price beside it without the line view. With only
                    // a preferential price, that price shows with the sales price and its line
                    // view. With neither, only the sales price shows and the original-price area
                    // is hidden.
                    if (HDUserManager.UserRoleEnum.IS_VIP == userRoleEnum) {
                        if (StringUtil.isNotEmpty(price.preferentialPrice)) {
                            if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {
                                relativeLayout.setVisibility(View.VISIBLE);
                                vipImageView.setVisibility(View.VISIBLE);
                                originalPriceTextLine.setVisibility(View.GONE);

                                priceTextView.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                                originalPriceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                            } else {
                                relativeLayout.setVisibility(View.VISIBLE);
                                vipImageView.setVisibility(View.GONE);
                                originalPriceTextLine.setVisibility(View.VISIBLE);

                                priceTextView.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                                originalPriceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                            }
                        } else {
                            if (StringUtil.isNotEmpty(price.vipPreferentialPrice)) {
                                relativeLayout.setVisibility(View.VISIBLE);
                                vipImageView.setVisibility(View.VISIBLE);
                                originalPriceTextLine.setVisibility(View.GONE);

                                priceTextView.setText("¥ " + XORUtils.decrypt(price.vipPreferentialPrice));
                                originalPriceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                            } else {
                                relativeLayout.setVisibility(View.GONE);
                                vipImageView.setVisibility(View.GONE);

                                priceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                            }
                        }
                    } else {
                        // Non-VIP users never get the VIP icon; a preferential price is shown over
                        // the sales price with its line view, otherwise only the sales price is
                        // shown.
                        vipImageView.setVisibility(View.GONE);

                        if (StringUtil.isNotEmpty(price.preferentialPrice)) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            originalPriceTextLine.setVisibility(View.VISIBLE);

                            priceTextView.setText("¥ " + XORUtils.decrypt(price.preferentialPrice));
                            originalPriceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        } else {
                            relativeLayout.setVisibility(View.GONE);

                            priceTextView.setText("¥ " + XORUtils.decrypt(price.salesPrice));
                        }
                    }
                }
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean hasMoreData) {
                // Only when the adapter reports more data is the page number raised and the next
                // page requested; after a full page 2, for example, page 3 is asked for.
                if (hasMoreData) {
                    mPageNo += 1;
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mEBookSingleLimitTimePriceAdapter);
    }

    /**
     * 初始化 TitleView
     */
    private void initTitleView() {
        // 设置标题
        mTvTitleView.setTitleText(mModuleName);

        // 显示返回按钮
        mTvTitleView.showBackButton();

        // 隐藏底部分割线
        mTvTitleView.showBottomLine(false);
    }

    /**
     * 初始化 Listener
     */
    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry goes through the pull-frame refresh, so it also starts again from page
                // 1, just like a manual pull.
                autoRefresh();
            }
        });
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Both null checks are needed, because the frame may already be unbound now or become
        // unbound during the 150 ms delay before the posted refresh runs.
        if (mPtrFrame == null) {
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * 获取 Presenter
     */
    private void getPresenter() {
        // The activity is passed twice, once as context and once as the contract view the
        // presenter reports to.
        mEBookSingleLimitTimePricePresenter = new EBookSingleLimitTimePricePresenter(this, this);
        setSubscribePresenter(mEBookSingleLimitTimePricePresenter);
    }

    /**
     * 获取单本限时价数据
     *
     * @param isShow 是否显示 loading 框
     */
    @Override
    public void loadFromServer(boolean isShow) {
        super.loadFromServer(isShow);

        // The request always uses the current mPageNo, so callers set the page before calling
        // this.
        mEBookSingleLimitTimePricePresenter.onRequestSingleEBookList(mPageNo, mPageSize, isShow);
    }

    @Override
    public void onResponseSingleEBookListFailed(Throwable e) {
        // On failure the list keeps the rows it already had; the failed view's button is shown
        // and the pull frame is reset.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponseSingleEBookListSuccess(List<EBookLimitDiscount.EBookInfo> list) {
        // A non-null list, even an empty one, hides the failed view before the rows are updated.
        if (list != null) {
            mLoadFailedView.setVisibility(View.GONE);
            if (mPageNo == 1) {
                mEBookSingleLimitTimePriceAdapter.clear();
            }
            // A full page means more may follow: with mPageSize 10, 10 rows gives true and 7 rows
            // gives false, which stops further load-more.
            boolean hasMoreData = list.size() >= mPageSize;
            mEBookSingleLimitTimePriceAdapter.addAll(list, hasMoreData);
        } else {
            // A null list keeps the current rows and only turns off the adapter's loading-more
            // state.
            mEBookSingleLimitTimePriceAdapter.setLoadingMore(false);
            mEBookSingleLimitTimePriceAdapter.notifyDataSetChanged();
        }
        // Success and failure both end the pull animation and re-enable the frame that
        // onRefreshBegin disabled.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    /**
     * eventBus 接受( 购买成功通知 )
     *
     * @param event EBookPaySuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        // 获取单本限时价列表数据
        loadFromServer();
    }
}
