package io.zaltevia.app;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * The app's base application for tests: each one starts a fresh API server stand-in and points
 * every API host at it, as SwitchApiManager does at start, before BaseLibApplication builds
 * Retrofit on them; the app database is opened as at start.
 */
public class StandInApp extends BaseLibApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
            String url = "http://127.0.0.1:" + server.start(0) + "/";
            Api.API_BASE_URL = url;
            Api.API_JAVA_HOST = url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
        // as MainApplication.initApp opens it at start
        DatabaseManager.getInstance().initialize(this);
    }

    @Override
    public void initApp(boolean isJumpMainActivity) {
    }
}
