/*
 * Web-content fragment for a program detail page. updateFragment stores the program model, uses
 * its content as the URL for the inherited web view and then hands off to DetailWebFragment. The
 * stored model feeds the hooks the base class calls: the banner name, image clicks that open the
 * picture viewer, and banner-click event reporting. The banner name and banner-click reporting
 * return null or do nothing until a model is stored.
 */
package io.zaltevia.app.program.fragment;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailWebFragment;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailWebCompFragment extends DetailWebFragment<ProgramDetailModel> {


    private ProgramDetailModel mModel;

    public static ProgramDetailWebCompFragment newInstance() {
        return new ProgramDetailWebCompFragment();
    }

    @Override
    public String getJumpType() {
        return "FROM_PAGE_PROGRAM_CONTENT";
    }

    @Override
    public void trackInsideJump(String inAppUrl) {
    }

    @Override
    public void addJSBridge() {
        // Exposes a BaseJSBridge bound to the host activity to page scripts under the name
        // AndroidWebView, so pages must use that exact name.
        this.mWeb.addJavascriptInterface(new BaseJSBridge(getActivity()), "AndroidWebView");

    }

    @Override
    public String getBannerId() {
        return null;
    }

    @Override
    public String getBannerName() {
      return mModel==null?null:mModel.getTitle();
    }

    @Override
    public void handleImageClick(String image) {
        // Skips the viewer when the model fails isUnsafeOperate or the activity is gone or
        // finishing, because launching needs a live activity.
        if (isUnsafeOperate(mModel) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Opens the picture viewer for the clicked image with this program's fragment, album and
        // program ids and its title; the other arguments are fixed constants.
        AppProviderManager.getAppJumpProvider()
                .launchViewPictureFragment(
                        getActivity(),
                        image,
                        null,
                        mModel.getFragmentId(),
                        null,
                        mModel.getAlbumId(),
                        mModel.getProgramId(),
                        0,
                        true,
                        0,
                        mModel.getTitle(),
                        1


                );
    }

    @Override
    public void makeBannerClickBuryingPoint(Integer bannerType, Long bannerId, Long appJumpId, Long appJumpType, String appJumpUrl, String bannerSrc) {
        if(mModel == null) {
            return;
        }
        // Sends the banner click with fixed leading codes, each banner field passed through
        // StringUtil.makeSafe, followed by the model's fragment, program and album ids.
        CustomEventSender.saveBannerClickEvent(
                "9",
                StringUtil.makeSafe(appJumpUrl),
                StringUtil.makeSafe("1"),
                StringUtil.makeSafe(bannerType),
                StringUtil.makeSafe(bannerId),
                StringUtil.makeSafe(appJumpId),
                StringUtil.makeSafe(appJumpType),
                StringUtil.makeSafe(bannerSrc),
                StringUtil.makeSafe(0),
                StringUtil.makeSafe(mModel.getFragmentId()),
                StringUtil.makeSafe(mModel.getProgramId()),
                null,
                StringUtil.makeSafe(mModel.getAlbumId())
        );

    }


    @Override
    public void updateFragment(ProgramDetailModel model, DetailMultiIntentModel detailCommonModel, int index) {
        // The model is stored before the safety check, so getBannerName and the other hooks see it
        // even when the rest of the update is skipped.
        this.mModel = model;
        if(isUnsafeOperate(model)) {
            return;
        }

        // mUrl is set before the base update, so that call works with this model's content instead
        // of an earlier URL.
        this.mUrl = mModel.getContent();
        super.updateFragment(model, detailCommonModel, index);
    }
}
