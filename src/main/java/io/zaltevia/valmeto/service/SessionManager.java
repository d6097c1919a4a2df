package io.zaltevia.valmeto.service;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.event.UserInfoUpdatedEvent;

/**
 * The logged-in session as the older screens ask for it: the single stored user and its token,
 * kept by HDUserManager.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return HDUserManager.getInstance().isLoggedIn();
    }

    public UserBean getUserBean() {
        return HDUserManager.getInstance().getUserBean();
    }

    public UserBean getUser() {
        return getUserBean();
    }

    public UserBean getCurrentUser() {
        return getUserBean();
    }

    public UserBean getUserInfo() {
        return getUserBean();
    }

    /** After the stored user changed (a login): the screens that show the user reload it. */
    public void refresh(Context context) {
        EventBus.getDefault().post(UserInfoUpdatedEvent.instance);
    }
}
