/*
 * Singleton helper over the greenDAO ConfigDao, whose key is a string, so ids are used as given
 * and not parsed. It takes its DAO from the DatabaseManager in this same package, which must have
 * run initialize first; otherwise getDaoSession returns null and getInstance throws
 * NullPointerException. DatabaseManager uses it to load and save the "appConfig" row.
 */
package io.zaltevia.valmeto.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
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
     * 获取单例实例的方法
     */
    public static ConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new ConfigDaoHelper(DatabaseManager.getInstance().getDaoSession().getConfigDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (configDao != null && data != null) {
            // A Config whose key matches an existing row replaces that row; DatabaseManager relies
            // on this to rewrite "appConfig" at each start.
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
        if (configDao == null) return 0;
        return configDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String data) {
        if (configDao == null || TextUtils.isEmpty(data))
            return false;
        QueryBuilder<Config> queryBuilder = configDao.queryBuilder();
        // The data is compared with the Is_guide column, not with the key, and the count is above
        // zero when any row's Is_guide equals it.
        queryBuilder.where(ConfigDao.Properties.Is_guide.eq(data));
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public Config getDataById(String id) {
        if (configDao != null && !TextUtils.isEmpty(id)) {
            // load goes by the string key: getDataById("appConfig") returns that row, or null if
            // it was never saved.
            return configDao.load(id);
        }
        return null;
    }

}
