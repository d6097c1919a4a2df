/*
 * Shows a pull-to-refresh, paged list of reading fragments and opens a detail screen when a row is
 * tapped. A pull or auto-refresh calls getData with isLoadingMore false, which requests the first
 * page. Scrolling to the footer calls getData with isLoadingMore true, which passes the last
 * loaded id as a cursor. FragmentList runs the request on an IO thread and hands the result back
 * on the main thread to onGetFragmentListSuccess or onGetFragmentListFailure. Those methods fill
 * the shared fragments list and end the refresh and load-more indicators. Views must be bound in
 * onCreateView before the listeners and adapter are set up.
 */
package io.zaltevia.valmeto.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreContainer;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreHandler;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SettingNetworkActivity;
import io.zaltevia.valmeto.adapter.ReadAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.FragmentListResponseModel;
import io.zaltevia.valmeto.api.FragmentModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDManager;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReadFragment extends SkeletonBaseFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.list_view)
    public ListView listView;

    @BindView(R.id.ptr_frame)
    public PtrFrameLayout ptrFrame;

    @BindView(R.id.load_more_container)
    public LoadMoreListViewContainer loadMoreContainer;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private ReadAdapter adapter;


    /**
     * Set true by the load-more handler and false by the refresh handler; getData reads it to
     * choose between a cursor request and a first-page request.
     */
    private boolean isLoadingMore;

    /**
     * Holds every loaded item in display order. The adapter is built from this same final list
     * object, so changes here are followed by notifyDataSetChanged.
     */
    private final List<FragmentModel> fragments = new ArrayList<>();


    /**
     * Hides the failure view up front so that a new attempt starts from a clean state.
     */
    private void getData() {
        mLoadFailedView.setVisibility(View.GONE);

        // When offline, both indicators are ended here because no callback will arrive to end
        // them. The failure view is shown only when there is nothing on screen.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            if (isLoadingMore) {
                loadMoreContainer.loadMoreFinish(false, true);
            }

            if (ptrFrame != null) {
                ptrFrame.refreshComplete();
            }
            ShowToast.Short(getActivityContext(), R.string.isnot_network);

            if (fragments.isEmpty()) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            }
            return;
        }
        String token = UserService.getInstance().getUserBean().getToken();
        // The cursor is the id of the last loaded item. For example, if the last item has id 57,
        // "57" is sent. An empty list falls back to a first-page request even during load-more.
        if (isLoadingMore && !fragments.isEmpty()) {
            String s = String.valueOf(fragments.get(fragments.size() - 1).id);
            new FragmentList(this).getFragmentList(token, s);
        } else {
            new FragmentList(this).getFragmentList(token, null);
        }
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // The 150 ms delay lets the failure view hide before the pull-to-refresh header
                // animates; autoRefresh then runs onRefreshBegin.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.autoRefresh();
                    }
                }, 150);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        // Binding has to come first because initClickListener and setAdapter use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initClickListener();
        setAdapter();
        return view;
    }

    private void onGetFragmentListFailure(Throwable e) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Items already shown stay visible on failure; the failure view appears only for an empty
        // list.
        if (fragments.isEmpty()) {
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }

        // Ended on every failure, since a refresh may have reset isLoadingMore while a
        // load-more was still pending.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void onGetFragmentListSuccess(FragmentListResponseModel model, String lastId) {

        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        // An empty page after a cursor request is the only case that passes false as the second
        // argument to loadMoreFinish. An empty first page returns without clearing, so older items
        // stay on screen.
        if (model.fragments == null || model.fragments.isEmpty()) {
            if (isLoadingMore || lastId != null) {
                loadMoreContainer.loadMoreFinish(false, false);
            }
            return;
        }

        // A null cursor means this was a first-page request, so the new page replaces the list
        // instead of being appended.
        if (lastId == null) {
            fragments.clear();
        }

        fragments.addAll(model.fragments);
        loadMoreContainer.loadMoreFinish(false, true);
        adapter.notifyDataSetChanged();
    }

    private void setAdapter() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list itself can no longer scroll up,
                // meaning it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, the refresh is cancelled at once and a dialog is shown, so getData
                // is not reached.
                if (showNetworkToast()) {
                    if (ptrFrame != null) {
                        ptrFrame.refreshComplete();
                    }
                    if (fragments.isEmpty()) {
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    }
                    return;
                }
                // Resetting the flag makes getData ask for the first page with no cursor.
                isLoadingMore = false;
                getData();
            }
        });
        adapter = new ReadAdapter(getActivityContext(), fragments);
        listView.setOnItemClickListener(this);
        //add space
        View view = new View(getActivityContext());
        // A 10 dp spacer header, for example 30 px on a screen with density 3.0. It is added
        // before setAdapter, which older ListView versions require for header views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        view.setLayoutParams(layoutParams);
        listView.addHeaderView(view);

        loadMoreContainer.useDefaultFooter();
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                isLoadingMore = true;
                getData();
            }
        });

        // Triggers the first load once the layout has had 150 ms to settle.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 150);
    }

    /**
     * Returns true and shows a dialog when there is no connection; otherwise it returns false. The
     * confirm button opens SettingNetworkActivity, and the other button only dismisses the dialog.
     */
    private boolean showNetworkToast() {
        boolean b = false;
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            DialogUtils.showConfirmDialog(getActivityContext(), "无可用网络", "无可用网络 请检查网络是否连接正常", "去检查", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(getActivityContext(), SettingNetworkActivity.class));
                }
            }, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return b;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The spacer header gets an id of -1 from the list's header-wrapping adapter, so this
        // check skips it. For other rows the id is passed on as the fragment id.
        if (id <= 0) {
            return;
        }
        FDManager.onItemClick(this, parent, view, position, id);
        CustomEventSender.saveClickContentEvent("2",
                "", "", String.valueOf(position), "", String.valueOf(id), "", "", "", "");

        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(id).createIntent());
    }

    /**
     * Holds the fragment only weakly, so an unfinished request does not keep a destroyed fragment
     * alive. Both callbacks check that it still exists before calling back into it.
     */
    public static class FragmentList {

        private final WeakReference<ReadFragment> mFragment;

        public FragmentList(ReadFragment fragment) {
            this.mFragment = new WeakReference<ReadFragment>(fragment);
        }

        /**
         * The observeOn(io) call moves the API call onto the IO scheduler. lastId is sent back to
         * the success handler, which uses it to decide between replacing and appending.
         */
        private void getFragmentList(final String token, final String lastId) {

            Observable.just(1).observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<FragmentListResponseModel>>() {
                        @Override
                        public ObservableSource<FragmentListResponseModel> apply(Integer integer) throws Exception {
                            return AppApi.getReadFragmentList(mFragment.get().getContext(), token, lastId);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FragmentListResponseModel>() {
                @Override
                public void accept(FragmentListResponseModel model) throws Exception {
                    if (mFragment.get() != null)
                        mFragment.get().onGetFragmentListSuccess(model, lastId);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    if (mFragment.get() != null)
                        mFragment.get().onGetFragmentListFailure(e);
                }
            });
        }
    }
}
