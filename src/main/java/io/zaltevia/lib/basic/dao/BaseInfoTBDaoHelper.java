/*
 * Implements the shared DaoHelper interface over the BaseInfoTB table, whose long primary key is
 * passed around as a String. String ids are turned into keys with Long.parseLong, so an empty id
 * is skipped but a non-numeric one throws NumberFormatException. getDateOfLast reads the newest
 * row by sorting the id column descending.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.BaseInfoTB;
import io.zaltevia.dao.BaseInfoTBDao;
import io.zaltevia.dao.ConfigDao;

import java.util.List;

/**
 * Describe : BaseInfoTBDao
 * 新老用户的字段
 */
public class BaseInfoTBDaoHelper implements DaoHelper {

    private static BaseInfoTBDaoHelper instance;

    private BaseInfoTBDao baseInfoTBDao;

    public BaseInfoTBDaoHelper(BaseInfoTBDao baseInfoTBDao) {
        this.baseInfoTBDao = baseInfoTBDao;
    }

    /**
     * Lazy singleton without synchronization; the public constructor also lets callers build
     * separate instances around another DAO.
     */
    public static BaseInfoTBDaoHelper getInstance() {
        if (instance == null) {
            instance = new BaseInfoTBDaoHelper(DatabaseManager.getInstance().getDaoSession().getBaseInfoTBDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T clazz) {
        if (baseInfoTBDao != null && clazz != null) {
            // The generic argument is cast to BaseInfoTB, so any other type throws
            // ClassCastException.
            baseInfoTBDao.insertOrReplace((BaseInfoTB) clazz);
        }
    }

    public <T> long addDataReturnId(T clazz) {
        if (baseInfoTBDao != null && clazz != null) {
            // insertOrReplace returns the row id of the stored entity; -1 signals that nothing was
            // written because the DAO or the entity was null.
            return baseInfoTBDao.insertOrReplace((BaseInfoTB) clazz);
        }
        return -1L;
    }

    @Override
    public void deleteAll() {
        if (baseInfoTBDao != null) {
            baseInfoTBDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id) {
        if (baseInfoTBDao != null && !TextUtils.isEmpty(id)) {
            baseInfoTBDao.deleteByKey(Long.parseLong(id));
        }
    }

    @Override
    public List getAllData() {
        if (baseInfoTBDao != null) {
            return baseInfoTBDao.loadAll();
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (baseInfoTBDao == null) {
            return 0;
        }

        // Counts in SQL rather than loading all rows; 0 is returned above when there is no DAO.
        return baseInfoTBDao.queryBuilder().buildCount().count();
    }

    @Override
    public BaseInfoTB getDataById(String id) {
        if (baseInfoTBDao != null && !TextUtils.isEmpty(id)) {

            return baseInfoTBDao.load(Long.parseLong(id));
        }
        return null;
    }

    /**
     * 查询最后一条新老用户字段
     */
    public BaseInfoTB getDateOfLast() {
        if (baseInfoTBDao != null) {
            StringBuilder builder = new StringBuilder();
            // queryRaw appends this text after its SELECT over the table, giving ORDER BY the id
            // column DESC LIMIT 1, so at most the highest-id row comes back.
            builder.append(" order by ")
                    .append(BaseInfoTBDao.Properties.Id.columnName)
                    .append(" desc ")
                    .append("limit 1");
            List<BaseInfoTB> queryRaw = baseInfoTBDao.queryRaw(builder.toString());
            // An empty table yields an empty list and falls through to null.
            if (queryRaw != null && queryRaw.size() > 0) {
                return queryRaw.get(0);
            }
        }
        return null;
    }


    @Override
    public boolean hasKey(String id) {
        boolean flag = false;
        if (baseInfoTBDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder<BaseInfoTB> builder = baseInfoTBDao.queryBuilder();
            // Counts rows with the parsed id instead of loading the entity, which is enough to
            // test presence.
            builder.where(BaseInfoTBDao.Properties.Id.eq(Long.parseLong(id)));
            if (builder.buildCount().count() > 0) {
                flag = true;
            }
        }
        return flag;
    }
}
