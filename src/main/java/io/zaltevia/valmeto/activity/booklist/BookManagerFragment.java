/*
 * Shows a dialog listing books fetched from the server, lets the user tick single books or every
 * loaded book, and turns the ticked books' audio into a play list. launch packs the search order,
 * category and read status into the arguments, and onCreateView reads them back, binds the views
 * and builds the list, which calls autoRefresh and so loadFromServer. Each response is appended to
 * both mModels and the adapter. Row clicks and the select-all icon both edit the shared
 * mSelectBooks map and the mSelectAllBook flag, then repaint the rows and the add button.
 * addToAudioList reads that map when the add button is tapped, and onDestroyView disposes the
 * pending request and releases the bound views.
 */
package io.zaltevia.valmeto.activity.booklist;

import android.widget.ImageView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.PlayPercentUtils;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 书籍批量选择弹窗，可将选中书籍加入播放列表
 */
public class BookManagerFragment extends SkeletonBaseDialogFragment {
    /**
     * Argument keys that launch writes and onCreateView reads back; each one is read with its own
     * default when it is missing.
     */
    public static final String SEARCH_TYPE_EXTRA_KEY = "searchType";
    public static final String CATEGORY_ID_EXTRA_KEY = "categoryId";
    public static final String READ_STATUS_EXTRA_KEY = "readStatus";

    /**
     * Category id meaning the free book list: onCreateView uses it as the default, and
     * loadFromServer calls the free-list endpoint when the id equals it.
     */
    private static final int CATEGORY_FREE = -1;

    @BindView(R2.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R2.id.txt_add_to_audio_list)
    public AppCompatTextView mTxtAddToAudioList;

    @BindView(R2.id.img_add_to_audio_list)
    public AppCompatImageView mImgAddToAudioList;

