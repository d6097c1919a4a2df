/*
 * Shows a reply to the user's comment: the replier's avatar, name, time and text, then the
 * replied-to comment, then the topic it came from. onCreate binds the views, wires the listeners
 * and calls loadData, which asks the presenter for the detail. The presenter answers through
 * onResultCommentDetailSuccess or onResultCommentDetailFail. The loaded model is kept so the title
 * button, avatar and names can open the topic or a user's home page; each handler does nothing
 * until a model exists.
 */
package io.zaltevia.valmeto.activity.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.TopicCommentDetailModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/app/TopicCommentDetailActivity")
public class TopicCommentDetailActivity extends SkeletonUMBaseActivity implements TopicCommentDetailContract.TopicCommentDetailView {

    public static final String TOPIC_ID = "topic_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String REPLIEDCOMMENT_ID = "repliedcomment_id";

    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.civ_avatar)
    public CircleImageView mCivAvatar;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView mTvReplyNickname;
    @BindView(R.id.tv_time)
    public AppCompatTextView mTvReplyTime;
    @BindView(R.id.tv_reply_content)
    public AppCompatTextView mTvReplyContent;
    @BindView(R.id.view_divider)
    public View mViewDivider;
    @BindView(R.id.tv_publish_name)
    public AppCompatTextView mTvPublishName;
    @BindView(R.id.tv_publish_time)
    public AppCompatTextView mTvPublishTime;
    @BindView(R.id.tv_publish_content)
    public AppCompatTextView mTvPublishContent;
    @BindView(R.id.view_empty)
    public EmptyView mEmptyView;
    @BindView(R.id.loadFailedView)
    public LoadFailedView mLoadFailedView;

    @Autowired(name = TOPIC_ID)
    public long mTopicId = -1L;

    @Autowired(name = COMMENT_ID)
    public String coomentId;

    @Autowired(name = REPLIEDCOMMENT_ID)
    public String repliedCommentId;
    @BindView(R.id.tv_topic_name)
    public AppCompatTextView mTvTopicName;

    private TopicCommentDetailPresenter mPresenter;

    private TopicCommentDetailModel mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment_detail);
        unbinder = ButterKnife.bind(this);

        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mTitleView.setTitleText("评论详情");
        mTitleView.showBackButton();
        mTitleView.setRightButtonText("查看");
    }

    private void initListener() {
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                jumpTopicDetail();
                return super.onRight();
            }
        });

        // throttleFirst passes only the first click in each 500 ms window, so a double tap opens
        // one page. The avatar and the nickname both lead to the replier.
        RxView.clicks(mCivAvatar)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        jumpReplyHomePage();
                    }
                });

        RxView.clicks(mTvReplyNickname)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        jumpReplyHomePage();
                    }
                });

        RxView.clicks(mTvPublishName)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        jumpHomePage();
                    }
                });

        // Reload repeats the same request with the same ids.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadData();
            }
        });
    }

    private void loadData() {
        showLoadingDialog();

        // The presenter is created once; a reload reuses it.
        if (mPresenter == null) {
            mPresenter = new TopicCommentDetailPresenter(this);
        }
        // The comment ids may be null when the extras were absent; they are passed as they are.
        mPresenter.getTopicCommentDetail(coomentId,repliedCommentId,mTopicId);
    }

    @Override
    public void onResultCommentDetailSuccess(TopicCommentDetailModel detailModel) {
        // Both error views are hidden, so a successful reload clears an earlier empty or failed
        // state.
        hideLoadingDialog();
        mLoadFailedView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        // Kept for the navigation handlers, which check it for null.
        this.mModel = detailModel;

        ImageLoadUtils.getInstance().loadImage(mCivAvatar, detailModel.getAvatarUrl(), R.mipmap.default_avatar);

        mTvReplyNickname.setText(detailModel.getUserName());
        String replyTime = TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(detailModel.getCommentTime());
        mTvReplyTime.setText(replyTime);
        // The reply text is inserted into a fixed prefix format; the topic title below is shown
        // the same way.
        mTvReplyContent.setText(String.format("回复了你：%s",detailModel.getContent()));

        mTvPublishName.setText(detailModel.getRepliedCommentUserName());
        String repliedTime = TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(detailModel.getRepliedCommentTime());
        mTvPublishTime.setText(repliedTime);
        mTvPublishContent.setText(detailModel.getRepliedContent());

        mTvTopicName.setText(String.format("来自话题：%s",detailModel.getTopicTitle()));
    }

    @Override
    public void onResultCommentDetailFail(Throwable error) {
        hideLoadingDialog();
        // A NullPointerException or ResourceLoseException shows the empty view without a toast.
        // Any other error shows the retryable failure view and toasts the message.
        if(error instanceof NullPointerException || error instanceof ResourceLoseException){
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            mLoadFailedView.setSeeMoreBtnVisible(error);
            mLoadFailedView.setVisibility(View.VISIBLE);
            ShowToast.Short(BaseLibApplication.getApplication(),error.getMessage());
        }
    }

    /**
     * 跳转话题详情
     */
    private void jumpTopicDetail() {
        if(mModel == null) return ;

        long topicId = mModel.getTopicId();
        // Opens the topic detail with the model's topic id and a null FROM value.
        ARouter.getInstance().build("/find/TopicDetailActivity").withLong("TOPIC_ID",topicId).withString("FROM",null).navigation();
    }

    /**
     * 跳转到回复人空间
     */
    private void jumpReplyHomePage() {
        if(mModel == null) return ;
        long asUserId  = mModel.getUserId();
        // Opening the replier's page requires login, otherwise the login screen is shown instead.
        // isSelf is true when the logged-in uid equals the replier's id.
        if(UserService.getInstance().isLoggedIn()) {
            boolean isSelf = UserService.getInstance().getUserBean().getUid().longValue() == asUserId;
            ARouter.getInstance().build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID",asUserId)
                    .withBoolean("KEY_SELF",isSelf)
                    .navigation();
        }else {
            showLoginActivity(7800);
        }
    }

    /**
     * 跳转到被回复人空间
     */
    private void jumpHomePage() {
        if(mModel == null) return;
        // Uses the author of the replied-to comment, with no login check.
        long asUserId  = mModel.getRepliedCommentUserId();
        ARouter.getInstance().build("/app/HomePageActivity")
                .withLong("KEY_USER_ID",asUserId)
                .withBoolean("KEY_SELF",true)
                .navigation();
    }
}
