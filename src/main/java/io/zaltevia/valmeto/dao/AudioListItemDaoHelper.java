/*
 * Wraps the greenDAO AudioListItemDao in a lazily created singleton that saves, updates, deletes
 * and looks up audio list rows. The DAO is taken from the imported DatabaseManager's session on
 * the first getInstance call and kept from then on. Each method checks the DAO for null first, and
 * then does nothing or returns null instead of failing. Lookups filter by fragment id, project
 * type and uid.
 */
package io.zaltevia.valmeto.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.dao.AudioListItemDao;

import java.util.List;

public class AudioListItemDaoHelper {
    private static AudioListItemDaoHelper mInstance;
    private AudioListItemDao mDao;

    private AudioListItemDaoHelper(AudioListItemDao dao) {
        mDao = dao;
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; the DAO reference is fixed at
     * that moment.
     */
    public static synchronized AudioListItemDaoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AudioListItemDaoHelper(DatabaseManager.getInstance().getDaoSession().getAudioListItemDao());
        }
        return mInstance;
    }

    public void addData(AudioListItem data) {
        if (mDao != null && data != null) {
            // insertOrReplace overwrites a row whose key already exists instead of adding a second
            // one; null data is ignored.
            mDao.insertOrReplace(data);
        }
    }

    public void delete(AudioListItem data) {
        if (mDao != null && data != null) {
            mDao.delete(data);
        }
    }

    public void delete(long id) {
        if (mDao != null) {
            mDao.deleteByKey(id);
        }
    }
    /**
     * 删除所有带资源ID的数据
     */
    public void deleteFindData() {
        if (mDao == null)
            return;
        // Deletes the matching rows directly in SQL without detaching them, so entities already
        // loaded into the session's identity scope can still come back from its cache.
        mDao.queryBuilder().where(AudioListItemDao.Properties.ResourceId.isNotNull()).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 展示数据
     */
    public AudioListItem getDataForDisplay(long resourceId, int type) {
        if (mDao == null) {
            return null;
        }
        QueryBuilder<AudioListItem> queryBuilder = mDao.queryBuilder();
        // The resourceId argument is matched against the FragmentId column, not ResourceId;
        // unique() returns null when no row matches and throws a DaoException when more than one
        // does.
        queryBuilder.where(AudioListItemDao.Properties.FragmentId.eq(resourceId), AudioListItemDao.Properties.ProjectType.eq(type));
        return queryBuilder.unique();
    }
    /**
     * 展示数据
     */
    public AudioListItem getDataForDisplay(long resourceId, int type,long uid) {
        if (mDao == null) {
            return null;
        }
        QueryBuilder<AudioListItem> queryBuilder = mDao.queryBuilder();
        // Same lookup with a uid filter added, so one row is expected per fragment, type and user.
        queryBuilder.where(AudioListItemDao.Properties.FragmentId.eq(resourceId), AudioListItemDao.Properties.ProjectType.eq(type),AudioListItemDao.Properties.Uid.eq(uid));
        return queryBuilder.unique();
    }
    /**
     * 展示全部数据
     */
    public List getListDataForDisplay(long uid) {
        if (mDao == null) {
            return null;
        }
        QueryBuilder<AudioListItem> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(AudioListItemDao.Properties.Uid.eq(uid));
        // Returns every row for the uid, or an empty list when there are none; null only when the
        // DAO is missing.
        return queryBuilder.list();
    }

    public void update(AudioListItem audioListItem) {
        if (mDao != null && audioListItem != null) {
            // update writes by primary key, so the entity must already carry the key of a stored
            // row.
            mDao.update(audioListItem);
        }
    }

    public void addProjectType() {

    }

}
