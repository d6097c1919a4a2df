/*
 * Shows the title bar of the program detail page and runs its share flow. updateFragment stores
 * the ProgramDetailModel and chooses the layout: the share button is hidden for disabled programs,
 * type 1 shows neither title nor tabs, and other types show either a plain title or a tab strip
 * attached to the host's ViewPager. The host activity, cast to IDetailTitleCompView in onAttach,
 * supplies that ViewPager, the main title and video resume. openShare, which the detail fragment
 * also calls through the activity, shows a share panel. Picking a platform runs umengSocialShare,
 * which logs events, shares a web link and resumes the video on success, error or cancel.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.valmeto.utils.AppCommonUtils;
import io.zaltevia.valmeto.view.business.popupwindow.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailTitleCompFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.iv_back)
    AppCompatImageView mIvBack;
    @InjectView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @InjectView(R.id.iv_share)
    AppCompatImageView mIvShare;

    private ProgramDetailModel mModel;
    private IDetailTitleCompView mIView;

    public static ProgramDetailTitleCompFragment newInstance() {
        ProgramDetailTitleCompFragment fragment = new ProgramDetailTitleCompFragment();
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // The fragment itself is the listener, and onWidgetClick handles the two ids.
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_program_detail_title_comp;
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                openShare();
                break;
        }
    }

    public void openShare() {
        // Nothing is shared until updateFragment has supplied a model that passes isUnsafeOperate.
        if(isUnsafeOperate(mModel)){
            return;
        }
        FragmentActivity activity = getActivity();
        // The panel is anchored to the root view and its builder needs an AppCompatActivity, so a
        // detached fragment or any other kind of host stops here.
        if((getView() == null) || !(activity instanceof AppCompatActivity)){
            return;
        }
        // The click and close events and the platform share all use the same custom value and ids
        // captured here, so they describe one share session.
        String custom = "1";
        long albumId = mModel.getAlbumId();
        long programId = mModel.getProgramId();
        String title = mModel.getTitle();
        long fragmentId = mModel.getFragmentId();
        SensorDataWrapper.appShareClick("节目详情页", StringUtil.makeSafe(programId), title);
        CustomEventSender.saveShareClickEvent(custom, String.valueOf(0), StringUtil.makeSafe(fragmentId), String.valueOf(programId),
                String.valueOf(albumId), "", "", "", "", "");

        // Marks a pop-up as showing. The dismiss listener sets it back to false, which pairs the
        // flag with the panel's lifetime.
        OtherPopStatusUtils.setPopStatusTrue();

        new SharePanelPopupWindow.Builder((AppCompatActivity) activity)
                .setHorizontalLayout(true)
                .setShareGuideContent("ProgramContentLink")
                .showAtLocation(getView(), Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow window, SHARE_MEDIA media) {
                        umengSocialShare(media, custom, mModel);
                        window.dismiss();
                        return true;
                    }

                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CustomEventSender.saveShareCloseEvent(custom, String.valueOf(0), StringUtil.makeSafe(fragmentId), String.valueOf(programId),
                        String.valueOf(albumId), "", "", "", "", "");
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create().show();
    }

    private void umengSocialShare(final SHARE_MEDIA media, final String custom, ProgramDetailModel model) {

        if(null == model){
            return;
        }

        // The event type and platform name come from the chosen media and are reused in each later
        // event of this share.
        String shareEventType = UmengSocialManager.convertToShareCustomEventType(media);

        long fragmentId = model.getFragmentId();
        String title = model.getTitle();
        long programId = model.getProgramId();
        long albumId = model.getAlbumId();

        String platformName = UmengSocialManager.convertToSharePlatformName(media);
        SensorDataWrapper.appSharePlatformClick("节目详情页", StringUtil.makeSafe(programId), title, platformName, null);
        CustomEventSender.saveShareOpenEvent(custom, String.valueOf(0), StringUtil.makeSafe(fragmentId), String.valueOf(programId),
                String.valueOf(albumId), shareEventType, "", "", "", "", "");

        // Title and summary come from the model passed in, while the image url and link are read
        // from the field mModel. openShare passes mModel, so both refer to the same object on that
        // path.
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareWeb(model.getTitle(),
                        model.getSummary(),
                        mModel.getShareImageUrl(),
                        R.mipmap.daily_recommend_icon,
                        mModel.getShareLink(),
                        media)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(final SHARE_MEDIA media) {

                        CustomEventSender.saveShareSuccessEvent(custom, String.valueOf(0), StringUtil.makeSafe(fragmentId), String.valueOf(programId),
                                String.valueOf(albumId), shareEventType, "", "", "", "", "");
                        // 分享回调之后恢复视频
                        resumeVideo();

                    }
                }).error(new UmengSocialManager.ShareError() {
            // Errors log no event, but the video is still resumed.
            @Override
            public void onError(final SHARE_MEDIA shareMedia, final Throwable throwable) {
                // 分享回调之后恢复视频
                resumeVideo();
            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(final SHARE_MEDIA shareMedia) {

                CustomEventSender.saveShareCancelEvent(custom, String.valueOf(0), StringUtil.makeSafe(fragmentId), String.valueOf(programId),
                        String.valueOf(albumId), shareEventType, "", "", "", "", "");
                // 分享回调之后恢复视频
                resumeVideo();
            }
        }).share();
    }

    private void resumeVideo(){
        // mIView is set only in onAttach, so before that point nothing is resumed.
        if(null == mIView){
            return;
        }
        mIView.resumeVideo();
    }

    @Override
    public void updateFragment(final Object mode, final DetailMultiIntentModel intentModel,final int audioPlayStatus) {
        // Stored before the check, so openShare and umengSocialShare read this same model.
        mModel = (ProgramDetailModel) mode;
        if(isUnsafeOperate(mModel)){
            return;
        }
        mIvShare.setVisibility(mModel.isDisabled() ? View.GONE : View.VISIBLE);

        // Type 1 shows neither the plain title nor the tab strip.
        boolean onlyTitle = mModel.getType() == 1;
        if (onlyTitle) {
            mTvTitle.setVisibility(View.GONE);
            mTabStrip.setVisibility(View.GONE);
        } else {
            // When isOnlyShowTitle holds for the other contents, a single title replaces the tabs,
            // and an empty main business title falls back to the album name.
            if (AppCommonUtils.isOnlyShowTitle(mModel.getOtherProgramContents())) {
                mTabStrip.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                final String newTitle = getMainBusinessTitle();
                mTvTitle.setText(TextUtils.isEmpty(newTitle) ? mModel.getAlbumName() : newTitle);
            } else {
                mTvTitle.setVisibility(View.GONE);
                attachToViewPager();
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IDetailTitleCompView, so this
        // fragment must sit in such an activity.
        mIView = (IDetailTitleCompView) context;
    }

    private void attachToViewPager() {
        final ViewPager viewPager = getViewPager();
        if (viewPager != null && mTabStrip != null) {
            mTabStrip.setVisibility(View.VISIBLE);
            // Attaching is posted to the ViewPager's message queue, so it runs after the current
            // pass. The null checks are repeated inside because the injector's reset can clear
            // mTabStrip in the meantime.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mTabStrip != null && viewPager != null) {
                        mTabStrip.attachToViewPager(viewPager);
                    }
                }
            });
        }
    }


    /**
     * Returns null when no host is attached, and attachToViewPager then attaches nothing.
     */
    private ViewPager getViewPager() {
        if (mIView == null) {
            return null;
        } else {
            return mIView.getViewPager();
        }
    }

    private String getMainBusinessTitle() {
        if (mIView == null) {
            return null;
        } else {
            return mIView.getMainBusinessTitle();
        }
    }

}
