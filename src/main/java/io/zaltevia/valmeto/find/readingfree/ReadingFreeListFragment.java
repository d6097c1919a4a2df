/*
 * Shows a paged, pull-to-refresh list of book lists and turns each server book list into one or
 * more typed adapter rows: a plain cover card, a one-or-two-book card, or a header, body and
 * bottom run of rows for longer lists. Replies from the presenter come back through
 * onResultReadingFreeListSuccess or onResultReadingFreeListFail, and mCurpage decides whether rows
 * replace or extend the adapter. Rows with less than a day of free time left run per-second
 * CountDownTimers. These timers are tracked both on the row's rl_bg tag and in mCountDownMap, so
 * they can be stopped on rebind and again on teardown. After each page, banner images are
 * downloaded in the background and stored with a sampled edge colour in a local cache table, and
 * the matching rows are redrawn from that cache.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.youzan.spiderman.utils.MD5Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.RadialGradientView;
import io.zaltevia.baselibrary.view.textview.LinearGradientView;
import io.zaltevia.bean.ReadingFreeImageCacheTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.BookDTOModel;
import io.zaltevia.valmeto.api.BookListModel;
import io.zaltevia.valmeto.api.ReadingFreeListBean;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.lib.basic.dao.ReadingFreeImageCacheTBDaoHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @description 主列表
 **/
public class ReadingFreeListFragment extends BaseFindFragment implements ReadingFreeListContract.ReadingFreeListView {

    /** 头部，多本书 */
    public static final int BOOK_HEADER = 1;
    /** 多本书 */
    public static final int BOOK_ALL = 2;
    /** 底部，一本书 */
    public static final int BOOK_BOTTOM = 3;
    /** 中部，一本书 */
    public static final int BOOK_BODY = 4;
    /** 空书，预览书单 */
    public static final int BOOK_NOCOVER = 5;

    /** Fragment 的一页数据条数 */
    private final int mPageSize = 10;
    /** 列表适配器 */
    private MultiQuickAdapter<ReadingFreeListBean> mAdapter;
    /** ReadingFreeListPresenter */
    public ReadingFreeListPresenter mPresenter;

    @BindView(R2.id.rv_recycler)
    public RecyclerView mRvRecycler;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /** 当前页码 */
    private int mCurpage = 1;

    /**
     * Shared Picasso instance used for every cover and banner load and, in onDestroyView, for
     * evicting the loaded URLs.
     */
    private Picasso picasso;
    /**
     * Every network image URL requested by this fragment, collected so onDestroyView can
     * invalidate each one; as a set, a URL loaded many times is stored once.
     */
    private final HashSet<String> imageList = new HashSet<>();
    /**
     * Display width in pixels, read once in initView and used to size the banner image in
     * multi-book rows.
     */
    private int mScreenWidth;
    /**
     * Running countdown timers keyed by the hashCode of the hours text view they update; putting a
     * timer under a key already present replaces the older entry. It is set to null by
     * cancelAllTimers.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ReadingFreeListFragment() {

    }

    /**
     * The order matters: the presenter and adapter must exist before placeholder rows are shown
     * and the first page is requested. Four grey placeholder rows are shown until the first reply
     * from the presenter arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_free_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Picasso must be set before any convert call, because binding the placeholder rows below
        // loads images through it.
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initView();

        // Each placeholder row shares one list holding a single empty BookDTOModel, and every row
        // is flagged with setInitState(true) so the binders draw grey blanks instead of data.
        List<ReadingFreeListBean> initList = new ArrayList<ReadingFreeListBean>();
        List<BookDTOModel> initBook = new ArrayList<>();
        BookDTOModel bookDTOModel = new BookDTOModel();
        initBook.add(bookDTOModel);
        initList.add(new ReadingFreeListBean("", ReadingFreeListFragment.BOOK_ALL, initBook, "", "", 0).setInitState(true));
        // The NOCOVER placeholders carry a list rather than a BookListModel, so initBookNoCover
        // returns at its type check and these rows show only their layout.
        initList.add(new ReadingFreeListBean("", ReadingFreeListFragment.BOOK_NOCOVER, initBook, "", "", 0).setInitState(true));
        initList.add(new ReadingFreeListBean("", ReadingFreeListFragment.BOOK_NOCOVER, initBook, "", "", 0).setInitState(true));
        initList.add(new ReadingFreeListBean("", ReadingFreeListFragment.BOOK_NOCOVER, initBook, "", "", 0).setInitState(true));
        // The second argument is false, so placeholder rows do not start load-more paging.
        mAdapter.replaceAll(initList, false);
        // mCurpage is 1 here, so the reply replaces the placeholders through replaceAll.
        mPresenter.onRequestReadingFreeList(mCurpage, mPageSize);
        return view;
    }


    @Override
    public void onLinesSet(boolean willLine) {
    }

    /**
     * Evicts every collected image URL from Picasso's memory cache before the view is torn down,
     * then stops all countdown timers so none keeps ticking against detached views.
     */
    @Override
    public void onDestroyView() {
        //清空图片缓存
        if (imageList != null && imageList.size() > 0) {
            // Empty entries are skipped because invalidate is given only URLs that were actually
            // loaded.
            for (String url : imageList) {
                if (StringUtil.isNotEmpty(url)) {
                    picasso.invalidate(url);
                }
            }
        }
        System.gc();
        LUtils.i("Test-Destory", "-__- Deatory:FindRecommendFragment");
        super.onDestroyView();
        // After this call mCountDownMap is null, so any later cancelAllTimers returns at its null
        // check.
        cancelAllTimers();
    }

    private void initPresenter() {
        mPresenter = new ReadingFreeListPresenter(this, this);
    }

