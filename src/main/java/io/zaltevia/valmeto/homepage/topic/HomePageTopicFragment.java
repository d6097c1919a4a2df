/*
 * Shows a paged list of the topics one user has published, and opens a topic's detail screen when
 * its row is tapped. onCreateView binds the views, reads the user id from the host activity's
 * intent, builds the presenter, sets up the adapter and asks for page 1. The presenter then calls
 * back onResponseTopicList or onFailTopicList. PAGE_NO is shared state across these steps:
 * loadData resets it to 1, the load-more listener raises it before each further request, and both
 * callbacks read it to choose between replacing rows, appending rows or stepping the page back.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.lib.basic.model.HomePageTopicModel;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HomePageTopicFragment extends BaseFindFragment implements HomePageTopicContract.View {

    @BindView(R.id.rv_topic)
    public RecyclerView mRvTopic;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.ns_load_fail)
    public NestedScrollView mNsLoadFail;

    private Unbinder unbinder;
    private MultiQuickAdapter<HomePageTopicModel> mAdapter;
    private HomePageTopicPresenter mHomePageTopicPresenter;
    /**
     * -1 is the fallback when the intent has no KEY_USER_ID extra, and it is passed to the
     * presenter unchanged.
     */
    private long mUserId = -1;
    /**
     * Holds the page most recently requested, starting at 1. The callbacks compare it with 1 to
     * tell a first load from a load-more.
     */
    private int PAGE_NO = 1;


    @Override
    public void onLinesSet(boolean isEmpty) {
    }

    @Override
    public void setCanRefreshList(boolean isCan) {

    }

    @Override
    public void scrollToTop() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_homepage_topic_list, null);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: the presenter must exist before initView installs listeners that call
        // it, and before loadData uses it.
        initPresenter();
        initView();
        loadData();
        return view;
    }

    private void initPresenter() {
        mUserId = getActivityContext().getIntent().getLongExtra("KEY_USER_ID", -1);
        mHomePageTopicPresenter = new HomePageTopicPresenter(getActivity(), this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvTopic.setLayoutManager(linearLayoutManager);
        (mAdapter = new MultiQuickAdapter<HomePageTopicModel>(getContext(), R.layout.item_home_page_topic_fragment_publish) {
            @Override
            public void convert(BaseAdapterHelper helper, HomePageTopicModel model) {
                // A null model still takes a row but is hidden with GONE, and bindTopicPublishInfo
                // returns early for it.
                helper.itemView.setVisibility(model == null ? View.GONE : View.VISIBLE);
                bindTopicPublishInfo(helper, model);
            }
        }).setNoMoreData(new NoMoreData(176,20, R.mipmap.icon_find_list_bottom,250));
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMore) {
                // The page is raised before the request. From page 1, the first load-more asks for
                // page 2; if that fails, onFailTopicList steps back to 1, so the next attempt asks
                // for page 2 again.
                if (isLoadingMore) {
                    PAGE_NO++;
                    mHomePageTopicPresenter.getHomePageTopicList(mUserId,PAGE_NO);
                }
            }
        });
        mRvTopic.setAdapter(mAdapter);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying always restarts from page 1 through loadData.
                loadData();
            }
        });
    }

    private void bindTopicPublishInfo(BaseAdapterHelper helper, final HomePageTopicModel model) {
        if (model == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        // Only the last row hides its divider. With 5 items, rows 0 to 3 show it and row 4 (size -
        // 1) gets INVISIBLE, which keeps the space it takes.
        helper.getView(R.id.view_line).setVisibility(position != (mAdapter.getDataList().size() - 1) ?  View.VISIBLE : View.INVISIBLE);

        //头像
        CircleImageView mCivAvatar = (CircleImageView) helper.getView(R.id.civ_avatar);
        ImageLoadUtils.getInstance().loadImage(mCivAvatar, model.getAvatarUrl(), R.mipmap.default_avatar);

        //用户昵称
        helper.setText(R.id.tv_nickname, model.getUserName());

        //发布时间
        long operateTime = model.getOperateTime();
        helper.setText(R.id.tv_time, TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(operateTime));

        //话题标题
        helper.setText(R.id.tv_topic_title, model.getTitle());
        // throttleFirst drops repeat taps within 1000 ms of the first, so a quick double tap opens
        // the detail screen once.
        RxView.clicks(helper.getView(R.id.ll_topic))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Navigates by route path, passing the topic id and a fixed FROM value
                        // that marks where the user came from.
                        ARouter.getInstance().build("/find/TopicDetailActivity")
                                .withLong("TOPIC_ID", model.getTopicId())
                                .withString("FROM","个人主页")
                                .navigation();
                    }
                });
    }

    private void loadData(){
        // Resetting to 1 makes the response replace the list instead of appending to it.
        PAGE_NO = 1;
        mHomePageTopicPresenter.getHomePageTopicList(mUserId,PAGE_NO);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only once onCreateView has run, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResponseTopicList(List<HomePageTopicModel> list) {
        // Drops a response that arrives before initView has created the adapter.
        if (mAdapter == null) {
            return;
        }
        //没有更多数据时，停止底部加载
        if(list == null || list.isEmpty()){
            // A null or empty page stops further load-more requests.
            mAdapter.setLoadingMore(false);
            if (mAdapter.getDataListSize() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // Refreshes only the row at index getDataListSize(), one past the last data item
                // (index 20 when there are 20 items), instead of redrawing the whole list.
                mAdapter.notifyItemChanged(mAdapter.getDataListSize());
            }
            // Only an empty first page shows the failure panel. An empty later page leaves the
            // rows already loaded on screen.
            if (PAGE_NO == 1) {
                mNsLoadFail.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any non-empty page hides the failure panel, including one that arrives after a retry.
        mNsLoadFail.setVisibility(View.GONE);
        if(PAGE_NO == 1){
            // Page 1 replaces the rows so a reload does not duplicate them. Later pages are
            // appended.
            mAdapter.replaceAll(list,true);
        }else{
            mAdapter.addAllRange(list,true);
        }
    }

    @Override
    public void onFailTopicList(Throwable e) {
        // A failed load-more keeps the list shown and lets the same page be requested again.
        if (PAGE_NO > 1) {
            PAGE_NO--;
            return;
        }
        // Only a failure on the first page shows the failure panel, and the throwable is handed to
        // LoadFailedView.
        mNsLoadFail.setVisibility(View.VISIBLE);
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }
}
