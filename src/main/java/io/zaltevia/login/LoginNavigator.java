package io.zaltevia.login;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.LoginRouterPath;

/**
 * Opens the login screen for the older screens (registration, the 4.23 campaign): the one that
 * the route table names, which answers RESULT_OK with the user under "userInfo".
 */
public class LoginNavigator {

    public static void navigateToLogin(Activity activity) {
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_LOGIN).navigation(activity);
    }

    public static void startLoginForResult(Activity activity, int requestCode) {
        ARouter.getInstance().build(LoginRouterPath.ACTIVITY_LOGIN).navigation(activity, requestCode);
    }
}
