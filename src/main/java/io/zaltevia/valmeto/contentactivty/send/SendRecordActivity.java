/*
 * Lists the user's send records in pages of 10 and supports pull-to-refresh and load-more. A
 * refresh sets mPageNo to 1 and asks the presenter for that page. Reaching the last row raises
 * mPageNo and asks for the next page. The presenter answers on the main thread through
 * onResponseSendRecordList or onResponseSendRecordListFailure. These use mPageNo to choose between
 * replacing and appending rows, and roll it back when a request fails. Pull-to-refresh is disabled
 * while a refresh request is running. When no rows remain, the list area is swapped for an empty
 * view whose button closes the screen.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;

/**
 * 派送记录 - 页面
 */
@Route(path = "/app/SendRecordActivity")
public class SendRecordActivity extends SkeletonUMBaseActivity implements SendRecordContract.SendRecordView {

    @BindView(R.id.empty_view_send_record_tv_go_send)
    public AppCompatTextView     mTvGoSend;

    @BindView(R.id.empty_view_send_record_ll_all_layout)
    public LinearLayoutCompat    mLlAllLayout;

    @BindView(R.id.activity_send_record_lfv_load_failed_view)
    public LoadFailedView        mLoadFailedView;

    @BindView(R.id.activity_send_record_rcv_send_record)
    public RecyclerView          mRcvSendRecord;

    @BindView(R.id.activity_send_record_pcfl_refresh)
    public PtrClassicFrameLayout mPcflRefresh;

    @BindView(R.id.activity_send_record_tv_title)
    public TitleView             mTitleView;

    /**
     * Page number, counted from 1. A refresh sets it to 1, a load-more adds 1 before its request,
     * and a failure subtracts 1 again when it is above 1, so a retry asks for the same page.
     */
    private int mPageNo = 1;

    /**
     * Page size sent with each request; also the threshold for deciding whether another page may
     * exist.
     */
    private int mPageSize = 10;

    private SendRecordPresenter mSendRecordPresenter;

    private MultiQuickAdapter<SendRecordModel> mSendRecordAdapter;


    /**
     * The views must be bound before the init methods use them. The presenter must exist before
     * autoRefresh's delayed refresh calls it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_record);
        unbinder = ButterKnife.bind(this);

        initTitleView();
        setClickListener();
        initPresenter();
        initAdapter();

        autoRefresh();
    }

    private void initPresenter() {

        mSendRecordPresenter = new SendRecordPresenter(this, this);
    }

    private void initTitleView() {

        mTitleView.setTitleText(getResources().getString(R.string.send_record));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    private void initAdapter() {

        mPcflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvSendRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // 检测网络
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {

                    // When offline no request is sent. An empty list shows the failure view's
                    // button; otherwise the failure view is hidden. The spinner is stopped at
                    // once.
                    if (mSendRecordAdapter != null && mSendRecordAdapter.getDataCount() == 0) {

                        mLoadFailedView.setSeeMoreBtnVisible(true);

                    } else {

                        mLoadFailedView.setVisibility(View.GONE);
                    }

                    frame.refreshComplete();

                    return;
                }

                mLoadFailedView.setVisibility(View.GONE);
                // Re-enabled in both response callbacks, so a second pull cannot start while this
                // request runs.
                mPcflRefresh.setEnabled(false);

                // 刷新
                mPageNo = 1;
                // Since the page is 1, the response handler clears the old rows before adding the
                // new ones.
                mSendRecordPresenter.onRequestSendRecordList(mPageNo, mPageSize);
            }
        });

        mRcvSendRecord.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mSendRecordAdapter = new MultiQuickAdapter<SendRecordModel>(getApplicationContext(), R.layout.adapter_send_record) {

            @Override
            public void convert(BaseAdapterHelper helper, SendRecordModel sendRecordModel) {

                // A null item leaves the row's views unset.
                if (sendRecordModel == null) {

                    return;
                }

                // The time is joined to an empty string, so a null receiveTime shows as the text
                // "null".
                helper.setText(R.id.adapter_send_record_tv_book_title, sendRecordModel.title)
                        .setText(R.id.adapter_send_record_tv_send_type, sendRecordModel.sourceDesc)
                        .setText(R.id.adapter_send_record_tv_receive_time, "" + sendRecordModel.receiveTime)
                        .setText(R.id.adapter_send_record_tv_receive_name, sendRecordModel.receiverName)
                        .setText(R.id.adapter_send_record_tv_receive_phone, sendRecordModel.receiverPhone);

                // The placeholder shows while the icon loads, and the same image is used if
                // loading fails.
                Picasso.get()
                        .load(sendRecordModel.icon)
                        .error(R.drawable.bg_ebook_empty_img)
                        .placeholder(R.drawable.bg_ebook_empty_img)
                        .into(helper.getImageView(R.id.adapter_send_record_iv_img));
            }
        };

        mSendRecordAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isOnLastItemVisible) {

                if (isOnLastItemVisible) {

                    // Raised before the request; onResponseSendRecordListFailure lowers it again
                    // if the request fails.
                    mPageNo += 1;
                    mSendRecordPresenter.onRequestSendRecordList(mPageNo, mPageSize);
                }
            }
        });

        mRcvSendRecord.setAdapter(mSendRecordAdapter);
    }

    private void setClickListener() {

        mTvGoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty view's button only closes this screen.
                finish();
            }
        });
    }

    @Override
    public void onResponseSendRecordList(List<SendRecordModel> data) {

        if (data != null) {

            mLoadFailedView.setVisibility(View.GONE);

            // Page 1 comes from a refresh, so earlier rows are replaced; later pages are appended.
            if (mPageNo == 1) {

                mSendRecordAdapter.clear();
            }

            // A full page hints there may be more: with page size 10, 10 rows give true and 7 give
            // false, which stops further load-more calls.
            boolean hasMore = data.size() >= mPageSize;
            mSendRecordAdapter.addAll(data, hasMore);

        } else {

            // Null data means the response carried no list. The load-more indicator stops, and
            // mPageNo keeps its raised value.
            mSendRecordAdapter.setLoadingMore(false);
            mSendRecordAdapter.notifyDataSetChanged();
        }

        if (mPcflRefresh != null) {

            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

        // With zero rows the empty view replaces both the list and the failure view. The
        // pull-to-refresh layout is hidden as well, so this screen offers no further pull.
        if (mSendRecordAdapter.getDataCount() == 0) {

            mLlAllLayout.setVisibility(View.VISIBLE);

            mLoadFailedView.setVisibility(View.GONE);

            if (mPcflRefresh != null) {

                mPcflRefresh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseSendRecordListFailure(Throwable throwable) {

        // Undoes the load-more increment; page 1 stays as it is.
        if (mPageNo > 1) {

            mPageNo -= 1;
        }

        if (mPcflRefresh != null) {

            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

        // Offers the retry button after any failed request.
        mLoadFailedView.setSeeMoreBtnVisible(true);
    }

    /**
     * Waits 150 ms, then calls the library's autoRefresh, which runs the same onRefreshBegin path
     * as a manual pull.
     */
    public void autoRefresh() {

        mPcflRefresh.postDelayed(new Runnable() {
            public void run() {

                mPcflRefresh.autoRefresh();
            }
        }, 150);
    }
}
