/*
 * Shows a paged, pull-to-refresh list of books for one category, with the category id, tab name
 * and list kind passed in through fragment arguments. When the view is created, the list is filled
 * with ten null placeholder rows. Page one is then requested from the server when the network is
 * up, or the cached first page is read when it is not. Server results go through onResultBookList,
 * which keeps mModels and the adapter in step and counts pages in mCurrentPage. Pull-to-refresh,
 * the adapter's load-more callback, the failed view's reload button and sort or filter events from
 * EventBus all lead into this same loading path. Tapping a row opens the content detail screen,
 * and rows in main book lists also feed exposure tracking, which reports the visible books through
 * SensorDataWrapper.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ExposureDetailDataModel;
import io.zaltevia.valmeto.event.BookFragmentSearchTypeChangedEvent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.PreViewExposureTextView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍列表
 */
public class BookListFragment extends SkeletonBaseFragment implements IFragmentDelegate {

    // 限免分类
    private static final int CATEGORY_FREE = -1;
    /**
     * These are argument keys read back in onCreateView. A missing category id falls back to -1,
     * which equals CATEGORY_FREE, so such a fragment loads the free-book list.
     */
    public static final String CATEGORY_ID_EXTRA_KEY = "categoryId";
    public static final String TAB_NAME = "TAB_NAME";
    public static final String BELONG_TYPE = "BELONG_TYPE";

