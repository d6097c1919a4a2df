/*
 * Answers the home tab's endpoints from the store, keeping each user's preference tags, exclusive
 * book list and small goal on the user's own record, which account looks up. finished counts the
 * books of a list or goal that have a completed play record since the list's createTime or the
 * goal's startTime. rewardStatus, the list and goal pages and the certificate all rest on that
 * count. Cover and image addresses come back empty, and the cards, draws and likes as fixed zeros.
 */
package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stands in for the home tab's pages: the ranking page's tabs (the store's
 * "rankingTabs", in order) and the book ranking, the store's books by reads, most read first; the
 * theme book lists (the store's "freeBookLists", paged); the interest tags (the store's book
 * categories; "preferTagGroups" groups them for the preference page), which a user submits as
 * preferences or turns into an exclusive book list of the books in those categories, with its
 * rewards ("bookListRewards": each for a number of books read, claimed once) and the days it runs; the questionnaire
 * ("smallTargetQuizzes"), whose answers make the user's small learning goal (the books of the
 * category its last answer names, due in its days), refused once the user has one; a book of a
 * list or goal counts as read once the user's play records ("playHistory") show it heard to the
 * end after the list or goal began; and the
 * checkout's book and course purchase details (prices from "bookPrices" and the course), bought
 * when the user has a paid order for the item. Each user's tags, list and goal are kept on the user.
 */
final class HomeTabRoutes {

    /** How long an exclusive book list runs before its goal is overdue. */
    private static final long EXCLUSIVE_LIST_DAYS = 7;

    private HomeTabRoutes() {
    }

