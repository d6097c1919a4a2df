package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the "Mine" tab's invitations, old purchase records and ideas:
 * - inviting friends: each user's promo code ("promoCodes", made on first asking), the invite
 *   cards and greetings of "promo" (pictures served from the store's "uploads"), the card the user
 *   made for himself, and the people that signed up or paid through the code ("promoRecords"),
 *   newest first, grouped by day and paged after a record id.
 * - the .NET twins: the coin top-ups (paid orders of PRODUCT_COIN) and the bought course albums
 *   (PRODUCT_ALBUM_AND_LESSON) by category; the feifan albums of paid PRODUCT_FEIFAN_ALBUM orders.
 * - a user's ideas on the store's books ("ideas" of "books") and one idea with its replies.
 * - trial codes: the user's trial card (an invite card of "promo" with the user's name and
 *   trial link on it), and the picture of the first card.
 * - giving a book to a friend (a member's right, "vipRight" of the config: so many books a
 *   month): the right's state on a book, the gift (made on first asking, with the default wish),
 *   its wish message, and the gifts sent, newest first.
 */
final class InvitesGiveawaysRoutes {

    /** PayConstant's product types. */
    private static final int PRODUCT_COIN = 2;
    private static final int PRODUCT_ALBUM_AND_LESSON = 4;
    private static final int PRODUCT_FEIFAN_ALBUM = 22;
    /** The size that a trial card's places are given in (its places are fractions of it). */
    private static final int CARD_WIDTH = 750;
    private static final int CARD_HEIGHT = 1000;
    /** The stored picture of a book gift. */
    private static final String GIFT_ICON = "gift.png";
    /** The promo record type of a sign-up; any other is a payment. */
    private static final String REGISTER = "PromoRegister";

    private InvitesGiveawaysRoutes() {
    }

