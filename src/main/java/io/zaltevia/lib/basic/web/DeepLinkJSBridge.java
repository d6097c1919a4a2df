/*
 * A JavaScript bridge whose @JavascriptInterface methods let a web page open in-app pages, report
 * image clicks, ask for the page to collapse, close a detail ad and read the login state or token.
 * The constructor holds the activity and WebView weakly and adds an app tag to the WebView's user
 * agent. Image-click and collapse calls are re-posted to the WebView and passed on to an optional
 * MethodDelegate. Jump calls go through JumpManager, using tracking data from an optional
 * PointTracker, and the login queries read UserService directly.
 */
package io.zaltevia.lib.basic.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.presenter.ContentWebViewPresenter;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zaltevia h5跟native的DeepLink对接使用
 */
public class DeepLinkJSBridge {

    public static final String JAVA_INTERFACE_NAME = "AndroidWebView";

    /**
     * Held weakly so the bridge does not keep the activity or WebView from being collected; get()
     * may return null once they are gone.
     */
    private final WeakReference<FragmentActivity> mActivity;
    private final WeakReference<WebView> mWebRef;
    /**
     * Both are optional and set after construction; while null, delegate callbacks are skipped and
     * the tracking values sent to JumpManager are null.
     */
    private MethodDelegate mMethodDelegate;
    private PointTracker mPointTracker;

    public DeepLinkJSBridge(FragmentActivity activity, WebView webView) {
        mActivity = new WeakReference<>(activity);
        mWebRef = new WeakReference<>(webView);
        // The tag is added to whatever the current user agent is, so building a second bridge on
        // the same WebView adds it again.
        addVersion(webView);
    }

    /**
     * 为dushu接口 添加版本号
     */
    private void addVersion(WebView webView) {
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // The existing user agent is kept, with a space and a fixed app tag added after it.
        String ua = userAgentString.concat(" zaltevia/v5.3.2");
        settings.setUserAgentString(ua);
    }

    /**
     * 处理js图片点击请求
     */
    private void notifyImageClick(String url) {
        // The network check comes before the delegate, so when offline a toast is shown and the
        // delegate never hears about the click.
        if (!NetWorkUtils.isNetConnect(BaseLibApplication.getApplication())) {
            ShowToast.Short(BaseLibApplication.getApplication(), "网络连接失败！");
            return;
        }

        if (mMethodDelegate != null) {
            mMethodDelegate.handleImageClick(url);
        }
    }

    /**
     * 处理js页面折叠请求
     */
    private void notifyCollapsePage(String webTitle) {
        if (mMethodDelegate != null) {
            mMethodDelegate.collapsePage(webTitle);
        }
    }

    /**
     * 图片点击监听Dushu android端
     *
     * @param url 图片地址
     */
    @JavascriptInterface
    public void clickImage(String url) {
        // JavascriptInterface methods are called off the main thread; posting to the WebView runs
        // the toast and delegate work on the UI thread.
        if (mWebRef.get() == null) {
            return;
        }
        mWebRef.get().post(() -> {
            notifyImageClick(url);
        });
    }