    /**
     * Builds the adapter with its view-type mapping and row binding, then wires scrolling,
     * pull-to-refresh, load-more and retry so that all four feed the same presenter call with
     * mCurpage and mPageSize.
     */
    private void initView() {
        // The timer map is created here, before any row is bound, because convert and the binders
        // write to it.
        mCountDownMap = new SparseArray<>();
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mAdapter = new MultiQuickAdapter<ReadingFreeListBean>(getActivityContext(), new MultiItemTypeSupport<ReadingFreeListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Maps each BOOK_ constant to its row layout; any other view type gets empty_view,
                // so an unknown type shows a blank row rather than failing.
                if (viewType == BOOK_NOCOVER) {
                    return R.layout.item_readinng_free_list_nocover;
                } else if (viewType == BOOK_HEADER) {
                    return R.layout.item_reading_free_list_header;
                } else if (viewType == BOOK_ALL) {
                    return R.layout.item_reading_free_list_all;
                } else if (viewType == BOOK_BOTTOM) {
                    return R.layout.item_reading_free_list_bottom;
                } else if (viewType == BOOK_BODY) {
                    return R.layout.item_reading_free_list_body;
                } else {
                    return R.layout.empty_view;
                }
            }

            @Override
            public int getItemViewType(int i, ReadingFreeListBean book) {
                // The row type is fixed when onResultReadingFreeListSuccess builds the bean, so
                // each bean carries its own layout choice.
                return book.getViewType();
            }
        }) {
            // Binds one row: sets its top margin, stops any timers left from the data the recycled
            // view last showed, and then sends the row to the binder for its type.
            @Override
            public void convert(BaseAdapterHelper helper, ReadingFreeListBean item) {
                if (item == null) {
                    return;
                }
                //顶部占位
                if (helper.getAdapterPosition() == 0 && showTagsLayOut()) {
                    // Only the first row gets a 36dp top margin, and only when showTagsLayOut() is
                    // true; every other row is reset to 0 because recycled views keep the margin
                    // they were last given.
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
                    params.topMargin = (DensityUtil.dpToPx(getActivityContext(), 36));
                    helper.getConvertView().setLayoutParams(params);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
                    params.topMargin = (DensityUtil.dpToPx(getActivityContext(), 0));
                    helper.getConvertView().setLayoutParams(params);
                }
                // rl_bg is used as the holder of the row's timers: multi-book rows tag it with a
                // list of timers, single-book rows with one timer.
                View rlBg = helper.getView(R.id.rl_bg);
                if (rlBg != null) {
                    //复用后时间控制器需要取消勿删
                    if (rlBg.getTag() != null) {
                        // Cancelling here stops a recycled row's old timer from overwriting the
                        // text views with another book's countdown once they are bound to new
                        // data.
                        if (rlBg.getTag() instanceof ArrayList) {
                            for (CountDownTimer timer : (List<CountDownTimer>) rlBg.getTag()) {
                                timer.cancel();
                                if (mCountDownMap.indexOfValue(timer) > 0) {
                                    mCountDownMap.removeAt(mCountDownMap.indexOfValue(timer));
                                }
                            }
                        } else if (rlBg.getTag() instanceof CountDownTimer) {
                            CountDownTimer timer = (CountDownTimer) rlBg.getTag();
                            timer.cancel();
                            if (mCountDownMap.indexOfValue(timer) > 0) {
                                mCountDownMap.removeAt(mCountDownMap.indexOfValue(timer));
                            }
                        }
                    }
                }
                // Header rows and all-books rows share initMultiBook, and bottom rows and body
                // rows share initSingleBook; the boolean passed tells each binder which of the
                // pair it has.
                if (helper.getItemViewType() == BOOK_NOCOVER) {
                    initBookNoCover(helper, item);
                } else if (helper.getItemViewType() == BOOK_HEADER) {
                    initMultiBook(helper, item, false);
                } else if (helper.getItemViewType() == BOOK_ALL) {
                    initMultiBook(helper, item, true);
                } else if (helper.getItemViewType() == BOOK_BOTTOM) {
                    initSingleBook(helper, item, true);
                } else if (helper.getItemViewType() == BOOK_BODY) {
                    initSingleBook(helper, item, false);
                }
            }
        };
        // Adds 15dp of space above card-starting rows; see ReadingFreeListItemDecoration.
        mRvRecycler.addItemDecoration(new ReadingFreeListItemDecoration());
        mRvRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Every scroll delta is forwarded to mOnChildScrollingListener, when one is set, so a
        // parent can react to this list's scrolling.
        mRvRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnChildScrollingListener != null) {
                    mOnChildScrollingListener.onChildScrolling(dx, dy);
                }
            }
        });
        mRvRecycler.setAdapter(mAdapter);

        // checkCanDoRefresh lets a pull start only when the RecyclerView can no longer scroll up,
        // so a pull in the middle of the list scrolls instead of refreshing.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 first makes the next successful reply replace the adapter
                // contents instead of appending.
                mCurpage = 1;
                // When offline, no request is sent; the pull ends and the failure view's button is
                // shown.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    // 网络错误提示可以换的
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    // The failure view is hidden before the request so a new failure can show it
                    // again.
                    mLoadFailedView.setVisibility(View.GONE);
                    mPresenter.onRequestReadingFreeList(mCurpage, mPageSize);
                }
            }
        });

        // The adapter calls this when it reaches its end while its last replaceAll or addAll had
        // hasMore set; the page number is advanced before the request, so that reply is appended.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isloading) {
                if (isloading) {
                    mCurpage = mCurpage + 1;
                    mPresenter.onRequestReadingFreeList(mCurpage, mPageSize);
                }
            }
        });

        // Retry repeats the request for the current page without changing mCurpage, so a failed
        // later page is fetched again and appended.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestReadingFreeList(mCurpage, mPageSize);
            }
        });
    }

    //set item offset decoration
    public class ReadingFreeListItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 15dp converted to pixels once, when the decoration is built, using the activity context.
         */
        private final int count15 = DensityUtil.dpToPx(getActivityContext(), 15);

        /**
         * Only rows of type BOOK_ALL, BOOK_HEADER and BOOK_NOCOVER get a top offset; body and
         * bottom rows get none, so a long book list's rows sit together under its header.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position <= mAdapter.getItemCount()) {
                switch (mAdapter.getItemViewType(position)) {
                    case BOOK_ALL:
                        outRect.top = count15;
                        break;
                    case BOOK_HEADER:
                        outRect.top = count15;
                        break;
                    case BOOK_NOCOVER:
                        outRect.top = count15;
                        break;
                }
            }
        }
    }

    /**
     * Replies that arrive after the fragment is no longer visible are dropped; otherwise the pull
     * indicator is stopped and the failure view shows state derived from the error.
     */
    @Override
    public void onResultReadingFreeListFail(Throwable e) {
        if (!isVisible()) {
            return;
        }
        mPtrFrame.refreshComplete();
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    /**
     * Lets the host switch pull-to-refresh on and off; the null check covers calls made before
     * ButterKnife has bound the views.
     */
    @Override
    public void setCanRefreshList(boolean refresh) {
        if (mPtrFrame != null) {
            mPtrFrame.setEnabled(refresh);
        }
    }


    /**
     * Binds a one-or-two-book card: each book slot gets cover, name, intro and one of three
     * free-time states, followed by the list's banner, title and click count. The view arrays hold
     * two slots, so the list must hold at most two books; onResultReadingFreeListSuccess builds
     * BOOK_ALL lists of one or two books and BOOK_HEADER lists of exactly two.
     */
    private void initMultiBook(BaseAdapterHelper helper, ReadingFreeListBean book, boolean isAllBook) {
        // Rows whose data is not an ArrayList are left unbound.
        if (!(book.getViewData() instanceof ArrayList)) {
            return;
        }
        List<BookDTOModel> list = (List<BookDTOModel>) book.getViewData();
        if (isAllBook) {
            helper.setVisible(R.id.cl_bottom_watchlist, true);
        } else {
            helper.setVisible(R.id.cl_bottom_watchlist, true);
        }
        // view_tran is hidden while placeholders are shown and visible once real data is bound.
        helper.setVisible(R.id.view_tran, !book.isInitState());
        View view_line = helper.getView(R.id.line0);
        //可能是两本书，可能是一本书
        View view_book_layout[] = {helper.getView(R.id.cl_book_layout0), helper.getView(R.id.cl_book_layout1)};
        // Slot 0 and slot 1 of every array are the first and second book's views, indexed by the
        // loop counter below.
        AppCompatImageView iv_covers[] = {helper.getImageView(R.id.iv_cover0), helper.getImageView(R.id.iv_cover1)};
        AppCompatTextView tv_names[] = {helper.getTextView(R.id.tv_name0), helper.getTextView(R.id.tv_name1)};
        AppCompatTextView tv_contents[] = {helper.getTextView(R.id.tv_content0), helper.getTextView(R.id.tv_content1)};
        AppCompatTextView tv_free_times[] = {helper.getTextView(R.id.tv_free_time0), helper.getTextView(R.id.tv_free_time1)};
        AppCompatTextView tv_signs[] = {helper.getTextView(R.id.tv_sign0), helper.getTextView(R.id.tv_sign1)};
        AppCompatTextView tv_freeing_texts[] = {helper.getTextView(R.id.tv_freeing_text0), helper.getTextView(R.id.tv_freeing_text1)};
        AppCompatTextView tv_freeing_hours[] = {helper.getTextView(R.id.tv_freeing_hour0), helper.getTextView(R.id.tv_freeing_hour1)};
        AppCompatTextView tv_freeing_mins[] = {helper.getTextView(R.id.tv_freeing_min0), helper.getTextView(R.id.tv_freeing_min1)};
        AppCompatTextView tv_freeing_secs[] = {helper.getTextView(R.id.tv_freeing_sec0), helper.getTextView(R.id.tv_freeing_sec1)};
        AppCompatTextView tvMiddlePoint1s[] = {helper.getTextView(R.id.tvMiddlePoint1_0), helper.getTextView(R.id.tvMiddlePoint1_1)};
        AppCompatTextView tvMiddlePoint2s[] = {helper.getTextView(R.id.tvMiddlePoint2_0), helper.getTextView(R.id.tvMiddlePoint2_1)};
        AppCompatTextView tv_freeing_days[] = {helper.getTextView(R.id.tv_freeing_day0), helper.getTextView(R.id.tv_freeing_day1)};
        LinearLayoutCompat ll_free_times[] = {helper.getView(R.id.ll_free_time0), helper.getView(R.id.ll_free_time1)};
        LinearLayoutCompat ll_freeing_couts[] = {helper.getView(R.id.ll_freeing_cout0), helper.getView(R.id.ll_freeing_cout1)};
        LinearLayoutCompat ll_couts[] = {helper.getView(R.id.ll_cout0), helper.getView(R.id.ll_cout1)};
        LinearLayoutCompat ll_days[] = {helper.getView(R.id.ll_day0), helper.getView(R.id.ll_day1)};
        List<CountDownTimer> countDownTimerList = new ArrayList<>();
        // With a single book the second slot is hidden, so only index 0 of the arrays is written
        // in the loop.
        helper.setVisible(R.id.cl_book_layout1, list.size() != 1);
        for (int i = 0; i < list.size(); i++) {
            BookDTOModel bookDTOModel = list.get(i);
            // Covers are loaded without Picasso's memory cache and as RGB_565, which takes two
            // bytes per pixel instead of four; each URL is recorded for eviction in onDestroyView.
            if (StringUtil.isNotEmpty(bookDTOModel.bookImgPath)) {
                imageList.add(bookDTOModel.bookImgPath);
                picasso.load(bookDTOModel.bookImgPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .config(Bitmap.Config.RGB_565)
                        .into(iv_covers[i]);
            }
            tv_names[i].setText(bookDTOModel.bookName);
            AppCompatTextView tv_title = tv_names[i];
            AppCompatTextView tv_content = tv_contents[i];
            // The listener waits until the title has been laid out. At that point, a two-line
            // title limits the intro to two lines; any other line count allows three.
            tv_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it runs only on the first draw after
                    // binding.
                    tv_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tv_title.getLineCount() == 2) {
                        tv_content.setMaxLines(2);
                    } else {
                        tv_content.setMaxLines(3);
                    }
                    return true;
                }
            });
            // Placeholder slots show the grey cover and blank every text; both separator dots are
            // made invisible, not gone, so the layout keeps its size.
            if (book.isInitState()) {
                iv_covers[i].setImageResource(R.mipmap.color_eeeeee);
                tv_contents[i].setText("");
                ll_freeing_couts[i].setVisibility(View.VISIBLE);
                tv_freeing_hours[i].setText("");
                tv_freeing_mins[i].setText("");
                tv_freeing_secs[i].setText("");
                tvMiddlePoint1s[i].setVisibility(View.INVISIBLE);
                tvMiddlePoint2s[i].setVisibility(View.INVISIBLE);
                tv_freeing_texts[i].setText("");
                view_line.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
            } else {
                view_line.setBackgroundColor(getResources().getColor(R.color.color_F5F6F7_50PER));
                tvMiddlePoint1s[i].setVisibility(View.VISIBLE);
                tvMiddlePoint2s[i].setVisibility(View.VISIBLE);
                tv_freeing_texts[i].setText("限时结束还剩");
                tv_contents[i].setText(bookDTOModel.bookBriefIntroduction);
                // Three free-time states follow, chosen by comparing the system time against
                // bookLimitStart and bookLimitEnd.
                Long sysTime = TimeUtils.getSystemTime(getActivityContext());
                // Free period over: the date row is shown with empty text, and the sign reads 听书
                // for VIP users and 试听 otherwise.
                if (sysTime >= bookDTOModel.bookLimitEnd) {
                    ll_free_times[i].setVisibility(View.VISIBLE);
                    ll_freeing_couts[i].setVisibility(View.GONE);
                    tv_free_times[i].setText("");
                    // getIs_vip can be null, and null is treated the same as not VIP.
                    if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                        tv_signs[i].setText("听书");
                    } else {
                        tv_signs[i].setText("试听");
                    }
                } else if (bookDTOModel.bookLimitStart < sysTime && sysTime < bookDTOModel.bookLimitEnd) {
                    // Free period running: the days-or-clock block replaces the date row.
                    ll_free_times[i].setVisibility(View.GONE);
                    ll_freeing_couts[i].setVisibility(View.VISIBLE);
                    // Remaining time in days as a float; for example, 90000 seconds left gives
                    // 90000 / 86400 ≈ 1.04.
                    float betweenDays = TimeUtils.betweenSecs(bookDTOModel.bookLimitEnd, sysTime) / (24 * 60 * 60f);
                    long totalSeconds = TimeUtils.betweenSecs(bookDTOModel.bookLimitEnd, sysTime);
                    if (betweenDays >= 1) {
                        ll_days[i].setVisibility(View.VISIBLE);
                        ll_couts[i].setVisibility(View.GONE);
                        // Whole days are rounded up, so 1.04 days shows as 02 and exactly 1.0
                        // shows as 01.
                        int day = (int) Math.ceil(betweenDays);
                        tv_freeing_days[i].setText(String.format("%02d", day));
                        if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                            tv_signs[i].setText("听书");
                        } else {
                            tv_signs[i].setText("试听");
                        }
                    } else {
                        ll_days[i].setVisibility(View.GONE);
                        ll_couts[i].setVisibility(View.VISIBLE);
                        // With under a day left, the clock is filled once right away so it does
                        // not stay blank until the first tick.
                        ViewUtil.setTimesData(tv_freeing_hours[i], tv_freeing_mins[i], tv_freeing_secs[i], totalSeconds);
                        int position = i;
                        // The timer runs for the remaining seconds and ticks once per second; for
                        // example, 3600 seconds left gives a 3,600,000 ms timer that ends when the
                        // free period does.
                        CountDownTimer countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // The milliseconds left are floored to whole seconds before the
                                // clock views are refreshed.
                                long currentTime = l / 1000;
                                ViewUtil.setTimesData(tv_freeing_hours[position], tv_freeing_mins[position], tv_freeing_secs[position], currentTime);
                            }

                            // On finish, the slot switches to the same ended-state display as when
                            // the free period is already over at bind time.
                            @Override
                            public void onFinish() {
                                ll_free_times[position].setVisibility(View.VISIBLE);
                                ll_freeing_couts[position].setVisibility(View.GONE);
                                tv_free_times[position].setText("");
                                if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                                    tv_signs[position].setText("听书");
                                } else {
                                    tv_signs[position].setText("试听");
                                }
                            }
                        }.start();
                        // The list is later stored on the rl_bg tag so the next convert on this
                        // view can cancel every timer it started.
                        countDownTimerList.add(countDownTimer);
                        // The key is the hours view's hashCode, so rebinding the same view
                        // replaces its map entry with the new timer.
                        mCountDownMap.put(tv_freeing_hours[i].hashCode(), countDownTimer);
                    }
                } else {
                    // Neither over nor running, which covers a start still in the future and a
                    // system time exactly equal to bookLimitStart: the sign reads 限免 and the free
                    // dates are shown.
                    ll_free_times[i].setVisibility(View.VISIBLE);
                    ll_freeing_couts[i].setVisibility(View.GONE);
                    String startTime;
                    String endTime;
                    // Whether the start falls in the current year decides the format of both
                    // dates; for example, a same-year range reads 03.01-03.15 and otherwise
                    // 2023.12.20-2024.01.05.
                    if (CalendarUtils.sameYear(TimeUtils.getSystemTime(getActivityContext()), bookDTOModel.bookLimitStart)) {
                        startTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitStart, "MM.dd");
                    } else {
                        startTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitStart, "yyyy.MM.dd");
                    }
                    if (CalendarUtils.sameYear(TimeUtils.getSystemTime(getActivityContext()), bookDTOModel.bookLimitStart)) {
                        endTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitEnd, "MM.dd");
                    } else {
                        endTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitEnd, "yyyy.MM.dd");
                    }
                    tv_free_times[i].setText(startTime + "-" + endTime);
                    tv_signs[i].setText("限免");
                }
                // The tag is set on every non-placeholder pass, always with the same list object,
                // so after the loop it holds every timer started for this row.
                helper.setTag(R.id.rl_bg, countDownTimerList);
                // A book click logs an event with the book and list ids, then opens the list's
                // detail screen; it is set only for non-placeholder slots.
                view_book_layout[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomEventSender.findClickEvent("2", bookDTOModel.bookId, String.valueOf(bookDTOModel.fragmentId),
                                "", "", "", "3", "", book.getBookListId());
                        ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                                .withString("booklistid", book.getBookListId())
                                .withString("FROM", "FROM_BOOK_REC_MAIN")
                                .navigation();
                    }
                });
            }
        }
        // Placeholder cards blank the title and button text and use a flat grey background; real
        // cards drop that background and show the list's title and click count.
        if (book.isInitState()) {
            helper.getTextView(R.id.tv_description).setText("");
            helper.getTextView(R.id.tv_watch_list).setText("");
            helper.getView(R.id.rl_bg).setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));
        } else {
            helper.getTextView(R.id.tv_watch_list).setText("查看书单");
            helper.getView(R.id.rl_bg).setBackground(null);
            helper.setText(R.id.tv_description, book.getResListTitle());
            helper.setText(R.id.tv_count, book.getClickCount() + "");
            ImageView imageView = helper.getImageView(R.id.iv_bg);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // Banner height is half the width left after 30dp; for example, 1080 px wide at 3x
            // density gives (1080 − 90) / 2 = 495 px.
            layoutParams.height = (mScreenWidth - DensityUtil.dpToPx(getActivityContext(), 30)) / 2;
            imageView.setLayoutParams(layoutParams);
            if (StringUtil.isNotEmpty(book.getResListImg())) {
                // A cache row written by loadImageToLocal can supply both a local banner file and
                // a sampled colour.
                ReadingFreeImageCacheTB dataByNetUrl = ReadingFreeImageCacheTBDaoHelper.getInstance().getDataByNetUrl(book.getResListImg());
                boolean isLoadCacheImage = false;
                if (dataByNetUrl != null) {
                    String path = dataByNetUrl.getLocalUrl();
                    if (StringUtil.isNotEmpty(path)) {
                        File file = new File(path);
                        // The network load below is skipped only when the cached file really
                        // exists on disk.
                        if (file.exists()) {
                            isLoadCacheImage = true;
                            picasso.load(file)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(helper.getImageView(R.id.iv_bg));
                        }
                    }
                    // The cached colour is applied to the radial gradient, the start of the linear
                    // gradient and the rl_bg background, whether or not the local file was found.
                    String color1 = dataByNetUrl.getColor1();
                    if (StringUtil.isNotEmpty(color1)) {
                        RadialGradientView rg_gradient = helper.getView(R.id.rg_gradient);
                        rg_gradient.setmRadialGradient(0, 300, 1800, Color.parseColor(color1), R.color.transparent);
                        LinearGradientView lg_gradient = helper.getView(R.id.lg_gradient);
                        lg_gradient.setmRadialStartColor(Color.parseColor(color1));
                        helper.setBackgroundColor(R.id.rl_bg, Color.parseColor(color1));
                    }
                }
                // Falls back to the network URL when there is no cache row or its file is gone;
                // the URL is then tracked for eviction.
                if (!isLoadCacheImage) {
                    imageList.add(book.getResListImg());
                    picasso.load(book.getResListImg())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .config(Bitmap.Config.RGB_565)
                            .into(helper.getImageView(R.id.iv_bg));
                }
            }
        }

        // The watch-list button opens the detail screen and logs a search event, but does nothing
        // while the row is a placeholder.
        helper.setOnClickListener(R.id.cl_bottom_watchlist, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!book.isInitState()) {
                    CustomEventSender.searchAllClickEvent("2", book.getBookListId());
                    ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                            .withString("booklistid", book.getBookListId())
                            .withString("FROM", "FROM_BOOK_REC_MAIN")
                            .navigation();
                }
            }
        });
    }


    /**
     * Binds one book from a long list, either a body row or the bottom row, following the same
     * three free-time states as initMultiBook. With under a day left, the row's single timer is
     * stored directly on the rl_bg tag.
     */
    private void initSingleBook(BaseAdapterHelper helper, ReadingFreeListBean book, boolean isBottom) {
        // The data must be a single BookDTOModel, as built for BOOK_BODY and BOOK_BOTTOM rows;
        // anything else leaves the row unbound.
        if (!(book.getViewData() instanceof BookDTOModel)) {
            return;
        }
        BookDTOModel bookDTOModel = (BookDTOModel) book.getViewData();
        if (StringUtil.isNotEmpty(bookDTOModel.bookImgPath)) {
            imageList.add(bookDTOModel.bookImgPath);
            picasso.load(bookDTOModel.bookImgPath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .into(helper.getImageView(R.id.iv_cover));
        }
        helper.setText(R.id.tv_name, bookDTOModel.bookName);
        AppCompatTextView tv_title = helper.getTextView(R.id.tv_name);
        AppCompatTextView tv_content = helper.getTextView(R.id.tv_content);
        // The same one-shot title-line check as in multi-book rows: a two-line title limits the
        // intro to two lines, otherwise three.
        tv_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv_title.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tv_title.getLineCount() == 2) {
                    tv_content.setMaxLines(2);
                } else {
                    tv_content.setMaxLines(3);

                }
                return true;
            }
        });
        // Placeholder state: grey cover, blank texts, dots made invisible to keep the layout, and
        // view_tran hidden.
        if (book.isInitState()) {
            helper.setVisible(R.id.view_tran, false);
            helper.setImageResource(R.id.iv_cover, R.mipmap.color_eeeeee)
                    .setText(R.id.tv_content, "")
                    .setVisible(R.id.ll_freeing_cout, true)
                    .setText(R.id.tv_freeing_hour, "")
                    .setText(R.id.tv_freeing_min, "")
                    .setText(R.id.tv_freeing_sec, "")
                    .setInvisible(R.id.tvMiddlePoint1, true)
                    .setInvisible(R.id.tvMiddlePoint2, true)
                    .setText(R.id.tv_freeing_text, "");
        } else {
            // Real data: dots and the countdown label are restored before the time state is
            // chosen.
            helper.setVisible(R.id.view_tran, true);
            helper.setInvisible(R.id.tvMiddlePoint1, false)
                    .setInvisible(R.id.tvMiddlePoint2, false)
                    .setText(R.id.tv_freeing_text, "限时结束还剩")
                    .setText(R.id.tv_content, bookDTOModel.bookBriefIntroduction);
            // The system time is read once here and used in both comparisons below.
            Long sysTime = TimeUtils.getSystemTime(getActivityContext());
            // Ended: the date row is shown empty, and the sign depends on VIP status, with null
            // counted as not VIP.
            if (sysTime >= bookDTOModel.bookLimitEnd) {
                helper.setVisible(R.id.ll_free_time, true)
                        .setVisible(R.id.ll_freeing_cout, false)
                        .setText(R.id.tv_free_time, "");
                if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                    helper.setText(R.id.tv_sign, "听书");
                } else {
                    helper.setText(R.id.tv_sign, "试听");
                }
            } else if (bookDTOModel.bookLimitStart < sysTime && sysTime < bookDTOModel.bookLimitEnd) {
                // Running: the sign is set by VIP status before choosing between the days view and
                // the clock.
                helper.setVisible(R.id.ll_free_time, false)
                        .setVisible(R.id.ll_freeing_cout, true);
                // The same day computation as in multi-book rows; for example, 172800 seconds left
                // gives 2.0 days and shows 02.
                float betweenDays = TimeUtils.betweenSecs(bookDTOModel.bookLimitEnd, sysTime) / (24 * 60 * 60f);
                long totalSeconds = TimeUtils.betweenSecs(bookDTOModel.bookLimitEnd, sysTime);
                // Computed for both branches; with under a day left, ceil gives 01 and it is
                // written to the hidden days text.
                int day = (int) Math.ceil(betweenDays);
                if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                    helper.setText(R.id.tv_sign, "听书");
                } else {
                    helper.setText(R.id.tv_sign, "试听");
                }
                if (betweenDays >= 1) {
                    helper.setVisible(R.id.ll_day, true)
                            .setVisible(R.id.ll_cout, false)
                            .setText(R.id.tv_freeing_day, String.format("%02d", day));
                } else {
                    // Under one day: the clock is shown and filled at once, then updated each
                    // second by the timer below.
                    helper.setVisible(R.id.ll_day, false)
                            .setVisible(R.id.ll_cout, true)
                            .setText(R.id.tv_freeing_day, String.format("%02d", day));
                    AppCompatTextView tv_freeing_hour = helper.getTextView(R.id.tv_freeing_hour);
                    AppCompatTextView tv_freeing_min = helper.getTextView(R.id.tv_freeing_min);
                    AppCompatTextView tv_freeing_sec = helper.getTextView(R.id.tv_freeing_sec);
                    ViewUtil.setTimesData(tv_freeing_hour, tv_freeing_min, tv_freeing_sec, totalSeconds);
                    // The timer runs from the remaining seconds down to zero at one-second ticks
                    // and writes into the three captured clock views.
                    CountDownTimer timer = new CountDownTimer(totalSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            long currentTime = l / 1000;
                            ViewUtil.setTimesData(tv_freeing_hour, tv_freeing_min, tv_freeing_sec, currentTime);
                        }

                        @Override
                        public void onFinish() {
                            helper.setVisible(R.id.ll_free_time, true)
                                    .setVisible(R.id.ll_freeing_cout, false)
                                    .setText(R.id.tv_free_time, "");
                            if (UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip()) {
                                helper.setText(R.id.tv_sign, "听书");
                            } else {
                                helper.setText(R.id.tv_sign, "试听");
                            }
                        }
                    }.start();
                    // A single timer, not a list, is tagged here; convert handles both tag shapes
                    // when the view is reused.
                    helper.setTag(R.id.rl_bg, timer);
                    // Registered under the hours view's hashCode so cancelAllTimers can stop it on
                    // teardown.
                    mCountDownMap.put(tv_freeing_hour.hashCode(), timer);
                }
            } else {
                // Not yet running: the free dates are shown with 限免, and the year of
                // bookLimitStart decides the format of both dates.
                String startTime;
                String endTime;
                if (CalendarUtils.sameYear(TimeUtils.getSystemTime(getActivityContext()), bookDTOModel.bookLimitStart)) {
                    startTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitStart, "MM.dd");
                } else {
                    startTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitStart, "yyyy.MM.dd");
                }
                if (CalendarUtils.sameYear(TimeUtils.getSystemTime(getActivityContext()), bookDTOModel.bookLimitStart)) {
                    endTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitEnd, "MM.dd");
                } else {
                    endTime = CalendarUtils.getFormatTime(bookDTOModel.bookLimitEnd, "yyyy.MM.dd");
                }
                helper.setVisible(R.id.ll_free_time, true)
                        .setVisible(R.id.ll_freeing_cout, false)
                        .setText(R.id.tv_free_time, startTime + "-" + endTime)
                        .setText(R.id.tv_sign, "限免");
            }
            if (book.isInitState()) {
                helper.getView(R.id.rl_bg).setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));
            } else {
                helper.getView(R.id.rl_bg).setBackground(null);
                // Uses the colour sampled by loadImageToLocal, when present, as the row
                // background, so body and bottom rows match the banner of their list.
                if (StringUtil.isNotEmpty(book.getResListImg())) {
                    ReadingFreeImageCacheTB dataByNetUrl = ReadingFreeImageCacheTBDaoHelper.getInstance().getDataByNetUrl(book.getResListImg());
                    if (dataByNetUrl != null) {
                        String color1 = dataByNetUrl.getColor1();
                        if (StringUtil.isNotEmpty(color1)) {
                            helper.setBackgroundColor(R.id.rl_bg, Color.parseColor(color1));
                        }
                    }
                }
            }
            // The book area click logs the book event and opens the detail screen; placeholder
            // rows never get this listener.
            helper.setOnClickListener(R.id.cl_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomEventSender.findClickEvent("2", bookDTOModel.bookId, String.valueOf(bookDTOModel.fragmentId), "", "", "", "3", "", book.getBookListId());
                    ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                            .withString("booklistid", book.getBookListId())
                            .withString("FROM", "FROM_BOOK_REC_MAIN")
                            .navigation();
                }
            });
        }
    }


    /**
     * Binds a book list that has no books to show: a banner with title, subtitle and book count.
     * Its placeholder flag is read from the BookListModel itself, not from the bean.
     */
    private void initBookNoCover(BaseAdapterHelper helper, ReadingFreeListBean book) {
        // Only rows built from a BookListModel are bound; the startup placeholders carry a list
        // and are skipped here.
        if (!(book.getViewData() instanceof BookListModel)) {
            return;
        }
        BookListModel bookListModel = (BookListModel) book.getViewData();
        // Placeholder lists blank all three texts and paint view_tran flat grey.
        if (bookListModel.isInitState) {
            helper.setText(R.id.tv_title, "");
            helper.setText(R.id.tv_content, "");
            helper.setText(R.id.tv_book_count, "");
            helper.getView(R.id.view_tran).setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));
        } else {
            // Real lists darken the banner with a 70 percent black overlay under the texts.
            helper.getView(R.id.view_tran).setBackgroundColor(getResources().getColor(R.color.color_000000_70PER));
            helper.setText(R.id.tv_title, bookListModel.resListTitle);
            helper.setText(R.id.tv_content, bookListModel.resListSubtitle);
            // The count is wrapped in 共…本书; for example, containBooksNum 12 reads 共12本书.
            helper.setText(R.id.tv_book_count, "共" + bookListModel.containBooksNum + "本书");

            // Same cache-first order as multi-book rows: a local file when one exists, the network
            // otherwise; a cached colour feeds only the radial gradient here.
            if (StringUtil.isNotEmpty(bookListModel.resListImg)) {
                ReadingFreeImageCacheTB dataByNetUrl = ReadingFreeImageCacheTBDaoHelper.getInstance().getDataByNetUrl(bookListModel.resListImg);
                boolean isLoadCacheImage = false;
                if (dataByNetUrl != null) {
                    String path = dataByNetUrl.getLocalUrl();
                    if (StringUtil.isNotEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            isLoadCacheImage = true;
                            picasso.load(file)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .config(Bitmap.Config.RGB_565)
                                    .into(helper.getImageView(R.id.iv_bg));

                        }
                    }
                    String color = dataByNetUrl.getColor1();
                    if (StringUtil.isNotEmpty(color)) {
                        RadialGradientView radialGradientView = helper.getView(R.id.rg_gradient);
                        radialGradientView.setmRadialGradient(0, 300, 1800, Color.parseColor(color), R.color.transparent);
                    }
                }
                // Without a usable local file the network image is loaded, and its URL is tracked
                // for eviction.
                if (!isLoadCacheImage) {
                    imageList.add(bookListModel.resListImg);
                    picasso.load(bookListModel.resListImg)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .config(Bitmap.Config.RGB_565)
                            .into(helper.getImageView(R.id.iv_bg));
                }
            }

            // The whole row is clickable; it opens the list's detail screen and then logs the
            // click.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                            .withString("booklistid", book.getBookListId())
                            .withString("FROM", "FROM_BOOK_REC_MAIN")
                            .navigation();
                    CustomEventSender.findClickEvent("2", "", "", "", "", "", "3", "-3", book.getBookListId());
                }
            });
        }

    }

    /**
     * Turns one page of book lists into adapter rows, then starts caching their banners. Results
     * are ignored when the fragment is not visible.
     */
    @Override
    public void onResultReadingFreeListSuccess(final List<BookListModel> bookLists) {
        if (!isVisible()) {
            return;
        }
        // The pull indicator is stopped on every visible reply, including an empty one.
        mPtrFrame.refreshComplete();
        // An empty or null page turns load-more off and redraws the current rows without changing
        // them.
        if (bookLists == null || bookLists.size() == 0) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A full page means more may follow; for example, 10 results with mPageSize 10 keeps
        // paging on, while 7 ends it.
        boolean hasMore = bookLists.size() >= mPageSize;
        List<ReadingFreeListBean> data = new ArrayList<>();
        // Null entries are skipped, and each list yields rows according to how many books it has.
        for (BookListModel bookListModel : bookLists) {//可以在此处数据转换
            if (null == bookListModel) {
                continue;
            }
            // A null books field is counted as zero books.
            int size = 0;
            if (bookListModel.books != null) {
                size = bookListModel.books.size();
            }
            // Zero books gives one BOOK_NOCOVER row that carries the whole BookListModel.
            if (size == 0) {
                data.add(new ReadingFreeListBean(bookListModel.id, ReadingFreeListFragment.BOOK_NOCOVER, bookListModel, bookListModel.resListImg, bookListModel.resListTitle, bookListModel.clickCount));
            } else if (size > 0 && size <= 2) {
                //bookListModel.books代表多本书
                //所有的 BOOK_ALL
                data.add(new ReadingFreeListBean(bookListModel.id, ReadingFreeListFragment.BOOK_ALL, bookListModel.books, bookListModel.resListImg, bookListModel.resListTitle, bookListModel.clickCount));
            } else if (size > 2) {
                //bookListModel.books代表多本书
                List<BookDTOModel> bookDTOList = new ArrayList<>();
                // More than two books are split into rows: the first two go into one BOOK_HEADER
                // row, added when index 1 is reached. The middle books get BOOK_BODY rows and the
                // last book gets a BOOK_BOTTOM row. For example, 5 books give header (0, 1), body
                // 2, body 3 and bottom 4, while 3 books give header (0, 1) and bottom 2.
                for (int i = 0; i < bookListModel.books.size(); i++) {
                    BookDTOModel bookDTOModel = bookListModel.books.get(i);
                    if (i <= 1) {
                        //保存前两本书
                        bookDTOList.add(bookDTOModel);
                        if (i == 1) {//头部,展示两本书
                            data.add(new ReadingFreeListBean(bookListModel.id, ReadingFreeListFragment.BOOK_HEADER, bookDTOList, bookListModel.resListImg, bookListModel.resListTitle, bookListModel.clickCount));
                        }
                    } else {
                        // Indexes from 2 up to the second-to-last are body rows; the last index
                        // falls through to the bottom check.
                        if (i > 1 && i < bookListModel.books.size() - 1) {//中部
                            data.add(new ReadingFreeListBean(bookListModel.id, ReadingFreeListFragment.BOOK_BODY, bookDTOModel, bookListModel.resListImg, bookListModel.resListTitle, bookListModel.clickCount));
                        } else if (i == bookListModel.books.size() - 1) {//尾部
                            data.add(new ReadingFreeListBean(bookListModel.id, ReadingFreeListFragment.BOOK_BOTTOM, bookDTOModel, bookListModel.resListImg, bookListModel.resListTitle, bookListModel.clickCount));
                        }
                    }
                }
            }
        }
        // Page 1, whether from startup, pull-to-refresh or retry, replaces all rows; later pages
        // are appended.
        if (mCurpage == 1) {
            mAdapter.replaceAll(data, hasMore);
        } else {
            mAdapter.addAll(data, hasMore);
        }
        // Runs on the raw list from the server, including entries that produced no rows; any null
        // entry in it ends the background sequence.
        loadImageToLocal(bookLists);
    }

    /**
     * Downloads each uncached banner on the io scheduler. Each one is saved to a file named by the
     * MD5 of its URL, and a cache row with its local path and sampled colour is written. The list
     * id is then sent back to the main thread so the first row with that id is redrawn from cache.
     * An exception in any step ends the sequence, so remaining models are not processed in that
     * call.
     */
    public void loadImageToLocal(List<BookListModel> models) {
        // observeOn(Schedulers.io()) moves the flatMap work off the main thread, which Picasso's
        // blocking get() requires.
        Observable.fromIterable(models)
                .observeOn(Schedulers.io())
                .flatMap(new Function<BookListModel, Observable<String>>() {
                    @Override
                    public Observable<String> apply(BookListModel model) throws Exception {
                        LUtils.i("Test", "startHandler:" + System.currentTimeMillis() + "|id:" + model.id);
                        String netUrl = model.resListImg;
                        boolean isLoadCacheImage = false;
                        if (StringUtil.isNotEmpty(netUrl)) {
                            // A URL with any existing cache row is skipped, even if that row's
                            // local file is missing.
                            ReadingFreeImageCacheTB dataByNetUrl = ReadingFreeImageCacheTBDaoHelper.getInstance().getDataByNetUrl(netUrl);
                            if (dataByNetUrl != null) {
                                isLoadCacheImage = true;
                            }
                            if (!isLoadCacheImage) {
                                imageList.add(netUrl);
                                // get() blocks until the bitmap is decoded, so downloads run one
                                // after another on the io thread.
                                Bitmap imgBitmap = picasso.load(netUrl)
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                        .config(Bitmap.Config.RGB_565)
                                        .get();
                                if (null != imgBitmap) {
                                    int height = imgBitmap.getHeight();
                                    // The colour is sampled from the bottom-left pixel, at x 0 and
                                    // y height − 1, and is what the rows later use for gradients
                                    // and backgrounds.
                                    String rgb1 = BitmapUtils.getBitmapPointColor(imgBitmap, 0, height - 1);
                                    // The file name is the MD5 of the URL, so the same URL always
                                    // maps to the same file.
                                    String localPath = FileUtil.saveImage(imgBitmap, MD5Utils.getStringMd5(netUrl));
                                    ReadingFreeImageCacheTB imageCacheTB = new ReadingFreeImageCacheTB();
                                    imageCacheTB.setNetUrl(netUrl);
                                    imageCacheTB.setLocalUrl(localPath);
                                    imageCacheTB.setColor1(rgb1);
                                    imageCacheTB.setCreateTime(System.currentTimeMillis() + "");
                                    ReadingFreeImageCacheTBDaoHelper.getInstance().addData(imageCacheTB);
                                    // Only a newly cached banner emits the list id, which triggers
                                    // a row redraw.
                                    return Observable.just(model.id);
                                }
                            }
                        }
                        // Cached, empty or undecodable URLs emit an empty id, which the subscriber
                        // ignores.
                        return Observable.just("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        //下载完成后，刷新对应item
                        if (StringUtil.isNotEmpty(id)) {
                            // Only the first row with a matching list id is notified; the redraw
                            // makes its binder read the new cache row.
                            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                String bookId = mAdapter.getItem(i).getBookListId();
                                if (id.equals(bookId)) {
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                        LUtils.i("Test", "endHandler:" + System.currentTimeMillis() + "|id:" + id);
                    }
                }, new Consumer<Throwable>() {
                    // A download or save error ends the sequence without any effect on the UI.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //下载失败什么都不用做
                    }
                });

    }

    /**
     * Jumps to the first row without animation.
     */
    @Override
    public void scrollToTop() {
        mRvRecycler.scrollToPosition(0);
    }

    /**
     * Stops every registered timer and drops the map; a second call does nothing because the map
     * is then null.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        // The size is read once before the loop, and cancelling does not remove entries, so every
        // index stays valid.
        int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        // Nulling the map makes the timers unreachable from the fragment once they are cancelled.
        mCountDownMap = null;
    }
}
