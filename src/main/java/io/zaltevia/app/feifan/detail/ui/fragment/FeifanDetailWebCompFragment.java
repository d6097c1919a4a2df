/*
 * Shows a Feifan book detail as a web page and reports user actions from it. updateFragment stores
 * the model in mModel and picks the URL to load. Image taps, banner callbacks and three of the
 * four JSBridge methods, registered for page scripts under the name AndroidWebView, all read that
 * shared mModel to fill tracking events or jump targets. Until a model arrives, the banner getters
 * return null and the tracking helper sends nothing.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailWebFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.Map;

/**
 * 飞凡详情Fragment
 */
public class FeifanDetailWebCompFragment extends DetailWebFragment<FeifanDetailModel> {

    /**
     * Latest model passed to updateFragment; null until then, and read by the image, banner and
     * bridge handlers.
     */
    private FeifanDetailModel mModel;

    /**
     * Takes no arguments; the content arrives later through updateFragment.
     */
    public static FeifanDetailWebCompFragment newInstance() {
        return new FeifanDetailWebCompFragment();
    }

    /**
     * 神策 详情 操作模块-操作点击 点击事件
     *
     * @param clickType 点击类型
     */
    private void sensorFeifanDetailClick(String clickType, String operateContent) {
        // Without a model there is no book id to attach, so nothing is sent. The play-button and
        // operate-module types are read from ABTestManager at call time, and the second event
        // argument is always null.
        if (mModel == null) return;
        SensorDataWrapper.FFBookDetailClick(clickType, null, operateContent,
                StringUtil.makeSafe(mModel.getBookId()),
                ABTestManager.getInstance().getPlayButtonType(),
                ABTestManager.getInstance().getOperateModuleType());
    }

    @Override
    public void addJSBridge() {
        // Exposes a new JSBridge to page scripts under the global name AndroidWebView; only its
        // methods marked @JavascriptInterface can be called from the page.
        mWeb.addJavascriptInterface(new JSBridge(getActivity()), "AndroidWebView");
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int jumpType) {
        // Stored before the guard, so the model is kept even when the guard below returns early.
        mModel = model;
        if (isUnsafeOperate(model)) return;
        // Prefers articleContent as the URL and falls back to content only when articleContent is
        // null or empty; e.g. articleContent "" with content "u" gives mUrl "u".
        if (TextUtils.isEmpty(mModel.getArticleContent())) {
            mUrl = mModel.getContent();
        } else {
            mUrl = mModel.getArticleContent();
        }
        super.updateFragment(model, detailMultiIntentModel, jumpType);
    }

    @Override
    public String getJumpType() {
        return "FROM_PAGE_BOOK_CONTENT";
    }

    @Override
    public void trackInsideJump(String planId) {

    }

    @Override
    public void handleImageClick(String imgUrl) {
        // Ignores taps when the model fails the guard or the host activity is gone or finishing,
        // since getActivity() is handed to the picture launcher.
        if (isUnsafeOperate(mModel) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The tapped URL is passed twice, together with the fragment id, book id and title of the
        // current model; the remaining arguments are fixed values.
        AppProviderManager.getAppJumpProvider().launchViewPictureFragment(getActivity(), imgUrl,
                imgUrl, mModel.getFragmentId(), null, 0L, 0L, mModel.getBookId(),
                true, 1, mModel.getTitle(), 3);

    }

    @Override
    public String getBannerId() {
        // Null is returned only while no model is set; otherwise the book id goes through
        // makeSafe.
        return mModel == null ? null : StringUtil.makeSafe(mModel.getBookId());
    }

    @Override
    public String getBannerName() {
        return mModel == null ? null : mModel.getTitle();
    }

    @Override
    public void makeBannerClickBuryingPoint(Integer locationOfBanner,
                                            Long promotionLocationOfBanner,
                                            Long dialogId, Long letterId,
                                            String jumpTarget,
                                            String jumpTargetName) {
        // No event is sent without a model, because both events below carry its book id or title.
        if (mModel == null) return;
        // Banner click with the fixed codes "9" and "1"; the boxed banner position, promotion
        // position, dialog and letter ids go through makeSafe, followed by the current book and
        // fragment ids.
        CustomEventSender.saveBannerClickEvent("9", StringUtil.makeSafe(jumpTarget),
                StringUtil.makeSafe("1"), StringUtil.makeSafe(locationOfBanner),
                StringUtil.makeSafe(promotionLocationOfBanner), StringUtil.makeSafe(dialogId),
                StringUtil.makeSafe(letterId), StringUtil.makeSafe(jumpTargetName),
                StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()),
                StringUtil.makeSafe(0), null, StringUtil.makeSafe(0));
        //神策埋点
        sensorFeifanDetailClick("广告位 ", mModel.getTitle());
    }

    /**
     * Bridge object handed to the WebView; as an inner class it reads the enclosing fragment's
     * mModel, mWeb and activity directly.
     */
    public class JSBridge extends DetailWebFragment<FeifanDetailModel>.BaseJSBridge {
        private JSBridge(FragmentActivity context) {
            super(context);
        }

        /**
         * 用户点击操作事件神策埋点
         *
         * @param params
         */
        @JavascriptInterface
        public void generalPurpose_getDetailRecommendClickItem(String params) {
            // Bails out when the model fails the guard, before mModel is touched below.
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                // params is parsed as a JSON object; malformed or null input throws and is caught
                // below, and a missing click_type key yields a null click type.
                Map<String, String> paramsMap = new Gson().fromJson(params, Map.class);
                // The operate content here is the book name, not the title used for banner clicks.
                sensorFeifanDetailClick(paramsMap.get("click_type"), mModel.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 用户文字展开全部点击事件埋点
         *
         * @param params
         */
        @JavascriptInterface
        public void generalPurpose_getDetailToggleText(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                // Same parsing and event as the recommend-click handler; only the entry point
                // called by the page differs.
                Map<String, String> paramsMap = new Gson().fromJson(params, Map.class);
                sensorFeifanDetailClick(paramsMap.get("click_type"), mModel.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface //AB 测试框架
        public void generalPurpose_abTest(String extra) {
            // Unlike the other bridge methods this one has no model guard: it forwards the raw
            // extra string with the web view and activity to ExperimentManager.
            ExperimentManager.getInstance().getExperimentToWeb(extra, mWeb, getActivity());
        }

        /**
         * 弹窗展示，未登录时跳转登录页
         *
         * @param params
         */
        @JavascriptInterface
        public void generalPurpose_showPopupView(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                // A logged-out user is sent to the register guide page tagged with this activity's
                // simple class name, and no popup is parsed or shown.
                if (!UserService.getInstance().isLoggedIn()) {
                    //跳转登录页
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(FeifanDetailActivity.class.getSimpleName());
                    return;
                }
                Map<String, String> paramsMap = new Gson().fromJson(params, Map.class);
                String type = paramsMap.get("type");
                // Only type feifanBuyPopup opens the VIP dialog for the current model; any other
                // or missing type is ignored.
                if ("feifanBuyPopup".equals(type)) {
                    //跳转购买页面
                    FeifanProviderManager.getFeifanJumpProvider().launchFeiFanVipDialog(mModel, getActivityContext(), "解锁内容弹窗", "内容解锁", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
