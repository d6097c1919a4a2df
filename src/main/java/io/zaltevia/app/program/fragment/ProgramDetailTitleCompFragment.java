/*
 * Runs the title bar of a program detail page, with a back button, a share button, and either a
 * plain title, a tab strip bound to the host's ViewPager, or neither, chosen from the model on
 * each updateFragment call. The host activity must implement IDetailTitleCompView; it supplies the
 * ViewPager and the main title and resumes video after a share. A dot marks the page at index 1 as
 * unvisited. Its state is requested only when no per-user flag is stored, and it is saved and
 * reported once that page is selected.
 */
package io.zaltevia.app.program.fragment;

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

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.ProgramDetailContract;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.presenter.ProgramDetailPresenter;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailTitleCompFragment extends DetailModuleBaseFragment<ProgramDetailModel> implements ProgramDetailContract.IView {

    private ProgramDetailModel mModel;

    private IDetailTitleCompView mIView;

    private ProgramDetailPresenter mTitlePresenter;

    @BindView(R2.id.iv_back)
    public AppCompatImageView mIvBack;

    @BindView(R2.id.tab_strip)
    public PagerSlidingTabStrip mTabStrip;

    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;

    @BindView(R2.id.iv_share)
    public AppCompatImageView mIvShare;

    @BindView(R2.id.icon_video_dot)
    public View mIconVideoDot;

    public static ProgramDetailTitleCompFragment newInstance() {
        return new ProgramDetailTitleCompFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_program_detail_title_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (null != baseActivity) {
            // Created here because it needs the host activity; it serves the video status request
            // and the click report.
            mTitlePresenter = new ProgramDetailPresenter(this, baseActivity, false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement IDetailTitleCompView.
        mIView = (IDetailTitleCompView) context;
    }

    @Override
    public void updateFragment(ProgramDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int dataRefreshStatus) {
        // Stored before the isUnsafeOperate check so openShare and the share callbacks work on the
        // latest model passed in.
        mModel = model;
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // The dot starts hidden on every update; only onResponseProgramVideoClickStatus can show
        // it again.
        mIconVideoDot.setVisibility(View.GONE);
        mIvShare.setVisibility(mModel.isDisabled() ? View.GONE : View.VISIBLE);

        // Type 1 hides both the title and the tabs, leaving only the back and share buttons.
        boolean onlyShowTitle = mModel.getType() == 1;
        if (onlyShowTitle) {
            mTvTitle.setVisibility(View.GONE);
            mTabStrip.setVisibility(View.GONE);
        } else if (AppCommonUtils.isOnlyShowTitle(mModel.getOtherProgramContents())) {
            mTabStrip.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            String mainBusinessTitle = getMainBusinessTitle();
            // An empty or null main title from the host falls back to the album name.
            mTvTitle.setText(TextUtils.isEmpty(mainBusinessTitle) ? mModel.getAlbumName() : mainBusinessTitle);
        } else {
            // Only this tabbed branch asks for the video status that drives the dot.
            setVideoUseStatus();
            mTvTitle.setVisibility(View.GONE);
            attachToViewPager();
        }
    }

    /**
     * Does nothing if the host gives no ViewPager or the tab strip is unbound.
     */
    private void attachToViewPager() {
        final ViewPager viewPager = getViewPager();
        if (viewPager != null && mTabStrip != null) {
            mTabStrip.setVisibility(View.VISIBLE);
            // Attaching is posted to the ViewPager's queue so it runs after pending work such as
            // layout, and the fields are checked again because the views may be unbound by the
            // time it runs.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mTabStrip != null && viewPager != null) {
                        mTabStrip.attachToViewPager(viewPager);
                    }
                }
            });
            mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Acts only on the first visit to index 1 while the dot shows: the dot is
                    // hidden, the flag is saved so setVideoUseStatus skips its request next time,
                    // and the click is reported.
                    if (position == 1 && mIconVideoDot != null && mIconVideoDot.getVisibility() == View.VISIBLE) {
                        mIconVideoDot.setVisibility(View.GONE);
                        UserBean userBean = UserService.getInstance().getUserBean();
                        saveProgramVideoClickStatus(true);
                        mTitlePresenter.onReportProgramVideoClick();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    @Override
    public void onResponseProgramVideoClickStatus(boolean haveUse) {
        if (mIconVideoDot == null) {
            return;
        }
        // A used status is also stored locally, so later updates skip the request; an unused
        // status is not stored, so it is requested again next time.
        if (haveUse) {
            saveProgramVideoClickStatus(true);
        }
        mIconVideoDot.setVisibility(haveUse ? View.GONE : View.VISIBLE);
    }

    /**
     * The key is per user, "SP_50" plus the uid, in the "zaltevia_normal" preferences. The value is
     * stored as the text "true" or "false".
     */
    private void saveProgramVideoClickStatus(boolean status) {
        UserBean userBean = UserService.getInstance().getUserBean();
        // The boolean is written as text because setVideoUseStatus only checks whether any value
        // is present, not what it says.
        SharePreferencesUtil.getInstance().put(BaseLibApplication.getApplication(), "zaltevia_normal",
                "SP_50" + userBean.getUid(), String.valueOf(status));
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_share) {
            openShare();
        }
    }

    private ViewPager getViewPager() {
        // Returns null when no host is attached, which makes attachToViewPager skip the tabs.
        return mIView == null ? null : mIView.getViewPager();
    }

    private String getMainBusinessTitle() {
        if (mIView == null) {
            return null;
        } else {
            return mIView.getMainBusinessTitle();
        }
    }

    public void openShare() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        FragmentActivity activity = getActivity();
        View rootView = getView();
        // Sharing needs both a created view, to anchor the panel at the bottom, and an
        // AppCompatActivity host; otherwise nothing is logged or shown.
        if (null != rootView && activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;

            // The ids are copied into finals so the dismiss listener logs the values the model had
            // when the panel opened.
            final long programId = mModel.getProgramId();
            final String title = mModel.getTitle();
            final long idea_id = mModel.getFragmentId();
            final long album_id = mModel.getAlbumId();

            SensorDataWrapper.appShareClick("节目详情页", StringUtil.makeSafe(programId), title);
            CustomEventSender.saveShareClickEvent("1",
                    String.valueOf(0),
                    StringUtil.makeSafe(idea_id),
                    String.valueOf(programId),
                    String.valueOf(album_id),
                    "","","","","");
            // The pop status is set true while the panel shows and set false in the dismiss
            // listener.
            OtherPopStatusUtils.setPopStatusTrue();

            final SharePanelPopupWindow sharePopupWindow = new SharePanelPopupWindow.
                    Builder(compatActivity).
                    setHorizontalLayout(true).
                    setShareGuideContent("ProgramContentLink").
                    showAtLocation(rootView, Gravity.BOTTOM, 0, 0).
                    setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                        @Override
                        public boolean onUmengSocialShare(SharePanelPopupWindow sharePanelPopupWindow, SHARE_MEDIA shareMedia) {
                            // Dismissing here runs the dismiss listener set below, which logs the
                            // close event and resets the pop status.
                            umengSocialShare(shareMedia, "1", mModel);
                            sharePanelPopupWindow.dismiss();
                            return true;
                        }
                    }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            CustomEventSender.saveShareCloseEvent("1",
                                    String.valueOf(0),
                                    StringUtil.makeSafe(idea_id),
                                    String.valueOf(programId),
                                    String.valueOf(album_id),
                                    "","","","","");
                            OtherPopStatusUtils.setPopStatusFalse();
                        }
                    }).create();
            sharePopupWindow.show();
        }
    }

    /**
     * key becomes the first field of each share event; the ids and text come from the given model,
     * but the image and link come from mModel, which is the same object when called from
     * openShare.
     */
    private void umengSocialShare(final SHARE_MEDIA shareMedia, final String key, final ProgramDetailModel programDetailModel) {
        if (null == programDetailModel) {
            return;
        }
        // The platform name is computed once and reused by the open, success and cancel events.
        final String platformName = UmengSocialManager.convertToShareCustomEventType(shareMedia);
        final long idea_id = programDetailModel.getFragmentId();
        final String title = programDetailModel.getTitle();
        final long programId = programDetailModel.getProgramId();
        final long albumId = programDetailModel.getAlbumId();
        SensorDataWrapper.appSharePlatformClick("节目详情页", StringUtil.makeSafe(programId), title, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
        CustomEventSender.saveShareOpenEvent(key, String.valueOf(0), StringUtil.makeSafe(idea_id), String.valueOf(programId), String.valueOf(albumId), platformName,"","","","","");
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(programDetailModel.getTitle(),
                        programDetailModel.getSummary(),
                        mModel.getShareImageUrl(),
                        R.mipmap.daily_recommend_icon,
                        mModel.getShareLink(),
                        shareMedia
                ).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                CustomEventSender.saveShareSuccessEvent(key, String.valueOf(0), StringUtil.makeSafe(idea_id), String.valueOf(programId), String.valueOf(albumId), platformName, "","","","","");
                // Success, error and cancel each ask the host to resume video; only error logs no
                // event.
                resumeVideo();
            }
        }).error(new UmengSocialManager.ShareError() {
            @Override
            public void onError(SHARE_MEDIA platform, Throwable error) {
                resumeVideo();
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                CustomEventSender.saveShareCancelEvent(key,String.valueOf(0), StringUtil.makeSafe(idea_id), String.valueOf(programId), String.valueOf(albumId), platformName,"","","","","");
                resumeVideo();
            }
        }).share();
    }

    private void resumeVideo() {
        if (mIView == null) {
            return;
        }
        mIView.resumeVideo();
    }

    private void setVideoUseStatus() {
        // Skipped for guests, since the stored flag is keyed by the user's uid.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        if (isUnsafeOperate(mModel)) {
            return;
        }
        UserBean userBean = UserService.getInstance().getUserBean();
        String clickFreeVideoStatus = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication(), "zaltevia_normal",
                "SP_50" + userBean.getUid());
        // Any stored value, "true" or otherwise, means the status is already known, so the request
        // is skipped and the dot stays hidden.
        if (!TextUtils.isEmpty(clickFreeVideoStatus)) {
            return;
        }
        mTitlePresenter.onRequestProgramVideoUseStatus();
    }

    /**
     * The detail callbacks of the contract are not used here; the detail arrives through
     * updateFragment.
     */
    @Override
    public void onErrorDetail(Throwable e) {

    }

    @Override
    public void onResponseDetail(ProgramDetailModel programDetailModel) {

    }

    @Override
    public void onEmptyDetail(Throwable e) {

    }
}
