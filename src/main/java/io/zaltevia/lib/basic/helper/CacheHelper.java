/*
 * Stores and reads objects as JSON text in a database-backed cache through JsonDaoHelper, with
 * each row tagged by a key and a cache type. setCache serializes with a shared Gson instance and
 * records the current time in milliseconds. getCache and getCacheList find a row by key alone when
 * no type is given, or by key and type otherwise, and turn parse failures into null. Whole types
 * can be cleared, and checkCacheCountAndDeleteLatest trims a type down to a fixed number of
 * distinct resource ids.
 */
package io.zaltevia.lib.basic.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheHelper {

    private static Gson gson = new Gson();

    /**
     * Removes every row of the two content cache types in one call.
     */
    public static void ClearDetailCache() {
        clearCache("TYPE_CONTENT_BOOK", "TYPE_CONTENT_FIND");
    }

    /**
     * Joins the parts with no separator, so ("ab","c") and ("a","bc") both give "abc". A null part
     * is appended as the text "null", and no parts give null.
     */
    public static String bindCacheKey(String... key) {
        if (key == null || key.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String k : key) {
            sb.append(k);
        }
        return sb.toString();
    }

    /**
     * 检查指定类型的缓存数量，超出限制时删除较早的缓存
     */
    public static void checkCacheCountAndDeleteLatest(String cacheType, int limitCount) {
        List<Json> cacheJsonList = JsonDaoHelper.getInstance().getDataListByCacheTypeDesc(cacheType);
        Map<String, Integer> cacheKeyMap = new HashMap<>();
        // The early exit compares the raw row count, not the number of distinct ids, against the
        // limit.
        if(cacheJsonList == null || cacheJsonList.size() <= limitCount){
            return;
        }
        List<Json> delCachedList = new ArrayList<Json>();
        // The first limitCount distinct ids met in list order are kept with all their rows, and
        // later rows whose id is outside that set are deleted. With a limit of 2 and ids A, A, B,
        // C, both A rows and B stay and C is removed.
        for(Json cached: cacheJsonList){
            String key = cached.getResId();
            if(cacheKeyMap.size()< limitCount){
                cacheKeyMap.put(key,1);
            }else if(!cacheKeyMap.containsKey(key)){
                delCachedList.add(cached);
            }
        }
        JsonDaoHelper.getInstance().deleteData(delCachedList);
    }

    public static void clearCache(String... cacheType) {
        if (cacheType != null && cacheType.length > 0) {
            for (String type : cacheType) {
                JsonDaoHelper.getInstance().deleteDataByCacheType(type);
            }
        }
    }

    /**
     * A null or empty cacheType matches by key alone. Malformed JSON prints the stack trace and
     * returns null, the same result as a missing row.
     */
    public static Object getCache(String key, String cacheType, Class cls) {
        Json json;
        if (StringUtil.isNullOrEmpty(cacheType)) {
            json = JsonDaoHelper.getInstance().getDataById(key);
        } else {
            json = JsonDaoHelper.getInstance().getDataByIdAndType(key, cacheType);
        }
        if (json == null) {
            return null;
        } else {
            try {
                return gson.fromJson(json.getData(), cls);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Unlike getCache, any exception is caught here, including the one raised when the stored text
     * is valid JSON but not an array.
     */
    public static <T> ArrayList<T> getCacheList(String key, String cacheType, Class<T> cls) {
        Json json;
        if (StringUtil.isNullOrEmpty(cacheType)) {
            json = JsonDaoHelper.getInstance().getDataById(key);
        } else {
            json = JsonDaoHelper.getInstance().getDataByIdAndType(key, cacheType);
        }
        if (json == null) {
            return null;
        }
        try {
            return stringToList(json.getData(), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key is stored in the data_type field, and the creation time is the current epoch
     * milliseconds as a string.
     */
    public static void setCache(Object json, String key, String cacheType) {
        Json cacheJson = new Json();
        cacheJson.setData_type(key);
        cacheJson.setData(gson.toJson(json));
        cacheJson.setCache_type(cacheType);
        cacheJson.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(cacheJson);
    }

    /**
     * Parses str as a JSON array and converts each element to cls. It throws if str is malformed
     * or not an array, and an empty array gives an empty list.
     */
    public static <T> ArrayList<T> stringToList(String str, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (gson != null) {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(str).getAsJsonArray();
            for (JsonElement data : jsonArray) {
                list.add(gson.fromJson(data, cls));
            }
        }
        return list;
    }

    /**
     * Looks up by key alone, across all cache types.
     */
    public static Object getCache(String key, Class cls) {
        return getCache(key, null, cls);
    }

    public static <T> ArrayList<T> getCacheList(String key, Class<T> cls) {
        return getCacheList(key, null, cls);
    }
}
