/*
 * Copies data between model classes by serialising the source to JSON with one shared Gson and
 * parsing that JSON into the target type.
 */
package io.zaltevia.baselibrary.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型转换：按 JSON 字段名把一个模型的字段复制到另一个模型
 */
public class ModelUtils {
    private static final Gson GSON = new Gson();

    /**
     * 同名字段复制到 clazz 的新对象；source 为 null 时返回 null
     */
    public static <B> B convertA2B(Object source, Class<B> clazz) {
        if (source == null) {
            return null;
        }
        // Only fields whose JSON names match carry over; a source value "x" landing on an int
        // field makes Gson throw.
        return GSON.fromJson(GSON.toJson(source), clazz);
    }

    /**
     * 逐个转换，null 列表得到空列表
     */
    public static <A, B> List<B> convertListA2ListB(List<A> sources, Class<B> clazz) {
        List<B> result = new ArrayList<>();
        if (sources != null) {
            for (A source : sources) {
                result.add(convertA2B(source, clazz));
            }
        }
        return result;
    }
}