    /**
     * 拉起App内部的页面
     */
    @JavascriptInterface
    public void generalPurpose_appInsideJump(String url) {
        try {
            // A null url or an activity that is gone makes the call do nothing.
            if (url != null && mActivity.get() != null) {
                String advertisingIdString = JumpManager.getSpecialKeyValueByUrl(url, "advertisingId"); //广告位ID
                // A missing or empty advertisingId counts as 0 and takes the plain jump branch,
                // while "advertisingId=12" gives 12 and takes the advertising branch; a
                // non-numeric value throws, is caught below, and no jump happens.
                long advertisingId = StringUtil.isNotEmpty(advertisingIdString) ? Long.parseLong(advertisingIdString) : 0;
                if (advertisingId > 0) {
                    //bookId&fragmentId&programId&albumId&historyArticleId&imageTextId
                    String bookIdString = JumpManager.getSpecialKeyValueByUrl(url, "bookId");
                    // Each numeric id falls back to 0 when it is absent; historyArticleId and
                    // imageTextId are passed on as raw strings.
                    int bookId = StringUtil.isNotEmpty(bookIdString) ? Integer.parseInt(bookIdString) : 0;
                    String fragmentId_String = JumpManager.getSpecialKeyValueByUrl(url, "fragmentId"); //四屏ID
                    long fragmentId = StringUtil.isNotEmpty(fragmentId_String) ? Long.parseLong(fragmentId_String) : 0;
                    String programIdString = JumpManager.getSpecialKeyValueByUrl(url, "programId"); //文章ID
                    long programId = StringUtil.isNotEmpty(programIdString) ? Long.parseLong(programIdString) : 0;
                    String albumIdString = JumpManager.getSpecialKeyValueByUrl(url, "albumId"); //听书ID
                    long albumId = StringUtil.isNotEmpty(albumIdString) ? Long.parseLong(albumIdString) : 0;
                    String historyArticleId = JumpManager.getSpecialKeyValueByUrl(url, "historyArticleId"); //昔日今声文章ID
                    String imageTextId = JumpManager.getSpecialKeyValueByUrl(url, "imageTextId"); //千图成像ID
                    if (mPointTracker != null) {
                        mPointTracker.makeBannerClickTrackPoint(bookId, fragmentId, programId, albumId, historyArticleId, imageTextId);
                    }
                    // The activity is cast to AppCompatActivity; if that cast fails, the exception
                    // is caught and logged below.
                    JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(), url, "FROM_CONTENT_ADVERTISING");
                } else {
                    // With no tracker, all three tracking values are null.
                    String bannerId = mPointTracker != null ? mPointTracker.getBannerId() : null;
                    String bannerName = mPointTracker != null ? mPointTracker.getBannerName() : null;
                    String jumpType = mPointTracker != null ? mPointTracker.getJumpType() : null;
                    JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(),
                            url, bannerId, bannerName, jumpType);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the page gets no result back.
            LogUtil.i("TAG", e.getMessage());
        }
    }

    /**
     * 关闭详情页下方申请广告
     */
    @JavascriptInterface
    public void generalPurpose_closeDetailAd(String arguments) {
        try {
            JSONObject jsonObject = new JSONObject(arguments);
            // optInt gives 0 when the key is missing or is not a number.
            int advertisingId = jsonObject.optInt("advertisingId");
            ContentWebViewPresenter contentWebViewPresenter = new ContentWebViewPresenter(mActivity.get());
            contentWebViewPresenter.onCloseContentAd(advertisingId);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面折叠
     */
    @JavascriptInterface
    public void generalPurpose_collapsePage(String title) {
        if (mWebRef.get() == null) {
            return;
        }
        mWebRef.get().post(() -> {
            notifyCollapsePage(title);
        });
    }

    /**
     * 获取用户登录状态并返回0(未登录)/1(已登录)
     */
    @JavascriptInterface
    public String generalPurpose_getAppHasLogin() {
        // Returns the strings "1" or "0" rather than a boolean, which is the form the page reads.
        return UserService.getInstance().isLoggedIn() ? "1" : "0";
    }

    /**
     * 获取用户的token
     */
    @JavascriptInterface
    public String generalPurpose_getUserToken() {
        if (UserService.getInstance().isLoggedIn()) {
            String token = UserService.getInstance().getUserBean().getToken();
            return token;
        }
        // 未登录，去登录
        if (mActivity.get() != null) {
            // When not logged in, this opens the register guide screen (passing 999) and still
            // returns null at once, so the page gets no token from this call.
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(mActivity.get(), 999);
        }
        return null;
    }

    /**
     * 获取用户的token，但是未登录不跳转登录页面
     */
    @JavascriptInterface
    public String generalPurpose_getUserTokenWithoutLogin() {
        // Same token lookup as above, but a logged-out user gets null with no navigation.
        if (UserService.getInstance().isLoggedIn()) {
            return UserService.getInstance().getUserBean().getToken();
        } else {
            return null;
        }
    }

    public void setMethodDelegate(MethodDelegate methodDelegate) {
        mMethodDelegate = methodDelegate;
    }

    public void setPointTracker(PointTracker pointTracker) {
        mPointTracker = pointTracker;
    }

    public interface MethodDelegate {
        /**
         * 页面折叠
         *
         * @param title 如果有可以显示的title
         */
        void collapsePage(@Nullable String title);

        /**
         * 处理图片点击事件
         */
        void handleImageClick(@Nullable String url);
    }

    public interface PointTracker {

        /**
         * Each default returns null or does nothing, so an implementer overrides only the members
         * it needs.
         */
        default String getBannerId() { return null; }

        default String getBannerName() { return null; }

        default String getJumpType() { return null; }

        /**
         * 广告点击埋点
         */
        default void makeBannerClickTrackPoint(int bookId, long fragmentId, long programId, long albumId, String historyArticleId, String imageTextId) { }

    }
}
