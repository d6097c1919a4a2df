package io.zaltevia.valmeto.cache;

import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

/**
 * The older screens' cache of JSON pages in the Json table, keyed by data type; a saved entry
 * replaces the one of the same type. A content detail's data type is one of the keys that
 * JsonDaoHelper.getAudioCacheData reads back.
 */
public class JsonCacheManager {
    private static final JsonCacheManager sInstance = new JsonCacheManager();

    public static JsonCacheManager getInstance() {
        return sInstance;
    }

    private JsonCacheManager() {
    }

    public void save(Json json) {
        JsonDaoHelper.getInstance().addData(json);
    }

    public void saveJson(Json json) {
        save(json);
    }

    public Json get(String dataType) {
        return JsonDaoHelper.getInstance().getDataById(dataType);
    }

    public Json getByType(String dataType) {
        return get(dataType);
    }

    public Json getByDataType(String dataType) {
        return get(dataType);
    }

    public Json getJson(String dataType) {
        return get(dataType);
    }

    /**
     * The data type of a content detail known by its resource id, as DetailCacheHelper keys it.
     */
    public String getDataType(String resourceId) {
        return JsonDaoHelper.getInstance().getAudioDataId(0L, resourceId);
    }

    public String queryByResourceId(String resourceId) {
        return getDataType(resourceId);
    }

    /**
     * The data type of a content detail known by its album and fragment ids.
     */
    public String queryByIds(long albumId, long fragmentId) {
        return albumId + "&" + fragmentId;
    }
}
