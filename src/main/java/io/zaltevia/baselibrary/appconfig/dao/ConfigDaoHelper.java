/*
 * Lazily created singleton that implements DaoHelper over the generated ConfigDao for the Config
 * table. It mirrors AppConfigDaoHelper: each call checks for a DAO, and where a key is taken, for
 * a non-empty key. On a failed check it does nothing or returns null, 0 or false. Writes use
 * insert-or-replace, and reads load by primary key.
 */
package io.zaltevia.baselibrary.appconfig.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.Config;
import io.zaltevia.dao.ConfigDao;

import java.util.List;

public class ConfigDaoHelper implements DaoHelper {
    private static ConfigDaoHelper instance;
    private ConfigDao configDao;

    public ConfigDaoHelper(ConfigDao configDao) {
        this.configDao = configDao;
    }

    /**
     * Created on first call from the DatabaseManager session's ConfigDao and reused after that.
     */
    public static ConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new ConfigDaoHelper(DatabaseManager.getInstance().getDaoSession().getConfigDao());
        }
        return instance;
    }

    /**
     * The generic argument is cast to Config, so passing any other non-null type throws
     * ClassCastException; null is ignored.
     */
    @Override
    public <T> void addData(T config) {
        if (configDao != null && config != null) {
            configDao.insertOrReplace((Config) config);
        }
    }

    @Override
    public void deleteAll() {
        if (configDao != null) {
            configDao.deleteAll();
        }
    }

    /**
     * A null or empty key is skipped; otherwise the row with that primary key is deleted.
     */
    @Override
    public void deleteData(String key) {
        if (configDao != null && !TextUtils.isEmpty(key)) {
            configDao.deleteByKey(key);
        }
    }

    /**
     * All Config rows as a raw list, or null without a DAO.
     */
    @Override
    public List getAllData() {
        if (configDao != null) {
            return configDao.loadAll();
        }
        return null;
    }

    /**
     * Counts every row through an unfiltered count query, or returns 0 when there is no DAO.
     */
    @Override
    public long getTotalCount() {
        return (configDao == null) ? 0 : configDao.queryBuilder().buildCount().count();
    }

    /**
     * Counts rows whose Is_guide column equals the given string, unlike getDataById, which matches
     * the primary key.
     */
    @Override
    public boolean hasKey(String key) {
        boolean hasKey = false;
        if (configDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<Config> queryBuilder = configDao.queryBuilder();
            queryBuilder.where(ConfigDao.Properties.Is_guide.eq(key));
            long count = queryBuilder.buildCount().count();
            hasKey = count > 0;
        }
        return hasKey;
    }

    /**
     * Primary-key lookup returning null for an empty key, no DAO or no row.
     */
    @Override
    public Config getDataById(String key) {
        if (configDao != null && !TextUtils.isEmpty(key)) {
            return configDao.load(key);
        }
        return null;

    }

}