    static void register(StubServer server) {
        server.java("advertising-system/promo/v101/promoCodeIndex", call -> {
            JsonObject user = call.loggedIn();
            JsonObject code = promoCode(call, user);
            JsonObject promo = call.store.value("promo").getAsJsonObject();
            List<JsonObject> cards = new ArrayList<>();
            for (JsonElement e : promo.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("imgUrl", file(call, card.get("imgUrl").getAsString()));
                card.addProperty("promoQrCodeUrl", link(call, code, "promo"));
                card.addProperty("trialQrCodeUrl", link(call, code, "trial"));
                cards.add(card);
            }
            List<JsonObject> backgrounds = new ArrayList<>();
            for (JsonElement e : promo.getAsJsonArray("backgrounds")) {
                JsonObject background = e.getAsJsonObject();
                backgrounds.add(obj("bgImgId", background.get("bgImgId"), "bgImgUrl", file(call, background.get("bgImgUrl").getAsString())));
            }
            JsonObject own = obj("bgImgId", code.get("bgImgId"), "userImgUrl", code.get("userImgUrl"), "greetId", code.get("greetId"),
                    "greet", code.get("greet"), "bookName", "", "bgImgUrls", backgrounds, "greets", promo.get("greets"),
                    "promoQrCodeUrl", link(call, code, "promo"), "trialQrCodeUrl", link(call, code, "trial"),
                    "commonPromoQrCodeUrl", link(call, code, "promo"), "commonTrialQrCodeUrl", link(call, code, "trial"),
                    "firstLine", promo.get("firstLine"), "secondLine", promo.get("promoText"), "thirdLine", code.get("promoCode"));
            return obj("promoText", promo.get("promoText"), "promoCountText", "已邀请" + invites(call, user, REGISTER).size() + "位好友",
                    "userName", user.get("username"), "userPromoType", user.get("userPromoType"), "userPromoCode", own,
                    "sysPromoCodes", cards);
        });
        // the card the user made: a background (one of "promo"'s or an uploaded picture) and a greeting
        server.java("advertising-system/promo/v100/promoCodeDIYFormatURL", call -> {
            JsonObject code = promoCode(call, call.loggedIn());
            code.addProperty("bgImgId", call.string("bgImgId", ""));
            code.addProperty("userImgUrl", call.string("imgUrl", ""));
            code.addProperty("greetId", call.string("greetId", ""));
            code.addProperty("greet", call.string("greet", ""));
            return obj("msg", "", "systemMsg", "");
        });
        server.dotNet("promo/promoRecord", call -> {
            List<JsonObject> records = invites(call, call.loggedIn(), call.string("type", ""));
            int from = Store.after(records, "recordId", String.valueOf(call.number("recordId", 0)));
            int size = (int) Math.max(1, call.number("pageSize", 20));
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject record : records.subList(from, Math.min(records.size(), from + size))) {
                days.computeIfAbsent(day(record), d -> new ArrayList<>()).add(obj("recordId", record.get("recordId"),
                        "name", record.get("name"), "phone", masked(record.get("phone").getAsString()), "headImgUrl", ""));
            }
            List<JsonObject> groups = new ArrayList<>();
            days.forEach((date, dayRecords) -> groups.add(obj("date", Integer.parseInt(date),
                    "count", records.stream().filter(r -> day(r).equals(date)).count(), "dayRecords", dayRecords)));
            return obj("records", groups, "totalCount", records.size());
        });
        server.dotNet("promo/shareRecord", call -> {
            JsonObject user = call.loggedIn();
            JsonObject code = promoCode(call, user);
            long days = (System.currentTimeMillis() - user.get("registerTime").getAsLong()) / (24L * 3600 * 1000) + 1;
            int count = invites(call, user, REGISTER).size();
            JsonObject promo = call.store.value("promo").getAsJsonObject();
            return obj("promoCount", count, "userPromoType", user.get("userPromoType"), "userName", user.get("username"),
                    "promoText", promo.get("promoText"), "promoCountStr", String.valueOf(count),
                    "joinDaysStr", "加入第" + days + "天", "firstLine", promo.get("firstLine"), "secondLine", "", "thirdLine", "",
                    "qrCodeUrl", link(call, code, "trial"));
        });
        purchases(server);
        ideas(server);
        server.java("advertising-system/promo/v100/trialCodeWithPosition", call -> {
            JsonObject user = call.loggedIn();
            JsonArray cards = call.store.value("promo").getAsJsonObject().getAsJsonArray("cards");
            JsonObject card = cards.get(0).getAsJsonObject().deepCopy();
            for (JsonElement e : cards) {
                card = e.getAsJsonObject().get("imgId").getAsString().equals(call.string("trialCodeId", "")) ? e.getAsJsonObject().deepCopy() : card;
            }
            for (String place : new String[]{"namePosition", "nameEndPosition", "qrCodePosition"}) {
                JsonObject at = card.getAsJsonObject(place);
                card.add(place, obj("x", at.get("x").getAsDouble() * CARD_WIDTH, "y", at.get("y").getAsDouble() * CARD_HEIGHT));
            }
            card.addProperty("imgUrl", file(call, card.get("imgUrl").getAsString()));
            card.addProperty("nameColor", card.get("nameColor").getAsString().replace("#", ""));
            card.addProperty("width", CARD_WIDTH);
            card.addProperty("height", CARD_HEIGHT);
            card.addProperty("qrCodeUrl", link(call, promoCode(call, user), "trial"));
            card.add("userName", user.get("username"));
            return obj("backgroundImageUrl", card.get("imgUrl"), "sysTrialCode", card, "type", "trial");
        });
        server.dotNet("promo/trialCode", call -> {
            call.loggedIn();
            JsonObject card = call.store.value("promo").getAsJsonObject().getAsJsonArray("cards").get(0).getAsJsonObject();
            return obj("url", file(call, card.get("imgUrl").getAsString()));
        });
        giveaways(server);
    }

    private static void giveaways(StubServer server) {
        server.java("redPacket-system/vipright/v101/giveaway/status", call -> {
            JsonObject rule = call.store.config().getAsJsonObject("vipRight");
            int total = rule.get("totalTimes").getAsInt();
            boolean member = call.user() != null && call.user().get("expire_time").getAsLong() > System.currentTimeMillis();
            // a guest's book detail asks too: it has sent nothing (refusing it would log the app out)
            int used = member ? sentThisMonth(call).size() : 0;
            return obj("status", !member ? 0 : used < total ? 1 : 4, "bookId", call.number("bookId", 0), "title", rule.get("title"),
                    "rightsDesc", rule.get("rightsDesc"), "totalTimes", total, "usedTimes", used, "availableTimes", Math.max(0, total - used),
                    "updated", false);
        });
        server.java("redPacket-system/vipright/v100/giveaway/depoint", call -> new JsonObject());
        server.java("redPacket-system/vipright/v101/giveaway/info", call -> {
            JsonObject user = call.loggedIn();
            JsonObject rule = call.store.config().getAsJsonObject("vipRight");
            JsonObject book = call.store.find("books", "id", call.string("bookId", ""));
            JsonObject gift = null;
            for (JsonObject sent : sentThisMonth(call)) {
                gift = sent.get("bookId").equals(book.get("id")) ? sent : gift;
            }
            if (user.get("expire_time").getAsLong() <= System.currentTimeMillis()) {
                throw new StubServer.Failure("0001", "会员才能赠书");
            }
            if (gift == null && sentThisMonth(call).size() >= rule.get("totalTimes").getAsInt()) {
                throw new StubServer.Failure("0001", "本月赠书次数已用完");
            }
            if (gift == null) {
                gift = obj("id", call.store.newId(), "uid", user.get("uid"), "bookId", book.get("id"), "time", System.currentTimeMillis(),
                        "wishMessage", obj("senderName", user.get("username"), "receiverName", "", "wishMessage", rule.get("wishMessage")).toString());
                call.store.records("giveaways").add(gift);
            }
            return obj("id", gift.get("id"), "title", book.get("title"), "summary", book.get("summary"), "rightTxt", rule.get("rightsDesc"),
                    "wishMessage", gift.get("wishMessage"), "icon", file(call, GIFT_ICON), "shareUrl", rule.get("link").getAsString() + "?id=" + gift.get("id"),
                    "shareImageUrl", file(call, GIFT_ICON), "shareTitle", rule.get("shareTitle"), "shareSubTitle", rule.get("shareSubTitle"));
        });
        server.java("redPacket-system/vipright/v100/giveaway/wishmsg", call -> {
            JsonObject gift = call.store.find("giveaways", "id", call.string("id", ""));
            if (!gift.get("uid").equals(call.loggedIn().get("uid"))) {
                throw new StubServer.Failure("0404", "no gift " + gift.get("id"));
            }
            gift.addProperty("wishMessage", obj("senderName", call.string("senderName", ""), "receiverName", call.string("receiverName", ""),
                    "wishMessage", call.string("wishMessage", "")).toString());
            return new JsonObject();
        });
        server.java("redPacket-system/vipright/v100/giveaway/records", call -> {
            JsonObject user = call.loggedIn();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject gift : call.store.list("giveaways", g -> g.get("uid").equals(user.get("uid")))) {
                JsonObject book = call.store.find("books", "id", gift.get("bookId").getAsString());
                JsonObject wish = JsonParser.parseString(gift.get("wishMessage").getAsString()).getAsJsonObject();
                rows.add(0, obj("source", 1, "icon", file(call, GIFT_ICON), "title", book.get("title"), "sourceDesc", "会员赠书", "receiveTime", "未领取",
                        "receiverName", wish.get("receiverName"), "receiverPhone", ""));
            }
            return Store.page(rows, call.number("pageNo", 1), call.number("pageSize", 10)).items;
        });
    }

    /** The gifts that the user made this month. */
    private static List<JsonObject> sentThisMonth(StubServer.Call call) {
        JsonObject user = call.loggedIn();
        String month = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
        return call.store.list("giveaways", g -> g.get("uid").equals(user.get("uid"))
                && new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(g.get("time").getAsLong())).equals(month));
    }

    /** The user's promo code record; one is made for a user that has none. */
    private static JsonObject promoCode(StubServer.Call call, JsonObject user) {
        for (JsonObject code : call.store.list("promoCodes")) {
            if (code.get("uid").equals(user.get("uid"))) {
                return code;
            }
        }
        JsonObject code = obj("uid", user.get("uid"), "promoCode", "P" + user.get("uid").getAsString(), "bgImgId", "",
                "userImgUrl", "", "greetId", "", "greet", "");
        call.store.records("promoCodes").add(code);
        return code;
    }

    /** The address that the invite card's QR code holds: the code, to try or to buy. */
    private static String link(StubServer.Call call, JsonObject code, String kind) {
        return call.origin + "promo/" + code.get("promoCode").getAsString() + "?" + kind;
    }

    /** A picture of the store's "uploads", as the file host serves it. */
    private static String file(StubServer.Call call, String name) {
        return call.origin + UploadRoutes.FILES + name;
    }

    /** The people that came through the user's code, of this type, newest first. */
    private static List<JsonObject> invites(StubServer.Call call, JsonObject user, String type) {
        List<JsonObject> records = call.store.list("promoRecords", r -> r.get("promoUid").equals(user.get("uid"))
                && r.get("type").getAsString().equals(REGISTER) == REGISTER.equals(type));
        records.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsLong())
                .thenComparing(r -> r.get("recordId").getAsLong()).reversed());
        return records;
    }

    private static String day(JsonObject record) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(record.get("time").getAsLong()));
    }

    private static String masked(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The user's paid orders of one product type, newest first. */
    private static List<JsonObject> paid(StubServer.Call call, int productType) {
        return OrdersInvoicesRoutes.orders(call, o -> o.get("productType").getAsInt() == productType);
    }

    private static void purchases(StubServer server) {
        server.dotNet("KnowledgeSupermarket/RechargeRecords", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject order : paid(call, PRODUCT_COIN)) {
                rows.add(obj("name", order.get("productName"), "ordernumber", order.get("orderNumber"), "totalfee", order.get("actualFee"),
                        "rechargedate", order.get("createTime"), "orderstatus", order.get("status"), "count", order.get("count")));
            }
            return obj("rechargerecords", Store.page(rows, call.number("page", 1), call.number("pageSize", 10)).items);
        });
        // the bought course albums, by their category
        server.dotNet("KnowledgeSupermarket/BuyRecords", call -> {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject order : paid(call, PRODUCT_ALBUM_AND_LESSON)) {
                JsonObject course = call.store.find("courses", "albumId", order.get("productId").getAsString());
                JsonObject named = call.store.list("courseCategories", c -> c.getAsJsonArray("albumIds").contains(course.get("albumId"))).get(0);
                JsonObject category = null;
                for (JsonObject c : categories) {
                    category = c.get("id").equals(named.get("id")) ? c : category;
                }
                if (category == null) {
                    category = obj("id", named.get("id"), "title", named.get("name"), "showMode", 0, "albums", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("albums").add(obj("id", course.get("albumId"), "title", course.get("title"),
                        "subTitle", course.get("subTitle"), "coverImage", "", "author", course.get("speakerName"), "authorIntro", "",
                        "price", course.get("price"), "readCountTotal", course.get("playCount"), "isBuyed", true,
                        "totalPublishNo", course.get("totalPublishNo"), "presentProgramCount", course.get("presentProgramCount")));
            }
            categories.forEach(c -> c.addProperty("totalCount", c.getAsJsonArray("albums").size()));
            return obj("categories", categories);
        });
        server.java("athena-orchestration-system/app/album/owner/v100/list", call -> {
            List<JsonElement> albums = new ArrayList<>();
            for (JsonObject order : paid(call, PRODUCT_FEIFAN_ALBUM)) {
                JsonObject album = call.store.find("audioAlbums", "id", order.get("productId").getAsString()).deepCopy();
                album.addProperty("hasOwned", true);
                albums.add(album);
            }
            return Store.page(albums, call.number("pageNo", 1), call.number("pageSize", 10)).items;
        });
    }

    private static void ideas(StubServer server) {
        server.java("sns-orchestration-system/homePage/api/v100/posts", call -> {
            long uid = call.number("userId", 0);
            List<JsonElement> ideas = new ArrayList<>();
            for (JsonObject book : call.store.list("books")) {
                for (JsonElement e : ideasOf(book)) {
                    if (e.getAsJsonObject().get("userId").getAsLong() == uid) {
                        ideas.add(idea(call, book, e.getAsJsonObject()));
                    }
                }
            }
            ideas.sort(Comparator.comparing((JsonElement i) -> i.getAsJsonObject().get("createTime").getAsLong()).reversed());
            JsonObject page = call.params.has("page") ? call.params.getAsJsonObject("page") : new JsonObject();
            return Store.page(ideas, page.has("pageNo") ? page.get("pageNo").getAsLong() : 1,
                    page.has("pageSize") ? page.get("pageSize").getAsLong() : 10);
        });
        // an idea and its replies, pageSize of them after sinceId; a deleted idea is told as such
        server.java("resource-orchestration-system/note/v101/content", call -> {
            JsonObject[] found = bookIdea(call.store, call.string("noteId", ""));
            if (found != null) {
                JsonObject idea = found[1];
                JsonArray replies = ideasOf(idea, "replies");
                List<JsonElement> list = new ArrayList<>();
                replies.forEach(list::add);
                int from = Store.after(list, "commentId", call.string("sinceId", ""));
                JsonObject note = idea(call, found[0], idea);
                note.addProperty("commentCount", list.size());
                note.addProperty("canDelete", call.user() != null && call.user().get("uid").equals(idea.get("userId")));
                return obj("focusStatus", false, "noteDeleteFlag", false, "commentDeleteFlag", false, "note", note,
                        "list", list.subList(from, Math.min(list.size(), from + (int) Math.max(1, call.number("pageSize", 10)))));
            }
            return obj("focusStatus", false, "noteDeleteFlag", true, "commentDeleteFlag", false, "list", new JsonArray());
        });
    }

    /** The book holding the idea noteId and the idea, or null when no book holds it (any more). */
    static JsonObject[] bookIdea(Store store, String noteId) {
        for (JsonObject book : store.list("books")) {
            for (JsonElement e : ideasOf(book)) {
                if (e.getAsJsonObject().get("noteId").getAsString().equals(noteId)) {
                    return new JsonObject[] {book, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static JsonArray ideasOf(JsonObject record) {
        return ideasOf(record, "ideas");
    }

    private static JsonArray ideasOf(JsonObject record, String name) {
        return record.has(name) ? record.getAsJsonArray(name) : new JsonArray();
    }

    /** An idea on a book as HomePageIdeaModel / MyIdeaModel give it. */
    private static JsonObject idea(StubServer.Call call, JsonObject book, JsonObject idea) {
        JsonObject user = call.user();
        String key = "idea:" + idea.get("noteId").getAsString();
        return obj("noteId", idea.get("noteId"), "userId", idea.get("userId"), "realName", idea.get("userName"), "avatarUrl", "",
                "content", idea.get("content"), "createTime", idea.get("createTime"), "bookId", book.get("id"),
                "bookName", book.get("title"), "bookSummary", book.get("summary"), "bookAuthor", book.get("authorName"),
                "fragmentId", book.get("fragmentId"), "imageUrl", "", "shareUrl", "", "source", 1,
                "likeCount", call.store.likeCount(key), "likeFlag", call.store.liked(user, key),
                "replyCount", ideasOf(idea, "replies").size());
    }
}
