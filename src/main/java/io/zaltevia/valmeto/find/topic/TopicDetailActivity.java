/*
 * Shows one topic: a header built from the topic detail, then a paged, sortable list of the user's
 * own and other users' discussions, with share, follow, reply, vote and delete actions. Start-up
 * requests the detail, then the first discussion page, and also prefetches share info. The
 * presenter calls back into the TopicDetailView methods, which rebuild the shared
 * mTopicDiscussList and hand it to the adapter. Pull-to-refresh, login events and returning from
 * the discuss page reload data. Paging state lives in TOPIC_DISCUSS_PAGE_NO, which the load and
 * failure paths move up and down together.
 */
package io.zaltevia.valmeto.find.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.http.exception.NetWorkUnConnectException;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DiscussCommentInfoModel;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.valmeto.api.TopicDetailModel;
import io.zaltevia.valmeto.api.TopicDiscussInfoModel;
import io.zaltevia.valmeto.api.TopicShareInfoModel;
import io.zaltevia.valmeto.find.adapter.TopicDiscussAdapter;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/find/TopicDetailActivity")
public class TopicDetailActivity extends SkeletonUMBaseActivity implements TopicDetailContract.TopicDetailView {

    public static final String TOPIC_ID = "TOPIC_ID";
    public static final String FROM = "FROM";
    public static final int PAGE_SIZE_REPLY = 5;
    /**
     * Discussion page size; a page with at least this many other-user comments is taken to mean
     * more pages may follow.
     */
    private static final int PAGE_SIZE_DISCUSS = 10;
    public static final int SORT_TYPE_HOT = 0;
    public static final int SORT_TYPE_TIME = 1;

