/*
 * Renders the header bar of a note detail screen and handles its user actions: going back, opening
 * the publisher's home page, following or unfollowing the publisher, and sharing the note. The
 * host passes in a FindDetailModel through updateFragment. That model is held in mModel and read
 * by every click handler, and it is changed in place when a follow result arrives. Follow state
 * reaches the UI by two routes: the presenter's Response callbacks and FollowSuccessEvent posts on
 * EventBus. Both update the model flag and the button through setFocusStatus. Sharing opens a
 * bottom panel, then a share through UmengSocialManager, and logs click, open, success, cancel and
 * close events along the way.
 */
package io.zaltevia.valmeto.find.note.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentNoteTitleCompBinding;
import io.zaltevia.valmeto.homepage.event.FollowSuccessEvent;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDataBindingFragment;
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
 * Acts as the follow presenter's Response, so the result of each follow request comes back to
 * onFollowSuccess or onFollowFailed.
 */
public class NoteTitleCompFragment extends SkeletonBaseDataBindingFragment<FragmentNoteTitleCompBinding> implements FollowPresenter.Follow.Response {

    /**
     * 关注的点击操作
     */
    private FollowPresenter.Follow.PresenterImpl mFollowPresenter;

    /**
     * Null until updateFragment runs, so each handler checks it before use;
     * handleFollowSuccessEvent and onFollowSuccess rewrite its publisher-like flag so later clicks
     * choose follow or unfollow correctly.
     */
    private FindDetailModel mModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_title_comp;
    }

    @Override
    public void initViews() {
        // Built before the click listeners are set up because the follow button handler calls it.
        mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);

        initClick();
    }

    /**
     * Takes no arguments; all content arrives later through updateFragment.
     */
    public static NoteTitleCompFragment newInstance() {
        NoteTitleCompFragment fragment = new NoteTitleCompFragment();
        return fragment;
    }

    private void initClick() {
        // The avatar, user name and date listeners below all route to the same home-page
        // navigation.
        mBinding.ivBack.setOnClickListener(view -> onBackClick());

        mBinding.ivAvatar.setOnClickListener(view -> onAvatarClick());

        mBinding.tvUserName.setOnClickListener(view -> onUserNameClick());

        mBinding.tvUserDate.setOnClickListener(view -> onUserDateClick());

        mBinding.clAdmireBtn.setOnClickListener(view -> onAdmireClick());

        mBinding.ivShare.setOnClickListener(view -> onShareClick());
    }

    private void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onAvatarClick() {
        handleAvatarClick();
    }

    private void onUserNameClick() {
        handleAvatarClick();
    }

    private void onUserDateClick() {
        handleAvatarClick();
    }

    private void onAdmireClick() {
        handleAdmireBtnClick();
    }

    private void onShareClick() {
        openShare();
    }

    private void handleAdmireBtnClick() {
        // The login check comes first, so a logged-out user is sent to login even when no model
        // has been loaded yet.
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        if (mModel == null || mModel.getPublisherInfo() == null) {
            return;
        }

        // When already following, a confirmation dialog must be accepted before unfollowing; when
        // not following, the follow request is sent at once with no prompt.
        if (mModel.isPublisherLikeStatus()) {
            // 已关注 点击弹框
            SensorDataWrapper.appPopWindowShow("个人关注", "取关");
            DialogUtils.showConfirmDialog(getActivityContext(),
                    "确定不再关注该用户?",
                    "确定", (dialog, which) -> {
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");
                        // The new state is not applied here; the button changes only when
                        // onFollowSuccess or a FollowSuccessEvent arrives.
                        mFollowPresenter.follow(false, mModel.getPublisherInfo().getUserId());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    },
                    "取消", (dialog, which) -> {
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // 未关注
            mFollowPresenter.follow(true, mModel.getPublisherInfo().getUserId());
        }
    }

    private void handleAvatarClick() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }

        if (mModel == null || mModel.getPublisherInfo() == null) {
            return;
        }
        // 进入主页
        FindPublisherInfoModel publisherInfo = mModel.getPublisherInfo();
        boolean isSelf = false;
        // The uid is null-checked before unboxing; for example, uid 42 and publisher userId 42 set
        // KEY_SELF to true, and a null uid leaves it false.
        if (UserService.getInstance().getUserBean().getUid() != null
                && UserService.getInstance().getUserBean().getUid().longValue() == publisherInfo.getUserId()) {
            // 点击的是自己的头像
            isSelf = true;
        }

        ARouter.getInstance().build("/app/HomePageActivity")
                .withLong("KEY_USER_ID", publisherInfo.getUserId())
                .withBoolean("KEY_SELF", isSelf)
                .navigation();
    }


    //分享成功后的一些事件
    private void onShareSuccess(String sourceId, String shareEventType, String resourceId, SHARE_MEDIA share_media) {
        //保存分享成功事件
        CustomEventSender.saveShareSuccessEvent(sourceId
                , String.valueOf(0)
                , StringUtil.makeSafe(0)
                , String.valueOf(0)
                , String.valueOf(0)
                , shareEventType, "", "", "", resourceId, "");

        //分享成功回调
        SharePresenter.userShareInfo(getActivityContext(), resourceId);
    }
    /**
     * Shares the note's web link to one platform. It derives the event type and platform name from
     * the media, logs the platform click and the open event, and then starts the share with
     * callbacks that log success or cancel.
     */
    private void umengSocialShare(SHARE_MEDIA media, String sourceId, FindDetailModel model) {
        if (model == null) {
            return;
        }
        String shareEventType = UmengSocialManager.convertToShareCustomEventType(media);
        String resourceId = model.getResourceId();
        String shareTitle = model.getInfoTitle();
        String platformName = UmengSocialManager.convertToSharePlatformName(media);
        SensorDataWrapper.appSharePlatformClick("笔记分享", StringUtil.makeSafe(resourceId), shareTitle, platformName, null);
        //保存分享面板分享事件
        if (StringUtil.isNotEmpty(sourceId)) {
            // openShare always passes the constant "15", so this open event is recorded on every
            // share started from the panel.
            CustomEventSender.saveShareOpenEvent(sourceId
                    , String.valueOf(0)
                    , StringUtil.makeSafe(0)
                    , String.valueOf(0)
                    , String.valueOf(0)
                    , shareEventType, "", "", "", "", resourceId);
        }

        String shareSubTitle = model.getInfoSubTitle();
        String shareImgUrl = model.getShareImgUrl();
        // Falls back to the classify's large image only when the model has no share image; if both
        // are missing, the empty value is passed on.
        if (TextUtils.isEmpty(shareImgUrl) && model.getClassify() != null) {
            shareImgUrl = model.getClassify().getLargeImageUrl();
        }
        String shareUrl = model.getShareUrl();

        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(shareTitle, shareSubTitle, shareImgUrl, R.mipmap.daily_recommend_icon, shareUrl, media)
                .result(share_media -> {
                    // On success, onShareSuccess records a share-success event and reports the
                    // resource id through SharePresenter.userShareInfo.
                    onShareSuccess(sourceId, shareEventType, resourceId, share_media);
                })
                .error((share_media, errorMessage) -> {

                })
                .cancel(share_media -> {
                    //保存分享取消事件
                    CustomEventSender.saveShareCancelEvent(sourceId
                            , String.valueOf(0)
                            , StringUtil.makeSafe(0)
                            , String.valueOf(0)
                            , String.valueOf(0)
                            , shareEventType, "", "", "", resourceId, "");
                })
                .share();
    }

    /**
     * Dispatches by view id to the same handlers that initClick attaches: the follow button goes
     * to handleAdmireBtnClick and the share icon goes to openShare; any other id does nothing.
     */
    public void onWidgetClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_admire_btn) {
            handleAdmireBtnClick();
        } else if (id == R.id.iv_share) {
            openShare();
        }
    }

    /**
     * Returns true when the object is null or the host activity is absent or finishing; callers
     * treat true as a reason to return without touching views.
     */
    public boolean isUnsafeOperate(Object obj) {
        return obj == null || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the matching unregister in onDestroy, so the
        // fragment receives follow events only for the span of its lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views; it keeps the button and model in step with
     * follow changes posted through EventBus.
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

    public void openShare() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        FragmentActivity activity = getActivity();
        View parentView = getView();
        // The panel builder needs an AppCompatActivity, and the fragment's root view is used as
        // the anchor for showing it at the bottom.
        if (parentView == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        // Fixed source id; because it is a non-empty constant, the emptiness checks here and in
        // umengSocialShare always pass.
        final String sourceId = "15";
        final String resourceId = mModel.getResourceId();
        final String infoTitle = mModel.getInfoTitle();

        SensorDataWrapper.appShareClick("笔记分享", StringUtil.makeSafe(resourceId), infoTitle);

        //保存分享按钮点击事件
        if (!TextUtils.isEmpty(sourceId)) {
            CustomEventSender.saveShareClickEvent(sourceId
                    , String.valueOf(0)
                    , StringUtil.makeSafe(0)
                    , String.valueOf(0)
                    , String.valueOf(0)
                    , "", "", "", "", resourceId);
        }
        // Marks a popup as showing; the dismiss listener below sets the status back to false.
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder((AppCompatActivity) activity)
                .setHorizontalLayout(true)
                .setShareGuideContent("GraphicLink")//设置引导显示类型
                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA shareMedia) {
                        // Passes mModel as read at click time, not the resourceId captured when
                        // the panel opened.
                        umengSocialShare(shareMedia, sourceId, mModel);
                        sharePanelPopupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(() -> {
                    //保存分享面板取消事件
                    CustomEventSender.saveShareCloseEvent(sourceId
                            , String.valueOf(0)
                            , StringUtil.makeSafe(0)
                            , String.valueOf(0)
                            , String.valueOf(0)
                            , "", "", "", resourceId, "");
                    OtherPopStatusUtils.setPopStatusFalse();
                })
                .create()
                .show();
    }

    /**
     * A status of true means already following. In that case it uses the unfocus background, hides
     * the plus icon, and shows grey "已关注"; a status of false restores the focus style with "关注".
     * It returns early if the activity or context is gone.
     */
    public void setFocusStatus(boolean status) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        mBinding.clAdmireBtn.setBackgroundResource(status ? R.drawable.shape_admire_unfocus : R.drawable.shape_admire_focus);
        mBinding.ivAdmireAdd.setVisibility(status ? View.GONE : View.VISIBLE);
        mBinding.tvAdmire.setTextColor(getContext().getResources().getColor(status ? R.color.color_999999 : R.color.default_text));
        mBinding.tvAdmire.setText(status ? "已关注" : "关注");
    }

    public void setTitleVisible(boolean isVisible) {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // The title only toggles for daily-recommend notes; for other notes the header keeps the
        // publisher layout and this call has no effect.
        if (!mModel.isEveryDayRecommandStatus()) {
            return;
        }
        // INVISIBLE rather than GONE keeps the title's space in the layout; the visibility checks
        // skip calls that would not change anything.
        if (isVisible && mBinding.tvTitle.getVisibility() != View.VISIBLE) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
        }
        if (!isVisible && mBinding.tvTitle.getVisibility() == View.VISIBLE) {
            mBinding.tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the model before the safety check, so the click handlers can use it even when the
     * views are not refreshed.
     */
    public void updateFragment(FindDetailModel model) {
        mModel = model;
        if (isUnsafeOperate(mModel)) {
            return;
        }

        boolean isEveryDayRecommandStatus = mModel.isEveryDayRecommandStatus();
        FindPublisherInfoModel publisherInfo = mModel.getPublisherInfo();
        // A daily-recommend note, or one without a publisher, hides the follow area; its title
        // text is set but stays invisible until setTitleVisible(true) reveals it.
        if (publisherInfo == null || isEveryDayRecommandStatus) {
            mBinding.clAdmireLayout.setVisibility(View.GONE);
            mBinding.tvTitle.setVisibility(View.INVISIBLE);
            mBinding.tvTitle.setText(mModel.getInfoTitle());
            return;
        }

        mBinding.clAdmireLayout.setVisibility(View.VISIBLE);
        FindPublisherInfoModel publisherInfoModel = mModel.getPublisherInfo();
        setTitleUserInfo(publisherInfoModel.getUserImg(), publisherInfoModel.getUserName(),
                mModel.getPublishTimeStr(), publisherInfoModel.getType(), mModel.isPublisherLikeStatus());

        // Hides the follow button when the viewer is the publisher, for example uid 7 with
        // publisher userId 7; a null uid keeps the button visible.
        Long uid = UserService.getInstance().getUserBean().getUid();
        mBinding.clAdmireBtn.setVisibility((uid == null || publisherInfoModel.getUserId() != uid.longValue()) ? View.VISIBLE : View.GONE);
    }


    /**
     * Also makes the publisher layout visible and applies the follow style, so it can be called on
     * its own to fill the header; the avatar shows a default placeholder while Glide loads it.
     */
    public void setTitleUserInfo(String userImg, String userName, String date, int userType, boolean focusStatus) {
        mBinding.clAdmireLayout.setVisibility(View.VISIBLE);

        Glide.with(getContext()).load(userImg).placeholder(R.mipmap.default_avatar).into(mBinding.ivAvatar);

        mBinding.tvUserName.setText(userName);
        mBinding.tvUserDate.setText(date);

        setFocusStatus(focusStatus);
        //userType == 2   作者标签
        //userType == 1   小编标签
        switch (userType) {
            // Type 1 shows the admin badge.
            case 1:
                mBinding.ivIconAccept.setImageResource(R.mipmap.icon_find_admin);
                break;
            // Type 2 shows the writer badge.
            case 2:
                mBinding.ivIconAccept.setImageResource(R.mipmap.icon_find_writer);
                break;
            // Any other type, for example 0, clears the badge so a previous publisher's badge does
            // not remain.
            default:
                mBinding.ivIconAccept.setImageBitmap(null);
        }
    }

    /**
     * Only followStatus is used: it is written to the model first and then drawn on the button,
     * even if no model is set.
     */
    @Override
    public void onFollowSuccess(boolean b, boolean followStatus) {
        if (mModel != null) {
            mModel.setPublisherLikeStatus(followStatus);
        }
        setFocusStatus(followStatus);
    }

    @Override
    public void onFollowFailed(String s) {
        // Shows a toast only when the failure message is non-empty; the button keeps its previous
        // state.
        if (StringUtil.isNotEmpty(s)) {
            ShowToast.Short(getContext(), s);
        }
    }

}
