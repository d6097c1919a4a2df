package io.zaltevia.app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaltevia.app.feifan.user.FeifanUserManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.stubserver.StubServer;

/**
 * Logs a store user in on StandInApp's server and keeps the session as the login screen does
 * (HDUserManager's stored bean); logOut drops it again, as logging out does, since the stored user
 * outlives a test in its sandbox. Logging out also clears the feifan member that a feifan screen
 * loaded for the user (FeifanUserManager keeps it in memory), as the settings screen's logout does;
 * else the next user of the sandbox would be shown as that member.
 */
public final class StandInLogin {

    private StandInLogin() {
    }

    /** Returns the session token. */
    public static String logIn(String mobile, String code) {
        return logIn(StandInApp.server, mobile, code);
    }

    /** Logs in on the given server (a test that starts the app with its own); returns the session token. */
    public static String logIn(StubServer server, String mobile, String code) {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("verificationCode", code);
        JsonObject data = server.answer("/user-orchestration/login/api/v103/login", login).getAsJsonObject("data");
        HDUserManager users = HDUserManager.getInstance();
        users.updateUserBean(users.UserModelToBean(new Gson().fromJson(data, UserInfoModel.class)));
        return data.get("token").getAsString();
    }

    public static void logOut() {
        UserBeanDaoHelper.getInstance().deleteAll();
        FeifanUserManager.clearLoginState();
    }
}
