/*
 * Drives the title bar of a book detail screen: a back button, a share button, a gift-send icon,
 * and either a plain title or a tab strip tied to the host's ViewPager. updateFragment is the
 * entry point; it stores the BookDetailModel, picks the layout by book type and asks
 * BookDetailTitleCompPresenter for VIP-right and video-dot status, whose answers come back through
 * the onResponse callbacks. mModel and mVipRightModel are shared by the share panel, the gift
 * popup and the analytics calls. The host activity must implement IDetailTitleCompView, which
 * supplies the ViewPager and resumes video after a share ends.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.VipRightModel;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.valmeto.contentactivty.send.SendBookPopupWindow;
import io.zaltevia.valmeto.module.book.contract.BookDetailTitleCompContract;
import io.zaltevia.valmeto.module.book.presenter.BookDetailTitleCompPresenter;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.ShareCustomTitlesModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class BookDetailTitleCompFragment extends DetailModuleBaseFragment<BookDetailModel> implements BookDetailTitleCompContract.BookDetailTitleView {
    @BindView(R.id.iv_back)
    public AppCompatImageView            mIvBack;
    @BindView(R.id.tab_strip)
    public PagerSlidingTabStrip          mTabStrip;
    @BindView(R.id.icon_video_dot)
    public View                          mIconVideoDot;
    @BindView(R.id.tv_title)
    public AppCompatTextView             mTvTitle;
    @BindView(R.id.iv_gif)
    public AppCompatImageView            mIvGif;
    @BindView(R.id.iv_share)
    public AppCompatImageView            mIvShare;
    /**
     * Latest data from updateFragment, stored even when isUnsafeOperate then rejects it.
     */
    private BookDetailModel              mModel;
    /**
     * Host activity, cast in onAttach; supplies the ViewPager and resumes video after sharing.
     */
    private IDetailTitleCompView         mIView;
    /**
     * True until the first onPageSelected, so that first selection is not reported to
     * SensorDataWrapper; every later one is.
     */
    private boolean                     mIsDefaultPageChange = true;
    private BookDetailTitleCompPresenter mTitlePresenter;
    /**
     * Set from the presenter's VIP-right response and null until then; while null, share reports
     * carry "0" for the VIP flag and the gift popup does not open.
     */
    private VipRightModel mVipRightModel;

    private void attachToViewPager() {
        ViewPager viewPager = getViewPager();
        // Without a host pager or a bound tab strip nothing is attached and the strip keeps its
        // current visibility.
        if ((null == viewPager) || (null == mTabStrip)) {
            return;
        }
        mTabStrip.setVisibility(View.VISIBLE);
        // Attaching is posted to the pager's queue so it runs after pending UI-thread work; the
        // fields are checked again because unbind may have nulled mTabStrip by then.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if ((null != mTabStrip) && (null != viewPager)) {
                    mTabStrip.attachToViewPager(viewPager);
                }
            }
        });
        //ViewPager页面切换监听器回调
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选中page上报神策
                if (!mIsDefaultPageChange) {
                    ABTestManager tABTestManager = ABTestManager.getInstance();
                    // Position 0 reports the first label and any other position reports the
                    // second.
                    String title = position == 0 ? "音频标题" : "视频标题";
                    SensorDataWrapper.bookDetailClick(title, null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()), tABTestManager.getPlayButtonType(), tABTestManager.getOperateModuleType(), null, null);
                }
                mIsDefaultPageChange = false;
                // Opening tab 1 while its dot shows hides the dot, writes "true" under the
                // per-user key SP_31 plus uid, which setVideoUseStatus later reads to skip its
                // status request, and reports the click through the presenter.
                if ((1 == position) && (null != mIconVideoDot) && (mIconVideoDot.getVisibility() == View.VISIBLE)) {
                    mIconVideoDot.setVisibility(View.GONE);
                    UserBean userBean = UserService.getInstance().getUserBean();
                    SharePreferencesUtil.getInstance().put(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_31" + userBean.getUid(), "true");
                    //上报神策图书视频标签点击事件
                    mTitlePresenter.onReportBookVideoClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String getShareContent() {
        if (null == mModel) {
            return null;
        }
        ShareCustomTitlesModel tShareCustomTitlesModel = mModel.getShareCustomTitles();
        // A non-empty custom subtitle wins; a null custom-titles object or an empty subtitle falls
        // back to the book summary.
        return ((null != tShareCustomTitlesModel) && !TextUtils.isEmpty(tShareCustomTitlesModel.getShareSubTitle())) ? tShareCustomTitlesModel.getShareSubTitle() : mModel.getSummary();
    }

    private String getShareTitle() {
        if (null == mModel) {
            return null;
        }
        ShareCustomTitlesModel tShareCustomTitlesModel = mModel.getShareCustomTitles();
        // Same fallback as getShareContent: the custom share title if non-empty, else the model's
        // title.
        return ((null != tShareCustomTitlesModel) && !TextUtils.isEmpty(tShareCustomTitlesModel.getShareTitle())) ? tShareCustomTitlesModel.getShareTitle() : mModel.getTitle();
    }

    private ViewPager getViewPager() {
        return (null == mIView) ? null : mIView.getViewPager();
    }

    private void handleGiveGifts() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        //有更新时请求删除红点
        if ((null != mVipRightModel) && mVipRightModel.isUpdated()) {
            mTitlePresenter.onRequestDeleteRedPoint();
        }
        showSendRightPop();
    }

    public static BookDetailTitleCompFragment newInstance() {
        BookDetailTitleCompFragment tFragment = new BookDetailTitleCompFragment();
        return tFragment;
    }

    /**
     * 分享回调，主动调用播放
     */
    private void resumeVideo() {
        // Local copy so the null check and the call use the same reference.
        IDetailTitleCompView tIView = mIView;
        if (null == tIView) {
            return;
        }
        tIView.resumeVideo();
    }

    private void setSendEnterIcon() {
        if (null == mIvGif) {
            return;
        }
        mIvGif.setVisibility(View.VISIBLE);
        // The icon URL comes from the server config key vip.sendRewardIcon; a missing config or an
        // empty value falls back to the bundled icon.
        ServerSideConfig serverSideConfig = ServerSideConfigManager.getInstance().loadConfig();
        String iconUrl = "";
        if (serverSideConfig != null) {
            iconUrl = serverSideConfig.getString("vip.sendRewardIcon");
        }
        if (StringUtil.isNotEmpty(iconUrl)) {
            Glide.with(getActivityContext()).load(iconUrl).into(mIvGif);
        } else {
            mIvGif.setImageResource(R.mipmap.ic_right_send);
        }
    }

    /**
     * 获取音频播放和视频播放使用状态，显示是否显示红点
     */
    private void setVideoUseStatus() {
        // Logged-out users never trigger the dot status request, so the dot stays hidden as
        // updateFragment left it.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        if (isUnsafeOperate(mModel)) {
            return;
        }
        UserBean userBean = UserService.getInstance().getUserBean();
        String result = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_31" + userBean.getUid());
        // An empty stored value means this user has not opened tab 1 on this device, so the
        // presenter is asked; its answer comes back through onResponseVideoClickStatus.
        if (TextUtils.isEmpty(result)) {
            mTitlePresenter.onRequestVideoUseStatus();
        }
    }

    private void showSendRightPop() {
        View rootView = getView();
        if ((null == mVipRightModel) || (null == mModel) || (null == getActivity()) || (null == rootView)) {
            return;
        }
        String title = mModel.getBookName();
        long bookId = mModel.getBookId();
        int readCount = mModel.getReadCount();
        // The current book's name, id and read count are copied into the shared VIP-right model,
        // replacing any values from an earlier book, before the popup receives it.
        mVipRightModel.setTitle(title);
        mVipRightModel.setBookId(bookId);
        mVipRightModel.setReadCount(readCount);
        SendBookPopupWindow mSendRightPopupWindow = new SendBookPopupWindow(getActivity(), bookId, mVipRightModel);
        // Both showAtLocation and show are called on SendBookPopupWindow before the entry click is
        // reported.
        mSendRightPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        mSendRightPopupWindow.show();
        ABTestManager tABTestManager = ABTestManager.getInstance();
        SensorDataWrapper.bookDetailClick("单本-入口", null, title, StringUtil.makeSafe(bookId), tABTestManager.getPlayButtonType(), tABTestManager.getOperateModuleType(), null, null);
    }

    private void umengSocialShare(final SHARE_MEDIA shareMedia, final long tBookId, final long tContentId, final String tBookCategoryName, final String tOpenSource, String tImageUrl, String tLinkUrl) {
        final String tConvertToShareCustomEventType = UmengSocialManager.convertToShareCustomEventType(shareMedia);
        // The open event is recorded before the share starts, so every attempt is logged whatever
        // its outcome.
        CustomEventSender.saveShareOpenEvent(tOpenSource, String.valueOf(tBookId), StringUtil.makeSafe(tContentId), String.valueOf(0), String.valueOf(0), tConvertToShareCustomEventType, "", "", "", "", "");
        //神策数据上报分享开始
        String platform = UmengSocialManager.convertToSharePlatformName(shareMedia);
        SensorDataWrapper.appSharePlatformClick("书籍详情页", StringUtil.makeSafe(tBookId), tBookCategoryName, platform, null);
        String shareTitle = getShareTitle();
        String shareContent = getShareContent();
        // Success logs a success event, cancel logs a cancel event and error logs nothing; all
        // three then resume video through the host.
        UmengSocialManager.getInstance().open(getActivityContext()).setShareWeb(shareTitle, shareContent, tImageUrl, R.mipmap.daily_recommend_icon, tLinkUrl, shareMedia).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                CustomEventSender.saveShareSuccessEvent(tOpenSource, String.valueOf(tBookId), StringUtil.makeSafe(tContentId), String.valueOf(0), String.valueOf(0), tConvertToShareCustomEventType, "", "", "", "", "");
                resumeVideo();
            }
        }).error(new UmengSocialManager.ShareError() {
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                resumeVideo();
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                CustomEventSender.saveShareCancelEvent(tOpenSource, String.valueOf(tBookId), StringUtil.makeSafe(tContentId), String.valueOf(0), String.valueOf(0), tConvertToShareCustomEventType, "", "", "", "", "");
                resumeVideo();
            }
        }).share();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_book_detail_title_comp;
    }

    /**
     * Runs a deferred action named by the update's by code; any value other than 1002 is ignored.
     */
    public void executeTargetCode(int by) {
        // 1002: 打开分享面板
        if (1002 == by) {
            openShare();
        }
    }

    @Override
    public void init(Bundle bundle, View rootView) {
        // Clicks go through the base fragment's listener to onWidgetClick.
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvGif.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 关联fragment与presenter
        FragmentActivity tActivity = getActivity();
        if (tActivity != null) {
            // The presenter exists only if an activity is present at this point; updateFragment
            // and the gift and video-dot paths call it without a null check.
            mTitlePresenter = new BookDetailTitleCompPresenter(this, tActivity);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement IDetailTitleCompView, otherwise this cast throws
        // ClassCastException.
        mIView = (IDetailTitleCompView) context;
    }

    @Override
    public void onResponseVideoClickStatus(boolean tHasClick) {
        if (null == mIconVideoDot) {
            return;
        }
        // tHasClick true keeps the dot hidden; false shows it.
        mIconVideoDot.setVisibility(tHasClick ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResponseVipRightStatusSuccess(VipRightModel vipRightModel) {
        // A null response keeps any earlier model and leaves the icon unchanged.
        if (null == vipRightModel) {
            return;
        }
        mVipRightModel = vipRightModel;
        // Status 0 hides the gift icon; any other status shows it with the server or bundled
        // image.
        if (0 == mVipRightModel.getStatus()) {
            mIvGif.setVisibility(View.GONE);
        } else {
            setSendEnterIcon();
        }
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        int tViewId = view.getId();
        if (tViewId == R.id.iv_back) {
            finish();
        } else if (tViewId == R.id.iv_share) {
            openShare();
        } else if (tViewId == R.id.iv_gif) {
            //赠书
            handleGiveGifts();
        }
    }

    /**
     * Reached from the share button and from by code 1002; it needs a live AppCompatActivity and
     * an inflated root view, and otherwise returns without showing anything.
     */
    public void openShare() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        Activity activity = getActivity();
        View rootView = getView();
        if ((null == activity) || activity.isFinishing() || (null == rootView)) {
            return;
        }
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity tCompatActivity = (AppCompatActivity) activity;
        final long bookId = mModel.getBookId();
        final String bookCategoryName = mModel.getTitle();
        final long contentId = mModel.getFragmentId();
        final String imageUrlForWeChatSession = mModel.getShareImageUrl();
        final String linkUrlForWeChatSession = mModel.getShareLink();
        mModel.getBookCategoryName();
        // Marks another popup as showing; the panel's dismiss listener clears the flag again.
        OtherPopStatusUtils.setPopStatusTrue();
        //上报分享样式展示
        CustomEventSender.saveShareClickEvent("16", String.valueOf(bookId), StringUtil.makeSafe(contentId), String.valueOf(0), String.valueOf(0), "", "", "", "", "");
        //书籍详情页-分享
        boolean tIsVip = (mVipRightModel != null) && (0 != mVipRightModel.getStatus()) && mVipRightModel.getAvailableTimes() > 0;
        // tIsVip holds only with a VIP-right model whose status is non-zero and whose
        // availableTimes is above 0; for example status 1 with 0 times reports "0".
        SensorDataWrapper.appShareClick("书籍详情页", StringUtil.makeSafe(bookId), bookCategoryName, tIsVip ? "1" : "0");
        final String finalOpenSource = "16";
        // The poster option is offered only for a positive bookId.
        SharePanelPopupWindow.Builder tBuilder = new SharePanelPopupWindow.Builder(tCompatActivity)
                .setHorizontalLayout(true)
                .setGeneratePosterShow(bookId > 0)
                .setShareGuideContent("BookContentLink");
        tBuilder.showAtLocation(rootView, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {

            @Override
            public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA shareMedia) {
                // Uses the values captured when the panel opened, not the model at click time.
                umengSocialShare(shareMedia, bookId, contentId, bookCategoryName, finalOpenSource, imageUrlForWeChatSession, linkUrlForWeChatSession);
                sharePanelPopupWindow.dismiss();
                return true;
            }

            @Override
            public boolean onGeneratePoster(SharePanelPopupWindow sharePanelPopupWindow) {
                // Poster clicks are reported under source "12" rather than the panel's "16".
                CustomEventSender.saveShareClickEvent("12", String.valueOf(bookId), StringUtil.makeSafe(contentId), String.valueOf(0), String.valueOf(0), "", "", "", "", "");
                SensorDataWrapper.appSharePlatformClick("书籍详情页", StringUtil.makeSafe(bookId), bookCategoryName, "海报", null);
                // With no network a toast is shown and false is returned without dismissing the
                // panel.
                if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
                    ShowToast.Short(mApplicationContext, "网络连接失败！");
                    return false;
                }
                // mModel is read fresh here, unlike the captured values, so a model set to null
                // since the panel opened skips the launch.
                if (null != mModel) {
                    PosterCodeFragment.launch(tCompatActivity, contentId, null, 0, mModel.getBookId(), mModel.getTitle());
                }
                sharePanelPopupWindow.dismiss();
                return true;
            }

            @Override
            public boolean onSendBook(SharePanelPopupWindow sharePanelPopupWindow) {
                // The share panel is dismissed before handleGiveGifts opens the gift popup.
                sharePanelPopupWindow.dismiss();
                SensorDataWrapper.appSharePlatformClick("书籍详情页", StringUtil.makeSafe(bookId), bookCategoryName, "单本赠送", null);
                handleGiveGifts();
                return super.onSendBook(sharePanelPopupWindow);
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //上报分享关闭
                CustomEventSender.saveShareCloseEvent("16", String.valueOf(bookId), StringUtil.makeSafe(contentId), String.valueOf(0), String.valueOf(0), "", "", "", null, "");
                // Clears the popup flag set when the panel opened.
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create().show();
    }

    public void setTitleText(String tTitle) {
        if (null == mTvTitle) {
            return;
        }
        mTvTitle.setText(tTitle);
    }

    public void setTitleVisible(boolean tVisible) {
        if (isUnsafeOperate(mModel) || (null == mTvTitle)) {
            return;
        }
        // Only albums (type 1) toggle the title here; for other types updateFragment alone decides
        // it.
        boolean tIsAlbum = mModel.getType() == 1;
        if (!tIsAlbum) {
            return;
        }
        if (tVisible && (mTvTitle.getVisibility() != View.VISIBLE)) {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        if (!tVisible && (mTvTitle.getVisibility() == View.VISIBLE)) {
            // Hidden with INVISIBLE rather than GONE, so the title keeps its layout space.
            mTvTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateFragment(BookDetailModel tData, DetailMultiIntentModel tDetailMultiIntentModel, int by) {
        // The model is stored before the isUnsafeOperate check, so a rejected update still
        // replaces the previous data.
        mModel = tData;
        if (isUnsafeOperate(tData)) {
            return;
        }
        // The video dot starts hidden on each update; only a presenter response can show it again.
        mIconVideoDot.setVisibility(View.GONE);
        boolean tIsAlbum = mModel.getType() == 1;
        if (!tIsAlbum) {
            // For non-albums the gift icon stays hidden until the VIP-right response decides.
            mIvGif.setVisibility(View.GONE);
            mTitlePresenter.onRequestVipRightStatus(mModel.getBookId());
        }
        if (tIsAlbum) {
            //隐藏tab和title
            mTabStrip.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mTvTitle.setText(mModel.getTitle());
        } else {
            if (AppCommonUtils.isOnlyShowTitle(mModel.getOtherBookContents())) {  //隐藏tab，显示title
                mTabStrip.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mModel.getBookName());
            } else {
                //显示tab
                setVideoUseStatus();
                mTvTitle.setVisibility(View.GONE);
                attachToViewPager();
            }
        }
        // Runs after the views are set up, for albums too, so a share panel opened here sees the
        // new model.
        executeTargetCode(by);
    }
}
