package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the A/B experiment service: each asked layer gets its experiment of the store
 * ("experiments") and one of its groups, picked by the bucket that the user (or, for device-split
 * experiments, the guest) falls in for that layer; a group that the app already holds for the
 * same experiment version is kept. A layer without an experiment, or one not yet started, is
 * answered "not in experiment".
 */
final class CampsSearchRoutes {

    private CampsSearchRoutes() {
    }

    static void register(StubServer server) {
        server.java("operation-orch/app/experiment/v100/getExperimentation", call -> {
            JsonObject user = call.user();
            List<JsonObject> content = new ArrayList<>();
            JsonElement asked = call.params.get("experimentParamsList");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement entry : asked.getAsJsonArray()) {
                    content.add(experiment(call.store, user, entry.getAsJsonObject()));
                }
            }
            return obj("content", content);
        });
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The result for one asked layer (an ExperimentResultVO). */
    private static JsonObject experiment(Store store, JsonObject user, JsonObject asked) {
        String layerId = text(asked, "layerId");
        long now = System.currentTimeMillis();
        List<JsonObject> found = store.list("experiments", e -> e.get("layerId").getAsString().equals(layerId));
        if (found.isEmpty() || found.get(0).get("startTime").getAsLong() > now) {
            return obj("layerId", layerId, "inExperiment", false, "cacheExpireTime", now + 600_000L);
        }
        JsonObject experiment = found.get(0);
        String shunt = experiment.get("shuntIdentifier").getAsString();
        String who = "device_id".equals(shunt) || user == null ? "guest" : user.get("uid").getAsString();
        int bucket = Math.floorMod((who + ":" + layerId).hashCode(), 100);
        String version = experiment.get("experimentVersion").getAsString();
        JsonObject group = null;
        for (JsonElement e : experiment.getAsJsonArray("groups")) {
            JsonObject candidate = e.getAsJsonObject();
            if (version.equals(text(asked, "experimentVersion"))
                    && candidate.get("groupId").getAsString().equals(text(asked, "experimentGroupId"))) {
                group = candidate;
            }
        }
        int upTo = 0;
        for (JsonElement e : experiment.getAsJsonArray("groups")) {
            upTo += e.getAsJsonObject().get("share").getAsInt();
            if (group == null && bucket < upTo) {
                group = e.getAsJsonObject();
            }
        }
        return obj("layerId", layerId, "experimentId", experiment.get("experimentId"), "experimentVersion", version,
                "startTime", experiment.get("startTime"), "bucket", String.valueOf(bucket),
                "cacheExpireTime", now + experiment.get("cacheSeconds").getAsLong() * 1000L, "needRefresh", false,
                "inExperiment", group != null, "shuntIdentifier", shunt,
                "group", group == null ? null : obj("groupId", group.get("groupId"), "parameter", group.get("parameter")));
    }
}
