/*
 * Runs the title bar of a detail page: back, share, the publisher's avatar, name and time, a
 * follow button, and a plain title text used when the model has no publisher. updateFragment
 * stores the page model in mModel, which the click handlers, the share flow and the event handler
 * all read later. A follow change takes one of two paths: a button tap goes through
 * FollowPresenter and back to onFollowSuccess, or a FollowSuccessEvent arrives on the EventBus.
 * Both paths update mModel's flag and call setFocusStatus. Sharing opens a bottom popup panel and
 * then umengSocialShare sends the page through UmengSocialManager, recording analytics events
 * along the way. After the share succeeds, fails or is cancelled, it asks the hosting activity to
 * resume video.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.homepage.event.FollowSuccessEvent;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.SharePresenter;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FollowPresenter.Follow.Response, so results of the follow calls made in
 * handleAdmireBtnClick come back to onFollowSuccess and onFollowFailed.
 */
public class FindDetailTitleCompFragment extends DetailModuleBaseFragment<FindDetailModel> implements FollowPresenter.Follow.Response {

    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;
    @BindView(R.id.iv_share)
    public AppCompatImageView mIvShare;
    @BindView(R.id.tv_user_name)
    public AppCompatTextView mTvUserName;
    @BindView(R.id.iv_icon_accept)
    public AppCompatImageView mIvIconAccept;
    @BindView(R.id.ll_name)
    public ConstraintLayout mLlName;
    @BindView(R.id.tv_user_date)
    public AppCompatTextView mTvUserDate;
    @BindView(R.id.iv_admire_add)
    public AppCompatImageView mIvAdmireAdd;
    @BindView(R.id.tv_admire)
    public AppCompatTextView mTvAdmire;
    @BindView(R.id.cl_admire_btn)
    public ConstraintLayout mClAdmireBtn;
    @BindView(R.id.iv_avatar)
    public AppCompatImageView mIvAvatar;
    @BindView(R.id.cv_avatar)
    public CardView mCvAvatar;
    @BindView(R.id.cl_admire_layout)
    public ConstraintLayout mClAdmireLayout;
    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    /**
     * Null until the first updateFragment call and replaced on every call; each handler below
     * checks it before use.
     */
    private FindDetailModel mModel;

    private FollowPresenter.Follow.PresenterImpl mFollowPresenter;

    /**
     * The host activity, cast in onAttach; resumeVideo skips the call while it is still null.
     */
    private IDetailTitleCompView mIView;

    public static FindDetailTitleCompFragment newInstance() {
        return new FindDetailTitleCompFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_find_detail_title_comp;
    }

