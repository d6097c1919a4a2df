/*
 * Opens in-app web screens and builds the membership payment intent. launcher(url) inspects the
 * URL and returns one of four launcher types. Callers chain the setters, which fill the inherited
 * WebLaunchData fields, then call launch(context) or generateBundle(). Three of the launch paths
 * check login, put the launcher itself into the intent under WEB_DETAIL_EXTRA and start a matching
 * activity, while the credit shop launcher hands only its URL to YouzanActivity. The payment
 * helpers point WebDetailActivity at the card pay page, and checkAliPayInstalled only queries the
 * package manager.
 */
package io.zaltevia.valmeto.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.ElmWebDetailActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.WebDetailActivity;
import io.zaltevia.valmeto.activity.YuemeiWebDetailActivity;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.youzan.YouzanActivity;

import java.io.Serializable;

/**
 * H5 相关的辅助类
 */

public class WebViewHelper {

    /**
     * Key used by every intent extra and bundle entry in this class that carries the launch data.
     */
    public static final String WEB_DETAIL_EXTRA = "web_detail_extra";
    private static final String CREDIT_SHOP_URL_KEYWORD = "duiba.com.cn";

    /**
     * 是否安装支付宝
     *
     */
    public static boolean checkAliPayInstalled(Context context) {

        // An ACTION_VIEW intent on the alipays scheme resolves to a component only when some
        // installed app handles that scheme, so a null result means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 充值会员
     *
     */
    public static void launchForPayment(Context context) {
        // Opens the pay page at once. The page URL gets the current millis as a timeStamp query so
        // each call produces a different URL, while OPEN_VIP keeps the bare page address without
        // the query.
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra(WebViewHelper.WEB_DETAIL_EXTRA,
                WebViewHelper.launcher(Api.API_CARD + "hybrid/pay/index.html?" +
                        "timeStamp=" + System.currentTimeMillis()));
        intent.putExtra("OPEN_VIP", Api.API_CARD + "hybrid/pay/index.html");
        intent.putExtra("NEED_AUTH", true);
        context.startActivity(intent);
    }

    /**
     * 充值会员 intent
     *
     */
    public static Intent createIntentForPayment(Context context, String source, String
            fromWhere) {
        // Sets the same extras as launchForPayment plus source and FROM, but returns the intent so
        // the caller decides when and how to start it.
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("FROM", fromWhere);
        intent.putExtra("OPEN_VIP", Api.API_CARD + "hybrid/pay/index.html");
        intent.putExtra(WebViewHelper.WEB_DETAIL_EXTRA,
                WebViewHelper.launcher(Api.API_CARD + "hybrid/pay/index.html?" +
                        "timeStamp=" + System.currentTimeMillis()));
        intent.putExtra("NEED_AUTH", true);
        return intent;
    }

    public static WebDetailLauncher launcher(String url) {
        boolean isCreditShop = false;
        boolean isElmWeb = false;
        boolean isMeiying = false;

        if (!TextUtils.isEmpty(url)) {
            // Stops at the first matching host, since one hit is enough to pick the credit shop
            // launcher.
            for (int i = 0; i < Api.YOUZAN_HOST_LIST.length; i++) {
                if (url.toLowerCase().contains(Api.YOUZAN_HOST_LIST[i])) {
                    isCreditShop = true;
                    break;
                }
            }

            isElmWeb = url.contains("ele.me");
            isMeiying = url.contains("c.yuemeiad.com.cn");
        }

        if (isCreditShop) {
            return new CreditShopWebLauncher(url);
        } else if(isElmWeb) {
            return new WebDetailElmLauncher(url);
        } else if(isMeiying) {
            return new WebDetailYuemeiLauncher(url);
        } else {
            return new WebDetailLauncher(url);
        }
    }

    /**
     * Base launcher; each setter writes one inherited field and returns this so calls can be
     * chained before launch().
     */
    public static class WebDetailLauncher extends WebLaunchData {

        /**
         * Transient, so it is left out when the launcher is serialized into an intent or bundle;
         * it only steers launch() on this instance.
         */
        public transient boolean mNeedLogin;

        public WebDetailLauncher(String url) {
            this.url = url;
        }

        public WebDetailLauncher from(String from) {
            this.from = from;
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

        public WebDetailLauncher shareDescription(String shareDescription) {
            shareDes = shareDescription;
            return this;
        }

        public WebDetailLauncher shareImage(String shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        public WebDetailLauncher shareImage(int localImageDrawable) {
            this.shareImage = "android.resource://" + MainApplication.getApplication().getPackageName
                    () + "/" + localImageDrawable;
            return this;
        }

        public WebDetailLauncher shareSuffix(String shareSuffix) {
            this.shareSuffix = shareSuffix;
            return this;
        }

        public WebDetailLauncher hideLoadingDialog(boolean hideLoadingDialog) {
            this.hideLoadingDialog = hideLoadingDialog;
            return this;
        }

        public WebDetailLauncher isShare(boolean isShare) {
            this.isShare = isShare;
            return this;
        }

        public WebDetailLauncher needLogin(boolean needLogin) {
            mNeedLogin = needLogin;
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

        /**
         * Puts the whole launcher under WEB_DETAIL_EXTRA for callers that pass their own Bundle;
         * the transient login flag is not carried.
         */
        public Bundle generateBundle() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(WEB_DETAIL_EXTRA, this);
            return bundle;
        }

        public void launch(Context context) {
            // When login is required and the user is signed out, an Activity context opens the
            // register guide with request code 999 and nothing else happens. A non-Activity
            // context skips this check and opens the page anyway.
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof
                    Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
                return;
            }

            Intent intent = new Intent(context, WebDetailActivity.class);

            // Any context that is not an AppCompatActivity, including a plain Activity or the
            // application, gets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
            // started from a non-activity context.
            if (!(context instanceof AppCompatActivity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(WEB_DETAIL_EXTRA, this);
            context.startActivity(intent);
        }
    }

    /**
     * 饿了么访问界面
     */
    public static class WebDetailElmLauncher extends WebDetailLauncher {

        /**
         * Hides the inherited url; the constructor sets both to the same value.
         */
        String url;

        public WebDetailElmLauncher(String url) {
            super(url);
            this.url = url;
        }


        /**
         * Same login check and task flag as the base launch, but opens ElmWebDetailActivity.
         */
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof
                    Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
                return;
            }
            Intent intent = new Intent(context, ElmWebDetailActivity.class);
            if (!(context instanceof AppCompatActivity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(WebViewHelper.WEB_DETAIL_EXTRA, this);
            context.startActivity(intent);
        }

    }

    /**
     * 悦美访问界面
     */
    public static class WebDetailYuemeiLauncher extends WebDetailLauncher {

        /**
         * Hides the inherited url; the constructor sets both to the same value.
         */
        String url;

        public WebDetailYuemeiLauncher(String url) {
            super(url);
            this.url = url;
        }


        /**
         * Same login check and task flag as the base launch, but opens YuemeiWebDetailActivity.
         */
        public void launch(Context context) {
            if (mNeedLogin && !UserService.getInstance().isLoggedIn() && context instanceof
                    Activity) {
                RegisterGuideActivity.launch((Activity) context, 999);
                return;
            }
            Intent intent = new Intent(context, YuemeiWebDetailActivity.class);
            if (!(context instanceof AppCompatActivity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(WebViewHelper.WEB_DETAIL_EXTRA, this);
            context.startActivity(intent);
        }

    }

    /**
     * 积分商店
     */
    public static class CreditShopWebLauncher extends WebDetailLauncher {

        /**
         * Hides the inherited url; launch() reads this copy.
         */
        String url;

        public CreditShopWebLauncher(String url) {
            super(url);
            this.url = url;
        }


        /**
         * Ignores mNeedLogin and always requires a signed-in user. When signed in, only the URL
         * goes to YouzanActivity, so share and other setter values play no part here. When signed
         * out, a SkeletonBaseActivity context shows its login screen with request code 7786, and
         * any other context gets no action.
         */
        public void launch(Context context) {
            if (UserService.getInstance().isLoggedIn()) {
                YouzanActivity.onClickYouZanShop(context, url);
            } else {
                if (context instanceof SkeletonBaseActivity) {
                    ((SkeletonBaseActivity) context).showLoginActivity(7786);
                }
            }
        }

    }

    /**
     * Serializable payload shared by all launchers; fields left unset stay null, false or 0.
     */
    public static class WebLaunchData implements Serializable {

        public String url;
        public String from;
        public long giftCardId;
        public String orderId;
        public String shareTitle;
        public String shareLink;
        /**
         * Gson reads this from either "shareDes" or "shareDescription" in JSON and writes it as
         * "shareDes".
         */
        @SerializedName(value = "shareDes", alternate = {"shareDescription"})
        public String shareDes;
        public String shareImage;
        public String shareSuffix;
        public boolean hideLoadingDialog;
        public boolean isShare;
        /**
         * 分享平台标识
         */
        public String identify;

        public String shareType;

        public ImageLocalModel imageLocal;

    }

    /**
     * Must be Serializable itself, or serializing a launcher whose imageLocal is set would fail
     * with NotSerializableException.
     */
    public static class ImageLocalModel implements Serializable {
        public String   qrCodeUrl;               // 二维码分享的  二维码链接
        public String   backgroundImage;     //  默认背景图

    }
}
