package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for the black card campaign (AppApi "blackCard/status", "blackCard/popup") and the
 * 4.23 reading campaign's pages (ActivityApi "ReadingLife/MainEvent" and the
 * "advertising-system/423" lists). Black card: whether the logged-in user may be shown the
 * campaign (the user's flags in the store's blackCardUsers, all false when it has none) and the
 * campaign page's texts and images (blackCardPopup). 4.23: the page's texts and share link
 * (campaign423's mainEvent), the friends who took the user's offer (campaign423Lights by uid,
 * newest first), the ranking by lights (campaign423Rank, most first, with the first place and the
 * user's own place), the points the user's lights earned (one line a light, campaign423's
 * lightScore each) and the prizes. Comments on a piece of content (AppApi's
 * "resource-orchestration-system/fragment/comment*", kept in the store's fragmentComments): the
 * newest first, older than maxId when it is given, with the most liked as hot ones; add (a reply
 * names the comment it answers), delete one's own, like and take the like back. Notifications
 * (notify-system "appNotify", from the store's notifications): the logged-in user's own and the
 * global ones published after the newest the app holds, newest first; messages are those of the
 * comment and feedback-reply types, within the times asked; one notification's text by id.
 * Feedback (user-orchestration "api/feedback", the store's feedback): its types, a new request
 * kept with its text, pictures and contact, and one request with its reply. The app's update
 * (.NET "app/update", the store's appReleases): the newest release, offered when it is newer than
 * the version the app sends, and forced when a forced release is newer. UnionPay orders
 * (appPay "unionpayCreate"): recorded unpaid, with the order number as the transaction number.
 * The daily sign-in cards (config-system "checkIn/v100/checkInActivityList", the store's
 * checkInCards): those published by now, newest first, each leading to the article it names; the
 * sign-in page shows the newest (checkInActivitiesByUser; no share campaign is run). The sign-in
 * events (getTopCheckInActivities: the first five; getCheckInActivityPage: paged), from the store's
 * checkInActivities, the latest to start first.
 */
final class CampaignsMessagesRoutes {

    private CampaignsMessagesRoutes() {
    }

    static void register(StubServer server) {
        // The user's push settings (idea replies, team reading, the WeChat service account),
        // kept on the user's record; the service account's pushes need the user to follow it.
        server.java("notify-system/push/v100/pushNoticeQuery", call -> pushSettings(call));
        server.java("notify-system/push/v100/pushNoticeSet", call -> {
            JsonObject settings = pushSettings(call);
            boolean on = Boolean.parseBoolean(call.string("value", "false"));
            long type = call.number("type", 0);
            if (type == 3 && settings.get("wechatMpFlag").getAsInt() == 0) {
                throw new StubServer.Failure("0001", "请先关注公众号");
            }
            if (type == 3) {
                settings.addProperty("wechatMpFlag", on ? 1 : 2);
            } else {
                settings.addProperty(type == 1 ? "replyNoteFlag" : "teamReadFlag", on);
            }
            return new JsonObject();
        });
        server.dotNet("blackCard/status", call -> {
            String uid = uid(call);
            List<JsonObject> flags = call.store.list("blackCardUsers", user -> user.get("uid").getAsString().equals(uid));
            return flags.isEmpty() ? obj("oldUser", false, "had", false, "inActivity", false) : flags.get(0);
        });
        server.dotNet("blackCard/popup", call -> {
            call.loggedIn();
            return call.store.list("blackCardPopup").get(0);
        });
        server.java("config-system/checkIn/v100/checkInActivityList", call -> obj("contentList", checkInCards(call)));
        server.java("config-system/checkIn/v100/checkInActivitiesByUser", call -> {
            call.loggedIn();
            List<JsonObject> cards = checkInCards(call);
            return obj("content", cards.isEmpty() ? null : cards.get(0));
        });
        server.java("config-system/checkIn/v100/getTopCheckInActivities",
                call -> obj("activities", Store.page(checkInActivities(call), 1, 5).items));
        server.java("config-system/checkIn/v100/getCheckInActivityPage", call -> {
            StubServer.Page page = Store.page(checkInActivities(call), call.number("page", 1), call.number("pageSize", 10));
            return page.as(obj("activities", page.items));
        });
        server.dotNet("ReadingLife/MainEvent", call -> {
            call.loggedIn();
            return campaign(call).get("mainEvent");
        });
        server.java("advertising-system/423/v100/listLightsrecord", call -> {
            List<JsonObject> lights = lights(call);
            StubServer.Page page = page(call, lights);
            return new StubServer.Page(page.items, obj("lightRecordList", page.items, "endPage", endPage(page),
                    "user", place(call)), page.pageNo, page.pageSize, page.totalCount);
        });
        server.java("advertising-system/423/v100/listRank", call -> {
            List<JsonObject> ranking = ranking(call);
            StubServer.Page page = page(call, ranking);
            return new StubServer.Page(page.items, obj("rankList", page.items, "endPage", endPage(page),
                    "boss", ranking.isEmpty() ? null : ranking.get(0), "user", place(call),
                    "prize", campaign(call).get("rankPrize")), page.pageNo, page.pageSize, page.totalCount);
        });
        server.java("advertising-system/423/v100/listLightHistroy", call -> {
            JsonArray history = new JsonArray();
            for (JsonObject light : lights(call)) {
                history.add(obj("name", light.get("receivedMobile"), "createTime", light.get("receiveTime"),
                        "score", campaign(call).get("lightScore")));
            }
            return history;
        });
        server.java("advertising-system/423/v100/listPrize", call -> obj("prizeList", campaign(call).get("prizes")));
        server.java("resource-orchestration-system/fragment/comments", call -> {
            JsonObject user = call.user();
            long fragmentId = call.number("fragmentId", 0);
            long maxId = call.number("maxId", Long.MAX_VALUE);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : comments(call)) {
                JsonObject comment = e.getAsJsonObject();
                if (comment.get("fragmentId").getAsLong() == fragmentId) {
                    all.add(0, comment(call.store, user, comment));
                }
            }
            List<JsonObject> hot = new ArrayList<>();
            if (Boolean.parseBoolean(call.string("includeHot", "false"))) {
                all.stream().filter(c -> c.get("likeCount").getAsInt() > 0)
                        .sorted((a, b) -> b.get("likeCount").getAsInt() - a.get("likeCount").getAsInt())
                        .limit(call.number("hotCount", 3)).forEach(hot::add);
            }
            List<JsonObject> older = new ArrayList<>(all);
            older.removeIf(c -> c.get("id").getAsLong() >= maxId);
            return obj("allList", older.subList(0, Math.min(older.size(), 20)), "totalCount", all.size(),
                    "hotList", hot, "hotCount", hot.size());
        });
        server.java("resource-orchestration-system/fragment/comment", call -> {
            JsonObject user = call.loggedIn();
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "评论内容不能为空");
            }
            JsonObject board = call.store.list("fragmentComments").get(0);
            long id = board.get("lastCommentId").getAsLong() + 1;
            board.addProperty("lastCommentId", id);
            JsonObject comment = obj("id", id, "fragmentId", call.number("fragmentId", 0), "content", content,
                    "userId", user.get("uid"), "userName", user.get("username"), "avatarUrl", user.get("avatarUrl"),
                    "createTime", System.currentTimeMillis(), "lastUpdateTime", System.currentTimeMillis());
            long repliedId = call.number("repliedCommentId", 0);
            if (repliedId != 0) {
                JsonObject replied = find(call, repliedId);
                comment.add("repliedComment", obj("id", repliedId, "userName", replied.get("userName"), "content", replied.get("content")));
            }
            comments(call).add(comment);
            return obj("commentId", id, "actualContent", content);
        });
        server.java("resource-orchestration-system/fragment/commentDelete", call -> {
            JsonObject comment = find(call, call.number("fragmentCommentId", 0));
            if (comment.get("userId").getAsLong() != call.loggedIn().get("uid").getAsLong()) {
                throw new StubServer.Failure("0403", "只能删除自己的评论");
            }
            comments(call).remove(comment);
            return null;
        });
        server.java("notify-system/appNotify/v100/list", call -> {
            long since = call.number("sincePublishTime", 0);
            return notifications(call, n -> n.get("publishTime").getAsLong() > since);
        });
        server.java("notify-system/appNotify/v100/messageList", call -> {
            long begin = call.number("beginPublishTime", 0);
            long end = call.number("endPublishTime", Long.MAX_VALUE);
            List<JsonObject> messages = notifications(call, n -> MESSAGE_TYPES.contains(n.get("type").getAsString())
                    && n.get("publishTime").getAsLong() > begin && n.get("publishTime").getAsLong() < end);
            return messages.subList(0, (int) Math.min(messages.size(), call.number("pageSize", 20)));
        });
        server.java("notify-system/appNotify/v100/getNotificationInfoById", call -> {
            JsonObject notification = call.store.find("notifications", "id", call.string("id", ""));
            return obj("title", notification.get("title"), "content", notification.get("content"), "senderId", notification.get("senderId"));
        });
        server.java("user-orchestration/api/feedback/v100/getTypes", call -> feedback(call).get("types"));
        server.java("user-orchestration/api/feedback/v100/add", call -> {
            JsonObject user = call.user();
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "反馈内容不能为空");
            }
            JsonObject board = feedback(call);
            long id = board.get("lastId").getAsLong() + 1;
            board.addProperty("lastId", id);
            JsonObject request = obj("id", id, "type", call.number("type", -1), "content", content, "contact", call.string("contact", ""),
                    "imageUrl", call.params.has("pictures") ? call.params.get("pictures") : new JsonArray(),
                    "createTime", System.currentTimeMillis(), "userId", user == null ? 0 : user.get("uid").getAsLong(),
                    "feedBackUserId", user == null ? 0 : user.get("uid").getAsLong(),
                    "realName", user == null ? "" : user.get("username").getAsString(), "replyContent", "", "replyTime", 0);
            board.getAsJsonArray("items").add(request);
            return obj("result", true);
        });
        server.java("user-orchestration/api/feedback/v100/content", call -> {
            for (JsonElement item : feedback(call).getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsLong() == call.number("feedBackId", 0)) {
                    // a picture stored by name is served from the stand-in's files
                    JsonObject found = item.getAsJsonObject().deepCopy();
                    JsonArray pictures = new JsonArray();
                    for (JsonElement picture : found.getAsJsonArray("imageUrl")) {
                        String url = picture.getAsString();
                        pictures.add(url.contains("://") ? url : call.origin + UploadRoutes.FILES + url);
                    }
                    found.add("imageUrl", pictures);
                    return found;
                }
            }
            throw new StubServer.Failure("0404", "反馈不存在");
        });
        server.dotNet("app/update", call -> {
            String asked = call.string("version", "0");
            JsonObject newest = null;
            boolean forced = false;
            for (JsonObject release : call.store.list("appReleases")) {
                if (newer(release.get("version").getAsString(), asked)) {
                    forced |= release.get("forced").getAsBoolean();
                    if (newest == null || newer(release.get("version").getAsString(), newest.get("version").getAsString())) {
                        newest = release;
                    }
                }
            }
            return newest == null ? obj("hasUpdate", false, "needForcedUpdate", false)
                    : obj("hasUpdate", true, "needForcedUpdate", forced, "version", newest.get("version"),
                    "changeList", newest.get("changeList"), "apkUrl", newest.get("apkUrl"));
        });
        server.java("order-orchestration/orderWeb/appPay/v100/unionpayCreate", call -> {
            JsonObject order = call.store.createOrder(call.loggedIn(), 1, String.valueOf(call.number("productId", 0)));
            return obj("statusCode", 0, "orderNumber", order.get("orderNumber").getAsLong(), "tn", order.get("orderNumber"));
        });
        server.java("resource-orchestration-system/fragment/commentLike", call -> like(call, true));
        server.java("resource-orchestration-system/fragment/commentUnlike", call -> like(call, false));
    }

    /** The daily cards published by now, newest first, each leading to the article it names. */
    private static List<JsonObject> checkInCards(StubServer.Call call) {
        long now = System.currentTimeMillis();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : call.store.list("checkInCards", c -> c.get("publishTime").getAsLong() <= now)) {
            JsonObject model = card.deepCopy();
            model.addProperty("jumpUrl", "?op=jump&view=content&fragmentId=" + card.get("fragmentId").getAsString());
            cards.add(model);
        }
        cards.sort(Comparator.comparingLong((JsonObject card) -> card.get("publishTime").getAsLong()).reversed());
        return cards;
    }

    /** The sign-in events, the latest to start first. */
    private static List<JsonObject> checkInActivities(StubServer.Call call) {
        List<JsonObject> events = call.store.list("checkInActivities");
        events.sort(Comparator.comparingLong((JsonObject event) -> event.get("startTime").getAsLong()).reversed());
        return events;
    }

    private static final List<String> MESSAGE_TYPES = List.of("CommentLike", "CommentReply", "FeedBackReply");

    /** The push settings on the store's record of the user (all on, no service account followed, at first). */
    private static JsonObject pushSettings(StubServer.Call call) {
        JsonObject user = call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
        if (!user.has("pushSettings")) {
            user.add("pushSettings", obj("replyNoteFlag", true, "teamReadFlag", true, "wechatMpFlag", 0));
        }
        return user.getAsJsonObject("pushSettings");
    }

    /** The user's own and the global notifications that pass the filter, newest first. */
    private static List<JsonObject> notifications(StubServer.Call call, Predicate<JsonObject> filter) {
        JsonObject user = call.user();
        List<JsonObject> mine = new ArrayList<>(call.store.list("notifications", n -> filter.test(n) && (n.get("isGlobal").getAsBoolean()
                || user != null && n.get("userId").getAsLong() == user.get("uid").getAsLong())));
        mine.sort(Comparator.comparingLong((JsonObject n) -> n.get("publishTime").getAsLong()).reversed());
        return mine;
    }

    private static JsonObject feedback(StubServer.Call call) {
        return call.store.list("feedback").get(0);
    }

    /** Whether version a (dotted numbers) is newer than b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JsonArray comments(StubServer.Call call) {
        return call.store.list("fragmentComments").get(0).getAsJsonArray("comments");
    }

    private static JsonObject find(StubServer.Call call, long id) {
        for (JsonElement e : comments(call)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("0404", "评论已删除");
    }

    private static Object like(StubServer.Call call, boolean liked) {
        long id = find(call, call.number("fragmentCommentId", 0)).get("id").getAsLong();
        call.store.like(call.loggedIn(), "fragmentComment:" + id, liked);
        return null;
    }

    /** The comment as the user sees it: its likes and whether the user is one of them. */
    private static JsonObject comment(Store store, JsonObject user, JsonObject comment) {
        JsonObject model = comment.deepCopy();
        String id = "fragmentComment:" + comment.get("id").getAsString();
        model.addProperty("likeCount", store.likeCount(id));
        model.addProperty("isLiked", store.liked(user, id));
        return model;
    }

    private static String uid(StubServer.Call call) {
        return call.loggedIn().get("uid").getAsString();
    }

    private static JsonObject campaign(StubServer.Call call) {
        return call.store.list("campaign423").get(0);
    }

    private static StubServer.Page page(StubServer.Call call, List<? extends JsonElement> items) {
        return Store.page(items, call.number("pageNo", 1), call.number("pageSize", 10));
    }

    private static boolean endPage(StubServer.Page page) {
        return page.pageNo * page.pageSize >= page.totalCount;
    }

    /** The lights of the logged-in user's offer, newest first. */
    private static List<JsonObject> lights(StubServer.Call call) {
        String uid = uid(call);
        List<JsonObject> lights = new ArrayList<>(call.store.list("campaign423Lights", light -> light.get("uid").getAsString().equals(uid)));
        lights.sort(Comparator.comparingLong((JsonObject light) -> light.get("receiveTime").getAsLong()).reversed());
        return lights;
    }

    /** Everybody's place, most lights first, numbered from 1. */
    private static List<JsonObject> ranking(StubServer.Call call) {
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject entry : call.store.list("campaign423Rank")) {
            ranking.add(entry.deepCopy());
        }
        ranking.sort(Comparator.comparingLong((JsonObject entry) -> entry.get("lightNum").getAsLong()).reversed());
        for (int i = 0; i < ranking.size(); i++) {
            ranking.get(i).addProperty("rank", String.valueOf(i + 1));
        }
        return ranking;
    }

    /** The logged-in user's place; without one, no rank and the user's own light count. */
    private static JsonObject place(StubServer.Call call) {
        String uid = uid(call);
        for (JsonObject entry : ranking(call)) {
            if (entry.get("uid").getAsString().equals(uid)) {
                return entry;
            }
        }
        return obj("rank", "", "realName", call.loggedIn().get("username"), "lightNum", String.valueOf(lights(call).size()), "score", "0");
    }
}
