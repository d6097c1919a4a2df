/*
 * Wraps the JsonDao of the session held by DatabaseManager to store cached JSON rows. Writes
 * replace rows by primary key. Lookups go by primary key, by the Data_type column (exact match,
 * substring or one of several audio key forms), or by Cache_type ordered by CreateTime. Every
 * method checks the DAO and returns null, false or 0, or does nothing, when the DAO or a required
 * argument is missing or empty.
 */
package io.zaltevia.baselibrary.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.DaoSession;
import io.zaltevia.dao.JsonDao;

import java.util.List;

public class JsonDaoHelper implements DaoHelper {

    private static JsonDaoHelper instance;
    private JsonDao jsonDao;

    public JsonDaoHelper(JsonDao jsonDao) {
        this.jsonDao = jsonDao;
    }

    /**
     * The first call captures the JsonDao of whichever session is current at that moment, so
     * DatabaseManager.initialize must already have run; sessions opened later are not picked up.
     */
    public static JsonDaoHelper getInstance() {

        if (null == instance) {
            DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
            instance = new JsonDaoHelper(daoSession.getJsonDao());
        }
        return instance;
    }

    /**
     * 添加数据，已存在则替换
     */
    public <T> void addData(T data) {
        if (null != jsonDao && null != data) {
            // Only Json values are accepted; any other type fails the cast.
            jsonDao.insertOrReplace((Json) data);
        }
    }

    /**
     * 清空数据
     */
    public void deleteAll() {
        if (null != jsonDao) {
            jsonDao.deleteAll();
        }
    }

    public void deleteAudioCacheData(ProjectResourceIdModel id) {
        if (null != jsonDao) {
            Json json = getAudioCacheData(id);
            if (null != json) {
                jsonDao.delete(json);
            }
        }
    }

    /**
     * 根据ID删除数据
     */
    public void deleteData(String id) {
        if (null != jsonDao && !TextUtils.isEmpty(id)) {
            jsonDao.deleteByKey(id);
        }
    }

    /**
     * 批量删除
     */
    public void deleteData(List<Json> listJosn) {
        if (null != jsonDao && listJosn != null && !listJosn.isEmpty()) {
            jsonDao.deleteInTx(listJosn);
        }
    }

    public void deleteDataByCacheType(String cacheType) {
        if (null != jsonDao && !TextUtils.isEmpty(cacheType)) {
            // Rows are deleted in SQL, while Json objects already cached by the session stay in
            // its identity scope; the ordering does not change which rows are deleted.
            jsonDao.queryBuilder()
                    .where(JsonDao.Properties.Cache_type.eq(cacheType))
                    .orderAsc(JsonDao.Properties.CreateTime)
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public List<Json> getAllData() {
        return null != jsonDao ? jsonDao.loadAll() : null;
    }

    /**
     * 获取音频缓存数据
     */
    public Json getAudioCacheData(ProjectResourceIdModel id) {
        if (null == jsonDao) {
            return null;
        }

        long audioId = id.fragmentId;
        String oldId = "" + audioId;
        String newId = id.albumId + "&" + id.fragmentId;
        String replaceId = id.resourceId + "&";
        String reallyAudioId = getAudioDataId(audioId, id.resourceId);

        QueryBuilder<Json> builder = jsonDao.queryBuilder();

        builder.where(
                builder.or(
                        JsonDao.Properties.ProjectType.eq(id.projectType),
                        JsonDao.Properties.ProjectType.isNull(),
                        JsonDao.Properties.ProjectType.eq(0)),
                builder.or(
                        JsonDao.Properties.Data_type.eq(reallyAudioId),
                        JsonDao.Properties.Data_type.eq(newId),
                        JsonDao.Properties.Data_type.eq(oldId),
                        JsonDao.Properties.Data_type.eq(replaceId)));
        List<Json> list = builder.list();
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public String getAudioDataId(long id, String resourceId) {
        // Null and empty resource ids both give the "null" suffix, so 12 with "" gives "12&null".
        return StringUtil.isNullOrEmpty(resourceId) ?
                id + "&" + "null" : id + "&" + resourceId;
    }

    public Json getDataByIdAndType(String id, String type) {
        if (null != jsonDao &&
                !TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {

            QueryBuilder<Json> qBuilder = jsonDao.queryBuilder();
            qBuilder.where(JsonDao.Properties.Data_type.eq(id),
                    JsonDao.Properties.Cache_type.eq(type));

            // Returns null when nothing matches; greenDAO's unique throws if more than one row
            // matches.
            return qBuilder.unique();
        }

        return null;
    }

    public Json getDataLikeId(String id) {

        if (null != jsonDao && !TextUtils.isEmpty(id)) {

            QueryBuilder<Json> qBuilder = jsonDao.queryBuilder();
            // Substring match, so "12" also matches "3&12", "12&r7" and "112"; the first row
            // returned wins.
            qBuilder.where(JsonDao.Properties.Data_type.like("%" + id + "%"));

            List<Json> list = qBuilder.list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }

        }

        return null;
    }

    public List<Json> getDataListByCacheTypeDesc(String cacheType) {
        if (null != jsonDao && !TextUtils.isEmpty(cacheType)) {
            return jsonDao.queryBuilder()
                    .where(JsonDao.Properties.Cache_type.eq(cacheType))
                    .orderDesc(JsonDao.Properties.CreateTime)
                    .list();
        }

        return null;
    }

    public long getTotalCount() {
        return null != jsonDao ? jsonDao.queryBuilder().buildCount().count() : 0;
    }

    /**
     * 判断指定key是否已经存在
     *
     * @return true代表已经存在这样的key
     */
    public boolean hasKey(String key) {
        if (null != jsonDao && !TextUtils.isEmpty(key)) {
            QueryBuilder<Json> qb = jsonDao.queryBuilder();
            // Checks the Data_type column, not the primary key that getDataById and
            // deleteData(String) use.
            qb.where(JsonDao.Properties.Data_type.eq(key));
            return qb.buildCount().count() > 0;
        }

        return false;
    }

    @Override
    public Json getDataById(String id) {
        if (null != jsonDao && !TextUtils.isEmpty(id)) {
            // Loads by primary key through the session, so a row that is already cached comes back
            // as the same object.
            return jsonDao.load(id);
        }
        return null;
    }
}
