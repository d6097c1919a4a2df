package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stands in for the course market's endpoints (app.program.api.Knowledge): its main page (the hot
 * and new modules, the free lessons, the categories and banners), the lists by category or by
 * module, the course ranking and the lesson video flags, from the store's courses.
 */
final class KnowledgeRoutes {

    /** The modules of the main page; listByType takes their ids as its courseType. */
    private static final int HOT = 1;
    private static final int NEW = 2;
    private static final int FREE = 3;

    private KnowledgeRoutes() {
    }

    static void register(StubServer server) {
        server.java("smart-orch/knowledge/v100/mainList", call -> obj(
                "modules", List.of("banners", "hot", "newModule", "freeModule"),
                "banners", call.store.list("banners", b -> "knowledge".equals(b.get("groupCode").getAsString())),
                "headCategories", call.store.list("categories").stream().map(c -> obj("id", c.get("id"), "name", c.get("name"),
                        "descript", c.get("descript"), "type", 1, "img", "", "url", "")).collect(Collectors.toList()),
                "mainBusiness", new JsonArray(),
                "hot", obj("id", HOT, "name", "Popular", "courseVOList", courses(call.store, HOT)),
                "newModule", obj("id", NEW, "name", "New", "newModuleVOList", courses(call.store, NEW)),
                "customModules", new JsonArray(),
                "freeModule", obj("id", FREE, "name", "Free lessons", "programVOList", freeLessons(call.store))));
        server.java("smart-orch/knowledge/v100/listByCategoryType", call -> {
            long category = call.number("categoryType", 0);
            List<JsonObject> courses = courses(call.store, (int) call.number("sortType", HOT));
            courses.removeIf(c -> category != 0 && c.get("categoryId").getAsLong() != category);
            return Store.page(courses, call.number("pageNo", 1), call.number("pageSize", 10));
        });
        server.java("smart-orch/knowledge/v100/listByType", call -> Store.page(courses(call.store, (int) call.number("courseType", HOT)),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("smart-orch/knowledge/v100/courseRanking", call -> {
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject course : courses(call.store, HOT)) {
                ranking.add(obj("sort", ranking.size() + 1, "id", course.get("id"), "courseNo", course.get("presentProgramCount"),
                        "totalPublishNo", course.get("totalPublishNo"), "imgUrl", "", "title", course.get("title"),
                        "subTitle", course.get("subTitle"), "playCount", course.get("playCount"), "author", course.get("author")));
            }
            return ranking;
        });
        // Lessons here are audio only: no video to show, a click report is accepted.
        server.java("smart-orch/knowledge/v100/programVideoShowStatus", call -> false);
        server.java("smart-orch/knowledge/v100/programVideoClick", call -> new JsonObject());
    }

    /** The store's courses as KnowledgeCourseVo: most played first (HOT), or newest first. */
    private static List<JsonObject> courses(Store store, int order) {
        List<JsonObject> courses = store.list("courses");
        courses.sort(order == HOT ? Comparator.comparingLong((JsonObject c) -> -c.get("playCount").getAsLong())
                : Comparator.comparingLong((JsonObject c) -> -c.get("albumId").getAsLong()));
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject course : courses) {
            JsonObject model = ContentRoutes.courseModel(course);
            model.addProperty("hasBuy", 2);
            model.add("introduct", course.get("subTitle"));
            model.add("categoryId", course.get("categoryId"));
            model.add("categoryName", store.find("categories", "id", course.get("categoryId").getAsString()).get("name"));
            model.add("playCount", course.get("playCount"));
            model.add("discountPrice", model.get("price"));
            model.add("vipDiscountPrice", model.get("price"));
            models.add(model);
        }
        return models;
    }

    /** The free lessons of every course, as AlbumProgramModel. */
    private static List<JsonElement> freeLessons(Store store) {
        List<JsonElement> lessons = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            for (JsonElement program : ContentRoutes.programs(course)) {
                if (program.getAsJsonObject().get("free").getAsBoolean()) {
                    lessons.add(program);
                }
            }
        }
        return lessons;
    }
}
