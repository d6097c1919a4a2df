/*
 * Reads the server-delivered app configuration and turns selected entries into ready-to-use
 * values. loadConfig takes the raw config string from BaseLibApplication.getConfig() and parses
 * its top-level JSON. It then wraps the "configs" object in a new ServerSideConfig. Nothing is
 * cached, so every call parses the string again. The two feature getters call loadConfig, read one
 * key and map the JSON with Gson into RoutineActivityConfigModel. They then use
 * TimeUtils.systemDuringConfigTime to drop anything outside its start and end times.
 */
package io.zaltevia.lib.basic.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.RoutineActivityConfigModel;

import java.util.List;

public class ServerSideConfigManager {

    /**
     * The single instance is created eagerly when the class loads. It holds no fields, so sharing
     * it needs no locking.
     */
    private static final ServerSideConfigManager sInstance = new ServerSideConfigManager();
    private ServerSideConfigManager(){}

    public static ServerSideConfigManager getInstance(){
        return sInstance;
    }
    /**
     * 详情页悬浮框配置
     */
    public RoutineActivityConfigModel getFDDetailFloatConfig(){
        // This goes through getInstance, which returns this same object. Each call therefore still
        // re-parses the whole app config.
        String result = ServerSideConfigManager.getInstance().loadConfig().getString(ServerSideConfigKey.FD_DETAIL_FLOAT);
        if(StringUtil.isNullOrEmpty(result)){
            // When the key is missing or blank, the result is null. Callers must handle null as
            // well as the out-of-window case below.
            return null;
        }
        RoutineActivityConfigModel routineActivityConfigModel = new Gson().fromJson(result, RoutineActivityConfigModel.class);
        // The start and end times come from the parsed model, not from separate config keys.
        boolean systemDuringConfigTime = TimeUtils.systemDuringConfigTime(BaseLibApplication.getApplication().getApplicationContext(), routineActivityConfigModel.getStartTime(), routineActivityConfigModel.getEndTime());
        if(!systemDuringConfigTime){
            //不在时间内返回空
            return null;
        }
        return routineActivityConfigModel;
    }
    /**
     * 开通VIP按钮文字
     */
    public String getOpenFDVipBtnText(String position){
        // Every miss in this method returns "" and never null.
        if(StringUtil.isNullOrEmpty(position)){
            return "";
        }
        String result = ServerSideConfigManager.getInstance().loadConfig().getString(ServerSideConfigKey.OPEN_FD_VIP_BTN_TEXT);
        if(StringUtil.isNullOrEmpty(result)){
            return "";
        }
        // The value must be a JSON array. A TypeToken is needed because a plain List class would
        // lose the element type through erasure.
        List<RoutineActivityConfigModel> routineActivityConfigModels = new Gson().fromJson(result, new TypeToken<List<RoutineActivityConfigModel>>() {
        }.getType());
        for (RoutineActivityConfigModel configModel : routineActivityConfigModels) {
            // Only entries whose position equals the argument are considered. The first such entry
            // decides the result.
            if(!position.equals(configModel.getPosition())){
                continue;
            }
            boolean systemDuringConfigTime = TimeUtils.systemDuringConfigTime(BaseLibApplication.getApplication().getApplicationContext(), configModel.getStartTime(), configModel.getEndTime());
            if(!systemDuringConfigTime){
                //不在时间内返回空
                break;
            }
            return configModel.getText();
        }
        // This line is reached when no entry has the requested position, or when the matching
        // entry is out of its window.
        return "";
    }

    /**
     * 加载服务端配置
     */
    public ServerSideConfig loadConfig() {
        Config config = BaseLibApplication.getConfig();
        if (config == null) {
            // A shared empty config is returned instead of null. This lets callers chain getString
            // straight onto loadConfig().
            return ServerSideConfig.empty;
        }
        String configStr = config.getAppconfig();
        if (TextUtils.isEmpty(configStr)) {
            return ServerSideConfig.empty;
        }
        // The config string is expected to be a JSON object with a nested "configs" object, which
        // holds the keyed entries.
        JsonObject configJson = new JsonParser().parse(configStr).getAsJsonObject();
        JsonObject dataJson = configJson.getAsJsonObject("configs");
        ServerSideConfig config1 = new ServerSideConfig(dataJson);
        return config1;
    }
}
