package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stands in for the app server's side of the Youzan shop login (YouzanApi, Youzan/Login): the
 * signed-in user's token is exchanged for a shop session (a new access token and cookie each time);
 * a guest gets none and the shop opens without a login. No Youzan server is asked.
 */
final class SdksShareRoutes {

    private SdksShareRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("Youzan/Login", call -> {
            JsonObject user = call.user();
            if (user == null) {
                throw new StubServer.Failure("0", "not logged in");
            }
            return obj("data", obj("accessToken", UUID.randomUUID().toString(), "openUserId", user.get("uid").getAsString(),
                    "cookieKey", "open_cookie_shop", "cookieValue", UUID.randomUUID().toString()));
        });
    }
}
