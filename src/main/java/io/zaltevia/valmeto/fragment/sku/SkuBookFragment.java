/*
 * Shows a paged list of books for one category, with sort and read-status filters, and records
 * clicks and exposures for analytics. getFilterView creates the presenter and takes the category
 * ids, and initRecyclerView builds the adapter and the load-more and exposure listeners. loadData,
 * refresh, load-more and filter clicks then call requestData, and the presenter answers through
 * onResponseBookListSuccess or onResponseBookListFailed. Every request reads the shared fields
 * mPageNo, mViewType, mReadStatus and mCategoryIds. A request made before getFilterView has run
 * finds no presenter, and a response handled before initRecyclerView has run finds no adapter.
 */
package io.zaltevia.valmeto.fragment.sku;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExposureDetailDataModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBinding;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookReadBinding;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.skuhome.SkuModel;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.PreViewExposureTextView;
import io.zaltevia.lib.basic.view.SkuFilterView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/app/SkuBookFragment")
public class SkuBookFragment extends SkuBaseFragment implements SkuBookContract.SkuBookView {
    /**
     * Sort codes stored in mViewType and sent with each request. A time-sort click picks 1 for
     * "up" and 3 otherwise.
     */
    public static final int MULTIPLE_TYPE = 0;
    public static final int TIME_REVERSE_ORDER_TYPE = 1;
    public static final int HOT_TYPE = 2;
    public static final int TIME_POSITIVE_TYPE = 3;

    /**
     * Filled from the arguments by the injector. mCategoryId also feeds getCategoryId and the
     * analytics group id, and the two sku names label exposure events and the end-of-list view.
     */
    @Autowired(name = "sku_model")
    public SkuModel mSkuModel;
    @Autowired(name = "current_sku_name")
    public String mCurrentSkuName;
    @Autowired(name = "next_sku_name")
    public String mNextSkuName;
    @Autowired(name = "always_show_filter")
    public boolean mAlwaysShowFilter;
    @Autowired(name= "category_id")
    public int mCategoryId;
    @Autowired(name = "category_name")
    public String mCategoryName;

    private MultiQuickAdapter<BookModel> mAdapter;
    private ExposureRecycleView mRecyclerView;
    private FragmentSkuBookFilterBinding mFilterBinding;
    private FragmentSkuBookReadBinding mReadBinding;
    private SkuBookPresenter mSkuBookPresenter;

    /**
     * A page holding fewer than 10 items ends paging. mPageNo counts from 1, and every filter or
     * refresh change resets it to 1.
     */
    private int mPageSize = 10;
    private int mPageNo = 1;
    private int mViewType;
    /**
     * Stays null unless mSkuModel was present when getFilterView ran. It is passed to the
     * presenter as given.
     */
    private int[] mCategoryIds;

    // -1 不限，0 未读，1 已读
    private int mReadStatus = -1;

    /**
     * Registers the row's title view with the recycler view so that it is counted for exposure.
     * Rows bound before a recycler view is attached are only given their data.
     */
    private void bindExposureData(IExposureView textView, String title, BookModel contentModel) {
        textView.bindData(title, contentModel);
        if (mRecyclerView != null) {
            mRecyclerView.addLoadView(textView);
        }
    }

    @Override
    public int getCategoryId() {
        return mCategoryId;
    }

    @Override
    public boolean isAlwaysShowFilterView() {
        return mAlwaysShowFilter;
    }

