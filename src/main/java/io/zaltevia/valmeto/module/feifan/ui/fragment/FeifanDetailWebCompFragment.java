/*
 * Shows a Feifan book's detail content in the base web fragment and reports user actions on it to
 * analytics. updateFragment stores the passed model in mModel and sets mUrl from its article
 * content before handing over to the parent. The other methods read mModel and return early, or
 * yield null, when it is unset or fails isUnsafeOperate. Page script reaches a JSBridge registered
 * as AndroidWebView, whose two methods parse a JSON string and pass its click_type to
 * sensorFeifanDetailClick, which banner clicks also use.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailWebFragment;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.Map;

public class FeifanDetailWebCompFragment extends DetailWebFragment {

    /**
     * Assigned only in updateFragment and null until the first update arrives.
     */
    private FeifanDetailModel mModel;

    public static FeifanDetailWebCompFragment newInstance() {
        return new FeifanDetailWebCompFragment();
    }

    /**
     * Sends a detail click event with the book id passed through StringUtil.makeSafe and the
     * current play-button and operate-module types from ABTestManager; the second argument is
     * always null, and nothing is sent before a model is bound.
     */
    private void sensorFeifanDetailClick(String button_type, String button_content) {
        if (mModel == null) {
            return;
        }
        SensorDataWrapper.FFBookDetailClick(
                button_type,
                null,
                button_content,
                StringUtil.makeSafe(mModel.getBookId()),
                ABTestManager.getInstance().getPlayButtonType(),
                ABTestManager.getInstance().getOperateModuleType()
        );
    }

    @Override
    protected void addJSBridge() {
        // Exposes the bridge's @JavascriptInterface methods to page script as the global object
        // AndroidWebView, with a new bridge built around the current activity on each call.
        mWeb.addJavascriptInterface(new JSBridge(getActivity()), "AndroidWebView");
    }

    @Override
    protected String getJumpType() {
        return "FROM_PAGE_BOOK_CONTENT";
    }

    @Override
    protected String getBannerId() {
        return mModel == null ? null : StringUtil.makeSafe(mModel.getBookId());
    }

    @Override
    protected String getBannerName() {
        return mModel == null ? null : mModel.getTitle();
    }

    @Override
    protected void handleImageClick(String imageUrl) {
        // Stops when the model fails isUnsafeOperate or the host activity is gone or finishing, so
        // the picture viewer is only started on a live activity.
        if (isUnsafeOperate(mModel) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Passes the tapped URL with the model's fragment id, book id and title; the remaining
        // positional arguments are the same fixed values for every image.
        ViewPictureFragment.launch(
                getActivity(), imageUrl, null, mModel.getFragmentId()
                , null, 0, 0, mModel.getBookId()
                , true, 0, mModel.getTitle(), 3);
    }

    @Override
    protected void makeBannerClickBuryingPoint(Integer uiPosition, Long bannerId, Long startTime, Long endTime,
                                               String imgUrl, String linkUrl) {
        if (mModel == null) {
            return;
        }
        // Logs the banner's position, id, time window and URLs together with the book and fragment
        // ids, each turned into a string by StringUtil.makeSafe, next to constants that are fixed
        // for every banner.
        CustomEventSender.saveBannerClickEvent("9", StringUtil.makeSafe(imgUrl), StringUtil.makeSafe("1"), StringUtil.makeSafe(uiPosition)
                , StringUtil.makeSafe(bannerId), StringUtil.makeSafe(startTime), StringUtil.makeSafe(endTime), StringUtil.makeSafe(linkUrl)
                , StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(Integer.valueOf(0))
                , null, StringUtil.makeSafe(Integer.valueOf(0)));
        // The same click also goes to the sensor analytics, with the book title as its content.
        sensorFeifanDetailClick("广告位 ", mModel.getTitle());
    }

    /**
     * 绑定数据
     */
    @Override
    public void updateFragment(Object data, DetailMultiIntentModel intentModel, int position) {
        // The cast and assignment come before the guard, so mModel holds the latest data even when
        // the update stops below.
        mModel = (FeifanDetailModel) data;
        if (isUnsafeOperate(data)) {
            return;
        }
        // mUrl is assigned before the parent update runs, so any use of it there sees this
        // article's content.
        mUrl = mModel.getArticleContent();
        super.updateFragment(data, intentModel, position);
    }

    /**
     * Its methods are called from page script and read the enclosing fragment's mModel.
     */
    private class JSBridge extends DetailWebFragment.BaseJSBridge {

        private JSBridge(FragmentActivity activity) {
            super(activity);
        }

        /**
         * 由H5调用，上报推荐项点击
         */
        @JavascriptInterface
        public void generalPurpose_getDetailRecommendClickItem(String s) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                Gson gson = new Gson();
                // Parses a payload such as {"click_type":"more"} into a raw Map; a null or
                // malformed payload, or a non-string click_type, throws inside the try and is only
                // printed, while a missing key passes null on.
                Map errorCheck = gson.fromJson(s, Map.class);
                String clickType = (String) errorCheck.get("click_type");
                sensorFeifanDetailClick(clickType, mModel.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 由H5调用，上报展开/收起等点击
         */
        @JavascriptInterface
        public void generalPurpose_getDetailToggleText(String s) {
            // Same parsing and reporting as the recommend-click handler; only the entry point the
            // page calls differs.
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                Gson gson = new Gson();
                Map errorCheck = gson.fromJson(s, Map.class);
                String clickType = (String) errorCheck.get("click_type");
                sensorFeifanDetailClick(clickType, mModel.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
