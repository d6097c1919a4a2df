/*
 * Runs the title bar of a detail page: the back button closes the page, the share button opens a
 * share panel, and the model sent to updateFragment picks between a tab strip and a plain title.
 * onAttach casts the host to IDetailTitleCompView, which supplies the ViewPager the strip follows
 * and resumes video after a share ends. updateFragment sets mModel, and openShare and the page
 * listener read it. In a share, openShare logs the click and shows the panel. Picking a platform
 * calls umengSocialShare, which builds the text and sends it, and every outcome resumes video.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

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

import butterknife.InjectView;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ShareInfoConfigModel;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.utils.AppCommonUtils;
import io.zaltevia.valmeto.view.business.popupwindow.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class FeifanDetailTitleCompFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.iv_back)
    AppCompatImageView  mIvBack;
    @InjectView(R.id.tv_title)
    AppCompatTextView   mTvTitle;
    @InjectView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.iv_share)
    AppCompatImageView mIvShare;

    /**
     * This is the host activity as cast in onAttach. It stays null until onAttach runs, so the
     * helpers below check it before use.
     */
    private IDetailTitleCompView    mIView;
    private FeifanDetailModel       mModel;

    /**
     * Stays true until the first onPageSelected call, so the first selection is not logged. It is
     * never set back to true, so only one selection in the fragment's life is skipped.
     */
    private boolean mIsDefaultPageChange = true;

    public static FeifanDetailTitleCompFragment newInstance() {
        FeifanDetailTitleCompFragment fragment = new FeifanDetailTitleCompFragment();
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_feifan_detail_title_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, @NonNull View mRootView) {
        // The fragment listens to both buttons itself, and clicks reach onWidgetClick.
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement IDetailTitleCompView makes this cast throw
        // ClassCastException.
        mIView = (IDetailTitleCompView)context;
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                openShare();
                break;
            default:break;
        }
    }

    /**
     * 打开分享
     */
    public void openShare() {
        if (isUnsafeOperate(mModel)) {
            return;
        }

        Activity activity = getActivity();
        View rootView = getView();
        // The panel needs a live activity and a root view to anchor to, so a detached or finishing
        // fragment shows nothing.
        if (activity == null || activity.isFinishing() || rootView == null) {
            return;
        }

        // The panel builder needs an AppCompatActivity, so any other host gets no panel.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }

        final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        // These values are captured once, so the poster and dismiss listeners use them from open
        // time even if updateFragment replaces mModel while the panel is open.
        final long bookId = mModel.getBookId();
        final String title = mModel.getTitle();
        final long fragmentId = mModel.getFragmentId();

        SensorDataWrapper.appShareClick("非凡书籍",String.valueOf(bookId),title);
        // The same "16" code goes to the close event and to umengSocialShare as the share
        // position, so this open event, the close event and the platform events carry one
        // position.
        CustomEventSender.saveShareClickEvent(
                "16",String.valueOf(bookId),StringUtil.makeSafe(fragmentId),String.valueOf(0), String.valueOf(0),"","","","","");
        // The flag stays true while the panel is open, and onDismiss sets it false.
        OtherPopStatusUtils.setPopStatusTrue();
        // The poster option appears only when the book id is positive. For example, a bookId of 0
        // hides it.
        new SharePanelPopupWindow.Builder(appCompatActivity)
                .setHorizontalLayout(true)
                .setGeneratePosterShow(bookId > 0L)
                .setShareGuideContent("BookContentLink")
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        // Unlike the poster and dismiss listeners, this passes the current mModel
                        // rather than the values captured at open time.
                        umengSocialShare(shareMedia, "16", "1", mModel);
                        popupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                        // The poster choice is logged before the network check, so it is recorded
                        // even when offline.
                        SensorDataWrapper.appSharePlatformClick("非凡书籍",StringUtil.makeSafe(bookId),title,"海报",null);
                        CustomEventSender.saveShareClickEvent("12",String.valueOf(bookId),
                                StringUtil.makeSafe(fragmentId),String.valueOf(0), String.valueOf(0),"","","","","");
                        // When offline, a toast is shown and false is returned without dismissing,
                        // so the panel stays open.
                        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
                            ShowToast.Short(mApplicationContext, "网络链接失败！");
                            return false;
                        }

                        if(mModel != null){
                            PosterCodeFragment.launch(appCompatActivity, fragmentId,null,3,mModel.getBookId(),mModel.getTitle());
                        }
                        // The panel is dismissed even when mModel was null and no poster screen
                        // opened.
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Any dismiss fires this, including the dismiss after a platform or poster
                        // choice, so those paths log a close event too.
                        CustomEventSender.saveShareCloseEvent("16",String.valueOf(bookId),StringUtil.makeSafe(fragmentId),String.valueOf(0), String.valueOf(0),"","","","","");
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel intentModel, int position) {
        // The model is stored before the guard, so mModel changes even when the method returns
        // early. A model of any other type makes this cast throw ClassCastException.
        mModel = (FeifanDetailModel) model;

        if (isUnsafeOperate(model)) {
            return;
        }

        // type 1: hide both the tab strip and the title
        if (mModel.getType() == 1) {
            mTabStrip.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            return;
        }

        // With only a title to show, the strip is hidden and the book name is shown. Otherwise the
        // title is hidden and the strip follows the host's pager.
        if (AppCommonUtils.isOnlyShowTitle(mModel.getOtherBookContents())) {
            mTabStrip.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mModel.getBookName());
        } else {
            mTvTitle.setVisibility(View.GONE);
            attachToViewPager();
        }
    }

    /**
     * Attaches the tab strip to the host's pager. It does nothing when the host gives no pager or
     * the strip is not bound.
     */
    private void attachToViewPager() {
        ViewPager viewPager = getViewPager();
        if (viewPager == null || mTabStrip == null) {
            return;
        }

        mTabStrip.setVisibility(View.VISIBLE);
        // The attach is posted to the pager's message queue, so it runs after the current pass.
        // The strip is checked again because reset may have cleared it in the meantime.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mTabStrip != null && viewPager != null) {
                    mTabStrip.attachToViewPager(viewPager);
                }
            }
        });

        // Each call installs a new listener, but all of them share the mIsDefaultPageChange field.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the first selection comes from attaching, not from the user
                if(!mIsDefaultPageChange && mModel != null) {
                    ABTestManager abTestManager = ABTestManager.getInstance();
                    // Page 0 is logged as the audio title and any other page as the video title.
                    // For example, position 1 sends "视频标题".
                    SensorDataWrapper.FFBookDetailClick(position == 0 ? "音频标题" : "视频标题",null,
                            mModel.getTitle(),StringUtil.makeSafe(mModel.getBookId()),abTestManager.getPlayButtonType(),abTestManager.getOperateModuleType());
                }
                mIsDefaultPageChange = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ViewPager getViewPager(){
        // This returns null before onAttach, and attachToViewPager then skips the attach.
        return mIView == null ? null : mIView.getViewPager();
    }

    private void resumeVideo(){
        if(mIView == null){
            return;
        }
        // All three share outcomes end here: success, error and cancel.
        mIView.resumeVideo();
    }


    /**
     * The default text, icon and link come from the model that is passed in. The per-platform
     * overrides come from mModel's share info, and each one applies only when it is non-empty.
     */
    private void umengSocialShare(final SHARE_MEDIA shareMedia, final String sharePosition, final String lessonType, final FeifanDetailModel feifanDetailModel) {
        if (feifanDetailModel == null) {
            return;
        }

        // The event type is converted once and reused by the open, success and cancel events.
        final String customShareType = UmengSocialManager.convertToShareCustomEventType(shareMedia);
        final String bookName = feifanDetailModel.getTitle();
        final long shareBookId = feifanDetailModel.getBookId();
        final long shareFragmentId = feifanDetailModel.getFragmentId();
        final String sharePlatformText = UmengSocialManager.convertToSharePlatformName(shareMedia);
        SensorDataWrapper.appSharePlatformClick("非凡书籍",String.valueOf(shareBookId),bookName,sharePlatformText,null);
        CustomEventSender.saveShareOpenEvent(sharePosition,String.valueOf(shareBookId),StringUtil.makeSafe(shareFragmentId),String.valueOf(0), String.valueOf(0),customShareType,"","","","","");
        String shareTitle = bookName;
        String shareSubTitle = feifanDetailModel.getSummary();
        String shareIconUrl = feifanDetailModel.getShareImageUrl();
        String shareSrc = feifanDetailModel.getShareLink();

        ShareInfoConfigModel shareConfigInfo = this.mModel.getShareInfo();
        // With no share config, all four defaults stay as they are.
        if (shareConfigInfo != null) {
            switch (shareMedia) {
                case WEIXIN:
                    // For example, when WEIXIN has an empty main title but a subtitle, the book
                    // title stays and the configured subtitle replaces the summary.
                    if (StringUtil.isNotEmpty(shareConfigInfo.getWechatLinkMainTitle()))
                        shareTitle = shareConfigInfo.getWechatLinkMainTitle();
                    if (StringUtil.isNotEmpty(shareConfigInfo.getWechatLinkSubTitle()))
                        shareSubTitle = shareConfigInfo.getWechatLinkSubTitle();
                    break;
                // For moments only the title can be overridden, and the summary stays.
                case WEIXIN_CIRCLE:
                    if (StringUtil.isNotEmpty(shareConfigInfo.getFriendsCircleText()))
                        shareTitle = shareConfigInfo.getFriendsCircleText();
                    break;
                case SINA:
                    // 新浪微博发文案
                    if (StringUtil.isNotEmpty(shareConfigInfo.getMicroblogText()))
                        shareSubTitle = shareConfigInfo.getMicroblogText();
                    break;
                case QQ:
                    if (StringUtil.isNotEmpty(shareConfigInfo.getQqLinkMainTitle()))
                        shareTitle = shareConfigInfo.getQqLinkMainTitle();
                    if (StringUtil.isNotEmpty(shareConfigInfo.getQqLinkSubTitle()))
                        shareSubTitle = shareConfigInfo.getQqLinkSubTitle();
                    break;
                // Every other platform keeps the model's defaults.
                default:break;
            }
        }

        UmengSocialManager
                .getInstance()
                .open(getActivityContext())
                .setShareWeb(shareTitle, shareSubTitle, shareIconUrl, R.mipmap.daily_recommend_icon, shareSrc, shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        CustomEventSender.saveShareSuccessEvent(sharePosition,String.valueOf(shareBookId),StringUtil.makeSafe(shareFragmentId),
                                String.valueOf(0), String.valueOf(0), customShareType, "", "", "", "", "");
                        resumeVideo();
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        // An error resumes video but logs no event, unlike success and cancel.
                        resumeVideo();
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        CustomEventSender.saveShareCancelEvent(sharePosition,String.valueOf(shareBookId),StringUtil.makeSafe(shareFragmentId),String.valueOf(0), String.valueOf(0), customShareType,"","","","","");
                        resumeVideo();
                    }
                })
                .share();
    }
}
