/*
 * Connects a book detail WebView page to the app: it picks the page URL from the current
 * BookDetailModel, handles image taps and banner clicks, and reports analytics events.
 * updateFragment stores the model and chooses the URL before the base class runs, then sends
 * read-count requests for related contents. Every getter, click handler and JavaScript callback
 * reads that one shared mModel field. The inner JSBridge is registered under the name
 * "AndroidWebView", so page scripts can ask for A/B test data, report click events, and open a
 * paid-unlock popup.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailWebFragment;
import io.zaltevia.lib.basic.detail.base.presenter.ContentWebViewPresenter;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.AggregateDetailView;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;
import java.util.Map;

public class BookDetailWebCompFragment extends DetailWebFragment<BookDetailModel> {
    /**
     * Stays null until updateFragment runs; the banner getters return null until then.
     */
    private BookDetailModel mModel;

    public static BookDetailWebCompFragment newInstance() {
        return new BookDetailWebCompFragment();
    }

    @Override
    public String getJumpType() {
        return "FROM_PAGE_BOOK_CONTENT";
    }

    @Override
    public void addJSBridge() {
        // The bridge is an inner instance, so each page call sees whatever mModel holds when it
        // arrives.
        mWeb.addJavascriptInterface(new JSBridge(getActivity()), "AndroidWebView");
    }

    @Override
    public String getBannerId() {
        return mModel == null ? null : StringUtil.makeSafe(mModel.getBookId());
    }

    @Override
    public String getBannerName() {
        return mModel == null ? null : mModel.getTitle();
    }

    @Override
    public void handleImageClick(String imageUrl) {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The same URL is passed as both the full image and its preview; the book id, fragment id
        // and title of the current model go with it.
        ViewPictureFragment.launch(getActivity(), imageUrl, imageUrl, mModel.getFragmentId(),
                null, 0L, 0L, mModel.getBookId(), true, 1, mModel.getTitle(), 0);
    }

    @Override
    public void makeBannerClickBuryingPoint(Integer orderIndex, Long activitId, Long sourceId, Long sourceType, String activityName, String content) {
        if (mModel == null) {
            return;
        }
        // Sends the banner fields through makeSafe, together with the current book and fragment
        // ids.
        CustomEventSender.saveBannerClickEvent("9", StringUtil.makeSafe(activityName), StringUtil.makeSafe("1"),
                StringUtil.makeSafe(orderIndex), StringUtil.makeSafe(activitId), StringUtil.makeSafe(sourceId), StringUtil.makeSafe(sourceType)
                , StringUtil.makeSafe(content), StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(0)
                , null, StringUtil.makeSafe(0));
        // A second, Sensors event follows; it is labelled with the book title, not the banner's
        // activityName.
        sensorBookDetailClick("广告位 ", mModel.getTitle(), null, null);
    }

    /**
     * 神策埋点 - 详情页埋点
     */
    private void sensorBookDetailClick(String clickType, String activityName, String clickVarName, String clickVarId) {
        if(mModel == null) {
            return;
        }
        // The play-button and operate-module A/B types are read from ABTestManager when the click
        // happens, so the event records the variant in force at that moment.
        SensorDataWrapper.bookDetailClick(clickType, null, activityName,
                StringUtil.makeSafe(mModel.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), clickVarName ,clickVarId);
    }

    @Override
    public void trackInsideJump(String url) {
        // Tags an in-page jump with the current model's fragment id and title plus the target URL.
        SensorDataWrapper.mainTwcontentClick("片段", String.valueOf(mModel.getFragmentId()), mModel.getTitle(), url);
    }

    @Override
    public void updateFragment(BookDetailModel model, DetailMultiIntentModel intent, int childPosition) {
        // The model is stored before the guard, so later bridge calls see the newest model even
        // when this update stops early.
        mModel = model;
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // Article content takes priority over content. For example, an empty articleContent and a
        // content of "<p>x</p>" give mUrl = "<p>x</p>".
        mUrl = TextUtils.isEmpty(mModel.getArticleContent()) ? mModel.getContent() : mModel.getArticleContent();
        // mUrl is set first so that the chosen value is already in place when the base update
        // runs.
        super.updateFragment(model, intent, childPosition);
        // Runs only after the base update, and only for a model that passed the guard.
        handleHotValue();
    }

    private void handleHotValue() {
        List<DetailOtherContentModel> list = mModel.getOtherBookContents();
        if (null == list || list.isEmpty()) {
            return;
        }
        // Null entries are skipped. Each entry of type 1 gets its own presenter and one read-count
        // request for its fragment id; other types are ignored.
        for (DetailOtherContentModel model : list) {
            if (model != null) {
                if (model.getType() == 1) {
                    new ContentWebViewPresenter(getActivityContext()).onAddArticleReadCount(model.getFragmentId());
                }
            }
        }
    }

    public class JSBridge extends DetailWebFragment<BookDetailModel>.BaseJSBridge {
        private JSBridge(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @JavascriptInterface
        public void generalPurpose_abTest(String params) {
            // Hands the raw params, the WebView and the host activity to ExperimentManager, which
            // owns the reply to the page.
            ExperimentManager.getInstance().getExperimentToWeb(params, mWeb, BookDetailWebCompFragment.this.getActivity());
        }

        @JavascriptInterface
        public void generalPurpose_getBookDetailViewDepth(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
        }

        @JavascriptInterface
        public void generalPurpose_getDetailToggleText(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                Gson gson = new Gson();
                // Gson turns the JSON object into a map; {"click_type":"expand"} gives clickType
                // "expand". Malformed JSON, or null params (which make result null), throws; the
                // exception is printed and no event is sent.
                Map<String, String> result = gson.fromJson(params, Map.class);
                String clickType = result.get("click_type");
                // This event uses getBookName, whereas the banner event uses getTitle.
                sensorBookDetailClick(clickType, mModel.getBookName(),null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void generalPurpose_getDetailRecommendClickItem(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                Gson gson = new Gson();
                Map<String, String> result = gson.fromJson(params, Map.class);
                String clickType = result.get("click_type");
                String clickVarId = result.get("click_var_id");
                String clickVarName = result.get("click_var_name");
                // Name comes before id in the call, the reverse of the order in which they are
                // read from the map.
                sensorBookDetailClick(clickType, mModel.getBookName(), clickVarName, clickVarId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 详情页弹窗
         */
        @JavascriptInterface
        @Deprecated
        public void generalPurpose_showPopupView(String params) {
            if (isUnsafeOperate(mModel)) {
                return;
            }
            try {
                // A user who is not logged in is sent to the register guide and no popup is shown.
                if (!UserService.getInstance().isLoggedIn()) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(BookDetailActivity.class.getSimpleName());
                    return;
                }
                Gson gson = new Gson();
                // Gson reads JSON numbers as Double, so fragmentId must arrive as a string:
                // {"type":"feifanBuyPopup","fragmentId":"42"} gives 42. A numeric fragmentId fails
                // the String cast and is caught below.
                Map<String, Object> result = gson.fromJson(params, Map.class);
                String type = (String) result.get("type");
                long fragmentId = Long.parseLong((String) result.get("fragmentId"));
                // Only the "feifanBuyPopup" type does anything; any other type is parsed and then
                // ignored.
                if (type != null && "feifanBuyPopup".equals(type)) {
                    // 付费
                    new AggregateDetailView.Builder(getActivityContext(), true)
                            .requestFFDetail(fragmentId)
                            .setOnResultListener(new AggregateDetailView.OnResultListener<FeifanDetailModel>() {
                                @Override
                                public void onResponseDetail(FeifanDetailModel model) {
                                    // The result can arrive after the activity has closed, so the
                                    // dialog opens only while the activity is alive and not
                                    // finishing.
                                    if (getActivityContext() != null && !getActivityContext().isFinishing()) {
                                        FeifanProviderManager.getFeifanJumpProvider().launchFeiFanVipDialog(model, getActivityContext(), "解锁内容弹窗", "内容解锁", 0);
                                    }
                                }

                                @Override
                                public void onErrorDetail(Throwable throwable) {
                                    if (getActivityContext() != null && !getActivityContext().isFinishing()) {
                                        // A request error gives a short toast, under the same
                                        // activity-alive check.
                                        ToastUtils.showShort("获取数据失败");

                                    }
                                }

                                @Override
                                public void onEmptyDetail(Throwable throwable) {
                                    if (getActivityContext() != null && !getActivityContext().isFinishing()) {
                                        // An empty result gets its own toast, again only while the
                                        // activity is alive.
                                        ToastUtils.showShort("数据异常");
                                    }
                                }
                            })
                            .create();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
