/*
 * Shows a paged list of renewal records: pulling down reloads page one, reaching the list footer
 * asks for the next page, and each row shows the new expiry date, a signed term, the creation time
 * and a remark. Requests go through MeetDateChangeRecordPresenter, which answers on one of the two
 * view callbacks. Those callbacks fill the adapter, switch between the list and the empty-state
 * text, and end the pull animation. mPageNo is the shared cursor: a refresh resets it to 1, each
 * successful non-null response advances it by one, and loadFromServer reads it for the next
 * request.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * 我的续期记录
 */
@Route(path = "/app/MeetDateChangeRecordActivity")
public class MeetDateChangeRecordActivity extends SkeletonBaseActivity implements MeetDateChangeRecordContract.MeetDateChangeRecordView{

    /**
     * These fields are public so that MeetDateChangeRecordActivity_ViewBinding, in the same
     * package, can assign them; they are null before binding and after unbind.
     */
    @BindView(R.id.activity_meet_date_change_record_tv_no_data)
    public AppCompatTextView mTvNoData;
    @BindView(R.id.activity_meet_date_change_record_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.activity_meet_date_change_record_rv_recycler_view)
    public RecyclerView mRvRecyclerView;
    @BindView(R.id.activity_meet_date_change_record_pcfl_refresh)
    public PtrClassicFrameLayout mPcflRefresh;
    @BindView(R.id.activity_meet_date_change_record_tv_title_view)
    public TitleView mTvTitleView;

    /**
     * Next page to request, starting at 1. It is reset only by a pull refresh and advanced only by
     * a success callback that carries a non-null model.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with each request. A page holding at least this many records is taken to mean
     * that more may follow.
     */
    private final int mPageSize = 10;
    private MeetDateChangeRecordPresenter mMeetDateChangeRecordPresenter;
    private MultiQuickAdapter<MeetDateChangeRecordModel> mMeetDateChangeRecordAdapter;

