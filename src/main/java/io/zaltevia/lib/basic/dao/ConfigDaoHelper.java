/*
 * Wraps the generated Config DAO as a lazily created singleton implementing DaoHelper, so callers
 * read and write Config rows without touching the session. Every method first checks that the DAO
 * exists and, where an id is taken, that it is non-empty; if a check fails it does nothing or
 * returns null, 0 or false.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.Config;
import io.zaltevia.dao.ConfigDao;

import java.util.List;

/**
 * Helps Config entries manipulating.
 */
public class ConfigDaoHelper implements DaoHelper {

    private ConfigDao configDao;

    private static ConfigDaoHelper instance;

    /**
     * The first call needs DatabaseManager.initialize to have run, because getDaoSession() returns
     * null until then and the chained getConfigDao() call would throw. The helper built on that
     * first call stays in the static field.
     */
    public static ConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new ConfigDaoHelper(DatabaseManager.getInstance().getDaoSession().getConfigDao());
        }
        return instance;
    }

    public ConfigDaoHelper(ConfigDao configDao) {
        this.configDao = configDao;
    }

    @Override
    public <T> void addData(T data) {
        if (configDao != null && data != null) {
            // The cast throws ClassCastException if data is not a Config, and insertOrReplace
            // overwrites any row with the same primary key.
            configDao.insertOrReplace((Config) data);
        }
    }

    @Override
    public void deleteAll() {
        if (configDao != null) {
            configDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id) {
        if (configDao != null && !TextUtils.isEmpty(id)) {
            configDao.deleteByKey(id);
        }
    }

    @Override
    public List getAllData() {
        if (configDao != null) {
            return configDao.loadAll();
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (configDao == null) {
            return 0;
        } else {
            return configDao.queryBuilder().buildCount().count();
        }
    }

    @Override
    public boolean hasKey(String id) {
        boolean hasKey = false;
        if (configDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder<Config> queryBuilder = configDao.queryBuilder();
            queryBuilder.where(ConfigDao.Properties.Is_guide.eq(id));
            long count = queryBuilder.buildCount().count();
            hasKey = count > 0;
        }

        return hasKey;
    }

    @Override
    public Config getDataById(String id) {
        if (configDao != null && !TextUtils.isEmpty(id)) {
            return configDao.load(id);
        }
        return null;
    }
}
