/*
 * Shows a paged list of selected ideas (comments) for one book, fetched through IdeaListPresenter
 * and drawn by an anonymous MultiQuickAdapter. onCreate reads the book id and source type from the
 * launch intent, builds the views, then requests page 1. Each success callback either replaces or
 * appends rows and advances mPageNo, while pull-to-refresh resets it to 1. Row actions (like,
 * reply, report, delete, copy, super like) open a popup that is built on each tap. Deletes and
 * likes that succeed are posted as IdeaChangeEvent, and onIdeaChangeEvent patches the matching row
 * in place instead of reloading. Inspector status, fetched only for logged-in users, widens who
 * may delete.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import io.zaltevia.baselibrary.utils.AnimationUtils;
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
import io.zaltevia.valmeto.api.CommentListResponseModel;
import io.zaltevia.valmeto.club.idea.DeleteCommentContract;
import io.zaltevia.valmeto.club.idea.DeleteCommentPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 精选点评
 */
public class CarefullyChosenIdeaActivity extends SkeletonUMBaseActivity implements IdeaListContract.IdeaListView, DeleteCommentContract.DeleteCommentView {
    /**
     * Intent extra keys written by launch and read back in onCreate and initView; the source type
     * travels under the key "PROJECT_TYPE", not "SOURCE_TYPE".
     */
    public static final String TITLE = "TITLE";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String SOURCE_TYPE = "PROJECT_TYPE";

    private long mBookId;
    private int mSource;
    /**
     * Next page to request, starting at 1. It is advanced only in the list success callback and
     * reset to 1 on pull-to-refresh, so a failed load retries the same page.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Last page response; deleteIdea decrements its totalCount to decide when the list has become
     * empty.
     */
    private CommentListResponseModel mModel;
    private MultiQuickAdapter<CommentModel> mAdapter;
    private IdeaListPresenter mPresenter;
    /**
     * Inspector flag and super-like privilege from onResponseGetInspectorStatus. Both stay false
     * until that reply arrives, and for logged-out users, and are read each time a row's popup is
     * built.
     */
    private boolean isRespector;
    private boolean mLikePrivilege;
    private DeleteCommentPresenter mDeleteCommentPresenter;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;

