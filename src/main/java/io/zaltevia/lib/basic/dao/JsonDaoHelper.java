/*
 * Stores and looks up Json cache rows through the generated Json DAO, held by a lazily created
 * singleton. Besides the DaoHelper basics, it queries by the Data_type and Cache_type columns, by
 * substring, and by a set of audio cache keys built from a ProjectResourceIdModel.
 * getAudioCacheData builds those keys with getAudioDataId, and deleteAudioCacheData reuses that
 * lookup to delete the row it finds.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.JsonDao;

import java.util.List;

/**
 * Helps Json entries manipulating.
 */
public class JsonDaoHelper implements DaoHelper {

    private JsonDao jsonDao;

    private static JsonDaoHelper instance;

    /**
     * The session comes from the DatabaseManager imported from the base library, and
     * getDaoSession() must return one on this first call or the chained call throws.
     */
    public static JsonDaoHelper getInstance() {
        if (instance == null) {
            instance = new JsonDaoHelper(DatabaseManager.getInstance().getDaoSession().getJsonDao());
        }
        return instance;
    }

    public JsonDaoHelper(JsonDao jsonDao) {
        this.jsonDao = jsonDao;
    }


    @Override
    public <T> void addData(T data) {
        if (jsonDao != null && data != null) {
            jsonDao.insertOrReplace((Json) data);
        }
    }

    @Override
    public void deleteAll() {
        if (jsonDao != null) {
            jsonDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id) {
        if (jsonDao != null && !TextUtils.isEmpty(id)) {
            jsonDao.deleteByKey(id);
        }
    }

    @Override
    public List<Json> getAllData() {
        if (jsonDao != null) {
            return jsonDao.loadAll();
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (jsonDao == null) {
            return 0;
        } else {
            return jsonDao.queryBuilder().buildCount().count();
        }
    }

    @Override
    public boolean hasKey(String id) {
        boolean hasKey = false;
        if (jsonDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder<Json> queryBuilder = jsonDao.queryBuilder();
            queryBuilder.where(JsonDao.Properties.Data_type.eq(id));
            long count = queryBuilder.buildCount().count();
            hasKey = count > 0;
        }

        return hasKey;
    }

    @Override
    public Json getDataById(String id) {
        if (jsonDao != null && !TextUtils.isEmpty(id)) {
            return jsonDao.load(id);
        }
        return null;
    }

    public Json getDataLikeId(String id) {
        if (jsonDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder queryBuilder = jsonDao.queryBuilder();
            // LIKE with a wildcard at both ends matches id anywhere in Data_type, so id "12"
            // matches "12", "312" and "a&12&b". Any % or _ inside id also acts as a wildcard.
            queryBuilder.where(JsonDao.Properties.Data_type.like("%" + id + "%"));
            List<Json> jsons = queryBuilder.list();
            if (jsons != null && jsons.size() > 0)
                return jsons.get(0);
        }
        return null;
    }

    public Json getDataByIdAndType(String Data_type, String cache_type) {
        if (jsonDao != null && !TextUtils.isEmpty(Data_type) && !TextUtils.isEmpty(cache_type)) {
            // unique() returns null when no row matches and throws when more than one row has this
            // Data_type and Cache_type pair.
            return jsonDao.queryBuilder().where(JsonDao.Properties.Data_type.eq(Data_type), JsonDao.Properties.Cache_type.eq(cache_type)).unique();
        }
        return null;
    }

    public void deleteDataByCacheType(String cache_type) {
        if (jsonDao != null && !TextUtils.isEmpty(cache_type)) {
            QueryBuilder<Json> queryBuilder = jsonDao.queryBuilder().where(JsonDao.Properties.Cache_type.eq(cache_type)).orderAsc(JsonDao.Properties.CreateTime);
            // Deletes every row of that cache type in one SQL statement. Entities already cached
            // by the session are not detached, so a load by key may still return them.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteData(List<Json> audioCaches) {
        if (jsonDao != null && audioCaches != null && !audioCaches.isEmpty()) {
            // All given rows are deleted in one transaction, and a null or empty list is skipped.
            jsonDao.deleteInTx(audioCaches);
        }
    }

    public List<Json> getDataListByCacheTypeDesc(String cache_type) {
        List<Json> jsonList = null;
        if (jsonDao != null && !TextUtils.isEmpty(cache_type)) {
            // Returns rows newest first by CreateTime. The result is null when the DAO is missing
            // or cache_type is empty, and otherwise a possibly empty list.
            jsonList = jsonDao.queryBuilder().where(JsonDao.Properties.Cache_type.eq(cache_type)).orderDesc(JsonDao.Properties.CreateTime).list();
        }
        return jsonList;
    }

    /**
     * 获取音频缓存
     */
    public Json getAudioCacheData(ProjectResourceIdModel projectResourceIdModel) {
        if (jsonDao == null) {
            return null;
        }

        // Builds the four key shapes an audio cache row can carry: for fragmentId 7, albumId 3 and
        // resourceId "r9" they are "7", "3&7", "r9&" and "7&r9". projectResourceIdModel must not
        // be null.
        String fragmentId = projectResourceIdModel.fragmentId + "";
        String aId_fId = projectResourceIdModel.albumId + "&" + projectResourceIdModel.fragmentId + "";
        String rId = projectResourceIdModel.resourceId + "&";
        String channelId_fId = getAudioDataId(projectResourceIdModel.fragmentId, projectResourceIdModel.resourceId
        );

        QueryBuilder<Json> qb = jsonDao.queryBuilder();
        // Rows of the requested project type, rows with no project type and rows with project type
        // 0 all qualify, and the row must also carry one of the four keys.
        WhereCondition whereCondition = qb.or(JsonDao.Properties.ProjectType.eq(projectResourceIdModel.projectType),
                JsonDao.Properties.ProjectType.isNull(),
                JsonDao.Properties.ProjectType.eq(0));

        qb.where(whereCondition, qb.or(JsonDao.Properties.Data_type.eq(channelId_fId),
                JsonDao.Properties.Data_type.eq(aId_fId),
                JsonDao.Properties.Data_type.eq(fragmentId),
                JsonDao.Properties.Data_type.eq(rId)

        ));
        List<Json> jsons = qb.list();

        if (jsons != null && jsons.size() > 0)
            return jsons.get(0);
        else
            return null;
    }

    public String getAudioDataId(long fragmentId, String resourceId) {
        String sampleResourceId = resourceId;
        if (StringUtil.isNullOrEmpty(resourceId)) {
            // When StringUtil.isNullOrEmpty accepts resourceId, it is replaced by the text "null",
            // so fragmentId 7 gives "7&null".
            sampleResourceId = "null";
        }
        return fragmentId + "&" + sampleResourceId;
    }

    public void deleteAudioCacheData(ProjectResourceIdModel projectResourceIdModel) {
        if (jsonDao != null) {
            // Deletes only the single row getAudioCacheData returns, even if other rows also match
            // those keys.
            Json json = getAudioCacheData(projectResourceIdModel);
            if (json != null)
                jsonDao.delete(json);
        }
    }

}
