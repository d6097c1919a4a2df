package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the black card campaign (AppApi "blackCard/status", "blackCard/popup"): whether
 * the logged-in user may be shown the campaign (the user's flags in the store's blackCardUsers, all
 * false when it has none) and the campaign page's texts and images (the store's blackCardPopup).
 */
final class Screens1Routes {

    private Screens1Routes() {
    }

    static void register(StubServer server) {
        server.dotNet("blackCard/status", call -> {
            String uid = call.loggedIn().get("uid").getAsString();
            List<JsonObject> flags = call.store.list("blackCardUsers", user -> user.get("uid").getAsString().equals(uid));
            return flags.isEmpty() ? obj("oldUser", false, "had", false, "inActivity", false) : flags.get(0);
        });
        server.dotNet("blackCard/popup", call -> {
            call.loggedIn();
            return call.store.list("blackCardPopup").get(0);
        });
    }
}
