/*
 * Lazily created singleton that wraps the generated AppConfigDao for the AppConfig table, keyed by
 * a string. Each operation first checks that the DAO is present, and where a key is taken, that
 * the key is not empty. When a check fails, it does nothing or returns null, 0 or false.
 */
package io.zaltevia.baselibrary.appconfig.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.AppConfig;
import io.zaltevia.dao.AppConfigDao;

import java.util.List;

public class AppConfigDaoHelper {
    private static AppConfigDaoHelper instance;
    private AppConfigDao configDao;

    public AppConfigDaoHelper(AppConfigDao configDao) {
        this.configDao = configDao;
    }

    /**
     * Built on first call from the DatabaseManager session's AppConfigDao and reused afterwards.
     */
    public static AppConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new AppConfigDaoHelper(DatabaseManager.getInstance().getDaoSession().getAppConfigDao());
        }
        return instance;
    }

    /**
     * insertOrReplace replaces any row with the same primary key, so this acts as an upsert; a
     * null config is ignored.
     */
    public void addData(AppConfig config) {
        if (configDao != null && config != null) {
            configDao.insertOrReplace(config);
        }
    }

    public void deleteAll() {
        if (configDao != null) {
            configDao.deleteAll();
        }
    }

    /**
     * A null or empty key is ignored rather than passed to the DAO.
     */
    public void deleteData(String key) {
        if (configDao != null && !TextUtils.isEmpty(key)) {
            configDao.deleteByKey(key);
        }
    }

    /**
     * Returns every row as a raw list, or null when there is no DAO.
     */
    public List getAllData() {
        if (configDao != null) {
            return configDao.loadAll();
        }
        return null;
    }

    /**
     * Looks the row up by primary key; returns null for an empty key, a missing DAO or no match.
     */
    public AppConfig getDataById(String key) {
        if (configDao != null && !TextUtils.isEmpty(key)) {
            return configDao.load(key);
        }
        return null;

    }

    /**
     * Builds a count query with no conditions, so it counts every row; 0 when there is no DAO.
     */
    public long getTotalCount() {
        return (configDao == null) ? 0 : configDao.queryBuilder().buildCount().count();
    }

    /**
     * Runs a count query filtered on the Key column; true when one or more rows match, false for
     * an empty key or a missing DAO.
     */
    public boolean hasKey(String key) {
        boolean hasKey = false;
        if (configDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<AppConfig> queryBuilder = configDao.queryBuilder();
            queryBuilder.where(AppConfigDao.Properties.Key.eq(key));
            long count = queryBuilder.buildCount().count();
            hasKey = count > 0;
        }
        return hasKey;
    }


}
