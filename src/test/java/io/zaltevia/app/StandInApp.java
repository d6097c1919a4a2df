package io.zaltevia.app;

import io.zaltevia.app.ebook.dao.FBReaderDatabaseManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * The app's base application for tests: every API host points at the API server stand-in, as
 * SwitchApiManager sets them at start, before BaseLibApplication builds Retrofit on them; the app
 * database and the e-book shelf database are opened as at start. One stand-in serves all tests of
 * a Robolectric sandbox, because BaseApi keeps the gateway host that it first saw.
 */
public class StandInApp extends BaseLibApplication {

    public static StubServer server;
    public static int port;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
                port = server.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            try {
                // a test before this one stopped it (each stops it after itself): it listens on its port again
                server.start(port);
            } catch (IOException stillListening) {
                // it was not stopped
            }
        }
        Api.API_BASE_URL = "http://127.0.0.1:" + port + "/";
        Api.API_JAVA_HOST = Api.API_BASE_URL;
        Api.API_UPLOAD_FILE = Api.API_BASE_URL;
        super.onCreate();
        // as MainApplication.initApp opens them at start
        DatabaseManager.getInstance().initialize(this);
        io.zaltevia.lib.basic.dao.DatabaseManager.getInstance().initialize(this);
        FBReaderDatabaseManager.getInstance().initialize(this);
    }

    @Override
    public void initApp(boolean isJumpMainActivity) {
    }

    /** Logs the user in at the stand-in by SMS code and keeps the session as the app keeps it. */
    public static void logIn(String mobile, String code) {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("verificationCode", code);
        UserBean user = HDUserManager.getInstance().getUserBean();
        JsonObject session = server.answer("/user-orchestration/login/api/v103/login", login).getAsJsonObject("data");
        user.setToken(session.get("token").getAsString());
        user.setUid(session.get("uid").getAsLong());
        HDUserManager.getInstance().updateUserBean(user);
    }
}
