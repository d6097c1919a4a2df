/*
 * Shows reward fund records as a paged list with pull-to-refresh and load-more. onCreate binds the
 * views, sets up the refresh handler and the adapter, creates the presenter and schedules an
 * automatic refresh. A refresh resets mPage to 1 and asks the presenter for that page. Each
 * successful result replaces or appends the adapter contents and advances mPage, and the adapter's
 * load-more callback requests whatever page mPage holds at that point. Tapping a row opens the
 * detail screen for that record.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.RewardFundRecordModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class RewardFundRecordsActivity extends SkeletonBaseActivity implements RewardFundRecordsContract.RewardFundRecordsView {

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.ll_no_records)
    public LinearLayoutCompat mLlNoRecords;

    private RewardFundRecordsPresenter mPresenter;
    private MultiQuickAdapter<RewardFundRecordModel> mAdapter;
    /**
     * Next page to request, counting from 1. Each refresh resets it to 1, and it goes up after
     * every success except an empty first page, so once pages 1 and 2 have arrived it holds 3.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request; the presenter also compares the returned count with it to
     * decide whether more pages exist.
     */
    private final int mPageSize = 10;

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top, so dragging a
                // scrolled list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes the success callback replace the list and makes the
                // presenter reset its running count.
                mPage = 1;
                mPresenter.onRequestRecords(mPage, mPageSize);
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiQuickAdapter<RewardFundRecordModel>(this, R.layout.item_rewardfund_record) {
            @Override
            public void convert(BaseAdapterHelper helper, RewardFundRecordModel item) {
                String amount;
                if (item.amount == null) {
                    amount = "0.00";
                } else {
                    DecimalFormat format1 = new DecimalFormat("###,##0.00");
                    amount = format1.format(new BigDecimal(item.amount));
                }
                // Same sign rule as the detail screen: any amount without a minus gets a leading
                // plus.
                String itemAmount = !amount.contains("-") ? "+" + amount : amount;

                // The time column follows the detail screen, using createTime for tradeType 1 and
                // completeTime otherwise.
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_amount, itemAmount)
                        .setText(R.id.tv_time, CalendarUtils.getFormatTime(Long.valueOf(item.tradeType == 1 ? item.createTime : item.completeTime), "yyyy/MM/dd  HH:mm:ss"));

                helper.setOnClickListener(R.id.constraintLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = RewardFundRecordsActivity.this;
                        // The whole clicked record goes into the detail Intent, so the detail
                        // screen needs no further request.
                        activity.startActivity(RewardFundRecordDetailActivity.createIntent(activity, item));
                    }
                });
            }
        };

        mRecycler.setAdapter(mAdapter);
        // The last success has already advanced mPage, so this requests the following page; when
        // canLoadMore is false nothing is requested.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean canLoadMore) {
                if (canLoadMore) {
                    mPresenter.onRequestRecords(mPage, mPageSize);
                }
            }
        });
    }

    private void initPresenter() {
        // The presenter holds the activity weakly, so a request still in flight does not keep a
        // closed screen alive, and its result is dropped if the activity is gone.
        mPresenter = new RewardFundRecordsPresenter(new WeakReference<>(this));
    }

    private void initViews() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("记录");
        mLlNoRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-records view starts another refresh of page 1.
                mPtrFrame.autoRefresh();
            }
        });
    }

    public void autoRefresh() {
        // Posting the refresh 150 ms later lets it run after onCreate and the rest of startup have
        // returned.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_fund_records);
        unbinder = ButterKnife.bind(this);
        initViews();
        initAdapter();
        // initPresenter runs after initAdapter, which works because the refresh and load-more
        // callbacks read mPresenter only when they fire, and autoRefresh delays the first one.
        initPresenter();
        autoRefresh();
    }

    @Override
    public void onResultGetRecordsSuccess(List<RewardFundRecordModel> list, boolean canLoadMore) {

        // An empty first page shows the no-records view in place of the list.
        if (list.size() == 0 && mPage == 1) {
            mLlNoRecords.setVisibility(View.VISIBLE);
            mPtrFrame.setVisibility(View.GONE);
        } else {
            mLlNoRecords.setVisibility(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
            // Page 1 results replace the adapter contents so a refresh drops old rows; later pages
            // are appended.
            if (mPage == 1) {
                mAdapter.replaceAll(list, canLoadMore);
            } else {
                mAdapter.addAll(list, canLoadMore);
            }

            // This is the only place mPage advances, so a failed request leaves it unchanged and
            // the same page is asked for again.
            mPage++;
        }

        // The refresh indicator is stopped on both branches, including the empty-list case.
        if (null != mPtrFrame) mPtrFrame.refreshComplete();
    }
}
