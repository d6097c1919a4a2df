/*
 * Shows one tab of the VIP book list. It reads a category id and tab name from its arguments and
 * sends paged requests through VipBookListPresenter, which answers via onLoadBookList. mPage holds
 * the next page to fetch: refreshFragment and changeFilterType reset it to 1 so the result
 * replaces the list, while the adapter's load-more callback appends later pages. Each bound row
 * registers its title view for exposure tracking, and visibility changes of this fragment or its
 * parent make the recycler report exposures. Tapping a row opens the book's detail screen.
 */
package io.zaltevia.valmeto.vip.booklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.ExposureDetailDataModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.vip.event.RefreshCompleteEvent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.PreViewExposureTextView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipBooklistFragment extends SkeletonBaseFragment implements VipBooklistContract.IView, IFragmentDelegate {
    /**
     * Matches the presenter's free-list branch and is also the default when no category argument
     * is present.
     */
    private static final int CATEGORY_FREE = -1;
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String TAB_NAME = "TAB_NAME";
    private String mTabName;
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.recyclerView)
    public ExposureRecycleView mRecycler;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Advanced only after a non-empty page is shown, so a failed or discarded load retries the
     * same page next time.
     */
    private int mPage = 1;
    /**
     * A page with at least this many items is taken to mean more may follow.
     */
    private final int mPageSize = 10;

    private MultiQuickAdapter<BookModel> mAdapter;

    private VipBookListPresenter mPresenter;
    private int mCategoryId = CATEGORY_FREE;
    private int mSortType = 1;
    /**
     * -1 is the default read-status filter, and resetBookReadStatus restores it.
     */
    private int mBookReadStatus = -1;

    public VipBooklistFragment() {
    }

    /**
     * Called by the adapter; it requests mPage, which already points past the last page shown.
     */
    private void onLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            loadBookListData();
        }

    }

    /**
     * mRecycler is null once the views are unbound, so registration is skipped then.
     */
    private void bindExposureData(IExposureView exposureView, String name, BookModel bookModel) {
        exposureView.bindData(name, bookModel);
        ExposureRecycleView loadView = mRecycler;
        if (loadView != null) {
            loadView.addLoadView(exposureView);
        }
    }

    /**
     * Posted on every result, and also when no presenter exists yet, so whatever listens for
     * RefreshCompleteEvent can end its refresh state.
     */
    private void completeRefresh() {
        EventBus.getDefault().post(new RefreshCompleteEvent());
    }

    private void retryLoadBookList() {
        loadBookListData();
    }


    /**
     * Empty unless logged in. maxPlayPercent (the item's playCompletedTimes) wins if positive,
     * then the locally stored play count, then the stored max percent. E.g. 0, 0 and 45 give
     * "已学45%", while 3, 5 and 45 give "已学3遍".
     */
    private String getPlayPercentText(int maxPlayPercent, long itemId) {
        String playPercentText = "";

        if (UserService.getInstance().isLoggedIn()) {
            Long userId = UserService.getInstance().getUserBean().getUid();
            int playCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(itemId, userId, 0);
            int percent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(itemId, userId, 0);

            if (maxPlayPercent > 0) {
                playPercentText = "已学" + maxPlayPercent + "遍";

            } else if (playCount > 0) {
                playPercentText = "已学" + playCount + "遍";

            } else if (percent > 0) {
                playPercentText = "已学" + percent + "%";
            }
        }

        return playPercentText;
    }

    private void initListener() {
        mRecycler.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<BookModel>() {
            @Override
            public boolean getUserVisibleHint() {
                return VipBooklistFragment.this.getUserVisibleHint();
            }

            @Override
            public void onExecuteExposureTrack(List<BookModel> bookModels) {
                // Rows can be reported in any order; sorting by adapter position makes the tracked
                // lists follow display order.
                Collections.sort(bookModels, new Comparator<BookModel>() {
                    @Override
                    public int compare(BookModel o1, BookModel o2) {
                        return Integer.compare(o1.position, o2.position);
                    }
                });

                List<String> resourceIds = new ArrayList<>();
                List<String> resourceNames = new ArrayList<>();
                List<ExposureDetailDataModel> dataModels = new ArrayList<>();

                // Ids, names and the detailed models are built in the same loop, so index i refers
                // to the same book in each list.
                for (BookModel bookItemModel : bookModels) {
                    ExposureDetailDataModel dataModel = new ExposureDetailDataModel();
                    resourceIds.add(String.valueOf(bookItemModel.id));
                    resourceNames.add(bookItemModel.title);
                    dataModel.setResource_id(String.valueOf(bookItemModel.id));
                    dataModel.setResource_name(bookItemModel.title);
                    dataModel.setResource_type("book");
                    dataModel.setResource_position(String.valueOf(bookItemModel.position));
                    dataModels.add(dataModel);
                }
                Gson gson = new Gson();
                String json = gson.toJson(dataModels);
                // The tab name tells the tracking event which tab the exposures came from.
                SensorDataWrapper.fdvipHomepageShow(resourceIds, resourceNames, mTabName, json);
            }

            @Override
            public String getResourceName(BookModel bookModel) {
                return bookModel.title;
            }

            @Override
            public int getResourcePosition(BookModel bookModel) {
                return bookModel.position;
            }

        });
    }

    private void initView() {
        // Pull-to-refresh is off, so a refresh only happens when refreshFragment is called.
        mPtrFrame.setEnabled(false);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MultiQuickAdapter<BookModel>(getActivity(), R.layout.item_fragment_vipbook_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel item) {
                if (item == null) {
                    return;
                }

                PreViewExposureTextView textView = helper.getView(R.id.tv_name);
                AppCompatTextView tvDis = helper.getView(R.id.tv_dis);

                textView.setText(item.title);
                // The position is rewritten on each bind so exposure sorting and tracking use the
                // row's current place.
                item.position =helper.getAdapterPosition();
                bindExposureData(textView, item.title, item);
                tvDis.setText(item.summary);
                BaseAdapterHelper baseAdapterHelper = helper.setText(R.id.tv_publish_time, CalendarUtils.getFormatTime(item.createTime, "yyyy.MM.dd") + " 上新")
                        .setText(R.id.tv_account, TextUtils.setNumSizeAndColor(
                                VipBooklistFragment.this.getContext(), "播放量" + TextUtils.formatReadText(item.readCount), 12, R.color.color_C48A2B, true))
                        .setText(R.id.tv_play_percent, getPlayPercentText(item.playCompletedTimes, item.id))
                        .setOnClickListener(R.id.layout, v -> {
                            openBook(item, v);
                        });

                // The title may not be laid out yet; measure its line count after layout
                int lineCount = textView.getLineCount();
                if (lineCount == 0) {
                    textView.post(() -> {
                        tvDis.setMaxLines(textView.getLineCount() == 1 ? 2 : 1);
                    });
                } else {
                    // A one-line title leaves room for a two-line summary; a longer title limits
                    // the summary to one line.
                    tvDis.setMaxLines(lineCount == 1 ? 2 : 1);
                }

                if (StringUtil.isNotEmpty(item.imageUrl)) {
                    try {
                        Picasso.get()
                                .load(item.imageUrl)
                                .into(helper.<ImageView>getImageView(R.id.iv_book));
                    } catch (Exception e) {
                    }

                } else {
                    // With no image URL, any pending load into this recycled row is cancelled and
                    // the old cover cleared, so it does not show another book's image.
                    ImageView ivBook = helper.<ImageView>getImageView(R.id.iv_book);
                    Picasso.get().cancelRequest(ivBook);
                    ivBook.setImageDrawable(null);
                }
            }

            // Books with contents open by the fragment id of the chosen content. Books without
            // contents open by book id and the book's own fragmentId, and a click event is
            // tracked. In the contents path the click is tracked only for non-free categories when
            // the host is not MainActivity.
            private void openBook(BookModel item, View v) {
                BookContentModel model = null;
                if (item.contents != null && item.contents.length > 0) {
                    // Prefer the content of type 2, else fall back to the first one
                    for (int i = 0; i < item.contents.length; i++) {
                        model = item.contents[0];
                        if (item.contents[i].type == 2) {
                            model = item.contents[i];
                            break;
                        }
                    }
                    // The loop picks the first content of type 2, else contents[0]; e.g. types [1,
                    // 3, 2] give index 2 and [1, 3] give index 0. A null choice yields fragment id
                    // 0.
                    long itemId = model == null ? 0 : model.fragmentId;
                    if (mCategoryId == CATEGORY_FREE) {
                        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                .putFragmentId(itemId)
                                .putSource("FROM_PAGE_TALK_BOOK")
                                .putGoToReadType(true)
                                .createIntent());
                    } else {
                        if (getActivity() instanceof MainActivity) {

                            startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                    .putFragmentId(itemId)
                                    .putGoToReadType(true)
                                    .putSource("FROM_PAGE_TALK_BOOK")
                                    .createIntent());
                        } else {
                            SensorDataWrapper.fdvipHomepageClick("365书籍", StringUtil.makeSafe(item.id), item.title);

                            startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                    .putFragmentId(itemId)
                                    .putGoToReadType(true)
                                    .putSource("FROM_PAGE_TALK_BOOK")
                                    .createIntent());
                        }
                    }

                } else {
                    SensorDataWrapper.fdvipHomepageClick("365书籍", StringUtil.makeSafe(item.id), item.title);
                    startActivity(new ContentDetailMultiIntent.Builder(VipBooklistFragment.this.getContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putBookId(item.id)
                            .putFragmentId(item.fragmentId)
                            .putGoToReadType(true)
                            .putSource("FROM_PAGE_TALK_BOOK")
                            .createIntent());
                }
            }

        };
        // Load-more requests from the adapter reach onLoadingMore, which loads the next page.
        mAdapter.setmLoadingMoreListener(this::onLoadingMore);


        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The presenter exists only from onCreateView on; before that a load just ends the refresh
     * state.
     */
    private void loadBookListData() {
        if (mPresenter == null) {
            completeRefresh();
            return;
        }
        Map<String, Object> tokenBasedParams = buildTokenBasedParams();
        mPresenter.loadBookList(tokenBasedParams, mCategoryId, mPage, mPageSize, mSortType, mBookReadStatus);
    }

    /**
     * The arguments are read back in onCreateView; a missing category falls back to the free list.
     */
    public static VipBooklistFragment newInstance(int category, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME, tabName);
        bundle.putInt(CATEGORY_ID, category);

        VipBooklistFragment fragment = new VipBooklistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        if (getActivity() != null && getActivity() instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) getActivity()).bindToLifecycle();
        } else {
            return null;
        }
    }

    /**
     * Does nothing before the views are built, and then the new filter is not kept. Otherwise it
     * stores the filter and reloads from page 1, so the result replaces the list.
     */
    public void changeFilterType(int sortType, int bookReadStatus) {
        if (mAdapter == null) {
            return;
        }
        mSortType = sortType;
        mBookReadStatus = bookReadStatus;

        mPage = 1;
        loadBookListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vip_booklist_fragment_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        mTabName = bundle.getString(TAB_NAME);
        mCategoryId = bundle.getInt(CATEGORY_ID, CATEGORY_FREE);
        initView();
        initListener();
        mPresenter = new VipBookListPresenter(this);
        mLoadFailedView.setOnLoadFailedClickListener(() -> retryLoadBookList());
        refreshFragment();
        return rootView;
    }

    /**
     * Refresh completion and the recycler's load-complete run even when the fragment is hidden.
     */
    @Override
    public void onLoadBookList(boolean isSuccess, List<BookModel> content) {
        completeRefresh();

        if (mRecycler != null) {
            mRecycler.onLoadComplete();
        }

        // A hidden fragment drops the result and leaves mPage unchanged, so the same page is
        // requested again later.
        if (!isVisible()) {
            return;
        }
        if (1 == mPage) {
            boolean success = content != null && content.size() != 0;
            if (success) {
                mLoadFailedView.setVisibility(View.GONE);

                // E.g. 10 items with page size 10 keep load-more on, while 7 turn it off; mPage
                // then becomes 2.
                boolean hasMore = content.size() >= mPageSize;
                mAdapter.replaceAll(content, hasMore);

                mPage++;

            } else if (!NetWorkUtils.isNetConnect(BaseLibApplication.getApplication())) {
                mLoadFailedView.setSeeMoreBtnVisible(true);

            } else {
                // Online but empty: the list is cleared and load-more is switched off.
                mAdapter.replaceAll(new ArrayList<>(), false);
            }

        } else {
            if (content != null && content.size() != 0) {
                boolean hasMore = content.size() >= mPageSize;
                mAdapter.addAll(content, hasMore);
                mPage++;

            } else {
                // An empty or failed later page stops load-more without removing loaded rows.
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    public void refreshFragment() {
        mPage = 1;
        loadBookListData();
    }

    /**
     * Only clears the field; the reset filter is applied at the next load.
     */
    public void resetBookReadStatus() {
        mBookReadStatus = -1;
    }

    @Override
    public void setParentFragmentUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        if (mRecycler != null) {
            mRecycler.setUserVisibleHint();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calling super first means the exposure listener's getUserVisibleHint already returns the
        // new value.
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            return;
        }
        LogUtil.e("曝光埋点---", "列表-setUserVisibleHint-首页切换");
        // mRecycler is null before the views are created or after they are unbound.
        if (mRecycler != null) {
            mRecycler.setUserVisibleHint();
        }
    }

}