    /**
     * Starts the screen from any Activity. bookId and type are read back with a default of 0 if
     * absent, and title becomes the title bar text.
     */
    public static void launch(Activity context, long bookId, String title, int type) {
        Intent intent = new Intent(context, CarefullyChosenIdeaActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(TITLE, title);
        intent.putExtra(SOURCE_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Forwards the current page cursor and source to the presenter; isConfigChanged is passed
     * through unchanged.
     */
    @Override
    public void loadFromServer(boolean isConfigChanged) {
        super.loadFromServer(isConfigChanged);

        mPresenter.onRequestCarefullyChosenIdeaList(mBookId, mPageNo, mPageSize, mSource, isConfigChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carefully_chosen_idea_list);
        // Binding must come before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this);

        mBookId = getIntent().getLongExtra(BOOK_ID, 0);
        mSource = getIntent().getIntExtra(SOURCE_TYPE, 0);

        initView();

        // mPresenter can be created after initView because the adapter and refresh callbacks only
        // read it when they are invoked later.
        mPresenter = new IdeaListPresenter(this, this);
        mDeleteCommentPresenter = new DeleteCommentPresenter(this);
        // Inspector status is only requested when logged in; otherwise isRespector and
        // mLikePrivilege keep their false defaults.
        if (UserService.getInstance().isLoggedIn()) {
            mDeleteCommentPresenter.onRequestGetInspectorStatus();
        }
        setSubscribePresenter(mPresenter);
        // Initial load with mPageNo still 1, so the first success replaces the adapter contents.
        loadFromServer(true);
    }

    private void initView() {
        mTitleView.setTitleText(getIntent().getStringExtra(TITLE));
        mTitleView.showBackButton();

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull is allowed only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the cursor makes the next success call replaceAll instead of addAll.
                mPageNo = 1;
                loadFromServer();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<CommentModel>(getActivityContext(), R.layout.item_idea_content) {
            @Override
            public void convert(BaseAdapterHelper helper, CommentModel model) {
                // Null rows are left unbound.
                if (model == null)
                    return;

                PicassoHandler.getInstance()
                        .load(getActivityContext(), model.avatarUrl, R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .transform(new CircleTransform())
                        .into(helper.getImageView(R.id.iv_avatar));

                AppCompatTextView tvContent = helper.getTextView(R.id.tv_content);
                // Recommended ideas get four leading spaces. The span covers index 0 to 1, because
                // substring(0,1).length() is 1, so the first space is drawn as the recommend icon
                // and the other three pad it from the text.
                if (model.isRecommend) {
                    String content = "    " + model.content;
                    SpannableString spannableString = new SpannableString(content);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_idea_recommend);
                    // Without bounds the drawable has zero size and the icon would not show; here
                    // it keeps its intrinsic size.
                    drawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    CenterImageSpan span = new CenterImageSpan(drawable);
                    spannableString.setSpan(span, 0, content.substring(0, 1).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(spannableString);
                } else {
                    tvContent.setText(model.content);
                }
                // The like count and the reply count are hidden when their value is 0, and the
                // arrow is shown or hidden with the reply count.
                helper.setText(R.id.tv_name, model.userName)
                        .setText(R.id.tv_time, CalendarUtils.getRelativeCalendarSpanString(model.createTime))
                        .setImageResource(R.id.iv_like,
                                model.isLiked ? R.mipmap.icon_like_select : R.mipmap.icon_like_black)
                        .setText(R.id.tv_count_like, TextUtils.formatCountText(model.likeCount))
                        .setVisible(R.id.tv_count_like, (model.likeCount) != 0)
                        .setText(R.id.tv_idea_count, TextUtils.formatCountText(model.replyCount)+"条回复")
                        .setVisible(R.id.tv_idea_count, model.replyCount != 0)
                        .setVisible(R.id.iv_idea_count_arrow, (model.replyCount != 0));

                // animLike is set only by likeIdea when a row turns liked. Clearing it after
                // starting makes the pulse play once, not on every later rebind of the row.
                if (model.isLiked && model.animLike) {
                    // Four scale animators run as one set. The pair with last argument 0L takes
                    // the icon from 1 to 1.5, and the pair with 200L takes it from 1.5 back to 1,
                    // giving a grow-then-shrink pulse.
                    AnimatorSet set = new AnimatorSet();
                    set
                            .play(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleX", 1F, 1.5F, 200L, 0L))
                            .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleY", 1F, 1.5F, 200L, 0L))
                            .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleX", 1.5F, 1F, 200L, 200L))
                            .with(AnimationUtils.scale(helper.getImageView(R.id.iv_like), "scaleY", 1.5F, 1F, 200L, 200L));
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    set.start();
                    model.animLike = false;
                }

                helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null result ends the tap before the text is marked selected and before
                        // any popup is built.
                        IdeaFunctionPopModel model1 = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(v, mTitleView, CarefullyChosenIdeaActivity.this);
                        if (model1 == null) {
                            return;
                        }
                        // Highlights the tapped text while the popup is open; the dismiss listener
                        // clears it.
                        tvContent.setSelected(true);

                        // Logged-out users count as not owning the idea.
                        boolean notOwnIdea = !(UserService.getInstance().isLoggedIn() && model.userId == UserService.getUserId());
                        // Report is offered only for ideas from the source that
                        // ProjectResourceHelper maps project type 0 to, and only to non-owners.
                        boolean is365Idea = mSource == ProjectResourceHelper.getSourceByProjectType(0);
                        // Delete appears for the author or an inspector; super like appears only
                        // with the privilege from the inspector status reply.
                        IdeaFunctionPopupWindow.Builder builder = new IdeaFunctionPopupWindow.Builder(getActivityContext())
                                .setReportShow(notOwnIdea && is365Idea)
                                .setDeleteShow(model.userId == UserService.getUserId() || isRespector)
                                .setSuperLikeShow(mLikePrivilege)
                                .showAtTextBottom(model1.isShowAtTextBottom());
                        // The popup anchors to the root layout. It sits at the top with model1's y
                        // offset when it should appear under the text, and at the bottom
                        // otherwise.
                        builder.showAtLocation(mRlRoot,
                                model1.isShowAtTextBottom() ? Gravity.TOP : Gravity.BOTTOM, 0, model1.getY())
                                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                                    @Override
                                    public void onReply(IdeaFunctionPopupWindow commentFunctionPopupWindow) {
                                        commentFunctionPopupWindow.dismiss();
                                        // A missing noteId cannot be replied to, so a toast is
                                        // shown instead of opening the editor.
                                        if (StringUtil.isNullOrEmpty(model.noteId)) {
                                            ShowToast.Short(getActivityContext(), "想法异常");
                                            return;
                                        }
                                        if (UserService.getInstance().isLoggedIn()) {
                                            // Opens the reply editor with mode 1 and the idea's
                                            // author, text and noteId; the last argument is an
                                            // empty string.
                                            EditIdeaActivity.launch(getActivityContext(),
                                                    1, mBookId,
                                                    model.avatarUrl,
                                                    model.userName,
                                                    model.content,
                                                    model.noteId,
                                                    "");
                                        } else {
                                            showLoginActivity();
                                        }
                                    }

                                    @Override
                                    public void onMakeReport(IdeaFunctionPopupWindow commentFunctionPopupWindow) {
                                        super.onMakeReport(commentFunctionPopupWindow);
                                        commentFunctionPopupWindow.dismiss();
                                        // The report route opens only under the same source check
                                        // that shows the button, and the tracking call runs before
                                        // it.
                                        if (is365Idea) {
                                            SensorDataWrapper.mainCommentReportPositionClick("樊登讲书评论", model.noteId);
                                            ARouter.getInstance().build("/app/ReportSubmitDialogActivity")
                                                    .withString("resource_id", model.noteId)
                                                    .withInt("resource_type", 1)
                                                    .navigation();
                                        }
                                    }

                                    @Override
                                    public void onDelete(IdeaFunctionPopupWindow commentFunctionPopupWindow) {
                                        commentFunctionPopupWindow.dismiss();
                                        DialogUtils.showConfirmDialog(getActivityContext(),
                                                "是否确认删除", "确认删除",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // Deletion picks its path by role. An inspector
                                                        // deletes through DeleteCommentPresenter with
                                                        // resource type 2, whose reply calls deleteIdea
                                                        // directly. An author deletes through mPresenter,
                                                        // whose success posts an IdeaChangeEvent. The
                                                        // inspector path wins when both hold.
                                                        if (StringUtil.isNullOrEmpty(model.noteId)) {
                                                            ShowToast.Short(getActivityContext(), "想法异常");
                                                        } else if (isRespector) {
                                                            mDeleteCommentPresenter.onRequestDeleteComment(model.noteId, 2);
                                                        } else if (model.userId == UserService.getUserId()) {
                                                            mPresenter.onRequestDeleteIdea(model.noteId);
                                                        } else {
                                                            LogUtil.e("逻辑异常");
                                                        }
                                                    }
                                                }, "取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCopy(IdeaFunctionPopupWindow popupWindow) {
                                        popupWindow.dismiss();
                                        // Copies the raw content, without the padding added for
                                        // recommended rows.
                                        TextUtils.copyText(getActivityContext(), model.content);
                                        ShowToast.Short(getApplicationContext(), R.string.comment_content_copied);
                                    }

                                    @Override
                                    public void onMakeSuperLike(IdeaFunctionPopupWindow commentFunctionPopupWindow) {
                                        commentFunctionPopupWindow.dismiss();
                                        // Super like opens by route with the noteId as resource id
                                        // and type 1, the same pair the report route uses.
                                        ARouter.getInstance().build("/app/SuperLikeActivity")
                                                .withString("resource_id", model.noteId)
                                                .withInt("resource_type", 1)
                                                .navigation();
                                    }
                                })
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        tvContent.setSelected(false);
                                    }
                                })
                                .create()
                                .show();
                    }
                });

                helper.setOnClickListener(R.id.tv_idea_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the reply detail for this idea and expects a result. commentid is
                        // passed as the literal string "null", and resourceType is this screen's
                        // source.
                        ARouter.getInstance().build("/app/IdeaDetailActivity")
                                .withString("from", CarefullyChosenIdeaActivity.class.getSimpleName())
                                .withString("noteid", model.noteId)
                                .withString("commentid", "null")
                                .withInt("resourceType", mSource)
                                .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
                    }
                });

                // throttleFirst passes the first tap and drops further taps for two seconds, so
                // rapid taps send one like request.
                RxView.clicks(helper.getView(R.id.ll_like))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object event) throws Exception {
                                // The row is not changed here; it toggles only when
                                // onRequestLikeIdeaSuccess posts an event.
                                if (UserService.getInstance().isLoggedIn()) {
                                    mPresenter.onRequestLikeIdea(model.noteId);
                                } else {
                                    showLoginActivity();
                                }
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Load-more calls the no-argument loadFromServer with the current mPageNo, which the last
        // success already advanced.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isReload) {
                loadFromServer();
            }
        });
    }

    /**
     * Applies change events to the loaded rows by noteId. A null event or an empty noteId is
     * ignored, which keeps noteId.equals in the helpers from failing. Type 2 deletes, 3 adds a
     * reply, 4 removes a reply and 5 toggles a like; other types are ignored.
     */
    @Subscribe
    public void onIdeaChangeEvent(IdeaChangeEvent event) {
        if (event == null || StringUtil.isNullOrEmpty(event.noteId)) {
            return;
        }

        switch (event.changeType) {
            case 2:
                deleteIdea(event.noteId);
                break;
            case 3:
                addIdeaReply(event.noteId);
                break;
            case 4:
                deleteIdeaReply(event.noteId);
                break;
            case 5:
                likeIdea(event.noteId);
                break;
            default:
                break;
        }
    }

    /**
     * 想法回复删除后回复数量减一
     */
    private void deleteIdeaReply(String noteId) {
        // Only the first row with this noteId changes. The count never goes below 0, and the list
        // is only refreshed when it changed.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (noteId.equals(mAdapter.getItem(i).noteId)) {
                if (mAdapter.getItem(i).replyCount > 0) {
                    mAdapter.getItem(i).replyCount--;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 想法回复新增直接加一即可
     */
    private void addIdeaReply(String noteId) {
        // Only the first matching row gains a reply; no match leaves the list untouched.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (noteId.equals(mAdapter.getItem(i).noteId)) {
                mAdapter.getItem(i).replyCount++;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 点赞想法直接变更点赞状态即可
     */
    private void likeIdea(String noteId) {
        // Toggles the first matching row. A liked row with 3 likes becomes unliked with 2 and no
        // animation. An unliked row with 0 becomes liked with 1, and animLike is set so the next
        // bind plays the pulse. The count is floored at 0 when unliking.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (noteId.equals(mAdapter.getItem(i).noteId)) {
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
     * 删除想法：移除当前想法，总数为零时显示空页面
     */
    private void deleteIdea(String noteId) {
        // Without mModel, before any successful load, the row is still removed but the count check
        // is skipped.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (noteId.equals(mAdapter.getItem(i).noteId)) {
                mAdapter.remove(i);
                // totalCount drops by one only when a row matched. At zero the list is
                // swapped for the empty view.
                if (mModel != null) {
                    mModel.totalCount--;
                    if (mModel.totalCount == 0) {
                        onResultCarefullyChosenIdeaListEmpty();
                    }
                }
                break;
            }
        }
    }

    /**
     * The general idea-list callbacks of IdeaListView are left empty; this screen only reacts to
     * the carefully chosen variants.
     */
    @Override
    public void onResultIdeaListEmpty() {

    }

    @Override
    public void onResultIdeaListFailed(Throwable t) {

    }

    @Override
    public void onResultIdeaListSuccess(CommentListResponseModel model) {

    }

    @Override
    public void onResultCarefullyChosenIdeaListEmpty() {
        // Stops the refresh indicator and hides the whole pull frame so only the empty view shows;
        // the success callback reverses both.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setVisibility(View.GONE);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultCarefullyChosenIdeaListFailed(Throwable t) {
        // A failure keeps the current rows and mPageNo, so the next pull or load-more retries.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        ShowToast.Short(getActivityContext(), t.getMessage());
    }

    @Override
    public void onResultCarefullyChosenIdeaListSuccess(CommentListResponseModel model) {
        mModel = model;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setVisibility(View.VISIBLE);
        }
        mEmptyView.setVisibility(View.GONE);

        if (mPageNo == 1) {
            // The adapter's second argument tells whether more pages remain. With totalCount 25
            // and page size 10, page 1 gives 10 < 25, so more remain. Page 2 gives 10 + 10 = 20 <
            // 25, so more remain. Page 3 gives 20 + 5 = 25, which is not less, so loading more
            // stops.
            mAdapter.replaceAll(model.allList, model.allList.size() < model.totalCount);
        } else {
            mAdapter.addAll(model.allList, mAdapter.getDataCount() + model.allList.size() < model.totalCount);
        }

        // Advanced after every success, so the next load-more asks for the following page.
        mPageNo++;
    }

    @Override
    public void onRequestDeleteIdeaSuccess(String noteId) {
        // The row is removed when this event reaches onIdeaChangeEvent with type 2, not here.
        EventBus.getDefault().post(new IdeaChangeEvent(2, noteId, null, null));
    }

    @Override
    public void onRequestLikeIdeaSuccess(String noteId) {
        // Type 5 makes onIdeaChangeEvent toggle the row's like state and count locally.
        EventBus.getDefault().post(new IdeaChangeEvent(5, noteId, null, null));
    }

    @Override
    public void onResponseDeleteCommentByInspector(String noteId, int resourceType, boolean isSuc) {
        // Failed inspector deletes change nothing. Only resource type 2, the one this screen
        // sends, removes the row, and it does so without posting an event.
        if (!isSuc)
            return;
        switch (resourceType) {
            case 2:
                deleteIdea(noteId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailDeleteCommentByInspector(Throwable e) {

    }

    @Override
    public void onResponseGetInspectorStatus(InspectorResultData data) {
        // Stores both flags for later popups; rows already shown pick them up on their next tap,
        // since the popup is built on each tap.
        isRespector = data.result;
        mLikePrivilege = data.likePrivilege;
    }

    @Override
    public void onFailGetInspectorStatus(Throwable e) {

    }
}
