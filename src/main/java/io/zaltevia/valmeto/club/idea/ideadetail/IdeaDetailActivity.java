/*
 * Shows one idea post and its paged comments, with actions to like, reply to, copy, report or
 * delete comments, like or delete the post, and follow its author. onCreate binds views, builds
 * the presenters and schedules a pull-to-refresh. Refresh, retry and load-more all call
 * onRequestIdeaDetail with mSinceId as the page cursor, and onResultIdeaDetail replaces the list
 * when the cursor is empty or appends to it otherwise. The post is drawn in mHeaderView, which is
 * rebuilt from mModel after each local change. Likes are toggled in the model before the request
 * and toggled back by the matching failure callback.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.IdeaContentModel;
import io.zaltevia.valmeto.api.MyIdeaModel;
import io.zaltevia.valmeto.club.idea.DeleteCommentContract;
import io.zaltevia.valmeto.club.idea.DeleteCommentPresenter;
import io.zaltevia.valmeto.club.idea.myidea.SelectIdeaPopupwindow;
import io.zaltevia.valmeto.contentactivty.CarefullyChosenIdeaActivity;
import io.zaltevia.valmeto.contentactivty.EditIdeaActivity;
import io.zaltevia.valmeto.find.FindIdeaShareFragment;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.valmeto.view.PGCTitleView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.IdeaCommentModel;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 讨论区帖子详情页
 */
