/*
 * Builds a ServerSideConfig from the app-config JSON held by MainApplication's Config. It returns
 * the shared empty instance when there is no Config or its JSON is empty. The JSON is parsed again
 * on every call, and the result is not cached.
 */
package io.zaltevia.valmeto.config;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.MainApplication;

/**
 * 服务器配置管理类
 *
 */

public class ServerSideConfigManager {

    private static final ServerSideConfigManager sInstance = new ServerSideConfigManager();

    public static ServerSideConfigManager getInstance() {
        return sInstance;
    }

    private ServerSideConfigManager() {
    }

    /**
     * 获取服务器配置
     *
     * @return
     */
    public ServerSideConfig loadConfig() {
        Config config = MainApplication.getConfig();
        if (config == null) {
            return ServerSideConfig.empty;
        }

        String json = config.getAppconfig();
        if (TextUtils.isEmpty(json)) {
            return ServerSideConfig.empty;
        }
        // Expects a top-level JSON object. If its "configs" member is absent, getAsJsonObject
        // returns null and the result behaves like empty. Malformed JSON, or a non-object at the
        // top level or under "configs", throws instead of returning a config.
        JsonObject configs = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("configs");
        return new ServerSideConfig(configs);
    }
}