    /**
     * Request code for the discuss page opened by jumpToTopicDiscussPage; an OK result reloads the
     * list and scrolls to the discussions.
     */
    private static final int RC_MAKE_DISCUSS = 101;
    public static final int RC_MAKE_DISCUSS_REPLY = 102;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.rv_topic_discuss_list)
    public RecyclerView mRvDiscuss;
    @BindView(R.id.tv_bottom_recommend_board)
    public AppCompatTextView mTvBottomRecommendBoard;
    @BindView(R.id.tv_bottom_recommend_button)
    public AppCompatTextView mTvBottomRecommendBtn;
    @BindView(R.id.ll_root)
    public LinearLayoutCompat mLlRoot;
    @BindView(R.id.ll_bottom_discuss)
    public LinearLayoutCompat mLlBoottomDiscuss;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.view_bottom_divider)
    public View mViewDividerBottom;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Null until the first detail load succeeds; share, jump and follow handling check or depend
     * on it.
     */
    private TopicDetailModel mTopicDetailModel;
    private LinearLayoutManager mDiscussLayoutManger;
    /**
     * Share data cached from the prefetch in initPresenter or from a later fetch; openSharePanel
     * needs it.
     */
    private TopicShareInfoModel mShareModelInfo;

    private TopicDetailPresenter mTopicDetailPresenter;
    private TopicDiscussAdapter mTopicDiscussAdapter;

    @Autowired(name = FROM)
    public String mFrom;
    @Autowired(name = TOPIC_ID)
    public long mTopicId;
    private String mTitle;
    /**
     * Holds, in order: the header item at index 0, the item at index 1, the user's own comments,
     * other comments, and an optional null placeholder for the empty view.
     */
    private final List<DiscussInfoModel> mTopicDiscussList = new ArrayList<>();
    private boolean mInspectorStatus = false;
    private int mSortType = SORT_TYPE_HOT;

    /**
     * Zero-based index of the last discussion page requested; reset to 0 on refresh and
     * incremented for each further page.
     */
    private int TOPIC_DISCUSS_PAGE_NO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, the adapter created in initView must exist before
        // initListener registers on it, and the presenter is created last so its requests start
        // with every listener in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initPresenter();
    }

    private void initView() {
        mTitleView.setTitleText("");
        mTitleView.setRightButtonImage(R.mipmap.icon_share);
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        mRvDiscuss.setVisibility(View.GONE);
        mRvDiscuss.setNestedScrollingEnabled(false);
        mDiscussLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvDiscuss.setLayoutManager(mDiscussLayoutManger);
        mTopicDiscussAdapter = new TopicDiscussAdapter(this, mTitleView, mLlRoot);
        mRvDiscuss.setAdapter(mTopicDiscussAdapter);
        // Only a true flag from the adapter triggers a request, and it passes isRefresh false, so
        // the page counter moves to the next page.
        mTopicDiscussAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isRefresh) {
                if(isRefresh){
                    loadTopicDiscussInfo(false, false);
                }
            }
        });
    }

    private void initListener() {
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Before the detail has loaded the share button does nothing extra.
                if(mTopicDetailModel == null){
                    return super.onRight();
                }
                if(mShareModelInfo != null){
                    openSharePanel();
                }else if (mTopicDetailPresenter != null){
                    mTopicDetailPresenter.getTopicShareInfo(mTopicId, false);
                }
                return super.onRight();
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the discussion list, not the content view passed in, to decide whether the
                // list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvDiscuss, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the detail without the loading dialog, since the pull
                // header already shows progress; the discussion list reloads after the detail
                // succeeds.
                loadTopicDetail(true);
            }
        });

        // throttleFirst lets the first tap through and ignores further taps for 500 ms, so a
        // double tap opens the discuss page once.
        RxView.clicks(mTvBottomRecommendBoard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        SensorDataWrapper.topicDetailClick("评论框点击",
                                StringUtil.makeSafe(mTopicId),
                                mTitle);
                        jumpToTopicDiscussPage();
                    }
                });

        RxView.clicks(mTvBottomRecommendBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        SensorDataWrapper.topicDetailClick("立即回答按钮点击",
                                StringUtil.makeSafe(mTopicId),
                                mTitle);
                        jumpToTopicDiscussPage();
                    }
                });
        mTopicDiscussAdapter.setOnDiscussListener(new TopicDiscussAdapter.OnClickListener() {

            @Override
            public void onClickVote(String discussId,String replyId,int type) {
                if(mTopicDetailPresenter == null){
                    return ;
                }
                mTopicDetailPresenter.makeDiscussOrReplyVote(discussId, replyId, type);
            }

            @Override
            public void onDeleteReply(String discussId,String replyId) {
                if(mTopicDetailPresenter == null){
                    return ;
                }
                mTopicDetailPresenter.deleteReply(discussId, replyId);
            }

            @Override
            public void onLoadMoreReply(String discussId,String replyId, int pageNo,String rowKey) {
                if(mTopicDetailPresenter == null){
                    return ;
                }
                // The dialog is closed by either result of the reply-list request.
                showLoadingDialog();
                mTopicDetailPresenter.getDiscussCommentList(mTopicId,discussId,replyId,pageNo,rowKey);
            }

            @Override
            public void handleSortDiscuss(int sort) {
                SensorDataWrapper.topicDetailClick("评论排序按钮点击",
                        StringUtil.makeSafe(mTopicId),
                        mTitle);
                // The new sort applies from page 0, because the reload below is a refresh.
                mSortType = sort;
                showLoadingDialog();
                loadTopicDiscussInfo(true, false);
            }

            @Override
            public void changeTopicFocus(boolean isFocus) {
                changeTopicFocusStatus(isFocus);
            }
        });

        mRvDiscuss.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = recyclerView.computeVerticalScrollOffset();
                // The title bar shows the topic title only once the list has scrolled past the
                // header's title height, and clears it otherwise.
                if(offset > mTopicDiscussAdapter.getTitleHeight()){
                    mTitleView.setTitleText(mTitle);
                }else{
                    mTitleView.setTitleText("");
                }
            }
        });


        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying after a failure shows the loading dialog again.
                loadTopicDetail(false);
            }
        });
    }

    private void initPresenter() {
        mTopicDetailPresenter = new TopicDetailPresenter(this, this);
        loadTopicDetail(false);
        // Prefetch with isPrefetch true only caches the share info, so the panel is not opened at
        // start-up.
        mTopicDetailPresenter.getTopicShareInfo(mTopicId, true);
    }

    /**
     * Rebuilds the list from scratch with just the two leading items, both carrying the detail
     * model; the comments are appended later by onResultTopicDiscussInfoSuccess.
     */
    private void bindTopicDetailInfo(TopicDetailModel data) {
        mPtrFrame.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        mLlBoottomDiscuss.setVisibility(View.VISIBLE);
        mTopicDetailModel = data;
        mTitle = data.getTitle();
        mTopicDiscussAdapter.setTopicTitle(mTopicId, mTitle);
        mTopicDiscussList.clear();
        DiscussInfoModel topicDetailModel = new DiscussInfoModel();
        topicDetailModel.setHeadModel(data);
        topicDetailModel.setItemType(1);
        mTopicDiscussList.add(topicDetailModel);
        DiscussInfoModel topicEmptyModel = new DiscussInfoModel();
        topicEmptyModel.setHeadModel(data);
        topicEmptyModel.setItemType(4);
        mTopicDiscussList.add(topicEmptyModel);
    }

    private void loadTopicDetail(boolean isRefresh) {
        if(mTopicDetailPresenter == null){
            return;
        }
        if (!isRefresh) {
            showLoadingDialog();
        }
        mTopicDetailPresenter.getTopicDetailInfo(mTopicId);
        // Inspector status is fetched only for a logged-in user; onLoginEvent reloads so it is
        // fetched after logging in.
        if (UserService.getInstance().isLoggedIn()){
            mTopicDetailPresenter.onRequestGetInspectorStatus();
        }
    }

    private void loadTopicDiscussInfo(boolean isRefresh, boolean isRefreshByMakeDiscuss) {
        if (mTopicDetailPresenter == null) {
            return;
        }
        // Example: at page 2 a load-more asks for page 3; if that fails,
        // onResultTopicDiscussInfoFail steps back to 2 so the next attempt asks for page 3 again.
        if (isRefresh) {
            TOPIC_DISCUSS_PAGE_NO = 0;
        } else {
            TOPIC_DISCUSS_PAGE_NO++;
        }
        mTopicDetailPresenter.getTopicDiscussInfo(mTopicId, mSortType, TOPIC_DISCUSS_PAGE_NO, PAGE_SIZE_DISCUSS, isRefresh, isRefreshByMakeDiscuss);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the discuss and reply pages change nothing.
        if(resultCode !=  RESULT_OK){
            return;
        }
        switch (requestCode) {
            case RC_MAKE_DISCUSS:
                // Passing true for isRefreshByMakeDiscuss makes the success handler scroll to the
                // first item after the topic header.
                loadTopicDiscussInfo(true, true);
                break;
            case RC_MAKE_DISCUSS_REPLY:
                handleMakeReplySuccess(data);
                break;
            default:
                break;
        }
    }

    private void addEmpyViewItem() {
        // The null entry is a placeholder the adapter shows as the empty view; anything iterating
        // the list has to allow for it.
        mTopicDiscussList.add(null);//添加一个空位用于显示空视图
        mTopicDiscussAdapter.setVisibleLoadingText(false);
    }

    private void jumpToTopicDiscussPage() {
        // Needs the loaded detail for the title and section; a logged-out user is sent to login
        // instead.
        if (mTopicDetailModel == null) {
            return;
        }
        // 检查用户是否登录
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }

        // The section name is null when the topic has no section info.
        String selectedSection = mTopicDetailModel.getTopicSectionSimpleInfoVo() != null ?
                mTopicDetailModel.getTopicSectionSimpleInfoVo().getName() : null;
        TopicDiscussActivity.launch(this, mTopicId,
                mTopicDetailModel.getTitle(),
                selectedSection, RC_MAKE_DISCUSS);
    }

    private void handleMakeReplySuccess(Intent data) {
        //刷新全部数据
        loadTopicDiscussInfo(true,true);
    }


    /**
     * On any detail failure the list and bottom bar are hidden; the empty view or the failed view
     * replaces them.
     */
    @Override
    public void onResultTopicDetailError(Throwable e) {
        if(mPtrFrame == null){
            return;
        }
        hideLoadingDialog();
        mPtrFrame.setVisibility(View.GONE);
        mLlBoottomDiscuss.setVisibility(View.GONE);
        // A NullPointerException or ResourceLoseException is treated as the topic having no
        // content, so the share button is hidden as well.
        if (e instanceof NullPointerException || e instanceof ResourceLoseException) {//无相关内容处理
            mEmptyView.setVisibility(View.VISIBLE);
            mViewDividerBottom.setVisibility(View.GONE);
            mTitleView.hideRightButton();
        } else {
            mLoadFailedView.setVisibility(View.VISIBLE);
            // The failed view's extra button is shown only for a lost network connection; other
            // errors also toast their message.
            boolean isNetError = (e instanceof NetWorkUnConnectException);
            mLoadFailedView.setSeeMoreBtnVisible(isNetError);
            if (!isNetError) {
                ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
            }
        }
    }

    @Override
    public void onResultTopicDetailSuccess(TopicDetailModel data) {
        // The page view is logged with the route's FROM value before the data is bound.
        SensorDataWrapper.topicDetailPv(StringUtil.makeSafe(mTopicId), data.getTitle(), mFrom);
        bindTopicDetailInfo(data);
        // The first discussion page is requested only after the header items exist, because the
        // refresh path in onResultTopicDiscussInfoSuccess reads indexes 0 and 1.
        loadTopicDiscussInfo(true, false);
        hideLoadingDialog();
    }

    @Override
    public void onChangeFollowStatusResult(boolean success) {
        if (success) {
            ToastUtils.showShort("关注话题成功～\n可以在【关注】页面查看哦");
        }
        // The adapter redraws everything so the header reflects the new focus state.
        mTopicDetailModel.setFocusStatus(success);
        mTopicDiscussAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInspectorStatusSuccess(InspectorResultData data) {
        // Stored before the adapter check, so the status is kept even when the adapter does not
        // exist yet.
        mInspectorStatus = data.result;
        if(mTopicDiscussAdapter == null){
            return;
        }
        mTopicDiscussAdapter.updateInspectorStatus(mInspectorStatus,data.likePrivilege);
    }

    @Override
    public void onGetInspectorStatusFail(Throwable throwable) {

    }

    @Override
    public void onGetTopicShareInfoSuccess(TopicShareInfoModel model, boolean isPrefetch) {
        this.mShareModelInfo = model;
        if(!isPrefetch){
            openSharePanel();
        }
    }

    @Override
    public void onResultDiscussReplyListSuccess(List<DiscussCommentInfoModel> models) {
        hideLoadingDialog();
        // An empty list, or one whose first element is null, leaves the list unchanged.
        if(models == null || models.isEmpty() || models.get(0) == null){
            return;
        }
        if(mTopicDiscussAdapter == null){
            return;
        }
        // The presenter merges the replies into the adapter's own data list and returns the row to
        // redraw, or -1 when there is nothing to update.
        int position = mTopicDetailPresenter.handleDiscussReplyList(models, mTopicDiscussAdapter.getDataList());
        if(position == -1){
            return;
        }
        mTopicDiscussAdapter.notifyItemChanged(position);
    }

    @Override
    public void onResultDiscussReplyListFail(Throwable throwable) {
        hideLoadingDialog();
        ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
    }

    @Override
    public void onDeleteReplySuccess(String commentId) {
        ShowToast.Short(BaseLibApplication.getApplication(), "删除成功");
        // Reloads from page 0 so the deleted reply disappears from whichever discussion held it.
        loadTopicDiscussInfo(true, false);
    }

    @Override
    public void onDeleteReplyFail(Throwable throwable) {
        ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
    }

    @Override
    public void onResultTopicDiscussInfoFail(Throwable e, boolean isRefresh) {
        hideLoadingDialog();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // A failed refresh still shows the list, with the header and the empty placeholder; a
        // failed next page instead rolls the page counter back and stops the loading footer.
        if (isRefresh) {
            mRvDiscuss.setVisibility(View.VISIBLE);
            addEmpyViewItem();
            mTopicDiscussAdapter.notifyDataSetChanged();
        } else {
            if (TOPIC_DISCUSS_PAGE_NO > 0) {
                TOPIC_DISCUSS_PAGE_NO--;
            }
            mTopicDiscussAdapter.setLoadingMore(false);
            ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
        }
    }

    @Override
    public void onResultTopicDiscussInfoSuccess(TopicDiscussInfoModel data, boolean isRefresh, boolean isRefreshByMakeDiscuss) {
        hideLoadingDialog();
        List<DiscussInfoModel> myComments = data.getMyComments();
        // On refresh the two leading items are kept and everything after them is dropped; this
        // relies on bindTopicDetailInfo having filled indexes 0 and 1.
        if (isRefresh) {
            DiscussInfoModel detailInfo = mTopicDiscussList.get(0);
            DiscussInfoModel tempInfo = mTopicDiscussList.get(1);
            mTopicDiscussList.clear();
            mTopicDiscussList.add(detailInfo);
            mTopicDiscussList.add(tempInfo);
            if (myComments != null && !myComments.isEmpty()) {
                mTopicDetailPresenter.packageReplyIds(myComments);
                mTopicDiscussList.addAll(myComments);
            }
        }
        // Becomes true only when this page returned a full page of other comments: 10 means more
        // may exist, 7 does not, and own comments do not count.
        boolean success = false;
        List<DiscussInfoModel> otherComments = data.getOtherComments();
        if (otherComments != null && !otherComments.isEmpty()) {
            mTopicDetailPresenter.packageReplyIds(otherComments);
            mTopicDiscussList.addAll(otherComments);
            if (otherComments.size() >= PAGE_SIZE_DISCUSS) {
                success = true;
            }
        }

        // The placeholder is added only for a refresh with neither own nor other comments; a
        // further page with no results still shows the loading text, with success false.
        if ((isRefresh && (myComments == null || myComments.isEmpty()))
                && (otherComments == null || otherComments.isEmpty())) {
            addEmpyViewItem();// 添加一个空位
        } else {
            mTopicDiscussAdapter.setVisibleLoadingText(true);
        }

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        mRvDiscuss.setVisibility(View.VISIBLE);
        mTopicDiscussAdapter.replaceAll(mTopicDiscussList, success);
        // Posted so the scroll runs after the adapter's new data has been laid out.
        mRvDiscuss.post(new Runnable() {
            @Override
            public void run() {
                if(isRefreshByMakeDiscuss && mRvDiscuss != null && mTopicDiscussAdapter != null){
                    mDiscussLayoutManger.scrollToPositionWithOffset(1, 0);//滚动到话题头部之后的位置
                }
            }
        });
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        if(event == null){
            return;
        }
        loadTopicDetail(true);
    }

    private void changeTopicFocusStatus(boolean focused) {
        // The click is logged before the login check, so taps from logged-out users are counted
        // too.
        SensorDataWrapper.topicDetailClick("关注话题按钮点击",
                StringUtil.makeSafe(mTopicId),
                mTitle);
        if(!UserService.getInstance().isLoggedIn()){
            showLoginActivity();
            return;
        }
        // Requests the opposite of the current state; onChangeFollowStatusResult updates the
        // header afterwards.
        mTopicDetailPresenter.changeTopicFollowStatus(mTopicId, !focused);
    }

    private void openSharePanel(){
        // Both the share info and the topic detail are needed; without either, nothing opens and
        // nothing is logged.
        if(mShareModelInfo == null || mTopicDetailModel == null){
            return;
        }
        String title = mTopicDetailModel.getTitle();
        SensorDataWrapper.appShareClick("话题详情页",
                StringUtil.makeSafe(mTopicId),
                title);
        String shareImgUrl = mShareModelInfo.getShareImg();

        new SharePanelPopupWindow.Builder(this)
                .showAtLocation(mPtrFrame, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePanel, SHARE_MEDIA shareMedia) {
                        String platformName = UmengSocialManager.convertToSharePlatformName(shareMedia);
                        // When the share image URL is set, the permission check is skipped by
                        // short-circuit; when it is empty, sharing goes ahead unless the check
                        // launched a permission request. Either way the listener returns true, and
                        // when a request was launched the panel stays open without sharing.
                        if (!TextUtils.isEmpty(shareImgUrl) || !handleQQSharePermissionCheck(platformName)) {
                            SensorDataWrapper.appSharePlatformClick("话题详情页",
                                    StringUtil.makeSafe(mTopicId),
                                    title, platformName, null);
                            UmengSocialManager.getInstance()
                                    .open(getActivityContext())
                                    .setShareWeb(mShareModelInfo.getShareTitle(),
                                            mShareModelInfo.getShareSubTitle(),
                                            shareImgUrl, R.mipmap.ic_launcher, mShareModelInfo.getShareLink(),
                                            shareMedia)
                                    .share();
                            sharePanel.dismiss();
                            return true;
                        }
                        // 这里先不分享
                        return true;
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns true only for the QQ platform without write-storage permission, and in that case
     * also starts PermissionsActivity to ask for it; for every other platform or granted
     * permission it returns false.
     */
    private boolean handleQQSharePermissionCheck(String platformName) {
        if(TextUtils.equals(platformName, "QQ")){
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 针对QQ分享无图片链接时，需要申请读写权限
            if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent();
                intent.setClass(this, PermissionsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the permission screen in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_permission", PermissionUtils.PERMISSION_WRITE);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
