/*
 * Shows the comments on one resource, whose id comes from the launching intent, as a
 * pull-to-refresh list that loads more pages at the end. Its header holds a separate, fully
 * expanded list of hot comments. The nested Comment presenter runs each network call on an IO
 * thread and delivers the result on the main thread through a weak reference to the activity. The
 * activity then edits mCommentList or mHotCommentList and calls refreshCommentListDisplay. Tapping
 * a comment opens a popup offering copy, reply, delete, report or super-like. New comments and
 * replies are typed in a bottom panel that keeps unsent text, and on finish the caller receives
 * the net number of comments added.
 */
package io.zaltevia.valmeto.find.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreContainer;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreHandler;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AddCommentResModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FindCommentListResponseModel;
import io.zaltevia.valmeto.api.FindCommentModel;
import io.zaltevia.valmeto.club.idea.DeleteCommentContract;
import io.zaltevia.valmeto.club.idea.DeleteCommentPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.model.RepliedCommentModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class FindCommentListActivity extends SkeletonUMBaseActivity implements FindCommentListAdapter.CommentClickListener, DeleteCommentContract.DeleteCommentView {
    public static final String FROM = "FROM";
    public static final String TITLE = "title";
    public static final String ID = "id";
    /**
     * Sent as hotCount with every first-page or refresh request; load-more requests omit it and
     * ask for no hot comments.
     */
    private static final int HOT_COMMENT_COUNT = 3;

    /**
     * Request code given to the login screen when the input panel needs a login. loginSuccess
     * compares against it to reopen the panel afterwards.
     */
    public static final int OPEN_COMMENT_INPUT_REQUEST_CODE = 0xF38F;

    /**
     * Backs mHotAdapter. It is replaced only when a non-load-more response carries hot comments,
     * and shares entries by id with the main list for like and delete updates.
     */
    private final ArrayList<FindCommentModel> mHotCommentList = new ArrayList<FindCommentModel>();//热门评论
    /**
     * Backs mAdapter. Its last element's id is the maxId cursor for the next page, and locally
     * added comments go in at index 0.
     */
    private final ArrayList<FindCommentModel> mCommentList = new ArrayList<FindCommentModel>();//热门之外的评论
    private FindCommentListAdapter mHotAdapter;
    private FindCommentListAdapter mAdapter;
    @BindView(R.id.tv_detail_title)
    public AppCompatTextView mDetailTitle;
    @BindView(R.id.lv_comment)
    public ListView mListView;
    @BindView(R.id.comment_popup_layout)
    public View mCommentPopupLayout;
    @BindView(R.id.et_comment_content)
    public AppCompatEditText mEtContent;//评论输入
    @BindView(R.id.btn_comment_send)
    public AppCompatTextView nBtnSend;//发送
    @BindView(R.id.ev_comment_empty)
    public EmptyView mEmptyView;
    @BindView(R.id.load_more_list_container)
    public LoadMoreListViewContainer mLoadMoreContainer;
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.rl_comment_add)
    public RelativeLayout mLayoutAddComment;// 添加评论
    @BindView(R.id.rl_comment_root)
    public RelativeLayout mRlRoot;
    /**
     * Read from the ID extra in onCreate and sent as resourceId with every list request and every
     * new comment.
     */
    private String mResourceId;

    private ViewHolder mHolder;
    public static final String ADD_COMMENT_COUNT = "ADD_COMMENT_COUNT";
    /**
     * Net count returned in finish. It gains one for each comment added here and loses one for
     * each delete response handled by parseCommentDelete.
     */
    private int mAddCommentCount;
    /**
     * Trimmed text that was in the input box when the panel last closed. Reopening the panel for
     * the same target restores it, and addComment clears it after a successful post.
     */
    private String mPendingCommentContent;
    /**
     * The comment being replied to, or null for a top-level comment. It is set each time the panel
     * opens and is read by sendComment and by loginSuccess.
     */
    private FindCommentModel mPendingReplyComment;
    /**
     * Result code that finish always sets, together with the ADD_COMMENT_COUNT extra.
     */
    public static final int RESULT_CODE_COMMENT_LIST = 2001;
    /**
     * Filled from the inspector status response. When true, delete is offered on every comment and
     * goes through mDeleteCommentPresenter instead of the Comment presenter.
     */
    private boolean isRespector;
    private DeleteCommentPresenter mDeleteCommentPresenter;
    /**
     * Decides whether the popup offers super-like. It is filled from the same inspector status
     * response and is false until that arrives.
     */
    private boolean mLikePrivilege;
    private Comment mCommentPresenter;
    private String mFrom;

    private void initShowView(){
        mDetailTitle.setText(getIntent().getStringExtra(TITLE));
    }

    /**
     * Wires both adapters, the hot header and the paging widgets, then starts the first load with
     * a loading dialog. Both adapters report clicks to this activity. The hot list lives inside a
     * header view of mListView, so it scrolls together with the main comments.
     */
    private void initListViews() {
        mAdapter = new FindCommentListAdapter(this, mCommentList);
        mAdapter.setCommentClickListener(this);
        View titleView = getLayoutInflater().inflate(R.layout.comment_hot_title, null);
        mHolder = new ViewHolder(titleView);
        mHotAdapter = new FindCommentListAdapter(this, mHotCommentList);
        mHotAdapter.setCommentClickListener(this);
        mHolder.hotListView.setAdapter(mHotAdapter);
        // Sizes the nested hot list to the total height of its rows so that every hot row shows
        // inside the header. On each layout pass it measures each row at most as wide as the main
        // list and adds the dividers. Example: rows of 80, 60 and 100 px with a 2 px divider give
        // 240 + 2 * 2 = 244 px.
        mHolder.hotListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips the pass once the bound main list field has been cleared, since the
                // listener stays registered.
                if (mListView == null) {
                    return;
                }
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.AT_MOST);
                int totalHeight = 0;

                for (int i = 0; i < mHotAdapter.getCount(); i++) {
                    View listItem = mHotAdapter.getView(i, null, mListView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = mHolder.hotListView.getLayoutParams();
                // Dividers sit only between rows, hence row count minus one.
                int desiredHeight = totalHeight + (mHolder.hotListView.getDividerHeight() * (mHotAdapter.getCount() - 1));
                // Only writes the params when the height really changed. Setting them triggers
                // another layout pass, and this check stops that pass from changing anything
                // again.
                if (desiredHeight != params.height) {
                    params.height = desiredHeight;
                    mHolder.hotListView.setLayoutParams(params);
                    mHolder.hotListView.requestLayout();
                }
            }
        });
        // The header takes position 0 of mListView, so comment rows there start at position 1.
        mListView.addHeaderView(titleView);
        mListView.setAdapter(mAdapter);

        mLoadMoreContainer.useDefaultFooter();
        // Reaching the end of the list requests the next page without a dialog.
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadComments(true, false);
            }
        });
        // A pull-down is allowed only when the main list can scroll no further up. The refresh
        // reloads the first page together with hot comments.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header );
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadComments(false, false);
            }
        });

        // Initial load: a first page with hot comments, shown behind the loading dialog.
        loadComments(false, true);
    }

    /**
     * Builds the query for the presenter. A first-page or refresh request asks for hot comments,
     * up to HOT_COMMENT_COUNT. A load-more request turns hot comments off and sends the id of the
     * last loaded comment as maxId. Example: with ids 50, 47 and 41 loaded, the next request
     * carries maxId 41.
     */
    private void loadComments(boolean isLoadMore, boolean showLoadingDialog) {
        Map<String, Object> params = buildTokenBasedParams();
        params.put("resourceId", mResourceId);
        if (isLoadMore) {
            // With nothing loaded there is no cursor, so the load-more state is ended at once and
            // no request is sent.
            if (mCommentList.isEmpty()) {
                mLoadMoreContainer.loadMoreFinish(false, false);
                return;
            }
            params.put("includeHot", false);
            params.put("maxId", mCommentList.get(mCommentList.size() - 1).id);
        } else {
            params.put("includeHot", true);
            params.put("hotCount", HOT_COMMENT_COUNT);
        }

        mCommentPresenter.loadComments(isLoadMore, params, showLoadingDialog);
    }

    /**
     * Receives one page on the main thread, with the same isLoadMore flag the request used. A
     * refresh replaces a list only when the response carries entries for it, and load-more
     * appends. An empty or null comments page therefore leaves the previously shown comments in
     * place. The two branches finish the footer with different flags.
     */
    public void parseCommentList(boolean isLoadMore, FindCommentListResponseModel resp) {
        // Stops the pull-to-refresh indicator whatever kind of load this was, including a
        // load-more.
        mPtrFrame.refreshComplete();
        if (resp.comments == null || resp.comments.isEmpty()) {
            mLoadMoreContainer.loadMoreFinish(false, false);
        } else {
            if (!isLoadMore) {
                mCommentList.clear();
            }
            mCommentList.addAll(resp.comments);
            mLoadMoreContainer.loadMoreFinish(false, true);
        }
        // Hot comments are cleared only when a refresh returns some, so a response with no hot
        // comments keeps the earlier ones on screen.
        if (resp.hotComments != null && !resp.hotComments.isEmpty()) {
            if (!isLoadMore) {
                mHotCommentList.clear();
            }
            mHotCommentList.addAll(resp.hotComments);
        }

        refreshCommentListDisplay();
    }

    /**
     * Called after every change to either list. The empty view shows only when both lists are
     * empty. Otherwise the list container shows, and the hot title and hot list are hidden
     * whenever there are no hot comments, even if main comments exist.
     */
    private void refreshCommentListDisplay() {
        if (mCommentList.isEmpty() && mHotCommentList.isEmpty()) {
            mLoadMoreContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLoadMoreContainer.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            if (mHotCommentList.isEmpty()) {
                mHolder.hotTitle.setVisibility(View.GONE);
                mHolder.hotListView.setVisibility(View.GONE);
            } else {
                mHolder.hotTitle.setVisibility(View.VISIBLE);
                mHolder.hotListView.setVisibility(View.VISIBLE);
                mHotAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Presenter that reaches the activity only through a weak reference, so a slow request does
     * not hold a closed screen in memory. Every result handler that touches the activity first
     * checks that the reference is still set. Only loadComments registers its subscription through
     * addDisposable.
     */
    public static class Comment extends SkeletonBasePresenterImpl {

        private final WeakReference<FindCommentListActivity> mRef;

        public Comment(FindCommentListActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        /**
         * Posts a comment and, on success, inserts a local copy built from the returned id and the
         * sent content, so the list updates without a reload. A response whose data is null adds
         * nothing, and errors go to error.
         */
        public void commentAdd(final FindCommentModel replyComment, final Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<BaseJavaResponseModel<AddCommentResModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<AddCommentResModel>> apply(Map<String, Object> stringObjectMap) throws Exception {
                            return AppJavaApi.addComment(mRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<AddCommentResModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<AddCommentResModel> findCommentModelBaseJavaResponseModel) throws Exception {
                            if (mRef.get() != null && findCommentModelBaseJavaResponseModel.getData() != null) {
                                mRef.get().addComment(findCommentModelBaseJavaResponseModel.getData().id, (String) params.get("content"), replyComment);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mRef.get() != null) {
                                mRef.get().error(throwable);
                            }
                        }
                    });
        }

        /**
         * Sends the comment id through AppJavaApi.updateComment. The emitted 1 only starts the
         * chain, since the id comes from the captured argument. On success the entry is dropped
         * from both lists and the display is refreshed.
         */
        public void commentDelete(final int params) {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BaseResponseModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<BaseResponseModel>> apply(Integer stringObjectMap) throws Exception {
                            return AppJavaApi.updateComment(mRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<BaseResponseModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<BaseResponseModel> findCommentModelBaseJavaResponseModel) throws Exception {
                            if (mRef.get() != null) {
                                mRef.get().parseCommentDelete(params);
                                mRef.get().refreshCommentListDisplay();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mRef.get() != null) {
                                mRef.get().error(throwable);
                            }
                        }
                    });
        }

        /**
         * Sends a like for the comment id. The success value is ignored, because onLike has
         * already changed the local model before calling this, and only failures are shown.
         */
        public void commentLike(final int params) {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BaseResponseModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<BaseResponseModel>> apply(Integer stringObjectMap) throws Exception {
                            return AppJavaApi.likeComment(mRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<BaseResponseModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<BaseResponseModel> findCommentModelBaseJavaResponseModel) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mRef.get() != null) {
                                mRef.get().error(throwable);
                            }
                        }
                    });
        }

        /**
         * Sends an unlike for the comment id. As with likes, onUnlike has already updated the
         * local model, so only failures reach the activity.
         */
        public void commentUnLike(final int params) {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BaseResponseModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<BaseResponseModel>> apply(Integer stringObjectMap) throws Exception {
                            return AppJavaApi.unlikeComment(mRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<BaseResponseModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<BaseResponseModel> findCommentModelBaseJavaResponseModel) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mRef.get() != null) {
                                mRef.get().error(throwable);
                            }
                        }
                    });
        }

        /**
         * Fetches one page, wrapped in LoadingTransformer, which gets the activity as context and
         * shows its dialog only when showLoadingDialog is true. The data goes to parseCommentList
         * with the same isLoadMore flag. On a failed load-more the footer's loading state is ended
         * before the error toast appears.
         */
        public void loadComments(final boolean isLoadMore, final Map<String, Object> params,final boolean showLoadingDialog){
            addDisposable(Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Map<String, Object>, Observable<BaseJavaResponseModel<FindCommentListResponseModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<FindCommentListResponseModel>> apply(Map<String, Object> stringObjectMap) throws Exception {
                            return AppJavaApi.getCommentList(mRef.get(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new LoadingTransformer<BaseJavaResponseModel<FindCommentListResponseModel>>() {
                        @Override
                        public Context getContext() {
                            return mRef.get();
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return showLoadingDialog;
                        }
                    })
                    .subscribe(new Consumer<BaseJavaResponseModel<FindCommentListResponseModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<FindCommentListResponseModel> findCommentListResponseModelBaseJavaResponseModel) throws Exception {
                            if(mRef.get() != null) {
                                mRef.get().parseCommentList(isLoadMore, findCommentListResponseModelBaseJavaResponseModel.getData());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mRef.get() != null) {
                                if (isLoadMore) {
                                    mRef.get().mLoadMoreContainer.loadMoreFinish(false, true);
                                }
                                mRef.get().error(throwable);
                            }
                        }
                    }));
        }

    }

    /**
     * Shared failure path for every presenter call. It stops the refresh indicator, since a failed
     * refresh would otherwise leave it spinning, and shows the exception message as a short toast.
     */
    public void error(Throwable throwable) {
        mPtrFrame.refreshComplete();
        ShowToast.Short(this, throwable.getMessage());
    }

    /**
     * Builds a local comment from the server-assigned id, the sent content and the current user.
     * Likes start at zero and the creation time comes from the device clock. The comment goes at
     * the top of the main list, the view scrolls there, the draft and reply target are cleared,
     * and the addition is counted for the result.
     */
    private void addComment(int id, String content, FindCommentModel replyComment) {
        FindCommentModel findCommentModel = new FindCommentModel();
        findCommentModel.id = id;
        findCommentModel.content = content;
        findCommentModel.userId = userBean.getUid();
        findCommentModel.userName = userBean.getUsername();
        findCommentModel.avatarUrl = userBean.getAvatarUrl();
        findCommentModel.createTime = System.currentTimeMillis();
        findCommentModel.likeCount = 0;
        // For a reply, only the target's id, user name and content are copied into the nested
        // replied-comment model shown with the new comment.
        if (replyComment != null) {
            RepliedCommentModel repliedCommentModel = new RepliedCommentModel();
            repliedCommentModel.id = replyComment.id;
            repliedCommentModel.userName = replyComment.userName;
            repliedCommentModel.content = replyComment.content;
            findCommentModel.repliedComment = repliedCommentModel;
        }
        // Putting the new comment at index 0 leaves the last element, and so the maxId paging
        // cursor, unchanged.
        mCommentList.add(0, findCommentModel);
        mAdapter.notifyDataSetChanged();
        refreshCommentListDisplay();
        mListView.setSelectionFromTop(0, 0);
        mPendingReplyComment = null;
        mPendingCommentContent = null;
        mAddCommentCount += 1;
    }

    /**
     * Removes the first entry with this id from each list, because the same comment can appear
     * both among the hot comments and in the main list. The result counter is decremented once per
     * call, whether or not an entry matched.
     */
    private void parseCommentDelete(final long commentId) {
        for (int i = 0; i < mCommentList.size(); i++) {
            if (mCommentList.get(i).id == commentId) {
                mCommentList.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        for (int i = 0; i < mHotCommentList.size(); i++) {
            if (mHotCommentList.get(i).id == commentId) {
                mHotCommentList.remove(i);
                mHotAdapter.notifyDataSetChanged();
                break;
            }
        }
        mAddCommentCount -= 1;
    }

    // The main list has the hot-comment header at position 0
    private FindCommentModel getComment(AdapterView<?> listView, int position) {
        if (position < 0) {
            return null;
        }
        // Example: with three main comments, positions 1 to 3 map to indices 0 to 2, and position
        // 0, the header, yields null.
        if (listView == mListView && position <= mCommentList.size() && position != 0) {
            return mCommentList.get(position - 1);
        }
        // The hot list has no header, so its positions map directly to indices.
        if (listView == mHolder.hotListView && position < mHotCommentList.size()) {
            return mHotCommentList.get(position);
        }
        return null;
    }


    /**
     * 被点击
     *
     * @param comment 评论信息
     */
    @Override
    public void onItemClick(View view, final FindCommentModel comment) {
        // Comments without a model are ignored. Placement comes from IdeaFunctionPopupWindow
        // relative to the title bar. When no placement is returned, no popup is shown and the row
        // is not marked.
        if (null == comment) {
            return;
        }
        IdeaFunctionPopModel ideaFunctionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(view, mDetailTitle, this);
        if (ideaFunctionPopModel == null) {
            return;
        }
        // The row stays selected while the popup is visible, and the dismiss listener clears it.
        view.setSelected(true);
        // Reply and report are hidden only on the logged-in user's own comments. Delete shows when
        // the comment's user id matches the current id or when isRespector is set.
        boolean loggedInAndIsSelf = UserService.getInstance().isLoggedIn()
                && comment.userId == UserService.getUserId();
        new IdeaFunctionPopupWindow.Builder(getActivityContext())//
                .setReplyShow(!loggedInAndIsSelf)//
                .setReportShow(!loggedInAndIsSelf)//
                .setDeleteShow(comment.userId == UserService.getUserId() || isRespector)//
                .setSuperLikeShow(mLikePrivilege)
                .showAtTextBottom(ideaFunctionPopModel.isShowAtTextBottom())//
                .showAtLocation(mRlRoot, ideaFunctionPopModel.isShowAtTextBottom() ? Gravity.TOP : Gravity.BOTTOM, 0, ideaFunctionPopModel.getY())//
                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                    @Override
                    public void onCopy(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        copyCommentContent(comment);
                    }

                    @Override
                    public void onReply(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        // Login is checked here before the panel opens, and openCommentInput
                        // checks again with its own request code.
                        if (checkLogin()){
                            openCommentInput(comment);
                        }
                    }

                    @Override
                    public void onDelete(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        handleDeleteComment(comment.id, comment);
                    }

                    @Override
                    public void onMakeReport(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        super.onMakeReport(ideaFunctionPopupWindow);
                        ideaFunctionPopupWindow.dismiss();
                        // Records the report click with the comment id before routing to the
                        // report dialog with resource type 3.
                        SensorDataWrapper.mainCommentReportPositionClick("发现-社区评论", String.valueOf(comment.id));
                        ARouter.getInstance().build("/app/ReportSubmitDialogActivity")
                                .withString("resource_id", String.valueOf(comment.id))
                                .withInt("resource_type", 3)
                                .navigation();
                    }

                    @Override
                    public void onMakeSuperLike(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        ideaFunctionPopupWindow.dismiss();
                        // Routes to the super-like screen with the comment id as text and resource
                        // type 2.
                        ARouter.getInstance().build("/app/SuperLikeActivity")
                                .withString("resource_id", String.valueOf(comment.id))
                                .withInt("resource_type", 2)
                                .navigation();
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        }).create().show();
    }

    /**
     * Inspector deletes go through DeleteCommentPresenter, and their success arrives in
     * onResponseDeleteCommentByInspector. All other deletes go through the Comment presenter,
     * which updates the lists itself.
     */
    private void handleDeleteComment(long commentId, FindCommentModel comment) {
        buildTokenBasedParams().put("fragmentCommentId", commentId);
        if (isRespector) {
            mDeleteCommentPresenter.onRequestDeleteComment(String.valueOf(commentId), 4);
        } else {
            mCommentPresenter.commentDelete(comment.id);
        }
    }

    private void copyCommentContent(final FindCommentModel comment) {
        Context context = getActivityContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and then the copy is reported as failed with a toast.
        if (cm == null) {
            ShowToast.Short(context, "复制失败");
            return;
        }
        ClipData mClipData = ClipData.newPlainText("CommentContent", comment.content);
        cm.setPrimaryClip(mClipData);
        ShowToast.Short(context, R.string.comment_content_copied);
    }

    /**
     * Prepares the bottom input panel for a new comment (null) or a reply, with a hint that names
     * the reply target. The reply target is stored before the login check, so after a login
     * loginSuccess can reopen the panel for the same comment. The keyboard is requested only once
     * the panel is visible.
     */
    private void openCommentInput(FindCommentModel replyComment) {
        forceHideFloatView();

        if (replyComment == null) {
            mEtContent.setHint(R.string.add_comment_hint);
        } else {
            mEtContent.setHint(getCommentReplyPrefix(replyComment));
        }
        if (mPendingCommentContent != null) {
            // A saved draft comes back only for the same target, matched by identity (which
            // includes two nulls) or by equal id. Example: a draft written for comment 12 returns
            // when replying to 12 again, but replying to 15 or starting a new comment gives an
            // empty box.
            if (replyComment == mPendingReplyComment
                    || (replyComment != null && mPendingReplyComment != null && replyComment.id == mPendingReplyComment.id)) {
                // 回复同一条评论
                mEtContent.setText(mPendingCommentContent);
                mEtContent.setSelection(mPendingCommentContent.length());
            } else {
                mEtContent.setText("");
            }
        } else {
            mEtContent.setText("");
        }
        mPendingReplyComment = replyComment;

        if (!checkLogin(OPEN_COMMENT_INPUT_REQUEST_CODE)) {
            return;
        }
        mCommentPopupLayout.setVisibility(View.VISIBLE);
        mEtContent.requestFocus();
        // The keyboard opens after a 300 ms delay, and only if the activity is still present and
        // not finishing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivityContext() != null && !getActivityContext().isFinishing()) {
                    InputUtil.openKeyBoard(getActivityContext(), mEtContent);
                }
            }
        }, 300);
    }

    /**
     * Sends a logged-out user to the login screen with this request code; loginSuccess later
     * compares it to reopen the input panel.
     */
    private boolean checkLogin(int requestCode){
        if (!UserService.getInstance().isLoggedIn()){
            showLoginActivity(requestCode);
            return false;
        }
        return true;
    }

    private boolean checkLogin(){
        if (!UserService.getInstance().isLoggedIn()){
            showLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * The formatted prefix serves as the input hint and is also prepended to the sent text in
     * sendComment.
     */
    private String getCommentReplyPrefix(FindCommentModel replyComment) {
        return String.format(getString(R.string.reply_comment_hint), replyComment.userName);
    }

    @OnClick(R.id.rl_comment_add)
    public void onClickCommentButton() {
        openCommentInput(null);
    }

    @OnClick(R.id.comment_popup_layout)
    public void onClickCommentOutsideArea() {
        closeCommentInput();
    }

    /**
     * Send is enabled for any non-empty text, including spaces only; onClickSend trims and rejects
     * blank input with a toast.
     */
    @OnTextChanged(R.id.et_comment_content)
    public void onCommentContentChanged() {
        if (mEtContent.getText().length() == 0) {
            nBtnSend.setEnabled(false);
            nBtnSend.setSelected(false);
        }else{
            nBtnSend.setEnabled(true);
            nBtnSend.setSelected(true);
        }
    }

    @OnClick(R.id.btn_comment_send)
    public void onClickSend() {
        if (mEtContent.getText().toString().trim().length() > 0) {
            sendComment();
        } else {
            ShowToast.Short(this, R.string.comment_isnot_empty);
        }
    }

    /**
     * Closes the panel first, which saves the trimmed text as a draft; addComment clears it only
     * after the post succeeds, so on failure it comes back on the next open. The box itself is not
     * emptied, so its text is still read afterwards. For a reply the content carries the prefix
     * and the target id is sent as commentId.
     */
    private void sendComment() {
        closeCommentInput();
        Map<String, Object> params = buildTokenBasedParams();
        params.put("resourceId", mResourceId);
        String content = mEtContent.getText().toString().trim();
        if (mPendingReplyComment != null) {
            content = getCommentReplyPrefix(mPendingReplyComment) + content;
            params.put("commentId", mPendingReplyComment.id);
        }
        params.put("content", content);
        mCommentPresenter.commentAdd(mPendingReplyComment, params);
    }

    /**
     * Hides the keyboard and panel, keeps the trimmed text as the draft, and shows the float view
     * again that openCommentInput hid.
     */
    private void closeCommentInput() {
        InputUtil.closeKeyBoard(this, mEtContent);
        mPendingCommentContent = mEtContent.getText().toString().trim();
        mCommentPopupLayout.setVisibility(View.GONE);
        forceShowFloatView();
    }

    /**
     * Short form: request code 0 and no source tag.
     */
    public static void launch(AppCompatActivity activity, String resourceId, String title) {
        launch(activity, resourceId, title, 0, null);
    }

    /**
     * Puts the resource id, title and source tag into extras. The result returned by finish
     * carries ADD_COMMENT_COUNT under RESULT_CODE_COMMENT_LIST.
     */
    public static void launch(AppCompatActivity activity, String resourceId, String title, int requestCode, String from) {
        Intent intent = new Intent(activity, FindCommentListActivity.class);
        intent.putExtra(ID, resourceId);
        intent.putExtra(TITLE, title);
        intent.putExtra(FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Same extras, but the fragment starts the screen, so the result goes to it; the activity only
     * serves as the intent's context.
     */
    public static void launch(AppCompatActivity activity, String resourceId, String title, int requestCode, String from, Fragment fragment){
        Intent intent = new Intent(activity, FindCommentListActivity.class);
        intent.putExtra(ID, resourceId);
        intent.putExtra(TITLE, title);
        intent.putExtra(FROM, from);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters here. Views are bound, the Comment presenter exists and the resource id is
     * read before initListViews starts the first load. The delete presenter is created afterwards
     * and asks for inspector status only for a logged-in user.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        unbinder = ButterKnife.bind(this);
        mCommentPresenter = new Comment(this);
        setSubscribePresenter(mCommentPresenter);
        mResourceId = getIntent().getStringExtra(ID);
        mFrom = getIntent().getStringExtra(FROM);
        initShowView();
        initListViews();
        mDeleteCommentPresenter = new DeleteCommentPresenter(this);
        if (UserService.getInstance().isLoggedIn()) {
            mDeleteCommentPresenter.onRequestGetInspectorStatus();
        }
    }

    /**
     * After a login the user data is reloaded and inspector status fetched again. Only the
     * input-panel request code reopens the panel, with the remembered reply target.
     */
    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        reloadUserBean();
        mDeleteCommentPresenter.onRequestGetInspectorStatus();
        if (requestCode == OPEN_COMMENT_INPUT_REQUEST_CODE) {
            openCommentInput(mPendingReplyComment);
        }
    }

    /**
     * Back closes an open input panel, saving its draft, instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mCommentPopupLayout.getVisibility() == View.VISIBLE) {
            closeCommentInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing through finish always sets RESULT_CODE_COMMENT_LIST with the net count, even when it
     * is zero or negative.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(ADD_COMMENT_COUNT, mAddCommentCount);
        setResult(RESULT_CODE_COMMENT_LIST, intent);
        super.finish();
    }

    @OnClick(R.id.iv_return_from_comment)
    public void onClickCommentBack() {
        finish();
    }

    /**
     * Updates the first matching entry in each list, so a comment shown among both the hot and the
     * main comments stays in step. It changes an entry only when it is not liked yet, so a
     * repeated tap does not count twice. The server call is still sent either way, and ids of zero
     * or below are ignored.
     */
    @Override
    public void onLike(int commentId) {
        if (commentId <= 0) {
            return;
        }
        for (FindCommentModel comment : mHotCommentList) {
            if (comment.id != commentId) {
                continue;
            }
            if (!comment.liked) {
                comment.liked = true;
                comment.likeCount += 1;
                mHotAdapter.notifyDataSetChanged();
            }
            break;
        }
        for (FindCommentModel comment : mCommentList) {
            if (comment.id != commentId) {
                continue;
            }
            if (!comment.liked) {
                comment.liked = true;
                comment.likeCount += 1;
                mAdapter.notifyDataSetChanged();

            }
            break;
        }

        Map<String, Object> params = buildTokenBasedParams();
        params.put("fragmentCommentId", commentId);
        mCommentPresenter.commentLike(commentId);
    }

    /**
     * Mirror of onLike. It lowers the count only on an entry that is currently liked, then always
     * sends the unlike, and ignores ids of zero or below.
     */
    @Override
    public void onUnlike(int commentId) {
        if (commentId <= 0) {
            return;
        }
        for (FindCommentModel comment : mHotCommentList) {
            if (comment.id != commentId) {
                continue;
            }
            if (comment.liked) {
                comment.liked = false;
                comment.likeCount -= 1;
                mHotAdapter.notifyDataSetChanged();
            }
            break;
        }
        for (FindCommentModel comment : mCommentList) {
            if (comment.id != commentId) {
                continue;
            }
            if (comment.liked) {
                comment.liked = false;
                comment.likeCount -= 1;
                mAdapter.notifyDataSetChanged();
            }
            break;
        }
        mCommentPresenter.commentUnLike(commentId);
    }

    /**
     * The inspector response carries the removed comment id as text. Text that does not parse as a
     * long is printed and nothing changes.
     */
    @Override
    public void onResponseDeleteCommentByInspector(String response, int id, boolean isDeleteAll) {
        try {
            long commentId = Long.parseLong(response);
            parseCommentDelete(commentId);
            refreshCommentListDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailDeleteCommentByInspector(Throwable error) {

    }

    @Override
    public void onResponseGetInspectorStatus(InspectorResultData response) {
        // Both flags are false until this response arrives. Until then, delete is offered only on
        // own comments and super-like stays hidden.
        isRespector = response.result;
        mLikePrivilege = response.likePrivilege;
    }

    @Override
    public int onSetFloatViewBottomMargin() {
        // Returns 50 dp converted to pixels as the floating view's bottom margin for the base
        // activity.
        return DensityUtil.dpToPx(this, 50);
    }

    @Override
    public void onFailGetInspectorStatus(Throwable error) {

    }

    /**
     * Holder for the inflated hot-comment header. Binding happens in the constructor, so the title
     * and list are ready as soon as it is built.
     */
    public static class ViewHolder {

        @BindView(R.id.hot_title)
        public AppCompatTextView hotTitle;
        @BindView(R.id.hot_listView)
        public ListView hotListView;
        public final View view;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
