package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

/**
 * Stands in for the user's own data that the main screen's tabs and the "Mine" pages ask for: the
 * audio-book membership (from the user's feifanMember in the store), the user's delivery addresses
 * (list, detail, save, delete) and the personal details that the user edits (details, picture,
 * password: the old one must match the one that logs in,
 * home address).
 */
final class MemberRoutes {

    /** The request's own keys, which are not details of the user. */
    private static final Set<String> NOT_DETAILS = Set.of("token", "appId");

    private MemberRoutes() {
    }

    static void register(StubServer server) {
        // The 7-day VIP offer, by the store's rule ("sevenDayVip"): while it is open each user
        // gets its days once, as a trial added to the membership's end; while it is closed, or to a
        // user who had it, it is refused in the rule's words. No payment is involved.
        server.dotNet("AddVip/DefaultAction", call -> {
            JsonObject user = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
            JsonObject rule = call.store.config().getAsJsonObject("sevenDayVip");
            if (!rule.get("open").getAsBoolean() || user.has("sevenDayVipTime")) {
                throw new StubServer.Failure("0", rule.get("refusal").getAsString());
            }
            long now = System.currentTimeMillis();
            user.addProperty("sevenDayVipTime", now);
            user.addProperty("expire_time", Math.max(now, user.get("expire_time").getAsLong()) + rule.get("days").getAsLong() * 86_400_000L);
            user.addProperty("is_vip", true);
            user.addProperty("isTrial", true);
            return new JsonObject();
        });
        // UserRoleConstants: 0 general, 3 member, 4 membership expired, 5 not logged in.
        server.java("athena-orchestration-system/app/v100/memberInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return obj("userStatus", 5, "anonymous", true, "joined", false, "vipFlag", false, "joinBetaFlag", false);
            }
            JsonObject member = user.has("feifanMember") ? user.getAsJsonObject("feifanMember") : null;
            long end = member == null ? 0 : member.get("endTime").getAsLong();
            int status = member == null ? 0 : end > System.currentTimeMillis() ? 3 : 4;
            // FeifanUser's fields, and FeifanUserBean's (the older record) beside them
            JsonObject offer = FeifanRoutes.offer(call.store);
            return obj("userStatus", status, "anonymous", false, "joined", member != null, "vipFlag", status == 3, "joinBetaFlag", false,
                    "startTime", member == null ? null : member.get("startTime").getAsLong(), "endTime", member == null ? null : end,
                    "vipPrice", offer.get("vipPrice"), "openVIPTips", offer.get("openVIPTips"));
        });

        server.java("user-orchestration/user/addr/v100/list", call -> Store.page(call.store.addresses(call.loggedIn()),
                call.number("pageNo", 1), call.number("pageSize", 20)));
        server.java("user-orchestration/user/addr/v100/info", call -> call.store.address(call.loggedIn(), call.number("id", 0)));
        server.java("user-orchestration/user/addr/v100/save", call -> obj("id", call.store.saveAddress(call.loggedIn(), call.params)));
        server.java("user-orchestration/user/addr/v100/del", call -> {
            call.store.deleteAddress(call.loggedIn(), call.number("id", 0));
            return obj("result", true);
        });

        // The details that the request names are kept on the user; the answer echoes them.
        server.java("user-orchestration/userWeb/appUser/v100/updateUserBasicInfo", call -> {
            JsonObject user = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
            if (call.params.has("password")) {
                // a password change: the old one must be the one that logs in
                JsonObject login = LoginRoutes.password(call.store, user.get("mobile").getAsString());
                if (!login.get("password").getAsString().equals(call.string("oldpassword", ""))) {
                    throw new StubServer.Failure("1001", "原密码错误");
                }
                login.addProperty("password", call.string("password", ""));
                return obj("result", true);
            }
            JsonObject changed = new JsonObject();
            for (Map.Entry<String, JsonElement> detail : call.params.entrySet()) {
                if (!NOT_DETAILS.contains(detail.getKey())) {
                    user.add(detail.getKey(), detail.getValue());
                    changed.add(detail.getKey(), detail.getValue());
                }
            }
            if (changed.size() == 0) {
                throw new StubServer.Failure("0001", "nothing to update");
            }
            return changed;
        });
        server.java("user-orchestration/userWeb/appUser/v100/changeAvatar", call -> {
            JsonObject user = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
            user.addProperty("avatarUrl", call.string("avatarUrl", ""));
            return obj("avatarUrl", user.get("avatarUrl"));
        });
        // No review holds edits back here: the picture, slogan and nickname are always open to change.
        server.java("user-orchestration/user/api/v100/allowModifyNameImg", call -> {
            call.loggedIn();
            JsonObject open = obj("open", true, "tips", "");
            return obj("headimgVO", open, "sloganVO", open, "nicknameVO", open);
        });
        // The older .NET host keeps the user's region and street address.
        server.dotNet("Update/UpdateUserAddress", call -> {
            JsonObject user = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
            JsonObject changed = new JsonObject();
            for (String field : new String[]{"provinceId", "cityId", "districtId", "detailAddress"}) {
                user.add(field, call.params.get(field));
                changed.add(field, call.params.get(field));
            }
            return changed;
        });
    }
}
