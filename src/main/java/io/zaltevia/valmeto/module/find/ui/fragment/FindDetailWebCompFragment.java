/*
 * Shows image-and-text find content in the base DetailWebFragment's web view. updateFragment
 * stores the model, sets mUrl to the model's content and then runs the base update, while the
 * other overrides draw on the same model for tracking events, image viewing and banner data. If
 * the model fails isUnsafeOperate, the content is not loaded, and image clicks are ignored.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailWebFragment;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * Description: 图文类型的 Fragment
 */
public class FindDetailWebCompFragment extends DetailWebFragment<FindDetailModel> {

    private FindDetailModel mModel;

    public static FindDetailWebCompFragment newInstance() {
        FindDetailWebCompFragment fragment = new FindDetailWebCompFragment();
        return fragment;
    }

    @Override
    public void addJSBridge() {
        // Exposes the base JS bridge to page scripts under the name "AndroidWebView".
        mWeb.addJavascriptInterface(new DetailWebFragment.BaseJSBridge(getActivity()), "AndroidWebView");
    }

    @Override
    public String getBannerId() {
        return null;
    }

    @Override
    public String getBannerName() {
        return mModel == null ? null : mModel.getInfoTitle();
    }

    @Override
    public String getJumpType() {
        return "FROM_PAGE_FIND_CONTENT";
    }

    @Override
    public void handleImageClick(String url) {
        // Ignores the click when the model fails the base check or the activity is gone or
        // finishing; otherwise it opens the image with the model's resource id and title.
        if (isUnsafeOperate(mModel)) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ViewPictureFragment.launch(getActivity(), url, null,
                0L, mModel.getResourceId(), 0L, 0L, 0L, false,
                0, mModel.getInfoTitle(), 2);
    }

    @Override
    public void makeBannerClickBuryingPoint(Integer age2, Long age3, Long age4, Long age5, String age6, String age7) {
        if (mModel == null) {
            return;
        }
        // Without a model no event is sent; each passed-in value goes through makeSafe, and the
        // model's resource id is added.
        CustomEventSender.saveBannerClickEvent("9",
                StringUtil.makeSafe(age6), StringUtil.makeSafe("1"), StringUtil.makeSafe(age2), StringUtil.makeSafe(age3),
                StringUtil.makeSafe(age4), StringUtil.makeSafe(age5), StringUtil.makeSafe(age7), StringUtil.makeSafe(Integer.valueOf(0)), StringUtil.makeSafe(Integer.valueOf(0)),
                StringUtil.makeSafe(Integer.valueOf(0)), mModel.getResourceId(), StringUtil.makeSafe(Integer.valueOf(0)));
    }

    @Override
    public void trackInsideJump(String url) {
        // Records the in-page jump with the label "发现图文", the model's resource id and title, and
        // the target URL.
        SensorDataWrapper.mainTwcontentClick("发现图文",
                mModel.getResourceId(), mModel.getInfoTitle(), url);
    }

    @Override
    public void updateFragment(FindDetailModel model, DetailMultiIntentModel intentModel, int courseType) {
        // The model is stored before the check, so getBannerName reflects it even when loading
        // stops; mUrl is set from the content before the base update runs.
        mModel = model;
        if (isUnsafeOperate(model)) {
            return;
        }
        mUrl = mModel.getInfoContent();
        super.updateFragment(model, intentModel, courseType);
    }
}
