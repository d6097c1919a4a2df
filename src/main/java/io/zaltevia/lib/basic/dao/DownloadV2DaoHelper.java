/*
 * Singleton helper over the DownloadV2 table, whose rows are found by fragment id and filtered by
 * a numeric status. getCompletedDownloads selects status 3 and getIncompletedDownloads every other
 * status, so the two lists split the table between them. deleteData looks a row up by fragment id
 * and deletes it by that same value as the key.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DownloadV2;
import io.zaltevia.dao.DownloadV2Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * DownloadV2DaoHelper
 */
public class DownloadV2DaoHelper {
    private static DownloadV2DaoHelper instance;
    private DownloadV2Dao dao;

    public DownloadV2DaoHelper(DownloadV2Dao dao) {
        this.dao = dao;
    }

    public static DownloadV2DaoHelper getInstance() {
        if (instance == null) {
            instance = new DownloadV2DaoHelper(DatabaseManager.getInstance().getDaoSession().getDownloadV2Dao());
        }
        return instance;
    }

    /**
     * 添加数据
     */
    public <T> void addData(T clazz) {
        if (dao != null && clazz != null) {
            // A single entity still goes through the transactional insertOrReplaceInTx, replacing
            // any row with the same key.
            dao.insertOrReplaceInTx((DownloadV2) clazz);
        }
    }

    /**
     * 批量添加数据
     */
    public <T> void addListData(ArrayList<T> downloadV2s) {
        if (dao != null && downloadV2s != null) {
            // The unchecked cast assumes the list holds DownloadV2 entities; true asks greenDAO to
            // write each generated primary key back into its entity, and a duplicate key fails the
            // whole plain insert.
            dao.insertInTx((ArrayList<DownloadV2>) downloadV2s, true);
        }
    }

    /**
     * check record is exists on db
     */
    public boolean hasKey(long fragmentId) {
        boolean flag = false;

        // Zero and negative fragment ids count as absent without querying.
        if (dao != null && fragmentId > 0) {
            QueryBuilder<DownloadV2> builder = dao.queryBuilder();
            builder.where(DownloadV2Dao.Properties.FragmentId.eq(fragmentId));
            if (builder.buildCount().count() > 0) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 根据fragmentId获取数据实体
     */
    public DownloadV2 getDataById(long fragmentId) {
        if (fragmentId <= 0) {
            return null;
        }
        QueryBuilder<DownloadV2> builder = dao.queryBuilder();
        builder.where(DownloadV2Dao.Properties.FragmentId.eq(fragmentId));
        // unique() gives null when nothing matches and throws when several rows share the fragment
        // id.
        DownloadV2 data = builder.unique();

        return data;
    }

    public List<DownloadV2> getAllData() {
        if (dao == null) {
            return null;
        }

        List data = dao.loadAll();

        return data;
    }

    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public long getTotalCount() {
        if (dao == null) {
            return 0;
        }

        return dao.queryBuilder().buildCount().count();
    }

    public void deleteData(long userId, long id) {
        // userId only gates the call, returning early when negative; the lookup and the delete use
        // the fragment id alone.
        if (userId < 0 || id <= 0) {
            return;
        }

        DownloadV2 downloadV2 = getDataById(id);
        if (downloadV2 != null) {
            // Passing the fragment id to deleteByKey treats it as the table's primary key.
            dao.deleteByKey(downloadV2.getFragmentId());
        }
    }

    public <T> void updateData(T clazz) {
        if (dao != null && clazz != null) {
            dao.updateInTx((DownloadV2) clazz);
        }
    }

    /**
     * 获取下载列表
     */
    public List<DownloadV2> getDownloads() {
        List loadAll = dao.queryBuilder().list();
        return loadAll;
    }

    /**
     * 获取指定状态的下载列表
     */
    public List<DownloadV2> getByStatus(int status) {
        if (dao == null) {
            return null;
        }
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(DownloadV2Dao.Properties.Status.eq(status));
        return queryBuilder.list();
    }

    /**
     * 获取未完成的下载列表
     */
    public List<DownloadV2> getIncompletedDownloads() {
        if(dao == null) {
            return null;
        }

        QueryBuilder queryBuilder = dao.queryBuilder();
        // Selects every row whose status is not 3, the complement of getCompletedDownloads.
        queryBuilder.where(DownloadV2Dao.Properties.Status.notEq(3));
        return queryBuilder.list();
    }

    /**
     * 获取完成的下载列表
     */
    public List<DownloadV2> getCompletedDownloads() {
        return getByStatus(3);
    }



}
