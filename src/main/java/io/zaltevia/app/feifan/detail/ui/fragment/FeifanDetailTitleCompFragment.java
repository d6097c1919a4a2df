/*
 * Drives the title bar at the top of the book detail screen, which holds a back button, a share
 * button, a plain title and a tab strip. The hosting activity supplies the IDetailTitleCompView
 * callback in onAttach, and that callback provides the content ViewPager and resumes video.
 * updateFragment stores the model and chooses which form of the bar to show. openShare and
 * umengSocialShare read that stored model to fill analytics events and the Umeng share content.
 * Every share outcome (success, error or cancel) calls back into the host to resume video.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.ShareInfoConfigModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * 非凡书籍主界面顶部标题部分
 */
public class FeifanDetailTitleCompFragment extends DetailModuleBaseFragment<FeifanDetailModel>{

    /**
     * Host callback that finds the ViewPager and resumes video. It is null before onAttach, and
     * getViewPager and resumeVideo both check for that.
     */
    private IDetailTitleCompView mIView;
    private FeifanDetailModel mModel;
    /**
     * Stays true until the first onPageSelected call, so the first page selection after the
     * listener is set is not reported as a click. The flag is never set back to true.
     */
    private boolean mIsDefaultPageChange = true;

    @BindView(R.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R.id.tab_strip)
    public PagerSlidingTabStrip mTabStrip;

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R.id.iv_share)
    public AppCompatImageView mIvShare;

    @Override
    public int bindLayout() {
        return R.layout.fragment_feifan_detail_title_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // Both buttons use this fragment as their listener, so their clicks go to onWidgetClick.
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        int viewId = view.getId();
        if(viewId == R.id.iv_back){
            finish();
        } else if(viewId == R.id.iv_share){
            openShare();
        }
    }

    /**
     * Takes no arguments because the model arrives later through updateFragment.
     */
    public static FeifanDetailTitleCompFragment newInstance(){
        FeifanDetailTitleCompFragment fragment = new FeifanDetailTitleCompFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The Context is cast directly, so the hosting activity must implement
        // IDetailTitleCompView or attaching throws ClassCastException.
        mIView = (IDetailTitleCompView) context;
    }

    /**
     * 打开分享窗口
     */
    public void openShare() {
        // Returns early when the model is not usable yet, because mModel is read right after this.
        if(isUnsafeOperate(mModel)){
            return;
        }
        Activity currentActivity = getActivity();
        View rootView = getView();
        // The panel is built on the activity and anchored to the root view, so a missing or
        // finishing activity or a missing view ends the call.
        if(currentActivity == null || currentActivity.isFinishing() || rootView == null){
            return;
        }
        // SharePanelPopupWindow.Builder takes an AppCompatActivity, so any other kind of activity
        // gets no share panel.
        if(!(currentActivity instanceof AppCompatActivity)){
            return;
        }
        AppCompatActivity currentCompatActivity = (AppCompatActivity) currentActivity;
        // bookId, title and audioId are read once here and reused by the poster handler and the
        // dismiss listener, so they keep the values from when the panel opened. umengSocialShare
        // instead gets mModel as it is at click time.
        long bookId = mModel.getBookId(); //当前书籍id
        String title=mModel.getTitle();
        long audioId=mModel.getFragmentId();
        SensorDataWrapper.appShareClick("非凡书籍", String.valueOf(bookId),title);
        CustomEventSender.saveShareClickEvent("16",String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(0),String.valueOf(0),"","","","","");
        // Sets the popup status before showing; the dismiss listener sets it back to false, which
        // keeps the two calls paired.
        OtherPopStatusUtils.setPopStatusTrue();
        // Whether the poster option appears depends on bookId > 0, so a bookId of 0 hides it. The
        // panel is anchored to the bottom of the root view.
        new SharePanelPopupWindow
                .Builder(currentCompatActivity)
                .setHorizontalLayout(true)
                .setGeneratePosterShow(bookId > 0)
                .setShareGuideContent("BookContentLink")
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelWindow, SHARE_MEDIA shareMedia) {
                        // Passes the current mModel field, not the values captured above, so the
                        // share content follows the latest updateFragment call.
                        umengSocialShare(shareMedia,"16","1",mModel);
                        sharePanelWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow sharePanelWindow) {
                        SensorDataWrapper.appSharePlatformClick("非凡书籍", StringUtil.makeSafe(bookId), title,"海报",null);
                        CustomEventSender.saveShareClickEvent("12",String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(0),String.valueOf(0),"","","","","");
                        // With no network, the poster click event has already been recorded above,
                        // and the panel is not dismissed here.
                        if(!NetWorkUtils.isNetConnect(mApplicationContext)){
                            ShowToast.Short(mApplicationContext, "网络连接失败！");
                            return false;
                        }
                        //跳转到海报界面
                        if (mModel != null) {
                            AppProviderManager.getAppJumpProvider()
                                    .launchPosterCodeFragment(currentCompatActivity, audioId,
                                            null, 3, mModel.getBookId(), mModel.getTitle());
                        }
                        sharePanelWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Records the close event with the captured ids and clears the popup
                        // status set before the panel was shown.
                        CustomEventSender.saveShareCloseEvent("16",String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(0),String.valueOf(0),"","","","","");
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create()
                .show();
    }

    /**
     * Does nothing before onAttach; otherwise asks the host to resume video. The success, error
     * and cancel callbacks below all use it.
     */
    private void resumeVideo(){
        if(mIView == null){
            return;
        }
        mIView.resumeVideo();
    }

    /**
     * 友盟sdk分享
     *
     * @param shareMedia          SHARE_MEDIA.QZONE:QQ空间<br/>
     *                            SHARE_MEDIA.QQ:QQ<br/>
     *                            SHARE_MEDIA.WEIXIN_FAVORITE:微信收藏<br/>
     *                            SHARE_MEDIA.WEIXIN:微信<br/>
     *                            SHARE_MEDIA.WEIXIN_CIRCLE:微信朋友圈<br/>
     *                            SHARE_MEDIA.MORE:更多<br/>
     *                            SHARE_MEDIA.SINA:新浪微博<br/>
     */
    private void umengSocialShare(SHARE_MEDIA shareMedia,final String key,String isVerticalVideo,final FeifanDetailModel mModel) {
        // This parameter hides the field, so the check and all reads below use the model passed in
        // by the caller.
        if(mModel==null){
            return;
        }
        // The event type and platform name both come from the chosen platform; the event type is
        // reused by the open, success and cancel events.
        final String shareEventType= UmengSocialManager.convertToShareCustomEventType(shareMedia);
        final String title=mModel.getTitle();
        final long bookId=mModel.getBookId();
        final long audioId=mModel.getFragmentId();
        // Channel and video ids are fixed at zero here, so every event sends "0" for both.
        final int videoChannelId=0;
        final int videoId=0;
        String mPlatformName=UmengSocialManager.convertToSharePlatformName(shareMedia);
        SensorDataWrapper.appSharePlatformClick("非凡书籍",String.valueOf(bookId),title,mPlatformName,null);
        CustomEventSender.saveShareOpenEvent(key,String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(videoChannelId),String.valueOf(videoId),shareEventType,"","","","","");
        // The remote image URL and a local mipmap resource are both passed to setShareWeb.
        String shareImgeUrl = mModel.getShareImageUrl();
        int mResourceId = R.mipmap.daily_recommend_icon;

        UmengSocialManager.ShareResult shareResult = new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                CustomEventSender.saveShareSuccessEvent(key,String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(videoChannelId),String.valueOf(videoId),shareEventType,"","","","","");
                //分享成功
                resumeVideo();
            }
        };
        // Defaults are the model title and the model summary. Configured share texts replace them
        // for some platforms, and only when they are not empty.
        String mShareSummary = mModel.getSummary();
        //默认分享标题
        String mShareTitle = title;

        //配置信息的分享标题。
        String configShareTitle = "";
        // For example, WEIXIN with a non-empty main title and an empty subtitle replaces the title
        // and keeps the model summary. WEIXIN_CIRCLE changes only the title and SINA only the
        // summary. Other platforms, such as QZONE, match no case and keep both defaults.
        ShareInfoConfigModel shareInfo = mModel.getShareInfo();
        if (shareInfo != null) {
            switch (shareMedia) {
                case WEIXIN_CIRCLE:
                    configShareTitle = shareInfo.getFriendsCircleText();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareTitle = configShareTitle;
                    break;
                case WEIXIN:
                    configShareTitle = shareInfo.getWechatLinkMainTitle();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareTitle = configShareTitle;
                    configShareTitle = shareInfo.getWechatLinkSubTitle();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareSummary = configShareTitle;
                    break;
                case SINA:
                    configShareTitle = shareInfo.getMicroblogText();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareSummary = configShareTitle;
                    break;
                case QQ:
                    configShareTitle = shareInfo.getQqLinkMainTitle();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareTitle = configShareTitle;
                    configShareTitle = shareInfo.getQqLinkSubTitle();
                    if (StringUtil.isNotEmpty(configShareTitle))
                        mShareSummary = configShareTitle;
                    break;
            }
        }
        // An error records no event, unlike success and cancel, but it still resumes video.
        UmengSocialManager.ShareError shareError = new UmengSocialManager.ShareError() {
            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                resumeVideo();
            }
        };
        UmengSocialManager.ShareCancel shareCancel = new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                CustomEventSender.saveShareCancelEvent(key,String.valueOf(bookId),StringUtil.makeSafe(audioId),String.valueOf(videoChannelId),String.valueOf(videoId),shareEventType,"","","","","");
                resumeVideo();
            }
        };
        // Builds a web share from the chosen title and summary, the image and the model's share
        // link. The three callbacks are attached before share() starts it.
        UmengSocialManager
                .getInstance()
                .open(getActivityContext())
                .setShareWeb(mShareTitle, mShareSummary, shareImgeUrl, mResourceId, mModel.getShareLink(), shareMedia)
                .result(shareResult)
                .error(shareError)
                .cancel(shareCancel)
                .share();
    }

    /**
     * 设置标题的显示和隐藏
     * @param visible
     */
    public void setTitleVisible(boolean visible) {
        // Only acts on live content (type 1). For other types, the title keeps the visibility that
        // updateFragment set.
        if(isUnsafeOperate(mModel) || mTvTitle == null){
            return;
        }
        boolean isLive = mModel.getType() == 1;
        if(!isLive){
            return;
        }
        // Hiding uses INVISIBLE rather than GONE, so the title keeps its layout space. The
        // visibility checks skip setVisibility calls that would change nothing.
        if(visible){
            if(mTvTitle.getVisibility() != View.VISIBLE){
                mTvTitle.setVisibility(View.VISIBLE);
            }
        }
        if(!visible){
            if(mTvTitle.getVisibility() == View.VISIBLE){
                mTvTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateFragment(FeifanDetailModel detailModel, DetailMultiIntentModel multiIntentModel, int type) {
        // The model is stored before the check, so later share and title calls see the newest
        // model.
        mModel = detailModel;
        if(isUnsafeOperate(mModel)){
            return;
        }
        // Type 1 is treated as live. Both the tab strip and the title start GONE, with the title
        // text already set so setTitleVisible can reveal it.
        boolean isLive = mModel.getType() == 1;
        if(isLive){
            // 直播标题栏显示
            mTabStrip.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mTvTitle.setText(mModel.getTitle());
        } else {
            // When isOnlyShowTitle returns true for the other book contents, a fixed book name is
            // shown instead of tabs. Live content shows getTitle instead. Otherwise the tab strip
            // is attached to the host's ViewPager.
            if(AppCommonUtils.isOnlyShowTitle(mModel.getOtherBookContents())){
                mTabStrip.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mModel.getBookName());
            } else {
                // 音视频标题栏显示
                mTvTitle.setVisibility(View.GONE);
                attachToViewPager();
            }
        }
    }

    private void attachToViewPager() {
        // Without a host or a ViewPager, the method returns before the tab strip is made visible.
        ViewPager viewPager = getViewPager();
        if(viewPager == null){
            return;
        }
        if(mTabStrip == null){
            return;
        }
        mTabStrip.setVisibility(View.VISIBLE);
        // Attaching is posted to run later on the UI thread. The null checks inside cover
        // mTabStrip being set to null by unbind in the meantime.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if(mTabStrip != null && viewPager != null) {
                    mTabStrip.attachToViewPager(viewPager);
                }
            }
        });
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sends no event for the first selection, while mIsDefaultPageChange is still
                // true, or when there is no model.
                if(!mIsDefaultPageChange && mModel != null){
                    ABTestManager abTestUtil = ABTestManager.getInstance();
                    // Position 0 is reported as the audio tab and any other position as the video
                    // tab, so selecting page 1 sends the video label.
                    SensorDataWrapper.FFBookDetailClick(position ==0?"音频标题":"视频标题", null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()),
                            abTestUtil.getPlayButtonType(), abTestUtil.getOperateModuleType());
                }
                mIsDefaultPageChange = false;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns null when no host is attached, and attachToViewPager then has nothing to attach.
     */
    private ViewPager getViewPager() {
        if(mIView == null){
            return null;
        }
        return mIView.getViewPager();
    }
}
