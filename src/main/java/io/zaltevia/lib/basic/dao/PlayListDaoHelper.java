/*
 * Stores the play list through a singleton over PlayListTBDao. getInstance is synchronized, so
 * only one instance is ever built. Single and bulk methods add with replace and delete by entity,
 * and reading returns every stored row.
 */
package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.dao.PlayListTBDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储播放列表
 */
public class PlayListDaoHelper {
    private PlayListTBDao mDao;
    private static PlayListDaoHelper mInstance;

    private PlayListDaoHelper(PlayListTBDao dao) {
        this.mDao = dao;
    }

    public static synchronized PlayListDaoHelper getInstance() {
        if (mInstance == null) {
            // Runs while holding the class lock, so concurrent first calls still create only one
            // helper.
            mInstance = new PlayListDaoHelper(DatabaseManager.getInstance().getDaoSession().getPlayListTBDao());
        }
        return mInstance;
    }

    /**
     * 增加
     *
     * @param dataBean
     */
    public void addData(PlayListTB dataBean) {
        if (mDao != null && dataBean != null) {
            mDao.insertOrReplace(dataBean);
        }
    }

    public void addList(List<PlayListTB> data) {
        // An empty list is skipped, so no transaction is opened for it.
        if (mDao != null && !data.isEmpty()) {
            mDao.insertOrReplaceInTx(data);
        }
    }

    /**
     * 删除一条数据
     *
     * @param dataBean
     */
    public void deleteData(PlayListTB dataBean) {
        if (mDao != null && dataBean != null) {
            mDao.delete(dataBean);
        }
    }

    public void deleteList(List<PlayListTB> data) {
        // Deletes by each entity's key in one transaction; empty lists are skipped.
        if (mDao != null && !data.isEmpty()) {
            mDao.deleteInTx(data);
        }
    }

    public List<PlayListTB> getAllData() {
        if (mDao == null) {
            // Returns an empty list rather than null, so callers can iterate without a null check.
            return new ArrayList<>();
        }
        return mDao.loadAll();
    }
}
