package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stands in for the e-book endpoints (io.zaltevia.app.ebook.api.EBookApi): the store home and its
 * lists (hot, limited-time singles and packages, theme libraries), details, the book file, reading
 * records and positions, marks (highlights and bookmarks), recent reads and the purchase pages.
 * Store data: "ebooks" and the "ebookStore" records (limited-time offers, packages, the books'
 * chapter texts) and the users' first marks ("ebookMarks", kept as the app sends marks; the
 * answer also gives each one's text as partialContent, which the app reads). Prices go out as the app reads them (cents, each character XOR 2020, as
 * XORUtils decodes them); the book file is an EPUB of the book's chapters, DES-encrypted with the
 * key that SkipFBReaderUtils decrypts it with. Reading state lives as long as the server runs.
 */
final class EbookRoutes {

    /** Where a book file is served: FILES + ebookId + ".epub". */
    static final String FILES = "ebook/file/";

    private final Map<String, JsonObject> records = new HashMap<>();
    private final Map<String, String> positions = new HashMap<>();
    private final Map<String, Map<String, Long>> recentReads = new HashMap<>();
    private final Map<String, List<JsonObject>> marks = new HashMap<>();
    /** The users' books whose trial has reached its end ("uid/ebookId"). */
    private final java.util.Set<String> trialsRead = new java.util.HashSet<>();

    private EbookRoutes() {
    }

    static void register(StubServer server) {
        new EbookRoutes().registerStore(server);
    }

