/*
 * Shows a list of fragments from the fragments endpoint, refreshed by pull-down and extended by a
 * load-more footer. Both paths go through loadFragments, which sends sinceId on a refresh or maxId
 * on load-more and hands the result to FragmentListListener. The listener merges incoming items
 * into the shared fragments list by id, keeps topmost items ahead, sorts, and finishes the
 * indicators. When the fragment becomes visible it also updates the host's user state and shows a
 * promo if one is pending.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.refresh.loadmore.LoadMoreEvent;
import io.zaltevia.common.refresh.loadmore.LoadMoreHandler;
import io.zaltevia.common.refresh.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.ReadDetailsActivity;
import io.zaltevia.valmeto.activity.SearchActivity;
import io.zaltevia.valmeto.adapter.ReadAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.FragmentListResponseModel;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.PromoService;
import io.zaltevia.valmeto.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReadFragment extends ListFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @InjectView(R.id.load_more_container)
    LoadMoreListViewContainer loadMoreContainer;
    @InjectView(R.id.layout_load_failed)
    View loadFailedLayout;

    /**
     * The single list the adapter renders; the listener changes it in place and sorts it, topmost
     * first and then newest publishTime first, after each non-empty response.
     */
    private final List<FragmentModel> fragments = new ArrayList<>();
    private ReadAdapter adapter;

    @Override
    public
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        ButterKnife.inject(this, view);
        initViews();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart covers returning to the foreground and onHiddenChanged covers show and hide
        // switches, so both run the same visibility work; a hidden fragment skips it.
        if (!isHidden()) {
            refreshMainIfNeeded();
            showPromoIfAvailable();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshMainIfNeeded();
            showPromoIfAvailable();
        }
    }

    private void refreshMainIfNeeded() {
        if (UserService.getInstance().isStateChanged()) {
            // The host must be MainActivity; the cast throws otherwise.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.updateUserState();
        }
    }

    private void showPromoIfAvailable() {
        if (PromoService.getInstance().hasPromo()) {
            PromoService.getInstance().showPromo(this, getHostActivity(), 0);
        }
    }

    @Override
    protected void updateRightButton() {
        super.updateRightButton();

        // Uses the search_first image while the SEARCH_OPENED preference is absent or false.
        boolean isSearchOpened = PreferenceManager.getInstance().getBoolean(
                "SEARCH_OPENED", false);
        titleView
                .setRightButtonImage(isSearchOpened ? R.mipmap.search_icon
                        : R.mipmap.search_first);
    }

    @Override
    protected ListFragment.RightButtonAction createRightButtonAction() {
        return new SearchAction();
    }

    @OnClick(R.id.layout_load_failed)
    public void onClickReload() {
        autoRefresh();
    }

    private void loadFragments(boolean loadMore) {
        // The failure layout is hidden up front and shown again only if this attempt fails with
        // nothing listed.
        loadFailedLayout.setVisibility(View.GONE);
        // Without a network both indicators are stopped, and the failure layout appears only when
        // the list is empty.
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            if (loadMore) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            if (ptrFrame != null) {
                ptrFrame.refreshComplete();
            }
            ToastUtils.show(getHostActivity(), R.string.isnot_network);
            if (fragments.isEmpty()) {
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        Map params = createParams();
        // With an empty list no cursor is sent, so the first load gets the newest page.
        if (fragments != null && !fragments.isEmpty()) {
            if (loadMore) {
                // Load-more continues after the last item in sorted order, the oldest shown.
                params.put("maxId", fragments.get(fragments.size() - 1).id);
            } else if (!fragments.isEmpty()) {
                // Leading topmost items are skipped because, after sorting, the first non-topmost
                // item is the newest by publishTime; if every item is topmost no sinceId is sent.
                Long sinceId = null;
                for (FragmentModel fragment : fragments) {
                    if (!fragment.topmost) {
                        sinceId = fragment.id;
                        break;
                    }
                }
                if (sinceId != null) {
                    params.put("sinceId", sinceId);
                }
            }
        }

        FragmentListListener listener = new FragmentListListener(loadMore);
        ApiRequest request = new ApiRequest<>(
                getHostActivity(), "https://api.app.example/fragments", params,
                FragmentListResponseModel.class, listener, listener);
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only positive ids open details; the blank header row added in initViews reports -1, so
        // clicks on it are skipped.
        if (id > 0) {
            startActivity(
                    ReadDetailsActivity.createIntent(getHostActivity(),
                            id));
        }
    }

    private void initViews() {
        // Keeps the refresh header up at least 1000 ms even when the response is quicker.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFragments(false);
            }
        });

        adapter = new ReadAdapter(getHostActivity(), fragments);

        listView.setOnItemClickListener(this);

        View head = new View(getHostActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        head.setLayoutParams(lp);
        // The header is added before setAdapter below, the order older ListView versions require.
        listView.addHeaderView(head);

        loadMoreContainer.useDefaultFooter();

        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                loadFragments(true);
            }
        });

        // Starts the first load as soon as the views exist.
        autoRefresh();
    }

    public void autoRefresh() {
        // The call runs 150 ms later through the frame's message queue; autoRefresh then reaches
        // onRefreshBegin, which loads with loadMore false.
        ptrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    protected Map<String, String> buildParams(int pageIndex) {
        // Requests are built in loadFragments and results arrive through FragmentListListener, so
        // these base class hooks stay empty.
        return null;
    }

    @Override
    protected void handleResponse(JSONObject response, int requestCode) {
    }

    private class SearchAction extends ListFragment.RightButtonAction {

        @Override
        public boolean execute() {
            // Switches to the search_icon image once search is opened.
            titleView.setRightButtonImage(R.mipmap.search_icon);
            Intent intent = SearchActivity.createIntent(getHostActivity(), 1);
            // Started from the host activity, so the result for code 1001 goes to the activity's
            // onActivityResult rather than this fragment's.
            getHostActivity()
                    .startActivityForResult(intent,
                            1001);
            return true;
        }

    }

    private class FragmentListListener extends BaseResponseListener {

        /**
         * True for load-more requests: new items are appended instead of inserted after the
         * leading topmost items.
         */
        private final boolean append;

        public FragmentListListener(boolean loadMore) {
            super(getHostActivity(), true);
            append = loadMore;
        }

        @Override
        protected void onError(Object response) {
            handleFailure((FragmentListResponseModel) response);
        }

        @Override
        protected void onSuccess(Object response) {
            applyFragments((FragmentListResponseModel) response);
        }

        protected void applyFragments(FragmentListResponseModel response) {
            if (response.fragments != null && !response.fragments.isEmpty()) {
                // For each incoming item at most one existing item with the same id is removed, so
                // the incoming copy replaces it.
                for (FragmentModel fragment : response.fragments) {
                    // remove existing with the same id to update the item
                    for (int i = 0, s = fragments.size(); i < s; ++i) {
                        if (fragments.get(i).id == fragment.id) {
                            fragments.remove(i);
                            break;
                        }
                    }
                }

                // Example: with [T1, T2, A] where T1 and T2 are topmost, a refresh returning [N]
                // clears both flags and inserts N at index 2, giving [T1, T2, N, A]; the sort then
                // puts topmost items from the response first and orders the rest by publishTime.
                if (!append) {
                    int topmostCount = 0;
                    for (FragmentModel item : fragments) {
                        if (item.topmost) {
                            item.topmost = false;
                            topmostCount++;
                        } else {
                            break;
                        }
                    }

                    fragments.addAll(topmostCount, response.fragments);
                } else {
                    fragments.addAll(response.fragments);
                }

                // Collections.sort is stable, so items with equal topmost flag and publishTime
                // keep the order built above.
                Collections.sort(fragments, new FragmentComparator());

                // The null check covers a response arriving after onDestroyView has reset the
                // injected views.
                if (loadMoreContainer != null) {
                    loadMoreContainer.loadMoreFinish(false, true);
                }
                adapter.notifyDataSetChanged();
            } else if (append && loadMoreContainer != null) {
                // An empty load-more response finishes the footer with false as the second
                // argument, unlike the true passed on success and failure.
                loadMoreContainer.loadMoreFinish(false, false);
            }
        }

        protected void handleFailure(FragmentListResponseModel response) {
            // The failure layout is offered only when nothing is listed; a failure with items
            // shown leaves them in place.
            if (fragments.isEmpty() && loadFailedLayout != null) {
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
            if (append && loadMoreContainer != null) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
        }

        @Override
        protected void onAlways() {
            // Runs after success or failure, ending the pull-down indicator in both cases.
            if (ptrFrame != null) {
                ptrFrame.refreshComplete();
            }
        }

    }

    private class FragmentComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareFragments((FragmentModel) o1, (FragmentModel) o2);
        }

        public int compareFragments(FragmentModel o1, FragmentModel o2) {
            if (o1.topmost != o2.topmost) {
                // Topmost items sort first regardless of time.
                return o1.topmost ? -1 : 1;
            }

            // signum reduces the difference to -1, 0 or 1 before the int cast, so only its sign
            // reaches the sort; a later publishTime in o2 gives 1, putting newer items first.
            return (int) Math.signum(o2.publishTime - o1.publishTime);
        }
    }
}
