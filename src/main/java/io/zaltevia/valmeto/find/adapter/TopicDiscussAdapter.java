/*
 * Renders a topic's discussion page in a RecyclerView as a mixed list: a topic header, a sort
 * toggle, top-level discussion entries that each hold a nested list of replies, and a placeholder
 * for null entries. The static type support picks each row's view type from the item's own item
 * type and maps that type to a layout, and convert hands each row to one bind method per type.
 * Taps are throttled through RxView. They either open other screens through ARouter or activity
 * launchers, or go out through OnClickListener for the host to act on. The host supplies the
 * listener, the topic id and title, and the inspector and super-like flags, which are read at bind
 * or click time.
 */
package io.zaltevia.valmeto.find.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.baselibrary.view.ExpandableTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DiscussCommentInfoModel;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.valmeto.api.PublisherInfoModel;
import io.zaltevia.valmeto.api.TopicDetailModel;
import io.zaltevia.valmeto.api.TopicSectionSimpleInfoModel;
import io.zaltevia.valmeto.find.topic.TopicCircleActivity;
import io.zaltevia.valmeto.find.topic.TopicDiscussReplyActivity;
import io.zaltevia.valmeto.view.TopicOpinionVoteView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * All row kinds come from one DiscussInfoModel list; header, sort and reply rows are told apart
 * only by their item type.
 */
public class TopicDiscussAdapter extends MultiQuickAdapter<DiscussInfoModel> {

    /**
     * View-type constants; they are matched against DiscussInfoModel.getItemType() and also serve
     * as the keys for choosing layouts.
     */
    public static final int TOPIC_HEAD = 1; // 话题详情
    public static final int TOPIC_REPLY_ITEM = 2;// 回复
    /**
     * Only a null entry in the data gets this type, and convert returns early for null, so the
     * placeholder layout is never bound.
     */
    public static final int TOPIC_DISCUSS_EMPTY = 3;// 讨论为空提示
    public static final int TOPIC_DISCUSS_SORT = 4;// 讨论排序

    /**
     * Needed by handleMoreClick to build and place the popup, and by jumpPublisherHomePage to show
     * login.
     */
    private final SkeletonBaseActivity mActivity;
    /**
     * Reference view passed to IdeaFunctionPopupWindow to work out the popup position; while it is
     * null, handleMoreClick returns without showing anything.
     */
    private final View mTitleView;
    /**
     * Root layout the action popup is shown in, with the gravity and y offset worked out in
     * handleMoreClick.
     */
    private final LinearLayoutCompat mLLRoot;

    /**
     * Set by setTopicTitle and read only when replying to a nested reply; top-level entries use
     * their own topic id instead.
     */
    private long mTopicId;
    /**
     * In inspector mode the delete action is offered on anyone's entry; the flag is also handed to
     * each nested DiscussReplyAdapter when its row is bound.
     */
    private boolean mInspectorStatus ;
    /**
     * Super-like privilege; even when true, super-like is offered only for a tap on a top-level
     * entry's content.
     */
    private boolean mLikePrivilege;
    /**
     * Title sent with tracking events from reply rows and passed to each nested reply adapter; the
     * header row uses its own model title instead.
     */
    private String mTopicTitle;

    private OnClickListener mListener;
    /**
     * Captured on every header bind, before the header model is checked, so getTitleHeight reports
     * 0 until a header row has been bound.
     */
    private AppCompatTextView mTvTopicName;

    /**
     * The shared static sMultiItemTypeSupport goes to the base class, so every instance uses the
     * same type and layout mapping.
     */
    public TopicDiscussAdapter(SkeletonBaseActivity activity, View titleView, LinearLayoutCompat ll_root) {
        super(activity, sMultiItemTypeSupport);
        mActivity = activity;
        mTitleView = titleView;
        mLLRoot = ll_root;
    }

