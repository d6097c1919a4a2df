/*
 * Saves objects as JSON strings in a local table through JsonDaoHelper and reads them back with a
 * shared Gson. A record is found by key alone, or by key plus a type. Records can be deleted by
 * type, or trimmed so that only a limited number of distinct entries stay for one type. Single
 * objects and lists are read by separate methods, because lists are parsed element by element.
 */
package io.zaltevia.baselibrary.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用缓存处理类
 */
public class CacheHelper {

    private static Gson gson = new Gson();

    //拼接各部分生成缓存key
    public static String bindCacheKey(String... keys) {
        // Parts are joined with no separator, so ("a", "bc") and ("ab", "c") both give "abc". A
        // null part is appended as the text "null".
        if (null == keys || keys.length == 0) {
            return null;
        }
        StringBuilder key = new StringBuilder();
        for (String childKey : keys) {
            key.append(childKey);
        }
        return key.toString();
    }

    //获取缓存
    public static Object getCache(String key, Class<?> clazz) {
        return getCache(key, null, clazz);
    }

    /**
     * An empty data_type looks the record up by key only. A missing record and a
     * JsonSyntaxException both return null, and the caller must cast the result to clazz.
     */
    public static Object getCache(String key, String data_type, Class<?> clazz) {
        Json data;
        if (StringUtil.isNullOrEmpty(data_type)) {
            data = JsonDaoHelper.getInstance().getDataById(key);
        } else {
            data = JsonDaoHelper.getInstance().getDataByIdAndType(key, data_type);
        }
        if (data == null) {
            return null;
        }
        try {
            return gson.fromJson(data.getData(), clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取缓存的List
    public static <T> ArrayList<T> getCacheList(String key, Class<T> clazz) {
        return getCacheList(key, null, clazz);
    }

    /**
     * Returns null for a missing record and also for any parse error, because every exception is
     * caught, so null does not tell the two cases apart.
     */
    public static <T> ArrayList<T> getCacheList(String key, String data_type, Class<T> clazz) {
        Json data;
        if (StringUtil.isNullOrEmpty(data_type)) {
            data = JsonDaoHelper.getInstance().getDataById(key);
        } else {
            data = JsonDaoHelper.getInstance().getDataByIdAndType(key, data_type);
        }
        if (data == null) {
            return null;
        }
        ArrayList<T> result = null;
        try {
            result = stringToList(data.getData(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //存储缓存
    public static void setCache(Object object, String key, String data_type) {
        // The key is stored through setData_type and the data_type argument through setCache_type.
        // The creation time is the current epoch milliseconds as a string.
        Json data = new Json();
        data.setData_type(key);
        data.setData(gson.toJson(object));
        data.setCache_type(data_type);
        data.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(data);
    }

    //验证缓存数量是否满足最大值，如果超出，则删除早期数据
    public static void checkCacheCountAndDeleteLatest(String type, int max) {
        // Runs only when the type has more than max records. It walks the records in the order the
        // DAO returns them, recording resIds until max distinct ones are seen; after that, any
        // record whose resId was not recorded is deleted. With max 2 and resIds A, A, B, C, B,
        // only C is deleted.
        List<Json> jsonList = JsonDaoHelper.getInstance().getDataListByCacheTypeDesc(type);
        Map<String, Object> tempMap = new HashMap<String, Object>(); //用来合并重复数据
        if (jsonList != null && jsonList.size() > max) {
            List<Json> delList = new ArrayList<Json>();
            for (Json json : jsonList) {
                String dataType = json.getResId();
                if (tempMap.size() < max) {
                    tempMap.put(dataType, 1);
                    continue;
                }
                if (!tempMap.containsKey(dataType)) {
                    delList.add(json);
                }
            }
            JsonDaoHelper.getInstance().deleteData(delList);
        }
    }

    //根据缓存类型删除缓存
    public static void clearCache(String... types) {
        // A null or empty argument list does nothing. Each type is deleted in its own DAO call.
        if (null != types && types.length > 0) {
            for (String type : types) {
                JsonDaoHelper.getInstance().deleteDataByCacheType(type);
            }
        }
    }

    /**
     * 清除详情页缓存
     */
    public static void ClearDetailCache() {
        clearCache("TYPE_CONTENT_BOOK", "TYPE_CONTENT_FIND");
    }

    //把json字符串转换为list格式的数据
    public static <T> ArrayList<T> stringToList(String listStr, Class<T> clazz) {
        // getAsJsonArray throws IllegalStateException when the string is not a JSON array.
        // getCacheList catches that and returns null. Each element is converted to clazz on its
        // own.
        ArrayList<T> list = new ArrayList<T>();
        if (gson != null) {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(listStr).getAsJsonArray();
            for (final JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
        }
        return list;
    }
}
