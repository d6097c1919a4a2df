/*
 * Gives singleton access to BaseInfoTB rows through greenDAO and implements the shared DaoHelper
 * contract, whose ids arrive as strings. String ids are parsed to long before use: null or empty
 * ids are skipped, and a non-numeric id throws NumberFormatException. Each method checks the DAO
 * first and returns 0, false, null or -1 instead of failing. getDateOfLast finds the newest row by
 * sorting on the Id column.
 */
package io.zaltevia.valmeto.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.BaseInfoTB;
import io.zaltevia.dao.BaseInfoTBDao;
import io.zaltevia.dao.ConfigDao;

import java.util.List;

public class BaseInfoTBDaoHelper  implements DaoHelper {

    private static BaseInfoTBDaoHelper instance;
    private BaseInfoTBDao baseInfoTBDao;

    public BaseInfoTBDaoHelper(BaseInfoTBDao baseInfoTBDao) {
        this.baseInfoTBDao = baseInfoTBDao;
    }

    /**
     * 获取单例实例的方法
     */
    public static BaseInfoTBDaoHelper getInstance() {
        if (instance == null) {
            instance = new BaseInfoTBDaoHelper(DatabaseManager.getInstance().getDaoSession().getBaseInfoTBDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (baseInfoTBDao != null && data != null) {
            baseInfoTBDao.insertOrReplace((BaseInfoTB) data);
        }
    }

    /**
     * Returns the row id from insertOrReplace, or -1 when the DAO or data is null, so callers can
     * tell a skipped save from a stored one; data that is not a BaseInfoTB throws
     * ClassCastException.
     */
    public <T> long addDataReturnId(T data) {
        if (baseInfoTBDao != null && data != null)
            return baseInfoTBDao.insertOrReplace((BaseInfoTB) data);
        else return -1;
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

    /**
     * 获取最后一条数据
     */
    public BaseInfoTB getDateOfLast() {
        if (baseInfoTBDao != null) {
            // queryRaw appends this text to its generated SELECT, giving "... order by <Id column>
            // desc limit 1", so at most one row comes back: the one with the highest Id.
            String sql = new StringBuilder(" order by ").append(BaseInfoTBDao.Properties.Id.columnName).append(" desc limit 1").toString();
            List list = baseInfoTBDao.queryRaw(sql);
            // An empty table gives an empty list, so null is returned.
            if (list != null && list.size() > 0)
                return (BaseInfoTB) list.get(0);
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (baseInfoTBDao == null) return 0;
        // buildCount runs an SQL COUNT, so no entities are loaded to get the total.
        return baseInfoTBDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String data) {
        if (baseInfoTBDao == null || TextUtils.isEmpty(data))
            return false;
        QueryBuilder<BaseInfoTB> queryBuilder = baseInfoTBDao.queryBuilder();
        // Checks existence by primary key with a count query: "12" matches only the row whose Id
        // is 12.
        queryBuilder.where(BaseInfoTBDao.Properties.Id.eq(Long.parseLong(data)));
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public BaseInfoTB getDataById(String id) {
        if (baseInfoTBDao != null && !TextUtils.isEmpty(id)) {
            // load goes by primary key and returns null when no row has it.
            return baseInfoTBDao.load(Long.parseLong(id));
        }
        return null;
    }

}