    private void registerStore(StubServer server) {
        server.java("innovation-orchestration/api/ebook/v100/ebooks", call -> {
            String category = call.string("categoryId", "");
            List<JsonObject> ebooks = call.store.list("ebooks", e -> category.isEmpty() || e.get("categoryId").getAsString().equals(category))
                    .stream().map(EbookRoutes::ebookModel).collect(Collectors.toList());
            return obj("books", Store.page(ebooks, call.number("pageNo", 1), call.number("pageSize", 10)).items,
                    "categorys", call.store.list("ebookCategories"));
        });
        server.java("innovation-orchestration/api/ebook/v101/ebooks", call -> Store.page(call.store.list("ebooks").stream()
                .map(EbookRoutes::ebookModel).collect(Collectors.toList()), call.number("pageNo", 1), call.number("pageSize", 10)));
        StubServer.Handler info = call -> {
            JsonObject ebook = call.store.find("ebooks", "ebookId", call.string("ebookId", ""));
            String id = ebook.get("ebookId").getAsString();
            JsonObject model = ebookModel(ebook);
            model.add("publisherName", ebook.get("publisherName"));
            model.addProperty("catalogueContent", catalogue(call.store, id).toString());
            model.addProperty("isTrialRead", ebook.get("isTrialRead").getAsBoolean() || call.user() != null
                    && trialsRead.contains(key(call.user(), id)));
            model.addProperty("isOffShelf", false);
            model.addProperty("isBookshelf", call.store.onShelf(call.user(), id));
            model.addProperty("configId", id);
            model.addProperty("ebookUrl", call.origin + FILES + id + ".epub");
            JsonArray categoryIds = new JsonArray();
            categoryIds.add(ebook.get("categoryId").getAsInt());
            model.add("categoryIds", categoryIds);
            return model;
        };
        server.java("innovation-orchestration/api/ebook/v100/ebookInfo", info);
        server.java("innovation-orchestration/api/ebook/like/v101/detail", info);
        StubServer.Handler home = call -> obj("modules", List.of("banners", "recentRead", "hot", "ebookLimitDiscount", "packageLimitDiscount", "guess",
                "library"), "banners", new JsonArray(),
                "hot", obj("name", "Hot", "more", true, "ebookList", hot(call.store)),
                "guess", obj("name", "Guess you like", "ebookList", guess(call.store)),
                "ebookLimitDiscount", obj("name", "Limited-time price", "more", true, "ebookList", singles(call.store)),
                "packageLimitDiscount", obj("name", "Package offers", "more", true, "ebookList",
                        packages(call.store, "limitDiscount")),
                "library", library(call.store),
                "recentRead", recent(call));
        server.java("innovation-orchestration/api/ebook/v101/mainList", home);
        server.java("innovation-orchestration/api/ebook/v100/mainList", home);
        server.java("innovation-orchestration/api/ebook/v101/guess/change", call -> guess(call.store));
        server.java("innovation-orchestration/api/ebook/v100/hotRecommendPage",
                call -> Store.page(hot(call.store), call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("innovation-orchestration/api/ebook/v100/getSingleBookList",
                call -> Store.page(singles(call.store), call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("innovation-orchestration/api/ebook/v100/getPackageList",
                call -> Store.page(packages(call.store, "limitDiscount"), call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("innovation-orchestration/api/ebook/v100/libraryPage",
                call -> Store.page(packages(call.store, "library"), call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("innovation-orchestration/api/ebook/v100/getPackageInfo", call -> {
            JsonObject pack = pack(call.store, call.string("packageTid", ""));
            JsonObject model = packageModel(call.store, pack);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject ebook : packageBooks(call.store, pack)) {
                books.add(obj("tid", ebook.get("ebookId"), "title", ebook.get("title"), "author", ebook.get("author"),
                        "introTitle", ebook.get("publisherName"), "introDesc", ebook.get("catalogueContent"),
                        "coverUrl", "", "purchased", false, "price", price(ebook, null)));
            }
            model.add("ebookList", StubServer.array(books));
            model.addProperty("number", books.size());
            model.addProperty("sale", true);
            model.addProperty("isOffShelf", false);
            return model;
        });
        server.java("innovation-orchestration/api/ebook/v100/purchasedEbookPackages", call -> new JsonArray());
        server.java("innovation-orchestration/api/ebook/v100/purchasedEbooks", call -> new JsonArray());
        registerReading(server);
        registerPurchase(server);
        registerIdeas(server);
    }

    /**
     * Ideas (notes) on a book, kept on the book's record newest last, and the replies to them (replies, likes
     * and deletions find the books' ideas, InvitesGiveawaysRoutes.bookIdea, too): one
     * list per book, likes per user, only the writer deletes an idea.
     */
    private void registerIdeas(StubServer server) {
        server.java("user-orchestration/userWeb/appUser/v100/ebookInfo", call -> {
            JsonObject user = call.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement idea : ideas(call.store, call.string("ebookId", ""))) {
                list.add(0, ideaModel(call.store, user, idea.getAsJsonObject()));
            }
            return Store.page(list, call.number("pageNo", 1), call.number("pageSize", 10)).items;
        });
        server.java("resource-orchestration-system/note/addNote", call -> {
            JsonObject user = call.loggedIn();
            JsonArray ideas = ideas(call.store, call.string("bookId", ""));
            JsonObject idea = obj("noteId", "n" + call.string("bookId", "") + "-" + (ideas.size() + 1), "userId", user.get("uid"),
                    "userName", user.get("username"), "content", content(call), "createTime", System.currentTimeMillis(),
                    "replies", new JsonArray());
            ideas.add(idea);
            return obj("toast", true, "auditFlag", false, "ideaModel", ideaModel(call.store, user, idea));
        });
        server.java("resource-orchestration-system/note/addComment", call -> {
            JsonObject user = call.loggedIn();
            JsonObject idea = idea(call.store, call.string("noteId", ""));
            if (!idea.has("replies")) {
                idea.add("replies", new JsonArray());
            }
            JsonArray replies = idea.getAsJsonArray("replies");
            JsonObject reply = obj("commentId", idea.get("noteId").getAsString() + "-" + (replies.size() + 1),
                    "noteId", idea.get("noteId"), "userId", user.get("uid"), "realName", user.get("username"), "avatarUrl", "",
                    "replateName", idea.get("userName"), "content", content(call), "createTime", System.currentTimeMillis(),
                    "commentCount", 0, "likeCount", 0, "likeFlag", false, "canDelete", true, "auditFlag", false);
            replies.add(reply);
            return reply;
        });
        server.java("resource-orchestration-system/note/liked", call -> {
            JsonObject user = call.loggedIn();
            String noteId = idea(call.store, call.string("noteId", "")).get("noteId").getAsString();
            call.store.like(user, "idea:" + noteId, !call.store.liked(user, "idea:" + noteId));
            return null;
        });
        server.java("resource-orchestration-system/note/deleteNote", call -> {
            JsonObject user = call.loggedIn();
            JsonObject idea = idea(call.store, call.string("noteId", ""));
            if (idea.get("userId").getAsLong() != user.get("uid").getAsLong()) {
                throw new StubServer.Failure("0403", "只能删除自己的想法");
            }
            call.store.list("ebooks").forEach(ebook -> ideas(call.store, ebook.get("ebookId").getAsString()).remove(idea));
            call.store.list("books").forEach(book -> InvitesGiveawaysRoutes.ideasOf(book).remove(idea));
            return null;
        });
    }

    private static JsonArray ideas(Store store, String ebookId) {
        JsonObject ebook = store.find("ebooks", "ebookId", ebookId);
        if (!ebook.has("ideas")) {
            ebook.add("ideas", new JsonArray());
        }
        return ebook.getAsJsonArray("ideas");
    }

    private static JsonObject idea(Store store, String noteId) {
        for (JsonObject ebook : store.list("ebooks")) {
            for (JsonElement idea : ideas(store, ebook.get("ebookId").getAsString())) {
                if (idea.getAsJsonObject().get("noteId").getAsString().equals(noteId)) {
                    return idea.getAsJsonObject();
                }
            }
        }
        JsonObject[] found = InvitesGiveawaysRoutes.bookIdea(store, noteId);
        if (found != null) {
            return found[1];
        }
        throw new StubServer.Failure("0404", "想法已删除");
    }

    private static String content(StubServer.Call call) {
        String content = call.string("content", "").trim();
        if (content.isEmpty()) {
            throw new StubServer.Failure("0400", "内容不能为空");
        }
        return content;
    }

    /** An idea as the detail's list shows it (CommentModel). */
    private static JsonObject ideaModel(Store store, JsonObject user, JsonObject idea) {
        String key = "idea:" + idea.get("noteId").getAsString();
        return obj("noteId", idea.get("noteId"), "userId", idea.get("userId"), "userName", idea.get("userName"), "avatarUrl", "",
                "content", idea.get("content"), "likeCount", store.likeCount(key), "isLiked", store.liked(user, key),
                "replyCount", idea.getAsJsonArray("replies").size(), "isRecommend", false,
                "createTime", idea.get("createTime"), "lastUpdateTime", idea.get("createTime"));
    }

    private void registerReading(StubServer server) {
        server.java("innovation-orchestration/api/ebook/record/v100/set", call -> {
            String key = read(call);
            JsonObject record = new JsonObject();
            record.addProperty("ebookId", call.string("ebookId", ""));
            record.addProperty("ebookRecord", call.string("ebookRecord", ""));
            records.put(key, record);
            return null;
        });
        server.java("innovation-orchestration/api/ebook/record/v100/get", call -> {
            JsonObject record = call.user() == null ? null : records.get(key(call.user(), call.string("ebookId", "")));
            return record != null ? record : obj("ebookId", call.string("ebookId", ""), "ebookRecord", "");
        });
        server.java("innovation-orchestration/api/ebook/position/v100/set", call -> {
            positions.put(read(call), call.string("eBookRecord", ""));
            return null;
        });
        server.java("innovation-orchestration/api/ebook/position/v100/get", call -> {
            String position = call.user() == null ? "" : positions.getOrDefault(key(call.user(), call.string("ebookId", "")), "");
            return obj("ebookId", call.string("ebookId", ""), "eBookRecordAndroid", position);
        });
        server.java("innovation-orchestration/api/ebook/trialRead/v100/set", call -> {
            trialsRead.add(read(call));
            return null;
        });
        // A book's share card (the end page's poster and a shared line): the reader, the book and its link.
        server.java("innovation-orchestration/api/ebook/v100/share", call -> {
            JsonObject user = call.loggedIn();
            JsonObject ebook = call.store.find("ebooks", "ebookId", call.string("ebookId", ""));
            return obj("userName", user.get("username"), "userHeadImg", user.get("avatarUrl"), "title", ebook.get("title"),
                    "author", ebook.get("author"), "coverUrl", "", "shareUrl", call.origin + "ebook/" + ebook.get("ebookId").getAsString(),
                    "readingCompletedCount", 1);
        });
        server.java("innovation-orchestration/api/ebook/readRecord/refreshHomeData", this::recent);
        server.java("innovation-orchestration/api/ebook/readRecord/queryRecentReads", call -> {
            List<JsonObject> list = new ArrayList<>();
            long before = call.number("lastTime", 0);
            for (Map.Entry<String, Long> read : reads(call.loggedIn()).entrySet()) {
                if (before <= 0 || read.getValue() < before) {
                    list.add(recentModel(call.store, read.getKey(), read.getValue()));
                }
            }
            return list;
        });
        server.java("innovation-orchestration/api/ebook/readRecord/deleteRecentReads", call -> {
            Map<String, Long> reads = reads(call.loggedIn());
            JsonElement ids = call.params.get("ebookIds");
            if ("true".equals(call.string("isCleanOut", "false"))) {
                reads.clear();
            } else if (ids != null && ids.isJsonArray()) {
                ids.getAsJsonArray().forEach(id -> reads.remove(id.getAsString()));
            }
            return null;
        });
        server.java("innovation-orchestration/api/ebook/mark/v100/list", call -> {
            String ebookId = call.string("ebookId", "");
            List<JsonObject> mine = marks(call).stream()
                    .filter(m -> m.get("ebookId").getAsString().equals(ebookId)).collect(Collectors.toList());
            return Store.page(mine, call.number("pageNo", 1), call.number("pageSize", 100));
        });
        server.java("innovation-orchestration/api/ebook/mark/v100/allMark", call -> {
            String ebookId = call.string("ebookId", "");
            List<JsonObject> bookmarks = new ArrayList<>();
            List<JsonObject> lineations = new ArrayList<>();
            for (JsonObject mark : marks(call)) {
                if (ebookId.isEmpty() || mark.get("ebookId").getAsString().equals(ebookId)) {
                    JsonObject answer = mark.deepCopy();
                    answer.add("partialContent", mark.get("content"));
                    (mark.has("markType") && mark.get("markType").getAsInt() == 2 ? bookmarks : lineations).add(answer);
                }
            }
            return obj("bookmarks", bookmarks, "lineations", lineations);
        });
        server.java("innovation-orchestration/api/ebook/mark/v100/set", call -> {
            List<JsonObject> mine = marks(call);
            List<Long> ids = new ArrayList<>();
            JsonElement list = call.params.get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement given : list.getAsJsonArray()) {
                    JsonObject mark = given.getAsJsonObject().deepCopy();
                    mark.addProperty("id", call.store.newId());
                    mine.add(mark);
                    ids.add(mark.get("id").getAsLong());
                }
            }
            return ids;
        });
        server.java("innovation-orchestration/api/ebook/mark/v100/update", call -> {
            for (JsonObject mark : marks(call)) {
                if (mark.get("id").getAsString().equals(call.string("id", ""))) {
                    call.params.entrySet().stream().filter(e -> !"token".equals(e.getKey()))
                            .forEach(e -> mark.add(e.getKey(), e.getValue()));
                }
            }
            return null;
        });
        server.java("innovation-orchestration/api/ebook/mark/v100/remove", call -> {
            List<String> ids = new ArrayList<>();
            JsonElement given = call.params.get("ids");
            if (given != null && given.isJsonArray()) {
                given.getAsJsonArray().forEach(id -> ids.add(id.getAsString().replaceAll("\\.0+$", "")));
            }
            marks(call).removeIf(mark -> ids.contains(mark.get("id").getAsString()));
            return null;
        });
        server.java("innovation-orchestration/api/ebook/v100/uploadingShelf", call -> {
            JsonObject user = call.loggedIn();
            JsonElement list = call.params.get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement entry : list.getAsJsonArray()) {
                    JsonElement id = entry.getAsJsonObject().get("ebookId");
                    if (id != null && !call.store.list("ebooks", e -> e.get("ebookId").equals(id)).isEmpty()) {
                        call.store.addToShelf(user, id.getAsString());
                    }
                }
            }
            return obj("result", true);
        });
    }

    private void registerPurchase(StubServer server) {
        server.java("innovation-orchestration/api/order/v100/purchaseInfo", call -> {
            call.loggedIn();
            JsonObject ebook = call.store.find("ebooks", "ebookId", call.string("productId", ""));
            return obj("title", ebook.get("title"), "author", ebook.get("author"), "coverUrl", "",
                    "salesPrice", xor(ebook.get("salesPrice").getAsString()),
                    "preferentialPrice", xor(ebook.get("preferentialPrice").getAsString()),
                    "vipPreferentialPrice", xor(ebook.get("vipPreferentialPrice").getAsString()),
                    "purchased", false, "bindActual", false, "addressRequired", 0, "buyNotice", "");
        });
        server.java("innovation-orchestration/api/order/v100/getPackagePurchaseInfo", call -> {
            call.loggedIn();
            JsonObject pack = pack(call.store, call.string("productId", ""));
            List<JsonObject> books = packageBooks(call.store, pack).stream().map(e -> obj("title", e.get("title"),
                    "author", e.get("author"), "coverUrl", "")).collect(Collectors.toList());
            return obj("title", pack.get("title"), "subTitle", pack.get("subTitle"), "totalCount", books.size(),
                    "price", xor(pack.get("preferentialPrice").getAsString()), "purchased", false, "bindActual", false,
                    "addressRequired", 0, "buyNotice", "", "iconType", 1, "icons", new JsonArray(), "ebookList", books);
        });
        server.java("innovation-orchestration/api/order/v100/createPackageOrder", call -> {
            JsonObject created = call.store.createOrder(call.loggedIn(), 7, pack(call.store, call.string("packageTid", ""))
                    .get("packageTid").getAsString());
            return obj("orderNumber", created.get("orderNumber"), "orderId", created.get("orderId").getAsLong(),
                    "free", false, "params", alipayOrder(created), "prepayId", "", "sign", "");
        });
    }

    /** The order string an app hands the Alipay SDK for this order (app pay, its number and product). */
    static String alipayOrder(JsonObject order) {
        String content = obj("out_trade_no", order.get("orderNumber"), "product_code", "QUICK_MSECURITY_PAY",
                "subject", order.get("productId")).toString();
        // Unlike a real Alipay app-pay order string, which also carries sign_type, sign, timestamp
        // and version parameters and a total_amount inside biz_content, this stub's string has
        // only app_id, method, charset and a biz_content with the order number, product code and
        // subject.
        return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + java.net.URLEncoder.encode(content, StandardCharsets.UTF_8);
    }

    /** The contents as the catalogue reads them: a JSON array of {text, navPoints}, one entry a chapter of the book's text. */
    private static JsonArray catalogue(Store store, String ebookId) {
        JsonArray entries = new JsonArray();
        for (JsonObject text : store.list("ebookStore", r -> "text".equals(r.get("kind").getAsString())
                && r.get("ebookId").getAsString().equals(ebookId))) {
            text.getAsJsonArray("chapters").forEach(c -> entries.add(obj("text", c.getAsJsonArray().get(0), "navPoints", "")));
        }
        return entries;
    }

    /** Records that the logged-in user read this book now; the key of their reading state. */
    private String read(StubServer.Call call) {
        JsonObject user = call.loggedIn();
        String ebookId = call.store.find("ebooks", "ebookId", call.string("ebookId", "")).get("ebookId").getAsString();
        Map<String, Long> reads = reads(user);
        reads.remove(ebookId);
        reads.put(ebookId, System.currentTimeMillis());
        return key(user, ebookId);
    }

    private static String key(JsonObject user, String ebookId) {
        return user.get("uid").getAsString() + "/" + ebookId;
    }

    /** The user's recent reads, oldest first. */
    private Map<String, Long> reads(JsonObject user) {
        return recentReads.computeIfAbsent(user.get("uid").getAsString(), uid -> new LinkedHashMap<>());
    }

    /** The logged-in user's marks: at first those of the store's "ebookMarks" with the user's uid. */
    private List<JsonObject> marks(StubServer.Call call) {
        return marks.computeIfAbsent(call.loggedIn().get("uid").getAsString(),
                uid -> call.store.list("ebookMarks", m -> m.get("uid").getAsString().equals(uid)));
    }

    /** The home's recent-read module: the newest reads first; empty for a guest. */
    private JsonObject recent(StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = call.user();
        if (user != null) {
            reads(user).forEach((id, time) -> list.add(0, recentModel(call.store, id, time)));
        }
        return obj("name", "Recently read", "more", !list.isEmpty(), "ebookList", list);
    }

    private static JsonObject recentModel(Store store, String ebookId, long time) {
        JsonObject model = ebookModel(store.find("ebooks", "ebookId", ebookId));
        model.addProperty("readTime", time);
        model.addProperty("configId", ebookId);
        return model;
    }

    static JsonObject ebookModel(JsonObject ebook) {
        return obj("ebookId", ebook.get("ebookId"), "title", ebook.get("title"), "author", ebook.get("author"),
                "coverUrl", "", "salesPrice", xor(ebook.get("salesPrice").getAsString()),
                "preferentialPrice", xor(ebook.get("preferentialPrice").getAsString()),
                "vipPreferentialPrice", xor(ebook.get("vipPreferentialPrice").getAsString()),
                "isTrialRead", ebook.get("isTrialRead"), "trialReadRate", ebook.get("trialReadRate"), "isBought", false);
    }

    /** A price object; an offer's price, when given, is the preferential one. */
    private static JsonObject price(JsonObject ebook, String offer) {
        return obj("salesPrice", xor(ebook.get("salesPrice").getAsString()),
                "preferentialPrice", xor(offer != null ? offer : ebook.get("preferentialPrice").getAsString()),
                "vipPreferentialPrice", xor(ebook.get("vipPreferentialPrice").getAsString()), "vipPreferentialDiscount", "");
    }

    private static List<JsonObject> hot(Store store) {
        return store.list("ebooks").stream().map(e -> obj("tid", e.get("ebookId"), "title", e.get("title"),
                "author", e.get("author"), "coverUrl", "", "recommendReason", e.get("publisherName"),
                "price", price(e, null), "purchased", false)).collect(Collectors.toList());
    }

    private static List<JsonObject> guess(Store store) {
        return store.list("ebooks").stream().map(e -> obj("ebookTid", e.get("ebookId"), "title", e.get("title"),
                "author", e.get("author"), "icon", "", "purchased", false)).collect(Collectors.toList());
    }

    private static List<JsonObject> singles(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject offer : store.list("ebookStore", r -> "limitDiscount".equals(r.get("kind").getAsString()))) {
            JsonObject ebook = store.find("ebooks", "ebookId", offer.get("ebookId").getAsString());
            list.add(obj("tid", ebook.get("ebookId"), "title", ebook.get("title"), "author", ebook.get("author"), "icon", "",
                    "price", price(ebook, offer.get("preferentialPrice").getAsString()), "purchased", false));
        }
        return list;
    }

    /** The packages marked with flag ("limitDiscount" or "library"). */
    private static List<JsonObject> packages(Store store, String flag) {
        return store.list("ebookStore", r -> "package".equals(r.get("kind").getAsString()) && r.has(flag)
                && r.get(flag).getAsBoolean()).stream().map(p -> packageModel(store, p)).collect(Collectors.toList());
    }

    private static JsonObject pack(Store store, String packageTid) {
        return store.find("ebookStore", "packageTid", packageTid);
    }

    private static List<JsonObject> packageBooks(Store store, JsonObject pack) {
        List<JsonObject> books = new ArrayList<>();
        pack.getAsJsonArray("ebookIds").forEach(id -> books.add(store.find("ebooks", "ebookId", id.getAsString())));
        return books;
    }

    private static JsonObject packageModel(Store store, JsonObject pack) {
        return obj("packageTid", pack.get("packageTid"), "title", pack.get("title"), "subTitle", pack.get("subTitle"),
                "iconType", 1, "icons", List.of(""), "iconSpec", "", "totalCount", pack.getAsJsonArray("ebookIds").size(),
                "purchased", false, "price", obj("salesPrice", xor(pack.get("salesPrice").getAsString()),
                        "preferentialPrice", xor(pack.get("preferentialPrice").getAsString()),
                        "vipPreferentialPrice", xor(pack.get("vipPreferentialPrice").getAsString()), "vipPreferentialDiscount", ""));
    }

    /** The home's theme library module: the first library package and its books. */
    private static JsonObject library(Store store) {
        for (JsonObject pack : store.list("ebookStore", r -> r.has("library") && r.get("library").getAsBoolean())) {
            List<JsonObject> books = packageBooks(store, pack).stream().map(e -> obj("tid", e.get("ebookId"), "title",
                    e.get("title"), "author", e.get("author"), "coverUrl", "", "recommendReason", e.get("publisherName")))
                    .collect(Collectors.toList());
            return obj("name", "Theme libraries", "title", pack.get("title"), "subTitle", pack.get("subTitle"),
                    "packageTid", pack.get("packageTid"), "more", true, "number", books.size(), "ebookList", books);
        }
        return null;
    }

    /** A price in yuan as the app reads it: its cents, each character XOR 2020. */
    static String xor(String yuan) {
        char[] chars = new BigDecimal(yuan).movePointRight(2).toBigInteger().toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 2020);
        }
        return new String(chars);
    }

    /**
     * The book file of an e-book: an EPUB (one XHTML file per chapter of its text in the store),
     * DES-encrypted with the app's key for its configId (the ebookId).
     */
    static byte[] file(Store store, String ebookId) {
        JsonObject ebook = store.find("ebooks", "ebookId", ebookId);
        JsonObject text = store.list("ebookStore", r -> "text".equals(r.get("kind").getAsString())
                && r.get("ebookId").getAsString().equals(ebookId)).get(0);
        ByteArrayOutputStream epub = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(epub)) {
            put(zip, "META-INF/container.xml",
                    "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            StringBuilder items = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            JsonArray chapters = text.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                JsonArray chapter = chapters.get(i).getAsJsonArray();
                items.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".xhtml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                put(zip, "OEBPS/c" + i + ".xhtml", "<html><body><h1>" + chapter.get(0).getAsString() + "</h1><p>"
                        + chapter.get(1).getAsString().replace("\n", "</p><p>") + "</p></body></html>");
            }
            put(zip, "OEBPS/content.opf", "<package><metadata><title>" + ebook.get("title").getAsString()
                    + "</title></metadata><manifest>" + items + "</manifest><spine>" + spine + "</spine></package>");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                    new DESKeySpec(("DECRYPT_KEY_PREFIX_PLACEHOLDER" + ebookId).getBytes(StandardCharsets.UTF_8))));
            return cipher.doFinal(epub.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
