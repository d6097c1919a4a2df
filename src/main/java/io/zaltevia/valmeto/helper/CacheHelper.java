/*
 * Stores and reads Gson snapshots of objects as rows in a local table through JsonDaoHelper, using
 * one shared Gson instance. Rows are found by id alone or by id plus cache type, read back as one
 * object or as a list, and trimmed or cleared per cache type.
 */
package io.zaltevia.valmeto.helper;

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
     * 清除图书和发现详情数据
     */
    public static void ClearDetailCache(){
        clearCache("TYPE_CONTENT_BOOK", "TYPE_CONTENT_FIND");
    }

    public static Object getCache(String dataId, Class json) {
        return getCache(dataId,null,json);
    }

    /**
     * A null or empty cacheType means lookup by id only. A missing row and malformed JSON both
     * yield null, so callers cannot tell them apart.
     */
    public static Object getCache(String dataId, String cacheType, Class json) {
        Json data;
        if (StringUtil.isNullOrEmpty(cacheType)) {
            data = JsonDaoHelper.getInstance().getDataById(dataId);
        } else {
            data = JsonDaoHelper.getInstance().getDataByIdAndType(dataId,cacheType);
        }
        if (data==null)return null;
        try {
            return gson.fromJson(data.getData(), json);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> ArrayList<T> getCacheList(String dataId, Class<T> json) {
        return getCacheList(dataId,null,json);
    }

    /**
     * Any parse exception, including JSON that is not an array, is printed and turned into null;
     * an empty JSON array gives an empty list.
     */
    public static <T> ArrayList<T> getCacheList(String dataId, String cacheType,Class<T> json) {
        Json data;
        if (StringUtil.isNullOrEmpty(cacheType)) {
            data = JsonDaoHelper.getInstance().getDataById(dataId);
        } else {
            data = JsonDaoHelper.getInstance().getDataByIdAndType(dataId,cacheType);
        }
        if (data==null){
            return null;
        }
        try {
            return stringToList(data.getData(),json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The dataId goes into the row's data_type field, and the creation time is the current epoch
     * milliseconds as a string.
     */
    public static void setCache(Object albumData,String dataId, String cacheType){
        Json json=new Json();
        json.setData_type(dataId);
        json.setData(gson.toJson(albumData));
        json.setCache_type(cacheType);
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    public static <T> ArrayList<T> stringToList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if(gson!=null){
            // getAsJsonArray throws IllegalStateException when the top-level JSON is not an array.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for(final JsonElement elem : array){
                list.add(gson.fromJson(elem, cls));
            }
        }
        return list;
    }
    /**
     * 限制指定缓存类型的缓存数量，保留前max个资源的缓存，其余删除
     * @param key 缓存类型
     * @param max 保留的资源数量
     */
    public static void checkCacheCountAndDeleteLatest(String key,int max){
        // Rows are walked in the order the DAO returns them. The first max distinct resource ids
        // are kept, and later rows are deleted unless their id is already kept. Example with max 2
        // and ids A, A, B, C, A: A and B fill the set, C is deleted and the last A stays. Nothing
        // is deleted when there are at most max rows.
        List<Json> jsonListDesc = JsonDaoHelper.getInstance().getDataListByCacheTypeDesc(key);
        Map<String,Integer> frontMap = new HashMap<>();
        if (jsonListDesc!=null&&jsonListDesc.size()>max){
            List<Json> deleteList = new ArrayList<>();
            for (Json json : jsonListDesc) {
                String albumId = json.getResId();
                if (frontMap.size()<max){
                    frontMap.put(albumId,1);
                }else if (frontMap.containsKey(albumId)==false){
                    deleteList.add(json);
                }
            }
            JsonDaoHelper.getInstance().deleteData(deleteList);
        }
    }

    /**
     * A null or empty argument list does nothing; each type is deleted in its own DAO call.
     */
    public static void clearCache(String... cacheTypes){
        if (cacheTypes!=null&&cacheTypes.length>0){
            for(String cacheType:cacheTypes) {
                JsonDaoHelper.getInstance().deleteDataByCacheType(cacheType);
            }
        }
    }

    /**
     * Keys are joined with no separator, so ("book", "12") gives "book12". A null or empty
     * argument list returns null.
     */
    public static String bindCacheKey(String ... keyPair){
        if (keyPair==null||keyPair.length==0)return null;
        StringBuilder stringBuilder=new StringBuilder();
        for(String key:keyPair){
            stringBuilder.append(key);
        }
        return stringBuilder.toString();
    }
}
