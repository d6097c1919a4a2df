package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.array;
import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the Discover tab's community endpoints that the other routes lack: reporting a
 * piece of content (its id, type, reason type and the user's words), for logged-in users only;
 * ideas on a book (its idea list, newest first, paged after the last note id shown, and writing
 * one), kept on the book's record; comments on a Discover article (newest first, paged below the
 * last id shown, no hot ones; writing one, or a reply that quotes the comment it
 * answers), kept on the article's record; a limited-free book list by its id ("freeBookLists": each
 * book with its free window); the books and audio books a user liked; following a user
 * (logged-in users only, kept on the follower's record) and the lists of whom a user follows and who follows that user;
 * the follow feed (what followed users posted); topics (detail, share text, following, discussions and their
 * replies) and their circles (detail, joining); picture notes (the circles to post to, publishing
 * one into the feed); a user's home page (profile and counts, works, posts, ideas, discussions, topics).
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(StubServer server) {
        server.java("sns-orchestration-system/comment/v100/inform", call -> {
            call.loggedIn();
            String id = call.string("id", "");
            if (id.isEmpty() || call.number("type", -1) < 0 || call.number("informType", -1) < 0) {
                throw new StubServer.Failure("0001", "nothing to report");
            }
            return true;
        });
        server.java("resource-orchestration-system/note/v101/addNote", call -> {
            JsonObject user = call.loggedIn();
            JsonArray ideas = bookIdeas(call);
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "内容不能为空");
            }
            long now = System.currentTimeMillis();
            JsonObject idea = obj("noteId", "b" + call.number("bookId", 0) + "-" + (ideas.size() + 1), "userId", user.get("uid"),
                    "userName", user.get("username"), "avatarUrl", "", "content", content, "likeCount", 0, "replyCount", 0,
                    "isLiked", false, "isRecommend", false, "createTime", now, "lastUpdateTime", now);
            ideas.add(idea);
            return obj("toast", true, "auditFlag", false, "ideaModel", idea);
        });
        server.java("resource-orchestration-system/note/v101/notes", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement idea : bookIdeas(call)) {
                all.add(0, idea.getAsJsonObject());
            }
            int from = Store.after(all, "noteId", call.string("sinceId", ""));
            List<JsonObject> page = all.subList(from, Math.min(all.size(), from + (int) Math.max(1, call.number("pageSize", 10))));
            return obj("allList", array(page), "totalCount", all.size(), "hotList", new JsonArray(), "hotCount", 0);
        });
        // The featured ideas of a book (those marked isRecommend), newest first, by page.
        server.java("resource-orchestration-system/note/v101/mostFeatured", call -> {
            List<JsonObject> featured = new ArrayList<>();
            for (JsonElement idea : bookIdeas(call)) {
                if (idea.getAsJsonObject().has("isRecommend") && idea.getAsJsonObject().get("isRecommend").getAsBoolean()) {
                    featured.add(0, idea.getAsJsonObject());
                }
            }
            return obj("allList", Store.page(featured, call.number("pageNo", 1), call.number("pageSize", 10)).items,
                    "totalCount", featured.size(), "hotList", new JsonArray(), "hotCount", 0);
        });
        // A super like gives a resource num likes more, for logged-in users only.
        server.java("sns-orchestration-system/like/privilege/v100/add", call -> {
            JsonObject user = call.loggedIn();
            String id = call.string("id", "");
            if (id.isEmpty() || call.number("num", 0) <= 0) {
                throw new StubServer.Failure("0001", "请输入点赞数");
            }
            call.store.records("superLikes").add(obj("uid", user.get("uid"), "resourceId", id, "type", call.number("type", 0),
                    "num", call.number("num", 0)));
            return new JsonObject();
        });
        registerComments(server);
        registerFollows(server);
        registerTopics(server);
        registerHomePage(server);
        // The books and audio books (by fragment) that the user liked, last liked first.
        server.java("resource-orchestration-system/favorite/v101/myBookCollection", call -> {
            JsonObject user = call.loggedIn();
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject book : call.store.list("books", b -> call.store.liked(user, b.get("fragmentId").getAsString()))) {
                liked.add(obj("dataType", 1, "bookId", book.get("id").getAsString(), "bookName", book.get("title"), "coverUrl", "",
                        "summary", book.get("summary"), "duration", book.get("duration"), "fragmentId", book.get("fragmentId"),
                        "memberOnly", book.get("memberOnly")));
            }
            for (JsonObject audio : call.store.list("audios", a -> call.store.liked(user, a.get("fragmentId").getAsString()))) {
                liked.add(obj("dataType", 2, "bookId", audio.get("fragmentId").getAsString(), "bookName", audio.get("bookName"),
                        "coverUrl", "", "summary", audio.get("intro"), "speakerId", audio.get("speakerId"), "duration", audio.get("duration"),
                        "fragmentId", audio.get("fragmentId"), "memberOnly", !audio.get("free").getAsBoolean()));
            }
            List<String> order = new ArrayList<>();
            call.store.list("likes", l -> l.get("uid").equals(user.get("uid"))).forEach(l -> order.add(0, l.get("resourceId").getAsString()));
            liked.sort(Comparator.comparingInt(b -> order.indexOf(b.get("fragmentId").getAsString())));
            return Store.page(liked, call.number("pageNo", 1), call.number("pageSize", 10));
        });
        server.java("info-system/freeReadInfo/v100/getFreeReadBookListById", call -> {
            JsonObject list = call.store.find("freeBookLists", "id", call.string("id", ""));
            JsonArray books = new JsonArray();
            for (JsonElement entry : list.getAsJsonArray("books")) {
                JsonObject free = entry.getAsJsonObject();
                JsonObject book = call.store.find("books", "id", free.get("bookId").getAsString());
                books.add(obj("id", book.get("id").getAsString(), "bookId", book.get("id").getAsString(), "bookName", book.get("title"),
                        "bookBriefIntroduction", book.get("summary"), "bookImgPath", "", "duration", book.get("duration"),
                        "fragmentId", book.get("fragmentId"), "createTime", book.get("publishTime"), "bookLimitStart", free.get("bookLimitStart"),
                        "bookLimitEnd", free.get("bookLimitEnd")));
            }
            return obj("id", list.get("id"), "resListTitle", list.get("resListTitle"), "resListDescn", list.get("resListDescn"),
                    "collectFlag", 0, "containBooksNum", books.size(), "books", books);
        });
        // A Discover article's detail page: MineTabRoutes (its content is a page that the stand-in serves).
    }

    private static void registerComments(StubServer server) {
        server.java("comment-system/comment/v100/addCommentAPP", call -> {
            JsonObject user = call.loggedIn();
            JsonObject article = call.store.find("articles", "resourceId", call.string("resourceId", ""));
            JsonArray comments = comments(article);
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "内容不能为空");
            }
            JsonObject comment = obj("id", article.get("id").getAsLong() * 1000 + comments.size() + 1, "userId", user.get("uid"),
                    "userName", user.get("username"), "avatarUrl", "", "createTime", System.currentTimeMillis(), "likeCount", 0,
                    "liked", false, "content", content);
            long repliedId = call.number("commentId", 0);
            for (JsonElement replied : comments) {
                if (replied.getAsJsonObject().get("id").getAsLong() == repliedId) {
                    comment.add("repliedComment", obj("id", repliedId, "userName", replied.getAsJsonObject().get("userName"),
                            "content", replied.getAsJsonObject().get("content")));
                }
            }
            comments.add(comment);
            return obj("id", comment.get("id"));
        });
        server.java("comment-system/comment/v100/comments", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement comment : comments(call.store.find("articles", "resourceId", call.string("resourceId", "")))) {
                all.add(0, comment.getAsJsonObject());
            }
            long maxId = call.number("maxId", Long.MAX_VALUE);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject comment : all) {
                if (comment.get("id").getAsLong() < maxId && page.size() < 10) {
                    page.add(comment);
                }
            }
            return obj("comments", array(page), "hotComments", new JsonArray());
        });
        // A user deletes his own comment (status 3) from the article that holds it.
        server.java("comment-system/comment/v100/updateCommentStatus", call -> {
            JsonObject user = call.loggedIn();
            for (JsonObject article : call.store.list("articles")) {
                for (JsonElement comment : comments(article)) {
                    if (comment.getAsJsonObject().get("id").getAsLong() == call.number("id", 0)) {
                        if (!comment.getAsJsonObject().get("userId").equals(user.get("uid")) || call.number("status", 0) != 3) {
                            throw new StubServer.Failure("0001", "操作失败");
                        }
                        comments(article).remove(comment);
                        return new JsonObject();
                    }
                }
            }
            throw new StubServer.Failure("0404", "no comment " + call.string("id", ""));
        });
    }

    private static void registerFollows(StubServer server) {
        server.java("sns-orchestration-system/homePage/api/v100/follow", call -> {
            JsonArray followings = followings(call.store.find("users", "uid", call.loggedIn().get("uid").getAsString()));
            JsonElement target = call.store.find("users", "uid", call.string("userId", "")).get("uid");
            followings.remove(target);
            if (Boolean.parseBoolean(call.string("follow", "true"))) {
                followings.add(target);
            }
            return true;
        });
        server.java("sns-orchestration-system/homePage/api/v100/followings", call -> follows(call, true));
        // The follow feed: what the users whom the caller follows posted, newest first, ten a page;
        // the topics the caller follows; and, while the caller follows nobody, users to follow.
        server.java("info-orchestration-system/list/v101/focusList", call -> {
            JsonObject me = call.user();
            JsonArray followed = me == null ? new JsonArray() : followings(record(call, me));
            List<JsonObject> feed = new ArrayList<>();
            followed.forEach(uid -> feed.addAll(posts(call, uid.getAsLong())));
            feed.sort(NEWEST);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject other : call.store.list("users", u -> followed.size() == 0 && (me == null || !u.get("uid").equals(me.get("uid"))))) {
                users.add(obj("userId", other.get("uid"), "name", other.get("username"), "headImg", "", "introduce", other.get("slogan"),
                        "followStatus", 0, "type", 0, "authenInfo", ""));
            }
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : followedTopics(call, me)) {
                topics.add(obj("topicId", topic.get("id"), "title", topic.get("title"), "description", topic.get("description"),
                        "pv", topic.get("pv"), "style", topic.get("style"), "hasNewComment", false, "commentCount", comments(topic).size()));
            }
            return obj("infoItemVOS", array(Store.page(feed, call.number("pageNo", 1), 10).items),
                    "recommendUgcUserInfoList", array(users), "topicVos", array(topics));
        });
        server.java("sns-orchestration-system/homePage/api/v100/followers", call -> follows(call, false));
    }

    private static void registerTopics(StubServer server) {
        server.java("sns-orchestration-system/app/topic/v100/detail", call -> {
            JsonObject topic = topic(call);
            JsonObject section = call.store.find("topicSections", "id", topic.get("sectionId").getAsString());
            JsonObject publisher = call.store.find("users", "uid", topic.get("userId").getAsString());
            return obj("id", topic.get("id"), "title", topic.get("title"), "description", topic.get("description"), "pv", topic.get("pv"),
                    "style", topic.get("style"), "commentCount", comments(topic).size(),
                    "focusStatus", followedTopics(call, call.user()).contains(topic),
                    "publisherInfoVo", obj("publisherId", publisher.get("uid"), "name", publisher.get("username"), "headImg", ""),
                    "topicSectionSimpleInfoVo", obj("id", section.get("id"), "name", section.get("name")),
                    "topicSubjectSimpleInfoVoList", new JsonArray());
        });
        server.java("sns-orchestration-system/app/topic/v100/share", call -> {
            JsonObject topic = topic(call);
            return obj("shareTitle", topic.get("title"), "shareSubTitle", topic.get("description"), "shareImg", "", "shareLink", "");
        });
        server.java("sns-orchestration-system/app/topic/v100/followTopic", call -> {
            JsonArray followed = arrayOf(record(call, call.loggedIn()), "followedTopics");
            JsonElement id = topic(call).get("id");
            followed.remove(id);
            if (Boolean.parseBoolean(call.string("follow", "true"))) {
                followed.add(id);
            }
            return true;
        });
        // A topic's discussions: the caller's own on the first page (pages count from 0), then the
        // others', hottest (sortType 0) or newest first.
        server.java("sns-orchestration-system/topic/comment/v100/list", call -> {
            JsonObject topic = topic(call);
            JsonObject me = call.user();
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement comment : comments(topic)) {
                JsonObject discussion = discussion(topic, comment.getAsJsonObject());
                (me != null && discussion.get("userId").equals(me.get("uid")) ? mine : others).add(discussion);
            }
            Comparator<JsonObject> newest = (a, b) -> Long.compare(b.get("commentTime").getAsLong(), a.get("commentTime").getAsLong());
            mine.sort(newest);
            others.sort(call.number("sortType", 0) == 0
                    ? Comparator.<JsonObject>comparingLong(c -> -c.get("likeCount").getAsLong()).thenComparing(newest) : newest);
            long pageNo = call.number("pageNo", 0);
            return obj("myComments", array(pageNo == 0 ? mine : new ArrayList<JsonObject>()),
                    "otherComments", array(Store.page(others, pageNo + 1, call.number("pageSize", 10)).items));
        });
        // A discussion of a topic, or a reply in one (topicReplyId names the discussion, repliedCommentId the reply answered).
        server.java("sns-orchestration-system/topic/comment/v100/addComment", call -> {
            JsonObject user = call.loggedIn();
            JsonObject topic = topic(call);
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "内容不能为空");
            }
            topic.addProperty("commentSeq", topic.has("commentSeq") ? topic.get("commentSeq").getAsInt() + 1 : 100);
            JsonObject comment = obj("commentId", topic.get("id").getAsString() + "-" + topic.get("commentSeq").getAsInt(),
                    "userId", user.get("uid"), "userName", user.get("username"), "avatarUrl", "", "content", content,
                    "commentTime", System.currentTimeMillis(), "likeCount", 0);
            String discussionId = call.string("topicReplyId", "");
            if (discussionId.isEmpty()) {
                comments(topic).add(comment);
                return discussion(topic, comment);
            }
            JsonObject discussion = find(comments(topic), discussionId);
            JsonObject replied = find(arrayOf(discussion, "replies"), call.string("repliedCommentId", discussionId));
            comment.add("repliedCommentId", (replied == null ? discussion : replied).get("commentId"));
            comment.add("repliedCommentUserId", (replied == null ? discussion : replied).get("userId"));
            comment.add("repliedCommentUserName", (replied == null ? discussion : replied).get("userName"));
            comment.add("topicReplyId", discussion.get("commentId"));
            arrayOf(discussion, "replies").add(comment);
            JsonObject answer = comment.deepCopy();
            answer.add("topicId", topic.get("id"));
            return answer;
        });
        // The replies in a discussion, oldest first, after the last one shown (sinceId).
        server.java("sns-orchestration-system/topic/comment/v100/list/more", call -> {
            JsonArray replies = arrayOf(find(comments(topic(call)), call.string("topicReplyId", "")), "replies");
            List<JsonObject> after = new ArrayList<>();
            boolean seen = call.string("sinceId", "").isEmpty();
            for (JsonElement reply : replies) {
                if (seen) {
                    after.add(reply.getAsJsonObject());
                }
                seen |= reply.getAsJsonObject().get("commentId").getAsString().equals(call.string("sinceId", ""));
            }
            return Store.page(after, 1, call.number("pageSize", 10));
        });
        server.java("sns-orchestration-system/app/topicSection/v100/detail", call -> circle(call, section(call)));
        server.java("sns-orchestration-system/app/topicSection/v100/join", call -> {
            JsonElement uid = call.loggedIn().get("uid");
            JsonArray members = section(call).getAsJsonArray("members");
            members.remove(uid);
            if (Boolean.parseBoolean(call.string("join", "true"))) {
                members.add(uid);
            }
            return true;
        });
        // The circles a picture note may go to, those the caller joined first.
        server.java("sns-orchestration-system/discover/note/v100/sections", call -> {
            List<JsonObject> circles = new ArrayList<>();
            call.store.list("topicSections").forEach(section -> circles.add(circle(call, section)));
            circles.sort((a, b) -> Boolean.compare(b.get("joined").getAsBoolean(), a.get("joined").getAsBoolean()));
            return Store.page(circles, 1, Math.max(1, circles.size()));
        });
        // A picture note joins the Discover feed as its publisher's post (the author's home page and the follow feed show it).
        server.java("sns-orchestration-system/discover/note/v100/publish", call -> {
            JsonObject user = call.loggedIn();
            String title = call.string("infoTitle", "").trim();
            String content = call.string("infoContent", "");
            if (content.trim().isEmpty()) {
                throw new StubServer.Failure("0400", "请输入正文内容");
            }
            JsonArray images = call.params.has("noteImages") && call.params.get("noteImages").isJsonArray()
                    ? call.params.getAsJsonArray("noteImages") : new JsonArray();
            JsonArray articles = call.store.records("articles");
            String id = "n" + (articles.size() + 1);
            articles.add(obj("id", 900 + articles.size(), "resourceId", id, "feedType", "moreContentNote", "templateType", 4,
                    "title", title, "infoTitle", title, "content", content, "infoContent", content, "noteImages", images,
                    "sectionName", "", "userName", user.get("username"), "userId", user.get("uid"), "pv", 0, "likeCount", 0,
                    "publishTime", System.currentTimeMillis(), "classifyId", "1"));
            return obj("id", id, "infoTitle", title, "infoContent", content, "coverImage", images.size() > 0 ? images.get(0) : "",
                    "shareUrl", "", "publisherInfo", obj("userName", user.get("username"), "userImg", ""));
        });
    }

    private static JsonObject topic(StubServer.Call call) {
        return call.store.find("topics", "id", call.string("topicId", ""));
    }

    private static JsonObject section(StubServer.Call call) {
        return call.store.find("topicSections", "id", call.string("topicSectionId", ""));
    }

    /** The comment of a thread with this id, or null. */
    private static JsonObject find(JsonArray thread, String commentId) {
        for (JsonElement comment : thread) {
            if (comment.getAsJsonObject().get("commentId").getAsString().equals(commentId)) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    /** A discussion as DiscussInfoModel: its first two replies shown, the rest counted. */
    private static JsonObject discussion(JsonObject topic, JsonObject comment) {
        JsonObject discussion = comment.deepCopy();
        JsonArray replies = arrayOf(discussion, "replies");
        discussion.remove("replies");
        discussion.add("topicId", topic.get("id"));
        discussion.addProperty("replyCount", replies.size());
        discussion.addProperty("moreCommentCount", Math.max(0, replies.size() - 2));
        JsonArray shown = new JsonArray();
        for (int i = 0; i < Math.min(2, replies.size()); i++) {
            shown.add(replies.get(i));
        }
        discussion.add("moreComments", shown);
        return discussion;
    }

    /** A circle as TopicCircleInfoModel, with whether the caller joined it. */
    private static JsonObject circle(StubServer.Call call, JsonObject section) {
        JsonObject me = call.user();
        JsonArray members = section.getAsJsonArray("members");
        return obj("id", section.get("id"), "name", section.get("name"), "description", section.get("description"),
                "coverImg", section.get("coverImg"), "hotIndex", section.get("hotIndex"), "tags", section.get("tags"),
                "memberCount", members.size(), "onlineCount", 0, "joined", me != null && members.contains(me.get("uid")));
    }

    private static void registerHomePage(StubServer server) {
        // A user's home page: the profile, counts of what the user posted, wrote and follows, and
        // how the caller and the user follow each other (HomePageModel's FOLLOW_STATUS_*).
        server.java("sns-orchestration-system/homePage/api/v101/homePage", call -> {
            JsonObject user = call.store.find("users", "uid", call.string("userId", ""));
            JsonObject me = call.user();
            long uid = user.get("uid").getAsLong();
            boolean iFollow = me != null && followings(record(call, me)).contains(user.get("uid"));
            boolean heFollows = me != null && followings(user).contains(me.get("uid"));
            int followers = 0;
            for (JsonObject other : call.store.list("users")) {
                followers += followings(other).contains(user.get("uid")) ? 1 : 0;
            }
            int likes = 0;
            for (JsonObject post : posts(call, uid)) {
                likes += post.getAsJsonObject("data").get("likeCount").getAsInt();
            }
            return obj("userId", uid, "userName", user.get("username"), "headImg", "", "slogan", user.get("slogan"),
                    "gender", user.get("gender"), "vip", user.get("is_vip"), "self", me != null && me.get("uid").equals(user.get("uid")),
                    "joinTime", user.get("registerTime"), "followStatus", iFollow ? (heFollows ? 4 : 2) : (heFollows ? 3 : 1),
                    "followerCount", followers, "followingCount", followings(user).size(), "likeCount", likes,
                    "infoCount", posts(call, uid).size(), "noteCount", ideas(call, uid).size(), "replyCount", replies(call, uid).size(),
                    "topicCount", followedTopics(call, user).size(), "lock", false, "modules", new JsonArray(), "accountType", 0,
                    "authenInfo", "", "provinceName", "", "cityName", "");
        });
        // The user's works (电台作品): the daily list of the user (the audio books that the user speaks, the record's
        // speakerId), as it gives them. What the user studied and earned: the store keeps no such records.
        server.java("sns-orchestration-system/homePage/api/v100/opus", call -> {
            JsonObject user = call.store.find("users", "uid", call.string("userId", ""));
            JsonObject all = call.params.deepCopy();
            all.remove("resourceId");
            all.addProperty("pageSize", Integer.MAX_VALUE);
            JsonArray works = new JsonArray();
            for (JsonElement item : server.answer("sns-orchestration-system/index/v100/recommends", all, call.origin).getAsJsonArray("data")) {
                item.getAsJsonObject().add("userId", user.get("uid"));
                works.add(item);
            }
            return obj("feiFanBooks", new JsonArray(), "recentLearnings", new JsonArray(), "recentMedals", new JsonArray(),
                    "recommends", works);
        });
        server.java("sns-orchestration-system/homePage/api/v101/infoList",
                call -> Store.page(posts(call, call.number("userId", 0)), call.number("pageNo", 1), 10));
        server.java("sns-orchestration-system/homePage/api/v101/posts", call -> page(call, ideas(call, call.number("userId", 0))));
        server.java("sns-orchestration-system/homePage/api/v100/reply",
                call -> Store.page(replies(call, call.number("userId", 0)), call.number("pageNo", 1), 10));
        server.java("sns-orchestration-system/homePage/api/v100/topic", call -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : followedTopics(call, call.store.find("users", "uid", call.string("userId", "")))) {
                JsonObject publisher = call.store.find("users", "uid", topic.get("userId").getAsString());
                topics.add(obj("topicId", topic.get("id"), "title", topic.get("title"), "userName", publisher.get("username"),
                        "avatarUrl", "", "operateTime", topic.get("createTime")));
            }
            return Store.page(topics, call.number("pageNo", 1), 10);
        });
    }

    /** The ideas a user wrote on books, newest first, as FocusListModel ("chosenNote"). */
    private static List<JsonObject> ideas(StubServer.Call call, long uid) {
        List<JsonObject> ideas = new ArrayList<>();
        for (JsonObject book : call.store.list("books")) {
            for (JsonElement element : arrayOf(book, "ideas")) {
                JsonObject idea = element.getAsJsonObject();
                if (idea.get("userId").getAsLong() == uid) {
                    ideas.add(obj("type", "chosenNote", "date", idea.get("createTime"), "data", obj("noteId", idea.get("noteId"),
                            "content", idea.get("content"), "bookId", book.get("id"), "bookName", book.get("title"),
                            "bookSummary", book.get("summary"), "bookImg", "", "userId", uid, "userName", idea.get("userName"),
                            "likeCount", idea.get("likeCount"), "publishTime", idea.get("createTime"))));
                }
            }
        }
        ideas.sort(NEWEST);
        return ideas;
    }

    /** The discussions a user wrote on topics, newest first, as HomePageReplyModel. */
    private static List<JsonObject> replies(StubServer.Call call, long uid) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject topic : call.store.list("topics")) {
            for (JsonElement element : comments(topic)) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("userId").getAsLong() == uid) {
                    replies.add(obj("commentId", comment.get("commentId"), "topicId", topic.get("id"), "title", topic.get("title"),
                            "content", comment.get("content"), "userId", uid, "userName", comment.get("userName"), "avatarUrl", "",
                            "operateTime", comment.get("commentTime"), "likeCount", comment.get("likeCount"), "liked", false));
                }
            }
        }
        replies.sort((a, b) -> Long.compare(b.get("operateTime").getAsLong(), a.get("operateTime").getAsLong()));
        return replies;
    }

    /** The users whom the given user follows (or who follow that user), each with whether the caller follows them. */
    private static StubServer.Page follows(StubServer.Call call, boolean following) {
        JsonObject user = call.store.find("users", "uid", call.string("userId", ""));
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject other : call.store.list("users")) {
            boolean listed = following ? followings(user).contains(other.get("uid")) : followings(other).contains(user.get("uid"));
            if (listed) {
                rows.add(obj("userId", other.get("uid"), "userName", other.get("username"), "headImg", "", "likeCount", 0,
                        "noteCount", 0, "follow", me != null && followings(me).contains(other.get("uid"))));
            }
        }
        return page(call, rows);
    }

    static JsonArray followings(JsonObject user) {
        return arrayOf(user, "followings");
    }

    static JsonArray comments(JsonObject article) {
        return arrayOf(article, "comments");
    }

    /** The list that a record keeps under name, made empty the first time. */
    private static JsonArray arrayOf(JsonObject record, String name) {
        if (!record.has(name)) {
            record.add(name, new JsonArray());
        }
        return record.getAsJsonArray(name);
    }

    /** The store's own record of a user (call.user() is a copy). */
    private static JsonObject record(StubServer.Call call, JsonObject user) {
        return call.store.find("users", "uid", user.get("uid").getAsString());
    }

    /** What a user posted (articles and picture notes) as FocusListModel, newest first. */
    private static List<JsonObject> posts(StubServer.Call call, long uid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject article : call.store.list("articles", a -> a.get("userId").getAsLong() == uid)) {
            posts.add(ContentRoutes.feedItem(call, article));
        }
        posts.sort(NEWEST);
        return posts;
    }

    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong());

    /** The topics a user follows. */
    private static List<JsonObject> followedTopics(StubServer.Call call, JsonObject user) {
        JsonArray ids = user == null ? new JsonArray() : arrayOf(record(call, user), "followedTopics");
        return call.store.list("topics", t -> ids.contains(t.get("id")));
    }

    /** The page asked for as a PageModel ("page": pageNo, pageSize). */
    private static StubServer.Page page(StubServer.Call call, List<JsonObject> rows) {
        JsonObject page = call.params.has("page") ? call.params.getAsJsonObject("page") : new JsonObject();
        return Store.page(rows, page.has("pageNo") ? page.get("pageNo").getAsLong() : 1, page.has("pageSize") ? page.get("pageSize").getAsLong() : 20);
    }

    private static JsonArray bookIdeas(StubServer.Call call) {
        JsonObject book = call.store.find("books", "id", String.valueOf(call.number("bookId", 0)));
        if (!book.has("ideas")) {
            book.add("ideas", new JsonArray());
        }
        return book.getAsJsonArray("ideas");
    }
}
