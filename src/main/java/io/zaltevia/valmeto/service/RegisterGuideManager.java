/*
 * Reads the "guidingexplain" entry from the server-side config and parses it with Gson into a
 * RegisterGuideInfo. A null or empty entry throws RuntimeException, so callers must be ready for
 * it.
 */
package io.zaltevia.valmeto.service;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.app.login.model.RegisterGuideInfo;

public class RegisterGuideManager {
    private static RegisterGuideManager nInstance;

    private RegisterGuideManager(){}

    public static RegisterGuideManager getInstance(){
        if (nInstance == null){
            nInstance = new RegisterGuideManager();
        }
        return nInstance;
    }

    public RegisterGuideInfo getRegisterGuideConfig(){
        ServerSideConfigManager manager = ServerSideConfigManager.getInstance();
        String registerGuideInfoJson = manager.loadConfig().getString("guidingexplain");
        if(StringUtil.isNullOrEmpty(registerGuideInfoJson)) {
            throw new RuntimeException("could not find registerGuideInfo");
        }
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException.
        RegisterGuideInfo registerGuideInfo = gson.fromJson(registerGuideInfoJson, RegisterGuideInfo.class);
        return registerGuideInfo;
    }
}