    @Override
    public View getFilterView() {
        // The presenter is created here, so this must run before the first requestData.
        mFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_sku_book_filter, null, false);
        initPresenter();
        if (mSkuModel != null) {
            mCategoryIds = mSkuModel.cateIds;
        }
        initFilterView(mFilterBinding);
        return mFilterBinding.getRoot();
    }

    @Override
    public View getReadView() {
        // Wires the three read-status options shown in the read panel.
        mReadBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_sku_book_read, null, false);
        initReadView();
        return mReadBinding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lets the recycler view re-check exposure once the page becomes visible. Before
        // initRecyclerView runs there is nothing to notify.
        if (isVisibleToUser && mRecyclerView != null) {
            mRecyclerView.setUserVisibleHint();
        }
    }

    @Override
    public void onStartRefresh(PtrFrameLayout frame) {
        // The pull indicator is closed at once rather than on reply. Going back to page 1 makes
        // the success handler clear the adapter before it adds the new data.
        if (frame != null) {
            frame.refreshComplete();
        }
        mPageNo = 1;
        mAdapter.setVisibleFooterView(false);
        requestData();
    }

    @Override
    public void onReloadData() {
        requestData();
    }

    @Override
    public void initRecyclerView(ExposureRecycleView exposureRecycleView) {
        mRecyclerView = exposureRecycleView;

        // Binds one book row. The same item view is reused across positions, so every branch below
        // sets its value explicitly.
        mAdapter = new MultiQuickAdapter<BookModel>(getContext(), R.layout.item_sku_demo_item) {
            @Override
            public void convert(BaseAdapterHelper helper, BookModel item) {
                if (item == null) {
                    return;
                }

                RelativeLayout rlBook = helper.getView(R.id.item_sku_demo_item_rl_book);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBook.getLayoutParams();
                // The first row gets a 5dp top gap and every other row 15dp. Both branches are
                // needed because a recycled view keeps the last margin set on it.
                if (helper.getAdapterPosition() == 0) {
                    layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 5);
                }
                else {
                    layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 15);
                }
                rlBook.setLayoutParams(layoutParams);

                final PreViewExposureTextView tvName = helper.getView(R.id.item_sku_demo_item_tv_name);
                final AppCompatTextView tvDis = helper.getView(R.id.item_sku_demo_item_tv_dis);
                tvName.setText(item.title);
                // The adapter position is kept on the model, so the exposure listener can report
                // rows and sort them in screen order.
                item.position = helper.getAdapterPosition();
                bindExposureData(tvName, item.title, item);

                tvDis.setText(item.summary);
                // The title's line count is known only after layout, hence the post. A one-line
                // title lets the summary take 2 lines, and a longer one cuts it to 1.
                tvName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvDis.setMaxLines((tvName.getLineCount() == 1) ? 2 : 1);
                    }
                });

                // The play-count label has its numbers sized to 12 and coloured by the text
                // helper.
                CharSequence readCount = TextUtils.setNumSizeAndColor(getActivityContext(), "播放量" + TextUtils.formatReadText(item.readCount), 12, R.color.color_C48A2B, true);

                // The publish date is formatted as "yyyy.MM.dd". The progress label comes from
                // getPlayPercentText and is empty for logged-out users.
                helper.setText(R.id.item_sku_demo_item_tv_publish_time, CalendarUtils.getFormatTime(item.createTime, "yyyy.MM.dd") + " 上新")
                        .setText(R.id.item_sku_demo_item_tv_account, readCount)
                        .setText(R.id.item_sku_demo_item_tv_play_percent, getPlayPercentText(item.playCompletedTimes, item.id))
                        .setOnClickListener(R.id.item_sku_demo_item_cl_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "内容资源", String.valueOf(item.id), item.title, "365书籍", helper.getAdapterPosition() + "", UserService.getInstance().getUserStatus());
                                SensorDataWrapper.homepageContentClick("书籍", String.valueOf(item.id), item.title, mCurrentSkuName, mCurrentSkuName, UserService.getInstance().getUserStatus());
                                // With contents, the first entry of type 2 wins, else the first
                                // entry. For types [1, 2, 2] index 1 is chosen, and a null pick
                                // opens fragment 0. Without contents, the book is opened by its
                                // own id and fragmentId.
                                if (item.contents != null && item.contents.length > 0) {
                                    // 优先取 type 为 2 的内容，否则取第一个
                                    BookContentModel data = item.contents[0];
                                    for (int i = 0; i < item.contents.length; i++) {
                                        if (item.contents[i].type == 2) {
                                            data = item.contents[i];
                                            break;
                                        }
                                    }
                                    long fragmentId = data != null ? data.fragmentId : 0;
                                    startActivity(new ContentDetailMultiIntent.Builder(getActivity()).
                                            putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(fragmentId).putGoToReadType(true).putSource("FROM_BOOK_LIST_PAGE").createIntent());
                                }
                                else {
                                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).
                                            putBookId(item.id).putFragmentId(item.fragmentId).putGoToReadType(true).createIntent());
                                }
                            }
                        });

                FdImageLoader.with(getActivityContext()).loadModel(item.imageUrl).into(helper.getImageView(R.id.item_sku_demo_item_iv_book));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Each time the footer becomes visible the page number goes up and the next page is
        // requested. A failed request takes the number back down.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean visible) {
                if (visible) {
                    mPageNo++;
                    requestData();
                }
            }
        });
        // Supplies names, positions and the fragment's visibility to the exposure tracker and
        // reports the batches it collects.
        mRecyclerView.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<BookModel>() {
            @Override
            public String getResourceName(BookModel data) {
                return data.title;
            }

            @Override
            public int getResourcePosition(BookModel item) {
                return item.position;
            }

            @Override
            public boolean getUserVisibleHint() {
                return SkuBookFragment.this.getUserVisibleHint();
            }

            @Override
            public void onExecuteExposureTrack(List<BookModel> trackList) {
                // Sorting by the stored adapter position puts the reported ids and names in
                // on-screen order, whatever order the tracker collected them in.
                Collections.sort(trackList, new Comparator<BookModel>() {
                    @Override
                    public int compare(BookModel o1, BookModel o2) {
                        return Integer.compare(o1.position, o2.position);
                    }
                });

                // Only the id and name lists are filled below. The four other lists go to the
                // analytics call empty.
                List<String> resourceIds = new ArrayList<>();
                List<String> resourceNames = new ArrayList<>();
                List<String> resourceTypes = new ArrayList<>();
                List<String> resourcePositions = new ArrayList<>();
                List<String> moduleNames = new ArrayList<>();
                List<String> modulePositions = new ArrayList<>();
                ArrayList<ExposureDetailDataModel> exposureList = new ArrayList<>();
                for (BookModel model : trackList) {
                    ExposureDetailDataModel exposureDetailDataModel = new ExposureDetailDataModel();
                    resourceIds.add(String.valueOf(model.id));

                    // Null titles are recorded as "" in resourceNames, so this list stays aligned
                    // with resourceIds.
                    resourceNames.add(model.title != null ? model.title : "");
                    // Each detail record carries the book type, the row position, the current sku
                    // name as module name and module position "0". The record keeps the raw title,
                    // which may be null.
                    exposureDetailDataModel.setResource_id(String.valueOf(model.id));
                    exposureDetailDataModel.setResource_name(model.title);
                    exposureDetailDataModel.setResource_type("book");
                    exposureDetailDataModel.setResource_position(String.valueOf(model.position));
                    exposureDetailDataModel.setModule_name(mCurrentSkuName);
                    exposureDetailDataModel.setModule_position("0");
                    exposureList.add(exposureDetailDataModel);
                }

                // The detail records are serialized with Gson and sent as one JSON string next to
                // the flat lists.
                String exposureListJson = new Gson().toJson(exposureList);
                SensorDataWrapper.homepageExposure(resourceIds, resourceNames, resourceTypes, resourcePositions, mCategoryName, exposureListJson, moduleNames, modulePositions, null, UserService.getInstance().getUserStatus());
            }
        });
    }

    /**
     * Full reset: page 1, the filter view's default sort when the filter binding exists, and no
     * read filter (-1).
     */
    @Override
    public void loadData() {
        mPageNo = 1;
        if (mFilterBinding != null) {
            mViewType = mFilterBinding.skuFilterView.getDefaultViewType();
        }
        mReadStatus = -1;
        requestData();
    }

    @Override
    public void onResponseBookListSuccess(List<BookModel> data) {
        if (data != null) {
            // On page 1 the old rows are cleared first. An empty result then shows the empty view
            // when online and a network error view when offline.
            if (mPageNo == 1) {
                mAdapter.clear();
                if (data.size() > 0) {
                    showContentView();
                }
                else {
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        showEmptyView();
                    }
                    else {
                        showErrorView(new Throwable("网络异常"));
                    }
                }
            }

            // hasMore is true when a full page came back. For example, 10 items keep load-more on,
            // while 7 items turn it off and show the bottom view naming the current and next sku.
            // A total of exactly 20 ends only when page 3 returns 0 items.
            boolean hasMore = data.size() >= mPageSize;
            mAdapter.addAll(data, hasMore);
            if (!hasMore) {
                setBottomView(mAdapter, mCurrentSkuName, mNextSkuName);
            }
        }
        else {
            // A null body on page 1 is handled like an empty list. On later pages it adds nothing
            // and only ends loading.
            if (mPageNo == 1) {
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    showEmptyView();
                }
                else {
                    showErrorView(new Throwable("网络异常"));
                }
            }
        }

        // Ends the recycler view's loading state for every successful response, whatever the data.
        if (mRecyclerView != null) {
            mRecyclerView.onLoadComplete();
        }
    }

    @Override
    public void onResponseBookListFailed(Throwable throwable) {
        // The error view replaces the list only when page 1 fails and no rows are shown. A failed
        // later page rolls mPageNo back, so that if page 3 fails the next load-more asks for page
        // 3 again.
        if (mPageNo == 1 && mAdapter.getDataListSize() == 0) {
            showErrorView(throwable);
        }
        if (mPageNo != 1) {
            mPageNo--;
        }
    }

    private void requestData() {
        // Sends the current state as it stands, so callers set mPageNo, mViewType or mReadStatus
        // before calling.
        mSkuBookPresenter.onRequestBookList(mPageSize, mPageNo, mViewType, mReadStatus, mCategoryIds);
    }

    private void initFilterView(FragmentSkuBookFilterBinding filterBinding) {
        // Each sort option sets mViewType, goes back to page 1, requests data and logs the choice.
        filterBinding.skuFilterView.setReadFilterVisible(true);
        filterBinding.skuFilterView.setOnClickFilterViewListener(new SkuFilterView.OnClickFilterViewListener() {
            @Override
            public void onClickMultipleSort() {
                mViewType = MULTIPLE_TYPE;
                mPageNo = 1;
                requestData();
                SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "选择排序方式", "", "综合排序", "365书籍", "", UserService.getInstance().getUserStatus());
            }

            @Override
            public void onClickTimeSort(boolean isUp) {
                if (isUp) {
                    mViewType = TIME_REVERSE_ORDER_TYPE;
                    SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "选择排序方式", "", "按时间倒序", "365书籍", "", UserService.getInstance().getUserStatus());
                }
                else {
                    mViewType = TIME_POSITIVE_TYPE;
                    SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "选择排序方式", "", "按时间正序", "365书籍", "", UserService.getInstance().getUserStatus());
                }
                mPageNo = 1;
                requestData();
            }

            @Override
            public void onClickHotSort() {
                mViewType = HOT_TYPE;
                mPageNo = 1;
                requestData();
                SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "选择排序方式", "", "按热度", "365书籍", "", UserService.getInstance().getUserStatus());
            }

            @Override
            public void onClickReadFilter(int readFilterFlag) {
                // Toggles the read panel. Closing it passes the current mReadStatus to the filter
                // view, and opening it highlights the option matching readFilterFlag.
                if (mIsShowReadView) {
                    mFilterBinding.skuFilterView.dismissRead(mReadStatus);
                    dismissRead();
                }
                else {
                    showRead();
                    recordReadStatus(readFilterFlag);
                }
                SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "是否已读", "", "", "365书籍", "", UserService.getInstance().getUserStatus());
            }
        });
    }

    /**
     * Each read option sets mReadStatus (-1 no limit, 1 read, 0 unread), reloads from page 1 and
     * closes the panel.
     */
    private void onNoLimitReadClick(View v) {
        mReadStatus = -1;
        mPageNo = 1;
        requestData();
        mFilterBinding.skuFilterView.dismissRead(mReadStatus);
        // 隐藏已读弹层
        dismissRead();
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "是否已读-不限", "", "", "365书籍", "", UserService.getInstance().getUserStatus());
    }

    private void onReadedClick(View v) {
        mReadStatus = 1;
        mPageNo = 1;
        requestData();
        mFilterBinding.skuFilterView.dismissRead(mReadStatus);
        // 隐藏已读弹层
        dismissRead();
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "是否已读-已读", "", "", "365书籍", "", UserService.getInstance().getUserStatus());
    }

    private void onUnreadClick(View v) {
        mReadStatus = 0;
        mPageNo = 1;
        requestData();
        mFilterBinding.skuFilterView.dismissRead(mReadStatus);
        // 隐藏已读弹层
        dismissRead();
        SensorDataWrapper.mainHomepageCategoryClick(mCategoryName, SkuManager.getGroupId(mCategoryId), "是否已读-未读", "", "", "365书籍", "", UserService.getInstance().getUserStatus());
    }

    private void initPresenter() {
        // The presenter is handed to the base class through setSubscribePresenter.
        mSkuBookPresenter = new SkuBookPresenter(this, getActivityContext());
        setSubscribePresenter(mSkuBookPresenter);
    }

    private void initReadView() {
        // 不限
        mReadBinding.viewSkuFilterTvNoLimit.setOnClickListener(v -> onNoLimitReadClick(v));
        // 已读
        mReadBinding.viewSkuFilterTvReaded.setOnClickListener(v -> onReadedClick(v));
        // 未读
        mReadBinding.viewSkuFilterTvUnread.setOnClickListener(v -> onUnreadClick(v));
    }

    private String getPlayPercentText(int playCompletedTimes, long bookId) {
        // Logged-out users get an empty label. Otherwise the server's completed count wins, then
        // the local play count, then the highest local play percent. For example, counts of 0 and
        // 0 with 40 percent give "已学40%", and all zeros give "".
        if (UserService.getInstance().isLoggedIn()) {
            int size = 0, percent = 0;
            Long uid = UserService.getInstance().getUserBean().getUid();
            // 听书
            size = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId, uid, 0);
            percent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId, uid, 0);

            if (playCompletedTimes > 0) {
                return "已学" + playCompletedTimes + "遍";
            }
            if (size > 0) {
                return "已学" + size + "遍";
            }
            if (percent > 0) {
                return "已学" + percent + "%";
            }
        }
        return "";
    }

    private void recordReadStatus(int readFilterFlag) {
        // Marks exactly one option as selected and bold and clears the other two. A flag other
        // than -1, 0 or 1 leaves all three unchanged.
        switch (readFilterFlag) {
            case -1:
                mReadBinding.viewSkuFilterTvNoLimit.setSelected(true);
                mReadBinding.viewSkuFilterTvNoLimit.getPaint().setFakeBoldText(true);
                mReadBinding.viewSkuFilterTvReaded.setSelected(false);
                mReadBinding.viewSkuFilterTvReaded.getPaint().setFakeBoldText(false);
                mReadBinding.viewSkuFilterTvUnread.setSelected(false);
                mReadBinding.viewSkuFilterTvUnread.getPaint().setFakeBoldText(false);
                break;
            case 0:
                mReadBinding.viewSkuFilterTvNoLimit.setSelected(false);
                mReadBinding.viewSkuFilterTvNoLimit.getPaint().setFakeBoldText(false);
                mReadBinding.viewSkuFilterTvReaded.setSelected(false);
                mReadBinding.viewSkuFilterTvReaded.getPaint().setFakeBoldText(false);
                mReadBinding.viewSkuFilterTvUnread.setSelected(true);
                mReadBinding.viewSkuFilterTvUnread.getPaint().setFakeBoldText(true);
                break;
            case 1:
                mReadBinding.viewSkuFilterTvNoLimit.setSelected(false);
                mReadBinding.viewSkuFilterTvNoLimit.getPaint().setFakeBoldText(false);
                mReadBinding.viewSkuFilterTvReaded.setSelected(true);
                mReadBinding.viewSkuFilterTvReaded.getPaint().setFakeBoldText(true);
                mReadBinding.viewSkuFilterTvUnread.setSelected(false);
                mReadBinding.viewSkuFilterTvUnread.getPaint().setFakeBoldText(false);
                break;
        }
    }
}