    @BindView(R.id.recycler)
    public ExposureRecycleView mRecycler;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.ptrFrame)
    public PtrFrameLayout ptrFrame;
    /**
     * mModels mirrors the adapter's rows: both are cleared and filled together, and while the
     * first page is pending both hold ten null placeholders.
     */
    private MultiQuickAdapter<BookModel> mAdapter;
    private List<BookModel> mModels = new ArrayList<>();
    private int mPageSize = 10;
    /**
     * This is the 1-based number of the next page to request. onResultBookList increments it after
     * every server result, so once page one arrives it is 2 and load-more asks for page 2.
     */
    private int mCurrentPage = 1;
    private RecyclerView.OnScrollListener mListener;
    /**
     * These are the sort order and read-status filter, sent as order and bookReadStatus. The
     * starting values 1 and -1 are the only combination whose first page is written to the cache.
     */
    private int mSearchType = 1;
    private int mBookReadStatus = -1;
    private int mCategoryId;
    private String mTabName;

    /**
     * This gates the per-category load event in onResultBookList. initView sets it true and
     * load-more sets it false, so once load-more has fired, a later refresh of page one no longer
     * saves the event.
     */
    private boolean mSaveUbt = true;

    private int mBelongType; // 0 其他 1书籍 2vip

    /**
     * These are the values of mBelongType. Only BOOK_MAIN is checked here: it turns on homepage
     * click tracking and exposure binding.
     */
    public static final class BelongType {
        public static final int DEFAULT = 0;
        public static final int BOOK_MAIN = 1;
        public static final int BOOK_VIP = 2;
    }



    /**
     * dataType is stored under the category id key, so it selects both the API that is called and
     * the cache key that is used.
     */
    public static BookListFragment newInstance(int dataType, String tabName, int belongType) {
        BookListFragment inner = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID_EXTRA_KEY, dataType);
        bundle.putString(TAB_NAME, tabName);
        bundle.putInt(BELONG_TYPE, belongType);
        inner.setArguments(bundle);
        return inner;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_book_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with unregistration in onDestroyView, so events only reach a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
        // Arguments are read before initView because initView already sends the first request with
        // mCategoryId and binds rows according to mBelongType.
        mCategoryId = getArguments().getInt(CATEGORY_ID_EXTRA_KEY, -1);
        mTabName = getArguments().getString(TAB_NAME);
        mBelongType = getArguments().getInt(BELONG_TYPE, BelongType.DEFAULT);
        LogUtil.e("---->", "mCategoryId:" + mCategoryId + "mSearchType:" + mSearchType);
        initView();
        initClickListener();
        return view;
    }


    public void autoRefresh() {
        if (ptrFrame != null) {
            // The 150 ms delay lets the refresh start after the current frame. The refresh itself
            // then runs onRefreshBegin.
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh();
                }
            }, 150);
        }
    }

    private void initView() {
        // 在 MainActivity 中时，禁止掉滚动事件的发送
        if (getActivity() instanceof MainActivity) {
            // ptrFrame.isSendScrollEvent(false); The served ultra-ptr 1.0.11 posts no scroll events: off is its only state.
        }
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only while the recycler is scrolled to its top. The check
                // uses mRecycler rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page one. The old rows stay until the first-page
                // result clears them in onResultBookList.
                mCurrentPage = 1;
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    loadDataFromCache();
                    // Offline there is no request, so the refresh header is closed here. Online,
                    // doFinally in loadFromServer closes it.
                    frame.refreshComplete();
                } else {
                    loadFromServer(mPageSize, mCurrentPage, mSearchType, mBookReadStatus);
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        (mAdapter = new MultiQuickAdapter<BookModel>(getActivity(), R.layout.item_fragment_book_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel item) {

                // Null items are the placeholder rows, which stay as inflated until real data
                // replaces them.
                if (item == null) return;
                final PreViewExposureTextView tvName = helper.getView(R.id.tv_name);
                final AppCompatTextView tvDis = helper.getView(R.id.tv_dis);
                tvName.setText(item.title);
                // The adapter position is stored on the model because exposure sorting and the
                // free-list click report read it later. The click report sends it as position + 1,
                // so it is 1-based there.
                item.position = helper.getAdapterPosition();
                bindExposureData(tvName, item.title, item);
                tvDis.setText(item.summary);
                // The line count is only known after layout, so this runs posted. A one-line title
                // leaves two lines for the summary, and a longer title leaves one.
                tvName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvDis.setMaxLines(tvName.getLineCount() == 1 ? 2 : 1);
                    }
                });
                String publishTime = CalendarUtils.getFormatTime(item.createTime, "yyyy.MM.dd") + " 上新";
                helper.setText(R.id.tv_publish_time, publishTime)
                        .setText(R.id.tv_account, TextUtils.setNumSizeAndColor(getActivityContext(),
                        "播放量" + TextUtils.formatReadText(item.readCount),
                        12, R.color.color_C48A2B, true))
                        .setText(R.id.tv_play_percent, getPlayPercentText(item.playCompletedTimes, item.id))
                        .setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 首页“书籍”点击埋点
                        if (mBelongType == BelongType.BOOK_MAIN) {
                            SensorDataWrapper.homepageContentClick("书籍", String.valueOf(item.id), item.title, mTabName, mTabName, UserService.getInstance().getUserStatus());
                        }
                        // 限免书籍点击埋点
                        if (mCategoryId == CATEGORY_FREE) {
                            SensorDataWrapper.homepageFreeBookListClick("书籍", String.valueOf(item.id), item.title, String.valueOf(item.position + 1), UserService.getInstance().getUserStatus());
                        }

                        // Books with contents open by fragment. The loop picks the first content
                        // of type 2. When no content has that type, bookContentModel ends as
                        // contents[0], because each pass resets it before testing. Example: types
                        // {1,3,2} give contents[2], while {1,3} give contents[0].
                        if(item.contents != null && item.contents.length > 0) {
                            BookContentModel bookContentModel = null;
                            long fragmentId = 0;
                            for(int i = 0; i < item.contents.length; i++) {
                                bookContentModel = item.contents[0];
                                if(item.contents[i].type == 2) {
                                    bookContentModel = item.contents[i];
                                    break;
                                }
                            }
                            // A null chosen entry leaves fragmentId at 0.
                            if(bookContentModel != null) {
                                fragmentId = bookContentModel.fragmentId;
                            }

                            // The detail source tag depends on where the list sits. The free
                            // category takes priority over the host activity, and hosts other than
                            // MainActivity send no source at all.
                            if(mCategoryId == CATEGORY_FREE) {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                        .putFragmentId(fragmentId).putSource("FROM_BOOK_REC_TYPE_FREE").putGoToReadType(true).createIntent());
                            } else if(getActivity()
                                    instanceof  MainActivity) {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                        .putFragmentId(fragmentId).putGoToReadType(true).
                                                putSource("FROM_BOOK_LIST_PAGE").createIntent());
                            } else {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                        .putFragmentId(fragmentId).putGoToReadType(true).createIntent());
                            }

                        } else {
                            // Without contents, the book opens by its own id and fragment id.
                            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                                .putBookId(item.id).putFragmentId(item.fragmentId).putGoToReadType(true).createIntent());
                        }
                    }
                });

                if (StringUtil.isNotEmpty(item.imageUrl)) {
                    try {
                        Picasso.get().load(item.imageUrl).into(helper.<ImageView>getImageView(R.id.iv_book));
                    } catch (Exception e) {
                    }
                }
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isForceUpdate) {
                // Only forced load-more requests fetch. mCurrentPage already points at the next
                // page, because it is advanced after each result.
                if (isForceUpdate) {
                    mSaveUbt = false;
                    loadFromServer(mPageSize, mCurrentPage, mSearchType, mBookReadStatus);
                }
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the first attached child, so the underline flag is true only
                // when that child sits flush with the top of the list.
                View topView = recyclerView.getChildAt(0);
                if (getActivity() instanceof BookListActivity) {
                    ((BookListActivity) getActivity()).showUnderLine(topView != null && topView.getTop() == 0);
                } else if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showUnderLine(topView != null && topView.getTop() == 0);
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        // This is reset before the first request so that the first page's result saves the
        // category load event.
        mSaveUbt = true;

        mModels.clear();
        // Ten null rows act as placeholders until the first server result or the cached list
        // replaces them.
        for (int i = 0; i < 10; i++) {
            mModels.add(null);
        }
        mAdapter.replaceAll(mModels, false);
        mCurrentPage = 1;
        // Online, the first page comes from the server. Offline, the cached first page, if there
        // is one, is shown instead.
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            loadFromServer(mPageSize, mCurrentPage, mSearchType, mBookReadStatus);
        } else {
            loadDataFromCache();
        }
    }

    private String parseTime(int second) {
        int minute = second / 60;
        second = second - minute * 60;
        if (second <= 9) {
            return minute + ":0" + second;
        } else {
            return minute + ":" + second;
        }
    }

    private void loadDataFromCache() {
        // The cache key combines a fixed prefix with the category id, so each category has its own
        // entry. loadFromServer writes that entry only for the default first page.
        List<BookModel> cacheModels = CacheHelper.getCacheList(CacheHelper.bindCacheKey("CACHE_BOOK_LIST", String.valueOf(mCategoryId)), BookModel.class);
        if (cacheModels != null && !cacheModels.isEmpty()) {
            mModels.clear();
            mAdapter.clear();
            mModels.addAll(cacheModels);
            mAdapter.addAll(cacheModels, false);
        } else {
            // When nothing is cached, the placeholders stay and the failed view's button is turned
            // on.
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
    }

    @SuppressLint("CheckResult")
    private void loadFromServer(final int pageSize, final int curPage, final int searchType, final int bookReadStatus) {

        // Observable.just(1) only starts the chain on the io scheduler, so parameter building and
        // the request run off the main thread. Results come back on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BookListResponseModel>>() {
                    @Override
                    public Observable<BookListResponseModel> apply(Integer integer) throws Exception {
                        // The request uses the method arguments captured at call time, the same
                        // values that decide whether the result is cached in the success consumer.
                        Map<String, Object> param = buildTokenBasedParams();
                        param.put("pageSize", pageSize);
                        param.put("page", curPage);
                        param.put("order", searchType);
                        param.put("bookReadStatus", bookReadStatus);
                        // The free category calls a separate endpoint without a token or
                        // categoryId. Other categories add the token when logged in and send a
                        // categoryId of 0 as null.
                        if (mCategoryId == CATEGORY_FREE) {
                            return ApiService.getFreeBookList(param);
                        } else {
                            if (UserService.getInstance().isLoggedIn()) {
                                param.put("token", UserService.getInstance().getUserBean().getToken());
                            }
                            param.put("categoryId", mCategoryId == 0 ? null : mCategoryId);
                            return AppApi.getBookList(param);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after both success and error, so the pull-to-refresh header is
                // closed either way. ptrFrame is null-checked because the view may already be
                // gone.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        }).subscribe(new Consumer<BookListResponseModel>() {
            @Override
            public void accept(BookListResponseModel bookListResponseModel) throws Exception {
                LogUtil.i("---->","限免书籍："+bookListResponseModel.toString());
                // Server results go through the non-append path, which works out hasMore from
                // totalCount.
                onResultBookList(bookListResponseModel, false);

                if (bookListResponseModel != null) {
                    List<BookModel> list = bookListResponseModel.books;
                    // Only the first page with default sort 1 and read status -1 is cached, so
                    // offline loads show the same list the fragment first opens with.
                    if (list != null && (curPage == 1 && searchType == 1 && bookReadStatus == -1)) {
                        CacheHelper.setCache(list,
                                CacheHelper.bindCacheKey("CACHE_BOOK_LIST", String.valueOf(mCategoryId)),
                                "TYPE_BOOK_LIST");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error, the throwable's message is shown as a toast, and the failed view
                // decides its button state from the throwable.
                ShowToast.Short(getActivityContext(), throwable.getMessage());
                if (mLoadFailedView != null) {
                    mLoadFailedView.setSeeMoreBtnVisible(throwable);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBookFragmentSearchTypeChangedEvent(BookFragmentSearchTypeChangedEvent event) {
        // Every fragment instance is registered, so events for other categories are dropped here.
        if (event == null || event.getCategoryId() != mCategoryId) return;
        initPreviewView(event.getSortType(), event.getBookReadStatus());
    }

    public void initPreviewView(int type, int status) {
        if (mAdapter == null || mModels == null) return;
        if (mLoadFailedView.getVisibility() == View.VISIBLE) {
            mLoadFailedView.setVisibility(View.GONE);
        }
        // The new sort and filter are stored before loading, so later refreshes and load-more keep
        // using them. The list then returns to ten placeholders and page one.
        mSearchType = type;
        mBookReadStatus = status;
        mRecycler.removeAllViews();
        mModels.clear();
        for (int i = 0; i < 10; i++) {
            mModels.add(null);
        }
        mAdapter.replaceAll(mModels, false);
        mCurrentPage = 1;
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            loadFromServer(mPageSize, mCurrentPage, mSearchType, mBookReadStatus);
        } else {
            loadDataFromCache();
        }
    }


    // 绑定曝光埋点数据
    private void bindExposureData(IExposureView exposureView, String resourceName, BookModel bookModel) {

        // Only main book lists bind titles for exposure. For other lists, the title views are
        // never added to the recycler's tracked views.
        if (mBelongType != BelongType.BOOK_MAIN)
            return;

        exposureView.bindData(resourceName,
                bookModel);
        if(mRecycler != null) {
            mRecycler.addLoadView(exposureView);
        }
    }


    private void onResultBookList(BookListResponseModel bookListResponseModel, boolean isAdd) {

        // A null book list is replaced with an empty one so the add calls below work on an empty
        // list.
        if (bookListResponseModel.books == null) {
            bookListResponseModel.books = new ArrayList<>();
        }

        mCurrentPage++;
        // A value of 2 means this result is for page one (the first load, a refresh or a new
        // filter), so earlier rows and the placeholders are dropped before adding.
        if (mCurrentPage == 2) {
            mModels.clear();
            mAdapter.clear();

            // 书籍列表分类首次请求的时候
            if (mSaveUbt) {
                CustomEventSender.saveCategoryLoadEvent(String.valueOf(mCategoryId), "1");  //保存每个分类的加载标记
            }
        }
        mModels.addAll(bookListResponseModel.books);

        if (isAdd) {
            mAdapter.addAll(bookListResponseModel.books, false);
        } else {
            int totalCount = bookListResponseModel.totalCount;
            // mCurrentPage has already been advanced, so (mCurrentPage - 2) * mPageSize is the
            // count before this page. Example with totalCount 25 and pages of 10: after page one,
            // 25 > 0, 25 > 10 and 25 > 10, so more is available. After page three, mModels holds
            // 25 and 25 > 25 fails, so paging stops. A totalCount of 8 fails 8 > 10 at once.
            boolean hasMore = totalCount > (mCurrentPage - 2) * mPageSize && totalCount > mPageSize && totalCount > mModels.size();
            mAdapter.addAll(bookListResponseModel.books, hasMore);
        }

        if (mRecycler != null) {
            // This tells the recycler that loading has finished, after the rows have been added.
            mRecycler.onLoadComplete();
        }


        // The free-list load event is sent for every result page, not only for the first one.
        if (mCategoryId == CATEGORY_FREE) {
            SensorDataWrapper.homepageFreeBookListLoad(UserService.getInstance().getUserStatus());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The listener is stored so initClickListener can attach it once the view exists. When the
     * view already exists, it is attached at once as well.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mListener = onScrollListener;
        if (mRecycler != null) {
            mRecycler.addOnScrollListener(onScrollListener);
        }
    }

    private void initClickListener() {
        if (mListener != null) {
            mRecycler.addOnScrollListener(mListener);
        }

        // Reload goes through autoRefresh, so it shows the pull header and runs onRefreshBegin
        // just like a manual pull.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });

        mRecycler.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<BookModel>() {

            @Override
            public boolean getUserVisibleHint() {
                // Exposure is counted only while this fragment reports itself as visible.
                return BookListFragment.this.getUserVisibleHint();
            }

            @Override
            public String getResourceName(BookModel model) {
                return model.title;
            }

            @Override
            public int getResourcePosition(BookModel model) {
                return model.position;
            }

            @Override
            public void onExecuteExposureTrack(List<BookModel> exposureList) {

                // Sorting by the stored adapter position puts the id, name and detail lists in
                // on-screen order. Example: positions 4, 2 and 3 are reported as 2, 3, 4.
                Collections.sort(exposureList, new Comparator<BookModel>() {
                    @Override
                    public int compare(BookModel o1, BookModel o2) {
                        return Integer.compare(o1.position, o2.position);
                    }
                });

                List<String> contentIds = new ArrayList<>();
                List<String> contentNames = new ArrayList<>();
                // 以下字段暂传空
                ArrayList<String> contentTopicNames = new ArrayList<>();
                ArrayList<String> contentTopicBusinessTypes = new ArrayList<>();
                ArrayList<String> labelNames = new ArrayList<>();
                ArrayList<String> labelBusinessTypes = new ArrayList<>();

                List<ExposureDetailDataModel> exposureDetailList = new ArrayList<>();
                for (BookModel bookModel : exposureList) {
                    ExposureDetailDataModel exposureDetailDataModel = new ExposureDetailDataModel();

                    //内容id（书籍id)
                    contentIds.add(String.valueOf(bookModel.id));
                    //内容名称（书籍名称
                    if(bookModel.title != null) {
                        contentNames.add(bookModel.title);
                    }

                    // 商品详情内容属性：例如resource_id:11
                    exposureDetailDataModel.setResource_id(String.valueOf(bookModel.id));
                    // 商品名称
                    exposureDetailDataModel.setResource_name(bookModel.title);
                    // 商品类型
                    exposureDetailDataModel.setResource_type("book");
                    // 曝光位置
                    exposureDetailDataModel.setResource_position(String.valueOf(bookModel.position));
                    // 模块名称
                    exposureDetailDataModel.setModule_name(mTabName);
                    // 所在模块的位置
                    exposureDetailDataModel.setModule_position("0");
                    exposureDetailList.add(exposureDetailDataModel);

                }

                // The details go out as a single JSON array string built by Gson.
                String exposureDetail = new Gson().toJson(exposureDetailList);

                // 向神策上报曝光
                SensorDataWrapper.homepageExposure(contentIds, contentNames, contentTopicNames, contentTopicBusinessTypes,
                        mTabName, exposureDetail, labelNames, labelBusinessTypes, null, UserService.getInstance().getUserStatus());


            }
        });
    }




    /**
     * 获取已学的遍数或进度文案
     * @param countLearnt 接口返回的已学遍数
     * @param bookId 书籍id
     * @return 文案，无记录时为空串
     */
    private String getPlayPercentText(int countLearnt, long bookId) {
        // When the user is not logged in, the empty string is returned without reading the local
        // play records. Example: countLearnt 0, two local plays and 80% maximum progress give
        // 已学2遍.
        String playPercentText = "";

        if (UserService.getInstance().isLoggedIn()){
            Long uid = UserService.getInstance().getUserBean().getUid();
            int playedCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId, uid, 0);
            int playPercent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId, uid, 0);

            // 优先取接口返回的遍数，其次取本地播放记录的遍数，再次取最大播放进度
            if (countLearnt > 0) {
                playPercentText = "已学" + countLearnt + "遍";
            } else if (playedCount > 0) {
                playPercentText = "已学" + playedCount + "遍";
            } else if (playPercent > 0) {
                playPercentText = "已学" + playPercent + "%";
            } else {//如果没有遍数就不显示
                playPercentText = "";
            }
        }
        return playPercentText;
    }


    @Override
    public void setParentFragmentUserVisibleHint(boolean userVisibleHint) {
        // Exposure is triggered only when the parent becomes visible and this fragment is also the
        // visible page.
        if (userVisibleHint) {
            if (getUserVisibleHint()) {
                // 触发曝光
                if (mRecycler != null) {
                    mRecycler.setUserVisibleHint();
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible, for example on a tab switch, triggers exposure of the rows on screen;
        // becoming hidden triggers nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 触发曝光
            LogUtil.e("曝光埋点---", "列表-setUserVisibleHint-读书首页切换");
            if (mRecycler != null) {
                mRecycler.setUserVisibleHint();
            }
        }
    }

}
