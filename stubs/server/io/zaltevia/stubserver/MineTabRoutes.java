package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the reward fund of the "Mine" tab (the .NET "bonus" API): the balance, which is
 * the sum of the user's records in the store's "rewardFundRecords" (a withdrawal, tradeType 1,
 * carries a negative amount), the number of withdrawals, and the records, newest first, by page.
 * No Alipay account is bound here: withdrawing goes through Alipay sign-in, which is not rebuilt
 * (its sign-in request is answered, and the Alipay stand-in refuses it).
 * Also the Discover detail page of a store article (a text article, with its likes), whose
 * content is a plain HTML page at PAGES + its resource id + ".html".
 */
final class MineTabRoutes {

    private static final int WITHDRAWAL = 1;
    /** Play record sources (ProjectResourceHelper's project type + 1): a course lesson, a Discover article. */
    private static final int KNOWLEDGE = 2;
    private static final int FIND = 3;
    private static final int WECHAT = 2;
    /** A task's status: to do, done (its reward can be claimed), claimed. */
    private static final int TASK_TO_DO = 1;
    private static final int TASK_DONE = 3;
    private static final int TASK_CLAIMED = 4;
    /** A gift's status: waiting for an address, for shipment, shipped, not shippable. */
    private static final int GIFT_WAITING = 1;
    private static final String[] GIFT_STATES = {"待填地址", "待发货", "已发货", "无法发货"};
    private static final int MEDAL_AWARDED = 2;
    /** PayConstant's product type of a book. */
    static final int PRODUCT_BOOK = 5;
    /** A gift card's status: bought and not sent, sent and waiting for its receiver, taken, expired. */
    private static final int CARD_BOUGHT = 1;
    private static final int CARD_GIVING = 2;
    private static final int CARD_TAKEN = 3;
    private static final int CARD_LAPSED = 4;
    /** The lists of the user's cards (getUserGiftCards' type: CanGiveFragment, HasGiveFragment, ExpireFragment). */
    private static final int CARD_SENDABLE = 1;
    private static final int CARD_GIVEN = 2;
    private static final int CARD_EXPIRED = 3;
    /** The source of a code sent for a mobile change (CheckVerifyCodeActivity). */
    private static final String CHANGE_MOBILE = "changePhoneNumber";
    /** A user registered within this time is new to the learning advisor. */
    private static final long NEW_USER_MILLIS = 7L * 24 * 3600 * 1000;
    /** Where an article's page is served. */
    static final String PAGES = "info/";
    /** FindDetailModel's infoType of a text article (2 is audio, 3 video). */
    private static final int TEXT = 1;
    private static final int AUDIO = 2;
    /** favoriteList's type of the articles tab (3 is the book lists tab). */
    private static final int ARTICLES = 2;
    /** A favourite's sourceType: a book's content, a Discover article or note. */
    private static final int BOOK_CONTENT = 1;
    private static final int DISCOVER = 2;
    /** A favourite's resourceType: a reading list, a feifan album, a feifan speaker. */
    private static final int READING_LIST = 4;
    private static final int ALBUM = 34;
    private static final int SPEAKER = 35;

    private MineTabRoutes() {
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
        server.java("info-system/info/v100/detail", MineTabRoutes::detail);
        playHistory(server);
        linkedAccounts(server);
        mobileChange(server);
        tasks(server);
        gifts(server);
        membershipChanges(server);
        medals(server);
        learningAdvisor(server);
        giftCards(server);
        favorites(server);
        // The ways to earn points, the daily check-in first (whether the user checked in
        // today, CheckInPointsRoutes' points for it), then the store's "pointWays".
        server.java("user-orchestration/userPoint/point/v101/getPointList", call -> {
            boolean today = CheckInPointsRoutes.days(storedUser(call)).contains(new JsonPrimitive(LocalDate.now().toString()));
            List<JsonObject> ways = new ArrayList<>();
            ways.add(obj("view", "checkIn", "reward", CheckInPointsRoutes.POINTS_PER_DAY, "rewardTomorrow", CheckInPointsRoutes.POINTS_PER_DAY,
                    "checkInToday", today));
            for (JsonObject way : call.store.list("pointWays")) {
                ways.add(obj("view", way.get("view"), "reward", way.get("reward"), "checkInToday", false));
            }
            return ways;
        });
        // The choices of a profile field (education, occupation, interest), by its keyword.
        server.java("user-orchestration/user/api/v100/keywords", call -> call.store.list("profileKeywords",
                k -> k.get("key").getAsString().equals(call.string("keyword", ""))));
        // The books of the user's paid book orders, latest first, by page.
        server.java("resource-orchestration-system/book/v102/alreadyBoughtBooks", call -> {
            List<JsonElement> books = new ArrayList<>();
            for (JsonObject order : OrdersInvoicesRoutes.orders(call, o -> o.get("productType").getAsInt() == PRODUCT_BOOK)) {
                JsonObject book = call.store.find("books", "id", order.get("productId").getAsString());
                books.add(obj("bookId", book.get("id"), "fragmentId", book.get("fragmentId"), "bookName", book.get("title"),
                        "summary", book.get("summary"), "bookTime", book.get("duration"), "speakerName", book.get("authorName"),
                        "imgUrl", "", "delFlag", false, "expired", false));
            }
            return Store.page(books, call.number("pageNo", 1), call.number("pageSize", 10)).items;
        });
        // The sign-in request for binding an Alipay account (the app hands it to the Alipay
        // SDK, which is not rebuilt: it answers that the user cancelled, and nothing is bound).
        server.dotNet("AliPay/OauthParam", call -> obj("oauthParam", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + call.loggedIn().get("uid").getAsString()));
        server.dotNet("bonus/List", call -> {
            List<JsonObject> records = records(call);
            int page = (int) call.number("page", 1);
            int size = (int) call.number("pageSize", 10);
            int from = Math.min(records.size(), Math.max(0, (page - 1) * size));
            return obj("totalCount", records.size(),
                    "bonusList", new ArrayList<>(records.subList(from, Math.min(records.size(), from + size))));
        });
    }

