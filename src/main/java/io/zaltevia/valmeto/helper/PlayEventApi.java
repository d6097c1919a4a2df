package io.zaltevia.valmeto.helper;

import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.service.UserService;

/**
 * The user id that play and tracking events carry.
 */
public class PlayEventApi {

    private PlayEventApi() {
    }

    /**
     * The stored user's uid, "" when no uid is stored (logged out).
     */
    public static String getUserId() {
        UserBean userBean = UserService.getInstance().getUserBean();
        return userBean.getUid() == null ? "" : String.valueOf(userBean.getUid());
    }
}
