package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Stands in for the search service and the A/B experiment service.
 * Search: a keyword matches the titles, authors and summaries of the store's books, e-books,
 * courses, camps and Discover articles (case-insensitive); the united search answers each kind
 * with its total and first items (or one kind, paged, when resourceType names it), the
 * association answers the first few of each kind; a report on bad results needs a reason or a text.
 * Camp comments: kept on the camp's record, newest first, paged after the last one shown; the most
 * liked are its hot ones; a reply carries the comment it answers; users delete only their own.
 * Coupons: the store's coupons ("coupons"), which a user receives while stock lasts; a received
 * coupon is unused until its term ends (then expired); at checkout the unused ones whose threshold
 * the price reaches and whose product types include the product are usable; the goods of a coupon
 * are the courses, e-books and camps of the product types it covers.
 * Experiments: each asked layer gets its experiment of the store
 * ("experiments") and one of its groups, picked by the bucket that the user (or, for device-split
 * experiments, the guest) falls in for that layer; a group that the app already holds for the
 * same experiment version is kept. A layer without an experiment, or one not yet started, is
 * answered "not in experiment".
 */
final class CampsSearchRoutes {

    private CampsSearchRoutes() {
    }

    /** The result kinds as the app numbers them: 1 books, 2 e-books, 3 courses, 5 Discover, 7 camps. */
    private static final int[] KINDS = {1, 2, 3, 5, 7};

