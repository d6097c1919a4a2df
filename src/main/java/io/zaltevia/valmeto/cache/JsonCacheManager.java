package io.zaltevia.valmeto.cache;

import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

/**
 * The older screens' cache of JSON pages in the Json table, keyed by data type; a saved entry
 * replaces the one of the same type.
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
}
