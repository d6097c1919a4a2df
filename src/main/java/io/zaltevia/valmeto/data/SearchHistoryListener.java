/*
 * Each call is forwarded to the shared SearchHistoryDaoHelper, which owns the stored book-mode
 * keywords; the single instance keeps no state, so every caller reads the same table.
 */
package io.zaltevia.valmeto.data;

import io.zaltevia.bean.SearchHistory;
import io.zaltevia.lib.basic.dao.SearchHistoryDaoHelper;

import java.util.List;

/**
 * The keywords of the old search page's book mode, oldest first, one entry a keyword.
 */
public class SearchHistoryListener {

    private static final SearchHistoryListener sInstance = new SearchHistoryListener();

    public static SearchHistoryListener getInstance() {
        return sInstance;
    }

    public List<SearchHistory> getAll() {
        return SearchHistoryDaoHelper.getInstance().getAllData();
    }

    /**
     * Looks up by keyword text.
     */
    public boolean contains(String keyword) {
        return SearchHistoryDaoHelper.getInstance().hasKey(keyword);
    }

    public void insert(SearchHistory history) {
        SearchHistoryDaoHelper.getInstance().addData(history);
    }

    /**
     * Removes by keyword text, not by row.
     */
    public void delete(String keyword) {
        SearchHistoryDaoHelper.getInstance().deleteData(keyword);
    }

    /**
     * The number of stored keywords, taken from the helper's total count.
     */
    public long count() {
        return SearchHistoryDaoHelper.getInstance().getTotalCount();
    }

    public void clearAll() {
        SearchHistoryDaoHelper.getInstance().deleteAll();
    }
}
