/*
 * Stores SearchHistoryUnit search entries through one lazily created helper tied to the
 * DatabaseManager session. Its String primary key goes directly to deleteByKey and load. hasKey
 * tests the Keyword column, so a duplicate keyword can be detected before it is saved.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.dao.SearchHistoryUnitDao;

import java.util.List;

public class SearchHistoryUnitDaoHelper implements DaoHelper {

    private static SearchHistoryUnitDaoHelper instance;
    private SearchHistoryUnitDao historyDao;

    /**
     * Public, so tests or other code can supply their own SearchHistoryUnitDao.
     */
    public SearchHistoryUnitDaoHelper(SearchHistoryUnitDao historyDao) {
        this.historyDao = historyDao;
    }

    /**
     * Holds the DAO that the session returned on the first call.
     */
    public static SearchHistoryUnitDaoHelper getInstance() {
        if (instance == null) {
            instance = new SearchHistoryUnitDaoHelper(DatabaseManager.getInstance().getDaoSession().getSearchHistoryUnitDao());
        }

        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (historyDao != null && data != null) {
            SearchHistoryUnit searchHistory = (SearchHistoryUnit) data;
            // An existing row with the same primary key is overwritten.
            historyDao.insertOrReplace(searchHistory);
        }
    }

    @Override
    public void deleteData(String id) {
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            // Skips null or empty ids. A key with no stored row is simply not deleted.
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
    public SearchHistoryUnit getDataById(String id) {
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            // Returns null for an empty id or an unknown key alike.
            return historyDao.load(id);
        }
        return null;
    }

    @Override
    public List<SearchHistoryUnit> getAllData() {
        if (historyDao != null) {
            return historyDao.loadAll();
        }

        // Callers must expect null here when there is no DAO.
        return null;
    }

    @Override
    public long getTotalCount() {
        if (historyDao == null) {
            return 0L;
        }
        // The count comes from a COUNT query, so no rows are loaded.
        return historyDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String id) {
        boolean isHave = false;
        if (historyDao != null && !TextUtils.isEmpty(id)) {
            QueryBuilder<SearchHistoryUnit> queryBuilder = historyDao.queryBuilder();
            // The argument is compared with the Keyword column, not the primary key.
            queryBuilder.where(SearchHistoryUnitDao.Properties.Keyword.eq(id));

            if (queryBuilder.buildCount().count() > 0) {
                isHave = true;
            }
        }
        return isHave;
    }
}