    static void register(StubServer server) {
        server.java("chief-orch/home/bookPortal/v100/getRankConfig", call -> {
            JsonArray tabs = new JsonArray();
            call.store.list("rankingTabs").forEach(tabs::add);
            return tabs;
        });
        server.java("chief-orch/home/bookPortal/v100/ranklist", call -> {
            List<JsonObject> books = call.store.list("books");
            books.sort(Comparator.comparingLong((JsonObject b) -> b.get("readCount").getAsLong()).reversed());
            JsonArray ranking = new JsonArray();
            for (JsonObject book : books) {
                // playCompletedNum is a fixed 0 here, whatever the play records hold.
                ranking.add(obj("id", book.get("id"), "fragmentId", book.get("fragmentId"), "name", book.get("title"),
                        "summary", book.get("summary"), "icon", book.has("coverImage") ? book.get("coverImage").getAsString() : "",
                        "readCount", book.get("readCount"), "duration", book.get("duration"), "ranking", ranking.size() + 1,
                        "playCompletedNum", 0));
            }
            return ranking;
        });
        server.java("info-system/freeReadInfo/v100/getFreeReadBookList", call -> Store.page(call.store.list("freeBookLists")
                .stream().map(list -> obj("id", list.get("id").getAsInt(), "resListTitle", list.get("resListTitle"),
                        "resListSubtitle", list.get("resListDescn"), "resListCoverImg", "", "freeFlag", 1,
                        "bookCount", list.getAsJsonArray("books").size())).collect(Collectors.toList()),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        registerTags(server);
        registerSmallTarget(server);
        server.java("resource-orchestration-system/book/v100/purchaseInfo", call -> {
            JsonObject book = call.store.find("books", "id", call.string("bookId", ""));
            String id = book.get("id").getAsString();
            return obj("bookId", book.get("id"), "fragmentId", book.get("fragmentId"), "bookName", book.get("title"),
                    "authorName", book.get("authorName"), "bookCoverUrl", "",
                    "price", call.store.find("bookPrices", "bookId", id).get("price"), "hasBought", bought(call, MineTabRoutes.PRODUCT_BOOK, id));
        });
        server.java("resource-orchestration-system/album/v100/purchaseInfo", call -> {
            JsonObject course = call.store.find("courses", "albumId", call.string("albumId", ""));
            String id = course.get("albumId").getAsString();
            return obj("albumId", course.get("albumId"), "title", course.get("title"), "author", course.get("speakerName"),
                    "price", course.get("price"), "totalPublishNo", course.get("totalPublishNo"), "purchaseImage", "", "isBuyed", bought(call, ContentRoutes.PRODUCT_COURSE, id));
        });
    }

    /** The store's record of the logged-in user, which keeps the user's tags, book list and goal. */
    private static JsonObject account(StubServer.Call call) {
        return call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
    }

    /** Whether the user has a paid order for this product. */
    static boolean bought(StubServer.Call call, int productType, String productId) {
        JsonObject user = call.user();
        return user != null && !call.store.list("paidOrders", o -> o.get("uid").equals(user.get("uid"))
                && o.get("productType").getAsInt() == productType && o.has("productId")
                && o.get("productId").getAsString().equals(productId)).isEmpty();
    }

    private static List<JsonObject> tags(StubServer.Call call, Set<String> ids) {
        return call.store.list("categories", c -> ids == null || ids.contains(c.get("id").getAsString())).stream()
                .map(c -> obj("tagId", c.get("id").getAsString(), "tag", c.get("name"))).collect(Collectors.toList());
    }

    /** The ids in a request's array parameter, as strings; at least one. */
    private static Set<String> ids(StubServer.Call call, String name) {
        Set<String> ids = new HashSet<>();
        if (call.params.get(name) instanceof JsonArray) {
            call.params.getAsJsonArray(name).forEach(id -> ids.add(id.getAsString()));
        }
        if (ids.isEmpty()) {
            throw new StubServer.Failure("0001", "请选择标签");
        }
        return ids;
    }

    private static void registerTags(StubServer server) {
        server.java("task-orchestration/newUserBookList/api/v100/tags", call -> tags(call, null));
        server.java("task-orchestration/favor/api/v100/tags", call -> {
            JsonArray chosen = account(call).getAsJsonArray("preferTags");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : call.store.list("preferTagGroups")) {
                Set<String> ids = new HashSet<>();
                group.getAsJsonArray("tagIds").forEach(id -> ids.add(id.getAsString()));
                List<JsonObject> tags = tags(call, ids);
                tags.forEach(t -> t.addProperty("isChoose", chosen != null && chosen.contains(t.get("tagId"))));
                groups.add(obj("category", group.get("category"), "tags", tags));
            }
            return groups;
        });
        server.java("task-orchestration/favor/api/v100/submit", call -> {
            JsonObject user = account(call);
            user.add("preferTags", StubServer.array(tags(call, ids(call, "tagIds")).stream()
                    .map(t -> t.get("tagId")).collect(Collectors.toList())));
            return true;
        });
        // The exclusive book list: the store's books in the chosen categories, made anew each time.
        server.java("task-orchestration/newUserBookList/api/v100/generatorBooklist", call -> {
            JsonObject user = account(call);
            Set<String> categories = ids(call, "tagIds");
            JsonArray bookIds = new JsonArray();
            call.store.list("books", b -> categories.contains(b.get("categoryId").getAsString())).forEach(b -> bookIds.add(b.get("id")));
            if (bookIds.size() == 0) {
                throw new StubServer.Failure("0001", "没有符合标签的书");
            }
            user.add("exclusiveBookList", obj("bookIds", bookIds, "createTime", System.currentTimeMillis(), "claimed", new JsonArray()));
            return true;
        });
        server.java("task-orchestration/newUserBookList/api/v100/info", call -> {
            JsonObject list = exclusiveList(call);
            Set<String> read = finished(call, list);
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement id : list.getAsJsonArray("bookIds")) {
                JsonObject book = call.store.find("books", "id", id.getAsString());
                boolean done = read.contains(id.getAsString());
                // Progress is all or nothing here: a book counts 100 only once finished reports
                // it, and a partly heard book reads 0.
                books.add(obj("bookId", book.get("id"), "name", book.get("title"), "fragmentId", book.get("fragmentId"),
                        "imgUrl", "", "source", 0, "totalReadCount", book.get("readCount"), "playPercent", done ? 100 : 0,
                        "bookReadStatus", done ? 2 : 0));
            }
            List<JsonObject> rewards = new ArrayList<>();
            for (JsonObject reward : call.store.list("bookListRewards")) {
                rewards.add(obj("rewardNO", reward.get("rewardNO"), "rewardText1", reward.get("rewardText1"),
                        "rewardText2", reward.get("rewardText2"), "rewardStatus", rewardStatus(call, list, reward)));
            }
            // the seconds left of the list's days (its page counts them down and reloads at 0)
            long left = (list.get("createTime").getAsLong() + EXCLUSIVE_LIST_DAYS * 86_400_000L - System.currentTimeMillis()) / 1000;
            return obj("books", books, "rewardsInfo", rewards, "readCompleteBookCount", read.size(),
                    "smallTargetStatus", read.size() == books.size() ? 1 : left > 0 ? 2 : 3, "targetText", "读完专属书单",
                    "invalidTimeLength", Math.max(left, 0));
        });
        server.java("task-orchestration/newUserBookList/api/v100/getReward", call -> {
            JsonObject list = exclusiveList(call);
            JsonObject reward = call.store.find("bookListRewards", "rewardNO", call.string("rewardNumber", ""));
            if (rewardStatus(call, list, reward) != 1) {
                throw new StubServer.Failure("0001", "还不能领取这个奖励");
            }
            list.getAsJsonArray("claimed").add(reward.get("rewardNO"));
            return obj("text", reward.get("rewardText2"));
        });
    }

