/*
 * Screen that shows one piece of feedback together with the operator's reply to it. On create it
 * binds the views, sets up the title, the avatar click handlers and a three-column image grid, and
 * then asks a FeedbackDetailPresenter to fetch the detail by feedbackId and reviewId using the
 * signed-in user's token. The presenter calls back either showFeedbackDetail, which stores the
 * model in detailModel and fills both sections, or showFeedbackDetailError, which hides the
 * content. The avatar clicks read detailModel, so they do nothing until a detail has arrived;
 * after that they open the home page of the user behind the tapped avatar.
 */
package io.zaltevia.valmeto.activity.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.ImageLoadUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.decoration.GridDecoration;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.SuggestImageAdapter;
import io.zaltevia.valmeto.api.FeedbackDetailModel;
import io.zaltevia.valmeto.viewpicture.SimpleViewPictureFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this path so that other screens can open it by route; the two ids arrive as
 * Intent extras under the keys below.
 */
@Route(path = "/app/FeedbackDetailActivity")
public class FeedbackDetailActivity extends SkeletonUMBaseActivity implements FeedbackDetailContract.FeedbackDetailView {

    private static final String FEEDBACK_ID = "feedback_id";
    private static final String REVIEW_ID = "review_id";

    /**
     * Stays -1 when the extra is absent, and is then sent to the presenter as it is.
     */
    @Autowired(name = FEEDBACK_ID)
    public int feedbackId = -1;
    @Autowired(name = REVIEW_ID)
    public int reviewId = -1;

    @BindView(R.id.title_view)
    public TitleView titleView;

    //建议回复部分
    @BindView(R.id.iv_icon)
    public AppCompatImageView ivIcon;
    @BindView(R.id.tv_company_name)
    public AppCompatTextView tvCompanyName;
    @BindView(R.id.tv_feedback_date)
    public AppCompatTextView tvFeedbackDate;
    @BindView(R.id.tv_feedback_content)
    public AppCompatTextView tvFeedbackContent;

    //我的建议部分
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_user_name)
    public AppCompatTextView tvUserName;
    @BindView(R.id.tv_suggest_date)
    public AppCompatTextView tvSuggestDate;
    @BindView(R.id.tv_suggest_content)
    public AppCompatTextView tvSuggestContent;
    @BindView(R.id.rv_suggest_img)
    public RecyclerView rvSuggestImg;
    @BindView(R.id.scroll_view_content)
    public NestedScrollView scrollViewContent;

    private FeedbackDetailPresenter presenter;
    private SuggestImageAdapter imageAdapter;
    /**
     * Null until showFeedbackDetail runs; both click handlers check it before they use it.
     */
    private FeedbackDetailModel detailModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Views must be bound before initView, which touches them; unbinder is a field of the base
        // class.
        unbinder = ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void loadData() {
        // A new presenter is made here and holds this activity only weakly, so a result that
        // arrives after the activity is gone is dropped.
        presenter = new FeedbackDetailPresenter(this);
        String token = UserService.getInstance().getUserBean().getToken();
        presenter.getFeedbackDetail(token, feedbackId, reviewId);
    }

    private void initView() {
        titleView.showBackButton();
        titleView.setTitleText("详情");
        initListener();
        initRecyclerView();
    }

    private void initListener() {
        // throttleFirst passes the first tap and ignores further taps for 2 seconds, so a double
        // tap opens the home page only once.
        RxView.clicks(ivIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null == detailModel) {
                    return;
                }
                // The reply icon leads to getUserId, while the user avatar below leads to
                // getFeedBackUserId; both clicks go through skipToSelfPage.
                skipToSelfPage(detailModel.getUserId());
            }
        });
        RxView.clicks(ivUser).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null == detailModel) {
                    return;
                }
                skipToSelfPage(detailModel.getFeedBackUserId());
            }
        });
    }

    private void initRecyclerView() {
        // GridDecoration gets the same column count, 3, as the layout manager.
        rvSuggestImg.setLayoutManager(new GridLayoutManager(this, 3));
        rvSuggestImg.addItemDecoration(new GridDecoration(getActivityContext(), 5, 5, 3));
        // With nested scrolling off, the grid scrolls along with the enclosing NestedScrollView
        // rather than on its own.
        rvSuggestImg.setNestedScrollingEnabled(false);
        // Starts with a null list; replaceAll in showFeedbackDetail supplies the images later.
        imageAdapter = new SuggestImageAdapter(getActivityContext(), null);
        rvSuggestImg.setAdapter(imageAdapter);
        imageAdapter.setOnImageClickListener(new SuggestImageAdapter.OnImageClickListener() {
            @Override
            public void onClick(String imgUrl) {
                // The tapped URL is passed for both of the launch's string arguments.
                SimpleViewPictureFragment.launch(getActivityContext(), imgUrl, imgUrl, 11);
            }
        });
    }


    @Override
    public void showFeedbackDetail(FeedbackDetailModel model) {
        // Stored first, so the avatar click handlers can use it once the views are filled.
        detailModel = model;
        //建议回复部分
        ImageLoadUtils.getInstance().loadImage(ivIcon, model.getReplyOperatorAvatarUrl(), R.mipmap.default_avatar);
        tvCompanyName.setText(model.getReplyOperator());
        String replyDate = CalendarUtils.getFormatFateByChi(getApplicationContext(), model.getReplyTime());
        tvFeedbackDate.setText(replyDate);
        tvFeedbackContent.setText(model.getReplyContent());


        //我的建议部分
        ImageLoadUtils.getInstance().loadImageWithTransform(ivUser, model.getAvatarUrl(), new CircleTransform(), R.mipmap.default_avatar);
        // The real name is passed through TextUtils.ellipsize with a limit of 10 before it is
        // shown.
        String userName = TextUtils.ellipsize(model.getRealName(), 10);
        tvUserName.setText(userName);
        String sugDate = CalendarUtils.getFormatFateByChi(getApplicationContext(), model.getCreateTime());
        tvSuggestDate.setText(sugDate);
        tvSuggestContent.setText(model.getContent());
        List<String> imgs = model.getImageUrl();
        // replaceAll swaps the grid's contents for this model's image URLs.
        imageAdapter.replaceAll(imgs);
    }

    @Override
    public void showFeedbackDetailError(String msg) {
        // INVISIBLE rather than GONE hides the content but keeps its space in the layout; the
        // message is also shown as a short toast.
        scrollViewContent.setVisibility(View.INVISIBLE);
        ShowToast.Short(BaseLibApplication.getApplication(), msg);
    }

    /**
     * Opens the home page only when a user is signed in and uid is not -1. KEY_SELF is true when
     * uid matches the signed-in uid: for example, a signed-in uid of 42 and a uid of 42 give true,
     * and a null signed-in uid gives false.
     */
    private void skipToSelfPage(int uid) {
        if (UserService.getInstance().isLoggedIn() && uid != -1) {
            boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == uid;
            ARouter.getInstance()
                    .build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID", uid)
                    .withBoolean("KEY_SELF", isSelf)
                    .navigation();
        }
    }
}
