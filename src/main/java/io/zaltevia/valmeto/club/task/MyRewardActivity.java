/*
 * Shows the user's reward history as a paged list with pull-to-refresh. onCreate binds views, then
 * sets up the title, reload handler, adapter and presenter in that order before requesting page 1.
 * The presenter answers through onResponseMyRewardListSuccess or onResponseMyRewardListFailed.
 * mPageNo is shared state: refresh resets it to 1, each non-null success increments it, and both
 * callbacks treat page 1 as a first load that decides whether the list, empty view or load-failed
 * view is shown. A page of mPageSize items signals more data, and a shorter page adds the
 * end-of-list footer.
 */
package io.zaltevia.valmeto.club.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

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
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;

@Route(path = "/app/MyRewardActivity")
public class MyRewardActivity extends SkeletonUMBaseActivity implements MyRewardContract.MyRewardView {

    private MyRewardPresenter mMyRewardPresenter;

    @BindView(R.id.activity_my_reward_ev_empty_view)
    public EmptyView mEvEmptyView;
    @BindView(R.id.activity_my_reward_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.activity_my_reward_rv_recycler_view)
    public RecyclerView mRvRecyclerView;
    @BindView(R.id.activity_my_reward_pcfl_refresh)
    public PtrClassicFrameLayout mPcflRefresh;
    @BindView(R.id.activity_my_reward_tv_title_view)
    public TitleView mTvTitleView;

    private MultiQuickAdapter<MyRewardModel> mMyRewardAdapter;
    /**
     * One-based number of the next page to request; it advances only after a non-null success, so
     * a failed or null page is requested again with the same number.
     */
    private int mPageNo = 1;
    /**
     * A page returning at least 10 items is taken to mean more pages exist.
     */
    private final int mPageSize = 10;


    /**
     * 隐藏所有三个主要控件
     */
    private void hideAllView() {
        // Each view is null-checked, so this is a no-op for any binding that is not present.
        if (mEvEmptyView != null) {
            mEvEmptyView.setVisibility(View.GONE);
        }

        if (mPcflRefresh != null) {
            mPcflRefresh.setVisibility(View.GONE);
        }

        if (mLoadFailedView != null) {
            mLoadFailedView.setVisibility(View.GONE);
        }


    }

    /**
     * 设置下拉刷新加载更多
     */
    private void initAdapter() {
        //设置下来刷新
        mPcflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mMyRewardAdapter.setLoadingLayoutShowStatus(0);
                // Pull is disabled until a response re-enables it, so a second pull cannot send an
                // overlapping page-1 request.
                mPcflRefresh.setEnabled(false);
                mPageNo = 1;
                mMyRewardPresenter.onRequestMyRewardList(mPageNo, mPageSize);
            }
        });

        //布局管理器
        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mMyRewardAdapter = new MultiQuickAdapter<MyRewardModel>(getActivityContext(), R.layout.adapter_my_reward) {
            @Override
            public void convert(BaseAdapterHelper helper, MyRewardModel data) {
                if (data == null) {
                    return;
                }
                helper.setText(R.id.adapter_my_reward_tv_name,data.name)
                        .setText(R.id.adapter_my_reward_tv_number,data.rewardCount)
                        .setText(R.id.adapter_my_reward_tv_time,data.rewardTime)
                        .setText(R.id.adapter_my_reward_tv_type,data.typeName);
            }
        };
        // Requests the page in mPageNo, which the last success already advanced; nothing is
        // requested when the adapter reports no more data.
        mMyRewardAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean hasMore) {
                if (hasMore) {
                    mMyRewardPresenter.onRequestMyRewardList(mPageNo, mPageSize);
                }
            }
        });

        mRvRecyclerView.setAdapter(mMyRewardAdapter);
    }

    /**
     * 列表底部添加尾部视图
     */
    private void initFooterView() {
        // Inflated with the RecyclerView as parent only for layout parameters, without attaching
        // it; the adapter then holds it as a footer.
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.footer_my_reward, mRvRecyclerView, false);
        mMyRewardAdapter.addFooterView(footerView);
        mMyRewardAdapter.setLoadingLayoutShowStatus(2);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mMyRewardPresenter = new MyRewardPresenter(this, this);
    }

    /**
     * 初始化Title栏
     */
    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.my_reward));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListenter() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    public void autoRefresh() {
        // Waits 150 ms before starting the pull-to-refresh animation, which in turn calls
        // onRefreshBegin and reloads page 1.
        mPcflRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPcflRefresh.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        // Binding must come before the init methods below, which all use the bound views.
        unbinder = ButterKnife.bind(this);
        //初始化Title
        initTitleView();
        setOnClickListenter();
        //设置刷新加载更多
        initAdapter();
        //初始化presenter
        initPresenter();
        //执行一次首次加载
        mMyRewardPresenter.onRequestMyRewardList(mPageNo, mPageSize);

    }

    @Override
    public void onResponseMyRewardListFailed(Throwable e) {
        //首次加载
        if (mPageNo == 1) {
            //隐藏所有三个主要控件
            hideAllView();
            //判断是否显示EmptyView或mLoadFailedView
            if (mMyRewardAdapter.getDataListSize() == 0) {
                // With no rows yet, a connected device shows the empty view and a disconnected one
                // shows the load-failed view with its reload action.
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    if (mEvEmptyView != null) {
                        mEvEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLoadFailedView != null) {
                        mLoadFailedView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Rows already shown from an earlier load stay visible despite the failed refresh.
                if (mPcflRefresh != null) {
                    mPcflRefresh.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mPcflRefresh != null) {
            // Runs for every failure, ending the refresh animation and re-enabling the pull that
            // onRefreshBegin disabled.
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

    }

    @Override
    public void onResponseMyRewardListSuccess(List<MyRewardModel> data) {
        //请求成功返回列表对象
        if (data != null) {
            //首次加载
            if (mPageNo == 1) {
                //清除已显示的数据
                mMyRewardAdapter.clear();
                //隐藏所有三个主要控件
                hideAllView();
                //判断返回列表数量是否大于0
                if (data.size() > 0) {
                    if (mPcflRefresh != null) {
                        mPcflRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty first page is shown as the empty view when online and as the
                    // load-failed view when offline.
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        if (mEvEmptyView != null) {
                            mEvEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mLoadFailedView != null) {
                            mLoadFailedView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            //判断是否加载更多
            boolean hasMore = false;
            // Example: 10 items give hasMore true and mPageNo goes from 1 to 2; 7 items give false
            // and the footer is added.
            if (data.size() >= mPageSize) {
                hasMore = true;
            }
            mMyRewardAdapter.addAll(data, hasMore);
            ++mPageNo;
            if (!hasMore) {
                initFooterView();
            }
        } else {
            // A null response on page 1 picks the empty or load-failed view by connectivity; on a
            // later page it only adds the footer, without advancing mPageNo.
            if (mPageNo == 1) {
                //隐藏所有三个主要控件
                hideAllView();
                //判断是否连接网络
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    if (mEvEmptyView != null) {
                        mEvEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLoadFailedView != null) {
                        mLoadFailedView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                initFooterView();
            }
        }
        if (mPcflRefresh != null) {
            // Runs for every success, ending the refresh animation and re-enabling pull.
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }

    }
}
