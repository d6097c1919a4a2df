/*
 * Shows a user's ideas as a paged list, drawn either as one column or as a two-column staggered
 * grid, and keeps the rows in step with like, comment and delete changes. onCreateView binds the
 * views, registers with EventBus and builds the presenters, then initView reads the user id, the
 * self flag and the layout mode before it loads page one. Pages come back through
 * onResponseIdeaList or onFailIdeaList. A single PageModel is shared by reloads, loading-more and
 * those callbacks, and its page number decides whether results replace the list or extend it.
 * IdeaChangeEvent updates counts in place or reloads the list.
 */
package io.zaltevia.valmeto.homepage.idea;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindIdeaShareFragment;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.valmeto.homepage.HomePageActivity;
import io.zaltevia.valmeto.homepage.presenter.HomePageIdeaPresenter;
import io.zaltevia.lib.basic.event.HomePageNumberChangeEvent;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageIdeaFragment extends BaseFindFragment
        implements HomePageIdeaPresenter.Like.Response, HomePageIdeaPresenter.Delete.Response, HomePageIdeaContract.HomePageIdeaView {

    private static final int PAGE_SIZE = 10;

    /**
     * Page numbers start at 1, with 10 items per page. This one instance is changed by reloadData,
     * by the loading-more listener and by onFailIdeaList, and the presenter receives it by
     * reference.
     */
    private PageModel mPageModel = new PageModel(1, PAGE_SIZE);

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    private IntegrationAdapter mAdapter;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    private HomePageIdeaPresenter.Like.Impl mIdeaLikePresenter;
    private HomePageIdeaPresenter.Delete.Impl mIdeaDeletePresenter;
    private HomePageIdeaListPresenter mHomePageIdeaListPresenter;
    private LinearLayoutManager mSingleLineManager;
    private StaggeredGridLayoutManager mDoubleLineManager;
    /**
     * Stays -1 when the intent has no KEY_USER_ID extra, and that value is still sent with every
     * request.
     */
    private long mUserId = -1;
    /**
     * Read from app config at start and changed by onLinesSet. The adapter, the layout manager and
     * the item decoration all depend on it, so refreshAdapter must run after any change.
     */
    public boolean mDoubleLineMode;
    @BindView(R.id.ns_load_fail_container)
    public NestedScrollView mNsLoadFailContainer;
    /**
     * Comes from the KEY_SELF intent extra. handleIdeaChangeEvent acts only while this is true.
     */
    private boolean mSelf = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout params declared on its root view are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_homepage_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        // Presenters have to exist before initView runs, because initView calls reloadData, which
        // uses the list presenter.
        initPresenter();
        initView();
        return view;
    }

    private void initPresenter() {
        mIdeaLikePresenter = new HomePageIdeaPresenter.Like.Impl(this);
        mIdeaDeletePresenter = new HomePageIdeaPresenter.Delete.Impl(this);
        mHomePageIdeaListPresenter = new HomePageIdeaListPresenter(this);
    }


    private void initView() {
        //单列瀑布流
        mSingleLineManager = new LinearLayoutManager(getActivity());
        //双列瀑布流
        mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecycler.setHasFixedSize(true);
        //提供用户id
        mUserId = getActivityContext().getIntent().getLongExtra("KEY_USER_ID", -1);
        mSelf = getActivityContext().getIntent().getBooleanExtra("KEY_SELF", false);

        //设定双列或者单列,默认单列
        mDoubleLineMode = AppConfigManager.getInstance().getBoolean("FIND_DOUBLE_LINE_ENABLE", false);

        // The mode must already be read at this point, because refreshAdapter picks the adapter
        // type and the layout manager from it. reloadData calls refreshAdapter again, and since
        // the mode is unchanged that second call only clears the new adapter.
        refreshAdapter();

        reloadData();

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry hides both failure views and restarts from page one.
                mNsLoadFailContainer.setVisibility(View.GONE);
                mLoadFailedView.setVisibility(View.GONE);
                reloadData();
            }
        });

        // Added once for each created view. It reads mDoubleLineMode on every layout pass, so a
        // mode switch needs no new decoration.
        mRecycler.addItemDecoration(new ItemDecoration());

    }

    /**
     * In the grid, every item gets 5dp on top and 2.5dp on each side, so two neighbouring columns
     * end up 2.5 + 2.5 = 5dp apart. In the single column, every item gets 8dp below it. The pixel
     * values are converted once, when the decoration is created.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int count8 = DensityUtil.dpToPx(getActivityContext(), 8);
        private int count2_5 = DensityUtil.dpToPx(getActivityContext(), 2.5f);
        private int count5 = DensityUtil.dpToPx(getActivityContext(), 5);


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mDoubleLineMode) {
                // A view that has no adapter position reports a negative value and gets no
                // offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position < 0 || position > mAdapter.getItemCount()) {
                    return;
                }
                outRect.top = count5;
                outRect.right = outRect.left = count2_5;
            } else {

                int position = parent.getChildAdapterPosition(view);
                if (position < 0 || position > mAdapter.getItemCount()) {
                    return;
                }
                outRect.bottom = count8;
            }

        }
    }


    /**
     * 删除之后的回调
     *
     * @param iLikeable 被删除item的model
     */
    @Override
    public void onDeleteSuccess(final FocusListModel iLikeable) {
        // Removes the matching item from the list, then posts an IdeaChangeEvent with change type
        // 2 and the deleted note id.
        if (iLikeable != null && iLikeable.getData() != null) {
            FindInfoListModel infoListModel = iLikeable.getData();
            String noteId = infoListModel.getNoteId();
            removeNoteById(noteId, infoListModel.getLikeCount());

            EventBus.getDefault().post(new IdeaChangeEvent(2, noteId, null, null));
        }
    }

    @Override
    public void onDeleteFailed(FocusListModel iLikeable, String toastMsg) {

    }

    @Override
    public void onResponseIdeaList(List<FocusListModel> list, PageModel pageModel) {

        // If no adapter exists there is nothing to fill, so the response is dropped.
        if (mAdapter == null) {
            return;
        }
        // An empty page ends the loading-more state. On page 1 it also shows the container with
        // the failure view, so a user with no ideas sees that view instead of a blank list.
        if (list == null || list.size() == 0) {
            mAdapter.setLoadingMore(false);
            if (mPageModel.getPageNo() == 1) {
                mNsLoadFailContainer.setVisibility(View.VISIBLE);
                mLoadFailedView.setSeeMoreBtnVisible(null);
            }
        } else {
            // The page number checked here belongs to mPageModel, which is the same object the
            // presenter hands back. Page 1 replaces every row and later pages are appended.
            if (mPageModel.getPageNo() == 1) {
                mNsLoadFailContainer.setVisibility(View.GONE);
                mAdapter.replaceAll(list, true);
            } else
                mAdapter.addAll(list, true);
        }
    }

    @Override
    public void onFailIdeaList(Throwable throwable) {
        // A null failure view, which unbind leaves behind, ends the call early.
        if (mLoadFailedView == null) {
            return;
        }

        if (mAdapter != null) {
            // Only a first-page failure shows the failure view. A later-page failure moves the page
            // back, ends the loading-more state and keeps the loaded items.
            if (mPageModel.getPageNo() == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(null);
                mNsLoadFailContainer.setVisibility(View.VISIBLE);
            } else {
                // Example: with page 2 loaded, a scroll asks for page 3. If that fails, the number
                // returns to 2, so the next scroll asks for page 3 again.
                mPageModel.setPageNo(mPageModel.getPageNo() - 1);
            }
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * findModelById only checks that the id exists, so an unknown id changes nothing. The loop
     * then adds or removes one reply on every item with that note id, not just the first, and
     * refreshes each row it changed. For example, a count of 3 becomes 4 when isComment is true
     * and 2 when it is false, and there is no lower bound.
     */
    private void changeNoteCommentById(String noteId, boolean isComment) {
        FocusListModel findFocusModel = findModelById(noteId);

        if (findFocusModel == null) {
            return;
        }
        FindInfoListModel findInfoModel = findFocusModel.getData();
        if (findInfoModel == null || noteId == null) {
            return;
        }
        int position = -1;
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            //与传过来的noteId一致时更新评论数
            if (noteId.equals(mAdapter.getItem(i).getData().getNoteId())) {
                position = i;
                findInfoModel = mAdapter.getItem(position).getData();
                if (findInfoModel != null) {
                    int currLikeCount = findInfoModel.getRepliedCount();
                    if (isComment) {
                        ++currLikeCount;
                    } else {
                        --currLikeCount;
                    }
                    findInfoModel.setRepliedCount(currLikeCount);
                    mAdapter.getItem(position).setData(findInfoModel);
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }


    /**
     * The item is matched by reference, so only the exact instance sent to the like presenter
     * changes, and an equal copy is skipped. Its status and count are updated, a
     * HomePageNumberChangeEvent of type 2 with +1 or -1 is posted, and the visible row is redrawn
     * through its view holder. For example, liking an item that has 7 likes marks it liked with 8
     * and posts +1.
     */
    @Override
    public void onLikeSuccess(final FocusListModel iLikeable, final boolean isLiked) {
        if (iLikeable != null && iLikeable.getData() != null) {
            FindInfoListModel findInfoModel = iLikeable.getData();
            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                //与传过来的model一致时更新点赞状态
                if (iLikeable == mAdapter.getItem(i)) {
                    int currLikeCount = findInfoModel.getLikeCount();
                    findInfoModel.setLikeStatus(isLiked);
                    if (isLiked) {
                        ++currLikeCount;
                    } else {
                        --currLikeCount;
                    }
                    findInfoModel.setLikeCount(currLikeCount);

                    HomePageNumberChangeEvent changeEvent = new HomePageNumberChangeEvent();
                    changeEvent.setChangeType(2);
                    changeEvent.setChangeCount(isLiked ? 1 : -1);
                    EventBus.getDefault().post(changeEvent);
                    // Returns null for a row that is off screen, and such a row gets no direct
                    // update here.
                    final RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(i);


                    // The flag and the current layout manager have to agree. While they disagree,
                    // neither branch touches the row.
                    if (mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        //双列布局
                        if (holder instanceof BaseAdapterHelper) {
                            ((BaseAdapterHelper) holder)
                                    .setText(R.id.tv_count_like, TextUtils.getCountString(findInfoModel.getLikeCount(), getString(R.string.find_string_like)))
                                    .setImageResource(R.id.iv_like, findInfoModel.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
                        }


                    } else if (!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                        //单列布局
                        if (holder instanceof BaseAdapterHelper) {
                            ((BaseAdapterHelper) holder).setText(R.id.tv_count_like, TextUtils.getCountString(findInfoModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                    .setImageResource(R.id.iv_like, findInfoModel.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like);
                        }
                    }
                }
            }
        }
    }

    /**
     * The first visible position is read before the mode changes, because getCurrentPosition picks
     * its manager from mDoubleLineMode. The current items are kept, refreshAdapter builds the
     * adapter and manager for the new mode, the items are put back and the list scrolls to the
     * saved position without another request.
     */
    @Override
    public void onLinesSet(boolean doubleMode) {
        //当前position
        int position = getCurrentPosition();
        //设置模式
        mDoubleLineMode = doubleMode;
        //替换adapter
        if (mAdapter != null) {
            List<FocusListModel> findInfoModels = mAdapter.getDataList();
            refreshAdapter();
            mAdapter.replaceAll(findInfoModels, true);
            //排除不必要的数据加载，加载完之后滑动到当前position
            mRecycler.scrollToPosition(position);
        }
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void setCanRefreshList(boolean canRefresh) {

    }

    @Override
    public void onLikeFailed(FocusListModel iLikeable, String toastMsg) {
    }


    /**
     * Linear scan that returns the first item whose note id matches. It returns null when nothing
     * matches or the list is empty.
     */
    private FocusListModel findModelById(String noteId) {
        for (int i = 0; i < mAdapter.getDataListSize(); i++) {
            Object model = mAdapter.getItem(i);
            if (model instanceof FocusListModel) {
                FindInfoListModel infoModel = ((FocusListModel) model).getData();
                if (infoModel != null && ObjectsUtils.equals(infoModel.getNoteId(), noteId)) {
                    return (FocusListModel) model;
                }
            }
        }
        return null;
    }

    /**
     * 返回当前第一个可见item的位置
     */
    private int getCurrentPosition() {
        // In the grid this takes the first entry of findFirstVisibleItemPositions, which is the
        // first visible position in the first span. When nothing is visible, that value can be
        // RecyclerView.NO_POSITION.
        if (mDoubleLineMode) {
            if (mDoubleLineManager == null || mDoubleLineManager.findFirstVisibleItemPositions(null) == null)
                return 0;
            return mDoubleLineManager.findFirstVisibleItemPositions(null)[0];
        } else {
            if (mSingleLineManager == null)
                return 0;
            return mSingleLineManager.findFirstVisibleItemPosition();
        }
    }


    /**
     * Removes every item whose note id matches, walking backwards so that each removal leaves the
     * indexes still to be checked unchanged. Afterwards it lowers the stored total by one, even
     * when several items matched.
     */
    private void removeNoteById(String noteId, int position) {
        FocusListModel findFocusModel = findModelById(noteId);
        if (findFocusModel == null) {
            return;
        }
        FindInfoListModel findInfoModel = findFocusModel.getData();
        if (findInfoModel == null || noteId == null) {
            return;
        }

        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            //与传过来的noteId一致时移除
            if (noteId.equals(mAdapter.getItem(i).getData().getNoteId())) {
                mAdapter.remove(i);
            }
        }

        mPageModel.setTotalCount(mPageModel.getTotalCount() - 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here lets a recreated view register again in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void refreshAdapter() {
        //布局不同，重新刷新adapter
        //两次的mode相同，且adapter不为空，直接清空
        if (!(mAdapter == null || mAdapter.isDoubleLine() != mDoubleLineMode)) {
            mAdapter.clear();
            return;
        }
        //重新设置adapter
        mAdapter = new IntegrationAdapter(getActivityContext(), mDoubleLineMode);
        //由于adapter的模式不同，那么manager也必须刷新，否则单列双列布局不生效
        if (mDoubleLineMode) {
            mRecycler.setLayoutManager(mDoubleLineManager);
        } else {
            mRecycler.setLayoutManager(mSingleLineManager);
        }
        mAdapter.setListener(eventListener);
        mAdapter.setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 250));
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isNeedLoadingMore) {
                // The page number is advanced before the request, so the request asks for the next
                // page. A failed request moves it back in onFailIdeaList.
                if (isNeedLoadingMore) {
                    mPageModel.setPageNo(mPageModel.getPageNo() + 1);
                    mHomePageIdeaListPresenter.onRequestIdeaList(mUserId, mPageModel);
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 这里对item内部的所有事件处理
     */
    private IntegrationAdapter.EventListener eventListener = new IntegrationAdapter.EventListener() {

        @Override
        public void onFocusChange(boolean isFocused, long userId) {

        }

        @Override
        public void onEventClickLike(BaseAdapterHelper helper, FocusListModel focusArticleModel) {

        }


        @Override
        public void onEventClickVideoBody(BaseAdapterHelper adapterHelper, FocusListModel findInfoModel) {
        }

        @Override
        public void onEventClickVideoName(BaseAdapterHelper adapterHelper, FocusListModel findInfoModel) {

        }

        @Override
        public void onEventClickComment(BaseAdapterHelper adapterHelper, FocusListModel findInfoModel) {

        }

        @Override
        public void onEventClickShare(BaseAdapterHelper adapterHelper, FocusListModel findInfoModel) {
            //不用重新设置分享model，只进行功能调用
            if (findInfoModel != null && findInfoModel.getData() != null) {
                FindInfoListModel findInfoListModel = findInfoModel.getData();
                // The book id is passed in its string form, and the last argument is an empty
                // string.
                FindIdeaShareFragment.launch(getActivity(),
                        findInfoListModel.getPublisherInfo().getUserName(), findInfoListModel.getPublisherInfo().getUserImg(),
                        findInfoListModel.getContent(), findInfoListModel.getBookImg(), findInfoListModel.getBookName(),
                        findInfoListModel.getBookAuthor(), findInfoListModel.getShareUrl(),
                        String.valueOf(findInfoListModel.getBookId())
                        , findInfoListModel.getNoteId(), "");
            }
        }

        @Override
        public void onEventClickIdeaLike(BaseAdapterHelper baseAdapterHelper, FocusListModel model) {
            // Asks for the opposite of the current like status. The model instance itself is
            // passed, which lets onLikeSuccess find it by reference.
            mIdeaLikePresenter.like(model, !model.getData().isLikeStatus());
        }
    };

    /**
     * 内容点赞评论数的更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIdeaChangeEvent(IdeaChangeEvent event) {
        // Events are ignored unless mSelf is true. An event whose from value equals
        // HomePageActivity's simple class name is also skipped.
        if (event != null && mSelf) {
            //判断event是否是自HomePageActivity里面传递的变化
            if (ObjectsUtils.equals(event.getFrom(), HomePageActivity.class.getSimpleName()))
                return;
            switch (event.changeType) {
                //点赞
                case 5:
                    likeNoteById(event.noteId);
                    break;
                //评论+1
                case 3:
                    changeNoteCommentById(event.noteId, true);
                    break;
                //评论-1
                case 4:
                    changeNoteCommentById(event.noteId, false);
                    break;
                case 2:
                case 1:
                    //需要刷新当前界面
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The adapter is cleared or rebuilt first, so the list stays empty until the response arrives.
     * The shared PageModel is then reset to page 1 with a total of 0 before the request is sent.
     */
    public void reloadData() {
        refreshAdapter();
        mPageModel.setPageNo(1);
        mPageModel.setTotalCount(0);
        mHomePageIdeaListPresenter.onRequestIdeaList(mUserId, mPageModel);
    }

    /**
     * Flips the like status of every item with a matching note id and moves its count one step in
     * the new direction. For example, a liked item with 10 likes becomes unliked with 9. Unlike
     * onLikeSuccess, it posts no HomePageNumberChangeEvent and refreshes rows through
     * notifyItemChanged.
     */
    private void likeNoteById(String noteId) {
        FocusListModel findFocusModel = findModelById(noteId);

        if (findFocusModel == null) {
            return;
        }
        FindInfoListModel findInfoModel = findFocusModel.getData();
        if (findInfoModel == null || noteId == null) {
            return;
        }
        int position = -1;
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            //与传过来的noteId一致时切换点赞状态
            if (noteId.equals(mAdapter.getItem(i).getData().getNoteId())) {
                position = i;
                findInfoModel = mAdapter.getItem(position).getData();
                if (findInfoModel != null) {
                    int currLikeCount = findInfoModel.getLikeCount();
                    findInfoModel.setLikeStatus(!findInfoModel.isLikeStatus());
                    if (findInfoModel.isLikeStatus()) {
                        ++currLikeCount;
                    } else {
                        --currLikeCount;
                    }
                    findInfoModel.setLikeCount(currLikeCount);
                    mAdapter.getItem(position).setData(findInfoModel);
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
