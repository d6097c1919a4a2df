package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The course market (part of the API server stand-in): its main page (the head categories as
 * tabs, a hot module with every course and one module per category) and a category tab's course
 * list, paged. The categories and the courses each holds are the store's "courseCategories"; the
 * coin packs to recharge with are its "rechargeProducts".
 */
final class CoursesRoutes {

    private CoursesRoutes() {
    }

    static void register(StubServer server) {
        server.java("smart-orch/knowledge/v100/mainList", call -> {
            List<JsonObject> categories = call.store.list("courseCategories");
            List<JsonObject> heads = new ArrayList<>();
            List<JsonObject> modules = new ArrayList<>();
            for (JsonObject category : categories) {
                heads.add(obj("id", category.get("id"), "name", category.get("name"), "type", 1));
                modules.add(obj("id", category.get("id"), "name", category.get("name"),
                        "courseVOList", courses(call, category)));
            }
            return obj("modules", List.of("hot", "customModules"), "headCategories", heads,
                    "hot", obj("id", 0, "name", "Hot", "courseVOList", courses(call, null)),
                    "customModules", modules);
        });
        // a category tab's list: the app sends the category's id as its courseType
        server.java("smart-orch/knowledge/v100/listByType", call -> {
            JsonObject category = call.store.find("courseCategories", "id", call.string("courseType", ""));
            if (category == null) {
                throw new StubServer.Failure("0404", "no course category " + call.string("courseType", ""));
            }
            return Store.page(courses(call, category), call.number("pageNo", 1), call.number("pageSize", 10));
        });
        // the coin packs that the purchase sheet and the recharge screen offer
        server.java("order-orchestration/orderWeb/recharge/v100/rechargeProduct",
                call -> obj("products", call.store.list("rechargeProducts")));
    }

    /** The courses of a category (all courses for null) as KnowledgeCourseVo. */
    private static List<JsonObject> courses(StubServer.Call call, JsonObject category) {
        List<String> albumIds = new ArrayList<>();
        if (category != null) {
            for (JsonElement id : category.getAsJsonArray("albumIds")) {
                albumIds.add(id.getAsString());
            }
        }
        return call.store.list("courses").stream()
                .filter(course -> category == null || albumIds.contains(course.get("albumId").getAsString()))
                .map(course -> {
                    JsonObject vo = ContentRoutes.courseModel(call, course);
                    vo.addProperty("categoryName", category == null ? "" : category.get("name").getAsString());
                    vo.add("introduct", course.get("subTitle"));
                    vo.add("playTimes", course.get("playCount"));
                    return vo;
                })
                .collect(Collectors.toList());
    }
}
