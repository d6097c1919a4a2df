package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the course market's endpoints (app.program.api.Knowledge) beside the main page and
 * the category lists (CoursesRoutes): the lists by module, the course ranking and the lesson video
 * flags, from the store's courses.
 */
final class KnowledgeRoutes {

    /** The hot module of the main page; listByCategoryType takes its id as its categoryType. */
    private static final int HOT = 1;

    private KnowledgeRoutes() {
    }

    static void register(StubServer server) {
        server.java("smart-orch/knowledge/v100/listByCategoryType", call -> Store.page(courses(call, (int) call.number("categoryType", HOT)),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("smart-orch/knowledge/v100/courseRanking", call -> {
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject course : courses(call, HOT)) {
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
    private static List<JsonObject> courses(StubServer.Call call, int order) {
        Store store = call.store;
        List<JsonObject> courses = store.list("courses");
        courses.sort(order == HOT ? Comparator.comparingLong((JsonObject c) -> -c.get("playCount").getAsLong())
                : Comparator.comparingLong((JsonObject c) -> -c.get("albumId").getAsLong()));
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject course : courses) {
            JsonObject model = ContentRoutes.courseModel(call, course);
            model.add("introduct", course.get("subTitle"));
            model.add("categoryId", course.get("categoryId"));
            model.add("categoryName", store.find("categories", "id", course.get("categoryId").getAsString()).get("name"));
            // the course list (KnowledgeCourseVo) reads its play count as playTimes
            model.add("playTimes", course.get("playCount"));
            model.add("discountPrice", model.get("price"));
            model.add("vipDiscountPrice", model.get("price"));
            models.add(model);
        }
        return models;
    }

}
