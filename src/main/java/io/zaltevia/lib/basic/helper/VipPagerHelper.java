/*
 * Sends VIP purchase requests either to a native pay dialog or to a web payment page, chosen by a
 * server-side switch that defaults to false. The web path starts from a per-user stored pay
 * address, or a default under Api.API_CARD, and appends a timestamp and refer parameters. It then
 * starts the web detail activity through ARouter, for a result only when requestCode is non-zero.
 * The overload pairs differ only in whether referId and referName are appended.
 */
package io.zaltevia.lib.basic.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;

public class VipPagerHelper {

    public static void launchVipPayPage(AppCompatActivity activity, String referPage) {
        // Passes null source and from and requestCode 0, so the web path navigates without
        // expecting a result.
        launchVipPayPage(activity, null, null, referPage, 0);
    }

    public static void launchVipPayPage(AppCompatActivity activity, String source, String from, String referPage, int requestCode) {
        // The dialog path uses only referPage; source, from and requestCode matter only on the web
        // path.
        if (getVipPaySwitch()) {

            AppProviderManager.getAppJumpProvider().launchVipPayDialogFragment(activity, referPage);

        } else {

            launchWebPayment(activity, source, from, referPage, requestCode);

        }
    }

    public static void launchVipPayPage(AppCompatActivity activity, String source, String from, String referPage,
                                        String referId, String referName, int requestCode) {
        if (getVipPaySwitch()) {

            AppProviderManager.getAppJumpProvider().launchVipPayDialogFragment(activity, referPage);

        } else {

            launchWebPayment(activity, source, from, referPage,
                    referId, referName, requestCode);

        }
    }

    public static void launchWebPayment(AppCompatActivity activity, String source, String from, String referPage, int requestCode) {
        // 优先使用按用户保存的支付页地址
        String url = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication(), "zaltevia_normal",
                ("SP_58_" + UserService.getInstance().getUserBean().getUid()));
        if (StringUtil.isNullOrEmpty(url)) {
            // The default address already has a query string, so the "&" appends below extend it.
            // A stored address is appended to in the same way.
            url = Api.API_CARD + "hybrid/pay/index.html?withoutTitleBar=1";
        }

        // For example, referPage "home" adds "&timeStamp=<current ms>&refer_page=home". The
        // timestamp makes each call's URL unique.
        url = url + "&timeStamp=" + System.currentTimeMillis() + "&refer_page=" + referPage;

        Postcard postcard = ARouter.getInstance().build("/webview/WebDetailActivity")
                .withString("source", source)
                .withString("FROM", from)
                .withString("OPEN_VIP", Api.API_CARD + "hybrid/pay/index.html?withoutTitleBar=1&refer_page=" + referPage)
                .withSerializable("web_detail_extra", WebViewHelper.launcher(url))
                .withBoolean("NEED_AUTH", true)
                .withBoolean("COMMON_WEB_DIRECT_PAYMENT", false);

        // A zero requestCode means plain navigation; any other value navigates for a result on the
        // given activity.
        if (requestCode == 0) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    public static void launchWebPayment(AppCompatActivity activity, String source, String from, String referPage,
                                         String referId, String referName, int requestCode) {
        // 优先使用按用户保存的支付页地址
        String url = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication(), "zaltevia_normal",
                ("SP_58_" + UserService.getInstance().getUserBean().getUid()));
        if (StringUtil.isNullOrEmpty(url)) {
            url = Api.API_CARD + "hybrid/pay/index.html?withoutTitleBar=1";
        }

        // The same refer string is appended to both the page URL and OPEN_VIP. A null referId or
        // referName is appended as the text "null" by StringBuilder.
        StringBuilder referParams = new StringBuilder();
        referParams.append("&refer_page=").append(referPage);
        referParams.append("&refer_id=").append(referId);
        referParams.append("&refer_name=").append(referName);

        url = url + "&timeStamp=" + System.currentTimeMillis() + referParams.toString();

        Postcard postcard = ARouter.getInstance().build("/webview/WebDetailActivity")
                .withString("source", source)
                .withString("FROM", from)
                .withString("OPEN_VIP", Api.API_CARD + "hybrid/pay/index.html?withoutTitleBar=1" + referParams.toString())
                .withSerializable("web_detail_extra", WebViewHelper.launcher(url))
                .withBoolean("NEED_AUTH", true)
                .withBoolean("COMMON_WEB_DIRECT_PAYMENT", false);

        if (requestCode == 0) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    public static boolean getVipPaySwitch() {
        // Returns false when the key is absent, which sends callers to the web payment page.
        return ServerSideConfigManager.getInstance().loadConfig().getBoolean("vip.right.switch", false);
    }
}