    /**
     * Delegates unchanged to the base class, with fromNet forwarded as given.
     */
    @Override
    public void addAll(List<DiscussInfoModel> mData, boolean fromNet) {
        super.addAll(mData, fromNet);
    }

    /**
     * Measured height of the header title, or 0 before any header row is bound; before a layout
     * pass the measured height can also be 0.
     */
    public int getTitleHeight() {
        if (mTvTopicName == null) return 0;
        return mTvTopicName.getMeasuredHeight();
    }

    @Override
    public void convert(BaseAdapterHelper helper, DiscussInfoModel item) {
        // A null item maps to the empty type, so returning here leaves the placeholder layout as
        // inflated; the empty type also has no branch below.
        if (null == item) {
            return;
        }
        int viewType = helper.getItemViewType();
        if (viewType == TOPIC_REPLY_ITEM) {
            bindTopicReplyItem(helper, item);
        } else if (viewType == TOPIC_HEAD) {
            bindHeadItem(helper, item);
        }else if (viewType == TOPIC_DISCUSS_SORT) {
            bindDiscussSortItem(helper);
        }
    }

    /**
     * Binds the sort toggle, whose selected state doubles as the current sort choice.
     */
    private void bindDiscussSortItem(BaseAdapterHelper helper) {
        AppCompatTextView tvSort = helper.getView(R.id.tv_sort);
        // A throttled click subscription is attached on each bind; throttleFirst lets through only
        // the first tap in any 500 ms window.
        RxView.clicks(tvSort).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Selected means type 1 with the label 时间排序. A first tap selects the view and
                // sends 1; a second tap deselects it, shows 热度排序 and sends 0. The listener gets
                // the type after the label has changed.
                tvSort.setSelected(!tvSort.isSelected());
                int type = tvSort.isSelected() ? 1 : 0;
                tvSort.setText(tvSort.isSelected() ? "时间排序" : "热度排序");
                if (mListener != null) {
                    mListener.handleSortDiscuss(type);
                }
            }
        });
    }

    /**
     * Binds the topic header: title, description, publisher, circle, related subjects, counts and
     * follow button, plus their click handlers.
     */
    private void bindHeadItem(BaseAdapterHelper helper, DiscussInfoModel item) {
        LinearLayoutCompat llHead = helper.getView(R.id.ll_head);
        mTvTopicName = helper.getView(R.id.tv_topic_name);
        ExpandableTextView expandableTopicDesc = helper.getView(R.id.expandable_topic_desc);
        CircleImageView civAuthor = helper.getView(R.id.civ_author);
        AppCompatTextView tvAuthorName = helper.getView(R.id.tv_author_name);
        TextView tvPublishTag = helper.getView(R.id.tv_circle_publish_tag);
        TextView tvCircleName = helper.getView(R.id.tv_circle_name);
        RecyclerView rvRelation = helper.getView(R.id.rv_relation);
        AppCompatTextView tvFocusStatus = helper.getView(R.id.tv_topic_focus_status);
        TextView tvDiscussNum = helper.getView(R.id.tv_discuss_num);
        TextView tvBrowseNum = helper.getView(R.id.tv_browse_num);

        TopicDetailModel model = item.getHeadModel();
        // With no header model, the whole block is hidden and no text or click handler is set.
        if (null == model) {
            llHead.setVisibility(View.GONE);
            return;
        } else {
            llHead.setVisibility(View.VISIBLE);
        }
        long topicId = model.getId();
        // The related-subject list is a horizontal list inside the outer list; nested scrolling is
        // turned off on it.
        rvRelation.setNestedScrollingEnabled(false);
        rvRelation.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A fresh relation adapter is created and attached on each bind, then filled from the
        // model's subject list further down.
        TopicRelationAdapter adapter = new TopicRelationAdapter((Activity) context, null);
        rvRelation.setAdapter(adapter);

        String title = model.getTitle();
        mTvTopicName.setText(title);
        expandableTopicDesc.setText(model.getDescription());
        PublisherInfoModel publisherInfoVo = model.getPublisherInfoVo();
        // Without publisher info, the avatar and name views keep whatever they showed before.
        if (null != publisherInfoVo) {
            ImageLoadUtils.getInstance().loadImage(civAuthor, publisherInfoVo.getHeadImg(), R.mipmap.default_avatar);
            tvAuthorName.setText(publisherInfoVo.getName());
        }
        TopicSectionSimpleInfoModel topicSectionSimpleInfoVo = model.getTopicSectionSimpleInfoVo();

        // The circle name and its tag share one condition: both show only when section info exists
        // and has a non-empty name.
        tvCircleName.setVisibility(null != topicSectionSimpleInfoVo && !TextUtils.isEmpty(topicSectionSimpleInfoVo.getName()) ? View.VISIBLE : View.GONE);
        tvPublishTag.setVisibility(null != topicSectionSimpleInfoVo && !TextUtils.isEmpty(topicSectionSimpleInfoVo.getName()) ? View.VISIBLE : View.GONE);
        if (null != topicSectionSimpleInfoVo) {
            // The name is set whenever section info exists, even if the check above has hidden the
            // view.
            tvCircleName.setText(topicSectionSimpleInfoVo.getName());
        }
        adapter.replaceAll(model.getTopicSubjectSimpleInfoVoList());
        long commentCount = model.getCommentCount();
        long pv = model.getPv();
        // Counts go through formatStandardCountText before the unit suffix, so the comment count
        // becomes the formatted number followed by 个讨论, and the view count the formatted number
        // followed by 次浏览.
        String discuss = String.format("%s个讨论", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(commentCount));
        String brows = String.format("%s次浏览", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(pv));
        tvDiscussNum.setText(discuss);
        tvBrowseNum.setText(brows);
        setTopicFollowStatus(tvFocusStatus, model.isFocusStatus());
        // Avatar and author name log the same tracking event and both open the publisher's home
        // page.
        RxView.clicks(civAuthor).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                SensorDataWrapper.topicDetailClick("用户头像和昵称点击", StringUtil.makeSafe(topicId), title);
                jumpPublisherHomePage(model);
            }
        });
        RxView.clicks(tvAuthorName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                SensorDataWrapper.topicDetailClick("用户头像和昵称点击", StringUtil.makeSafe(topicId), title);
                jumpPublisherHomePage(model);
            }
        });
        RxView.clicks(tvCircleName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                SensorDataWrapper.topicDetailClick("圈子入口点击", StringUtil.makeSafe(topicId), title);
                // The section is read again at tap time, so a tap while it is null only logs the
                // event.
                if (null != model && null != model.getTopicSectionSimpleInfoVo()) {
                    TopicCircleActivity.launch((Activity) context, model.getTopicSectionSimpleInfoVo().getId());
                }

            }
        });
        RxView.clicks(tvFocusStatus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Sends the model's current follow state, not the wanted one; the button text only
                // changes when the row is bound again through setTopicFollowStatus.
                if (mListener != null) {
                    mListener.changeTopicFocus(model.isFocusStatus());
                }
            }
        });
    }

    /**
     * Binds one top-level discussion entry: author, time, content, vote view, nested replies and
     * the click handlers that open pages or the action popup.
     */
    private void bindTopicReplyItem(BaseAdapterHelper helper, DiscussInfoModel model) {
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        AppCompatTextView tvName = helper.getView(R.id.tv_nickname);
        ImageLoadUtils.getInstance().loadImage(civAvatar, model.getAvatarUrl(), R.mipmap.default_avatar);
        tvName.setText(model.getUserName());
        long discussTime = model.getCommentTime();
        helper.setText(R.id.tv_time, TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(discussTime));
        // Compares the entry's user id with UserService.getUserId() to mark it as the viewer's
        // own; the same flag drives the tag, report and delete choices in handleMoreClick.
        boolean isAuthor = model.getUserId() == UserService.getUserId();
        AppCompatTextView authorTag = helper.getView(R.id.tv_mine_tag);
        authorTag.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        ExpandableTextView etvDiscussContent = helper.getView(R.id.etv_discuss_content);
        etvDiscussContent.setText(model.getContent());
        View tvReply = helper.getView(R.id.tv_reply);
        TopicOpinionVoteView topicOpinionVoteView = helper.getView(R.id.topic_opinion_vote_view);
        topicOpinionVoteView.initTopicOpinionVoteView(model.isLiked(), model.isDisliked(),
                model.getLikeCount(), model.getDislikeCount(), new TopicOpinionVoteView.OnTopicOpinionVoteListener() {
                    @Override
                    public void onVote(boolean isLiked, boolean isDisliked, long likeCount,
                                       long dislikeCount, int topicOpinionVoteViewType) {
                        if (model == null) {
                            return;
                        }
                        // The new vote state is written back into the model, so a row bound again
                        // after scrolling shows the latest vote and counts.
                        model.setLiked(isLiked);
                        model.setDisliked(isDisliked);
                        model.setLikeCount(likeCount);
                        model.setDislikeCount(dislikeCount);
                        // 1: support, 3: oppose
                        if (topicOpinionVoteViewType == 1 ||
                                topicOpinionVoteViewType == 3) {
                            // Vote types other than 1 and 3 skip tracking but are still forwarded
                            // to the listener below.
                            SensorDataWrapper.topicDetailClick(topicOpinionVoteViewType == 1 ?
                                    "评论支持按钮点击" : "评论反对按钮点击", StringUtil.makeSafe(model.getTopicId()), mTopicTitle);
                        }
                        if (mListener != null) {
                            // The top-level comment id fills both id slots of the listener call.
                            mListener.onClickVote(model.getCommentId(), model.getCommentId(), topicOpinionVoteViewType);
                        }
                    }
                });
        List<DiscussCommentInfoModel> moreComments = model.getMoreComments();
        RecyclerView rvReply = helper.getView(R.id.rv_reply);
        rvReply.setNestedScrollingEnabled(false);
        rvReply.setLayoutManager(new LinearLayoutManager(context));
        // The reply list is shown only for a non-null, non-empty list; the nested adapter is still
        // created with that list either way.
        rvReply.setVisibility(null != moreComments && !moreComments.isEmpty() ? View.VISIBLE : View.GONE);
        // Inspector status and topic title are copied into the nested adapter at this moment, so
        // later changes reach it only after a rebind, which updateInspectorStatus triggers.
        DiscussReplyAdapter discussReplyAdapter = new DiscussReplyAdapter(context, moreComments, mInspectorStatus, model.getTopicId(),
                model.getReplyCount(), mTopicTitle, new DiscussReplyAdapter.OnLoadMoreClickListener() {
            @Override
            public void onClickMore(boolean isAuthor, String commentId, String topicReplyId,
                                    View view, String discuss, DiscussCommentInfoModel innerModel) {
                // Nested replies open the action popup with activePraise false, so super-like is
                // never offered for them.
                handleMoreClick(isAuthor, commentId, topicReplyId, false, view, discuss, innerModel);
            }

            @Override
            public void onClickVote(String commentId, String commentId1, int topicOpinionVoteViewType) {
                // Nested vote events are forwarded with the ids the nested adapter supplied.
                if (model != null && mListener != null) {
                    mListener.onClickVote(commentId, commentId1, topicOpinionVoteViewType);
                }
            }

            @Override
            public void onJumpToHomePage(long userId) {
                jumpToHomePage(userId);
            }

            @Override
            public void onLoadMoreReply(String commentId, String commentId1, int replyIndex) {
                if (model != null && mListener != null) {
                    // The nested adapter's first id is replaced by this entry's comment id, and
                    // the entry's reply id list is added before the listener is called.
                    String commentId2 = model.getCommentId();
                    String replyIds = model.getReplyIds();
                    mListener.onLoadMoreReply(commentId2, commentId1, replyIndex, replyIds);
                }
            }
        });
        rvReply.setAdapter(discussReplyAdapter);
        RxView.clicks(civAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Avatar and nickname both open the author's home page, which asks for login first
                // when logged out.
                jumpToHomePage(model.getUserId());
            }
        });
        RxView.clicks(tvName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                jumpToHomePage(model.getUserId());
            }
        });
        // A tap on the content opens the action popup for this entry, with activePraise true and
        // its comment id used as both the comment id and the reply id.
        RxView.clicks(etvDiscussContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (model == null) {
                    return;
                }
                handleMoreClick(isAuthor, model.getCommentId(), model.getCommentId(), true, etvDiscussContent, model.getContent(), model);
            }
        });
        RxView.clicks(tvReply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The reply button goes straight to the reply page, with the same login check as
                // the popup's reply action.
                jumpReplyPage(model);
            }
        });
    }

    /**
     * Asks for confirmation before deleting; only the confirm button calls onDeleteReply, and both
     * buttons dismiss the dialog.
     */
    private void handleDeleteDiscuss(String commentId, String topicReplyId) {
        DialogUtils.showConfirmDialog(
                context,
                "是否确认删除?",
                "确认删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDeleteReply(commentId, topicReplyId);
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

    /**
     * Shows the action popup (reply, copy, delete, report, super-like) next to the tapped view.
     * innerModel picks the reply target: a DiscussInfoModel or a DiscussCommentInfoModel. Any
     * other value makes reply do nothing after the login check. discuss is the text copied by the
     * copy action.
     */
    private void handleMoreClick(boolean isAuthor, String commentId, String topicReplyId, boolean activePraise,
                                 View view, String discuss, Object innerModel) {
        if (mActivity == null || mTitleView == null) {
            return;
        }
        // The position comes from the tapped view measured against mTitleView; a null result means
        // there is no room to place it, and nothing is shown.
        IdeaFunctionPopModel functionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(view, mTitleView, mActivity);
        if (null == functionPopModel) {
            return;
        }
        // The tapped view stays selected while the popup is open, and the dismiss listener below
        // clears it again.
        view.setSelected(true);
        // Report is hidden only for the logged-in author's own entry, and delete shows for the
        // author or in inspector mode. For example, a logged-out viewer on someone else's entry
        // sees report, plus delete only if mInspectorStatus is set. The popup uses Gravity.TOP
        // when placed at the text bottom, otherwise Gravity.BOTTOM, with the model's y offset.
        boolean isAlike = UserService.getInstance().isLoggedIn() && isAuthor;
        IdeaFunctionPopupWindow.Builder popupBuilder = new IdeaFunctionPopupWindow.Builder(mActivity)
                .setReportShow(!isAlike)
                .setDeleteShow(isAuthor || mInspectorStatus)
                .setSuperLikeShow(mLikePrivilege && activePraise)
                .showAtTextBottom(functionPopModel.isShowAtTextBottom())
                .showAtLocation(mLLRoot,
                        functionPopModel.isShowAtTextBottom() ? Gravity.TOP : Gravity.BOTTOM,
                        0,
                        functionPopModel.getY())
                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                    @Override
                    public void onReply(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        // Logged-out users are sent to the register guide in a new task instead of
                        // the reply page.
                        if (!UserService.getInstance().isLoggedIn()) {
                            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        }
                        if (innerModel == null) {
                            return;
                        }
                        if (innerModel instanceof DiscussInfoModel) {
                            jumpReplyPage((DiscussInfoModel) innerModel);
                        } else if (innerModel instanceof DiscussCommentInfoModel) {
                            DiscussCommentInfoModel subCommentModel = (DiscussCommentInfoModel) innerModel;
                            // A nested reply uses mTopicId from setTopicTitle and its own
                            // topicReplyId, with request code 102 as in jumpReplyPage.
                            SensorDataWrapper.topicDetailClick("回复按钮点击", StringUtil.makeSafe(mTopicId), mTopicTitle);
                            TopicDiscussReplyActivity.launch((AppCompatActivity) context, mTopicId,
                                    subCommentModel.getAvatarUrl(), subCommentModel.getUserName(), subCommentModel.getContent(),
                                    subCommentModel.getCommentId(), subCommentModel.getTopicReplyId(),
                                    102);
                        }
                    }

                    @Override
                    public void onCopy(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        // Copying uses the application context, so it does not depend on the host
                        // activity still being alive.
                        io.zaltevia.baselibrary.utils.TextUtils.copyText(BaseLibApplication.getApplication(), discuss);
                        ShowToast.Short(BaseLibApplication.getApplication(), R.string.comment_content_copied);
                    }

                    @Override
                    public void onDelete(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        handleDeleteDiscuss(commentId, topicReplyId);
                    }

                    @Override
                    public void onMakeReport(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        super.onMakeReport(ideaFunctionPopupWindow);
                        ideaFunctionPopupWindow.dismiss();
                        // A report sends the comment id with resource type 4, while super-like
                        // below sends the reply id with resource type 3.
                        SensorDataWrapper.mainCommentReportPositionClick("发现-话题评论", commentId);
                        ARouter.getInstance().
                                build("/app/ReportSubmitDialogActivity").
                                withString("resource_id", commentId).
                                withInt("resource_type", 4).
                                navigation();
                    }

                    @Override
                    public void onMakeSuperLike(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        ARouter.getInstance()
                                .build("/app/SuperLikeActivity")
                                .withString("resource_id", topicReplyId)
                                .withInt("resource_type", 3)
                                .navigation();
                    }
                });
        // Clears the selection set above whenever the popup closes, whichever action closed it.
        popupBuilder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (view == null) {
                    return;
                }
                view.setSelected(false);
            }
        });
        // The window is built only here, after the dismiss listener has been attached to the
        // builder.
        popupBuilder.create().show();
    }

    /**
     * Unlike the other jumps, a logged-out user goes through the activity's showLoginActivity with
     * 7800. A logged-in user opens the publisher's home page, flagged as self when the logged-in
     * uid equals the publisher id.
     */
    private void jumpPublisherHomePage(TopicDetailModel model) {
        if (null != model && null != model.getPublisherInfoVo()) {
            if (UserService.getInstance().isLoggedIn()) {
                // A null uid counts as not self.
                boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == model.getPublisherInfoVo().getPublisherId();
                ARouter.getInstance().build("/app/HomePageActivity")
                        .withLong("KEY_USER_ID", model.getPublisherInfoVo().getPublisherId())
                        .withBoolean("KEY_SELF", isSelf)
                        .navigation();
            } else {
                mActivity.showLoginActivity(7800);
            }
        }

    }

    /**
     * A top-level entry's comment id is passed both as the comment id and as the reply id, with
     * request code 102.
     */
    private void jumpReplyPage(DiscussInfoModel model) {
        if (model == null) {
            return;
        }
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        SensorDataWrapper.topicDetailClick("回复按钮点击", StringUtil.makeSafe(model.getTopicId()), mTopicTitle);
        TopicDiscussReplyActivity.launch((AppCompatActivity) context, model.getTopicId(),
                model.getAvatarUrl(), model.getUserName(), model.getContent(),
                model.getCommentId(), model.getCommentId(),
                102);
    }

    /**
     * Opens a user's home page, flagged as self when the logged-in uid is non-null and equals
     * userId; logged-out users get the register guide instead.
     */
    private void jumpToHomePage(long userId) {
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == userId;
        ARouter.getInstance().build("/app/HomePageActivity")
                .withLong("KEY_USER_ID", userId)
                .withBoolean("KEY_SELF", isSelf)
                .navigation();
    }

    /**
     * Followed shows 已关注话题 in color_999999 with no icon; not followed shows 关注话题 in color_4A90E2
     * with the follow icon on the left.
     */
    private void setTopicFollowStatus(AppCompatTextView tvFollowStatus, boolean focusStatus) {
        if (tvFollowStatus == null) {
            return;
        }
        tvFollowStatus.setText(focusStatus ? "已关注话题" : "关注话题");
        tvFollowStatus.setTextColor(context.getResources().
                getColor(focusStatus ? R.color.color_999999 : R.color.color_4A90E2));
        Drawable focusTopicIcon = context.getResources().getDrawable(R.mipmap.icon_topic_detail_focus_topic);
        tvFollowStatus.setCompoundDrawablesWithIntrinsicBounds(focusStatus ? null : focusTopicIcon, null, null, null);
    }

    @Override
    public void replaceAll(List<DiscussInfoModel> mData, boolean fromNet) {
        super.replaceAll(mData, fromNet);
    }

    public void setOnDiscussListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Until this is called, tracking events and replies to nested replies see an id of 0 and a
     * null title.
     */
    public void setTopicTitle(long topicId, String topicTitle) {
        this.mTopicId = topicId;
        this.mTopicTitle = topicTitle;
    }

    /**
     * notifyDataSetChanged rebinds every row so each nested reply adapter is rebuilt with the new
     * inspector flag; the popup reads both flags at click time.
     */
    public void updateInspectorStatus(boolean inspectorMode, boolean superLikePrivilege) {
        this.mInspectorStatus = inspectorMode;
        this.mLikePrivilege = superLikePrivilege;
        notifyDataSetChanged();
    }

    /**
     * Callbacks the host implements; every call here first checks that a listener has been set, so
     * without one these events are dropped.
     */
    public interface OnClickListener {
        void onLoadMoreReply(String commentId, String topicReplyId, int replyIndex, String replyIds);

        void onClickVote(String commentId, String topicReplyId, int topicOpinionVoteViewType);

        void onDeleteReply(String commentId, String topicReplyId);

        void changeTopicFocus(boolean focusStatus);

        void handleSortDiscuss(int type);
    }

    /**
     * Shared type and layout mapping handed to every adapter instance through the constructor.
     */
    public static MultiItemTypeSupport<DiscussInfoModel>
            sMultiItemTypeSupport = new MultiItemTypeSupport<DiscussInfoModel>() {

        @Override
        public int getItemViewType(int position, DiscussInfoModel discussInfoModel) {
            // Only item types 1 and 4 keep their value, and any other value, 3 included, becomes a
            // reply row: itemType 0 gives 2, and itemType 4 gives 4. Only a null model yields the
            // empty type.
            if (discussInfoModel == null) return TOPIC_DISCUSS_EMPTY;
            int itemType = discussInfoModel.getItemType();
            boolean headType = itemType == TOPIC_HEAD;
            boolean sortType = TOPIC_DISCUSS_SORT == itemType;
            return headType || sortType ? itemType : TOPIC_REPLY_ITEM;
        }

        @Override
        public int getLayoutId(int position) {
            // The argument is compared against the view-type constants: 1 gives the header layout,
            // 3 the no-discussion layout, 4 the sort layout, and any other value, 2 included, the
            // discussion item layout.
            return position == TOPIC_HEAD ? R.layout.item_topic_detail_head :
                    position == TOPIC_DISCUSS_EMPTY ? R.layout.item_topic_detail_no_discuss :
                            position == TOPIC_DISCUSS_SORT ? R.layout.item_topic_detail_sort :
                                    R.layout.item_topic_discuss;
        }
    };
}
