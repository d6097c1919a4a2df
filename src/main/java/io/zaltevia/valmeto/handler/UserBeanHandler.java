/*
 * Reads the current user's id from the user service.
 */
package io.zaltevia.valmeto.handler;

import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.service.user.UserService;

public class UserBeanHandler {

    public static long getUserId() {
        // -1 is returned when no user is loaded or its uid is null.
        long userId = -1;
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean != null && userBean.getUid() != null) {
            userId = userBean.getUid();
        }
        return userId;
    }


}
