/*
 * Shows the user's collected reading items as a paged, pull-to-refresh list, and lets the user
 * delete an item with a long press. onCreateView binds the views, registers for EventBus, builds
 * the adapter and listeners, creates the presenter and requests page 1. The presenter answers
 * through onResultBookReadingList or onResultBookReadingListFailure on the main thread. mPage is
 * shared state across these paths: a pull, a type-1 event or a failed delete resets it to 1, and
 * each non-null result advances it, so a load-more request asks for the next page. The refresh
 * layout is disabled while a pull or delete-failure reload runs, and both result callbacks enable
 * it again.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookReadingFragment extends SkeletonBaseFragment implements BookReadingContract.BookReadingView {

    @BindView(R.id.fragment_book_reading_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R.id.fragment_book_reading_ev_empty_view)
    public EmptyView ev_empty_view;

    @BindView(R.id.fragment_book_reading_rv_recycler_view)
    public RecyclerView rv_recycler_view;

    @BindView(R.id.fragment_book_reading_pcfl_refresh)
    public PtrClassicFrameLayout pcfl_refresh;

    private MultiQuickAdapter<BookListModel> mBookReadingAdapter;

    private BookReadingModel mBookReadingModel;

    private BookReadingPresenter mBookReadingPresenter;

    /**
     * Next page to request. After page 1 arrives it becomes 2, so the following load-more asks for
     * page 2.
     */
    private int mPage = 1;

    /**
     * A response with at least this many rows turns on load-more. For example, 10 rows keeps it
     * on, and 7 rows marks the last page.
     */
    private final int mPageSize = 10;

    /**
     * Passed unchanged as the type argument of every list request.
     */
    private final int mType = 3;

    /**
     * Binds the presenter to this view and the host activity, then hands it to the base class
     * through setSubscribePresenter.
     */
    private void getPresenter(){
        mBookReadingPresenter = new BookReadingPresenter(this, getActivity());
        setSubscribePresenter(mBookReadingPresenter);
    }


    /**
     * The row is removed locally at once, without waiting for the server. A later success only
     * shows a toast, and a failure reloads from page 1 to bring the row back. The position is the
     * adapter position read when the long press happened.
     */
    private void handlerLongClick(int position, int resourceType, String id) {
        CharSequence[] sequences;
        sequences = new CharSequence[] {getString(R.string.delete)};
        AlertDialog alertDialog = new AlertDialog.Builder(getActivityContext())
                .setItems(sequences, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whine) {
                        mBookReadingPresenter.onRequestUnFavorite(resourceType, 4, id);
                        mBookReadingAdapter.remove(position);
                        mBookReadingAdapter.notifyDataSetChanged();
                        // Removing the last row leaves the list empty, so the empty view is shown.
                        if(mBookReadingAdapter.getDataListSize()==0){
                            ev_empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                }).create();
        alertDialog.show();
    }


    private void initAdapter() {
        pcfl_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the library helper reports that the recycler view can be
                // pulled down, that is, when it sits at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_recycler_view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, no request is made and the header closes at once. An empty list
                // makes the load-failed view's see-more button visible. A list with rows hides the
                // load-failed view.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    if (mBookReadingAdapter != null && mBookReadingAdapter.getDataListSize() == 0) {
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    } else {
                        mLoadFailedView.setVisibility(View.GONE);
                    }
                    frame.refreshComplete();
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    // Disabled so a second pull can't start another page-1 load while this one
                    // runs; its result or failure enables it again.
                    pcfl_refresh.setEnabled(false);
                    // Resetting to page 1 makes the result handler clear the adapter before it
                    // adds rows.
                    mPage = 1;
                    loadFromServer();
                }
            }
        });
        rv_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBookReadingAdapter = new MultiQuickAdapter<BookListModel>(getActivity(), R.layout.adapter_book_reading) {
            @Override
            public void convert(final BaseAdapterHelper helper, final BookListModel item) {

                // Item name plus count label. localType 1 uses the volume_with_favorite string
                // after bookAmounts, and every other value uses volume.
                int strId = item.getLocalType() == 1 ? R.string.volume_with_favorite : R.string.volume;

                    helper.setText(R.id.adapter_book_reading_tv_book_name, item.title)
                        .setText(R.id.adapter_book_reading_tv_book_number, item.bookAmounts + getString(strId));


                // Type 34 shows one cover when coverUrl is non-empty and the three-cover layout
                // otherwise. All other types always use the single-cover view.
                if (item.resourceType == 34) {
                    String bkUrl = item.coverUrl;
                    if (StringUtil.isNotEmpty(bkUrl)) {
                        helper.setVisible(R.id.cl_three_book_cover, false).setVisible(R.id.cv_cover, true);
                        PicassoHandler.getInstance().load(getActivityContext(), bkUrl, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .into(helper.getImageView(R.id.adapter_book_reading_iv_book_img));
                    } else {
                        // no single cover: show up to three book covers instead
                        helper.setVisible(R.id.cl_three_book_cover, true).setVisible(R.id.cv_cover, false);
                        // Only indices 0, 1 and 2 map to views (middle, left, right), so with 5
                        // covers the first three load and covers 3 and 4 are skipped.
                        for (int i = 0; i < item.getBookCovers().size(); i++ ) {
                            AppCompatImageView imageView = null;
                            if (i == 0) {
                                imageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                            }
                            else if (i == 1) {
                                imageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                            }
                            else if(i == 2){
                                imageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                            }

                            if (imageView != null){
                                PicassoHandler.getInstance().load(getActivityContext(), item.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                        .into(imageView);
                            }
                        }
                    }

                } else {
                    helper.setVisible(R.id.cl_three_book_cover, false).setVisible(R.id.cv_cover, true);
                    if (StringUtil.isNotEmpty(item.coverUrl)){
                        Picasso.get().load(item.coverUrl)
                                .error(R.drawable.background_item_book_fragment_horizontal_img)
                                .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                                .into(helper.getImageView(R.id.adapter_book_reading_iv_book_img));
                    }else{
                        helper.getImageView(R.id.adapter_book_reading_iv_book_img)
                                .setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                }


                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing by resourceType: 4 opens the reading detail with booklistid and
                        // IS_FROM_COLLECT and sends a click event, 34 opens the album detail with
                        // the id parsed by Long.valueOf (which throws NumberFormatException on a
                        // non-numeric id), 35 opens the speaker detail, and any other value does
                        // nothing.
                        switch (item.resourceType) {
                            case 4:// 阅读
                                ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                                        .withString("booklistid", item.id)
                                        .withBoolean("IS_FROM_COLLECT", true).navigation();
                                CustomEventSender.findClickEvent("3", "", "", "", "", item.id + "", "", "-6", "");
                                break;

                            case 34:// 专辑
                                FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(item.id));
                                break;
                            case 35:
                                FeifanProviderManager.getFeifanJumpProvider().jumpFeifanSpeakerDetailActivity(item.id);
                                break;
                            default:
                                break;
                        }
                    }
                });
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        handlerLongClick(helper.getPosition(), item.sourceType, item.id);
                        return true;
                    }
                });
            }
        };
        // Only a true flag loads more. The request uses mPage, which the previous result has
        // already advanced.
        mBookReadingAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isCanLoadMore) {
                if (isCanLoadMore) {
                    loadFromServer();
                }
            }
        });
        rv_recycler_view.setAdapter(mBookReadingAdapter);
    }

    private void setOnClickListenter() {
        ev_empty_view.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                // The empty view's action opens the main activity on tab 0 and finishes the
                // current host activity.
                ARouter.getInstance().build("/app/MainActivity")
                        .withInt("tab", 0)
                        .navigation();
                getActivity().finish();
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying goes through autoRefresh, so it takes the same onRefreshBegin path as a
                // manual pull, including the offline check.
                autoRefresh();
            }
        });
    }

    public void autoRefresh() {
        // Runs after 150 ms. The null check covers the case where the views were unbound in the
        // meantime, because unbind sets pcfl_refresh to null.
        pcfl_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pcfl_refresh != null) {
                    pcfl_refresh.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowDialog) {
        super.loadFromServer(isShowDialog);
        // Uses the current mPage. isShowDialog decides whether the presenter's loading transformer
        // shows a dialog.
        mBookReadingPresenter.onRequestBookReadingList(mPage, mPageSize, mType, isShowDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_reading, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        mPage = 1;
        initAdapter();
        setOnClickListenter();
        // Must come before loadFromServer, because loading goes through mBookReadingPresenter.
        getPresenter();
        // The first load shows a loading dialog only when the fragment is currently visible.
        loadFromServer(getUserVisibleHint());
        CustomEventSender.setAppPageLoadedEvent("10", "", "", "", "", "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMobileEvent(ChangeCollectStatusEventBus eventBus) {
        // Only type-1 collect-status events reload from page 1. Other types are ignored.
        if (1 == eventBus.getType()) {
            mPage = 1;
            loadFromServer();
        }
    }

    @Override
    public void onResultBookReadingList(BookReadingModel responseModel) {
        // A null response skips the list update and the page increment, but the header still
        // closes and refresh is enabled again.
        if (null != responseModel) {
            List<BookListModel> bookListModelList = new ArrayList<>();
            if (mPage == 1) {
                mBookReadingModel = responseModel;
                mBookReadingAdapter.clear();

                // The empty view is shown only when favorites is non-null and empty. A null
                // favorites list hides it.
                if (responseModel.favorites != null && responseModel.favorites.size()==0) {
                    if(ev_empty_view !=null ) ev_empty_view.setVisibility(View.VISIBLE);
                } else {
                    if(ev_empty_view !=null ) ev_empty_view.setVisibility(View.GONE);
                }
            }
            if (responseModel.favorites != null) {
                bookListModelList.addAll(responseModel.favorites);
            }
            boolean isCanLoadMore = false;
            // Example: 10 rows returned means isCanLoadMore is true, and 9 rows means false.
            if (bookListModelList.size() >= mPageSize) {
                isCanLoadMore = true;
            }
            mBookReadingAdapter.addAll(bookListModelList, isCanLoadMore);
            // Advanced even when the page came back short or empty.
            mPage++;
        }
        if (pcfl_refresh != null) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
    }

    @Override
    public void onResultBookReadingListFailure(Throwable throwable) {
        // The empty view appears only when the first page fails with no rows shown. mPage is not
        // changed, so the next attempt asks for the same page.
        if (1 == mPage && mBookReadingAdapter.getDataListSize() == 0){
            if (ev_empty_view != null){
                ev_empty_view.setVisibility(View.VISIBLE);
            }
        }
        if (null != pcfl_refresh) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
    }

    /**
     * Reloads from page 1 to restore the locally removed row. Refresh stays disabled until the
     * reload result or failure enables it again.
     */
    @Override
    public void onResultUnFavoriteFail(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if(mBookReadingAdapter.getDataListSize()==0) {
            // The reload is meant to restore the removed row, so the empty view shown after the
            // last delete is hidden again.
            ev_empty_view.setVisibility(View.GONE);
        }
        if (pcfl_refresh != null) {
            pcfl_refresh.setEnabled(false);
        }
        mPage = 1;
        loadFromServer();
    }

    @Override
    public void onResultUnFavoriteSuccess() {
        // Only a toast here, because the row was already removed when the delete was chosen.
        ShowToast.Short(getActivityContext(), getString(R.string.delete_success));
    }
}