@Route(path = "/app/IdeaDetailActivity")
public class IdeaDetailActivity
        extends SkeletonUMBaseActivity
        implements IdeaDetailContract.IdeaDetailView,
                   SelectIdeaPopupwindow.OnSlectListener,
                   DeleteCommentContract.DeleteCommentView, FollowPresenter.Follow.Response {

    /**
     * ButterKnife fills these view fields in onCreate. They stay null before the bind call, and
     * initView and the refresh runnable rely on them.
     */
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.titleView)
    public PGCTitleView mTitleView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.loadFailedView)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.rl_write_comment)
    public RelativeLayout mRlWriteComment;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    private View mHeaderView;
    /**
     * Routed extras, copied from the launch intent by the ARouter injector. mCommentId is the
     * comment to locate, and it is cleared once a first page has loaded.
     */
    @Autowired(name = NOTEID)
    public String mNoteId;
    @Autowired(name = COMMENTID)
    public String mCommentId;
    @Autowired(name = FROM)
    public String mFrom;
    @Autowired(name = RESOURCE_TYPE)
    public int mResourceType;
    /**
     * Last response that carried data. It is null until the first load, so most handlers check it
     * and its note before use.
     */
    IdeaContentModel mModel;
    public IdeaDetailPresenter mPresenter;
    public DeleteCommentPresenter mDeleteCommentPresenter;
    //标记滑动了多少距离
    private float mScrolledDistance;
    private FollowPresenter.Follow.PresenterImpl mFollowPresenter;
    //评论的用户的id
    int mLastTargetUserId = 0;
    /**
     * Set from the inspector-status response. When true, the delete option shows for every comment
     * and deletes go through mDeleteCommentPresenter.
     */
    boolean isRespector;
    /**
     * Makes the page-loaded event go out only for the first response that carries a note.
     */
    private boolean pageDataLoaded;
    //每页最多展示多少条评论
    private static final int PAGE_SIZE = 10;
    /**
     * Comment list adapter. Each page passes a has-more flag that is true when the page holds at
     * least PAGE_SIZE items: 10 comments keep load-more on, 7 turn it off.
     */
    private MultiQuickAdapter<IdeaCommentModel> mAdapter;

    /**
     * Paging cursor. Empty means the next request is a first page; otherwise it holds the comment
     * id of the last loaded item and is sent to fetch the following page.
     */
    private String mSinceId;

    public static final String NOTEID = "noteid"; //笔记id
    public static final String COMMENTID = "commentid"; //  品论id
    public static final String FROM = "from";
    public static final String RESOURCE_TYPE = "resourceType";
    /**
     * Result code set, together with the deleted note id, before the page finishes after the post
     * is deleted from here.
     */
    public static final int RESULT_DELETE_SUC = 99;



    public static final int TO_IDEA_DETAIL = 9001;//进详情页
    /**
     * Popup behind the post's more button. Its delete choice comes back through onSelectDelete.
     */
    private SelectIdeaPopupwindow selectIdeaPopupwindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_detail);
        // Views must be bound before initPresenter and initView, which use mPtrFrame, mTitleView,
        // mRecycler and the rest.
        unbinder = ButterKnife.bind(this);
        LogUtil.e("ZalteviaLog", mFrom + "\t\t" + mNoteId + "\t\t" + mCommentId);
        // initPresenter runs before initView, but the refresh it starts is posted with a delay. As
        // a result, the PtrHandler installed in initView is already in place when the refresh
        // begins.
        initPresenter();
        initView();

    }

    /**
     * 界面刷新
     */
    private void autoRefresh() {
        if (mPtrFrame == null){
            return;
        }
        // Posting 150 ms later lets onCreate finish first. The second null check inside the
        // runnable covers the view being gone by the time it runs.
        mPtrFrame.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrame != null) {
                            mPtrFrame.autoRefresh();
                        }
                    }
                },
                150);
    }

    /**
     * Adds a newly posted reply at the top of the list and raises the post's reply count by one;
     * it is called from onIdeaChangeEvent for change type 3. When mHeaderView exists, it reads
     * mModel's note directly.
     */
    private void addIdeaReply(IdeaCommentModel ideaCommentModel) {
        if (mHeaderView != null) {
            mModel.getNote().setReplyCount(mModel.getNote().getReplyCount() + 1);
            ((AppCompatTextView) mHeaderView.findViewById(R.id.tv_comment_count)).setText(mModel.getNote().getReplyCount() == 0 ? "回复"
                                                                                                                                : TextUtils.formatCountText(mModel.getNote().getReplyCount()));
            ((AppCompatTextView) mHeaderView.findViewById(R.id.tv_bottom_comment_count)).setText("评论 " + TextUtils.formatCountText(mModel.getNote().getReplyCount()));
            // The first reply removes the empty-state text.
            mHeaderView.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }
        // Status 0 is the same value setDataToHeaderView uses when the reply count is positive.
        mAdapter.setLoadingLayoutShowStatus(0);
        mAdapter.add(ideaCommentModel, 0);
        // The reply goes to index 0 of the data, and scrolling to adapter position 1 brings it
        // into view just after the header row added in creatOrRefreshHeaderView.
        mRecycler.scrollToPosition(1);
    }

    /**
     * The first call inflates the header, fills it, attaches it to the adapter and sets the title
     * bar's author info and follow state. Later calls only rebind the existing header and refresh
     * the adapter. The item must be non-null because setDataToHeaderView reads it directly, and
     * mModel must be set because the first call reads its follow status.
     */
    private void creatOrRefreshHeaderView(MyIdeaModel item) {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.item_my_idea, null);//填充头部布局
            if (mHeaderView == null){
                return;
            }
            setDataToHeaderView(item);//填充数据
            if (mAdapter != null) {
                mAdapter.addHeaderView(mHeaderView);
            }

            if (item != null) {

                // The comparison unboxes the uid, so it is null-checked first; a null uid counts
                // as not self.
                boolean isSelf = UserService.getInstance().getUserBean().getUid() != null
                        && item.getUserId() == UserService.getInstance().getUserBean().getUid();

                mTitleView.setTitleUserInfo(
                        item.getAvatarUrl(),
                        item.getRealName(),
                        CalendarUtils.getFormatFateByChi(getActivityContext(), item.getCreateTime()),
                        0, mModel.isPublisherLikeStatus());

                setListFocusStatus(mModel.isPublisherLikeStatus());

                //给自己关注按钮本身隐藏
                mTitleView.setAdmireButtonHidden(isSelf);
                // The author info starts hidden in the title bar; the scroll listener shows it
                // once the list has scrolled 50dp.
                mTitleView.setTitleUserInfoShow(false);

            }

        } else {
            setDataToHeaderView(item);
            // The header is already attached, so a rebind and an adapter refresh are enough.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for empty content and plain HTML when there is no reply name. Otherwise it
     * prefixes a grey 回复 and a dark name with a colon: name A and content hi give 回复 A: hi, with
     * the two font colours.
     */
    final Spanned getDetailContent(String replateName, String content) {
        if (StringUtil.isNullOrEmpty(content)) {
            return null;
        } else if (StringUtil.isNullOrEmpty(replateName)) {
            return Html.fromHtml(content);
        } else {
            return Html.fromHtml("<font color='#999999'>" + "回复" + "</font> " +
                                         "<font color='#030303'>" + replateName + ":" + "</font> " + content);
        }
    }

    /**
     * 在这里执行一些初始化的工作
     */
    private void initPresenter() {
        mPresenter = new IdeaDetailPresenter(this, this);
        mDeleteCommentPresenter = new DeleteCommentPresenter(this);
        mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);
        autoRefresh();
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("想法详情");
        mTitleView.setRightButtonImage(R.mipmap.icon_share);
        mTitleView.setListener(
                new PGCTitleView.TitleClickListener() {
                    @Override
                    public boolean onRight() {
                        // Sharing needs the loaded note. Before the first response the button does
                        // nothing but still reports the click as handled.
                        if (mModel != null && mModel.getNote() != null) {
                            MyIdeaModel ideaModel = mModel.getNote();
                            FindIdeaShareFragment.launch(
                                    getActivityContext(), ideaModel.getRealName(), ideaModel.getAvatarUrl(), ideaModel.getContent(), ideaModel.getImageUrl(),
                                    ideaModel.getBookName(), ideaModel.getBookAuthor(), ideaModel.getShareUrl(), String.valueOf(ideaModel.getBookId()), ideaModel.getNoteId(), ""
                            );
                        }
                        return true;
                    }

                    @Override
                    public boolean onUserEvent(int event) {
                        switch (event) {
                            // Event 12 toggles following the author. Event 11 opens the author's
                            // home page, sending a logged-out user to login first.
                            case 12:
                                performChangeFocus();
                                break;
                            case 11:
                                if (!UserService.getInstance().isLoggedIn()) {
                                    showLoginActivity();
                                    return true;
                                }

                                if (mModel != null && mModel.getNote() != null) {
                                    // The author counts as self only when a uid is present and
                                    // equals the note's user id.
                                    boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid()
                                            .longValue() == mModel.getNote().getUserId();
                                    ARouter
                                            .getInstance()
                                            .build("/app/HomePageActivity")
                                            .withLong("KEY_USER_ID", mModel.getNote().getUserId())
                                            .withBoolean("KEY_SELF", isSelf)
                                            .navigation();
                                }
                                break;
                        }
                        return true;
                    }
                });
        mPtrFrame.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Pulling is allowed only while the recycler is scrolled to its top.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        //  下拉刷新需要把分页起始id置为初始值。
                        mSinceId = "";
                        if (mLoadFailedView != null) {
                            mLoadFailedView.setVisibility(View.GONE);
                        }
                        mPresenter.onRequestIdeaDetail(mNoteId, mCommentId, mSinceId, PAGE_SIZE);
                    }
                });

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        (mAdapter = new MultiQuickAdapter<IdeaCommentModel>(getActivityContext(), R.layout.item_idea_detail_comment) {
            @Override
            public void convert(BaseAdapterHelper helper, final IdeaCommentModel item) {
                if (item == null) {
                    return;
                }
                AppCompatTextView textView = helper.getTextView(R.id.tv_comment_content);
                helper
                        .setText(R.id.tv_user_name, TextUtils.ellipsize(item.getRealName(), 10))
                        .setText(R.id.tv_publish_time, CalendarUtils.getFormatFateByChi(getActivityContext(), item.getCreateTime()))
                        .setText(R.id.tv_comment_content, getDetailContent(item.getReplateName(), item.getContent()))
                        .setText(R.id.tv_count_like, item.getLikeCount() == 0 ? "" : TextUtils.formatCountText(item.getLikeCount()))
                        .setImageResource(R.id.iv_like, item.isLike() ? R.mipmap.icon_my_idea_like : R.mipmap.icon_my_idea_unlike);

                // throttleFirst passes the first tap and drops further taps for 2 seconds. The
                // like is flipped locally before the request, and onFailLikeComment flips it back.
                RxView
                        .clicks(helper.getView(R.id.ll_like))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if (mModel != null && mModel.getNote() != null) {
                                            CustomEventSender.likeIdeaEvent(
                                                    "2",
                                                    StringUtil.makeSafe(mModel.getNote().getBookId()),
                                                    StringUtil.makeSafe(mModel.getNote().getNoteId()),
                                                    StringUtil.makeSafe(item.getCommentId()));
                                        }
                                        swipeCommentLikeStatus(item.getCommentId());
                                        mPresenter.onRequestLikeComment(item.getCommentId());
                                    }
                                });

                // An empty avatar URL shows the default image directly; otherwise Picasso shows it
                // as a placeholder while loading.
                if (StringUtil.isNotEmpty(item.getAvatarUrl())) {
                    Picasso
                            .get()
                            .load(item.getAvatarUrl())
                            .placeholder(R.mipmap.default_avatar)
                            .into(helper.getImageView(R.id.iv_avatar));
                } else {
                    helper.getImageView(R.id.iv_avatar).setImageResource(R.mipmap.default_avatar);
                }

                helper.setOnClickListener(
                        R.id.iv_avatar,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is stored before the login check so loginSuccess can open
                                // this user's page after a login started with request code 7800.
                                mLastTargetUserId = (int) item.getUserId();
                                if (UserService.getInstance().isLoggedIn()) {
                                    boolean isSelf = UserService
                                            .getInstance()
                                            .getUserBean()
                                            .getUid()
                                            .longValue() == mLastTargetUserId;
                                    ARouter
                                            .getInstance()
                                            .build("/app/HomePageActivity")
                                            .withLong("KEY_USER_ID", mLastTargetUserId)
                                            .withBoolean("KEY_SELF", isSelf)
                                            .navigation();
                                } else {
                                    showLoginActivity(7800);
                                }
                            }
                        });

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position data for the action popup; a null result means no popup is
                        // shown.
                        IdeaFunctionPopModel ideaFunctionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(v, mTitleView, IdeaDetailActivity.this);
                        if (ideaFunctionPopModel == null) {
                            return;
                        }

                        boolean atTextBottom = ideaFunctionPopModel.isShowAtTextBottom();
                        int y = ideaFunctionPopModel.getY();

                        // Highlights the comment text while the popup is open; the dismiss
                        // listener clears it.
                        textView.setSelected(true);
                        // Reporting is offered only for other people's comments. A logged-out user
                        // never counts as the author.
                        boolean canReport = !(UserService.getInstance().isLoggedIn() && item.getUserId() == UserService.getUserId());
                        // Report is also limited to the resource type that equals
                        // getSourceByProjectType(0), and onMakeReport checks this again before
                        // opening the report page.
                        boolean isBookDetail = mResourceType == ProjectResourceHelper.getSourceByProjectType(0);

                        // Delete shows for comments the server marks deletable, or for every
                        // comment when isRespector is true. With atTextBottom the popup anchors to
                        // the top of mClRoot at y minus 15dp. Otherwise it anchors to the bottom
                        // at y minus the write-comment bar's height minus 10dp: y 900, bar 150px
                        // and 10dp as 30px give 720.
                        new IdeaFunctionPopupWindow
                                .Builder(getActivityContext())
                                .setReportShow(canReport && isBookDetail)
                                .setDeleteShow(item.isCanDelete() || isRespector)
                                .showAtTextBottom(atTextBottom)
                                .showAtLocation(mClRoot,atTextBottom? Gravity.TOP:Gravity.BOTTOM, 0, atTextBottom ? y - DensityUtil.dpToPx(getActivityContext(), 15) :
                                        y - mRlWriteComment.getHeight() - DensityUtil.dpToPx(getActivityContext(), 10) )
                                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                                    @Override
                                    public void onCopy(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                        // Copies the raw content, without the reply prefix added
                                        // for display.
                                        ideaFunctionPopupWindow.dismiss();
                                        TextUtils.copyText(getActivityContext(), item.getContent());
                                        ShowToast.Short(getApplicationContext(), R.string.comment_content_copied);
                                    }

                                    @Override
                                    public void onDelete(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                        ideaFunctionPopupWindow.dismiss();
                                        DialogUtils.showConfirmDialog(getActivityContext(),
                                                                      "是否确认删除", "确认删除", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                        // Follows the same split as the delete option. Own
                                                        // deletable comments go to mPresenter; otherwise an
                                                        // inspector delete with type 3 is sent, answered in
                                                        // onResponseDeleteCommentByInspector.
                                                        if (item.isCanDelete()) {
                                                            mPresenter.onRequestDeleteComment(item.getCommentId()); //  表示自己评论的删除
                                                        } else if (isRespector) {
                                                            mDeleteCommentPresenter.onRequestDeleteComment(item
                                                                                                                   .getCommentId(), 3);
                                                        } else {
                                                            LogUtil.e("删除异常，不能删不是稽查弹了框");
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
                                    public void onMakeReport(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                        super.onMakeReport(ideaFunctionPopupWindow);
                                        ideaFunctionPopupWindow.dismiss();
                                        if (isBookDetail) { //笔记详情不举报
                                            SensorDataWrapper.mainCommentReportPositionClick("讲书评论", item.getCommentId());

                                            ARouter.getInstance()
                                                    .build("/app/ReportSubmitDialogActivity")
                                                    .withString("resource_id", item.getCommentId())
                                                    .withInt("resource_type", 2)
                                                    .navigation();
                                        }
                                    }

                                    @Override
                                    public void onReply(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                                        ideaFunctionPopupWindow.dismiss();
                                        // Passes this comment's id so the reply targets it,
                                        // whereas onClickAddComment passes an empty id for a
                                        // top-level comment.
                                        EditIdeaActivity.launch(getActivityContext(), 1, mModel.getNote().getBookId(), item.getAvatarUrl(),
                                                                item.getRealName(), item.getContent(), item.getNoteId(), item.getCommentId());
                                    }
                                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                textView.setSelected(false);
                            }
                        }).create().show();
                    }


                });
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMore) {
                if (isLoadingMore) {
                    // Load-more reuses the current mSinceId, so onResultIdeaDetail appends the
                    // page.
                    mPresenter.onRequestIdeaDetail(mNoteId, mCommentId, mSinceId, PAGE_SIZE);
                }
            }
        });

        mRecycler.setAdapter(mAdapter);

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                // Retry resets the cursor like pull-to-refresh, so the list is replaced.
                mSinceId = "";
                mPresenter.onRequestIdeaDetail(mNoteId, mCommentId, mSinceId, PAGE_SIZE);
            }
        });

        selectIdeaPopupwindow = new SelectIdeaPopupwindow(getActivityContext());
        selectIdeaPopupwindow.setOnSlectListener(this);

        if (UserService.getInstance().isLoggedIn()) {
            // Inspector status is only queried when logged in here; loginSuccess queries it again
            // after a later login.
            mDeleteCommentPresenter.onRequestGetInspectorStatus();
        }

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: at density 3, 50dp is 150px. Scrolling down 100 then 60 totals 160 and
                // shows the author info; scrolling back up 20 gives 140 and hides it.
                mScrolledDistance = mScrolledDistance + dy;
                if (mModel == null || mModel.getNote() == null) {
                    return;
                }
                mTitleView.setTitleUserInfoShow(mScrolledDistance >= DensityUtil.dpToPx(getActivityContext(), 50));
            }
        });
    }

    /**
     * 切换关注状态
     */
    private void performChangeFocus() {
        // A logged-out user is sent to login and no follow request is made.
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        if (mModel != null && mModel.getNote() != null) {
            // Unfollowing asks for confirmation and logs the popup show and each button click;
            // following is sent at once. Results arrive in onFollowSuccess or onFollowFailed.
            if (mModel.isPublisherLikeStatus()) {
                SensorDataWrapper.appPopWindowShow("个人关注", "取关");

                DialogUtils.showConfirmDialog(getActivityContext(), "确定不再关注该用户?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFollowPresenter.follow(false, mModel.getNote().getUserId());
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");
                        dialog.dismiss();
                    }
                });
            } else {
                mFollowPresenter.follow(true, mModel.getNote().getUserId());
            }
        }
    }

    /**
     * 将数据添加到head中
     */
    private void setDataToHeaderView(final MyIdeaModel item) {
        // Requires mHeaderView to be inflated, mAdapter to be set and item to be non-null. All
        // lookups are against the header, and listeners are set again on each call.
        AppCompatImageView ivAvatar = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_avatar);
        AppCompatImageView ivCover = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_book_cover);
        final TextView tvUserName = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_user_name);
        final TextView tvTime = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_publish_time);
        AppCompatTextView tvIdeaContent = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_idea_content);
        final TextView tvBookName = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_book_name);
        AppCompatTextView tvBookIntroduction = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_book_content);
        AppCompatTextView tvCommentCount = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_comment_count);
        AppCompatTextView tvCountLike = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_count_like);
        AppCompatImageView ivLike = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_like);
        AppCompatTextView tvNoData = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_no_data);
        AppCompatTextView tvBottomCommentCount = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_bottom_comment_count);
        ImageView ivMore = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_more);
        LinearLayoutCompat llComment = (LinearLayoutCompat) mHeaderView.findViewById(R.id.ll_comment);
        LinearLayoutCompat llLike = (LinearLayoutCompat) mHeaderView.findViewById(R.id.ll_like);

        final ViewGroup bookInfoGroup = (ConstraintLayout) mHeaderView.findViewById(R.id.cl_book_info);

        ViewGroup admireGroup = (ConstraintLayout) mHeaderView.findViewById(R.id.cl_admire_btn);

        // A zero or negative reply count shows the empty text and loading status 1; a positive
        // count hides it with status 0.
        if (item.getReplyCount() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            mAdapter.setLoadingLayoutShowStatus(1);
        } else {
            tvNoData.setVisibility(View.GONE);
            mAdapter.setLoadingLayoutShowStatus(0);
        }
        tvBottomCommentCount.setVisibility(View.VISIBLE);

        tvUserName.setText(TextUtils.ellipsize(item.getRealName(), 10));
        tvTime.setText(CalendarUtils.getFormatFateByChi(getActivityContext(), item.getCreateTime()));
        tvIdeaContent.setText(item.getContent());
        tvBookName.setText(item.getBookName());
        tvBookIntroduction.setText(item.getBookSummary());
        // Zero counts show the word label instead of a number.
        tvCountLike.setText(item.getLikeCount() == 0 ? "点赞" : TextUtils.formatCountText(item.getLikeCount()));
        tvCommentCount.setText(item.getReplyCount() == 0 ? "评论" : TextUtils.formatCountText(item.getReplyCount()));
        tvBottomCommentCount.setText("评论 " + TextUtils.formatCountText(item.getReplyCount()));
        ivLike.setImageResource(item.isLike() ? R.mipmap.icon_my_idea_like : R.mipmap.icon_my_idea_unlike);

        // mFrom is compared with the simple class names of CarefullyChosenIdeaActivity and
        // DetailBaseActivity. A null or any other value shows the book block.
        if (mFrom != null && (mFrom.equals(CarefullyChosenIdeaActivity.class.getSimpleName()) || DetailBaseActivity.class.getSimpleName()
                .equals(mFrom))) {
            //  从精选笔记和讲书秀出来的内容不需要显示书籍信息
            bookInfoGroup.setVisibility(View.GONE);
        } else {
            bookInfoGroup.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNotEmpty(item.getAvatarUrl())) {
            Picasso.get().load(item.getAvatarUrl()).placeholder(R.mipmap.default_avatar).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.default_avatar);
        }

        if (StringUtil.isNotEmpty(item.getImageUrl())) {
            Picasso.get().load(item.getImageUrl()).into(ivCover);
        } else {
            // Clearing the cover keeps an earlier image from staying when the header is rebound
            // without an image URL.
            ivCover.setImageDrawable(null);
        }

        //根据是不是自己自己的想法，右上角的按钮不同
        if (UserService.getInstance().getUserBean().getUid() != null && item.getUserId() ==
                UserService.getInstance().getUserBean().getUid()) {
            // For one's own post the follow button is always hidden, and the more button appears
            // only when the server allows deleting.
            if (item.isCanDelete()) {
                ivMore.setVisibility(View.VISIBLE);
                admireGroup.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.GONE);
                admireGroup.setVisibility(View.GONE);
            }

        } else {
            // Other users' posts show the follow button and hide the more button.
            ivMore.setVisibility(View.GONE);
            admireGroup.setVisibility(View.VISIBLE);
        }

        admireGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performChangeFocus();
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete choice from this popup returns through onSelectDelete.
                selectIdeaPopupwindow.showPop(mClRoot, mNoteId, IdeaDetailActivity.class.getSimpleName());
            }
        });

        bookInfoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the book content with the project type derived from the note's source and
                // its fragment id, and tags this activity as the source.
                startActivity(
                        new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.getProjectTypeBySource(item.getSource()))
                                .putFragmentId(item.getFragmentId())
                                .putSource(IdeaDetailActivity.class.getSimpleName())
                                .createIntent());
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickAddComment();
                    }
                });


        ivAvatar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is stored so loginSuccess can finish this navigation after a
                        // login with request code 7800.
                        mLastTargetUserId = item.getUserId();
                        if (UserService.getInstance().isLoggedIn()) {
                            boolean isSelf = UserService
                                    .getInstance()
                                    .getUserBean()
                                    .getUid()
                                    .longValue() == mLastTargetUserId;
                            ARouter
                                    .getInstance()
                                    .build("/app/HomePageActivity")
                                    .withLong("KEY_USER_ID", mLastTargetUserId)
                                    .withBoolean("KEY_SELF", isSelf)
                                    .navigation();
                        } else {
                            showLoginActivity(7800);
                        }
                    }
                });

        tvUserName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same flow as the avatar click, so the name and the avatar lead to
                        // the same page.
                        mLastTargetUserId = item.getUserId();
                        if (UserService.getInstance().isLoggedIn()) {
                            boolean isSelf = UserService
                                    .getInstance()
                                    .getUserBean()
                                    .getUid()
                                    .longValue() == mLastTargetUserId;
                            ARouter
                                    .getInstance()
                                    .build("/app/HomePageActivity")
                                    .withLong("KEY_USER_ID", mLastTargetUserId)
                                    .withBoolean("KEY_SELF", isSelf)
                                    .navigation();
                        } else {
                            showLoginActivity(7800);
                        }
                    }
                });

        //点赞

        RxView
                .clicks(llLike)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (mModel != null && mModel.getNote() != null) {
                                    CustomEventSender.likeIdeaEvent(
                                            "2",
                                            StringUtil.makeSafe(mModel.getNote().getBookId()),
                                            StringUtil.makeSafe(mModel.getNote().getNoteId()),
                                            "");
                                }
                                // Flips the post's like state and count locally and redraws the
                                // header before the request; onFailLikeIdea flips it back.
                                swipeNoteLikeStatus(mNoteId);
                                mPresenter.onRequestLikeIdea(mNoteId);
                            }
                        });
    }

    /**
     * 设置关注按钮的状态
     *
     * @param status
     */
    private void setListFocusStatus(boolean status) {
        // There is nothing to style before the header exists; creatOrRefreshHeaderView applies the
        // state after inflating it.
        if (mHeaderView == null) {
            return;
        }

        final ViewGroup admireGroup = (ConstraintLayout) mHeaderView.findViewById(R.id.cl_admire_btn);
        final ImageView ivImageAdd = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_admire_add);
        final TextView tvAdmire = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_admire);
        // true shows the followed style with 已关注 and no plus icon; false shows 关注 with the plus
        // icon.
        if (status) {
            admireGroup.setBackgroundResource(R.drawable.shape_admire_unfocus);
            ivImageAdd.setVisibility(View.GONE);
            tvAdmire.setTextColor(getResources().getColor(R.color.color_999999));
            tvAdmire.setText("已关注");

        } else {
            ivImageAdd.setVisibility(View.VISIBLE);
            admireGroup.setBackgroundResource(R.drawable.shape_admire_focus);
            tvAdmire.setTextColor(getResources().getColor(R.color.default_text));
            tvAdmire.setText("关注");
        }
    }


    /**
     * 将当前评论的点赞状态变为相反的状态
     *
     * @param ideaCommentId
     */
    final void swipeCommentLikeStatus(String ideaCommentId) {
        // No-op without an adapter; otherwise this is shared by the like tap and
        // onFailLikeComment.
        if (mAdapter == null) {
            return;
        }
        // Scans from the last item and stops at the first match, skipping rows with a null item or
        // id. For example, a count of 5 that is not liked becomes 6 and liked, and a second call
        // restores 5.
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getCommentId() == null) {
                continue;
            }

            if (mAdapter.getItem(i).getCommentId().equals(ideaCommentId)) {
                boolean isLike = !mAdapter.getItem(i).isLike();
                mAdapter.getItem(i).setLike(isLike);
                long count = mAdapter.getItem(i).getLikeCount();
                count = isLike ? count + 1 : count - 1;
                mAdapter.getItem(i).setLikeCount(count);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 改变点赞的状态
     */
    private void swipeNoteLikeStatus(String noteId) {
        // No-op before the note loads. Otherwise it flips the post's like state and count the same
        // way swipeCommentLikeStatus does, then rebuilds the header.
        if (mModel == null || mModel.getNote() == null) {
            return;
        }
        MyIdeaModel note = mModel.getNote();
        boolean isLike = !note.isLike();
        note.setLike(isLike);
        long count = mModel.getNote().getLikeCount();
        count = isLike ? count + 1 : count - 1;
        note.setLikeCount(count);
        creatOrRefreshHeaderView(note);
    }

    /**
     * 登录成功后刷新头部和稽查状态，并继续打开之前点击的用户主页
     *
     * @param requestCode
     */
    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        // Rebinds the header because its self checks depend on the logged-in uid. It also restores
        // the title author info if the list is already scrolled past 50dp.
        if (mModel != null && mModel.getNote() != null) {
            creatOrRefreshHeaderView(mModel.getNote());
            if (mScrolledDistance >= DensityUtil.dpToPx(getActivityContext(), 50)) {
                mTitleView.setTitleUserInfoShow(true);
            }

        }
        // The inspector status is queried again for the newly logged-in user.
        mDeleteCommentPresenter.onRequestGetInspectorStatus();
        // 7800 is the request code the avatar and name clicks pass, so the user page they asked
        // for opens now.
        if (requestCode == 7800) {
            if (mLastTargetUserId != 0) {
                if (UserService.getInstance().isLoggedIn()) {
                    boolean isSelf = UserService
                            .getInstance()
                            .getUserBean()
                            .getUid()
                            .longValue() == mLastTargetUserId;
                    ARouter
                            .getInstance()
                            .build("/app/HomePageActivity")
                            .withLong("KEY_USER_ID", mLastTargetUserId)
                            .withBoolean("KEY_SELF", isSelf)
                            .navigation();
                } else {
                    // If still logged out, login is prompted again with the same code.
                    showLoginActivity(7800);
                }
            }
        }
    }

    @OnClick(R.id.rl_write_comment)
    public void onClickAddComment() {
        // Logged in with a loaded note, this opens the editor for a top-level comment with an
        // empty comment id. Without a note it shows an error toast, and a logged-out user goes to
        // login.
        if (UserService.getInstance().isLoggedIn()) {
            if (mModel != null && mModel.getNote() != null) {
                CustomEventSender.writeIdeaClickEvent(
                        "2",
                        StringUtil.makeSafe(mModel.getNote().getBookId()),
                        StringUtil.makeSafe(mModel.getNote().getNoteId()));
                EditIdeaActivity.launch(getActivityContext(), 1, mModel.getNote().getBookId(), mModel.getNote()
                        .getAvatarUrl(), mModel.getNote().getRealName(), mModel.getNote().getContent(), mModel.getNote().getNoteId(), "");
            } else {
                ShowToast.Short(getActivityContext(), "想法异常");
            }
        } else {
            showLoginActivity();
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onFailIdeaDetail(Throwable e) {
        mPtrFrame.refreshComplete();
        if (StringUtil.isNullOrEmpty(mSinceId)) {
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles both first-page and next-page responses, told apart by whether mSinceId is empty.
     */
    @Override
    public void onResultIdeaDetail(BaseJavaResponseModel<IdeaContentModel> response) {
        IdeaContentModel model = response.getData();
        mPtrFrame.refreshComplete();

        // Null data shows the failure view with no throwable and stops load-more.
        if (model == null) {
            mLoadFailedView.setSeeMoreBtnVisible(null);
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        } else {
            // The write-comment bar is shown only while the response carries a note.
            if (model.getNote() == null) {
                mRlWriteComment.setVisibility(View.GONE);
            } else {
                mRlWriteComment.setVisibility(View.VISIBLE);
            }

            //加载删除的状态
            // 当想法本身被删除
            if (model.isNoteDeleteFlag()) {
                // Shows the server message, stops load-more and closes the page after 3000 ms
                // unless it is already finishing.
                ShowToast.Short(getActivityContext(), response.getMsg());
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        },
                        3 *
                                1000);

                return;
            }

            //  首页加载时清空定位的评论id
            if (StringUtil.isNullOrEmpty(mSinceId)) {
                // Clearing mCommentId makes later refreshes and pages request without a located
                // comment.
                mCommentId = "";
            }

            if (model.isCommentDeleteFlag()) {
                ShowToast.Short(getActivityContext(), response.getMsg());
            }
            // mModel is replaced before the header is built because creatOrRefreshHeaderView reads
            // its follow status.
            mModel = model;
            if (model.getNote() != null) {
                creatOrRefreshHeaderView(model.getNote());
                if (!pageDataLoaded) {
                    CustomEventSender.setAppPageLoadedEvent("5",
                                                            StringUtil.makeSafe(model.getNote().getBookId()),
                                                            "","","","");

                }
                pageDataLoaded = true;
            }

            if (model.getList() != null && !model.getList().isEmpty()) {
                List<IdeaCommentModel> list = model.getList();

                if (StringUtil.isNullOrEmpty(mSinceId)) {
                    // The first page replaces the list, and the has-more flag is set when the page
                    // holds at least PAGE_SIZE items.
                    mAdapter.replaceAll(list, list.size() >= PAGE_SIZE);
                } else {
                    //  去除重复的
                    String oldSinceId = mSinceId;
                    Iterator<IdeaCommentModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (oldSinceId != null && oldSinceId.equals(iterator.next().getCommentId())) {
                            iterator.remove();
                        }
                    }
                    mAdapter.addAll(list, list.size() >= PAGE_SIZE);
                }

                if (list != null && !list
                        .isEmpty()) { //  去重之后列表可能为空
                    // The cursor moves to the last kept comment; a page emptied by the removal
                    // leaves it unchanged.
                    mSinceId = list.get(list.size() - 1).getCommentId();
                }
            } else {
                // An empty first page clears the old list, while an empty later page only ends
                // load-more.
                if (StringUtil.isNullOrEmpty(mSinceId)) {
                    mAdapter.clear();
                }
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }


        }

    }

    @Override
    public void onFailDeleteIdea(Throwable e) {
        // Only a throwable with a message is logged and shown.
        if (e != null && e.getMessage() != null) {
            LogUtil.e(e.getMessage());
            ShowToast.Short(getActivityContext(), e.getMessage());
        }
    }

    @Override
    public void onResultDeleteIdea(String ideaId) {
        // Also reached from onResponseDeleteCommentByInspector with type 2. It posts change type 2
        // for other screens and returns RESULT_DELETE_SUC with the note id; the page finishes
        // either way.
        if (mModel != null && mModel.getNote() != null) {
            EventBus.getDefault().post(new IdeaChangeEvent(2, ideaId, null, null));
            ShowToast.Short(getActivityContext(), "删除成功！");
            //  如果在想法详情页面把想法删掉了，那么需要告诉我之前的页面这个想法被删掉了，要去掉
            Intent intent = new Intent();
            intent.putExtra(NOTEID, mModel.getNote().getNoteId());
            setResult(RESULT_DELETE_SUC, intent);
        }
        finish();
    }

    @Override
    public void onFailLikeIdea(Throwable e, String ideaId) {
        if (e != null && e.getMessage() != null) {
            LogUtil.e(e.getMessage());
            ShowToast.Short(getActivityContext(), e.getMessage());
        }
        // Reverts the local toggle made before the request.
        swipeNoteLikeStatus(ideaId);
    }

    @Override
    public void onResultLikeIdea(String ideaId) {
        // On success only change type 5 is broadcast, because the local state was already updated.
        EventBus.getDefault().post(new IdeaChangeEvent(5, ideaId, null, null));
    }

    @Override
    public void onFailDeleteComment(Throwable e) {
        if (e != null && e.getMessage() != null) {
            LogUtil.e(e.getMessage());
            ShowToast.Short(getActivityContext(), e.getMessage());
        }
    }

    @Override
    public void onResultDeleteComment(String commentId) {
        // Removes the match found first when scanning from the end and lowers the reply count with
        // a floor of zero: 3 becomes 2, and 0 stays 0. It then redraws the header and posts change
        // type 4 for this note; an id not in the list changes nothing.
        for (int i = mAdapter.getDataListSize() - 1; i >= 0; i--) {
            if (mAdapter.getItem(i) == null || mAdapter.getItem(i).getCommentId() == null) {
                continue;
            }

            if (mAdapter.getItem(i).getCommentId().equals(commentId)) {
                if (mModel != null && mModel.getNote() != null) {
                    mModel.getNote().setReplyCount(mModel.getNote().getReplyCount() - 1 >= 0 ? mModel.getNote().getReplyCount() - 1 : 0);
                    creatOrRefreshHeaderView(mModel.getNote());
                }
                mAdapter.remove(i);
                EventBus.getDefault().post(new IdeaChangeEvent(4, mNoteId, null, null));
                break;
            }
        }
    }

    /**
     * Nothing to do, because the row was updated before the request.
     */
    @Override
    public void onResultLikeComment(String commentId) {
    }

    @Override
    public void onFailLikeComment(Throwable e, String commentId) {
        if (e != null && e.getMessage() != null) {
            LogUtil.e(e.getMessage());
            ShowToast.Short(getActivityContext(), e.getMessage());
        }
        // Reverts the local toggle made when the like was tapped.
        swipeCommentLikeStatus(commentId);
    }

    @Override
    public void onSelectDelete(String ideaId) {
        // For an inspector, the post deletion goes through mDeleteCommentPresenter with type 2 and
        // is answered in onResponseDeleteCommentByInspector. Otherwise it is answered in
        // onResultDeleteIdea.
        if (isRespector) {
            mDeleteCommentPresenter.onRequestDeleteComment(ideaId, 2);
        } else {
            mPresenter.onRequestDeleteIdea(ideaId);
        }
    }

    @Subscribe
    public void onIdeaChangeEvent(IdeaChangeEvent event) {
        // Events for other notes, or without a note id, are ignored. Here only change type 3, a
        // new reply, is handled.
        if (event == null || StringUtil.isNullOrEmpty(event.noteId) || !event.noteId.equals(mNoteId)) {
            return;
        }

        switch (event.changeType) {
            case 3:
                addIdeaReply(event.ideaCommentModel);
                break;
        }
    }

    /**
     * 判断是不是稽查
     *
     * @param throwable
     */
    @Override
    public void onFailGetInspectorStatus(Throwable throwable) {
    }

    @Override
    public void onResponseGetInspectorStatus(InspectorResultData inspectorResultData) {
        isRespector = inspectorResultData.result;
    }

    /**
     * 删除评论或者删除讨论区
     *
     * @param throwable
     */
    @Override
    public void onFailDeleteCommentByInspector(Throwable throwable) {

    }

    @Override
    public void onResponseDeleteCommentByInspector(String commentId, int type, boolean result) {
        // A false result changes nothing. Type 3 is a comment deletion and type 2 the post,
        // matching the types passed in the delete requests.
        if (!result) {
            return;
        }
        switch (type) {
            case 3:
                onResultDeleteComment(commentId);
                break;
            case 2:
                onResultDeleteIdea(commentId);
                break;
        }
    }

    /**
     * 关注/取关失败
     *
     * @param msg 返回的错误信息
     */
    @Override
    public void onFollowFailed(String msg) {
        if (StringUtil.isNotEmpty(msg)) {
            ShowToast.Short(getActivityContext(), msg);
        }
    }

    /**
     * 关注/取关成功
     *
     * @param isSuccess 当前的关注状态
     */
    @Override
    public void onFollowSuccess(boolean isRequest, boolean isSuccess) {
        // isSuccess is taken as the new follow state and applied to the model, the title bar and
        // the header button.
        if (mModel != null) {
            mModel.setPublisherLikeStatus(isSuccess);
        }
        mTitleView.setFocusStatus(isSuccess);
        setListFocusStatus(isSuccess);
    }
}
