/*
 * Keeps the keywords a user has searched for in the SearchHistory table through a single shared
 * helper. Its primary key is a String, so ids go straight to deleteByKey and load without
 * conversion. hasKey answers whether a keyword was already saved by checking the Keyword column.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.SearchHistory;
import io.zaltevia.dao.SearchHistoryDao;

import java.util.List;

/**
 * 更新SearchHistoryDao 操作SearchHistory表相关
 */

public class SearchHistoryDaoHelper implements DaoHelper {

    private static SearchHistoryDaoHelper instance;
    private SearchHistoryDao historyDao;

    /**
     * Public, so a helper can be built around any SearchHistoryDao, not only the session one.
     */
    public SearchHistoryDaoHelper(SearchHistoryDao historyDao) {
        this.historyDao = historyDao;
    }

    /**
     * The first call fixes which session DAO every later caller uses.
     */
    public static SearchHistoryDaoHelper getInstance() {
        if (instance == null) {
            instance = new SearchHistoryDaoHelper(DatabaseManager.getInstance().getDaoSession().getSearchHistoryDao());
        }

        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (historyDao != null && data != null) {
            SearchHistory searchHistory = (SearchHistory) data;
            // Saving a key that is already stored replaces the old row instead of adding another.
            historyDao.insertOrReplace(searchHistory);
        }
    }

    @Override
    public void deleteData(String id) {
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            // Null or empty ids are ignored, and deleting a key with no row has no effect.
            historyDao.deleteByKey(id);
        }
    }

    @Override
    public void deleteAll() {
        if (historyDao != null) {
            historyDao.deleteAll();
        }
    }

    @Override
    public SearchHistory getDataById(String id) {
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            // Returns null both when the id is empty and when no row has that key.
            return historyDao.load(id);
        }
        return null;
    }

    @Override
    public List<SearchHistory> getAllData() {
        if (historyDao != null) {
            return historyDao.loadAll();
        }

        // Null, not an empty list, signals that no DAO is available.
        return null;
    }

    @Override
    public long getTotalCount() {
        if (historyDao == null) {
            return 0;
        }
        // Counts rows with a COUNT query instead of loading them.
        return historyDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String id) {
        boolean isHave = false;
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder<SearchHistory> queryBuilder = historyDao.queryBuilder();
            // Matches the Keyword column rather than the primary key, so the argument is treated
            // as a keyword.
            queryBuilder.where(SearchHistoryDao.Properties.Keyword.eq(id));

            if (queryBuilder.buildCount().count() > 0) {
                isHave = true;
            }
        }
        return isHave;
    }
}