    private static JsonObject exclusiveList(StubServer.Call call) {
        JsonObject user = account(call);
        if (!user.has("exclusiveBookList")) {
            throw new StubServer.Failure("0001", "还没有专属书单");
        }
        return user.getAsJsonObject("exclusiveBookList");
    }

    /** 0: not reached yet, 1: reached and not claimed, 2: claimed. */
    private static int rewardStatus(StubServer.Call call, JsonObject list, JsonObject reward) {
        if (list.getAsJsonArray("claimed").contains(reward.get("rewardNO"))) {
            return 2;
        }
        return finished(call, list).size() >= reward.get("books").getAsInt() ? 1 : 0;
    }

    /** The books of a list or goal that the user has heard to the end (their play records since it began). */
    private static Set<String> finished(StubServer.Call call, JsonObject list) {
        long uid = call.loggedIn().get("uid").getAsLong();
        long since = list.has("createTime") ? list.get("createTime").getAsLong() : list.get("startTime").getAsLong();
        Set<String> books = new HashSet<>();
        list.getAsJsonArray("bookIds").forEach(id -> books.add(id.getAsString()));
        Set<String> done = new HashSet<>();
        for (JsonObject play : call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid && r.has("completedCount")
                && r.get("completedCount").getAsInt() > 0 && r.get("lastUpdateTime").getAsLong() >= since)) {
            if (books.contains(play.get("bookId").getAsString())) {
                done.add(play.get("bookId").getAsString());
            }
        }
        return done;
    }

    private static void registerSmallTarget(StubServer server) {
        server.dotNet("SmallTarget/Quizzes", call -> obj("quizzes", call.store.list("smallTargetQuizzes")));
        server.dotNet("SmallTarget/Generate", call -> {
            JsonObject user = account(call);
            if (user.has("smallTarget")) {
                throw new StubServer.Failure("0", "您的小目标信息已存在");
            }
            JsonArray answers = call.params.getAsJsonArray("userAnswers");
            JsonObject target = null;
            for (JsonObject quiz : call.store.list("smallTargetQuizzes")) {
                JsonObject chosen = null;
                for (JsonElement answer : answers == null ? new JsonArray() : answers) {
                    if (answer.getAsJsonObject().get("QuizzesID").getAsInt() == quiz.get("QuizeesID").getAsInt()) {
                        for (JsonElement selected : answer.getAsJsonObject().getAsJsonArray("SelectedOptions")) {
                            for (JsonElement option : quiz.getAsJsonArray("Options")) {
                                if (option.getAsJsonObject().get("OptionId").equals(selected.getAsJsonObject().get("QuizzesOptionID"))) {
                                    chosen = option.getAsJsonObject();
                                }
                            }
                        }
                    }
                }
                if (chosen == null) {
                    throw new StubServer.Failure("0", "请回答所有问题");
                }
                target = chosen.has("categoryId") ? chosen : target;
            }
            long start = System.currentTimeMillis();
            JsonArray bookIds = new JsonArray();
            String category = target.get("categoryId").getAsString();
            call.store.list("books", b -> b.get("categoryId").getAsString().equals(category)).forEach(b -> bookIds.add(b.get("id")));
            user.add("smallTarget", obj("targetText", target.get("OptionValue"), "targetTextId", target.get("OptionId"),
                    "bookIds", bookIds, "startTime", start, "finishTime", start + target.get("days").getAsLong() * 86_400_000L));
            return new JsonObject();
        });
        // The goal's certificate: earned (status 1) once every book of the goal is heard, else the
        // books still to hear.
        server.dotNet("SmallTarget/Certificate", call -> {
            JsonObject user = account(call);
            if (!user.has("smallTarget")) {
                return obj("userSmallTargetStatus", 0, "userCertificate", obj("unCompletedText", "还没有小目标", "unCompletedUnderText", "回答问题，定下你的阅读小目标"));
            }
            JsonObject target = user.getAsJsonObject("smallTarget");
            int books = target.getAsJsonArray("bookIds").size();
            int read = finished(call, target).size();
            if (read < books) {
                return obj("userSmallTargetStatus", 2, "userCertificate", obj("unCompletedText", "已听完 " + read + "/" + books + " 本",
                        "unCompletedUnderText", "听完全部 " + books + " 本书即可获得证书"));
            }
            return obj("userSmallTargetStatus", 1, "userCertificate", obj("userNameText", user.get("username"),
                    "smallTargetTitleText", target.get("targetText"), "readBookText", "听完 " + books + " 本书",
                    "dateText", new SimpleDateFormat("yyyy.MM.dd").format(new Date()), "qrcodeImage", ""));
        });
        StubServer.Handler info = call -> call.user() == null ? NO_TARGET : smallTarget(call, account(call));
        server.dotNet("SmallTarget/Info", info);
        server.java("task-orchestration/favor/api/v100/info", info);
        // The goal page of version 4 (SmallTargetVersion4Actvity): the goal's books to hear, its
        // three listening steps (1, 2 and 3 of the goal's books heard, the third giving the
        // reading course; 3 once reached), the books the user played of late, the most read books
        // of the store, its theme lists, and the six cards to collect, none held and no draws.
        // Without a goal no step is reached.
        server.java("task-orchestration/activityCardTask/v100/getTaskDetailInfo", call -> {
            JsonObject target = smallTarget(call, account(call));
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement e : target.getAsJsonArray("books")) {
                JsonObject book = e.getAsJsonObject();
                books.add(obj("bookId", book.get("bookId"), "fragmentId", book.get("fragmentId"), "name", book.get("name"),
                        "summary", book.get("summary"), "imgUrl", "", "playTime", book.get("playTime").getAsLong(),
                        "totalReadCount", book.get("totalReadCount"), "bookReadStatus", book.get("bookReadStatus"), "source", 1));
            }
            int heard = Math.min(3, target.has("readCompleteBookCount") ? target.get("readCompleteBookCount").getAsInt() : 0);
            List<JsonObject> tasks = new ArrayList<>();
            for (int step = 1; step <= 3; step++) {
                tasks.add(obj("tid", step, "name", "听完" + step + "本书", "taskStatus", heard >= step ? 3 : 1,
                        "taskTotalCount", String.valueOf(step), "taskProcessCount", String.valueOf(Math.min(heard, step)), "needShow", true,
                        "marketText", step < 3 ? "得" + step + "张字卡" : "领独家阅读课"));
            }
            long uid = call.loggedIn().get("uid").getAsLong();
            List<JsonObject> played = call.store.list("playHistory", r -> r.get("uid").getAsLong() == uid && r.get("source").getAsInt() == 1);
            played.sort((a, b) -> Long.compare(b.get("lastUpdateTime").getAsLong(), a.get("lastUpdateTime").getAsLong()));
            List<JsonObject> recent = new ArrayList<>();
            for (JsonObject play : played) {
                JsonObject book = call.store.find("books", "id", play.get("bookId").getAsString());
                recent.add(obj("bookId", book.get("id"), "fragmentId", book.get("fragmentId"), "name", book.get("title"), "summary", book.get("summary"),
                        "imgUrl", "", "totalReadCount", book.get("readCount"), "readTimes", play.has("completedCount") ? play.get("completedCount") : 0, "source", 1));
            }
            // The six cards are fixed, none is ever held, and drawCardCount and drawAwardCount
            // below stay 0, so nothing on this page can be collected or drawn.
            List<JsonObject> cards = new ArrayList<>();
            for (String name : new String[]{"勤", "学", "好", "问", "博", "览"}) {
                cards.add(obj("id", cards.size() + 1, "type", "book", "name", name + "字卡", "description", "听书解锁" + name + "字卡",
                        "highlightImgUrl", "", "disableImgUrl", "", "cardAmount", 0));
            }
            List<JsonObject> ranked = call.store.list("books");
            ranked.sort((a, b) -> b.get("readCount").getAsInt() - a.get("readCount").getAsInt());
            List<JsonObject> favourites = new ArrayList<>();
            for (JsonObject book : ranked.subList(0, Math.min(3, ranked.size()))) {
                favourites.add(obj("bookId", book.get("id"), "fragmentId", book.get("fragmentId"), "name", book.get("title"),
                        "summary", book.get("summary"), "imgUrl", "", "totalReadCount", book.get("readCount"), "source", 1));
            }
            List<JsonObject> lists = new ArrayList<>();
            for (JsonObject list : call.store.list("freeBookLists")) {
                lists.add(obj("id", list.get("id"), "resListTitle", list.get("resListTitle"), "resListDescn", list.get("resListDescn"),
                        "bookCount", list.getAsJsonArray("books").size(), "freeFlag", 1));
            }
            return obj("descriptorVo", target.has("finishTime") ? obj("taskDescription", target.get("targetText"), "taskEndTime",
                    target.get("finishTime"), "taskEndTitle", "距离任务结束", "taskWarnTips", "", "rollingTips", new JsonArray()) : null,
                    "taskList1", tasks, "taskList2", new JsonArray(), "listenBookTaskProgress", heard, "userBookList", books,
                    "friendFavoriteBookList", favourites, "recommendBooklist", lists, "alreadyReadBooks", recent,
                    "cardList", cards, "drawCardCount", 0, "drawAwardCount", 0);
        });
    }

    /** No small learning goal, as the goal pages read it: hidden, with no books and no comments. */
    private static final JsonObject NO_TARGET = obj("isHidden", true, "isExpired", false, "smallTargetStatus", 0,
            "books", new JsonArray(), "comments", new JsonArray());

    /** The user's small learning goal with its books and their comments; NO_TARGET when there is none. */
    private static JsonObject smallTarget(StubServer.Call call, JsonObject user) {
        if (!user.has("smallTarget")) {
            return NO_TARGET;
        }
        JsonObject target = user.getAsJsonObject("smallTarget");
        Set<String> read = finished(call, target);
        List<JsonObject> books = new ArrayList<>();
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement id : target.getAsJsonArray("bookIds")) {
            JsonObject book = call.store.find("books", "id", id.getAsString());
            books.add(obj("bookId", book.get("id"), "name", book.get("title"), "fragmentId", book.get("fragmentId"),
                    "summary", book.get("summary"), "imgUrl", "", "playTime", String.valueOf(book.get("duration").getAsLong() / 60),
                    "totalReadCount", book.get("readCount"), "bookReadStatus", read.contains(id.getAsString()) ? 2 : 0));
            for (JsonObject thread : call.store.list("fragmentComments")) {
                for (JsonElement element : thread.getAsJsonArray("comments")) {
                    JsonObject comment = element.getAsJsonObject();
                    if (comment.get("fragmentId").equals(book.get("fragmentId"))) {
                        comments.add(obj("bookId", book.get("id"), "bookName", book.get("title"), "content", comment.get("content"),
                                "fragmentCommentId", comment.get("id"), "userId", comment.get("userId"),
                                "realName", comment.get("userName"), "avatarUrl", comment.get("avatarUrl"), "likeCount", 0));
                    }
                }
            }
        }
        long finish = target.get("finishTime").getAsLong();
        return obj("targetText", target.get("targetText"), "targetTextId", target.get("targetTextId"),
                "startTime", target.get("startTime"), "finishTime", finish, "expireTime", finish,
                "isExpired", System.currentTimeMillis() > finish, "isHidden", false, "books", books, "comments", comments,
                "readCompleteBookCount", read.size(), "smallTargetStatus", read.size() == books.size() ? 1 : 2);
    }
}
