/*
 * Shows the user's transaction records as a paged list with pull-to-refresh and load-more.
 * onCreate finds the views, builds the adapter, creates the presenter and then schedules an
 * automatic refresh. A refresh resets mPage to 1 and asks the presenter for that page, while
 * load-more asks for the current mPage. The presenter answers through onResultGetRecordsSuccess or
 * onResultGeRecordFailed. Success replaces the list on page 1 or appends to it otherwise, advances
 * mPage, and turns load-more off once a short page arrives, so mPage is the state these callbacks
 * share.
 */
package io.zaltevia.valmeto.club.account.records;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.RecordModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordsActivity extends SkeletonBaseActivity implements TransactionRecordsContract.TransactionRecordsView{

    /**
     * The page size is not sent with the request; a page with fewer rows than this is only taken
     * as the last one.
     */
    public static final int PAGE_SIZE = 10;
    //初始页码
    private int mPage = 1;

    private RecyclerView mRecycler;

    private MultiQuickAdapter<RecordModel> mAdapter;

    private PtrClassicFrameLayout mPtrFrame;

    private View mEmptyView;

    private TransactionRecordsContract.TransactionRecordsPresenter mPresenter;

    private TitleView mTitleView;

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The pull-to-refresh handler, which always restarts paging from the first page.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so pulling
                // in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the success callback replace the list instead of appending
                // to it.
                mPage = 1;
                mPresenter.onRequestRecords(mPage);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Binds one record row: name, signed amount, order number, date and status label.
        mAdapter = new MultiQuickAdapter<RecordModel>(this, R.layout.item_transaction_record) {
            @Override
            protected void convert(BaseAdapterHelper helper, RecordModel item) {
                // A positive fee gets a "+" and two decimals, so 12.5 shows "+12.50", -3 shows
                // "-3.00" and 0 shows "0.00"; the date uses the yyyy.MM.dd pattern and the status
                // comes from parseStatus.
                helper.setText(R.id.txt_title, item.getName())
                        .setText(R.id.txt_money_amount, item.getTotalfee() > 0 ? Html.fromHtml("+" + String.format("%.2f", item.getTotalfee())) : Html.fromHtml(String.format("%.2f", item.getTotalfee())))
                        .setText(R.id.txt_order_number, "订单号：" + item.getOrdernumber())
                        .setText(R.id.txt_time, CalendarUtils.getFormatTime(item.getRechargedate(), "yyyy.MM.dd"))
                        .setText(R.id.txt_status, parseStatus(item.getTotalfee(), item.getOrderstatus()));

                // The count row appears only for a count above zero.
                if (item.getCount() > 0) {
                    helper.setVisible(R.id.ll_count,true ).setText(R.id.tv_count, ""+item.getCount());
                } else {
                    helper.setVisible(R.id.ll_count,false);
                }

                helper.setOnClickListener(R.id.tv_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the order number to the clipboard with the same prefix shown in
                        // the row.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText("订单号：" + item.getOrdernumber());
                        ShowToast.Short(TransactionRecordsActivity.this,"复制成功");
                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
        // Load-more asks for mPage, which the previous successful load has already moved on to the
        // next page.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loading) {
                if (loading) {
                    mPresenter.onRequestRecords(mPage);
                }
            }
        });
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        // The presenter gets the activity through a weak reference; it must exist before
        // autoRefresh fires, because onRefreshBegin calls it.
        mPresenter = new TransactionRecordsPresenter(new WeakReference<>(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mTitleView = findViewById(R.id.title_view);
        mEmptyView = findViewById(R.id.empty_view);
        mRecycler = findViewById(R.id.recycler);
        mPtrFrame = findViewById(R.id.ptr_frame);

        mTitleView.showBackButton();
        mTitleView.setTitleText("交易记录");
    }

    /**
     * 自动刷新
     */
    public void autoRefresh(){
        // Triggers the refresh 150 ms later on the frame's handler; autoRefresh runs the pull
        // animation and calls onRefreshBegin, which loads page 1.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);

        // The order matters: initAdapter uses the views found here, and autoRefresh needs the
        // presenter already set.
        initViews();
        initAdapter();
        initPresenter();
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending requests so their callbacks do not reach this activity
        // after it is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * 是否需要显示浮动窗体
     */
    @Override
    protected boolean onNeedShowFloatView() {
        // This screen opts out of the floating window.
        return false;
    }

    /**
     * Stops the refresh indicator and shows the error message; the list stays as it is unless the
     * case below applies.
     */
    @Override
    public void onResultGeRecordFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        mPtrFrame.refreshComplete();

        // With exactly one adapter item, a failure hides the list, shows the empty view and clears
        // the adapter.
        if (mAdapter.getItemCount() == 1) {
            mRecycler.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mAdapter.clear();
        }
    }

    /**
     * A null list is turned into an empty one, and the chain moves to the main thread before it
     * touches views. doFinally stops the refresh indicator on both success and error.
     */
    @Override
    public void onResultGetRecordsSuccess(List<RecordModel> records) {
        //主线程调度
        Observable
                .just(records != null ? records : Collections.<RecordModel>emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mPtrFrame.refreshComplete();
                    }
                })
                .subscribe(new Consumer<List<RecordModel>>() {
                    @Override
                    public void accept(@NonNull List<RecordModel> data) throws Exception {
                        // Page 1 replaces the whole list. An empty first page shows the empty view
                        // and returns before mPage is advanced, so the next request is page 1
                        // again.
                        if (mPage == 1) {
                            mAdapter.replaceAll(data, true);

                            if (data == null || data.size() == 0) {
                                mRecycler.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            mAdapter.addAll(data, true);
                        }

                        // With PAGE_SIZE 10, a page of 10 rows keeps load-more on, while 7 rows,
                        // or 0 on a later page, turns it off.
                        if (data == null || data.size() < PAGE_SIZE) {
                            mAdapter.setLoadingMore(false);
                        }
                        //页码+1
                        if (data != null) {
                            // An empty later page still advances mPage, although load-more has
                            // already been turned off.
                            ++mPage;
                        }
                        mRecycler.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On an error inside this chain, the list is hidden, the empty view is
                        // shown and load-more is turned off.
                        ShowToast.Short(getActivityContext(), "获取交易记录失败！");
                        mRecycler.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mAdapter.setLoadingMore(false);
                    }
                });
    }

    /**
     * 解析订单状态
     */
    private String parseStatus(double totalFee,int status){
        // Status codes 0 to 5 map to labels, and any other code gives an empty string. For code 2,
        // a positive fee reads as a successful recharge and anything else as a successful
        // purchase.
        switch (status){
            case 0:
                return "新订单";
            case 1:
                return "待支付";
            case 2:
                if (totalFee > 0 ) {
                    return "充值成功";
                }
                return "购买成功";
            case 3:
                return "出错";
            case 4:
                return "已取消";
            case 5:
                return "退款成功";
            default:
                return "";
        }
    }

}
