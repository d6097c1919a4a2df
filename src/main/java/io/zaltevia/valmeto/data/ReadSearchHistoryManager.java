/*
 * Each call is forwarded to the shared ReadSearchHistoryDaoHelper, and this class keeps no state
 * of its own, so it sees the same stored keywords as any other user of that helper.
 */
package io.zaltevia.valmeto.data;

import io.zaltevia.bean.ReadSearchHistory;
import io.zaltevia.lib.basic.dao.ReadSearchHistoryDaoHelper;

import java.util.List;

/**
 * The keywords of the old search page's read mode, oldest first, one entry a keyword.
 */
public class ReadSearchHistoryManager {

    private static final ReadSearchHistoryManager sInstance = new ReadSearchHistoryManager();

    public static ReadSearchHistoryManager getInstance() {
        return sInstance;
    }

    public List<ReadSearchHistory> getAll() {
        return ReadSearchHistoryDaoHelper.getInstance().getAllData();
    }

    /**
     * Checked by keyword text.
     */
    public boolean contains(String keyword) {
        return ReadSearchHistoryDaoHelper.getInstance().hasKey(keyword);
    }

    public void insert(ReadSearchHistory history) {
        ReadSearchHistoryDaoHelper.getInstance().addData(history);
    }

    /**
     * Removes by keyword text rather than by row.
     */
    public void delete(String keyword) {
        ReadSearchHistoryDaoHelper.getInstance().deleteData(keyword);
    }

    /**
     * The number of stored keywords, as a long taken from the helper's total count.
     */
    public long count() {
        return ReadSearchHistoryDaoHelper.getInstance().getTotalCount();
    }

    public void clearAll() {
        ReadSearchHistoryDaoHelper.getInstance().deleteAll();
    }
}
