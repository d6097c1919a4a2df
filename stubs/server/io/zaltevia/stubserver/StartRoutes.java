package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.stream.Collectors;

/**
 * Stands in for the start-up endpoints of the API servers: the app config (with the privacy
 * version), the config list, the maintenance notice, the user's settings, A/B test groups, popups,
 * the small flags that the launch and the main screen ask for, and the analytics upload.
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StubServer server) {
        // HDApi.appConfig: read as a plain JSON object, whose "configs" ServerSideConfigManager keeps.
        server.raw("chief-orch/config/config/v100/appConfig", call -> {
            JsonObject configs = call.store.config().getAsJsonObject("configs").deepCopy();
            configs.addProperty("system.time", System.currentTimeMillis());
            PayAdRoutes.campaign(call, configs);
            return obj("status", "0000", "msg", "ok", "systemTime", System.currentTimeMillis(), "configs", configs);
        });
        server.java("config-system/config/v100/listCache", call -> obj(
                "dataVersion", call.store.config().get("dataVersion"),
                "configList", call.store.config().get("configList")));
        // AppConfigBannerManager: every banner of the store, grouped by its groupCode (the slot it fills).
        server.java("config-system/banner/v100/listCache", call -> obj(
                "dataVersion", call.store.config().get("dataVersion").getAsString(),
                "list", call.store.list("banners").stream().map(b -> b.get("groupCode").getAsString()).distinct()
                        .map(code -> obj("groupCode", code, "list", call.store.list("banners",
                                b -> b.get("groupCode").getAsString().equals(code)))).collect(Collectors.toList())));
        // The notice host (Api.SERVER_NOTICE) serves the notice as index.html.
        server.java("index.html", call -> call.store.config().get("notice"));
        server.java("user-orchestration/user/setting/v100/info", call -> {
            JsonObject user = call.user();
            return user == null ? new JsonArray() : user.get("settings");
        });
        server.java("user-orchestration/user/setting/v100/updateSetting", call -> {
            JsonArray settings = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString()).getAsJsonArray("settings");
            String key = call.string("settingKey", "");
            for (int i = settings.size() - 1; i >= 0; i--) {
                if (settings.get(i).getAsJsonObject().get("settingKey").getAsString().equals(key)) {
                    settings.remove(i);
                }
            }
            settings.add(obj("settingKey", key, "settingValue", call.string("settingValue", "")));
            return true;
        });
        // No pay campaign runs; no inspector rights, no open beta.
        server.java("order-orchestration/orderWeb/appPay/v100/activityConfig",
                call -> obj("startTime", 0, "endTime", 0, "enjoyed", false, "text", ""));
        server.java("user-orchestration/user/v100/inspector/status", call -> obj("result", false, "likePrivilege", false));
        server.java("athena-orchestration-system/app/v100/betaInfo", call -> obj("enabled", false, "threshold", 0));
        server.java("config-system/abtest/v100/info", call -> call.store.config().get("abtest"));
        server.java("config-system/player/v100/trans", call -> obj("content", false));
        server.java("redPacket-system/bookList/v100/isFirstGet", call -> call.store.config().get("firstGet"));
        server.java("info-system/greetings/v100/getUserGreetings", call -> call.store.config().get("greetings"));
        server.java("user-orchestration/user/v100/device/activate", call -> true);
        server.java("config-system/popup/v100/list", call -> new JsonArray());
        server.java("user-orchestration/user/v100/srceen/event", call -> new JsonArray());
        // The operational popups ("appPopups" of the config), their pictures as stored files.
        server.dotNet("AppContentPopupConfigs", call -> {
            JsonArray configs = call.store.config().getAsJsonArray("appPopups").deepCopy();
            for (JsonElement config : configs) {
                for (JsonElement popup : config.getAsJsonObject().getAsJsonArray("popups")) {
                    JsonObject banner = popup.getAsJsonObject();
                    banner.addProperty("image", call.origin + UploadRoutes.FILES + banner.get("image").getAsString());
                }
            }
            return obj("list", configs);
        });
        server.dotNet("AppContentPopupConfigs/Showed", call -> new JsonObject());
        // Behaviour analytics (Api.API_UBT): accepted, not kept.
        server.raw("user-behaviour-collect-system/behaviorManager/user/v100/savefilekafka", call -> obj("status", "0000"));
        server.raw("user-behaviour-collect-system/behaviorManager/user/v100/savefile", call -> obj("status", "0000"));
        // Play records: the store keeps none (the newer play records are the play history's:
        // MineTabRoutes; notifications: CampaignsMessagesRoutes).
        server.java("resource-orchestration-system/playList/v100/recover", call -> new JsonArray());
        server.dotNet("PlayRecords/Upload", call -> new JsonObject());
        server.java("notify-system/appNotify/v100/topConfig", call -> new JsonObject());
    }
}
