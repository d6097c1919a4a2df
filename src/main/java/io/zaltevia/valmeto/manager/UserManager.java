/*
 * Static helpers about the current user. Two getUserState overloads turn a user's VIP and trial
 * flags into one of four state labels. A pair of methods reads and writes the last QR-code mode
 * per user in AppConfigManager, keyed by the logged-in uid.
 */
package io.zaltevia.valmeto.manager;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;

public class UserManager {
    //根据会员与体验状态返回用户状态描述，信息不全时视为未登录用户
    public static String getUserState(UserInfoModel userBean) {
        String state = "未登录用户";
        // Each Boolean is null-checked before the unboxing below, which would otherwise throw
        // NullPointerException; the token is only checked for null.
        if (userBean == null || userBean.getToken() == null || userBean.getIs_vip() == null || userBean.getTrial() == null) {
            return state;
        }

        boolean isVip = userBean.getIs_vip();
        boolean isTrial = userBean.getTrial();

        if (isVip && isTrial) {
            return "体验期用户";
        } else if (isVip && !isTrial) {
            return "正式用户";
        } else if (!isVip && isTrial) {
            return "体验会员过期";
        } else if (!isVip && !isTrial) {
            return "正式会员过期";
        }

        return state;
    }

    public static int getLastQrcodeMode() {
        if (!UserService.getInstance().isLoggedIn()) {
            return 1;
        }
        // The key is the uid followed by APP_LAST_QRCODE_MODE, so uid 42 gives
        // "42APP_LAST_QRCODE_MODE"; settLastQrcodeMode must build it the same way. A missing value
        // and a logged-out user both yield 1.
        return AppConfigManager.getInstance().getInt(UserService.getInstance().getUserBean().getUid() + "APP_LAST_QRCODE_MODE", 1);
    }

    public static void settLastQrcodeMode(int mode) {
        // When logged out, the mode is dropped, since there is no uid to key it by.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        //按用户记住上次的生码模式
        AppConfigManager.getInstance().setConfig(UserService.getInstance().getUserBean().getUid() + "APP_LAST_QRCODE_MODE", mode);
    }

    public static String getUserState(UserBean userBean) {
        String state = "";
        // Same four cases as the UserInfoModel overload, but incomplete data yields an empty
        // string rather than the not-logged-in label, and the trial flag comes from getIs_trial.
        if (userBean == null || userBean.getToken() == null || userBean.getIs_vip() == null || userBean.getIs_trial() == null) {
            return state;
        }

        boolean isVip = userBean.getIs_vip();
        boolean isTrial = userBean.getIs_trial();

        if (isVip && isTrial) {
            return "体验期用户";
        } else if (isVip && !isTrial) {
            return "正式用户";
        } else if (!isVip && isTrial) {
            return "体验会员过期";
        } else if (!isVip && !isTrial) {
            return "正式会员过期";
        }

        return state;
    }
}
