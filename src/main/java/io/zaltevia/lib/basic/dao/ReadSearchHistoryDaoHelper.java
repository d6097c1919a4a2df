/*
 * Stores search-history rows through a greenDAO ReadSearchHistoryDao held by one shared instance,
 * and gives the usual DaoHelper add, load, delete and count calls. Rows are keyed by a string, and
 * every call first checks that the DAO is present.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.ReadSearchHistory;
import io.zaltevia.dao.ReadSearchHistoryDao;

import java.util.List;

public class ReadSearchHistoryDaoHelper implements DaoHelper {
    private ReadSearchHistoryDao historyDao;
    private static ReadSearchHistoryDaoHelper instance;

    /**
     * The helper is created from the DatabaseManager session on the first call, and later calls
     * return that same helper.
     */
    public static ReadSearchHistoryDaoHelper getInstance() {
        if (instance == null) {
            ReadSearchHistoryDao guideDao = DatabaseManager.getInstance().getDaoSession().getReadSearchHistoryDao();
            instance = new ReadSearchHistoryDaoHelper(guideDao);
        }
        return instance;
    }

    public ReadSearchHistoryDaoHelper(ReadSearchHistoryDao guideDao) {
        this.historyDao = guideDao;
    }

    @Override
    public <T> void addData(T data) {
        if (historyDao != null && data != null) {
            historyDao.insertOrReplace((ReadSearchHistory) data);
        }
    }

    @Override
    public List<ReadSearchHistory> getAllData() {
        if (historyDao != null) {
            return historyDao.loadAll();
        }
        return null;
    }

    @Override
    public ReadSearchHistory getDataById(String id) {
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            return historyDao.load(id);
        }
        return null;
    }

    @Override
    public void deleteData(String key) {
        if (historyDao != null && !TextUtils.isEmpty(key)) {
            historyDao.deleteByKey(key);
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (historyDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<ReadSearchHistory> queryBuilder = historyDao.queryBuilder();
            queryBuilder.where(ReadSearchHistoryDao.Properties.Keyword.eq(key));
            return queryBuilder.buildCount().count() > 0l;
        } else {
            return false;
        }
    }

    @Override
    public void deleteAll() {
        if (historyDao != null) {
            historyDao.deleteAll();
        }
    }

    @Override
    public long getTotalCount() {
        if (historyDao == null) {
            return 0;
        }
        QueryBuilder<ReadSearchHistory> queryBuilder = historyDao.queryBuilder();
        return queryBuilder.buildCount().count();
    }

}