    @BindView(R2.id.layout_add_to_audio_list)
    public LinearLayoutCompat mLayoutAddToAudioList;

    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R2.id.img_select)
    public AppCompatImageView mImgSelect;

    @BindView(R2.id.txt_select)
    public AppCompatTextView mTvSelect;

    @BindView(R2.id.line)
    public View mLine;

    @BindView(R2.id.view_spiner)
    public RelativeLayout mViewSpiner;

    /**
     * Rows are drawn from item_fragment_book_list, and every row reads mSelectBooks to pick its
     * tick icon.
     */
    private MultiQuickAdapter<BookModel> mAdapter;
    /**
     * Keyed by book id, so ticking a book twice or running select-all over books already ticked
     * keeps one entry per book.
     */
    private Map<Long, BookModel> mSelectBooks = new HashMap<>();
    /**
     * Every book received so far, in arrival order; selectAll walks this list, so select-all
     * covers only books already loaded.
     */
    private List<BookModel> mModels = new ArrayList<>();

    /**
     * Sent as pageSize, so one response can carry up to 500 books.
     */
    private int mPageSize = 500;
    /**
     * Total reported by the latest response; a row tap sets the select-all state once the number
     * of ticked books reaches this value.
     */
    private int mTotalCount;
    /**
     * Page for the next request. loadFromServer sends the current value and a successful response
     * increments it, so the first request asks for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Sent to the server as the "order" parameter; it defaults to 1 when the argument is absent.
     */
    private int mSelectPosition = 0;
    private int mCategoryId;
    /**
     * Sent as bookReadStatus; it defaults to 0.
     */
    private int mBookReadStatus = 0;

    /**
     * 判断是否是全选
     */
    private boolean mSelectAllBook = false;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Holds the load subscription so onDestroyView can dispose it before a late response reaches
     * views that are gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Opens the dialog on the activity's support fragment manager, passing the three values as
     * arguments under the keys above.
     */
    public static void launch(FragmentActivity activity, int searchType, int categoryId, int readStatus) {
        Bundle b = new Bundle();
        b.putInt(SEARCH_TYPE_EXTRA_KEY, searchType);
        b.putInt(CATEGORY_ID_EXTRA_KEY, categoryId);
        b.putInt(READ_STATUS_EXTRA_KEY, readStatus);
        BookManagerFragment f = new BookManagerFragment();
        f.setArguments(b);
        f.show(activity.getSupportFragmentManager(), "BookManagerFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_book_manager, container, false);
        // Must run before the init calls below, because they all use the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        // Assumes arguments were set, as launch does; a missing category falls back to
        // CATEGORY_FREE, so the free list is loaded.
        mCategoryId = getArguments().getInt(CATEGORY_ID_EXTRA_KEY, CATEGORY_FREE);
        mSelectPosition = getArguments().getInt(SEARCH_TYPE_EXTRA_KEY, 1);
        mBookReadStatus = getArguments().getInt(READ_STATUS_EXTRA_KEY, 0);
        initView();
        initAddToAudioListView();
        initClickListener();
        // After layout, if the dialog's root sits at screen y 0, the spinner's top margin grows by
        // the status bar height so it clears that bar. The listener removes itself only inside
        // that branch, so the margin is added once; when the root never reaches y 0 it keeps
        // checking on every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                if (location[1] == 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewSpiner.getLayoutParams();
                    params.topMargin = params.topMargin + SystemUtil.getStatusBarHeight(getContext());
                    mViewSpiner.setLayoutParams(params);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return view;
    }

    /**
     * Repaints the add button from the selection: a coloured icon, default text colour and an
     * enabled layout when any book is ticked, a grey icon, grey text and a disabled layout when
     * none is. Every selection change calls it.
     */
    private void initAddToAudioListView() {
        mImgAddToAudioList.setImageResource(!mSelectBooks.isEmpty() ? R.mipmap.add_to_playlist_icon : R.mipmap.add_to_playlist_gray);
        mTxtAddToAudioList.setTextColor(!mSelectBooks.isEmpty() ? getResources().getColor(R.color.default_text) : getResources().getColor(R.color.color_B2B2B2));
        mLayoutAddToAudioList.setEnabled(!mSelectBooks.isEmpty());
    }

    private void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MultiQuickAdapter<BookModel>(getActivity(), R.layout.item_fragment_book_list) {
            @Override
            public void convert(final BaseAdapterHelper helper, final BookModel item) {
                final View lineView = helper.getView(R.id.item_fragment_book_list_view_line);
                // The cast requires the divider's parent to be a ConstraintLayout; the left margin
                // is 32 + 16 = 48 dp converted to pixels.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 32 + 16);
                lineView.setLayoutParams(layoutParams);
                final AppCompatTextView tvName = helper.getTextView(R.id.tv_name);
                final AppCompatTextView tvDis = helper.getTextView(R.id.tv_dis);
                tvName.setText(item.title);
                tvDis.setText(item.summary);
                // Posted so the title is laid out before its line count is read: a one-line title
                // lets the summary use two lines, and a wrapped title limits it to one.
                tvName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvDis.setMaxLines(tvName.getLineCount() == 1 ? 2 : 1);
                    }
                });
                // Fills the date with a "上新" suffix, the play count, the progress text from
                // getPlayPercentText and the tick icon, which comes from whether mSelectBooks
                // holds this book's id.
                helper.setText(R.id.tv_publish_time, CalendarUtils.getFormatTime(item.createTime, "yyyy.MM.dd") + " 上新")
                        .setText(R.id.tv_account, TextUtils.setNumSizeAndColor(BookManagerFragment.this.getContext(), "播放量" + TextUtils.formatReadText(item.readCount), 13, 0, true))
                        .setText(R.id.tv_play_percent, getPlayPercentText(item.playCompletedTimes, item.id))
                        .setVisible(R.id.iv_select, true)
                        .setImageResource(R.id.iv_select, mSelectBooks.containsKey(item.id) ? R.mipmap.icon_select : R.mipmap.circle_uncheck)
                        .setOnClickListener(R.id.layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles this book. Unticking always clears the select-all flag.
                                // Ticking sets it once the map size equals mTotalCount: with a
                                // total of 3 and two books ticked, ticking the third turns it on.
                                // notifyDataSetChanged redraws every row, because the tick icon is
                                // read from the shared map.
                                if (mSelectBooks.containsKey(item.id)) {
                                    mSelectBooks.remove(item.id);
                                    if (mSelectAllBook) {
                                        mSelectAllBook = false;
                                    }
                                } else {
                                    mSelectBooks.put(item.id, item);
                                    if (!mSelectAllBook) {
                                        mSelectAllBook = mSelectBooks.size() == mTotalCount;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                initAddToAudioListView();
                                mTvSelect.setText(mSelectAllBook ? "取消" : "全选");
                                mImgSelect.setImageResource(mSelectAllBook ? R.mipmap.icon_select : R.mipmap.circle_uncheck);
                            }
                        });
                ImageView ivBook = helper.<ImageView>getImageView(R.id.iv_book);
                // With no image URL, the pending load for this recycled view is cancelled and the
                // image cleared, so a picture requested for an earlier row cannot land here.
                if (StringUtil.isNotEmpty(item.imageUrl)) {
                    Picasso.get().load(item.imageUrl).into(ivBook);
                } else {
                    Picasso.get().cancelRequest(ivBook);
                    ivBook.setImageDrawable(null);
                }
            }
        };


        // The divider under the header hides while the first attached child's top is at 0 and
        // shows otherwise; it is updated only when the list scrolls.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = recyclerView.getChildAt(0);
                mLine.setVisibility(topView != null && topView.getTop() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        mRecycler.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so the response has somewhere
        // to go.
        autoRefresh();
    }

    /**
     * Picks the progress label by precedence: the server's completed count, then the local play
     * count, then the local highest percent. For example, 0 completions and a local count of 2
     * give "已学2遍". It returns an empty string when the user is logged out or all three values are
     * 0. Both local values are queried even when the server count wins.
     */
    private String getPlayPercentText(int playCompletedTimes, long bookId) {
        if (UserService.getInstance().isLoggedIn()) {
            int playCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId, UserService.getInstance().getUserBean().getUid(), 0);
            int maxPercent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId, UserService.getInstance().getUserBean().getUid(), 0);
            if (playCompletedTimes > 0) {
                return "已学" + playCompletedTimes + "遍";
            } else if (playCount > 0) {
                return "已学" + playCount + "遍";
            } else if (maxPercent > 0) {
                return "已学" + maxPercent + "%";
            }
        }
        return "";
    }

    private void initClickListener() {
        // 加载失败后点击『刷新』按钮
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    /**
     * With a connection it sends a request and hides the failure view. Without one it sends
     * nothing and calls setSeeMoreBtnVisible(true) on the failure view. This method runs on the
     * first load and on the failure view's reload.
     */
    public void autoRefresh() {
        if (NetWorkUtils.isNetConnect(getActivity())) {
            loadFromServer();
            mLoadFailedView.setVisibility(View.GONE);
        } else {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
    }

    /**
     * Parameters are built inside flatMap on an io thread, and results are handled on the main
     * thread. The free category calls getFreeBookList with no token. Any other category adds the
     * token when the user is logged in and calls AppApi.getBookList.
     */
    private void loadFromServer() {
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BookListResponseModel>>() {

                    @Override
                    public Observable<BookListResponseModel> apply(Integer integer) throws Exception {
                        Map<String, Object> params = buildTokenBasedParams();
                        params.put("pageSize", mPageSize);
                        params.put("page", mCurrentPage);
                        params.put("order", mSelectPosition);
                        params.put("bookReadStatus", mBookReadStatus);
                        if (mCategoryId == CATEGORY_FREE) {
                            return ApiService.getFreeBookList(params);
                        } else {
                            if (UserService.getInstance().isLoggedIn()) {
                                params.put("token", UserService.getInstance().getUserBean().getToken());
                            }
                            // Category 0 is sent as null rather than as 0.
                            params.put("categoryId", mCategoryId == 0 ? null : mCategoryId);
                            return AppApi.getBookList(params);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BookListResponseModel>() {
                    @Override
                    public void accept(BookListResponseModel responseModel) throws Exception {
                        // Each success appends instead of replacing, records the total used by the
                        // select-all check, and advances the page number for the next request.
                        mModels.addAll(responseModel.books);
                        mTotalCount = responseModel.totalCount;
                        mAdapter.addAll(responseModel.books, false);
                        mCurrentPage++;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error message is always shown as a toast; the failure view is
                        // updated only while the fragment is visible.
                        ShowToast.Short(getContext(), throwable.getMessage());
                        if (isVisible()) {
                            mLoadFailedView.setSeeMoreBtnVisible(throwable);
                        }
                    }
                }));
    }

    @OnClick(R2.id.img_select)
    public void onCLickSelectAll() {
        // XOR flips the flag. Turning it on adds every loaded book. Turning it off clears the
        // whole selection, including books ticked one by one.
        mSelectAllBook ^= true;
        if (mSelectAllBook) {
            selectAll(mModels);
        } else {
            mSelectBooks.clear();
        }
        mAdapter.notifyDataSetChanged();
        mImgSelect.setImageResource(mSelectAllBook ? R.mipmap.icon_select : R.mipmap.circle_uncheck);
        mTvSelect.setText(mSelectAllBook ? "取消" : "全选");
        initAddToAudioListView();
    }

    /**
     * Formats seconds as minutes:seconds with two-digit seconds: 125 gives "2:05" and 70 gives
     * "1:10".
     */
    private String parseTime(int endSecond) {
        String min = (endSecond / 60) + "";
        String second = (endSecond - (endSecond / 60) * 60) > 9 ? ((endSecond - (endSecond / 60) * 60) + "") : ("0" + (endSecond - (endSecond / 60) * 60));
        return min + ":" + second;
    }

    private void selectAll(List<BookModel> bookModels) {
        for (BookModel bookModel : bookModels) {
            // Books that are already ticked keep their existing entry.
            if (!mSelectBooks.containsKey(bookModel.id)) {
                mSelectBooks.put(bookModel.id, bookModel);
            }
        }
    }

    /**
     * 加入至播放队列
     */
    @OnClick(R2.id.layout_add_to_audio_list)
    public void onClickAddToAudioList() {
        addToAudioList();
    }

    @OnClick(R2.id.txt_close)
    public void onClickClose() {
        dismiss();
    }

    /**
     * 加入至播放队列
     */
    private void addToAudioList() {
        // For each content of each ticked book it builds a play-rate record with the book and
        // fragment ids, the duration and the project type. The op is "pat" for type 2 and "pvt"
        // for type 3; other types get no op. count counts audio contents. A book joins
        // selectModelList once, at its first audio content, whose fragment id is stored on the
        // model. The map is a HashMap, so books are visited in no defined order.
        Iterator<Map.Entry<Long, BookModel>> iterator = mSelectBooks.entrySet().iterator();

        ArrayList<PlayRateTB> tbs = new ArrayList<>();
        ArrayList<Long> fragmentIds = new ArrayList<>();
        List<BookModel> selectModelList = new ArrayList<>();
        int count = 0;
        while (iterator.hasNext()) {
            BookModel model = iterator.next().getValue();
            for (BookContentModel content : model.contents) {
                PlayRateTB rateTB = new PlayRateTB();
                rateTB.setBookId(model.id);
                rateTB.setFragmentId(content.fragmentId);
                rateTB.setAlbumId(0L);
                rateTB.setProgramId(0L);
                rateTB.setTotalTime(content.mediaDuration);
                rateTB.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                fragmentIds.add(content.fragmentId);
                // 2：音频，3：视频
                if (content.type == 2) {
                    count++;
                    if (!selectModelList.contains(model)) {
                        model.fragmentId = content.fragmentId;
                        selectModelList.add(model);
                    }
                    rateTB.setOp("pat");
                } else if (content.type == 3) {
                    rateTB.setOp("pvt");
                }
                tbs.add(rateTB);
            }
        }
        // Runs whether or not any audio was found, so video-only selections still get their
        // records and fragment ids passed on.
        PlayPercentUtils.initAndUpdatePlayRateTB(tbs, fragmentIds, 0);
        // With no audio content, only the "书籍无音频内容" toast is shown and the dialog stays open with
        // its selection.
        if (count > 0) {

            ShowToast.Short(getActivity(), "已添加到播放列表");
            // The current list type is read before the new play list is built. If it was 1,
            // playback resumes; otherwise the detail screen opens for the first book in
            // selectModelList with autoplay, at the audio fragment stored above.
            boolean isOldPlayAudio = PlayListsManager.getCurrentPlayListResType() == 1;
            List<AggregateBookPlayListItemModel> bookPlayListItemModels = ModelUtils.convertListA2ListB(selectModelList, AggregateBookPlayListItemModel.class);
            new PlayListCreator<AggregateBookPlayListItemModel>().add(1, "", "", bookPlayListItemModels);
            if (isOldPlayAudio) {
                AudioService.resumeAudio();
            } else if (selectModelList.size() != 0) {
                BookModel firstModel = selectModelList.get(0);
                ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(getActivity())
                        .putBookParam(firstModel.fragmentId)
                        .putBookId(firstModel.id)
                        .putAutoPlay(true)
                        .createIntent();
                startActivity(intent);
            }
            // The dialog closes and playListBulkAdd is recorded only after a play list was built.
            dismiss();
            UBT.playListBulkAdd();
        } else {
            ShowToast.Short(getActivity(), "书籍无音频内容");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes an in-flight load so its callbacks no longer run, then releases the bound views
        // once.
        mDisposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
