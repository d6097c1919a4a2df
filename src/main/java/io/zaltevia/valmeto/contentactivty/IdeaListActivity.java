/*
 * Shows a paged list of comments for one book in a pull-to-refresh RecyclerView, with a header
 * that holds a hot list, a link to the full chosen list and the total count. onCreate reads the
 * book id, title, origin and source from the launching intent, builds the views and asks
 * IdeaListPresenter for the first page; its result callbacks fill both adapters and advance
 * mSinceId, the cursor for the next page. Changes such as added, deleted or liked comments come
 * back through the IdeaChangeEvent handler and are applied to both adapters in place, while mModel
 * keeps the counts shown in the header. DeleteCommentPresenter reports two flags that decide which
 * entries the popup opened by tapping a comment offers.
 */
package io.zaltevia.valmeto.contentactivty;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.span.CenterImageSpan;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.CommentReplyNotificationActivity;
import io.zaltevia.valmeto.api.CommentListResponseModel;
import io.zaltevia.valmeto.club.idea.DeleteCommentContract;
import io.zaltevia.valmeto.club.idea.DeleteCommentPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IdeaListActivity extends SkeletonUMBaseActivity implements IdeaListContract.IdeaListView, DeleteCommentContract.DeleteCommentView {

    public static final String BOOK_ID = "BOOK_ID";

    public static final String TITLE = "TITLE";

    public static final String FROM = "FROM";

    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    /**
     * The link to the full chosen list shows only when hotCount is above this value; with hotCount
     * 5 it stays hidden, and with 6 it shows.
     */
    private static final int CAREFULLY_CHOSEN_MAX_COUNT = 5;

    /**
     * Created by initHeaderView; its views are toggled by the list result handler and by the add
     * branch of the change event handler.
     */
    private HeaderViewHolder mHeaderViewHolder;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.rl_add_idea)
    public RelativeLayout mRlAddIdea;

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;

    @BindView(R.id.view_empty_holder)
    public EmptyView mEmptyView;

    /**
     * Holds the paged comments below the header view; the in-place update loops null-check each
     * item it returns before reading noteId.
     */
    private MultiQuickAdapter<CommentModel> mAdapter;

    /**
     * Adapter for the hot list inside the header; it is filled only when a first-page result
     * arrives.
     */
    private QuickAdapter<CommentModel> mCarefullyChosenAdapter;

    private long mBookId;

    private String mTitle;

    /**
     * Page size sent with every list request.
     */
    private int mPageSize = 10;

    /**
     * Paging cursor. An empty value means the next request loads the first page, which replaces
     * the lists. Otherwise it holds the noteId of the last comment received, and the next page is
     * appended.
     */
    private String mSinceId = "";

    /**
     * Last list response. It is null until a list result, an empty result or an added comment
     * creates it. Its totalCount and hotCount are then adjusted locally as comments are added or
     * deleted.
     */
    private CommentListResponseModel mModel;

    /**
     * Origin string from the intent; the values "REPLY" and "CONTENT" decide the from value passed
     * to the detail screen.
     */
    private String mFrom;

    /**
     * Source type from the intent. It is sent with each list request, passed to the screens opened
     * from here, and compared with project type 0 to decide whether reporting is offered.
     */
    private int mSource;

    private IdeaListPresenter mPresenter;

    /**
     * userId of the last tapped name or avatar. It is kept so that loginSuccess with request code
     * 7800 can open that profile; 0 means there is no target.
     */
    private int mLastTargetId = 0;

    private DeleteCommentPresenter mDeleteCommentPresenter;

    /**
     * Set from the inspector status. When true, the delete entry shows on every comment, and
     * confirmed deletions go through DeleteCommentPresenter, even for the user's own comments.
     */
    private boolean isRespector;

    /**
     * Set from the inspector status; it decides whether the popup offers the super-like entry.
     */
    private boolean mLikePrivilege;

    /**
     * Adds one to the reply count of the comment with this noteId in each list where it appears.
     * It stops at the first match in each list and refreshes only the adapter that matched.
     */
    private void addIdeaReply(String noteId) {
        //精选评论
        for (int i = 0; i < mCarefullyChosenAdapter.getItemCount(); i++) {
            if (noteId.equals(mCarefullyChosenAdapter.getItem(i).noteId)) {
                mCarefullyChosenAdapter.getItem(i).replyCount++;
                mCarefullyChosenAdapter.notifyDataSetChanged();
                break;
            }
        }

        // The same comment can sit in both the hot list and the main list, so the main list is
        // searched as well.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i) != null && noteId.equals(mAdapter.getItem(i).noteId)) {
                mAdapter.getItem(i).replyCount++;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Starts a pull-to-refresh from code after 150 ms. The check is repeated inside the runnable
     * because the bound view may be cleared during the delay.
     */
    private void autoRefresh() {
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

    /**
     * Removes the comment from both lists and lowers totalCount, and also hotCount when the
     * comment was in the hot list. It then rewrites the header total, for example from 3 to 2, and
     * switches to the empty state once the total reaches 0.
     */
    private void deleteIdea(String noteId) {
        //精选评论
        for (int i = 0; i < mCarefullyChosenAdapter.getItemCount(); i++) {
            if (noteId.equals(mCarefullyChosenAdapter.getItem(i).noteId)) {
                mModel.hotCount--;
                mCarefullyChosenAdapter.remove(i);
                break;
            }
        }

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i) != null && noteId.equals(mAdapter.getItem(i).noteId)) {
                mAdapter.remove(i);
                break;
            }
        }

        // totalCount drops once for each call, whether or not the noteId matched an item in either
        // list.
        mModel.totalCount--;
        setAllIdeaTitle();

        if (mModel.totalCount == 0) {
            //恢复到初始状态，去展示空白页
            onResultIdeaListEmpty();
        }

    }

    /**
     * Mirror of addIdeaReply that never lets a reply count go below zero. A count that is already
     * 0 stays 0, and that adapter is not refreshed.
     */
    private void deleteIdeaReply(String noteId) {
        //精选评论
        for (int i = 0; i < mCarefullyChosenAdapter.getItemCount(); i++) {
            if (noteId.equals(mCarefullyChosenAdapter.getItem(i).noteId)) {
                if (mCarefullyChosenAdapter.getItem(i).replyCount > 0) {
                    mCarefullyChosenAdapter.getItem(i).replyCount--;
                    mCarefullyChosenAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i) != null && noteId.equals(mAdapter.getItem(i).noteId)) {
                if (mAdapter.getItem(i).replyCount > 0) {
                    mAdapter.getItem(i).replyCount--;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Inflates the header layout, binds it, gives it its own vertical list for hot comments and
     * adds it to mAdapter. It must run after mAdapter exists, which initView ensures by calling it
     * after creating the adapter.
     */
    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.idea_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        // Nested scrolling is turned off so the inner hot list moves with the outer list instead
        // of scrolling on its own.
        mHeaderViewHolder.rvCarefullyChosen.setNestedScrollingEnabled(false);
        mHeaderViewHolder.rvCarefullyChosen.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mCarefullyChosenAdapter = new QuickAdapter<CommentModel>(getActivityContext(), R.layout.item_idea_content) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel item) {
                initIdeaContent(helper, item);
            }
        };

        mHeaderViewHolder.rvCarefullyChosen.setAdapter(mCarefullyChosenAdapter);
        mAdapter.addHeaderView(headerView);

        // Tapping the link logs an analytics event and then opens CarefullyChosenIdeaActivity for
        // the same book, title and source.
        RxView.clicks(mHeaderViewHolder.llAllCarefullyChosen)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CustomEventSender.ideaListmoreChoiceClickEvent(StringUtil.makeSafe(mBookId));
                        CarefullyChosenIdeaActivity.launch(getActivityContext(), mBookId, mTitle, mSource);
                    }
                });

    }

    /**
     * Binds one comment row for both adapters: the avatar, text, name, time, like and reply
     * counts, the one-shot like animation and every click handler. A null item returns at once and
     * leaves the row as it was last bound.
     */
    private void initIdeaContent(BaseAdapterHelper helper, CommentModel item) {
        if (item == null) {
            return;
        }
        PicassoHandler
                .getInstance()
                .load(getActivityContext(), item.avatarUrl, R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CircleTransform())
                .into(helper.getImageView(R.id.iv_avatar));

        final AppCompatTextView tvContent = helper.getTextView(R.id.tv_content);

        if (item.isRecommend) {

            // The four leading spaces make room for the icon. The span covers only the first
            // character, so the text follows the icon and the remaining three spaces.
            String str = "    " + item.content;

            SpannableString imgSpan = new SpannableString(str);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_idea_recommend);
            // Bounds are set to the drawable's intrinsic size so that the span has a size to draw
            // at.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenterImageSpan span = new CenterImageSpan(drawable);
            imgSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContent.setText(imgSpan);

        } else {

            tvContent.setText(item.content);

        }

        // The name is passed through TextUtils.ellipsize with a limit of 10. The like count, reply
        // count and reply arrow each hide when their count is 0.
        helper.setText(R.id.tv_name, TextUtils.ellipsize(item.userName, 10))
                .setText(R.id.tv_time, CalendarUtils.getRelativeCalendarSpanString(item.createTime))
                .setImageResource(R.id.iv_like, item.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black)
                .setText(R.id.tv_count_like, TextUtils.formatCountText(item.likeCount))
                .setVisible(R.id.tv_count_like, item.likeCount != 0)
                .setText(R.id.tv_idea_count, TextUtils.formatCountText(item.replyCount) + "条回复")
                .setVisible(R.id.tv_idea_count, item.replyCount != 0)
                .setVisible(R.id.iv_idea_count_arrow, item.replyCount != 0);

        // animLike is set only when likeIdea adds a like. Clearing it here makes the pop play once
        // instead of on every rebind after notifyDataSetChanged.
        if (item.isLiked && item.animLike) {

            item.animLike = false;
            AnimatorSet set = new AnimatorSet();
            // Scales the like icon on both axes up to 1.5 and back down to 1.
            set.play(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleX", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleY", 1f, 1.5f, 200, 0))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleX", 1.5f, 1f, 200, 200))
                    .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleY", 1.5f, 1f, 200, 200));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();

        }

        // Tapping the text asks IdeaFunctionPopupWindow for a placement relative to the title
        // view, and a null placement means no popup opens. The text stays selected until the popup
        // is dismissed.
        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdeaFunctionPopModel ideaFunctionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(v, mTitleView, IdeaListActivity.this);
                if (ideaFunctionPopModel == null) {
                    return;
                }
                tvContent.setSelected(true);
                // Report shows only when the viewer is logged out or is not the author, and only
                // when mSource equals the source of project type 0. Delete shows for the author or
                // when isRespector is set. Super-like follows mLikePrivilege.
                final boolean showReportView = !UserService.getInstance().isLoggedIn() || item.userId != UserService.getUserId();
                final boolean is365 = mSource == ProjectResourceHelper.getSourceByProjectType(0);
                // The popup is anchored to the top of the root when the placement says to show it
                // at the text bottom, and to the bottom otherwise, using the placement's y offset.
                new IdeaFunctionPopupWindow.Builder(getActivityContext())
                        .setReportShow(showReportView && is365)
                        .setDeleteShow((item.userId == UserService.getUserId()) || isRespector)
                        .setSuperLikeShow(mLikePrivilege)
                        .showAtTextBottom(ideaFunctionPopModel.isShowAtTextBottom())
                        .showAtLocation(mRlRoot, ideaFunctionPopModel.isShowAtTextBottom() ? Gravity.TOP : Gravity.BOTTOM, 0, ideaFunctionPopModel.getY())
                        .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                            @Override
                            public void onMakeReport(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                super.onMakeReport(ideaFunctionPopupWindow);
                                ideaFunctionPopupWindow.dismiss();
                                if (is365) {
                                    SensorDataWrapper.mainCommentReportPositionClick("示例书评", item.noteId);
                                    ARouter.getInstance().build("/app/ReportSubmitDialogActivity")
                                            .withString("resource_id", item.noteId).withInt("resource_type", 1)
                                            .navigation();
                                }
                            }

                            @Override
                            public void onCopy(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                ideaFunctionPopupWindow.dismiss();
                                TextUtils.copyText(getActivityContext(), item.content);
                                ShowToast.Short(getApplicationContext(), R.string.comment_content_copied);
                            }

                            @Override
                            public void onReply(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                ideaFunctionPopupWindow.dismiss();
                                // A comment without a noteId cannot be replied to, so a toast is
                                // shown instead. Logged-out users are sent to login.
                                if (StringUtil.isNullOrEmpty(item.noteId)) {
                                    ShowToast.Short(getActivityContext(), "想法异常");
                                    return;
                                }
                                if (UserService.getInstance().isLoggedIn()) {
                                    EditIdeaActivity.launch(getActivityContext(), 1, mBookId, item.avatarUrl, item.userName, item.content, item.noteId, "");
                                } else {
                                    showLoginActivity();
                                }
                            }

                            @Override
                            public void onMakeSuperLike(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                ideaFunctionPopupWindow.dismiss();
                                ARouter.getInstance().build("/app/SuperLikeActivity")
                                        .withString("resource_id", item.noteId).withInt("resource_type", 1)
                                        .navigation();
                            }

                            @Override
                            public void onDelete(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                ideaFunctionPopupWindow.dismiss();
                                // Deletion needs confirmation. After it, isRespector takes the
                                // inspector path with resource type 2, the author takes the
                                // IdeaListPresenter path, and any other case only logs.
                                DialogUtils.showConfirmDialog(getActivityContext(),
                                        "是否确认删除", "确认删除", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (StringUtil.isNullOrEmpty(item.noteId)) {
                                                    ShowToast.Short(getActivityContext(), "想法异常");
                                                } else {
                                                    if (isRespector) {
                                                        mDeleteCommentPresenter.onRequestDeleteComment(item.noteId, 2);
                                                    } else if (item.userId == UserService.getUserId()) {
                                                        mPresenter.onRequestDeleteIdea(item.noteId);
                                                    } else {
                                                        LogUtil.e("逻辑异常");
                                                    }
                                                }
                                            }
                                        }, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvContent.setSelected(false);
                    }
                }).create().show();
            }
        });

        // Opening the reply count starts the comment detail screen for a result. The from value is
        // the simple class name of CommentReplyNotificationActivity when mFrom is "REPLY", of
        // DetailBaseActivity when it is "CONTENT", and empty otherwise.
        helper.setOnClickListener(R.id.tv_idea_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从消息回复那儿进去的评论
                String fromString = "REPLY".equals(mFrom) ? CommentReplyNotificationActivity.class.getSimpleName() : "CONTENT".equals(mFrom) ? DetailBaseActivity.class.getSimpleName() : "";
                ARouter.getInstance().build("/app/IdeaDetailActivity")
                        .withString("from", fromString)
                        .withString("noteid", item.noteId)
                        .withString("commentid", null)
                        .withInt("resourceType", mSource)
                        .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);

                CustomEventSender.ideaListMoreRepClick(StringUtil.makeSafe(mBookId), StringUtil.makeSafe(item.noteId));
            }
        });

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long userId is cast to int before it is stored. The profile opens with
                // KEY_SELF true when it equals the logged-in uid. When logged out, login starts
                // with request code 7800 so that loginSuccess can resume the navigation.
                mLastTargetId = (int) item.userId;
                if (UserService.getInstance().isLoggedIn()) {
                    boolean isMyHome = (UserService.getInstance().getUserBean().getUid() == mLastTargetId);
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mLastTargetId)
                            .withBoolean("KEY_SELF", isMyHome)
                            .navigation();
                } else {
                    showLoginActivity(7800);
                }
            }
        });

        helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTargetId = (int) item.userId;
                if (UserService.getInstance().isLoggedIn()) {
                    boolean isMyHome = (UserService.getInstance().getUserBean().getUid() == mLastTargetId);
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mLastTargetId)
                            .withBoolean("KEY_SELF", isMyHome)
                            .navigation();
                } else {
                    showLoginActivity(7800);
                }
            }
        });

        // throttleFirst keeps the first tap and drops any others for 2 seconds, so rapid taps send
        // a single like request. The row changes only after onRequestLikeIdeaSuccess posts the
        // change event.
        RxView.clicks(helper.getView(R.id.ll_like))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CustomEventSender.likeIdeaEvent("1", StringUtil.makeSafe(mBookId), StringUtil.makeSafe(item.noteId), "");
                        if (UserService.getInstance().isLoggedIn()) {
                            mPresenter.onRequestLikeIdea(item.noteId);
                        } else {
                            showLoginActivity();
                        }
                    }
                });
    }

    /**
     * Sets up the title, pull-to-refresh and the main list. A pull resets mSinceId so the reload
     * starts from the first page. Reaching the end of the list loads the next page using the
     * current cursor.
     */
    private void initView() {
        mTitleView.setTitleText(mTitle);
        mTitleView.showBackButton();
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mSinceId = "";
                loadFromServer();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<CommentModel>(getActivityContext(), R.layout.item_idea_content) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel item) {
                initIdeaContent(helper, item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        initHeaderView();
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean more) {
                CustomEventSender.ideaScrollEvent(StringUtil.makeSafe(mBookId));
                loadFromServer();
            }
        });
    }

    /**
     * Starts this screen with the four extras that onCreate reads back.
     */
    public static void launch(Activity activity, long bookId, String title, String from, int source) {
        Intent intent = new Intent(activity, IdeaListActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(TITLE, title);
        intent.putExtra(FROM, from);
        intent.putExtra(SOURCE_TYPE, source);
        activity.startActivity(intent);
    }

    /**
     * Toggles the like on the comment in both lists. Unliking clears animLike and lowers
     * likeCount, but not below 0. Liking raises it and sets animLike so the next bind plays the
     * pop. For example, a liked comment with 3 likes becomes unliked with 2.
     */
    private void likeIdea(String noteId) {
        //精选评论
        for (int i = 0; i < mCarefullyChosenAdapter.getItemCount(); i++) {
            if (noteId.equals(mCarefullyChosenAdapter.getItem(i).noteId)) {
                if (mCarefullyChosenAdapter.getItem(i).isLiked) {
                    mCarefullyChosenAdapter.getItem(i).isLiked = false;
                    mCarefullyChosenAdapter.getItem(i).animLike = false;
                    if (mCarefullyChosenAdapter.getItem(i).likeCount > 0) {
                        mCarefullyChosenAdapter.getItem(i).likeCount--;
                    }
                } else {
                    mCarefullyChosenAdapter.getItem(i).isLiked = true;
                    mCarefullyChosenAdapter.getItem(i).animLike = true;
                    mCarefullyChosenAdapter.getItem(i).likeCount++;
                }
                mCarefullyChosenAdapter.notifyDataSetChanged();
                break;
            }
        }

        //非精选评论
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i) != null && noteId.equals(mAdapter.getItem(i).noteId)) {
                if (mAdapter.getItem(i).isLiked) {
                    mAdapter.getItem(i).isLiked = false;
                    mAdapter.getItem(i).animLike = false;
                    if (mAdapter.getItem(i).likeCount > 0) {
                        mAdapter.getItem(i).likeCount--;
                    }
                } else {
                    mAdapter.getItem(i).isLiked = true;
                    mAdapter.getItem(i).animLike = true;
                    mAdapter.getItem(i).likeCount++;
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The header total shows the prefix, a space and the count, so a totalCount of 12 appends 12;
     * at 0 or below it shows the prefix alone. mAdapter is refreshed afterwards.
     */
    private void setAllIdeaTitle() {
        mHeaderViewHolder.tvTotal.setText(mModel.totalCount > 0 ? "全部 " + mModel.totalCount : "全部");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFromServer(boolean refresh) {
        super.loadFromServer(refresh);
        mPresenter.onRequestIdeaList(mBookId, mSinceId, mPageSize, mSource, refresh);
    }

    @Override
    public void loginSuccess(int requestCode) {
        // After login the list is reloaded and the inspector status is fetched again, since both
        // depend on the user. For request code 7800, the profile tapped before login is opened if
        // a target is stored.
        super.loginSuccess(requestCode);
        autoRefresh();
        mDeleteCommentPresenter.onRequestGetInspectorStatus();
        switch (requestCode) {
            case 7800:
                if (mLastTargetId == 0) {
                    return;
                }
                if (UserService.getInstance().isLoggedIn()) {
                    boolean isMyHome = (UserService.getInstance().getUserBean().getUid() == mLastTargetId);
                    ARouter.getInstance().build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mLastTargetId)
                            .withBoolean("KEY_SELF", isMyHome)
                            .navigation();
                } else {
                    showLoginActivity(7800);
                }
                break;
        }
    }

    @OnClick(R.id.rl_add_idea)
    public void onClickAddIdea() {
        CustomEventSender.writeIdeaClickEvent("1", StringUtil.makeSafe(mBookId), "");
        // Adding a comment needs login; a logged-out tap opens login instead.
        if (UserService.getInstance().isLoggedIn()) {
            EditIdeaActivity.launch(getActivityContext(), 0, mBookId, mSource);
        } else {
            showLoginActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. Views are bound first, the extras and presenters come next, and
        // initView runs before the first load because the result handlers use the adapters and the
        // header. Inspector status is requested only when the user is logged in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_list);
        unbinder = ButterKnife.bind(this);
        mBookId = getIntent().getLongExtra(BOOK_ID, 0);
        mTitle = getIntent().getStringExtra(TITLE);
        mFrom = getIntent().getStringExtra(FROM);
        mPresenter = new IdeaListPresenter(this, this);
        setSubscribePresenter(mPresenter);

        mDeleteCommentPresenter = new DeleteCommentPresenter(this);
        mSource = getIntent().getIntExtra(SOURCE_TYPE, 0);
        initView();
        if (UserService.getInstance().isLoggedIn()) {
            mDeleteCommentPresenter.onRequestGetInspectorStatus();
        }
        loadFromServer(true);

        CustomEventSender.setAppPageLoadedEvent("4", StringUtil.makeSafe(mBookId), "", "", "", "");
    }

    @Subscribe
    public void onIdeaChangeEvent(IdeaChangeEvent changeEvent) {
        if (changeEvent == null || StringUtil.isNullOrEmpty(changeEvent.noteId)) {
            return;
        }
        switch (changeEvent.changeType) {
            case 1://添加想法
                //如果有空白页，把它移除掉
                if (mEmptyView.getVisibility() == View.VISIBLE) {
                    mEmptyView.setVisibility(View.GONE);
                    mPtrFrame.setVisibility(View.VISIBLE);
                    mHeaderViewHolder.tvCarefullyChosen.setVisibility(View.GONE);
                    mHeaderViewHolder.rvCarefullyChosen.setVisibility(View.GONE);
                    mHeaderViewHolder.llAllCarefullyChosen.setVisibility(View.GONE);
                }
                // The new comment is inserted at data position 0, and the view scrolls to position
                // 1.
                mAdapter.add(changeEvent.commentModel, 0);
                mRecyclerView.scrollToPosition(1);

                // mModel is null until a list result arrives; onResultIdeaListEmpty also creates it.
                if (mModel == null) {
                    mModel = new CommentListResponseModel();
                }
                mModel.totalCount++;
                setAllIdeaTitle();
                break;
            case 2://删除某评论
                deleteIdea(changeEvent.noteId);
                break;
            case 3://添加想法回复
                addIdeaReply(changeEvent.noteId);
                break;
            case 4://删除某评论的回复
                deleteIdeaReply(changeEvent.noteId);
                break;
            case 5://点赞
                likeIdea(changeEvent.noteId);
                break;
        }
    }

    @Override
    public void onRequestDeleteIdeaSuccess(String noteId) {
        //删除成功通知发出去
        EventBus.getDefault().post(new IdeaChangeEvent(2, noteId, null, null));
    }

    @Override
    public void onRequestLikeIdeaSuccess(String noteId) {
        // Likewise posts a like event, which likeIdea then applies to both lists.
        EventBus.getDefault().post(new IdeaChangeEvent(5, noteId, null, null));
    }

    @Override
    public void onResponseDeleteCommentByInspector(String resourceId, int resourceType, boolean result) {
        // Applies only a successful inspector deletion of resource type 2, the type sent from the
        // delete dialog.
        if (!result) {
            return;
        }
        if (resourceType == 2) {
            deleteIdea(resourceId);
        }
    }

    @Override
    public void onResponseGetInspectorStatus(InspectorResultData result) {
        // Stores both flags; they only affect popups opened after this point.
        this.isRespector = result.result;
        this.mLikePrivilege = result.likePrivilege;
    }

    @Override
    public void onResultIdeaListEmpty() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setVisibility(View.GONE);
        }
        if (mModel == null) {
            mModel = new CommentListResponseModel();
        }
        mModel.totalCount = 0;
        mAdapter.clear();

        if (mRlAddIdea != null) {
            mRlAddIdea.setVisibility(View.VISIBLE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResultIdeaListFailed(Throwable exception) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        ShowToast.Short(getActivityContext(), exception.getMessage());
    }


    @Override
    public void onResultCarefullyChosenIdeaListEmpty() {

    }

    @Override
    public void onResultCarefullyChosenIdeaListFailed(Throwable e) {

    }

    @Override
    public void onResultCarefullyChosenIdeaListSuccess(CommentListResponseModel model) {

    }

    @Override
    public void onResultIdeaListSuccess(CommentListResponseModel model) {
        mModel = model;

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setVisibility(View.VISIBLE);
        }

        mRlAddIdea.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        if (StringUtil.isNullOrEmpty(mSinceId)) {
            // A missing or empty hot list hides all three hot views; otherwise the hot list
            // replaces the adapter's contents.
            if (mModel.hotList == null || mModel.hotList.isEmpty()) {
                mHeaderViewHolder.tvCarefullyChosen.setVisibility(View.GONE);
                mHeaderViewHolder.rvCarefullyChosen.setVisibility(View.GONE);
                mHeaderViewHolder.llAllCarefullyChosen.setVisibility(View.GONE);
            } else {
                mHeaderViewHolder.tvCarefullyChosen.setVisibility(View.VISIBLE);
                mHeaderViewHolder.rvCarefullyChosen.setVisibility(View.VISIBLE);
                mCarefullyChosenAdapter.replaceAll(mModel.hotList);
                if (mModel.hotCount > CAREFULLY_CHOSEN_MAX_COUNT) {
                    mHeaderViewHolder.llAllCarefullyChosen.setVisibility(View.VISIBLE);
                } else {
                    mHeaderViewHolder.llAllCarefullyChosen.setVisibility(View.GONE);
                }
            }
        }

        // An empty main list leaves both the adapter and the cursor as they were.
        if (mModel.allList == null || mModel.allList.isEmpty()) {
            return;
        }

        if (StringUtil.isNullOrEmpty(mSinceId)) {
            setAllIdeaTitle();
            mAdapter.replaceAll(mModel.allList, mModel.allList.size() < mModel.totalCount);
        } else {
            mAdapter.addAll(mModel.allList, (mAdapter.getDataCount() + mModel.allList.size()) < mModel.totalCount);
        }

        // The cursor moves only after the page is applied, so the first-page checks above still
        // see the empty value.
        mSinceId = mModel.allList.get(mModel.allList.size() - 1).noteId;

    }

    @Override
    public int onSetFloatViewBottomMargin() {
        // Returns a 50 dp margin converted to pixels for this screen.
        return DensityUtil.dpToPx(this, 50);
    }

    @Override
    public void onFailDeleteCommentByInspector(Throwable throwable) {

    }

    @Override
    public void onFailGetInspectorStatus(Throwable throwable) {

    }

    /**
     * Holds the header views bound by id from the inflated header layout, and keeps that layout's
     * root in view.
     */
    public static class HeaderViewHolder {

        @BindView(R.id.tv_carefully_chosen)
        public AppCompatTextView tvCarefullyChosen;

        @BindView(R.id.rv_carefully_chosen)
        public RecyclerView rvCarefullyChosen;

        @BindView(R.id.ll_all_carefully_chosen)
        public LinearLayoutCompat llAllCarefullyChosen;

        @BindView(R.id.tv_total)
        public AppCompatTextView tvTotal;

        public View view;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }

    }

}
