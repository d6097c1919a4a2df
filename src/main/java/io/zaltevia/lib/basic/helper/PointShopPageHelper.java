/*
 * Opens the points shop. A server-configured shop URL opens in the in-app web view; without one, a
 * routed transition page opens for logged-in users only. The boolean result says whether anything
 * was launched.
 */
package io.zaltevia.lib.basic.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;

public class PointShopPageHelper {

    public static boolean launchPointShopPage(AppCompatActivity activity) {
        // Passes empty strings for the routed page's url and type.
        return launchPointShopPage(activity, "", "");
    }

    public static boolean launchPointShopPage(AppCompatActivity activity, String youzanUrl, String type) {
        String url = getPointShopConfigUrl();
        // A configured URL takes priority, and youzanUrl and type are ignored on that path.
        if (StringUtil.isNotEmpty(url)) {
            WebViewHelper.launcher(url).launch(activity);
            return true;
        } else {
            // 已登录
            if (UserService.getInstance().isLoggedIn()) {
                ARouter.getInstance()
                        .build("/youzan/YouzanTransitionActivity")
                        .withString("url", youzanUrl)
                        .withString("type", type)
                        .navigation();
                return true;
            } else {
                // Returns false when there is no config URL and the user is logged out; nothing is
                // launched in that case.
                return false;
            }
        }
    }

    public static String getPointShopConfigUrl() {
        return ServerSideConfigManager.getInstance().loadConfig().getString("shop.url");
    }
}