    static void register(StubServer server) {
        server.java("search-orch/app/search/v100/searchUnited", call -> {
            String keyword = call.string("keyword", call.string("keyWord", ""));
            int only = (int) call.number("resourceType", 0);
            long pageNo = call.number("pageNo", 1);
            long pageSize = call.number("pageSize", 3);
            JsonObject unit = new JsonObject();
            for (int kind : KINDS) {
                if (only != 0 && only != kind) {
                    continue;
                }
                List<JsonObject> found = find(call.store, kind, keyword);
                StubServer.Page page = Store.page(found, only == 0 ? 1 : pageNo, only == 0 ? 3 : pageSize);
                unit.add(UNIT_FIELDS[kind], obj("subTitle", "", "scrollId", String.valueOf(page.pageNo + 1),
                        "count", found.size(), LIST_FIELDS[kind], page.items));
            }
            return unit;
        });
        server.java("search-orch/app/search/v100/searchAssociation", call -> {
            String keyword = call.string("keyWord", call.string("keyword", ""));
            JsonObject association = new JsonObject();
            for (int kind : KINDS) {
                List<JsonObject> found = find(call.store, kind, keyword);
                association.add(ASSOCIATION_FIELDS[kind], StubServer.array(found.subList(0, Math.min(3, found.size()))));
            }
            return association;
        });
        server.java("search-orch/app/search/v100/hotKeyWords", call -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject book : call.store.list("books")) {
                if (words.size() < 6) {
                    words.add(obj("keyName", book.get("title"), "keyType", 1));
                }
            }
            return words;
        });
        server.java("search-orch/app/search/v100/uploading", call -> new JsonObject());
        server.java("search-orch/app/feedback/v100/feedbacks", call -> obj("feedbacks", call.store.list("searchFeedbackReasons")
                .stream().map(reason -> reason.get("text").getAsString()).collect(Collectors.toList())));
        server.java("search-orch/app/feedback/v100/commit", call -> {
            if (call.number("type", 0) <= 0 && call.string("content", "").isEmpty()) {
                throw new StubServer.Failure("0400", "请选择反馈原因");
            }
            return obj("result", true);
        });

        server.java("order-orchestration/coupon/v100/availableByProduct", call -> {
            JsonObject user = call.user();
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject coupon : call.store.list("coupons")) {
                if (forProduct(coupon, (int) call.number("productType", 0))) {
                    coupons.add(coupon(coupon, held(user, coupon) == null ? 0 : 1, 1));
                }
            }
            return coupons;
        });
        server.java("order-orchestration/coupon/v100/receive", call -> {
            JsonObject user = call.loggedIn();
            JsonObject coupon = call.store.find("coupons", "couponId", call.string("id", ""));
            if (held(user, coupon) != null) {
                throw new StubServer.Failure("0410", "已领取");
            }
            if (coupon.get("countHold").getAsInt() <= 0) {
                throw new StubServer.Failure("0411", "优惠券已领完");
            }
            coupon.addProperty("countHold", coupon.get("countHold").getAsInt() - 1);
            coupon.getAsJsonArray("holders").add(user.get("uid"));
            return coupon(coupon, 1, 1);
        });
        server.java("order-orchestration/coupon/v100/myCoupons", call -> {
            JsonObject user = call.loggedIn();
            int status = (int) call.number("status", 1);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject coupon : call.store.list("coupons")) {
                if (held(user, coupon) != null && status(coupon) == status) {
                    mine.add(coupon(coupon, 1, status));
                }
            }
            return Store.page(mine, call.number("pageNo", 1), call.number("pageSize", 10));
        });
        // the Mine tab's coupon count: the user's unused coupons
        server.java("order-orchestration/coupon/v100/redDot", call -> {
            JsonObject user = call.user();
            int count = call.store.list("coupons", c -> held(user, c) != null && status(c) == 1).size();
            return obj("couponCount", count, "hasValidCoupon", count > 0 ? 1 : 0);
        });
        // the goods a coupon buys: each kind whose product type the coupon covers, paged (e-books 8, courses 4, camps 20)
        server.java("order-orchestration/coupon/v100/goods", call -> {
            JsonObject coupon = call.store.find("coupons", "couponId", call.string("couponUserId", ""));
            JsonObject unit = obj("coupon", coupon(coupon, 1, status(coupon)));
            int[][] kinds = {{8, 2}, {4, 3}, {20, 7}};
            for (int[] kind : kinds) {
                if (forProduct(coupon, kind[0])) {
                    List<JsonObject> found = find(call.store, kind[1], null);
                    StubServer.Page page = Store.page(found, call.number("pageNo", 1), call.number("pageSize", 10));
                    unit.add(UNIT_FIELDS[kind[1]], obj("subTitle", "", "scrollId", String.valueOf(page.pageNo + 1),
                            "count", found.size(), LIST_FIELDS[kind[1]], page.items));
                }
            }
            return unit;
        });
        // a held, unused coupon's "use" link: its zone of goods (JumpManager's couponUseZone)
        server.java("order-orchestration/coupon/v100/useAddress", call -> {
            JsonObject coupon = call.store.find("coupons", "couponId", call.string("id", ""));
            if (held(call.loggedIn(), coupon) == null || status(coupon) != 1) {
                throw new StubServer.Failure("0001", "该优惠券不可使用");
            }
            return "?op=jump&view=couponUseZone&couponId=" + coupon.get("couponId").getAsString();
        });
        server.java("order-orchestration/coupon/v100/orderMyCoupons", call -> {
            JsonObject user = call.loggedIn();
            double price = Double.parseDouble(call.string("price", "0"));
            List<JsonObject> usable = new ArrayList<>();
            List<JsonObject> unusable = new ArrayList<>();
            for (JsonObject coupon : call.store.list("coupons")) {
                if (held(user, coupon) != null && status(coupon) == 1) {
                    boolean fits = forProduct(coupon, (int) call.number("productType", 0))
                            && price >= coupon.get("amountLimit").getAsDouble();
                    JsonObject model = coupon(coupon, 1, 1);
                    if (fits) {
                        // what the coupon takes off this price: a discount (type 1) in tenths, cash up to the price
                        double amount = coupon.get("amount").getAsDouble();
                        double cut = coupon.get("type").getAsInt() == 1 ? price * (10 - amount) / 10 : Math.min(amount, price);
                        model.addProperty("cutMoney", money(cut));
                        model.addProperty("payMoney", money(price - cut));
                    }
                    (fits ? usable : unusable).add(model);
                }
            }
            return obj("usableList", usable, "unusableList", unusable);
        });
        server.java("camp-orch/comment/v100/comments", call -> {
            JsonObject user = call.user();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : comments(call.store.find("camps", "id", call.string("campId", "")))) {
                all.add(0, comment(call.store, user, e.getAsJsonObject()));
            }
            // the next page starts after the comment that the last one ended with
            int from = Store.after(all, "commentId", call.string("sinceId", ""));
            List<JsonObject> hot = new ArrayList<>();
            if (Boolean.parseBoolean(call.string("includeHot", "false"))) {
                all.stream().filter(c -> c.get("likeCount").getAsInt() > 0)
                        .sorted((a, b) -> b.get("likeCount").getAsInt() - a.get("likeCount").getAsInt())
                        .limit(call.number("hotCount", 3)).forEach(hot::add);
            }
            StubServer.Page page = Store.page(all.subList(from, all.size()), 1, call.number("pageSize", 10));
            return page.as(obj("comments", page.items, "hotComments", hot));
        });
        server.java("camp-orch/comment/v100/addComment", call -> {
            JsonObject user = call.loggedIn();
            JsonObject camp = call.store.find("camps", "id", call.string("campId", ""));
            if (call.string("content", "").trim().isEmpty()) {
                throw new StubServer.Failure("0400", "评论内容不能为空");
            }
            JsonArray comments = comments(camp);
            JsonObject replied = null;
            for (JsonElement e : comments) {
                if (e.getAsJsonObject().get("commentId").getAsString().equals(call.string("repliedCommentId", ""))) {
                    replied = e.getAsJsonObject();
                }
            }
            if (replied == null && !call.string("repliedCommentId", "").isEmpty()) {
                throw new StubServer.Failure("0404", "评论已删除");
            }
            long next = camp.has("lastCommentId") ? camp.get("lastCommentId").getAsLong() + 1 : 1;
            camp.addProperty("lastCommentId", next);
            JsonObject comment = obj("commentId", camp.get("id").getAsString() + "-" + next, "campId", camp.get("id"),
                    "campPhase", camp.get("phase"), "content", call.string("content", ""), "commentTime", System.currentTimeMillis(),
                    "userId", user.get("uid"), "userName", user.get("username"), "avatarUrl", "");
            if (replied != null) {
                comment.add("repliedComment", replied.deepCopy());
                comment.getAsJsonObject("repliedComment").remove("repliedComment");
            }
            comments.add(comment);
            return comment(call.store, user, comment);
        });
        server.java("camp-orch/comment/v100/delComment", call -> {
            JsonObject user = call.loggedIn();
            for (JsonObject camp : call.store.list("camps")) {
                JsonArray comments = comments(camp);
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject comment = comments.get(i).getAsJsonObject();
                    if (comment.get("commentId").getAsString().equals(call.string("commentId", ""))) {
                        if (comment.get("userId").getAsLong() != user.get("uid").getAsLong()) {
                            throw new StubServer.Failure("0403", "只能删除自己的评论");
                        }
                        comments.remove(i);
                        return null;
                    }
                }
            }
            throw new StubServer.Failure("0404", "评论已删除");
        });
        // cancel is the like's state before the tap: true takes the like back
        server.java("camp-orch/comment/v100/likeComment", call -> {
            call.store.like(call.loggedIn(), "campComment:" + call.string("commentId", ""),
                    !Boolean.parseBoolean(call.string("cancel", "false")));
            return null;
        });
        server.java("camp-orch/app/camp/v100/share", call -> {
            JsonObject camp = call.store.find("camps", "id", call.string("trainingCampId", ""));
            return obj("maintitle", camp.get("title"), "subtitle", camp.get("subTitle"), "subheading", camp.get("subTitle"),
                    "shareTitle", camp.get("title"), "shareSubTitle", camp.get("subTitle"), "shareImg", "", "shareImage", "",
                    "shareLink", call.origin + "index.html");
        });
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

    /** SearchUnitModel's field, the include model's list field and SearchAssociationModel's field per kind. */
    private static final String[] UNIT_FIELDS = {null, "book", "eBook", "knowledge", null, "discover", null, "camp"};
    private static final String[] LIST_FIELDS = {null, "books", "eBooks", "knowledgeRes", null, "discovers", null, "list"};
    private static final String[] ASSOCIATION_FIELDS = {null, "books", "eBooks", "knowledgeRes", null, "discovers", null, "camps"};

    /** The records of one kind that match the keyword (all of them for null), in the search models' shapes. */
    private static List<JsonObject> find(Store store, int kind, String keyword) {
        String key = keyword == null ? null : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        String collection = kind == 1 ? "books" : kind == 2 ? "ebooks" : kind == 3 ? "courses" : kind == 5 ? "articles" : "camps";
        for (JsonObject item : store.list(collection)) {
            StringBuilder haystack = new StringBuilder();
            for (String field : new String[] {"title", "subTitle", "summary", "author", "authorName", "speakerName"}) {
                haystack.append(text(item, field) == null ? "" : text(item, field).toLowerCase(Locale.ROOT)).append('\n');
            }
            if (key != null && (key.isEmpty() || haystack.indexOf(key) < 0)) {
                continue;
            }
            switch (kind) {
                case 1:
                    found.add(obj("id", item.get("id").getAsString(), "fragmentId", item.get("fragmentId"), "bookType", 1,
                            "title", item.get("title"), "speaker", item.get("authorName"), "summary", item.get("summary"),
                            "publishTime", item.get("publishTime"), "readCount", item.get("readCount"), "coverImage", ""));
                    break;
                case 2:
                    found.add(obj("id", item.get("ebookId"), "title", item.get("title"), "author", item.get("author"),
                            "intro", text(item, "publisherName"), "readCount", 0, "coverImage", ""));
                    break;
                case 3:
                    found.add(obj("id", item.get("albumId").getAsString(), "title", item.get("title"), "speaker", item.get("speakerName"),
                            "price", item.get("price").getAsString(), "programCount", item.get("programCount"),
                            "publishCount", item.get("totalPublishNo"), "intro", item.get("subTitle"), "readCount", 0, "coverImage", ""));
                    break;
                case 5:
                    found.add(obj("id", item.get("id").getAsString(), "title", item.get("title"), "summary", item.get("content"),
                            "publishTime", item.get("publishTime"),
                            "discoverAuthorVO", obj("id", item.get("userId"), "name", item.get("userName"), "title", item.get("userName"))));
                    break;
                default:
                    found.add(obj("id", item.get("id"), "title", item.get("title"), "subTitle", item.get("subTitle"),
                            "coverThumbnailImg", ""));
            }
        }
        return found;
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A camp's comments, oldest first, kept on its record. */
    private static JsonArray comments(JsonObject camp) {
        if (!camp.has("comments")) {
            camp.add("comments", new JsonArray());
        }
        return camp.getAsJsonArray("comments");
    }

    /** A comment as CampCommentModel: its likes and whether this user likes it. */
    private static JsonObject comment(Store store, JsonObject user, JsonObject comment) {
        JsonObject model = comment.deepCopy();
        String id = "campComment:" + comment.get("commentId").getAsString();
        model.addProperty("likeCount", store.likeCount(id));
        model.addProperty("liked", store.liked(user, id));
        return model;
    }

    /** The user's hold of a coupon (the uid in its holders), or null. */
    private static JsonElement held(JsonObject user, JsonObject coupon) {
        if (user != null) {
            for (JsonElement uid : coupon.getAsJsonArray("holders")) {
                if (uid.getAsLong() == user.get("uid").getAsLong()) {
                    return uid;
                }
            }
        }
        return null;
    }

    private static boolean forProduct(JsonObject coupon, int productType) {
        for (JsonElement type : coupon.getAsJsonArray("productTypes")) {
            if (type.getAsInt() == productType) {
                return true;
            }
        }
        return false;
    }

    /** An amount as the app shows it: two places at most, no trailing zeros. */
    private static String money(double amount) {
        return java.math.BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** 1 unused, 3 expired (its term has ended). */
    private static int status(JsonObject coupon) {
        return coupon.get("termEnd").getAsLong() < System.currentTimeMillis() ? 3 : 1;
    }

    /** A coupon in the shape of the app's CouponModel. */
    private static JsonObject coupon(JsonObject coupon, int own, int status) {
        JsonObject model = coupon.deepCopy();
        model.remove("holders");
        model.remove("productTypes");
        model.addProperty("isOwn", own);
        model.addProperty("status", status);
        model.addProperty("couponUserId", coupon.get("couponId").getAsString());
        return model;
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