    /**
     * The play records that the player uploads are kept per user; the history gives the
     * latest record of each item (a book by its book, a lesson by its program, an article by its
     * resource), newest first, pageSize at a time before maxTime, with the titles of the store's
     * books, courses and articles. A lesson's records also add up the seconds heard (playPercent).
     */
    private static void playHistory(StubServer server) {
        server.java("resource-orchestration-system/playRecord/v100/batchAdd", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            JsonArray list = call.params.has("list") ? call.params.getAsJsonArray("list") : new JsonArray();
            for (JsonElement e : list) {
                keepPlay(call, uid, e.getAsJsonObject().deepCopy());
            }
            return new JsonObject();
        });
        // The record that a player sends when a book's part or a lesson stops playing.
        server.java("resource-orchestration-system/playRecord/v100/record", call -> {
            // a guest's play is heard but not kept (refusing it would log the app out)
            if (call.user() == null) {
                return new JsonObject();
            }
            long uid = call.user().get("uid").getAsLong();
            String fragmentId = call.string("fragmentId", "");
            JsonObject record = call.number("albumId", 0) > 0
                    ? obj("source", KNOWLEDGE, "albumId", call.number("albumId", 0), "programId", call.number("programId", 0))
                    : obj("source", 1, "bookId", ContentRoutes.bookOfPart(call.store, fragmentId).get("id"));
            record.addProperty("fragmentId", Long.parseLong(fragmentId));
            boolean finished = Boolean.parseBoolean(call.string("finished", "false"));
            record.addProperty("completedCount", finished ? 1 : 0);
            keepPlay(call, uid, record);
            if (call.number("albumId", 0) > 0) {
                addHeard(call, uid, call.number("programId", 0), call.number("duration", 0), finished);
            }
            return new JsonObject();
        });
        server.java("resource-behavior-orchestration/play/v100/histories", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            long maxTime = call.number("maxTime", 0);
            List<JsonObject> records = call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid
                    && (maxTime <= 0 || r.get("lastUpdateTime").getAsLong() < maxTime));
            records.sort(Comparator.comparing((JsonObject r) -> r.get("lastUpdateTime").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : records.subList(0, Math.min(records.size(), (int) call.number("pageSize", 20)))) {
                rows.add(historyRow(call.store, record));
            }
            return obj("playRecords", rows);
        });
        server.java("resource-behavior-orchestration/play/v100/delete", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            JsonObject latest = latestPlay(call, uid, (int) call.number("resourceType", 0), call.string("resourceId", ""));
            if (latest != null) {
                call.store.records("playHistory").remove(latest);
            }
            return new JsonObject();
        });
        server.java("resource-behavior-orchestration/play/v100/deleteAll", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid).forEach(call.store.records("playHistory")::remove);
            return new JsonObject();
        });
    }

    /** Adds a record's seconds to what the user has heard of a lesson; a finished record marks the lesson heard through. */
    private static void addHeard(StubServer.Call call, long uid, long programId, long seconds, boolean finished) {
        JsonObject heard = heard(call.store, uid, programId);
        if (heard == null) {
            heard = obj("uid", uid, "programId", programId, "seconds", 0, "finished", false);
            call.store.records("lessonsHeard").add(heard);
        }
        heard.addProperty("seconds", heard.get("seconds").getAsLong() + seconds);
        heard.addProperty("finished", finished || heard.get("finished").getAsBoolean());
    }

    /** How much of a lesson the request's user has heard, in whole percent of its duration (at most 100; 100 once finished; 0 for a guest). */
    static long playPercent(StubServer.Call call, JsonObject program) {
        JsonObject user = call.user();
        JsonObject heard = user == null ? null : heard(call.store, user.get("uid").getAsLong(), program.get("id").getAsLong());
        if (heard == null) {
            return 0;
        }
        return heard.get("finished").getAsBoolean() ? 100 : Math.min(100, Math.round(heard.get("seconds").getAsLong() * 100.0 / program.get("duration").getAsLong()));
    }

    /** What the user has heard of a lesson so far, or null. */
    private static JsonObject heard(Store store, long uid, long programId) {
        List<JsonObject> found = store.list("lessonsHeard", h -> h.get("uid").getAsLong() == uid && h.get("programId").getAsLong() == programId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Keeps a play record as the user's latest of its item. */
    private static void keepPlay(StubServer.Call call, long uid, JsonObject record) {
        String time = record.has("createTime") ? record.get("createTime").getAsString() : "";
        record.addProperty("lastUpdateTime", time.matches("\\d+") ? Long.parseLong(time) : System.currentTimeMillis());
        record.addProperty("uid", uid);
        JsonObject latest = latestPlay(call, uid, record.get("source").getAsInt(), historyKey(record));
        if (latest != null) {
            call.store.records("playHistory").remove(latest);
        }
        call.store.records("playHistory").add(record);
    }

    /** The id that a history row is kept and deleted by: a lesson's program, an article's resource, else the book. */
    private static String historyKey(JsonObject record) {
        int source = record.get("source").getAsInt();
        String field = source == KNOWLEDGE ? "programId" : source == FIND ? "resourceId" : "bookId";
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }

    private static JsonObject latestPlay(StubServer.Call call, long uid, int source, String key) {
        List<JsonObject> found = call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid
                && r.get("source").getAsInt() == source && historyKey(r).equals(key));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A history row (PlayHistoryModel) of a play record, titled from the store. */
    private static JsonObject historyRow(Store store, JsonObject record) {
        int source = record.get("source").getAsInt();
        JsonObject row = obj("resourceType", source, "lastUpdateTime", record.get("lastUpdateTime"),
                "fragmentId", number(record, "fragmentId"), "bookId", number(record, "bookId"),
                "albumId", number(record, "albumId"), "programId", number(record, "programId"),
                "resourceId", historyKey(record), "classifyId", record.has("classifyId") ? record.get("classifyId") : null);
        if (source == KNOWLEDGE) {
            JsonObject course = store.find("courses", "albumId", String.valueOf(number(record, "albumId")));
            row.add("albumTitle", course.get("title"));
            for (JsonElement program : course.getAsJsonArray("programs")) {
                if (program.getAsJsonObject().get("id").getAsLong() == number(record, "programId")) {
                    row.add("programTitle", program.getAsJsonObject().get("title"));
                    row.add("duration", program.getAsJsonObject().get("duration"));
                }
            }
        } else if (source == FIND) {
            JsonObject article = store.find("articles", "resourceId", historyKey(record));
            row.add("resourceTitle", article.get("title"));
            row.add("classifyTitle", article.get("sectionName"));
        } else {
            JsonObject book = store.find("books", "id", String.valueOf(number(record, "bookId")));
            row.add("bookTitle", book.get("title"));
            row.add("summary", book.get("summary"));
            row.add("duration", book.get("duration"));
            row.add("classifyTitle", store.find("categories", "id", book.get("categoryId").getAsString()).get("name"));
        }
        return row;
    }

    private static long number(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsLong() : 0;
    }

    /**
     * The third-party accounts (1 Weibo, 2 WeChat, 3 QQ) that the user's "oauthAccounts"
     * records bind, and unbinding. Binding takes the platform's sign-in, which is not rebuilt: a
     * bind request with its access token is recorded as it comes.
     */
    private static void linkedAccounts(StubServer server) {
        server.java("user-orchestration/user/api/v100/getUserOauthList", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (int provider = 1; provider <= 3; provider++) {
                list.add(obj("providers", provider, "isBound", oauth(call, uid, provider) != null, "isSupportUnbound", true,
                        "rewardText", provider == WECHAT ? call.store.find("tasks", "targetEvent", "bindWechat").get("marketText") : null));
            }
            return list;
        });
        server.java("user-orchestration/user/api/v100/addOrUpdateOauthUser", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            int provider = (int) call.number("provider", 0);
            if (oauth(call, uid, provider) == null) {
                call.store.records("oauthAccounts").add(obj("uid", uid, "provider", provider, "openId", call.string("openId", "")));
            }
            return obj("result", true);
        });
        server.java("user-system/userManager/oauthUser/v100/unboundAll", call -> {
            JsonObject account = oauth(call, call.loggedIn().get("uid").getAsLong(), (int) call.number("provider", 0));
            if (account != null) {
                call.store.records("oauthAccounts").remove(account);
            }
            return obj("result", account != null);
        });
    }

    private static JsonObject oauth(StubServer.Call call, long uid, int provider) {
        List<JsonObject> found = call.store.list("oauthAccounts", a -> a.get("uid").getAsLong() == uid
                && a.get("provider").getAsInt() == provider);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Changing the bound mobile. verifyMobile type 1 asks whether the number is the user's
     * own, type 2 whether a new number is free; the code of both steps is the user's code in the
     * store (no SMS goes out); updateMobile takes only the number whose code was checked last.
     */
    private static void mobileChange(StubServer server) {
        // Sending the code: for a mobile change to any number, the user's own code, which
        // verifyCode takes; for a login, the code of the user with that mobile (UserRoutes).
        server.dotNet("verify-orch/verifyCode/api/v100/verifyCode", call -> CHANGE_MOBILE.equals(call.string("source", ""))
                ? obj("needGeetest", false) : UserRoutes.SEND_CODE.handle(call));
        server.java("user-orchestration/userWeb/appUser/v100/verifyMobile", call -> {
            JsonObject user = call.loggedIn();
            String mobile = call.string("mobile", "");
            boolean taken = !call.store.list("users", u -> u.get("mobile").getAsString().equals(mobile)).isEmpty();
            return obj("result", call.number("type", 1) == 1 ? user.get("mobile").getAsString().equals(mobile) : !taken);
        });
        server.java("user-orchestration/userWeb/appUser/v100/verifyCode", call -> {
            JsonObject user = storedUser(call);
            if (!user.get("verificationCode").getAsString().equals(call.string("code", ""))) {
                throw new StubServer.Failure("1001", "验证码错误");
            }
            user.addProperty("verifiedMobile", call.string("mobile", ""));
            return new JsonObject();
        });
        server.java("user-orchestration/userWeb/appUser/v100/updateMobile", call -> {
            JsonObject user = storedUser(call);
            String mobile = call.string("mobile", "");
            if (!user.has("verifiedMobile") || !user.get("verifiedMobile").getAsString().equals(mobile)) {
                throw new StubServer.Failure("1001", "请先验证手机号");
            }
            LoginRoutes.password(call.store, user.get("mobile").getAsString()).addProperty("mobile", mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("areaCode", call.string("areaCode", "86"));
            user.remove("verifiedMobile");
            return new JsonObject();
        });
    }

    /**
     * The task centre's tasks ("tasks"), grouped, each with the user's progress as the store
     * shows it: logging in, a bound WeChat, membership, or books heard (play history). A task done
     * can be claimed once: its points go to the user (a row of the point history) and the claim
     * to "taskRewards", which are the user's rewards, newest first, by page. The sign-in page's
     * study task is the task of books heard.
     */
    private static void tasks(StubServer server) {
        server.java("task-orchestration/taskCenter/api/v100/taskList", call -> {
            JsonObject user = call.user();
            Map<Long, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject task : call.store.list("tasks")) {
                JsonObject group = groups.computeIfAbsent(task.get("groupId").getAsLong(), id -> obj("taskType",
                        obj("tid", id, "name", task.get("groupName")), "taskInfoList", new JsonArray()));
                group.getAsJsonArray("taskInfoList").add(taskInfo(call, user, task));
            }
            return obj("taskGroup", new ArrayList<>(groups.values()), "taskRuleText", call.store.value("taskRules"));
        });
        server.java("task-orchestration/taskCenter/api/v100/getStudyTaskConfig",
                call -> taskInfo(call, call.user(), call.store.find("tasks", "targetEvent", "universalJump")));
        server.java("task-orchestration/taskCenter/api/v100/getReward", call -> {
            JsonObject user = storedUser(call);
            JsonObject task = call.store.find("tasks", "tid", call.string("tid", ""));
            if (taskInfo(call, user, task).get("taskStatus").getAsInt() != TASK_DONE) {
                throw new StubServer.Failure("0001", "任务未完成");
            }
            CheckInPointsRoutes.addPoints(user, task.get("points").getAsInt(), task.get("name").getAsString());
            call.store.records("taskRewards").add(obj("uid", user.get("uid"), "tid", task.get("tid"), "time", System.currentTimeMillis()));
            return obj("rewardInfo", Collections.singletonList(obj("icon", "", "subText", task.get("marketText"))));
        });
        server.java("task-orchestration/taskCenter/api/v100/rewardList", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            List<JsonObject> rewards = call.store.list("taskRewards", r -> r.get("uid").getAsLong() == uid);
            rewards.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsLong()).reversed());
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject reward : rewards) {
                JsonObject task = call.store.find("tasks", "tid", reward.get("tid").getAsString());
                rows.add(obj("name", task.get("name"), "typeName", task.get("groupName"), "rewardCount", task.get("marketText"),
                        "rewardTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(reward.get("time").getAsLong()))));
            }
            return Store.page(rows, call.number("pageNo", 1), call.number("pageSize", 10)).items;
        });
    }

    /** A task as TaskCenterModel's TaskInfo: 1 to do, 3 done and not yet claimed, 4 claimed. */
    private static JsonObject taskInfo(StubServer.Call call, JsonObject user, JsonObject task) {
        int total = task.has("total") ? task.get("total").getAsInt() : 1;
        int done = 0;
        if (user != null) {
            long uid = user.get("uid").getAsLong();
            switch (task.get("targetEvent").getAsString()) {
                case "login":
                    done = 1;
                    break;
                case "bindWechat":
                    done = oauth(call, uid, WECHAT) != null ? 1 : 0;
                    break;
                case "vipExclusive":
                    done = user.get("is_vip").getAsBoolean() ? 1 : 0;
                    break;
                default:
                    done = call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid).size();
            }
        }
        done = Math.min(done, total);
        boolean claimed = user != null && !call.store.list("taskRewards", r -> r.get("uid").equals(user.get("uid"))
                && r.get("tid").equals(task.get("tid"))).isEmpty();
        int status = claimed ? TASK_CLAIMED : done == total ? TASK_DONE : TASK_TO_DO;
        JsonObject info = task.deepCopy();
        info.addProperty("taskStatus", status);
        info.addProperty("taskStatusName", claimed ? "已领取" : done == total ? "领取" : "去完成");
        info.addProperty("targetButtonName", claimed ? "已领取" : done == total ? "领取" : "去完成");
        info.addProperty("showButtonIcon", claimed);
        info.addProperty("showProcessBar", total > 1);
        info.addProperty("taskProcessCount", String.valueOf(done));
        info.addProperty("taskTotalCount", String.valueOf(total));
        return info;
    }

    /**
     * The user's physical gifts ("gifts"), newest first, a page after the tid it names; a
     * gift not yet shipped takes one of the user's addresses and then waits for shipment.
     */
    private static void gifts(StubServer server) {
        server.java("order-orchestration/gift/v100/list", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            long after = call.number("tid", 0);
            List<JsonObject> gifts = call.store.list("gifts", g -> g.get("uid").getAsLong() == uid
                    && (after <= 0 || g.get("tid").getAsLong() < after));
            gifts.sort(Comparator.comparing((JsonObject g) -> g.get("tid").getAsLong()).reversed());
            List<JsonElement> rows = new ArrayList<>();
            gifts.forEach(g -> rows.add(giftInfo(call, g)));
            return Store.page(rows, 1, call.number("pageSize", 10));
        });
        server.java("order-orchestration/gift/v100/info", call -> giftInfo(call, gift(call, call.number("id", 0))));
        server.java("order-orchestration/gift/v100/saveAddress", call -> {
            JsonObject gift = gift(call, call.number("id", 0));
            if (gift.get("actualStatus").getAsInt() > GIFT_WAITING) {
                throw new StubServer.Failure("0001", "礼品已发货");
            }
            call.store.address(call.loggedIn(), call.number("addressId", 0));
            gift.addProperty("addressId", call.number("addressId", 0));
            gift.addProperty("actualStatus", GIFT_WAITING);
            return new JsonObject();
        });
    }

    private static JsonObject gift(StubServer.Call call, long tid) {
        JsonObject gift = call.store.find("gifts", "tid", String.valueOf(tid));
        if (!gift.get("uid").equals(call.loggedIn().get("uid"))) {
            throw new StubServer.Failure("0404", "no gift " + tid);
        }
        return gift;
    }

    /** A gift as GiftInfoModel, with the contact and address of the address it was bound to. */
    private static JsonObject giftInfo(StubServer.Call call, JsonObject gift) {
        JsonObject info = gift.deepCopy();
        info.addProperty("userId", gift.get("uid").getAsLong());
        info.addProperty("hasAddress", gift.has("addressId"));
        info.addProperty("statusDesc", GIFT_STATES[gift.get("actualStatus").getAsInt()]);
        if (gift.has("addressId")) {
            JsonObject address = call.store.address(call.loggedIn(), gift.get("addressId").getAsLong());
            info.add("contactName", address.get("contactName"));
            info.add("contactPhone", address.get("contactMobile"));
            StringBuilder place = new StringBuilder();
            for (String part : new String[]{"provinceName", "cityName", "countyName", "streetName", "detailedAddress"}) {
                place.append(address.has(part) && !address.get(part).isJsonNull() ? address.get(part).getAsString() : "");
            }
            info.addProperty("detailedAddress", place.toString());
        }
        return info;
    }

    /**
     * The changes of the user's membership ("vipChanges"), newest first, by page, each with
     * the expiry it led to: the newest led to the user's expiry, each earlier one to that less
     * the changes after it.
     */
    private static void membershipChanges(StubServer server) {
        server.java("user-orchestration/userWeb/appUser/v100/userUpdateVipInfo", call -> {
            JsonObject user = call.loggedIn();
            List<JsonObject> changes = call.store.list("vipChanges", c -> c.get("uid").equals(user.get("uid")));
            changes.sort(Comparator.comparing((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
            Calendar expiry = Calendar.getInstance();
            expiry.setTimeInMillis(user.get("expire_time").getAsLong());
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject change : changes) {
                JsonObject row = change.deepCopy();
                row.addProperty("newExpireDate", expiry.getTimeInMillis());
                int sign = change.get("timeChangeType").getAsInt() == 1 ? -1 : 1;
                int unit = new int[]{0, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH}[change.get("timeUnit").getAsInt()];
                expiry.add(unit, sign * change.get("timeValue").getAsInt());
                rows.add(row);
            }
            return obj("title", "会员有效期至" + new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(user.get("expire_time").getAsLong())),
                    "userUpdateVipInfo", Store.page(rows, call.number("pageNo", 1), call.number("pageSize", 10)).items);
        });
    }

    /**
     * The medal groups ("medalGroups"), each medal with the user's progress towards its
     * condition (1 books heard, 2 task rewards claimed, 3 items collected); a medal whose count is
     * reached is awarded (status 2).
     */
    private static void medals(StubServer server) {
        server.java("task-orchestration/medals/v100/getMedals", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            int[] progress = {0,
                    call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid).size(),
                    call.store.list("taskRewards", r -> r.get("uid").getAsLong() == uid).size(),
                    call.store.list("favorites", r -> r.get("uid").getAsLong() == uid).size()};
            List<JsonObject> groups = new ArrayList<>();
            int total = 0;
            for (JsonObject group : call.store.list("medalGroups")) {
                JsonArray medals = new JsonArray();
                int awarded = 0;
                for (JsonElement e : group.getAsJsonArray("subMedals")) {
                    JsonObject medal = e.getAsJsonObject().deepCopy();
                    int needed = medal.get("medalConditionCount").getAsInt();
                    int count = Math.min(needed, progress[medal.get("medalConditionType").getAsInt()]);
                    medal.addProperty("parentId", group.get("id").getAsLong());
                    medal.addProperty("currentConditionCount", count);
                    medal.addProperty("status", count >= needed ? MEDAL_AWARDED : 1);
                    medal.addProperty("shared", shared(call, uid, medal.get("id").getAsLong()));
                    for (String logo : new String[]{"logoUrl", "detailLogoUrl"}) {
                        medal.addProperty(logo, call.origin + UploadRoutes.FILES + medal.get(logo).getAsString());
                    }
                    awarded += count >= needed ? 1 : 0;
                    medals.add(medal);
                }
                total += awarded;
                groups.add(obj("id", group.get("id"), "medalName", group.get("medalName"), "subMedals", medals,
                        "awardMedalCount", awarded, "totalMedalCount", medals.size()));
            }
            return obj("medalListModels", groups, "totalCount", total);
        });
        // Sharing a medal earns its sharePoint once (answered as the points earned).
        server.dotNet("Medals/ShareMedal", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            long medalId = call.number("medalId", 0);
            int points = 0;
            for (JsonObject group : call.store.list("medalGroups")) {
                for (JsonElement medal : group.getAsJsonArray("subMedals")) {
                    if (medal.getAsJsonObject().get("id").getAsLong() == medalId && !shared(call, uid, medalId)) {
                        points = medal.getAsJsonObject().get("sharePoint").getAsInt();
                        call.store.records("medalShares").add(obj("uid", uid, "medalId", medalId));
                        CheckInPointsRoutes.addPoints(storedUser(call), points, "分享勋章");
                    }
                }
            }
            return obj("point", String.valueOf(points));
        });
    }

    /**
     * The learning advisor ("learningAdvisor": the card, the satisfaction levels and the
     * WeChat service account guide), the user's survey answers ("advisorFeedback", the last one
     * shown again) and whether the advisor may contact the user.
     */
    private static void learningAdvisor(StubServer server) {
        server.java("user-orchestration/learningHousekeeper/v101/info", call -> {
            JsonObject user = call.loggedIn();
            JsonObject card = advisor(call).getAsJsonObject("card").deepCopy();
            card.addProperty("isNewUser", System.currentTimeMillis() - user.get("registerTime").getAsLong() < NEW_USER_MILLIS);
            card.addProperty("everComment", lastFeedback(call, user) != null);
            return card;
        });
        server.java("user-orchestration/satisfy/api/v100/getInfo", call -> {
            JsonObject user = call.loggedIn();
            JsonObject last = lastFeedback(call, user);
            return obj("starLevels", advisor(call).get("starLevels"), "contactFlag", storedUser(call).has("advisorMayContact")
                    && storedUser(call).get("advisorMayContact").getAsBoolean(),
                    "lastFeedBackInfo", last == null ? null : obj("levelId", last.get("levelId"), "othersRemark", last.get("othersRemark")));
        });
        server.java("user-orchestration/satisfy/api/v100/addSatisfyFeedBack", call -> {
            int level = (int) call.number("levelId", 0);
            if (level < 1 || level > advisor(call).getAsJsonArray("starLevels").size()) {
                throw new StubServer.Failure("0400", "请选择满意度");
            }
            call.store.records("advisorFeedback").add(obj("uid", call.loggedIn().get("uid"), "levelId", level,
                    "options", call.params.get("options"), "othersRemark", call.string("othersRemark", ""), "time", System.currentTimeMillis()));
            return "提交成功";
        });
        server.java("user-orchestration/user/setting/v100/allowContact", call -> {
            storedUser(call).addProperty("advisorMayContact", Boolean.parseBoolean(call.string("contactFlag", "false")));
            return new JsonObject();
        });
        server.java("notify-system/push/v100/wechat/opening/text", call -> advisor(call).get("wechatGuide"));
    }

    private static JsonObject advisor(StubServer.Call call) {
        return call.store.value("learningAdvisor").getAsJsonObject();
    }

    private static JsonObject lastFeedback(StubServer.Call call, JsonObject user) {
        List<JsonObject> answers = call.store.list("advisorFeedback", f -> f.get("uid").equals(user.get("uid")));
        answers.sort(Comparator.comparing((JsonObject f) -> f.get("time").getAsLong()));
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    /**
     * The gift card styles on sale ("giftCardStyles", each with its covers), and the
     * cards that users hold ("giftCards"): 1 bought and not yet sent, 2 sent and waiting, 3 taken;
     * a card not taken past its expiry is expired (4). A card used by its holder extends the
     * holder's membership by its term (a "vipChanges" record).
     */
    private static void giftCards(StubServer server) {
        String base = "product-system/productManager/outer/";
        server.java(base + "giftCardStyle/v100/getGiftCardStyles", call -> {
            List<JsonObject> styles = call.store.list("giftCardStyles");
            return obj("giftCardStyles", Store.page(styles, call.number("pageIndex", 1), call.number("pageSize", 10)).items,
                    "totalCount", styles.size(), "banners", "", "guidance", "");
        });
        server.java(base + "giftCardStyle/v100/getGiftCardStyleDetail", call -> {
            JsonObject style = call.store.find("giftCardStyles", "styleId", call.string("giftCardStyleId", ""));
            return obj("giftCardStyleId", style.get("styleId"), "title", style.get("title"), "androidPrice", style.get("androidPrice"),
                    "covers", style.get("covers"));
        });
        server.java(base + "giftCard/v100/getUserGiftCards", call -> {
            long uid = call.loggedIn().get("uid").getAsLong();
            List<List<JsonElement>> byType = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            for (JsonObject card : call.store.list("giftCards", c -> c.get("uid").getAsLong() == uid)) {
                byType.get(cardType(card)).add(cardInfo(call.store, card));
            }
            return obj("sendableCount", byType.get(CARD_SENDABLE).size(), "receivedCount", byType.get(CARD_GIVEN).size(),
                    "expiredCount", byType.get(CARD_EXPIRED).size(), "giftCards", Store.page(byType.get((int) call.number("type", CARD_SENDABLE)),
                            call.number("pageIndex", 1), call.number("pageSize", 10)).items);
        });
        // The Mine tab's gift card entry (ClubFragment's states): a card being given, a card
        // bought and not given, a card given and taken, else new cards on sale or none.
        server.java(base + "giftCard/v100/getUserGiftCardStateAndText", call -> {
            List<JsonObject> cards = call.store.list("giftCards", c -> c.get("uid").equals(call.loggedIn().get("uid")));
            int state = call.store.list("giftCardStyles").isEmpty() ? 5 : 4;
            for (int[] rule : new int[][]{{CARD_TAKEN, 2}, {CARD_BOUGHT, 1}, {CARD_GIVING, 3}}) {
                state = cards.stream().anyMatch(c -> c.get("status").getAsInt() == rule[0] && cardType(c) != CARD_EXPIRED) ? rule[1] : state;
            }
            return obj("state", state, "showRedDot", state == 1 ? 1 : 0, "showCardCount", !cards.isEmpty());
        });
        server.java(base + "giftCard/v100/getGiftCardDetail", call -> {
            JsonObject card = heldCard(call, "cardId", call.string("cardId", ""));
            JsonObject style = call.store.find("giftCardStyles", "styleId", card.get("styleId").getAsString());
            JsonObject detail = cardInfo(call.store, card);
            detail.add("price", style.get("androidPrice"));
            detail.add("cardNumber", card.get("code"));
            detail.addProperty("createDate", card.get("purchaseDate").getAsLong());
            detail.add("coverImg", detail.get("imgUrl"));
            // The send page's letter (a JSON text, as the app saves it) and its notes.
            detail.addProperty("wishMessage", card.has("wishMessage") ? card.get("wishMessage").getAsString()
                    : obj("senderName", storedUser(call).get("username"), "receiverName", "", "wishMessage", "送你一张读书卡").toString());
            detail.addProperty("tips", "礼品卡被领取后不可退回");
            return detail;
        });
        // The send page's letter, kept as the detail gives it; its code goes into the shared link.
        server.java(base + "giftCard/v100/updateGiftCardRemarks", call -> {
            JsonObject card = heldCard(call, "code", call.string("code", ""));
            JsonObject letter = obj("senderName", call.string("senderName", ""), "receiverName", call.string("receiverName", ""),
                    "wishMessage", call.string("content", ""));
            card.addProperty("wishMessage", letter.toString());
            card.addProperty("wishCode", card.get("code").getAsString() + "-" + call.store.newId());
            letter.add("wishCode", card.get("wishCode"));
            return letter;
        });
        // The send page's ways out (WeChat, Moments, the poster): a card bought and not sent is
        // now waiting for its receiver, from the day its link went out.
        server.java(base + "giftCard/v100/updateGiftCardShareDate", call -> {
            JsonObject card = heldCard(call, "cardId", call.string("giftCardId", ""));
            if (card.get("status").getAsInt() == CARD_BOUGHT) {
                card.addProperty("status", CARD_GIVING);
            }
            card.addProperty("shareDate", System.currentTimeMillis());
            return true;
        });
        server.java(base + "giftCard/v100/sendGiftCardToSelf", call -> {
            JsonObject card = heldCard(call, "cardId", call.string("cardId", ""));
            if (cardType(card) != CARD_SENDABLE || !card.get("selfUsable").getAsBoolean()) {
                throw new StubServer.Failure("0001", "该礼品卡不可使用");
            }
            JsonObject user = storedUser(call);
            long now = System.currentTimeMillis();
            Calendar expiry = Calendar.getInstance();
            expiry.setTimeInMillis(Math.max(now, user.get("expire_time").getAsLong()));
            long start = expiry.getTimeInMillis();
            int unit = card.get("timeUnit").getAsInt();
            expiry.add(new int[]{0, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH}[unit], card.get("timeValue").getAsInt());
            user.addProperty("expire_time", expiry.getTimeInMillis());
            user.addProperty("is_vip", true);
            card.addProperty("status", CARD_TAKEN);
            card.addProperty("receiveDate", now);
            card.add("receiveMobile", user.get("mobile"));
            card.add("receiveName", user.get("username"));
            call.store.records("vipChanges").add(obj("uid", user.get("uid"), "createTime", now, "remark", "Gift card redeemed",
                    "timeChangeType", 1, "timeUnit", unit, "timeValue", card.get("timeValue")));
            return obj("count", 1, "startDate", start, "expireDate", expiry.getTimeInMillis(), "sourceId", card.get("cardId").getAsString(),
                    "timeValue", card.get("timeValue"), "timeUnit", unit, "popUpType", 0);
        });
    }

    /**
     * The user's favourites for one tab of the collections (favoriteList's type): 2 the
     * articles (book contents, Discover articles and notes), 3 the book lists (reading lists,
     * albums, speakers); newest first, by page, each titled from the store.
     */
    private static void favorites(StubServer server) {
        server.java("resource-orchestration-system/favorite/v101/favoriteList", call -> {
            JsonObject user = call.loggedIn();
            boolean articles = call.number("type", 0) == ARTICLES;
            List<JsonObject> favorites = call.store.list("favorites", f -> f.get("uid").equals(user.get("uid"))
                    && (articles ? isArticle(f) : isBookList(f)));
            favorites.sort(Comparator.comparing((JsonObject f) -> f.get("createTime").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject favorite : favorites) {
                rows.add(articles ? articleRow(call.store, favorite) : bookListRow(call.store, favorite));
            }
            StubServer.Page page = Store.page(rows, call.number("pageNo", 1), call.number("pageSize", 10));
            return page.as(obj("favorites", page.items));
        });
        // A folder that the user made: edited, or deleted with all that it holds.
        server.java("resource-orchestration-system/favorite/v100/folder/edit", call -> {
            JsonObject folder = ownFolder(call);
            for (String field : new String[]{"title", "coverImage", "intro"}) {
                folder.addProperty(field, call.string(field, folder.get(field).getAsString()));
            }
            return true;
        });
        server.java("resource-orchestration-system/favorite/v100/folder/del", call -> {
            JsonObject folder = ownFolder(call);
            call.store.records("folders").remove(folder);
            call.store.favorites(call.loggedIn(), folder.get("id").getAsLong()).forEach(call.store.records("favorites")::remove);
            return true;
        });
        // Favourites by their ids: taken out of the collection, or ranked in the given order.
        server.java("resource-orchestration-system/favorite/v100/folder/favorite/del", call -> {
            favoritesOf(call).forEach(call.store.records("favorites")::remove);
            return true;
        });
        server.java("resource-orchestration-system/favorite/v100/folder/sort", call -> {
            List<Long> order = ShelfRoutes.favoriteIds(call);
            favoritesOf(call).forEach(f -> f.addProperty("rank", order.indexOf(f.get("id").getAsLong())));
            return true;
        });
    }

    /** The folder of the request's id, one that the user made (the default folder is no record). */
    private static JsonObject ownFolder(StubServer.Call call) {
        long uid = call.loggedIn().get("uid").getAsLong();
        List<JsonObject> found = call.store.list("folders", f -> f.get("uid").getAsLong() == uid
                && f.get("id").getAsLong() == call.number("id", 0));
        if (found.isEmpty()) {
            throw new StubServer.Failure("0404", "no folder " + call.number("id", 0));
        }
        return found.get(0);
    }

    /** The user's favourites whose ids the request names. */
    private static List<JsonObject> favoritesOf(StubServer.Call call) {
        List<Long> ids = ShelfRoutes.favoriteIds(call);
        long uid = call.loggedIn().get("uid").getAsLong();
        return call.store.list("favorites", f -> f.get("uid").getAsLong() == uid && ids.contains(f.get("id").getAsLong()));
    }

    private static boolean isBookList(JsonObject favorite) {
        int type = favorite.get("resourceType").getAsInt();
        return type == READING_LIST || type == ALBUM || type == SPEAKER;
    }

    private static boolean isArticle(JsonObject favorite) {
        int source = favorite.has("sourceType") ? favorite.get("sourceType").getAsInt() : 0;
        return !isBookList(favorite) && (source == BOOK_CONTENT || source == DISCOVER);
    }

    /** A favourite of the articles tab (ArticleModel): a book's content by its fragment, else a Discover article. */
    private static JsonObject articleRow(Store store, JsonObject favorite) {
        String id = favorite.get("resourceId").getAsString();
        boolean book = favorite.get("sourceType").getAsInt() == BOOK_CONTENT;
        JsonObject item = book ? store.find("books", "fragmentId", id) : store.find("articles", "resourceId", id);
        return obj("id", Long.parseLong(id), "title", item.get("title"), "coverUrl", "", "collectionTime", favorite.get("createTime"),
                "summary", item.get(book ? "summary" : "content"), "sourceType", favorite.get("sourceType"),
                "resourceType", favorite.get("resourceType"));
    }

    /** A favourite of the book lists tab (BookListModel): a reading list, an album or a speaker with its audio books. */
    private static JsonObject bookListRow(Store store, JsonObject favorite) {
        String id = favorite.get("resourceId").getAsString();
        int type = favorite.get("resourceType").getAsInt();
        String title;
        int books;
        if (type == READING_LIST) {
            JsonObject list = store.find("freeBookLists", "id", id);
            title = list.get("resListTitle").getAsString();
            books = list.getAsJsonArray("books").size();
        } else if (type == ALBUM) {
            JsonObject album = store.find("audioAlbums", "id", id);
            title = album.get("title").getAsString();
            books = album.getAsJsonArray("bookIds").size();
        } else {
            title = store.find("speakers", "id", id).get("name").getAsString();
            books = store.list("audios", a -> a.get("speakerId").getAsString().equals(id)).size();
        }
        return obj("id", id, "title", title, "bookAmounts", books, "resourceType", type, "sourceType", favorite.get("sourceType"),
                "coverUrl", "", "bookCovers", new ArrayList<>(), "localType", 0);
    }

    private static boolean shared(StubServer.Call call, long uid, long medalId) {
        return !call.store.list("medalShares", r -> r.get("uid").getAsLong() == uid && r.get("medalId").getAsLong() == medalId).isEmpty();
    }

    /** The card whose field has the value, which the user must hold. */
    private static JsonObject heldCard(StubServer.Call call, String field, String value) {
        JsonObject card = call.store.find("giftCards", field, value);
        if (!card.get("uid").equals(call.loggedIn().get("uid"))) {
            throw new StubServer.Failure("0404", "no card " + card.get("cardId"));
        }
        return card;
    }

    /** Which of the user's lists a card stands in: sendable, given, expired. */
    private static int cardType(JsonObject card) {
        int status = card.get("status").getAsInt();
        if (status == CARD_TAKEN) {
            return CARD_GIVEN;
        }
        return card.get("expireDate").getAsLong() < System.currentTimeMillis() ? CARD_EXPIRED : CARD_SENDABLE;
    }

    /** A card as GiftCardBoughtDetailModel's GiftCardsInfo, named and pictured by its style. */
    private static JsonObject cardInfo(Store store, JsonObject card) {
        JsonObject style = store.find("giftCardStyles", "styleId", card.get("styleId").getAsString());
        JsonObject info = card.deepCopy();
        info.remove("uid");
        info.add("name", style.get("title"));
        info.add("imgUrl", style.get("imageUrl"));
        info.add("androidPrice", style.get("androidPrice"));
        info.addProperty("cardTypeName", "会员卡");
        if (cardType(card) == CARD_EXPIRED) {
            info.addProperty("status", CARD_LAPSED);
        }
        return info;
    }

    /** The store's record of the logged-in user (userForToken gives a copy). */
    private static JsonObject storedUser(StubServer.Call call) {
        return call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
    }

    /**
     * The Discover detail of a store article, its page served by page(); a picture note
     * (NoteDetailActivity) carries its text and pictures itself.
     */
    private static JsonObject detail(StubServer.Call call) {
        String resourceId = call.string("resourceId", "");
        List<JsonObject> articles = call.store.list("articles", a -> a.get("resourceId").getAsString().equals(resourceId));
        if (articles.isEmpty()) {
            // A daily-listening piece (ContentRoutes' recommends): its audio book, heard by who may hear it.
            JsonObject audio = call.store.find("audios", "fragmentId", resourceId);
            return obj("resourceId", resourceId, "infoType", AUDIO, "infoTitle", audio.get("bookName"), "infoSubTitle", audio.get("intro"),
                    "infoMediaUrl", ContentRoutes.mayHear(call, audio) ? call.mediaUrl(resourceId) : "", "everyDayRecommandStatus", true,
                    "publishTime", audio.get("publishTime"), "classify", obj("id", "1", "classifyName", "Daily"));
        }
        JsonObject article = articles.get(0);
        String id = article.get("resourceId").getAsString();
        boolean note = article.has("noteImages");
        JsonObject me = call.user();
        return obj("resourceId", id, "infoType", TEXT, "infoTitle", article.get("title"), "infoSubTitle", article.get("sectionName"),
                "infoContent", note ? article.get("content") : call.origin + PAGES + id + ".html",
                "noteImages", note ? article.get("noteImages") : new JsonArray(), "publishTime", article.get("publishTime"),
                "likeCount", article.get("likeCount").getAsInt() + call.store.likeCount(id), "likeStatus", call.store.liked(call.user(), id),
                "commentCount", DiscoverRoutes.comments(article).size(), "playCount", article.get("pv"),
                "classify", obj("id", article.get("classifyId"), "classifyName", article.get("sectionName")),
                "publisherInfo", publisherInfo(article),
                "publisherLikeStatus", me != null && DiscoverRoutes.followings(call.store.find("users", "uid",
                        me.get("uid").getAsString())).contains(article.get("userId")),
                "infoRelationResource", new ArrayList<>());
    }

    /** Who published a store article (FindPublisherInfoModel), as its detail and the Discover feeds show it. */
    static JsonObject publisherInfo(JsonObject article) {
        return obj("userId", article.get("userId"), "userName", article.get("userName"), "userImg", "");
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
