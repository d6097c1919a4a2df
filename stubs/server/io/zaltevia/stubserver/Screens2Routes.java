package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the reward fund of the "Mine" tab (the .NET "bonus" API): the balance, which is
 * the sum of the user's records in the store's "rewardFundRecords" (a withdrawal, tradeType 1,
 * carries a negative amount), the number of withdrawals, and the records, newest first, by page.
 * No Alipay account is bound here: withdrawing goes through Alipay sign-in, which is not rebuilt.
 * Also the Discover detail page of a store article (a text article, with its likes), whose
 * content is a plain HTML page at PAGES + its resource id + ".html".
 */
final class Screens2Routes {

    private static final int WITHDRAWAL = 1;
    /** Where an article's page is served. */
    static final String PAGES = "info/";
    /** FindDetailModel's infoType of a text article (2 is audio, 3 video). */
    private static final int TEXT = 1;

    private Screens2Routes() {
    }

    static void register(StubServer server) {
        server.dotNet("bonus", call -> {
            List<JsonObject> records = records(call);
            BigDecimal bonus = BigDecimal.ZERO;
            int withdrawals = 0;
            for (JsonObject record : records) {
                bonus = bonus.add(new BigDecimal(record.get("amount").getAsString()));
                withdrawals += record.get("tradeType").getAsInt() == WITHDRAWAL ? 1 : 0;
            }
            return obj("userId", call.loggedIn().get("uid"), "currentBonus", bonus.doubleValue(), "widrawCount", withdrawals,
                    "accountName", "", "aliPayUserId", 0);
        });
        server.java("info-system/info/v100/detail", Screens2Routes::detail);
        server.dotNet("bonus/List", call -> {
            List<JsonObject> records = records(call);
            int page = (int) call.number("page", 1);
            int size = (int) call.number("pageSize", 10);
            int from = Math.min(records.size(), Math.max(0, (page - 1) * size));
            return obj("totalCount", records.size(),
                    "bonusList", new ArrayList<>(records.subList(from, Math.min(records.size(), from + size))));
        });
    }

    /** The Discover detail of a store article; its page is served by page(). */
    private static JsonObject detail(StubServer.Call call) {
        JsonObject article = call.store.find("articles", "resourceId", call.string("resourceId", ""));
        String id = article.get("resourceId").getAsString();
        return obj("resourceId", id, "infoType", TEXT, "infoTitle", article.get("title"), "infoSubTitle", article.get("sectionName"),
                "infoContent", call.origin + PAGES + id + ".html", "publishTime", article.get("publishTime"),
                "likeCount", article.get("likeCount").getAsInt() + call.store.likeCount(id), "likeStatus", call.store.liked(call.user(), id),
                "classify", obj("id", article.get("classifyId"), "classifyName", article.get("sectionName")),
                "publisherInfo", obj("userId", article.get("userId"), "userName", article.get("userName"), "userImg", ""),
                "infoRelationResource", new ArrayList<>());
    }

    /** The page of a store article: its title and text. */
    static byte[] page(Store store, String resourceId) {
        JsonObject article = store.find("articles", "resourceId", resourceId);
        return ("<html><body><h1>" + article.get("title").getAsString() + "</h1><p>" + article.get("content").getAsString()
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static List<JsonObject> records(StubServer.Call call) {
        long uid = call.loggedIn().get("uid").getAsLong();
        List<JsonObject> records = call.store.list("rewardFundRecords", r -> r.get("uid").getAsLong() == uid);
        records.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(r.get("createTime").getAsString())).reversed());
        return records;
    }
}
