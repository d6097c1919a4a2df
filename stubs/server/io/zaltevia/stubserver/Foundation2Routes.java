package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the 4.23 reading campaign's settings (ActivityApi "ReadingLife/Configs"): the
 * configs map kept in the store under readingLifeConfigs (its first entry), empty when there is
 * none.
 */
final class Foundation2Routes {

    private Foundation2Routes() {
    }

    static void register(StubServer server) {
        server.dotNet("ReadingLife/Configs", call -> {
            List<JsonObject> configs = call.store.list("readingLifeConfigs");
            return obj("configs", configs.isEmpty() ? new JsonObject() : configs.get(0));
        });
    }
}
