/*
 * Shows a user's replies as a paged list: onCreateView binds views, builds a
 * HomePageReplyPresenter, sets up the adapter and requests page 1, and the presenter answers
 * through onResponseReplyList or onFailReplyList. PAGE_NO is shared by the load-more listener, the
 * reload path and both callbacks, which use it to choose between replacing, appending, showing the
 * empty view or rolling the page back. Each row binds author info, content and a vote view; a vote
 * updates the model in place, may post a count change and sends a request. The author-only more
 * button leads through a confirm dialog to deleteReply, and onDeleteReplySuccess removes the row.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.baselibrary.view.ExpandableTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.view.OperateSelectDialog;
import io.zaltevia.valmeto.view.TopicOpinionVoteView;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.event.HomePageNumberChangeEvent;
import io.zaltevia.lib.basic.model.HomePageReplyModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class HomePageReplyFragment extends BaseFindFragment implements HomePageReplyContract.View {

    @BindView(R.id.rv_topic)
    public RecyclerView mRvTopic;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.ns_load_fail)
    public NestedScrollView mNsLoadFail;

    @BindView(R.id.ns_empty_view)
    public NestedScrollView mNsEmptyView;

    /**
     * -1 is the value used when the host intent carries no KEY_USER_ID; it is sent to the
     * presenter unchanged.
     */
    private long mUserId = -1;

    /**
     * A 1-based page counter: it is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int PAGE_NO = 1;

    private Unbinder unbinder;
    private MultiQuickAdapter<HomePageReplyModel> mAdapter;

    private HomePageReplyPresenter mHomePageReplyPresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage_reply_list, null);
        // Binding must come first, because initView touches the bound views; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter must exist before loadData runs, since loadData calls it directly.
        initPresenter();
        initView();
        loadData();
        return rootView;
    }

    private void initPresenter() {
        // Reads the user id from the host activity's intent, falling back to -1.
        mUserId = getActivityContext().getIntent().getLongExtra("KEY_USER_ID", -1);
        mHomePageReplyPresenter = new HomePageReplyPresenter(getActivity(), this);
    }

    private void initView() {

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mRvTopic.setLayoutManager(mManager);

        (mAdapter = new MultiQuickAdapter<HomePageReplyModel>(getContext(), R.layout.item_home_page_topic_fragment_reply) {

            @Override
            public void convert(BaseAdapterHelper helper, HomePageReplyModel item) {

                // Null entries are hidden rather than bound; bindTopicReplyInfo also returns early
                // for them.
                helper.itemView.setVisibility(item == null ? View.GONE : View.VISIBLE);
                bindTopicReplyInfo(helper, item);
            }
        }).setNoMoreData(
                new NoMoreData(
                        176,
                        20,
                        R.mipmap.icon_find_list_bottom,
                        250));
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadMore) {
                // The increment happens before the request, so onResponseReplyList sees PAGE_NO >
                // 1 and appends; after page 1, the next call asks for page 2.
                if (isLoadMore) {
                    //加载下一页数据
                    PAGE_NO = PAGE_NO + 1;
                    mHomePageReplyPresenter.getHomePageReplyList(mUserId, PAGE_NO);
                }
            }
        });
        mRvTopic.setAdapter(mAdapter);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying after a failure restarts from page 1.
                loadData();
            }
        });

    }


    private void loadData() {
        // Resetting to 1 makes the response replace the adapter's contents instead of appending to
        // them.
        PAGE_NO = 1;
        mHomePageReplyPresenter.getHomePageReplyList(mUserId, PAGE_NO);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never reached the bind step; the generated binding
        // throws on a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * This override and the two after it are left empty, so calls to them have no effect on this
     * list.
     */
    @Override
    public void scrollToTop() {

    }

    @Override
    public void onLinesSet(boolean isTwoLines) {
    }

    @Override
    public void setCanRefreshList(boolean canRefresh) {
    }

    /**
     * On a failed first page, shows the failure view and hides the empty view, because only one
     * of these states is shown at a time.
     */
    @Override
    public void onFailReplyList(Throwable e) {
        // A failed load-more keeps the list shown and lets the same page be requested again.
        if (PAGE_NO > 1) {
            PAGE_NO--;
            return;
        }
        mNsLoadFail.setVisibility(View.VISIBLE);
        mNsEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void onResponseReplyList(List<HomePageReplyModel> list) {
        // Guards against a response that arrives before initView has created the adapter.
        if (mAdapter == null) {
            return;
        }
        //请求数据是否为空
        if (list != null && !list.isEmpty()) {
            mNsLoadFail.setVisibility(View.GONE);
            mNsEmptyView.setVisibility(View.GONE);
            // Page 1 replaces the list, whether it comes from a first load or a retry; later pages
            // append.
            if (PAGE_NO == 1) {
                mAdapter.replaceAll(list, true);
            } else {
                mAdapter.addAllRange(list, true);
            }
        } else {
            // An empty page ends paging by switching load-more off.
            mAdapter.setLoadingMore(false);
            // With no data the whole list is refreshed; otherwise only the position just past the
            // last item is, for example position 10 when 10 replies are loaded.
            if (mAdapter.getDataListSize() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(mAdapter.getDataListSize());
            }
            // The empty view appears only when the first page itself is empty; an empty later page
            // keeps the existing rows.
            if (PAGE_NO == 1) {
                mNsLoadFail.setVisibility(View.GONE);
                mNsEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindTopInfo(BaseAdapterHelper helper, HomePageReplyModel replyModel) {
        CircleImageView civAvatar = (CircleImageView) helper.getView(R.id.civ_avatar);
        ImageLoadUtils.getInstance().loadImage(civAvatar, replyModel.getAvatarUrl(), R.mipmap.default_avatar);
        helper.setText(R.id.tv_nickname, replyModel.getUserName());
        helper.setText(R.id.tv_time, TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(replyModel.getOperateTime()));
        helper.setText(R.id.tv_topic_title, replyModel.getTitle());
        // throttleFirst drops repeat taps within one second, so a double tap opens the topic
        // detail once.
        RxView.clicks(helper.getView(R.id.ll_topic))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        ARouter.getInstance().build("/find/TopicDetailActivity")
                                .withLong("TOPIC_ID", replyModel.getTopicId())
                                .withString("FROM", "个人主页")
                                .navigation();
                    }
                });
    }

    private void bindTopicReplyInfo(BaseAdapterHelper helper, HomePageReplyModel replyModel) {
        if (replyModel == null) {
            return;
        }
        bindTopInfo(helper, replyModel);
        int position = helper.getLayoutPosition();
        View lineView = helper.getView(R.id.view_line);
        // The divider is hidden only on the last data row; with 5 replies, position 4 gets
        // INVISIBLE, which keeps its space.
        lineView.setVisibility(position == mAdapter.getDataList().size() - 1 ? View.INVISIBLE : View.VISIBLE);

        View ivOperate = helper.getView(R.id.iv_more);
        // Only the reply's own author sees the more button, and the same flag decides whether the
        // dialog offers delete.
        boolean isAuthor = replyModel.getUserId() == UserService.getUserId();
        ivOperate.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        RxView.clicks(ivOperate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        handleOperateClick(isAuthor, replyModel.getCommentId());
                    }
                });

        // Captured here so the vote listener can pass the title to tracking.
        String topicTitle = replyModel.getTitle();

        ExpandableTextView etvDiscussContent = (ExpandableTextView) helper.getView(R.id.etv_discuss_content);
        etvDiscussContent.setText(replyModel.getContent());

        TopicOpinionVoteView topicOpinionVoteView = (TopicOpinionVoteView) helper.getView(R.id.topic_opinion_vote_view);
        // The vote view reports the new liked and disliked flags, both counts and an action type,
        // which handleVoteClick writes back into this model.
        topicOpinionVoteView.initTopicOpinionVoteView(replyModel.isLiked(), replyModel.isDisliked(), replyModel.getLikeCount(),
                replyModel.getDislikeCount(), new TopicOpinionVoteView.OnTopicOpinionVoteListener() {
                    @Override
                    public void onVote(boolean isAgree, boolean isAgainst, long counts, long counts_1, int type) {
                        handleVoteClick(isAgree, isAgainst, counts, counts_1, type, replyModel, topicTitle);
                    }
                });
    }

    private void handleVoteClick(boolean isAgree, boolean isAgainst,
                                 long counts, long counts_1, int type,
                                 HomePageReplyModel item, String topicTitle) {
        if (item == null) {
            return;
        }
        // type: 1 支持, 2 取消支持, 3 反对
        int changeCount = 0;
        // changeCount is worked out from the model's state before it is overwritten below. Type 1
        // gives +1 and type 2 gives -1. Type 3 gives -1 only if the reply was liked, as when
        // switching from like to against; type 3 on an unliked reply gives 0, so no event is
        // posted.
        if (type == 1) {
            changeCount = 1;
        } else if (type == 2
                || (type == 3 && item.isLiked())) {
            changeCount = -1;
        }

        // Only a real change is posted, as a HomePageNumberChangeEvent with change type 2.
        if (changeCount != 0) {
            HomePageNumberChangeEvent numberChangeEvent = new HomePageNumberChangeEvent();
            numberChangeEvent.setChangeType(2);
            numberChangeEvent.setChangeCount(changeCount);
            EventBus.getDefault().post(numberChangeEvent);
        }

        // Writing the view's values back keeps the model in step, so rebinding the row shows the
        // new vote state.
        item.setLiked(isAgree);
        item.setDisliked(isAgainst);
        item.setLikeCount(counts);
        item.setDislikeCount(counts_1);

        // Tracking is sent for type 1 and type 3 clicks only, not for type 2; the topic id is
        // turned into a string first.
        if (type == 1 || type == 3) {
            SensorDataWrapper.topicDetailClick(type == 1 ? "评论支持按钮点击" : "评论反对按钮点击",
                    StringUtil.makeSafe(Long.valueOf(item.getTopicId())), topicTitle);
        }
        // The comment id fills both the reply id and the comment id arguments, and the request's
        // result is not reported back here.
        mHomePageReplyPresenter.makeDiscussOrReplyVote(
                item.getCommentId(),
                item.getCommentId(),
                type);
    }

    private void handleOperateClick(boolean showDelete, String id) {
        // Logged-out users are sent to the register guide, with FLAG_ACTIVITY_NEW_TASK set,
        // instead of seeing the dialog.
        if (!UserService.getInstance().isLoggedIn()) {
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK;
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(flag);
            return;
        }

        OperateSelectDialog.newBuilder(getContext())
                .showDeleteButton(showDelete)
                .deleteButtonClickListener(dialog -> dismissThenDeleteDiscuss(id, dialog))
                .buildAndShow();
    }

    /**
     * Closes the operate dialog before opening the confirm dialog, so the two are not stacked.
     */
    private void dismissThenDeleteDiscuss(String id, DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The single comment id fills both the comment and the reply id parameters.
        handleDeleteDiscuss(id, id);
    }

    private void handleDeleteDiscuss(String commentId, String topicReplyId) {
        DialogUtils.showConfirmDialog(
                getContext(),
                "是否确认删除?",
                "确认删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request goes out only from the confirm button; its outcome
                        // arrives in onDeleteReplySuccess or onDeleteReplyFail.
                        if (mHomePageReplyPresenter != null) {
                            mHomePageReplyPresenter.deleteReply(commentId, topicReplyId);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDeleteReplyFail(Throwable e) {
        // Shows the error's message as it is.
        ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
    }

    @Override
    public void onDeleteReplySuccess(String commentId) {
        ShowToast.Short(BaseLibApplication.getApplication(), "删除成功");
        // Posts change type 1 with a count of -1 before the row is removed.
        EventBus.getDefault().post(new HomePageNumberChangeEvent(
                1,
                -1
        ));
        removeReplyItem(commentId);
    }

    private void removeReplyItem(String commentId) {
        if (mAdapter == null) {
            return;
        }
        List<HomePageReplyModel> mDataList = mAdapter.getDataList();
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        // A linear search finds the first row with a matching comment id, and TextUtils.equals
        // treats two nulls as equal; if no row matches, nothing changes.
        int removeIndex = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            HomePageReplyModel replyModel = mDataList.get(i);
            if (TextUtils.equals(commentId, replyModel.getCommentId())) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            mDataList.remove(removeIndex);
            // When the last row goes, the list is hidden and the empty view is shown.
            if (mDataList.isEmpty()) {
                mRvTopic.setVisibility(View.GONE);
                mNsEmptyView.setVisibility(View.VISIBLE);
            }
            // A full refresh rebinds the rows after the removed one, so the divider moves to the
            // new last row.
            mAdapter.notifyDataSetChanged();
        }
    }

}
