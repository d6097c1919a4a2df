/*
 * Chooses and starts the screen that shows a web page, based on its URL. launcherFor inspects the
 * URL and returns a launcher subclass, on which the caller may chain setters before calling
 * launch. launch either sends a logged-out user to the register guide or starts a detail activity,
 * passing the launcher itself as a Serializable extra under WEB_DETAIL_EXTRA. WebLaunchData holds
 * the fields that travel in that extra, and two static helpers build intents for the payment page.
 */
package io.zaltevia.valmeto.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.ElmWebDetailActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.WebDetailActivity;
import io.zaltevia.valmeto.activity.YuemeiWebDetailActivity;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.youzan.YouzanActivity;

import java.io.Serializable;

public class WebViewUtil {

    private static final String DUIBA_HOST = "duiba.com.cn";
    public static final String WEB_DETAIL_EXTRA = "web_detail_extra";

    public static WebDetailLauncher launcherFor(String url) {
        boolean isYouzan = false;
        boolean isEle = false;
        boolean isYueMei = false;
        if (!TextUtils.isEmpty(url)) {
            for (String host : Api.YOUZAN_HOST_LIST) {
                if (url.toLowerCase().contains(host)) {
                    isYouzan = true;
                    break;
                }
            }
            isEle = url.contains("ele.me");
            isYueMei = url.contains("c.yuemeiad.com.cn");
        }

        return isYouzan ? new CreditShopWebLauncher(url) :
                isEle ? new WebDetailElmLauncher(url) :
                        isYueMei ? new WebDetailYuemeiLauncher(url) :
                                new WebDetailLauncher(url);
    }

    /**
     * The url argument is stored only as the FROM extra, while the page actually loaded is the
     * payment page. Its timeStamp query value changes on every call, so each intent carries a
     * distinct URL. The intent is returned, not started.
     */
    public static Intent buildDetailIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("source", title);
        intent.putExtra("FROM", url);
        intent.putExtra(WEB_DETAIL_EXTRA,
                WebViewUtil.launcherFor(Api.API_CARD + "hybrid/pay/index.html?timeStamp=" + System.currentTimeMillis())
        );
        intent.putExtra("NEED_AUTH", true);
        return intent;
    }

    /**
     * Opens the same payment page as buildDetailIntent but starts it directly, without the source
     * and FROM extras; the literal key equals WEB_DETAIL_EXTRA.
     */
    public static void startPaymentPage(Context context) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("web_detail_extra",
                WebViewUtil.launcherFor(Api.API_CARD + "hybrid/pay/index.html?timeStamp=" + System.currentTimeMillis())
        );
        intent.putExtra("NEED_AUTH", true);
        context.startActivity(intent);
    }

    public static class WebDetailYuemeiLauncher extends WebDetailLauncher {

        /**
         * Keeps a second copy of the URL beside the inherited url field, and both are serialized
         * with the launcher.
         */
        String url;

        public WebDetailYuemeiLauncher(String url) {
            super(url);
            this.url = url;
        }

        /**
         * Uses the same login gate and intent building as WebDetailLauncher.launch, differing only
         * in the target activity.
         */
        @Override
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
            } else {
                Intent intent = new Intent(context, YuemeiWebDetailActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(WEB_DETAIL_EXTRA, this);
                context.startActivity(intent);
            }
        }
    }

    public static class WebDetailElmLauncher extends WebDetailLauncher {

        String url;

        public WebDetailElmLauncher(String url) {
            super(url);
            this.url = url;
        }

        /**
         * Same gate and extras as the base launch, but targets ElmWebDetailActivity.
         */
        @Override
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
            } else {
                Intent intent = new Intent(context, ElmWebDetailActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(WEB_DETAIL_EXTRA, this);
                context.startActivity(intent);
            }
        }
    }

    public static class CreditShopWebLauncher extends WebDetailLauncher {
        String url;

        public CreditShopWebLauncher(String url) {
            super(url);
            this.url = url;
        }
        /**
         * Hands the URL straight to the Youzan shop screen and ignores mNeedLogin, so no login
         * gate applies here.
         */
        @Override
        public void launch(Context context) {
            YouzanActivity.onClickYouZanShop(context, url);
        }
    }

    public static class WebDetailLauncher extends WebLaunchData {

        /**
         * Because the field is transient, it is not carried in the Serializable extra and the
         * started activity reads false; it only takes effect inside launch on the calling side.
         */
        public transient boolean mNeedLogin;

        public WebDetailLauncher(String url) {
            this.url = url;
        }

        /**
         * Each setter returns this so calls can chain, as in
         * launcherFor(url).needLogin(true).launch(ctx). The static type is WebDetailLauncher, yet
         * launch still dispatches to the subclass that launcherFor chose.
         */
        public WebDetailLauncher needLogin(boolean need) {
            mNeedLogin = need;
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

        public WebDetailLauncher shareDescription(String shareDes) {
            this.shareDes = shareDes;
            return this;
        }

        public WebDetailLauncher shareLink(String shareLink) {
            this.shareLink = shareLink;
            return this;
        }

        public WebDetailLauncher shareImage(String shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        public WebDetailLauncher shareImage(int resId) {
            this.shareImage = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    MainApplication.getInstance().getPackageName() + "/" + resId;
            return this;
        }

        public WebDetailLauncher hideLoadingDialog(boolean hide) {
            hideLoadingDialog = hide;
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

        public WebDetailLauncher giftCardId(long cardId) {
            this.giftCardId = cardId;
            return this;
        }

        /**
         * The launcher puts itself into the intent, so every builder field except mNeedLogin
         * reaches WebDetailActivity. NEW_TASK is added for non-Activity contexts because Android
         * requires that flag when an activity is started from outside an Activity.
         */
        public void launch(Context context) {
            // The login gate applies only to Activity contexts. Other contexts open the page even
            // when logged out.
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
            } else {
                Intent intent = new Intent(context, WebDetailActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(WEB_DETAIL_EXTRA, this);
                context.startActivity(intent);
            }
        }

    }

    public static class ImageLocalModel implements Serializable{
        public String backgroundImage;
        public String qrCodeUrl;
    }

    /**
     * Carries every page option that travels with a launch; subclasses inherit it, so a launcher
     * and its data are one Serializable object.
     */
    public static class WebLaunchData implements Serializable {
        public String url;
        public String shareType;
        public boolean isShare;
        public String identify;
        public String shareTitle;
        /**
         * When Gson reads JSON, it accepts this value under either shareDes or shareDescription;
         * when it writes JSON, it always uses shareDes.
         */
        @SerializedName(value = "shareDes", alternate = "shareDescription")
        public String shareDes;
        public String shareLink;
        public String shareImage;
        public boolean hideLoadingDialog;
        public String from;
        public String orderId;
        public long giftCardId;
        public ImageLocalModel imageLocal;
    }

}
