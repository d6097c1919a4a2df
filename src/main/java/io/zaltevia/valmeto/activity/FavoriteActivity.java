/*
 * Shows the user's favorite fragments as a paged list. onCreate binds the views, attaches the
 * adapter to favorites, sets up the load-more container and requests the first page. Each
 * successful page is appended to favorites, advances page and tells the container whether more may
 * follow. The adapter calls back into openDetails and unfavorite, and a successful unfavorite
 * removes the matching entry locally. favorites is the one list shared by the adapter and both
 * listeners, and each change to it is followed by notifyDataSetChanged.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.common.refresh.loadmore.LoadMoreEvent;
import io.zaltevia.common.refresh.loadmore.LoadMoreHandler;
import io.zaltevia.common.refresh.loadmore.LoadMoreListViewContainer;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.FavoriteAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.FragmentListResponseModel;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.view.LoadingView;
import io.zaltevia.valmeto.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FavoriteActivity extends SkeletonBaseActivity implements FavoriteAdapter.FavoriteItemListener {
    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.container)
    LoadMoreListViewContainer loadMoreContainer;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Requested page size. A reply with at least this many items is taken to mean another page may
     * exist.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 1-based number of the next page to request. It advances only after a non-empty page arrives,
     * so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    /**
     * Passed to the adapter, so the activity's additions and removals appear once
     * notifyDataSetChanged is called.
     */
    private final List<FragmentModel> favorites = new ArrayList<>();
    private FavoriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        ButterKnife.inject(this);

        titleView.setBackIcon();
        titleView.setTitleText(getString(R.string.my_favorite));

        setupAdapter();
        setupLoadMore();

        // The first page is requested directly, not through the load-more container.
        loadFavorites();
    }

    private void setupAdapter() {
        adapter = new FavoriteAdapter(this, favorites);
        adapter.setItemListener(this);
        listView.setAdapter(adapter);
    }

    private void setupLoadMore() {
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // When no network is reported, a toast is shown and loadFavorites is still called.
                if (!NetworkUtils.isNetworkAvailable(FavoriteActivity.this.getContext())) {
                    Toast.makeText(FavoriteActivity.this.getContext(), getString(R.string.isnot_network),
                            Toast.LENGTH_SHORT).show();
                }
                loadFavorites();
            }
        });

        loadMoreContainer.init();
    }

    private void loadFavorites() {
        Map params = createParams();
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);

        FavoriteListListener listener = new FavoriteListListener();
        ApiRequest request = new ApiRequest<>(this, "https://api.reader.example/fragment/favorites",
                params, FragmentListResponseModel.class, listener, listener);

        RequestManager.getInstance().add(request);
    }

    @Override
    public void openDetails(long fragmentId) {
        startActivity(ReadDetailsActivity.createIntent(getContext(), fragmentId));
    }

    /**
     * The row is removed only when the server replies with success; a failed request changes
     * nothing locally.
     */
    @Override
    public void unfavorite(long fragmentId) {
        Map params = createParams();
        params.put("fragmentId", fragmentId);

        UnfavoriteListener listener = new UnfavoriteListener(fragmentId);
        ApiRequest request = new ApiRequest<>(this, "https://api.reader.example/fragment/unfavorite",
                params, SimpleResponseModel.class, listener, listener);

        RequestManager.getInstance().add(request);
    }

    @Override
    protected void handleResponse(JSONObject response, int methodName) {
    }

    @Override
    protected Map<String, String> getParams(int methodName) {
        return null;
    }

    private class UnfavoriteListener extends BaseResponseListener {
        private final long fragmentId;

        public UnfavoriteListener(long fragmentId) {
            super(FavoriteActivity.this, true);
            this.fragmentId = fragmentId;
        }

        @Override
        protected void onSuccess(Object response) {
            removeFavorite((SimpleResponseModel) response);
        }

        protected void removeFavorite(SimpleResponseModel response) {
            // Removes only the first entry with this id and stops. If the id is no longer in the
            // list, nothing changes.
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).id == fragmentId) {
                    favorites.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private class FavoriteListListener extends BaseResponseListener {
        public FavoriteListListener() {
            super(FavoriteActivity.this, true);
        }

        @Override
        protected void onSuccess(Object response) {
            handleFavoritesPage((FragmentListResponseModel) response);
        }

        @Override
        protected void onAlways() {
        }

        protected void handleFavoritesPage(FragmentListResponseModel response) {
            // A null or empty reply ends paging: page stays the same and the container is told no
            // more items follow.
            if (response.fragments != null && !response.fragments.isEmpty()) {
                page++;
                favorites.addAll(response.fragments);
                adapter.notifyDataSetChanged();

                loadingView.setLoading(false);

                // Example: 10 items returned moves page to 2 and allows another load, while 7
                // items ends paging.
                loadMoreContainer.setLoadMoreResult(false, response.fragments.size() >= PAGE_SIZE);
            } else {
                loadingView.setLoading(false);
                loadMoreContainer.setLoadMoreResult(false, false);
            }
        }
    }
}
