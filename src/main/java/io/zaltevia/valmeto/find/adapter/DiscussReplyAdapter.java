/*
 * Binds each reply in a topic discussion to a row that shows the author, the replied-to user, the
 * time, expandable text and a like/dislike vote view, and turns taps into OnLoadMoreClickListener
 * callbacks. Vote changes are written back into the row's model before they are reported. The
 * second-to-last row shows a "see more" link while the constructor's total is larger than the
 * loaded list, and tapping it asks the listener for at most five more replies. Tapping reply opens
 * TopicDiscussReplyActivity, or the register guide when the user is not logged in.
 */
package io.zaltevia.valmeto.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.ExpandableTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DiscussCommentInfoModel;
import io.zaltevia.valmeto.find.topic.TopicDiscussReplyActivity;
import io.zaltevia.valmeto.view.TopicOpinionVoteView;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class DiscussReplyAdapter extends QuickAdapter<DiscussCommentInfoModel> {

    private final boolean mInspectorStatus;
    private final long mTopicId;
    /**
     * The total reply count, compared with data.size() to decide whether the "see more" link shows
     * and how many replies remain.
     */
    private final long mTotalCount;
    private final String mTopicTitle;
    /**
     * Receives the vote, more, load-more and home-page events; it may be null, so each handler
     * checks it first.
     */
    private final OnLoadMoreClickListener mListener;

    public DiscussReplyAdapter(Context context, List<DiscussCommentInfoModel> data, boolean inspectorStatus, long topicId, long totalCount, String topicTitle, OnLoadMoreClickListener listener) {
        super(context, R.layout.item_discuss_reply, data);
        mInspectorStatus = inspectorStatus;
        mListener = listener;
        mTopicId = topicId;
        mTotalCount = totalCount;
        mTopicTitle = topicTitle;
    }

    @Override
    public void convert(BaseAdapterHelper helper, final DiscussCommentInfoModel model) {
        if (model == null) {
            return;
        }

        ConstraintLayout itemLayout = (ConstraintLayout) helper.getView(R.id.item_layout);
        AppCompatTextView tvUserName = helper.getView(R.id.tv_user_name);
        AppCompatTextView tvOtherName = helper.getView(R.id.tv_other_name);
        AppCompatTextView tvReplyBtn = helper.getView(R.id.tv_reply_btn);
        AppCompatTextView tvMoreReply = helper.getView(R.id.tv_more_reply);

        // The cast requires the row root to be attached with RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();

        int position = helper.getLayoutPosition();
        // The first row gets no top margin and every later row gets 10dp, so the gap appears only
        // between replies.
        params.setMargins(0, position == 0 ? 0 : DensityUtil.dpToPx(BaseLibApplication.getApplication(), 10), 0, 0);
        itemLayout.setLayoutParams(params);

        tvUserName.setText(model.getUserName());

        long userId = model.getUserId();
        long repliedUserId = model.getRepliedCommentUserId();
        String otherName = model.getRepliedCommentUserName();

        // The reply tag and name appear only when both a nonzero replied-to user id and a
        // non-empty name exist; the text is still set while hidden.
        boolean isOtherShow = (repliedUserId != 0 && !StringUtil.isNullOrEmpty(otherName));
        helper.setVisible(R.id.tv_reply_tag, isOtherShow);
        helper.setVisible(R.id.tv_other_name, isOtherShow);
        helper.setText(R.id.tv_other_name, otherName);

        helper.setText(R.id.tv_time, TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(model.getCommentTime()));

        // True when the comment's user is the current user; it is passed as the first argument of
        // onClickMore.
        boolean temp = model.getUserId() == UserService.getUserId();
        boolean isAuthor = temp;

        ExpandableTextView expandableTextView = helper.getView(R.id.expandable_tv);
        expandableTextView.setText(model.getContent());

        TopicOpinionVoteView topicOpinionVoteView = helper.getView(R.id.topic_opinion_vote_view);
        // Storing the new vote state in the model keeps it when the row is rebound after
        // scrolling.
        topicOpinionVoteView.initTopicOpinionVoteView(model.isLiked(), model.isDisliked(), model.getLikeCount(), model.getDislikeCount(), new TopicOpinionVoteView.OnTopicOpinionVoteListener() {
            @Override
            public void onVote(boolean isLiked, boolean isDisliked, long likeCount, long dislikeCount, int voteType) {
                if (model == null || mListener == null) {
                    return;
                }
                model.setLiked(isLiked);
                model.setDisliked(isDisliked);
                model.setLikeCount(likeCount);
                model.setDislikeCount(dislikeCount);

                //voteType 1 赞；3 踩
                if (voteType == 1 || voteType == 3) {
                    // Only vote types 1 and 3 send a tracking event; every vote type still reaches
                    // onClickVote.
                    SensorDataWrapper.topicDetailClick(voteType == 1 ? "评论支持按钮点击" : "评论反对按钮点击", StringUtil.makeSafe(mTopicId), mTopicTitle);
                }

                mListener.onClickVote(model.getTopicReplyId(), model.getCommentId(), voteType);
            }
        });

        // For example, with 12 total and 8 loaded, the row at position 6 shows "(4)"; once
        // everything is loaded, no row shows the link.
        if (data != null && position == data.size() - 2 && mTotalCount > data.size()) {
            tvMoreReply.setText(String.format("查看更多评论(%s)", TextUtils.formatStandardCountText(mTotalCount - data.size())));
            tvMoreReply.setVisibility(View.VISIBLE);
        } else {
            tvMoreReply.setVisibility(View.GONE);
        }

        // Each bind subscribes a new click stream, and throttleFirst drops repeat taps within 500
        // ms.
        RxView.clicks(tvUserName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener != null) {
                    mListener.onJumpToHomePage(model.getUserId());
                }
            }
        });

        RxView.clicks(tvOtherName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener != null) {
                    mListener.onJumpToHomePage(model.getRepliedCommentUserId());
                }
            }
        });

        RxView.clicks(expandableTextView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener != null && model != null && expandableTextView != null) {
                    mListener.onClickMore(isAuthor, model.getCommentId(), model.getTopicReplyId(), expandableTextView, model.getContent(), model);
                }
            }
        });


        RxView.clicks(tvReplyBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (model == null) {
                    return;
                }

                // Users who are not logged in go to the register guide with FLAG_ACTIVITY_NEW_TASK
                // and never reach the reply screen.
                if (!UserService.getInstance().isLoggedIn()) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return;
                }
                SensorDataWrapper.topicDetailClick("回复按钮点击", StringUtil.makeSafe(mTopicId), mTopicTitle);

                // The cast requires the adapter to be built with an AppCompatActivity context.
                TopicDiscussReplyActivity.launch((AppCompatActivity) context, mTopicId, model.getAvatarUrl(), model.getUserName(),
                        model.getContent(), model.getCommentId(), model.getTopicReplyId(), 102);
            }
        });

        RxView.clicks(tvMoreReply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mListener == null) {
                    return;
                }

                long surplus = mTotalCount - data.size();
                // The load is capped at five: 20 total with 8 loaded gives 12, so 5 are requested;
                // 11 total gives 3; a negative surplus is clamped to 0.
                int more = surplus > 5 ? 5 : (int) surplus;
                mListener.onLoadMoreReply(model.getRepliedCommentId(), model.getCommentId(), Math.max(0, more));
            }
        });
    }

    /**
     * Callbacks for the reply rows; the first onClickMore argument carries the adapter's isAuthor
     * value.
     */
    public interface OnLoadMoreClickListener {

        void onClickMore(boolean mIonspectorStatus, String commentId, String topicReplyId, View tvComment, String content, DiscussCommentInfoModel commentInfoModel);

        void onClickVote(String topicReplyId, String commentId, int voteType);

        void onLoadMoreReply(String commentId, String firstReplyId, int maxCount);

        void onJumpToHomePage(long userId);
    }

}
