/*
 * Wraps the greenDAO DownloadV3Dao in a lazily created shared instance that inserts, updates,
 * counts, looks up and deletes download rows. A row is found either by album and fragment ids or,
 * when no fragment id is given, by a resource id alone. getAllTypeDataById chooses between those
 * two keys, and the three-argument deleteData uses it to get the primary key it deletes by.
 * Clearing the table also clears the download log through DownloadLogHelper.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.dao.DownloadV3Dao;

import java.util.List;

@Deprecated
public class DownloadV3DaoHelper {
    private static DownloadV3DaoHelper instance = null;
    private DownloadV3Dao dao;

    public DownloadV3DaoHelper(DownloadV3Dao dao) {
        this.dao = dao;
    }

    /**
     * Built on the first call from the session held by DatabaseManager, so that manager must be
     * ready by then; every later call returns the same object.
     */
    public static DownloadV3DaoHelper getInstance() {
        if (instance == null) {
            instance = new DownloadV3DaoHelper(DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao());
        }
        return instance;
    }


    public <T> void addData(T data) {
        if (dao != null && data != null) {
            dao.insertOrReplaceInTx((DownloadV3) data);
        }
    }

    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
        // This runs even when the dao is null, so the download log is cleared on every call.
        DownloadLogHelper.getInstance().deleteAll();
    }

    public void deleteData(long id) {
        dao.deleteByKey(id);
    }

    public List<DownloadV3> getAllData() {
        if (dao == null) {
            return null;
        }
        return dao.loadAll();
    }

    public DownloadV3 getAllTypeDataById(long albumId, long fragmentId, String resourceId) {
        // Returns null when neither key is usable, for example fragmentId 0 with an empty
        // resourceId.
        if (fragmentId <= 0 && !StringUtil.isNotEmpty(resourceId)) {
            return null;
        }
        QueryBuilder<DownloadV3> qb = dao.queryBuilder();
        if (fragmentId > 0) {
            // Fragment rows must have a null resource id, while resource rows must have album and
            // fragment id 0. For example, (5, 12, "x") looks for fragment 12 of album 5 and
            // ignores "x".
            qb.where(DownloadV3Dao.Properties.FragmentId.eq(fragmentId), DownloadV3Dao.Properties.AlbumId.eq(albumId), DownloadV3Dao.Properties.ResourceId.isNull());
        } else if (StringUtil.isNotEmpty(resourceId)) {
            qb.where(DownloadV3Dao.Properties.FragmentId.eq(0l), DownloadV3Dao.Properties.AlbumId.eq(0l), DownloadV3Dao.Properties.ResourceId.eq(resourceId));
        }
        // greenDAO's unique returns null when no row matches and throws if more than one row
        // matches.
        return qb.unique();
    }

    public List<DownloadV3> getDownloads() {
        return dao.queryBuilder().list();
    }

    public long getTotalCount() {
        if (dao == null) {
            return 0;
        }
        QueryBuilder<DownloadV3> qb = dao.queryBuilder();
        return qb.buildCount().count();
    }

    public <T> void insertOrReplace(List<T> datas) {
        if (dao != null && datas != null) {
            // The list is cast without a check, so every element must be a DownloadV3.
            dao.insertOrReplaceInTx((List<DownloadV3>) datas);
        }
    }

    public void updateDatas(List<DownloadV3> updateValues) {
        if (dao == null || updateValues == null || updateValues.size() == 0) {
            return;
        }

        dao.updateInTx(updateValues);
    }

    public void deleteData(long albumId, long fragmentId, String resourceId) {
        DownloadV3 data = getAllTypeDataById(albumId, fragmentId, resourceId);
        if (data != null) {
            dao.deleteByKey(data.getId());
        }
    }
}
