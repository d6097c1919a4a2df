/*
 * Displays a paged list of idea items in a pull-to-refresh recycler, asking MyIdeaPresenter for
 * pages and receiving the results through the MyIdeaView callbacks. mPageNum is the shared page
 * cursor: refresh and reload reset it to 1, and each non-empty response advances it. The first
 * page replaces the adapter contents and later pages are appended. A like is toggled in the
 * adapter before its request is sent and is toggled back if the request fails. Deletions,
 * reply-count changes and likes made elsewhere arrive through onActivityResult, presenter results
 * and IdeaChangeEvent, and are applied to the matching row in place.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/MyIdeaActivity")
public class MyIdeaActivity extends SkeletonUMBaseActivity implements MyIdeaContract.MyIdeaView, SelectIdeaPopupwindow.OnSlectListener {

    /**
     * Toast text used when a delete or like failure carries no message.
     */
    public static final String FAIL_MSG = "网络连接异常";
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    private MyIdeaPresenter mPresenter;
    /**
     * Items requested per page; a response with at least this many items tells the adapter that
     * more pages may follow.
     */
    private final int mPageSize = 10;
    /**
     * 1-based page to request next; pull-to-refresh and the reload button reset it to 1, and it is
     * incremented only after a non-empty page arrives.
     */
    private int mPageNum = 1;

    public MultiQuickAdapter<HomePageIdeaModel> mAdapter;
    /**
     * Created at the end of initView, so it exists before any row's more button can be tapped; its
     * delete choice comes back through onSelectDelete.
     */
    private SelectIdeaPopupwindow selectIdeaPopupwindow;


    private void autoRefresh() {
        // The runnable checks mPtrFrame again because unbinding may have set the field to null
        // during the 150 ms delay.
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    private void initPresenter() {
        mPresenter = new MyIdeaPresenter(MyIdeaActivity.this, this);
        setSubscribePresenter(mPresenter);

        // Loads the first page with the loading indicator shown; the response callbacks return
        // early without mAdapter, so initView must already have built it.
        loadFromServer(true);
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("我的想法");
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the recycler can't scroll further up; pulling
                // down mid-list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts from the first page, so its response replaces the rows rather
                // than appending to them.
                mPageNum = 1;
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        mAdapter = new MultiQuickAdapter<HomePageIdeaModel>(getActivityContext(), R.layout.item_my_idea) {
            @Override
            public void convert(BaseAdapterHelper helper, HomePageIdeaModel item) {
                if (item != null && helper != null) {
                    TextView ideaContent = helper.getTextView(R.id.tv_idea_content);
                    // Long idea text is cut to three lines and ends with an ellipsis.
                    ideaContent.setMaxLines(3);
                    ideaContent.setEllipsize(TextUtils.TruncateAt.END);
                    // A zero like or reply count shows the plain label string instead of a number.
                    // For example, 0 likes shows R.string.like and 12 likes shows
                    // formatCountText(12). The admire button is hidden on every row.
                    helper.setText(
                            R.id.tv_user_name, item.getRealName())
                            .setVisible(R.id.cl_admire_btn, false).setText(
                            R.id.tv_publish_time, CalendarUtils.getFormatFateByChi(getActivityContext(), item.getCreateTime()))
                            .setText(
                                    R.id.tv_idea_content,
                                    item.getContent())
                            .setText(
                                    R.id.tv_book_name,
                                    item.getBookName())
                            .setText(
                                    R.id.tv_book_content,
                                    item.getBookSummary())
                            .setText(
                                    R.id.tv_count_like,
                                    item.getLikeCount() == 0 ? getResources().getString(R.string.like) : io.zaltevia.baselibrary.utils.TextUtils.formatCountText(item.getLikeCount()))
                            .setText(
                                    R.id.tv_comment_count,
                                    item.getReplyCount() == 0 ? getResources().getString(R.string.comment) : io.zaltevia.baselibrary.utils.TextUtils.formatCountText(item.getReplyCount()))
                            .setImageResource(
                                    R.id.iv_like,
                                    item.isLikeFlag() ? R.mipmap.icon_my_idea_like : R.mipmap.icon_my_idea_unlike)
                            .setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the tap, with the note id made safe, and then opens
                                    // the popup for that note anchored on the root layout.
                                    CustomEventSender.myIdeaMoreClickEvent(StringUtil.makeSafe(item.getNoteId()));
                                    selectIdeaPopupwindow.showPop(mClRoot, item.getNoteId(), MyIdeaActivity.class.getSimpleName());
                                }
                            });
                    helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserService.getInstance().isLoggedIn()) {
                                // The profile screen is told whether the author is the signed-in
                                // user, by comparing the logged-in uid with the item's user id.
                                boolean isSelf = UserService.getInstance().getUserBean().getUid().longValue() == item.getUserId();
                                ARouter.getInstance()
                                        .build("/app/HomePageActivity")
                                        .withLong("KEY_USER_ID", item.getUserId())
                                        .withBoolean("KEY_SELF", isSelf)
                                        .navigation();
                            } else {
                                showLoginActivity(7800);
                            }
                        }
                    }).setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen is started for a result with TO_IDEA_DETAIL, so a
                            // deletion made there comes back to onActivityResult and is removed
                            // from this list.
                            ARouter.getInstance().build("/app/IdeaDetailActivity")
                                    .withString("from", MyIdeaActivity.class.getSimpleName())
                                    .withString("noteid", item.getNoteId())
                                    .withString("commentid", "null")
                                    .withInt("resourceType", item.getSource())
                                    .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
                        }
                    });
                    // throttleFirst passes the first tap in each two-second window and drops the
                    // rest, so rapid taps cannot toggle the like and send requests several times.
                    RxView.clicks(helper.getView(R.id.ll_like))
                            .throttleFirst(2, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The row is flipped locally before the request is sent;
                                    // onFailLikeIdea flips it back if the request fails.
                                    swipeNoteLikeStatus(item.getNoteId());
                                    mPresenter.onRequestLikeIdea(item.getNoteId());
                                }
                            });

                    if (StringUtil.isNotEmpty(item.getAvatarUrl())) {
                        Picasso.get().load(item.getAvatarUrl())
                                .placeholder(R.mipmap.default_avatar)
                                .into(helper.getImageView(R.id.iv_avatar));
                    } else {
                        helper.getImageView(R.id.iv_avatar).setImageResource(R.mipmap.default_avatar);
                    }
                    if (StringUtil.isNotEmpty(item.getImageUrl())) {
                        Picasso.get().load(item.getImageUrl())
                                .into(helper.getImageView(R.id.iv_book_cover));
                    } else {
                        // Clears the cover when there is no URL, so a recycled row does not keep
                        // the previous item's image.
                        helper.getImageView(R.id.iv_book_cover).setImageDrawable(null);
                    }
                }
            }
        };
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadMore) {
                // Only a true flag triggers a fetch, and it requests mPageNum, which already
                // points to the next page.
                if (loadMore) {
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry hides both state views and reloads from page 1.
                mLoadFailedView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mPageNum = 1;
                loadFromServer();
            }
        });

        selectIdeaPopupwindow = new SelectIdeaPopupwindow(getActivityContext());
        selectIdeaPopupwindow.setOnSlectListener(this);

    }

    /**
     * 刷新点赞状态
     */
    private void swipeNoteLikeStatus(String noteId) {
        // Toggles the like flag and count of the note with this id, scanning from the end and
        // stopping at the first match. The count moves by one and is clamped at zero: liked with 4
        // becomes unliked with 3, and unliking a row whose count is 0 gives -1, stored as 0. A
        // second call for the same id restores the flag, which is how a failed like is undone.
        if (mAdapter == null) {
            return;
        }
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getNoteId() == null) {
                continue;
            }

            if (mAdapter.getItem(i).getNoteId().equals(noteId)) {
                boolean isLike = !mAdapter.getItem(i).isLikeFlag();
                mAdapter.getItem(i).setLikeFlag(isLike);
                long likeCount = mAdapter.getItem(i).getLikeCount();
                if (isLike) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                if (likeCount <= 0) {
                    likeCount = 0;
                }
                mAdapter.getItem(i).setLikeCount(likeCount);
                // notifyDataSetChanged redraws every row, because the changed position is not
                // passed to the adapter.
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void loadFromServer(boolean showLoading) {
        super.loadFromServer(showLoading);
        // Requests page mPageNum of mPageSize items after the base-class call.
        mPresenter.onRequestMyIdea(mPageNum, mPageSize, showLoading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This list changes only for a delete result from the detail screen that carries a
        // non-empty note id; all other results are ignored.
        if (IdeaDetailActivity.TO_IDEA_DETAIL == requestCode) {
            if (IdeaDetailActivity.RESULT_DELETE_SUC == resultCode) {
                if (data == null) {
                    return;
                }
                String id = data.getStringExtra("noteid");
                if (StringUtil.isNotEmpty(id)) {
                    onResultDeleteIdea(id);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_idea);
        // Views are bound before initView uses them. initView runs before initPresenter, so the
        // adapter exists when the first page request goes out.
        unbinder = ButterKnife.bind(this);

        initView();
        initPresenter();
        CustomEventSender.setAppPageLoadedEvent("6", "", "", "", "", "");
    }


    /**
     * Nothing happens on success, because the row was already flipped when the like was tapped.
     */
    @Override
    public void onResultLikeIdea(String noteId) {

    }

    @Override
    public void onResultDeleteIdea(String noteId) {
        // Removes the last row whose note id matches; a note that is not in the list leaves the
        // list unchanged.
        if (mAdapter == null) {
            return;
        }
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getNoteId() == null) {
                continue;
            }
            if (mAdapter.getItem(i).getNoteId().equals(noteId)) {
                mAdapter.remove(i);
                break;
            }
        }
    }


    @Override
    public void onFailDeleteIdea(Throwable t) {
        // The log line and the toast both fall back to fixed text when the error or its message is
        // null.
        if (t != null) {
            LogUtil.e(t.getMessage() == null ? "删除失败无信息返回" : t.getMessage());
        }
        String message = (t == null || t.getMessage() == null) ? FAIL_MSG : t.getMessage();
        ShowToast.Short(getActivityContext(), message);
    }

    @Override
    public void onFailLikeIdea(Throwable t, String noteId) {
        if (t != null) {
            LogUtil.e(t.getMessage() == null ? "点赞失败无信息返回" : t.getMessage());
        }
        String message = (t == null || t.getMessage() == null) ? FAIL_MSG : t.getMessage();
        // Flips the row again to undo the local toggle made when the like was tapped.
        swipeNoteLikeStatus(noteId);
        ShowToast.Short(getActivityContext(), message);
    }

    @Override
    public void onFailMyIdea(Throwable t) {
        if (mAdapter == null) {
            return;
        }
        // Ends the pull-to-refresh animation for both a refresh and a load-more.
        mPtrFrame.refreshComplete();
        // The failure view is updated only when the first page fails. A failed later page just
        // stops loading more and keeps the rows already shown; mPageNum stays on the page that
        // failed.
        if (mPageNum == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(t);
        }
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onIdeaChangeEvent(IdeaChangeEvent event) {
        // Events with no note id, or events that arrive before the adapter exists, are ignored.
        if (event == null || StringUtil.isNullOrEmpty(event.noteId)) {
            return;
        }

        if (mAdapter == null) {
            return;
        }

        if (event.changeType == 3) { // 评论添加
            for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
                if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getNoteId() == null) {
                    continue;
                }
                if (mAdapter.getItem(i).getNoteId().equals(event.noteId)) {
                    // Adds one reply to the matching row; the clamp leaves positive counts
                    // unchanged.
                    long replyCount = mAdapter.getItem(i).getReplyCount();
                    replyCount++;
                    if (replyCount <= 0) {
                        replyCount = 0;
                    }
                    mAdapter.getItem(i).setReplyCount(replyCount);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event.changeType == 4) { // 评论删除
            for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
                if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getNoteId() == null) {
                    continue;
                }
                if (mAdapter.getItem(i).getNoteId().equals(event.noteId)) {
                    long replyCount = mAdapter.getItem(i).getReplyCount();
                    // Removes one reply and never goes below zero: 1 becomes 0, and 0 stays 0.
                    replyCount--;
                    if (replyCount <= 0) {
                        replyCount = 0;
                    }
                    mAdapter.getItem(i).setReplyCount(replyCount);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (5 == event.changeType) { // 点赞
            // The like was toggled somewhere else, so the row is flipped the same way as a local
            // tap.
            swipeNoteLikeStatus(event.noteId);
        }
    }

    @Override
    public void onResponseMyIdea(List<HomePageIdeaModel> data) {
        if (mAdapter == null) {
            return;
        }
        mPtrFrame.refreshComplete();
        // An empty or missing page stops load-more; on the first page it also shows the empty
        // view.
        if (data == null || data.isEmpty()) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
            if (mPageNum == 1) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        if (data == null || data.size() == 0) {
            return;
        } else {
            if (mPageNum == 1) {
                // The second argument tells the adapter whether more pages may follow: 10 items
                // with mPageSize 10 gives true, while 7 items gives false and ends paging.
                mAdapter.replaceAll(data, data.size() >= mPageSize);
            } else {
                mAdapter.addAll(data, data.size() >= mPageSize);
            }
            // Advanced only after a non-empty page, so the next load-more asks for the following
            // page.
            mPageNum++;
        }


    }

    @Override
    public void onSelectDelete(String noteId) {
        // The row is not removed here; removal happens in onResultDeleteIdea.
        mPresenter.onRequestDeleteIdea(noteId);

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
