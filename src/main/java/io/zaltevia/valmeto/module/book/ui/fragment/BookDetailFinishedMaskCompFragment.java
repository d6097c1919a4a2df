/*
 * Mask shown over the book detail player when the trial ends, offering a VIP page or a replay.
 * updateFragment must run first: it stores the detail model and derives fromType. setFinishMask
 * reads trial data from that model, and onOpenVip and onMediaReplay use fromType to label
 * analytics clicks. Opening VIP logs the popup click, then a membership event chosen by the user's
 * role, then launches the pay page and logs a detail click.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFinishMaskFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * 讲书播放完成时的遮罩
 */
public class BookDetailFinishedMaskCompFragment extends DetailBaseFinishMaskFragment<BookDetailModel> {
    /**
     * 当前引导弹窗的名称
     */
    private String fromType = null;
    /**
     * Set by updateFragment and null until a non-null model arrives; the VIP path checks it before
     * reading ids.
     */
    private BookDetailModel mModel = null;

    public static BookDetailFinishedMaskCompFragment newInstance() {
        return new BookDetailFinishedMaskCompFragment();
    }

    /**
     * The mask type reaches the base class through the arguments bundle under
     * PLAY_FINISH_MASK_TYPE, so it is kept when the fragment is re-created.
     */
    public static BookDetailFinishedMaskCompFragment newInstance(@DetailBaseFinishMaskFragment.DetailPlayFinishMaskType int detailPlayFinishMaskType) {
        BookDetailFinishedMaskCompFragment fragment = new BookDetailFinishedMaskCompFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PLAY_FINISH_MASK_TYPE", detailPlayFinishMaskType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateFragment(BookDetailModel mDetailModel, DetailMultiIntentModel detailMultiIntentModel, int mIntentType) {
        // A null model leaves the previous model and label unchanged.
        if (mDetailModel == null) {
            return;
        }
        mModel = mDetailModel;
        // Type 2 picks the audio guide popup label and any other type picks the video one; for
        // example, type 3 gives video.
        fromType = mModel.getType() == 2 ? "音频引导弹窗" : "视频引导弹窗";
    }

    @Override
    public void setFinishMask(boolean isFullTextAuditionFinished) {
        super.setFinishMask(isFullTextAuditionFinished);
        // Fills the mask with the trial duration, completion text and button text from the cached
        // model, so a model must already be stored.
        mDetailFinishMaskView.bindAuditionEndMaskData(mModel.getTrialDuration(), mModel.getTrialCompletedText(), mModel.getTrialCompletedButtonText());
    }

    @Override
    public void onOpenVip(String url) {
        super.onOpenVip(url);

        if("音频引导弹窗".equals(fromType)){
            SensorDataWrapper.appPopWindowClick("书籍详情页", fromType, "确认按钮");
        }else if("视频引导弹窗".equals(fromType)){
            SensorDataWrapper.appPopWindowClick("书籍详情页", fromType, "确认按钮");
        }

        // The role decides the event: NO_ADMISSION logs a VIP click, VIP_EXPIRE logs a recharge
        // event, and other roles log neither. The navigation below runs in every case.
        if (mModel != null && UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.NO_ADMISSION)) {
            CustomEventSender.saveClickVipEvent("2", StringUtil.makeSafe(StringUtil.makeSafe(mModel.getBookId()))
                    , StringUtil.makeSafe(StringUtil.makeSafe(mModel.getFragmentId())),
                    "", "");
        } else if (mModel != null && UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.VIP_EXPIRE)) {
            //会员到期

            CustomEventSender.saveVipRechargeEvent("1", StringUtil.makeSafe(StringUtil.makeSafe(mModel.getBookId()))
                    , StringUtil.makeSafe(StringUtil.makeSafe(mModel.getFragmentId())),
                    "");
        }
        onSkipToOpenVipPage(url);
    }

    private void onSkipToOpenVipPage(String url) {
        Activity activity = getActivity();
        // A missing or finishing host skips both the pay page and the detail click event.
        if (activity == null || activity.isFinishing())
            return;
        String bookName = activity.getClass().getName();
        // Type 3 means trial video and anything else, including a null model, means trial audio.
        // The activity class name is passed as both name arguments.
        String openVipEntrance = mModel != null && mModel.getType() == 3 ? "bookDetailTryVideo" : "bookDetailTryAudio";
        VipPagerHelper.launchVipPayPage(getActivityContext(), bookName, bookName, openVipEntrance, 2011);

        // The pay page is already launched at this point; only the analytics event below needs the
        // model.
        if (mModel == null)
            return;

        ABTestManager instance = ABTestManager.getInstance();
        SensorDataWrapper.bookDetailClick(url, null,
                mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()),
                instance.getPlayButtonType(),
                instance.getOperateModuleType(), null, null);
    }

    @Override
    public void onMediaReplay() {
        super.onMediaReplay();
        // A replay is reported as closing the popup; while fromType is unset, no event is sent.
        if("音频引导弹窗".equals(fromType)){
            SensorDataWrapper.appPopWindowClick("书籍详情页", fromType, "关闭");
        }else if("视频引导弹窗".equals(fromType)){
            SensorDataWrapper.appPopWindowClick("书籍详情页", fromType, "关闭");
        }
    }

}
