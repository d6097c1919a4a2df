/*
 * Shows one fragment's comments in a pull-to-refresh list with load-more paging, a separate
 * hot-comment list in a list header, and a bottom input popup for new comments and replies.
 * Network calls go through the nested Comment helper, which runs each AppApi request on an IO
 * thread and calls back into the activity on the main thread. There, parseCommentList, addComment
 * and parseCommentDelete edit the shared commentList and hotCommentList, and
 * refreshCommentListDisplay updates the views. Likes, unlikes and deletions start from
 * CommentListAdapter clicks and an action popup; an inspector deletes other users' comments
 * through DeleteCommentPresenter. An unsent draft and its reply target are kept across popup
 * closes and login, and finish() reports the net change in comment count to the caller.
 */
package io.zaltevia.valmeto.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.InputUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreContainer;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreHandler;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.CommentListAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.CommentListResponseModel;
import io.zaltevia.valmeto.api.SendCommentResponseModel;
import io.zaltevia.valmeto.club.idea.DeleteCommentContract;
import io.zaltevia.valmeto.club.idea.DeleteCommentPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.model.RepliedCommentModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论列表
 */

@Route(path = "/app/CommentListActivity")
public class CommentListActivity extends SkeletonUMBaseActivity
        implements CommentListAdapter.CommentClickListener, DeleteCommentContract.DeleteCommentView {

    /**
     * Request code passed to the login screen; loginSuccess reopens the input popup for
     * pendingReplyComment when it returns with this code.
     */
    public static final int OPEN_COMMENT_INPUT_REQUEST_CODE = 62351;
    /**
     * Result code set by every call to finish(), with ADD_COMMENT_COUNT as its extra.
     */
    public static final int RESULT_CODE_COMMENT_LIST = 2001;
    public static final String FROM = "FROM";
    public static final String ADD_COMMENT_COUNT = "ADD_COMMENT_COUNT";
    /**
     * Intent extra holding the fragment id, read as a long that defaults to 0 and sent as
     * fragmentId with list and comment requests.
     */
    public static final String DATA_ID = "id";
    public static final String DATA_TITLE = "title";
    public static final String PROGRAMID = "PROGRAMID";

    @BindView(R.id.detail_title)
    public AppCompatTextView detailTitle;
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.load_more_container)
    public LoadMoreListViewContainer loadMoreContainer;
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout ptrFrame;
    @BindView(R.id.et_content)
    public AppCompatEditText etContent;
    @BindView(R.id.btn_send)
    public AppCompatTextView btnSend;
    @BindView(R.id.comment_popup_layout)
    public View commentPopupLayout;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;

    private DeleteCommentPresenter mDeleteCommentPresenter;
    /**
     * Set from onResponseGetInspectorStatus. When true, delete is offered on every comment and
     * deletion goes through mDeleteCommentPresenter instead of Comment.commentDelete.
     */
    private boolean isRespector;

    /**
     * Runs comment requests off the main thread and delivers results to the activity through a
     * weak reference. A pending request therefore does not keep a closed activity alive, and
     * results that arrive after it is collected are dropped. Each public method follows the same
     * chain: wrap params, switch to Schedulers.io(), flatMap into the AppApi call, observe on the
     * main thread, then dispatch to a handler that checks mRef first.
     */
    public static class Comment {
        private WeakReference<CommentListActivity> mRef;

        public Comment(CommentListActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        /**
         * Used only for the list load. Besides the toast, it tells the load-more footer that the
         * load ended, so paging is not left waiting.
         */
        private void handleLoadError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().loadMoreContainer.loadMoreFinish(false, true);
                mRef.get().error(throwable);
            }
        }

        /**
         * incload is carried through to parseCommentList to choose between appending a page (true)
         * and replacing the list (false).
         */
        public void loadComments(boolean incload, Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> requestCommentList((Map) o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentListResponseModel -> onCommentListLoaded(incload, (CommentListResponseModel) commentListResponseModel), throwable -> handleLoadError((Throwable) throwable));
        }

        private ObservableSource requestCommentList(Map params) throws Exception {
            return AppApi.getCommentList(mRef.get(), params);
        }

        private void onCommentListLoaded(boolean incload, CommentListResponseModel commentListResponseModel) throws Exception {
            if (mRef.get() != null)
                mRef.get().parseCommentList(incload, commentListResponseModel);
        }

        /**
         * commentModel is the comment being replied to, or null for a top-level comment; it is
         * passed unchanged to addComment to build the local reply quote.
         */
        public void commentAdd(CommentModel commentModel, Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> requestComment((Map) o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sendCommentRespModel -> onCommentAdded(commentModel, (SendCommentResponseModel) sendCommentRespModel), throwable -> onCommentAddError((Throwable) throwable));
        }

        private ObservableSource requestComment(Map params) throws Exception {
            return AppApi.comment(mRef.get(), params);
        }

        private void onCommentAdded(CommentModel commentModel, SendCommentResponseModel sendCommentResponseModel) throws Exception {
            // The new entry is built from the server's commentId and actualContent, not the typed
            // text, so the list shows what the server stored.
            if (mRef.get() != null)
                mRef.get().addComment(sendCommentResponseModel.commentId, sendCommentResponseModel.actualContent, commentModel);
        }

        private void onCommentAddError(Throwable throwable) throws Exception {
            if (mRef.get() != null)
                mRef.get().error(throwable);
        }

        /**
         * Fire-and-forget: the success value is ignored because onLike has already updated the
         * local state before calling.
         */
        public void commentLike(Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> requestCommentLike((Map) o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseModel -> {
                    }, throwable -> onCommentLikeError((Throwable) throwable));
        }

        private void onCommentLikeError(Throwable throwable) throws Exception {
            if (mRef.get() != null)
                mRef.get().error(throwable);
        }

        private ObservableSource requestCommentLike(Map params) throws Exception {
            return AppApi.commentLike(mRef.get(), params);
        }

        public void commentUnLike(Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> requestCommentUnLike((Map) o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentUnLikeResponseModel -> {
                    }, throwable -> onCommentUnLikeError((Throwable) throwable));
        }

        private void onCommentUnLikeError(Throwable throwable) throws Exception {
            if (mRef.get() != null)
                mRef.get().error(throwable);
        }

        private ObservableSource requestCommentUnLike(Map params) throws Exception {
            return AppApi.commentUnLike(mRef.get(), params);
        }

        /**
         * commentId is captured in the closure because the EmptyData response carries nothing that
         * identifies the removed comment.
         */
        public void commentDelete(long commentId, Map<String, Object> params) {
            Observable.just(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> requestCommentDelete((Map) o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(emptyData -> onCommentDeleted(commentId, (EmptyData) emptyData), e -> onCommentDeleteError((Throwable) e));
        }

        private ObservableSource requestCommentDelete(Map params) throws Exception {
            return AppApi.commentDelete(mRef.get(), params);
        }

        private void onCommentDeleted(long commentId, EmptyData data) throws Exception {
            if (mRef.get() != null) {
                mRef.get().parseCommentDelete(commentId);
                mRef.get().refreshCommentListDisplay();
            }
        }

        private void onCommentDeleteError(Throwable e) throws Exception {
            if (mRef.get() != null)
                mRef.get().error(e);
        }
    }

    //遍历普通评论列表，解析当删除评论后的展示数据
    private void parseCommentDelete(long id) {
        // Only the first match is removed from each list; the same comment can sit in both lists,
        // so each one is searched separately.
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).id == id) {
                commentList.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        //遍历热门评论列表，解析当删除评论后的展示数据
        for (int i = 0; i < hotCommentList.size(); i++) {
            if (hotCommentList.get(i).id == id) {
                hotCommentList.remove(i);
                hotAdapter.notifyDataSetChanged();
                break;
            }
        }

        // Decremented once per call whether or not a match was found; finish() reports the net of
        // additions minus deletions.
        mAddCommentCount--;
    }

    public void parseCommentList(boolean incload, CommentListResponseModel commentListResponseModel) {
        // Called first so the pull-to-refresh header closes whether the page is empty or not.
        ptrFrame.refreshComplete();
        List<CommentModel> commentModelList = commentListResponseModel.allList;
        // The second argument to loadMoreFinish is false for an empty or missing page and true
        // otherwise. On refresh (incload false) the old list is cleared in both branches, so an
        // empty refresh empties the list.
        if (commentModelList == null || commentModelList.isEmpty()) {
            if (!incload)
                commentList.clear();
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            if (!incload)
                commentList.clear();
            commentList.addAll(commentListResponseModel.allList);
            loadMoreContainer.loadMoreFinish(false, true);
        }

        List<CommentModel> hotCommentModels = commentListResponseModel.hotList;
        // A missing or empty hot list leaves hotCommentList as it was, even on refresh. Only a
        // non-empty hot list replaces it (refresh) or extends it (load-more).
        if (hotCommentModels != null && !hotCommentModels.isEmpty()) {
            if (!incload)
                hotCommentList.clear();
            hotCommentList.addAll(commentListResponseModel.hotList);
        }
        refreshCommentListDisplay();
    }

    /**
     * Shared failure path for the requests: it ends any running pull-to-refresh and toasts the
     * exception message.
     */
    public void error(Throwable throwable) {
        ptrFrame.refreshComplete();
        ShowToast.Short(CommentListActivity.this, throwable.getMessage());
    }

    /**
     * Builds the new entry locally from the current userBean instead of reloading the list;
     * likeCount starts at 0 and lastUpdateTime is the device clock.
     */
    private void addComment(final int commentId, final String content, CommentModel repliedComment) {
        final CommentModel commentModel = new CommentModel();
        commentModel.id = commentId;
        commentModel.content = content;
        commentModel.userId = userBean.getUid();
        commentModel.userName = userBean.getUsername();
        commentModel.avatarUrl = userBean.getAvatarUrl();
        commentModel.lastUpdateTime = System.currentTimeMillis();
        commentModel.likeCount = 0;

        // The reply quote copies only the id, userName and content of the replied comment.
        if (repliedComment != null) {
            RepliedCommentModel replyCommentModel = new RepliedCommentModel();
            replyCommentModel.id = repliedComment.id;
            replyCommentModel.userName = repliedComment.userName;
            replyCommentModel.content = repliedComment.content;
            commentModel.repliedComment = replyCommentModel;
        }
        //将评论加入评论列表，并执行评论列表恰当的显示逻辑
        commentList.add(0, commentModel);
        adapter.notifyDataSetChanged();
        refreshCommentListDisplay();

        listView.setSelectionFromTop(0, 0);

        // The draft is cleared here, after success, so a failed send keeps pendingCommentContent
        // and pendingReplyComment for the next open.
        pendingReplyComment = null;
        pendingCommentContent = null;

        // Counts comments added on this screen; finish() sends the count back.
        mAddCommentCount++;
    }

    private void refreshCommentListDisplay() {
        // With an empty main list, the whole load-more container is hidden and the empty view is
        // shown, even if hotCommentList has entries. That container includes the hot-comment
        // header.
        if (commentList.isEmpty()) {
            loadMoreContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            loadMoreContainer.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            // The header title and the hot list are shown or hidden together.
            if (hotCommentList.isEmpty()) {
                holder.hotTitle.setVisibility(View.GONE);
                holder.hotListView.setVisibility(View.GONE);
            } else {
                holder.hotTitle.setVisibility(View.VISIBLE);
                holder.hotListView.setVisibility(View.VISIBLE);
                hotAdapter.notifyDataSetChanged();
            }
        }
    }

    private CommentListAdapter adapter;
    private CommentListAdapter hotAdapter;
    /**
     * Number of hot comments requested as hotCount on each refresh.
     */
    private static final int HOT_COMMENT_COUNT = 3;
    private final ArrayList<CommentModel> hotCommentList = new ArrayList<>();
    private final ArrayList<CommentModel> commentList = new ArrayList<>();

    private long fragmentId;
    private long mProgramId;
    private String mFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Binding must happen before initShowView and initListViews, which both use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        fragmentId = getIntent().getLongExtra(DATA_ID, 0);
        initShowView();
        initListViews();
        mDeleteCommentPresenter = new DeleteCommentPresenter(this);
        // Inspector status is requested only when logged in; otherwise loginSuccess requests it
        // after login, and isRespector stays false until then.
        if (UserService.getInstance().isLoggedIn()) {
            mDeleteCommentPresenter.onRequestGetInspectorStatus();
        }
    }

    private void initShowView() {
        detailTitle.setText(getIntent().getStringExtra(DATA_TITLE));
        mProgramId = getIntent().getLongExtra(PROGRAMID, 0L);
        mFrom = getIntent().getStringExtra(FROM);
    }

    private void initListViews() {
        adapter = new CommentListAdapter(this, commentList);
        adapter.setCommentClickListener(this);

        // The hot title and hot list come from a separate layout that is added as a header of
        // listView, so they scroll with the main comments.
        View hotTitleView = getLayoutInflater().inflate(R.layout.comment_hot_title, null);
        holder = new ViewHolder(hotTitleView);
        hotAdapter = new CommentListAdapter(this, hotCommentList);
        hotAdapter.setCommentClickListener(this);

        holder.hotListView.setAdapter(hotAdapter);
        // On each layout pass this sums the measured height of every hot row and sets the nested
        // hot list's height to fit them all, so every hot row shows without inner scrolling.
        holder.hotListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (listView == null)
                    return;
                // Rows are measured at most as wide as listView with unbounded height, so each
                // reports its natural height.
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
                int totalHeight = 0;
                View view = null;

                for (int i = 0; i < hotAdapter.getCount(); i++) {
                    view = hotAdapter.getView(i, null, listView);
                    view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = holder.hotListView.getLayoutParams();
                // Dividers sit only between rows, hence count − 1. For example, 3 rows of 120 px
                // with a 2 px divider give 360 + 2 × 2 = 364 px.
                int height = totalHeight + (holder.hotListView.getDividerHeight() * (hotAdapter.getCount() - 1));
                // Params are set only when the height changed, so the relayout this triggers does
                // not loop back into another change.
                if (height != params.height) {
                    params.height = height;
                    holder.hotListView.setLayoutParams(params);
                    holder.hotListView.requestLayout();
                }

            }
        });
        listView.addHeaderView(holder.view);
        listView.setAdapter(adapter);

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                // Load-more appends the next page; the pull-to-refresh below reloads from the
                // start with hot comments.
                loadComments(true);
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when listView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadComments(false);
            }
        });
        // Triggers the first load through the pull-to-refresh path, so onRefreshBegin calls
        // loadComments(false).
        autoRefresh();
    }

    public void autoRefresh() {
        if (ptrFrame == null)
            return;
        // ptrFrame is checked again inside the Runnable because the bound views may be cleared
        // during the 150 ms wait.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame == null)
                    return;
                ptrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void finish() {
        // Every exit through finish(), including the back key and the back button, returns the
        // change in comment count, which can be negative after deletions.
        Intent intent = new Intent();
        intent.putExtra(ADD_COMMENT_COUNT, mAddCommentCount);
        setResult(RESULT_CODE_COMMENT_LIST, intent);
        super.finish();
    }

    private void loadComments(boolean incload) {
        // Refresh and load-more share the token params and fragmentId; they differ only in the
        // keys below.
        Map<String, Object> params = buildTokenBasedParams();
        params.put("fragmentId", fragmentId);
        //刷新时带上热门评论；加载更多时不带热门评论，并以最后一条评论的 id 作为 maxId
        if (incload) {
            params.put("includeHot", false);
            // Example: with loaded ids 90, 85, 80, the next page is requested with maxId 80. This
            // reads the last element, so commentList must be non-empty when load-more fires.
            params.put("maxId", commentList.get(commentList.size() - 1).id);
        } else {
            params.put("includeHot", true);
            params.put("hotCount", HOT_COMMENT_COUNT);
        }
        new Comment(this).loadComments(incload, params);
    }

    /**
     * Draft state for the input popup: the reply target (null for a top-level comment) and the
     * trimmed text saved when the popup closed. Both are cleared after a successful send.
     */
    private CommentModel pendingReplyComment;
    private String pendingCommentContent;

    private int mAddCommentCount;
    private ViewHolder holder;

    /**
     * Holds the hot-comment header views, which the generated
     * CommentListActivity$ViewHolder_ViewBinding binds; view is the inflated header root added to
     * listView.
     */
    public static class ViewHolder {
        @BindView(R.id.hot_title)
        public AppCompatTextView hotTitle;
        @BindView(R.id.hot_listView)
        public ListView hotListView;
        public final View view;
        private Unbinder unbinder;

        public ViewHolder(View view) {
            this.unbinder = ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    /**
     * After login, the user data and inspector status are fetched again. If the login was started
     * from openCommentInput, the input popup reopens for the same reply target.
     */
    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        //重新获取用户信息
        reloadUserBean();
        mDeleteCommentPresenter.onRequestGetInspectorStatus();
        if (requestCode == OPEN_COMMENT_INPUT_REQUEST_CODE) {
            openCommentInput(pendingReplyComment);
        }
    }

    /**
     * When logged out, starts login with requestCode and returns false so the caller stops; the
     * code comes back in loginSuccess.
     */
    private boolean checkLogin(int requestCode) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(requestCode);
            return false;
        }
        return true;
    }

    /**
     * Same check with request code 999, which loginSuccess does not act on, so no popup reopens
     * after this login.
     */
    private boolean checkLogin() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(999);
            return false;
        }
        return true;
    }

    @OnClick(R.id.comment)
    public void onClickCommentButton() {
        openCommentInput(null);
    }

    @OnClick(R.id.comment_popup_layout)
    public void onClickCommentOutsideArea() {
        closeCommentInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the input popup is open, Back only closes it (saving the draft) and the key event
        // is consumed; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && commentPopupLayout.getVisibility() == View.VISIBLE) {
            closeCommentInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getCommentReplyPrefix(CommentModel repliedComment) {
        // R.string.reply_comment_hint is a format string filled with the replied user's name; the
        // same text serves as the input hint and as the prefix of the sent content.
        return String.format(getString(R.string.reply_comment_hint), repliedComment.userName);
    }

    private void openCommentInput(CommentModel replyToComment) {
        forceHideFloatView();
        if (replyToComment == null)
            etContent.setHint(R.string.add_comment_hint);
        else
            etContent.setHint(getCommentReplyPrefix(replyToComment));

        // The saved draft is restored only for the same target: both null, or two comments with
        // equal id. For example, a draft left while replying to comment 42 comes back when
        // replying to 42 again, but opening a top-level comment starts empty.
        if (pendingCommentContent != null && (replyToComment == pendingReplyComment || (replyToComment != null && pendingReplyComment != null && replyToComment.id == pendingReplyComment.id))) {
            etContent.setText(pendingCommentContent);
            etContent.setSelection(pendingCommentContent.length());
        } else {
            etContent.setText("");
        }

        // Stored before the login check so loginSuccess can reopen the popup for this target.
        pendingReplyComment = replyToComment;

        //检查登陆
        if (!checkLogin(CommentListActivity.OPEN_COMMENT_INPUT_REQUEST_CODE))
            return;

        commentPopupLayout.setVisibility(View.VISIBLE);
        // Focus is requested now, and the keyboard opens 300 ms later; the Runnable returns early
        // if the activity is gone or finishing by then.
        etContent.requestFocus();

        //延迟打开输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivityContext() == null || getActivityContext().isFinishing()) {
                    return;
                }
                InputUtil.openKeyBoard(getActivityContext(), etContent);
            }
        }, 300);
    }


    private void closeCommentInput() {
        InputUtil.closeKeyBoard(CommentListActivity.this, etContent);
        // The draft is saved trimmed each time the popup closes, including just before sending.
        pendingCommentContent = etContent.getText().toString().trim();
        commentPopupLayout.setVisibility(View.GONE);
        forceShowFloatView();
    }

    @OnClick(R.id.comment_back)
    public void onClickCommentBack() {
        finish();
    }

    @OnTextChanged(R.id.et_content)
    public void onCommentContentChanged() {
        Editable editable = etContent.getText();
        // The button follows the untrimmed length, so spaces alone enable it; onClickSend rejects
        // that case with a toast.
        if (editable.length() == 0) {
            btnSend.setEnabled(false);
            btnSend.setSelected(false);
        } else {
            btnSend.setEnabled(true);
            btnSend.setSelected(true);
        }
    }

    @OnClick(R.id.btn_send)
    public void onClickSend() {
        String content = etContent.getText().toString().trim();
        if (content.length() <= 0) {
            ShowToast.Short(CommentListActivity.this, R.string.comment_isnot_empty);
            return;
        }
        sendComment();
    }

    private void sendComment() {
        // Closing first saves the typed text into pendingCommentContent, so a failed send still
        // leaves it as the draft.
        closeCommentInput();
        Map<String, Object> params = buildTokenBasedParams();
        params.put("fragmentId", fragmentId);
        String content = etContent.getText().toString().trim();
        CommentModel repliedComment = pendingReplyComment;
        //追加前缀和repliedCommentId
        if (repliedComment != null) {
            // The reply prefix is added to the sent text here rather than typed by the user, and
            // the target id goes in repliedCommentId.
            content = getCommentReplyPrefix(pendingReplyComment) + content;
            params.put("repliedCommentId", pendingReplyComment.id);
        }
        params.put("content", content);
        // repliedComment is passed along so addComment can attach the reply quote once the server
        // answers.
        new Comment(this).commentAdd(repliedComment, params);
    }

    @Override
    public void onItemClick(View view, final CommentModel model) {
        if (model == null) {
            return;
        }
        // A null result means no placement was computed for the menu, and nothing is shown.
        IdeaFunctionPopModel ideaFunctionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(view, detailTitle,
                this);
        if (null == ideaFunctionPopModel) {
            return;
        }
        // The row stays highlighted while the menu is open; the dismiss listener clears it.
        view.setSelected(true);

        // Reply is hidden only on the user's own comment while logged in. Delete is shown on one's
        // own comment, or on any comment for an inspector.
        boolean isShowReply = !(UserService.getInstance().isLoggedIn() && model.userId == UserService.getUserId());
        new IdeaFunctionPopupWindow.Builder(getActivityContext())
                .setReplyShow(isShowReply)
                .setReportShow(false)
                .setDeleteShow(model.userId == UserService.getUserId() || isRespector ? true : false)
                .showAtTextBottom(ideaFunctionPopModel.isShowAtTextBottom())
                .showAtLocation(mRlRoot, ideaFunctionPopModel.isShowAtTextBottom() ? Gravity.TOP : Gravity.BOTTOM, 0, ideaFunctionPopModel.getY())
                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                    @Override
                    public void onCopy(IdeaFunctionPopupWindow dialog) {
                        dialog.dismiss();
                        copyCommentContent(model);
                    }

                    @Override
                    public void onMakeReport(IdeaFunctionPopupWindow dialog) {
                        super.onMakeReport(dialog);
                        dialog.dismiss();
                        // Opens the report screen by route, passing the comment id as the string
                        // resource_id.
                        ARouter.getInstance().build("/app/ReportSubmitDialogActivity")
                                .withString("resource_id", String.valueOf(model.id))
                                .navigation();
                    }

                    @Override
                    public void onReply(IdeaFunctionPopupWindow dialog) {
                        dialog.dismiss();
                        UserService.getInstance().getUserBean();
                        // Reply needs login. This checkLogin uses a code that loginSuccess
                        // ignores, so the user taps Reply again after logging in.
                        if (!checkLogin()) {
                            return;
                        }
                        openCommentInput(model);
                    }

                    @Override
                    public void onDelete(IdeaFunctionPopupWindow dialog) {
                        dialog.dismiss();
                        handleDeleteComment(model.id);
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.setSelected(false);
                    }
                })
                .create()
                .show();
    }

    /**
     * Asks for confirmation first. On confirm, an inspector deletes through the presenter with
     * type 1 and a regular user deletes through Comment.commentDelete; both paths end in
     * parseCommentDelete and refreshCommentListDisplay.
     */
    private void handleDeleteComment(final int id) {
        DialogUtils.showConfirmDialog(getActivityContext(), "是否确认删除", "确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Map<String, Object> params = buildTokenBasedParams();
                params.put("fragmentCommentId", id);
                if (isRespector) {//删除他人评论（内部人员权限）
                    mDeleteCommentPresenter.onRequestDeleteComment(String.valueOf(id), 1);
                } else {//删除自己的评论
                    new Comment(CommentListActivity.this).commentDelete(id, params);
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
    public void onLike(int id) {
        // Ids of 0 or below are ignored and no request is sent.
        if (id <= 0) {
            return;
        }

        // Updates the local copy before the request. The same comment may be in both lists, so the
        // first match in each list is flipped, and only if its state differs, which stops repeated
        // taps from counting twice. The request is sent either way.
        for (CommentModel model : hotCommentList) {
            if (model.id == id) {
                if (!model.isLiked) {
                    model.isLiked = true;
                    ++model.likeCount;
                    hotAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        for (CommentModel model : commentList) {
            if (model.id == id) {
                if (!model.isLiked) {
                    model.isLiked = true;
                    ++model.likeCount;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
        Map<String, Object> params = buildTokenBasedParams();
        params.put("fragmentCommentId", id);

        new Comment(this).commentLike(params);
    }

    @Override
    public void onUnlike(int id) {
        if (id <= 0) {
            return;
        }

        // Mirror of onLike: the first match in each list loses one like only if it was liked.
        for (CommentModel model : hotCommentList) {
            if (model.id == id) {
                if (model.isLiked) {
                    model.isLiked = false;
                    --model.likeCount;
                    hotAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        for (CommentModel model : commentList) {
            if (model.id == id) {
                if (model.isLiked) {
                    model.isLiked = false;
                    --model.likeCount;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

        Map<String, Object> params = buildTokenBasedParams();
        params.put("fragmentCommentId", id);

        new Comment(this).commentUnLike(params);
    }

    // 执行复制操作
    private void copyCommentContent(CommentModel comment) {
        final Context context = getActivityContext();
        // A null ClipboardManager is reported with a toast, and nothing is copied.
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            // 复制失败
            ShowToast.Short(context, "复制失败");
            return;
        }

        // 复制成功，剪切板
        ClipData clipData = ClipData.newPlainText(
                "CommentContent", comment.content);
        // The comment text goes to the clipboard as plain text labelled CommentContent.
        cm.setPrimaryClip(clipData);

        ShowToast.Short(context, R.string.comment_content_copied);
    }


    @Override
    public int onSetFloatViewBottomMargin() {
        // Returns 50 dp converted to pixels for this screen's density as the float view's bottom
        // margin.
        return DensityUtil.dpToPx(this, 50);
    }

    /**
     * 内部操作删除评论，成功
     *
     * @param commentId
     * @param errorCode
     * @param showToast
     */
    @Override
    public void onResponseDeleteCommentByInspector(String commentId, int errorCode, boolean showToast) {

        try {
            // commentId comes back as the string given to onRequestDeleteComment. A parse failure
            // is caught and only logged, which leaves the lists as they were.
            parseCommentDelete(Long.parseLong(commentId));
            refreshCommentListDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部操作删除评论，失败
     *
     * @param throwable
     */
    @Override
    public void onFailDeleteCommentByInspector(Throwable throwable) {

    }

    /**
     * 内部操作是否能删除评论
     *
     * @param data
     */
    @Override
    public void onResponseGetInspectorStatus(InspectorResultData data) {
        // Flag read by onItemClick and handleDeleteComment; it stays false if the status request
        // fails.
        isRespector = data.result;
    }


    /**
     * 内部操作是否能删除评论
     *
     * @param throwable
     */
    @Override
    public void onFailGetInspectorStatus(Throwable throwable) {

    }
}
