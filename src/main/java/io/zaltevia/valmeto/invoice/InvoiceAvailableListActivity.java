/*
 * Shows a paged list of orders that can be invoiced, lets the user tick orders, and passes the
 * ticked order numbers and their summed fee to InvoiceCreateActivity. onCreate binds the views and
 * builds the adapter, the views and the presenter, and then initData asks the presenter for page
 * one. The presenter answers through onResultList or onResultFailed, and the adapter's load-more
 * listener asks for the next page using mPageNo and mTotalCount, which onResultList advances.
 * Order numbers passed in as JSON through the intent are pre-ticked as each page arrives. Click
 * streams are rebuilt on each onResume and, together with the presenter's requests, held in one
 * CompositeDisposable that onDestroy disposes.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.event.CreateInvoiceSuccessEvent;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceAvailableListActivity extends SkeletonUMBaseActivity implements InvoiceContract.InvoiceAvailable.InvoiceAvailableView {

    /**
     * Rows asked for per request. A page that comes back with exactly this many rows is taken to
     * mean more may follow, which keeps load-more on.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set by initPresenter. initData and the load-more listener both call it, so it must exist
     * before initData runs, and the order of calls in onCreate ensures this.
     */
    private InvoiceAvailablePresenterImpl presenter;

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.stub_1)
    public AppCompatTextView mStub1;

    @BindView(R.id.stub_2)
    public AppCompatTextView mStub2;

    @BindView(R.id.stub_3)
    public AppCompatImageView mStub3;

    @BindView(R.id.click_invoice_desc)
    public View mClickInvoiceDesc;

    @BindView(R.id.invoice_list_content)
    public RecyclerView mInvoiceListContent;

    @BindView(R.id.stub_bottom_1)
    public View mStubBottom1;

    @BindView(R.id.invoice_list_total)
    public AppCompatTextView mInvoiceListTotal;

    @BindView(R.id.func_next)
    public AppCompatTextView mFuncNext;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private ProgressDialog mSpinner;

    private MultiQuickAdapter<InvoiceOrderModel> adapter;

    private CompositeDisposable compositeDisposable;

    /**
     * The two click subscriptions from the latest initClick, kept so that the next call can remove
     * them from compositeDisposable before subscribing again.
     */
    private Disposable[] clickDisposables;

    /**
     * Next page to request, counted from 1. It is reset to 1 on each fresh load and advanced only
     * after a non-empty page has been shown.
     */
    private int mPageNo = 1;
    /**
     * Total row count reported by the server. It is null until the first page arrives and is sent
     * back with each later request.
     */
    private Integer mTotalCount = null;
    /**
     * Intent extra key whose value is a JSON array of order numbers to show as already ticked.
     */
    public static final String TAG_CHECK_ORDER_NUMBER_LIST = "TAG_CHECK_ORDER_NUMBER_LIST";

    /**
     * Order numbers to pre-tick. It stays empty when no extra is given and is never null after
     * initIntent.
     */
    private List<Long> mCheckOrderNumbers = new ArrayList<>();

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_available_list);
        unbinder = ButterKnife.bind(this);
        initIntent(getIntent());
        initTitle();
        initAdapter();
        initView();
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposable();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPageNo = 1;
        mTotalCount = null;
        // A new launch replaces the pre-tick list only when it carries the extra. Otherwise the
        // previous list stays and is applied again to the reloaded pages.
        initIntent(intent);
        initData();
    }

    private void initIntent(Intent intent) {
        if (intent.hasExtra(TAG_CHECK_ORDER_NUMBER_LIST)) {
            Gson gson = new Gson();
            String checkLists = intent.getStringExtra(TAG_CHECK_ORDER_NUMBER_LIST);
            // The TypeToken makes Gson build a List<Long> rather than a list of doubles. A JSON
            // value of null yields null, which is replaced by an empty list below.
            mCheckOrderNumbers = gson.fromJson(checkLists, new TypeToken<List<Long>>() {
            }.getType());
            if (mCheckOrderNumbers == null) {
                mCheckOrderNumbers = new ArrayList<>();
            }
        }
    }

    private void initPresenter() {
        presenter = new InvoiceAvailablePresenterImpl(this);
    }

    private void initData() {
        mPageNo = 1;
        mTotalCount = null;
        // With no network the reload view is shown and nothing is requested. Its reload button
        // calls back into this method.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            presenter.onRequestList(mPageNo, mTotalCount, PAGE_SIZE);
        }
    }

    private void initAdapter() {
        adapter = new MultiQuickAdapter<InvoiceOrderModel>(this, R.layout.item_invoice_list) {
            @Override
            public void convert(final BaseAdapterHelper helper, InvoiceOrderModel item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.item_invoice_list_type, item.getProductTypeName())
                        .setText(R.id.item_invoice_list_time, CalendarUtils.getFormatTimeByDotAndColon(item.getCreateTime()))
                        .setText(R.id.item_invoice_list_title, item.getProductName())
                        .setText(R.id.item_invoice_list_count, item.getCount() + "份")
                        .setText(R.id.item_invoice_list_pay, String.format(Locale.getDefault(), "实付：¥%.2f", item.getTotalFee()))
                        .setImageResource(R.id.item_invoice_list_check_status, item.isCheck() ? R.mipmap.icon_select : R.mipmap.circle_uncheck);
                // The listener is set again on every bind, so it always acts on the row's current
                // item.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A negative position means the row is no longer tied to an adapter slot,
                        // so the tap is ignored.
                        if (helper.getAdapterPosition() < 0) {
                            return;
                        }
                        // Toggles the tick on the model itself, rebinds that row so the check icon
                        // changes, and then recounts the ticked rows to update the total and the
                        // next button.
                        item.setCheck(!item.isCheck());
                        adapter.set(helper.getAdapterPosition(), item);
                        reloadChooseOrder();
                    }
                });
            }
        };
        // Requests page mPageNo only when the flag passed in is true. replaceAll and addAll in
        // onResultList pass whether the last page was full.
        adapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMoreEnabled) {
                if (isLoadingMoreEnabled) {
                    presenter.onRequestList(mPageNo, mTotalCount, PAGE_SIZE);
                }
            }
        });
    }

    private void initView() {
        mInvoiceListContent.setLayoutManager(new LinearLayoutManager(this));
        mInvoiceListContent.setAdapter(adapter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                initData();
            }
        });
        // Shows a zero count and a zero total before any data arrives.
        setTotalCount(0, 0);
    }

    private void initTitle() {
        mTitleView.setTitleText("开发票");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText("开票历史");
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                InvoiceHistoryActivity.launch(getActivityContext());
                return true;
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InvoiceAvailableListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the order numbers as one JSON string extra, which initIntent parses back. A null list
     * becomes the JSON null, which initIntent turns into an empty list.
     */
    public static void launch(Context context, List<Long> orderNumbers) {
        Intent intent = new Intent(context, InvoiceAvailableListActivity.class);
        Gson gson = new Gson();
        intent.putExtra(TAG_CHECK_ORDER_NUMBER_LIST, gson.toJson(orderNumbers));
        context.startActivity(intent);
    }

    /**
     * Reloads from page one whenever a CreateInvoiceSuccessEvent is delivered, on the main thread
     * as the annotation asks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCreateInvoiceSuccessEvent(CreateInvoiceSuccessEvent event) {
        initData();
    }

    private void initClick() {
        // Removes the previous pair before adding new ones so that repeated onResume calls do not
        // stack subscriptions. CompositeDisposable.remove also disposes what it removes.
        if (compositeDisposable != null && clickDisposables != null) {
            for (Disposable d : clickDisposables) {
                compositeDisposable.remove(d);
            }
        }
        // throttleFirst passes the first click and drops any others within 600 ms, so a quick
        // double tap opens the page once.
        Disposable disposable = RxView.clicks(mClickInvoiceDesc).
                throttleFirst(600, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        WebViewHelper.launcher(Api.API_CARD + "app/invoiceIntro.html").launch(getActivityContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // takeUntil passes each click through and ends the subscription after the first click seen
        // while the button is enabled. After that click, the next action fires again only once
        // onResume has subscribed anew.
        Disposable nextDisposable = RxView.clicks(mFuncNext).
                throttleFirst(600, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return mFuncNext.isEnabled();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        prepareNextActionForDetail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        clickDisposables = new Disposable[]{disposable, nextDisposable};
        addDisposable(clickDisposables);
    }

    /**
     * Sums with BigDecimal.valueOf, which uses each double's decimal string. For example, fees 0.1
     * and 0.2 give 0.3 instead of 0.30000000000000004 before the result is converted back to
     * double.
     */
    private void prepareNextActionForDetail() {
        List<Long> orderNumbers = new ArrayList<>();
        BigDecimal totalFee = BigDecimal.valueOf(0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            InvoiceOrderModel item = adapter.getItem(i);
            if (item == null || !item.isCheck()) {
                continue;
            }
            totalFee = totalFee.add(BigDecimal.valueOf(item.getTotalFee()));
            orderNumbers.add(item.getOrderNumber());
        }
        InvoiceCreateActivity.launchWithInfo(this, totalFee.doubleValue(), orderNumbers);
    }

    /**
     * Counts ticked rows and sums their fees as doubles for display. The next button is enabled
     * only when at least one row is ticked; for example, ticked rows of 12.5 and 7.5 give count 2
     * and a total shown as 20.00.
     */
    private void reloadChooseOrder() {
        int count = 0;
        double totalMoney = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            InvoiceOrderModel item = adapter.getItem(i);
            if (item == null || !item.isCheck()) {
                continue;
            }
            count++;
            totalMoney += item.getTotalFee();
        }
        mFuncNext.setEnabled(count > 0);
        setTotalCount(count, totalMoney);
    }

    private void setTotalCount(int count, double totalMoney) {
        mInvoiceListTotal.setText(String.format(Locale.getDefault(), "%d个购买订单 总计：¥%.2f", count, totalMoney));
    }

    /**
     * Click subscriptions are rebuilt on every resume, and initClick drops the previous pair
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        initClick();
    }

    @Override
    public void onResultList(InvoiceOrderListModel model) {
        if (model == null) {
            return;
        }
        // Stored even when the page is empty, so that later requests carry the server's count.
        mTotalCount = model.getTotalCount();
        List<InvoiceOrderModel> list = model.getOrders();
        // An empty first page switches to the empty view. An empty later page only turns load-more
        // off and keeps the rows already shown.
        if (list == null || list.isEmpty()) {
            if (mPageNo == 1) {
                showEmptyView(true);
                mInvoiceListContent.setVisibility(View.GONE);
            } else {
                adapter.setLoadingMoreWithNotify(false);
            }
            return;
        }
        // Ticks the rows whose order number was passed in. contains compares the Long values with
        // equals.
        for (int i = 0; i < list.size(); i++) {
            InvoiceOrderModel item = list.get(i);
            if (mCheckOrderNumbers.contains(item.getOrderNumber())) {
                item.setCheck(true);
                list.set(i, item);
            }
        }
        // Page one replaces the adapter contents and later pages append. The second argument keeps
        // load-more on only for a full page: 10 rows keeps it on, 7 turns it off.
        if (mPageNo != 1) {
            adapter.addAll(list, list.size() == PAGE_SIZE);
        } else {
            adapter.replaceAll(list, list.size() == PAGE_SIZE);
        }
        // Recomputed after every page, because newly arrived rows may already be pre-ticked.
        reloadChooseOrder();
        showEmptyView(false);
        // Advanced only here, after a non-empty page, so a failed or empty request leaves the same
        // page to be requested again.
        mPageNo++;
        mInvoiceListContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultFailed() {
        // A first-page failure shows the empty view and a zero total. A later failure only stops
        // load-more and keeps the rows already shown.
        if (mPageNo == 1) {
            showEmptyView(true);
            setTotalCount(0, 0);
            mInvoiceListContent.setVisibility(View.GONE);
        } else {
            adapter.setLoadingMoreWithNotify(false);
        }
    }

    /**
     * Switches the list, header parts and footer as one group against the empty view, so the two
     * never show together.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mInvoiceListContent.setVisibility(View.GONE);
            mStubBottom1.setVisibility(View.GONE);
            mInvoiceListTotal.setVisibility(View.GONE);
            mFuncNext.setVisibility(View.GONE);
            mStub1.setVisibility(View.GONE);
            mStub2.setVisibility(View.GONE);
            mStub3.setVisibility(View.GONE);
            mClickInvoiceDesc.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mInvoiceListContent.setVisibility(View.VISIBLE);
            mStubBottom1.setVisibility(View.VISIBLE);
            mInvoiceListTotal.setVisibility(View.VISIBLE);
            mFuncNext.setVisibility(View.VISIBLE);
            mStub1.setVisibility(View.VISIBLE);
            mStub2.setVisibility(View.VISIBLE);
            mStub3.setVisibility(View.VISIBLE);
            mClickInvoiceDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDialogView(String message) {
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        // Dismisses and forgets the dialog last built by showDialogView. A second call does
        // nothing.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    /**
     * Creates the composite on first use. The presenter adds its request subscriptions here too,
     * so clearDisposable ends pending requests along with the click streams.
     */
    public void addDisposable(@NonNull Disposable... disposables) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    public void clearDisposable() {
        if (compositeDisposable != null) {
            // A CompositeDisposable that has been disposed also disposes anything added to it
            // later, so requests started after this point are dropped at once.
            compositeDisposable.dispose();
        }
    }
}
