package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands in for the login and user endpoints: sending a verification code, logging in with mobile
 * and code (a session for the user whose mobile and code match), logging out (the session ends),
 * the user's info and the counts that the "Mine" tab shows.
 */
final class UserRoutes {

    /**
     * Sends a code to a user's mobile. No SMS goes out: each user's code is in the store, and a
     * number that no user has gets the store's "signUpCode" when it signs up (source "appreg").
     * statusCode 0 (no error) is what the withdrawal's code request checks.
     */
    static final StubServer.Handler SEND_CODE = call -> {
        if (!"appreg".equals(call.string("source", ""))) {
            call.store.find("users", "mobile", call.string("mobile", ""));
        }
        return obj("needGeetest", false, "statusCode", 0);
    };

    private UserRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("user-orchestration/verifyCode/api/v101/sms", SEND_CODE);
        server.dotNet("verificationCode/Voice", SEND_CODE);
        StubServer.Handler login = call -> call.store.login(call.string("mobile", ""), call.string("verificationCode", ""));
        server.java("user-orchestration/login/api/v103/loginByVerificationCode", login);
        server.java("user-orchestration/login/api/v103/login", login);
        // The older login module posts to the .NET host; only code logins have a match in the store.
        server.dotNet("verificationCode", SEND_CODE);
        server.dotNet("login", call -> {
            if (!call.params.has("verificationCode")) {
                throw new StubServer.Failure("0", "请使用验证码登录");
            }
            return login.handle(call);
        });
        // One-click login by the carrier is a sign-in service that no stand-in rebuilds: not offered.
        server.java("user-orchestration/login/token/v100/appinfo", call -> {
            throw new StubServer.Failure("0001", "one-click login is not offered");
        });
        // A guest (no token) gets no user, as the task centre asks for it: only a stale session is refused.
        server.java("user-orchestration/user/api/v101/userInfo", call -> call.string("token", "").isEmpty() ? null : call.loggedIn());
        server.dotNet("logout", call -> {
            call.store.logout(call.string("token", ""));
            return new JsonObject();
        });
        server.java("order-orchestration/orderWeb/outer/userOrder/v100/count", call ->
                obj("orderCount", call.store.list("paidOrders", o -> o.get("uid").equals(call.loggedIn().get("uid"))).size()));
        server.java("product-system/productManager/outer/giftCard/v100/count", call -> obj("count", 0));
        server.java("user-orchestration/userWeb/appUser/v101/trackPoint", call -> new JsonObject());
        server.java("user-orchestration/userWeb/appUser/v100/trackPoint", call -> new JsonObject());
        server.dotNet("checkin/status", call -> obj("isCheckedIn", false));
        server.dotNet("Banner/defaultAction", call -> obj("data", call.store.list("banners",
                b -> b.get("groupCode").getAsString().equals(call.string("bannerType", "")))));
        // Invitations and team medals: the store's users hold none.
        server.dotNet("Promo/GetPromoCountByPromoUserId", call -> obj("promoCount", 0));
        // The user's gift cards and their state: MineTabRoutes.
        server.dotNet("resource-orchestration-system/empty/v100/commonEmptyMethod", call -> new JsonObject());
        server.java("task-orchestration/medals/v100/getTeamMedalList", call -> new JsonArray());
        server.java("task-orchestration/medals/v100/updateMedalByIdList", call -> true);
        server.dotNet("UserInfo/UserAccountBalance", call -> obj("accountBalance", call.loggedIn().get("accountBalance")));
    }
}
