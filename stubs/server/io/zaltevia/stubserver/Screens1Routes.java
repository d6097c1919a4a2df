package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
 * names the comment it answers), delete one's own, like and take the like back.
 */
final class Screens1Routes {

    private Screens1Routes() {
    }

    static void register(StubServer server) {
        server.dotNet("blackCard/status", call -> {
            String uid = uid(call);
            List<JsonObject> flags = call.store.list("blackCardUsers", user -> user.get("uid").getAsString().equals(uid));
            return flags.isEmpty() ? obj("oldUser", false, "had", false, "inActivity", false) : flags.get(0);
        });
        server.dotNet("blackCard/popup", call -> {
            call.loggedIn();
            return call.store.list("blackCardPopup").get(0);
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
        server.java("resource-orchestration-system/fragment/commentLike", call -> like(call, true));
        server.java("resource-orchestration-system/fragment/commentUnlike", call -> like(call, false));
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
