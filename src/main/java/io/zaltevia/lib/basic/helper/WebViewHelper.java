/*
 * Builds and starts the in-app web page screen, and inspects the page a WebView shows. launcher
 * picks one of four launcher classes from the URL text. Callers chain setters that write into the
 * shared WebLaunchData fields, then call launch, which checks login state and routes through
 * ARouter. Three of the launchers pass themselves as a Serializable extra under WEB_DETAIL_EXTRA,
 * while CreditShopWebLauncher passes only its URL. getPageUrl reads a WebView's URL on the main
 * thread, and isAppPage compares that URL's scheme and host with two configured base URLs.
 */
package io.zaltevia.lib.basic.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.annotations.SerializedName;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class WebViewHelper {

    public static final String WEB_DETAIL_EXTRA = "web_detail_extra";

    private static final String CREDIT_SHOP_URL_KEYWORD = "duiba.com.cn";

    /**
     * Resolves an ACTION_VIEW intent for a fixed URI through the PackageManager; a non-null
     * component means some installed activity handles that URI.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * The URL of the page that webView shows now, or null for no page or a null webView (views
     * unbound). JavascriptInterface methods run on a background thread, so the URL is read on the
     * main thread, which the caller waits for.
     */
    public static String getPageUrl(final WebView webView) {
        if (webView == null) {
            return null;
        }
        // On the main thread the URL is read directly. Posting the task and then blocking in get
        // would wait for a task that this same thread has to run, so get would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        // The main looper runs getUrl when it reaches the posted task, while get blocks this
        // thread until then. An interrupt, or an exception from getUrl, gives null, as if no page
        // were shown.
        FutureTask<String> task = new FutureTask<>(webView::getUrl);
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    /**
     * Whether the page that webView shows now (getPageUrl) is one of the app's H5 pages: same scheme
     * and host as Api.API_CARD or Api.GATEWAY_BASE_URL, as SwitchApiManager has set them; port and
     * path are not compared. No page is no app page.
     */
    public static boolean isAppPage(final WebView webView) {
        String pageUrl = getPageUrl(webView);
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        for (String appUrl : new String[]{Api.API_CARD, Api.GATEWAY_BASE_URL}) {
            Uri base = Uri.parse(appUrl);
            if (base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in fixed priority: a match against Api.YOUZAN_HOST_LIST on the lowercased URL
     * wins over the second host fragment, which wins over the third; those two are tested on the
     * URL as given. A null or empty url skips all checks and yields a plain WebDetailLauncher.
     * Every result is typed as WebDetailLauncher, yet CreditShopWebLauncher.launch uses only url.
     */
    public static WebDetailLauncher launcher(String url) {
        boolean isCreditShop = false;
        boolean isElm = false;
        boolean isYuemei = false;
        if (!TextUtils.isEmpty(url)) {

            for (int index = 0; index < Api.YOUZAN_HOST_LIST.length; index++) {

                if (url.toLowerCase().contains(Api.YOUZAN_HOST_LIST[index])) {
                    isCreditShop = true;
                    break;
                }
            }
            isElm = url.contains("ele.me");
            isYuemei = url.contains("c.yuemeiad.com.cn");
        }

        if (isCreditShop) {
            return new CreditShopWebLauncher(url);
        } else if (isElm) {
            return new WebDetailElmLauncher(url);
        } else if (isYuemei) {
            return new WebDetailYuemeiLauncher(url);
        } else {
            return new WebDetailLauncher(url);
        }
    }


    /**
     * Fluent builder over WebLaunchData: each setter writes one field and returns this for
     * chaining, and launch or generateBundle hands the whole object on under WEB_DETAIL_EXTRA.
     */
    public static class WebDetailLauncher extends WebLaunchData implements Serializable {

        /**
         * Skipped by Java serialization, so a deserialized copy holds false; the flag only steers
         * launch on the sending side.
         */
        public transient boolean mNeedLogin;

        public WebDetailLauncher(String url) {
            this.url = url;
        }

        public WebDetailLauncher() {
            super();
        }

        public WebDetailLauncher needLogin(boolean needLogin) {
            this.mNeedLogin = needLogin;
            return this;
        }

        public WebDetailLauncher isShare(boolean isShare) {
            this.isShare = isShare;
            return this;
        }

        public WebDetailLauncher shareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public WebDetailLauncher shareLink(String shareLink) {
            this.shareLink = shareLink;
            return this;
        }

        public WebDetailLauncher shareDescription(String shareDes) {
            this.shareDes = shareDes;
            return this;
        }

        public WebDetailLauncher shareImage(String shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        public WebDetailLauncher hideLoadingDialog(boolean hideLoadingDialog) {
            this.hideLoadingDialog = hideLoadingDialog;
            return this;
        }

        public WebDetailLauncher from(String from) {
            this.from = from;
            return this;
        }

        public WebDetailLauncher orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public WebDetailLauncher giftCardId(long giftCardId) {
            this.giftCardId = giftCardId;
            return this;
        }

        public WebDetailLauncher shareSuffix(String shareSuffix) {
            this.shareSuffix = shareSuffix;
            return this;
        }

        public WebDetailLauncher shareImage(@DrawableRes int resId) {
            this.shareImage = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + BaseLibApplication.getApplication().getPackageName() + "/" + resId;
            return this;
        }

        public Bundle generateBundle() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(WEB_DETAIL_EXTRA, this);
            return bundle;
        }

        public void launch(Context context) {
            // The register guide opens with request code 999 only when login is needed, the user
            // is logged out and the context is an Activity. With any other context the check falls
            // through and the web page opens anyway.
            if (mNeedLogin && !UserService.getInstance().isLoggedIn()) {
                if (context instanceof Activity) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((Activity) context, 999);
                    return;
                }
            }
            Postcard postcard = ARouter.getInstance().build("/webview/WebDetailActivity");
            // Any context that is not an AppCompatActivity, a plain Activity or the Application
            // included, gets FLAG_ACTIVITY_NEW_TASK, which starting an activity from outside an
            // activity requires.
            if (!(context instanceof AppCompatActivity)) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            postcard.withSerializable(WEB_DETAIL_EXTRA, this).navigation();
        }
    }

    /**
     * Same login gate and flag rule as WebDetailLauncher.launch, but with a separate route path.
     * Its url field hides the inherited one; the constructor sets both to the same value.
     */
    public static class WebDetailYuemeiLauncher extends WebDetailLauncher {

        public String url;

        public WebDetailYuemeiLauncher(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn()) {
                if (context instanceof Activity) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((Activity) context, 999);
                    return;
                }
            }
            Postcard postcard = ARouter.getInstance().build("/webview/YuemeiWebDetailActivity");
            if (!(context instanceof AppCompatActivity)) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            postcard.withSerializable(WEB_DETAIL_EXTRA, this).navigation();
        }
    }

    /**
     * Differs from WebDetailYuemeiLauncher only in its route path.
     */
    public static class WebDetailElmLauncher extends WebDetailLauncher {

        public String url;

        public WebDetailElmLauncher(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn()) {
                if (context instanceof Activity) {
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((Activity) context, 999);
                    return;
                }
            }
            Postcard postcard = ARouter.getInstance().build("/webview/ElmWebDetailActivity");
            if (!(context instanceof AppCompatActivity)) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            postcard.withSerializable(WEB_DETAIL_EXTRA, this).navigation();
        }
    }

    /**
     * 已登录则打开有赞中转页，未登录则跳转去登录
     */
    public static class CreditShopWebLauncher extends WebDetailLauncher {

        public String url;

        public CreditShopWebLauncher(String url) {
            super(url);
            this.url = url;
        }

        /**
         * mNeedLogin is not consulted. A logged-in user goes to the transition route with url as
         * the only String extra, so share settings, orderId and the other fields are dropped. A
         * logged-out user is sent to login with request code 7786 only from a
         * SkeletonBaseActivity; from any other context nothing happens. No NEW_TASK flag is added
         * here.
         */
        @Override
        public void launch(Context context) {
            if (UserService.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/youzan/YouzanTransitionActivity")
                        .withString("url", url)
                        .navigation();
            } else {
                if (context instanceof SkeletonBaseActivity) {
                    ((SkeletonBaseActivity) context).showLoginActivity(7786);
                }
            }
        }
    }

    public static class WebLaunchData implements Serializable {
        public String url;
        public boolean hideLoadingDialog;
        public String shareTitle;
        public String shareLink;
        /**
         * Gson reads this field from the JSON key shareDes or shareDescription and writes it as
         * shareDes; Java serialization ignores the annotation.
         */
        @SerializedName(value = "shareDes", alternate = "shareDescription")
        public String shareDes;
        public boolean isShare;
        public String shareImage;
        public String shareType;
        public String from;
        public String orderId;
        public String identify;
        public String shareSuffix;
        public ImageLocalModel imageLocal;
        public long giftCardId;
    }

    /**
     * Reached through WebLaunchData.imageLocal, so it must stay Serializable; otherwise
     * serializing a launcher with imageLocal set throws NotSerializableException.
     */
    public static class ImageLocalModel implements Serializable{
        public String backgroundImage;

        public String qrCodeUrl;
    }
}
