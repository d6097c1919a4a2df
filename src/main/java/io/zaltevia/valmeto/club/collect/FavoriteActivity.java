/*
 * Lists the user's favorites page by page, with pull-to-refresh, load-more, an empty state and a
 * load-failed state. Refresh and load-more both build request parameters from the page counter and
 * pass them to FavoriteRequester. FavoriteRequester calls AppApi on an io thread and reports back
 * on the main thread through a weak reference to the activity. onFragmentsLoaded is the only place
 * that advances page and fills the fragments list that FavoriteAdapter draws. Unfavoriting from a
 * row, or returning from the detail screen no longer favorited, removes the entry locally; a
 * return that is still favorited moves it to the top.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.common.refresh.loadmore.LoadMoreContainer;
import io.zaltevia.common.refresh.loadmore.LoadMoreHandler;
import io.zaltevia.common.refresh.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.FavoriteAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.FragmentListResponseModel;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.service.MembershipManager;
import io.zaltevia.valmeto.view.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends SkeletonBaseActivity implements FavoriteAdapter.OnFavoriteActionListener {

    /**
     * Extra keys read from the result intent in onActivityResult.
     */
    public static final String EXTRA_FRAGMENT_ID = "fragmentId";
    public static final String EXTRA_IS_FAVORITE = "isFavorite";

    /**
     * Sent as pageSize with every request, and so the most items one response is asked to hold.
     */
    private static final int PAGE_SIZE = 10;

    @InjectView(R.id.title_view)
    TitleView titleView;

    @InjectView(R.id.list_view)
    ListView listView;

    @InjectView(R.id.container)
    LoadMoreListViewContainer loadMoreContainer;

    @InjectView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;

    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;


    private FavoriteAdapter adapter;

    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and each non-empty response
     * adds one, so after the first page loads it is 2.
     */
    private int page = 1;
    /**
     * The list handed to FavoriteAdapter. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<FragmentModel> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);
        // Must follow setContentView so the ids can be found; every setup call below uses the
        // injected fields.
        ButterKnife.inject(this);

        titleView.showBackButton();
        titleView.setTitleText(getString(R.string.my_favorite));

        setupLoadFailedView();
        setupAdapter();
        setupLoadMore();

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes onFragmentsLoaded treat the response as a first page and
                // replace the list rather than append to it.
                page = 1;
                loadData();
            }
        });
        autoRefresh();
    }

    private void setupLoadFailedView() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                loadData();
            }
        });
    }

    /**
     * 延迟一点自动刷新
     */
    public void autoRefresh() {
        // The null check covers a call made before injection. The frame's own refresh then starts
        // 150 ms after this call.
        if (mPtrFrame != null) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 150);
        }
    }

    private void setupAdapter() {
        adapter = new FavoriteAdapter(this, fragments);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    private void setupLoadMore() {
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {

                // Offline: show a toast and end load-more with (false, true), not the (false,
                // false) used when no more data comes back.
                if(!NetworkUtils.isNetworkAvailable(getActivityContext())) {
                    Toast toast = Toast.makeText(getActivityContext(), getString(R.string.isnot_network), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    loadMoreContainer.loadMoreFinish(false, true);
                    return;
                }

                // page already points one past the last loaded page, so this asks for the next
                // one.
                Map<String, Object> params = createParams();
                params.put("page", page);
                params.put("pageSize", PAGE_SIZE);
                new FavoriteRequester(FavoriteActivity.this).fetchFavorites(params);
            }
        });
        loadMoreContainer.useDefaultFooter();
    }


    private void loadData() {
        // Offline: hide the list and the empty view, make the failed view's button visible, and
        // stop the refresh header.
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            mPtrFrame.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadFailedView.setSeeMoreBtnVisible(true);
            mPtrFrame.refreshComplete();
        } else {
            Map<String, Object> params = createParams();
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
            // The result is delivered later on the main thread, so these visibility changes run
            // before onFragmentsLoaded does.
            new FavoriteRequester(FavoriteActivity.this).fetchFavorites(params);
            mPtrFrame.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(long fragmentId) {
        // 7795 is the request code that onActivityResult checks.
        startActivityForResult(ContentDetailActivity.createIntent(this, fragmentId), 7795);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 7796 for that request, and then reads the extras from data
        // directly, so data must be present.
        if (requestCode == 7795 && resultCode == 7796) {
            // A missing id reads as 0 and a missing flag as false, which leads to removing the row
            // with id 0, if there is one.
            long fragmentId = data.getLongExtra(EXTRA_FRAGMENT_ID, 0);
            boolean isFavorite = data.getBooleanExtra(EXTRA_IS_FAVORITE, false);

            if (!isFavorite) {
                removeFragment(fragmentId);
            } else {
                moveToTop(fragmentId);
            }
        }
    }

    /**
     * 把一个收藏移动到最顶部，用于从详情页返回并且是收藏时
     */
    private void moveToTop(long fragmentId) {
        // Linear search by id; only the first match moves, and nothing changes if the id is
        // absent. For example, [A, B, C] with C's id becomes [C, A, B].
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).id == fragmentId) {
                FragmentModel fragmentModel = fragments.get(i);
                fragments.remove(i);
                fragments.add(0, fragmentModel);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onUnfavoriteClick(long fragmentId) {
        // Only a logged-in user has a token to send; otherwise the tap does nothing.
        if (MembershipManager.getInstance().isLoggedIn()) {
            new FavoriteRequester(this).unfavorite(fragmentId, MembershipManager.getInstance().getUser().getToken());
        }
    }

    private void onFragmentsLoaded(FragmentListResponseModel resp) {
        // An empty first page hides the list and shows the empty view. Any empty response ends
        // load more.
        if (resp.fragments == null || resp.fragments.isEmpty()) {
            // 没有数据了
            if (page == 1) {
                mPtrFrame.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // page advances only on a non-empty response. Once page 1 arrives page is 2, which
            // triggers clearing the old rows, so a refresh replaces the list rather than adding to
            // it.
            page++;
            if (page == 2) {
                fragments.clear();
            }

            fragments.addAll(resp.fragments);
            adapter.notifyDataSetChanged();
            // More remains while the list holds fewer than totalCount. For example, 10 loaded of
            // 23 keeps load-more going, while 23 of 23 stops it.
            loadMoreContainer.loadMoreFinish(false, fragments.size() < resp.totalCount);
        }
    }

    /**
     * Removes the first row with this id, then shows the empty view if the list is empty, even
     * when no row matched.
     */
    private void removeFragment(long fragmentId) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).id == fragmentId) {
                fragments.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        if (fragments.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mPtrFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity only through a weak reference, and every result callback checks
     * activityRef.get() before touching the activity.
     */
    private static class FavoriteRequester {
        private WeakReference<FavoriteActivity> activityRef;

        public FavoriteRequester(FavoriteActivity act) {
            this.activityRef = new WeakReference<FavoriteActivity>(act);
        }

        public void unfavorite(final long fragmentId, String token) {
            // The token is emitted on an io thread, the API call runs there through flatMap, and
            // the result is handled on the main thread.
            Observable.just(token).subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, Observable<SimpleResponseModel>>() {
                        @Override
                        public Observable<SimpleResponseModel> apply(String token) throws Exception {
                            // activityRef.get() is passed as it is, and is null if the activity is
                            // gone by the time this runs.
                            return AppApi.setUnFavorite(activityRef.get(), token, fragmentId);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SimpleResponseModel>() {

                        @Override
                        public void accept(SimpleResponseModel simpleResponseModel) throws Exception {
                            if (activityRef.get() != null) {
                                // On success the row is removed locally, with no reload of the
                                // list.
                                activityRef.get().removeFragment(fragmentId);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (activityRef.get() != null) {
                                // An error only shows its message in a toast; the list is left as
                                // it was.
                                ToastUtils.show(activityRef.get(), throwable.getMessage());
                            }
                        }
                    });
        }

        public void fetchFavorites(Map<String, Object> params) {
            Observable.just(params).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<FragmentListResponseModel>>() {
                        @Override
                        public Observable<FragmentListResponseModel> apply(Map<String, Object> params) throws Exception {
                            return AppApi.getFavorites(activityRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (activityRef.get() != null) {
                                // 不管成功还是失败都关闭头部刷新视图
                                activityRef.get().mPtrFrame.refreshComplete();
                            }
                        }
                    })
                    .subscribe(new Consumer<FragmentListResponseModel>() {
                        @Override
                        public void accept(FragmentListResponseModel resp) throws Exception {
                            if (activityRef.get() != null) {
                                activityRef.get().onFragmentsLoaded(resp);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (activityRef.get() != null) {
                                // On error, load-more ends as if no more data remained, and the
                                // rows already loaded stay.
                                activityRef.get().loadMoreContainer.loadMoreFinish(false, false);
                            }
                        }
                    });
        }
    }
}
