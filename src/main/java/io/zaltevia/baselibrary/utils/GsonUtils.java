/*
 * Wraps one shared Gson instance. It serialises objects, parses text into classes, types or lists,
 * and reads single typed values from a JsonObject. Parse failures are logged and become null, and
 * list parsing falls back to an empty list. Callers therefore check for null or empty rather than
 * catching exceptions.
 */
package io.zaltevia.baselibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 工具类。解析失败时返回 null；按键取值时，键不存在、为 null 或类型不符都返回 null
 */
public class GsonUtils {
    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Null or empty text makes Gson return null rather than throw.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.e("GsonUtils", "fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * This overload is for generic targets such as a TypeToken's type, which a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtil.e("GsonUtils", "fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * JSON 数组转成 clazz 的列表，无法解析时为空列表
     */
    public static <T> List<T> jsonToArrayList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Invalid text gives null here, so the list stays empty.
        JsonArray array = fromJson(json, JsonArray.class);
        if (array != null) {
            try {
                for (JsonElement element : array) {
                    list.add(GSON.fromJson(element, clazz));
                }
            } catch (JsonParseException e) {
                LogUtil.e("GsonUtils", "jsonToArrayList: " + e.getMessage());
                // Cleared so that one bad element gives an empty list, never a partial one.
                list.clear();
            }
        }
        return list;
    }

    private static JsonElement getPrimitive(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Objects, arrays and JSON null all fail isJsonPrimitive, so they read as absent.
        return element != null && element.isJsonPrimitive() ? element : null;
    }

    public static String getStringValue(JsonObject object, String name) {
        JsonElement element = getPrimitive(object, name);
        // getAsString also turns numbers and booleans into text; for example, 12 gives "12".
        return element == null ? null : element.getAsString();
    }

    public static Boolean getBooleanValue(JsonObject object, String name) {
        JsonElement element = getPrimitive(object, name);
        // Only a real JSON boolean counts; the string "true" gives null.
        return element == null || !element.getAsJsonPrimitive().isBoolean() ? null : element.getAsBoolean();
    }

    public static Integer getIntValue(JsonObject object, String name) {
        JsonElement element = getPrimitive(object, name);
        try {
            // A number or a numeric string such as "42" gives 42. Text like "abc", or a boolean,
            // throws NumberFormatException and gives null.
            return element == null ? null : element.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long getLongValue(JsonObject object, String name) {
        JsonElement element = getPrimitive(object, name);
        try {
            // The same rules as getIntValue, widened to long so that values beyond the int range,
            // such as 3000000000, are kept.
            return element == null ? null : element.getAsLong();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double getDoubleValue(JsonObject object, String name) {
        JsonElement element = getPrimitive(object, name);
        try {
            // Numeric strings such as "2.5" parse too, and Double.parseDouble also accepts "NaN",
            // which comes back as a Double rather than null.
            return element == null ? null : element.getAsDouble();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static JsonArray getJsonArrayValue(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Returns the array held inside the object, so changes to it show up in the object.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }
}