    /**
     * Runs on the main thread, so it can change views; for every FollowSuccessEvent posted to the
     * default bus it restyles the button and updates the model flag, so the next tap reads the new
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFollowSuccessEvent(FollowSuccessEvent event) {
        if (event == null) {
            return;
        }
        setFocusStatus(event.isFollowStatus());
        if (mModel != null) {
            mModel.setPublisherLikeStatus(event.isFollowStatus());
        }
    }

    @Override
    public void init(Bundle savedInstanceState, View fragmentRootView) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);

        // Each listed view routes its clicks to onWidgetClick below.
        mIvBack.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mTvUserName.setOnClickListener(this);
        mTvUserDate.setOnClickListener(this);
        mClAdmireBtn.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement IDetailTitleCompView.
        mIView = (IDetailTitleCompView) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than with the view, so events can still arrive here
        // until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFollowFailed(String errorMsg) {
        // A null or empty message shows no toast at all.
        if (StringUtil.isNotEmpty(errorMsg)) {
            ShowToast.Short(mApplicationContext, errorMsg);
        }
    }

    @Override
    public void onFollowSuccess(boolean isFollow, boolean isSuccess) {
        // The model flag and the button style both follow the isSuccess argument; isFollow is not
        // read here.
        if (mModel != null) {
            mModel.setPublisherLikeStatus(isSuccess);
        }
        setFocusStatus(isSuccess);
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        // The avatar, user name and date views share one handler, so a tap on any of them opens
        // the publisher's home page.
        switch (view.getId()) {
            case R.id.iv_back:
                finish(); //finish当前activity
                break;
            case R.id.iv_avatar:
            case R.id.tv_user_name:
            case R.id.tv_user_date:
                //点击作者头像
                handleAvatarClick();
                break;
            case R.id.cl_admire_btn:
                //点击关注按钮
                handleAdmireBtnClick();
                break;
            case R.id.iv_share:
                //点击分享按钮
                openShare();
                break;
            default:
                break;
        }
    }

    public void openShare() {
        // Stops early whenever the base class's isUnsafeOperate check rejects mModel.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        final FragmentActivity activity = getActivity();
        View parentView = getView(); // 当前这个fragment的根节点
        // The popup needs the fragment's root view as its anchor and an AppCompatActivity for its
        // builder; without either, nothing is shown and no events are logged.
        if (parentView == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        // One custom event type is passed to every share event this page records, in this method
        // and in umengSocialShare.
        final String FIND_DETAIL_CUSTOM_TYPE = "15";
        String productId = mModel.getResourceId();
        //神策app点击分享按钮
        SensorDataWrapper.appShareClick("发现详情页", StringUtil.makeSafe(productId), mModel.getInfoTitle());
        if (!TextUtils.isEmpty(FIND_DETAIL_CUSTOM_TYPE)) {
            // Sends zeros for the product line, class, module index and module id, with productId
            // in the last position.
            CustomEventSender.saveShareClickEvent(FIND_DETAIL_CUSTOM_TYPE, String.valueOf(0), StringUtil.makeSafe(0), String.valueOf(0), String.valueOf(0), "", "", "", "", productId);
        }
        // The pop status flag is set to true before the panel shows and set back to false only in
        // onDismiss, so it stays true while the panel is open.
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(appCompatActivity)
                .setHorizontalLayout(true) //设置是否水平布局
                .setShareGuideContent("GraphicLink") //设置图片链接引导用户点击
                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0) //设置分享弹框显示的位置
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow window, SHARE_MEDIA shareMedia) {
                        // The dismiss call also triggers the OnDismissListener below, which logs
                        // the close event and resets the pop status flag.
                        umengSocialShare(shareMedia, FIND_DETAIL_CUSTOM_TYPE, mModel);
                        window.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //分享面板关闭
                        CustomEventSender.saveShareCloseEvent(FIND_DETAIL_CUSTOM_TYPE, String.valueOf(0), StringUtil.makeSafe(0), String.valueOf(0), String.valueOf(0), "", "", "", productId, "");
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create()
                .show();
    }

    private void handleAvatarClick() {
        // A user who is not logged in is sent to the login screen, and nothing is logged or
        // opened.
        if (UserService.getInstance().isLoggedIn() == false) {
            showLoginActivity();
            return;
        }
        if (mModel == null || mModel.getPublisherInfo() == null) {
            return;
        }
        FindPublisherInfoModel publisherInfo = mModel.getPublisherInfo();

        SensorDataWrapper.twContentClick("作者头像", String.valueOf(publisherInfo.getUserId()), publisherInfo.getUserName());

        // isSelf is true only when the logged-in uid is non-null and equals the publisher's id;
        // the home page route receives it as KEY_SELF.
        boolean isSelf = (UserService.getInstance().getUserBean().getUid() != null
                && UserService.getInstance().getUserBean().getUid() == publisherInfo.getUserId());
        ARouter.getInstance().build("/app/HomePageActivity").withLong("KEY_USER_ID", publisherInfo.getUserId())
                .withBoolean("KEY_SELF", isSelf)
                .navigation();
    }

    private void handleAdmireBtnClick() {
        if (UserService.getInstance().isLoggedIn() == false) {
            showLoginActivity();
            return;
        }
        if (mModel == null || mModel.getPublisherInfo() == null) {
            return;
        }
        // The current flag decides the direction: a followed publisher gets a confirmation dialog
        // before the unfollow call, while an unfollowed one is followed at once with no dialog.
        boolean isFollow = mModel.isPublisherLikeStatus();
        final FindPublisherInfoModel infoModel = mModel.getPublisherInfo();
        if (isFollow) {
            SensorDataWrapper.appPopWindowShow("个人关注", "取关");
            DialogUtils.showConfirmDialog(getActivityContext(), "确定不再关注该用户?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");
                    // The result comes back later through onFollowSuccess or onFollowFailed, not
                    // here.
                    mFollowPresenter.follow(false, infoModel.getUserId());
                    SensorDataWrapper.twContentClick("取消关注", String.valueOf(infoModel.getUserId()), infoModel.getUserName());

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            SensorDataWrapper.twContentClick("关注按钮", String.valueOf(infoModel.getUserId()), infoModel.getUserName());
            mFollowPresenter.follow(true, infoModel.getUserId());
        }
    }

    public void setFocusStatus(boolean isFollowStatus) {
        // Skips the update when the fragment is detached or its activity is finishing, because
        // getContext() is needed below for the color.
        if (getActivity() == null || getActivity().isFinishing() == true || getContext() == null) {
            return;
        }
        //设置是否关注、取关样式
        mClAdmireBtn.setBackgroundResource(isFollowStatus ? R.drawable.shape_admire_unfocus : R.drawable.shape_admire_focus);
        mIvAdmireAdd.setVisibility(isFollowStatus ? View.GONE : View.VISIBLE);
        mTvAdmire.setTextColor(getContext().getResources().getColor(isFollowStatus ? R.color.color_999999 : R.color.default_text));
        mTvAdmire.setText(isFollowStatus ? "已关注" : "关注");
    }

    public void setTitleUserInfo(String userImgUrl, String userName, String userExtend, int userType, boolean followStatus) {
        mClAdmireLayout.setVisibility(View.VISIBLE);
        // Falls back to the application context for Glide when the fragment is not attached.
        Context context = getContext() == null ? mApplicationContext : getContext();
        Glide.with(context).load(userImgUrl).placeholder(R.mipmap.default_avatar).into(mIvAvatar);
        mTvUserName.setText(userName);
        mTvUserDate.setText(userExtend);

        setFocusStatus(followStatus);

        // Any type other than 1 or 2 clears the badge, so a badge from an earlier model does not
        // linger.
        switch (userType) {
            case 1: {//小书房官方  用1表示
                mIvIconAccept.setImageResource(R.mipmap.icon_find_admin);
                break;
            }
            case 2: {//作者  用2表示
                mIvIconAccept.setImageResource(R.mipmap.icon_find_writer);
                break;
            }
            default: {
                mIvIconAccept.setImageBitmap(null);
                break;
            }
        }
    }

    /**
     * Only acts on every-day-recommend models. Hiding uses INVISIBLE, which keeps the title's
     * space in the layout, and each branch sets visibility only when it would actually change.
     */
    public void setTitleVisible(boolean isVisible) {
        if (isUnsafeOperate(mModel) || mTvTitle == null) {
            return;
        }
        if (!mModel.isEveryDayRecommandStatus()) {
            return;
        }
        if (isVisible && mTvTitle.getVisibility() != View.VISIBLE) {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        if (!isVisible && mTvTitle.getVisibility() == View.VISIBLE) {
            mTvTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateFragment(FindDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int goProductListTag) {
        // The model is stored before the safety check, so later handlers see it even when this
        // update stops early; they run their own checks.
        this.mModel = model;
        if (isUnsafeOperate(mModel)) {
            return;
        }
        FindPublisherInfoModel publisherInfoModel = mModel.getPublisherInfo();
        if (publisherInfoModel != null) {
            mClAdmireLayout.setVisibility(View.VISIBLE);
            FindPublisherInfoModel model1 = mModel.getPublisherInfo();
            // The publish time string fills the second line under the user name.
            setTitleUserInfo(model1.getUserImg(), model1.getUserName(), mModel.getPublishTimeStr(), model1.getType(), mModel.isPublisherLikeStatus());
            Long uid = UserService.getInstance().getUserBean().getUid();
            // Hides the follow button on the user's own content. Example: uid 42 and publisher id
            // 42 give GONE; a null uid always gives VISIBLE.
            mClAdmireBtn.setVisibility(uid == null || model1.getUserId() != uid ? View.VISIBLE : View.GONE);
        } else {
            mClAdmireLayout.setVisibility(View.GONE);
            //设置标题
            mTvTitle.setVisibility(View.INVISIBLE);
            mTvTitle.setText(mModel.getInfoTitle());
        }
    }

    /**
     * 友盟分享
     */
    private void umengSocialShare(SHARE_MEDIA shareMedia, String shareCustomEventType, FindDetailModel findDetailModel) {
        if (findDetailModel == null) {
            return;
        }
        final String finalShareCustomEventType = shareCustomEventType;
        //分享的数据
        String productId = findDetailModel.getResourceId();
        // productType is fixed at 0, so productLineType becomes "0" and productClass comes from
        // makeSafe(0).
        int productType = 0;
        String topic_id = null;
        String infoTitle = findDetailModel.getInfoTitle();
        final String platformName = UmengSocialManager.convertToSharePlatformName(shareMedia);
        //神策: 点击分享的平台
        SensorDataWrapper.appSharePlatformClick("发现详情页", StringUtil.makeSafe(productId), infoTitle, platformName, topic_id);

        String productLineType = String.valueOf(productType);
        String productClass = StringUtil.makeSafe(productType);
        final String moduleId = String.valueOf(0);
        final String moduleIndex = String.valueOf(0);
        final String clickObject = UmengSocialManager.convertToShareCustomEventType(shareMedia); //分享对象
        final String ruleId = ""; //规则id
        final String inRuleId = ""; //规则渠道id
        final String packageId = ""; // 活动id

        // The open event is recorded only when a non-empty event type was passed in.
        if (StringUtil.isNotEmpty(shareCustomEventType)) {
            CustomEventSender.saveShareOpenEvent(shareCustomEventType, productLineType, productClass, moduleIndex, moduleId, clickObject,
                    ruleId, inRuleId, packageId, "", productId);
        }

        String shareTitle = infoTitle;
        String shareText = findDetailModel.getInfoSubTitle();
        String shareImgUrl = findDetailModel.getShareImgUrl();
        // When the model has no share image, the classify's large image is used instead, if a
        // classify exists.
        if (TextUtils.isEmpty(shareImgUrl) && findDetailModel.getClassify() != null) {
            shareImgUrl = findDetailModel.getClassify().getLargeImageUrl();
        }
        String shareLink = findDetailModel.getShareUrl();

        //开始分享
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareWeb(shareTitle, shareText, shareImgUrl, R.mipmap.daily_recommend_icon, shareLink, shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                    // On success, this callback records the success event, reports productId
                    // through SharePresenter and resumes video. An error only resumes video. A
                    // cancel records the cancel event and then resumes video.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        //保存分享成功
                        CustomEventSender.saveShareSuccessEvent(finalShareCustomEventType, productLineType, productClass, moduleIndex, moduleId, clickObject, ruleId, inRuleId, packageId, productId, "");

                        SharePresenter.userShareInfo(getActivityContext(), productId);

                        resumeVideo();
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        resumeVideo();
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        //保存分享取消
                        CustomEventSender.saveShareCancelEvent(finalShareCustomEventType, productLineType, productClass, moduleIndex, moduleId, clickObject,
                                ruleId, inRuleId, packageId, productId, "");
                        resumeVideo();
                    }
                })
                .share();
    }

    /**
     * Does nothing before onAttach has set the host.
     */
    private void resumeVideo() {
        if (mIView == null) {
            return;
        }
        mIView.resumeVideo();
    }
}