    /** Opens the renewal record, as its route "/app/MeetDateChangeRecordActivity" does. */
    public static void showActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, MeetDateChangeRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_date_change_record);
        // Views must be bound before the init methods below touch them.
        unbinder = ButterKnife.bind(this);
        initTitleView();
        setOnClickListenter();
        // The adapter and presenter are built before the first load, because the load uses the
        // presenter and its callbacks use the adapter.
        initAdapter();
        initPresenter();
        // First page load, with the loading indicator shown.
        loadFromServer(true);
    }

    private void initAdapter() {
        mPcflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list can't scroll further up, judged on the
                // RecyclerView rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, no request is made and the pull ends at once. With an empty list
                // the failed view's see-more button is shown; otherwise the failed view is hidden.
                // Pulling is not disabled in this branch.
                if(!NetWorkUtils.isNetConnect(getActivityContext())){
                    if (mMeetDateChangeRecordAdapter != null && mMeetDateChangeRecordAdapter.getDataListSize() == 0) {
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    }else{
                        mLoadFailedView.setVisibility(View.GONE);
                    }
                    frame.refreshComplete();
                }else{
                    mLoadFailedView.setVisibility(View.GONE);
                    // Pulling stays disabled while the request runs. Either callback enables it
                    // again.
                    mPcflRefresh.setEnabled(false);
                    // A refresh starts over from page 1, so the success callback clears the old
                    // rows.
                    mPageNo = 1;
                    loadFromServer();
                }
            }
        });

        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        (mMeetDateChangeRecordAdapter = new MultiQuickAdapter<MeetDateChangeRecordModel>(getActivityContext(), R.layout.item_meet_date_change_record) {
            @Override
            public void convert(BaseAdapterHelper helper, MeetDateChangeRecordModel item) {
                //续期类型，1+；2-
                int timeChangeType=item.timeChangeType;
                // Any type other than 1 or 2 leaves the sign empty.
                String symbol="";
                if(1==timeChangeType){//+
                    symbol="+";
                }else if(2==timeChangeType){
                    symbol="-";
                }

                String term="";//期限
                int timeUnit=item.timeUnit;//时间单位，1，2，3
                int timeValue=item.timeValue;//时间量
                // Example: type 1, unit 2, value 3 gives "+3" followed by the month string. A unit
                // outside 1 to 3 leaves term as an empty string, so that text view is set to
                // empty.
                if(1==timeUnit){
                    term=symbol+timeValue+getResources().getString(R.string.year);
                }else if(2==timeUnit){
                    term=symbol+timeValue+getResources().getString(R.string.month);
                }else if(3==timeUnit){
                    term=symbol+timeValue+getResources().getString(R.string.day);
                }
                // Both timestamps are longs formatted by CalendarUtils.getFormatTime with
                // different patterns; the expiry row gets the term_of_validity label in front.
                helper.setText(R.id.item_meet_date_change_record_tv_term_of_validity, getResources().getString(R.string.term_of_validity) + CalendarUtils.getFormatTime(item.newExpireDate, "yyyy/MM/dd"))
                        .setText(R.id.item_meet_date_change_record_tv_send_vip_day, term)
                        .setText(R.id.item_meet_date_change_record_tv_create_time, CalendarUtils.getFormatTime(item.createTime, "yyyy/MM/dd  HH:mm:ss"))
                        .setText(R.id.item_meet_date_change_record_tv_remark,item.remark);
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMore) {
                // Acts only when the adapter reports it has entered the loading-more state. The
                // request uses mPageNo, which the last success already advanced.
                if(isLoadingMore){
                    loadFromServer();
                }
            }
        });

        mRvRecyclerView.setAdapter(mMeetDateChangeRecordAdapter);
    }

    private void initPresenter() {
        mMeetDateChangeRecordPresenter = new MeetDateChangeRecordPresenter(this, this);
        setSubscribePresenter(mMeetDateChangeRecordPresenter);
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.meet_date_change_record));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void setOnClickListenter() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    public void autoRefresh() {
        // Calls the layout's autoRefresh 150 ms later through its message queue, so the reload
        // goes through the same handler as a manual pull.
        mPcflRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPcflRefresh.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowLoading) {
        // The base implementation runs first, then the page in mPageNo is requested, so callers
        // must set mPageNo before calling.
        super.loadFromServer(isShowLoading);
        mMeetDateChangeRecordPresenter.onRequestMeetDateChangeRecordList(mPageNo, mPageSize, isShowLoading);
    }

    @Override
    public void onResponseMeetDateChangeRecordListSuccess(MeetDateChangeRecordDataModel meetDateChangeRecordDataModel) {
        // The model is null when the response's getData() was null. The else branch then only
        // stops the loading-more state and leaves mPageNo unchanged.
        if (meetDateChangeRecordDataModel != null) {
            // On page 1 the old rows are dropped, and the empty-state text and the list swap
            // visibility depending on whether any record came back.
            if (mPageNo == 1) {
                mMeetDateChangeRecordAdapter.clear();

                if(meetDateChangeRecordDataModel!=null&&meetDateChangeRecordDataModel.userUpdateVipInfo.size()>0){
                    if (mTvNoData != null) {
                        mTvNoData.setVisibility(View.GONE);
                    }
                    if (mPcflRefresh != null) {
                        mPcflRefresh.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (mTvNoData != null) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    if (mPcflRefresh != null) {
                        mPcflRefresh.setVisibility(View.GONE);
                    }
                }
            }

            boolean canLoadNextPage = false;
            // Example: 10 records with page size 10 keep load-more on; 7 records turn it off. An
            // exactly full last page therefore allows one more request.
            if (meetDateChangeRecordDataModel.userUpdateVipInfo.size() >= mPageSize) {
                canLoadNextPage = true;
            }
            mMeetDateChangeRecordAdapter.addAll(meetDateChangeRecordDataModel.userUpdateVipInfo, canLoadNextPage);
            // Advanced after every non-null response, even one with no records.
            mPageNo++;
        } else {
            mMeetDateChangeRecordAdapter.setLoadingMore(false);
            mMeetDateChangeRecordAdapter.notifyDataSetChanged();
        }

        // Both callbacks end the pull animation and enable pulling again, undoing the
        // setEnabled(false) in onRefreshBegin.
        if (mPcflRefresh != null) {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }
    }

    @Override
    public void onResponseMeetDateChangeRecordListFailed(Throwable throwable) {
        // Only a failed first page on an empty list switches to the empty-state text. A failed
        // later page keeps the rows already shown and leaves mPageNo unchanged, so the next load
        // asks for the same page.
        if (1 == mPageNo && mMeetDateChangeRecordAdapter.getDataListSize() == 0) {
            if (mTvNoData != null) {
                mTvNoData.setVisibility(View.VISIBLE);
                mPcflRefresh.setVisibility(View.GONE);
            }
        }
        mMeetDateChangeRecordAdapter.setLoadingMore(false);
        mMeetDateChangeRecordAdapter.notifyDataSetChanged();
        if (mPcflRefresh != null) {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }
    }
}
