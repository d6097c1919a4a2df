/*
 * Shows a program's rich content in the detail page's web view and handles taps inside it.
 * updateFragment takes the program's content as mUrl, then hands off to DetailWebFragment's own
 * update. Image taps open ViewPictureFragment, and banner taps send a click event. Both carry the
 * program's fragment, program and album ids.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailWebFragment;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class ProgramDetailWebCompFragment extends DetailWebFragment {
    private ProgramDetailModel mModel;

    public static ProgramDetailWebCompFragment newInstance() {
        return new ProgramDetailWebCompFragment();
    }

    @Override
    protected void addJSBridge() {
        // Exposes a BaseJSBridge to page scripts under the name AndroidWebView.
        mWeb.addJavascriptInterface(new BaseJSBridge(getActivity()), "AndroidWebView");
    }

    @Override
    protected String getBannerId() {
        return null;
    }

    @Override
    protected String getBannerName() {
        return mModel == null ? null : mModel.getTitle();
    }

    @Override
    protected String getJumpType() {
        return "FROM_PAGE_PROGRAM_CONTENT";
    }

    @Override
    protected void handleImageClick(String url) {
        // Ignored until a program is loaded and while the host activity is missing or finishing.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ViewPictureFragment.launch(getActivity(), url, null, mModel.getFragmentId(), null, mModel.getAlbumId(), mModel.getProgramId(), 0, true,
                0, mModel.getTitle(), 1);
    }

    @Override
    protected void makeBannerClickBuryingPoint(Integer bannerPos, Long bannerId, Long cateGoryId, Long albumId, String title, String url) {
        // No event is sent before a program is loaded.
        if (mModel == null) {
            return;
        }
        CustomEventSender.saveBannerClickEvent("9", StringUtil.makeSafe(title), StringUtil.makeSafe("1"), StringUtil.makeSafe
                (bannerPos), StringUtil.makeSafe(bannerId), StringUtil.makeSafe(cateGoryId), StringUtil.makeSafe(albumId), StringUtil.makeSafe(url),
                StringUtil.makeSafe(0), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(mModel.getProgramId()), null, StringUtil.makeSafe(mModel.getAlbumId()));
    }

    @Override
    public void updateFragment(Object data, DetailMultiIntentModel intentModel, int targetCode) {
        // The model is assigned before the check, so a rejected update still replaces the previous
        // program.
        mModel = (ProgramDetailModel) data;
        if (isUnsafeOperate(data)) {
            return;
        }
        mUrl = mModel.getContent();
        super.updateFragment(data, intentModel, targetCode);
    }
}
