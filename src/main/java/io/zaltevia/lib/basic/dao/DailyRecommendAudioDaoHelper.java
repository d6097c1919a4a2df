/*
 * Gives singleton access to the daily recommended audio table, whose entries are stored in bulk,
 * read back in full or cleared. Each method does nothing or returns null when the DAO is absent.
 */
package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.dao.DailyRecommendAudioTBDao;

import java.util.List;

public class DailyRecommendAudioDaoHelper{

    private static DailyRecommendAudioDaoHelper instance;

    private DailyRecommendAudioTBDao dao;

    public DailyRecommendAudioDaoHelper(DailyRecommendAudioTBDao dao) {
        this.dao = dao;
    }

    public static DailyRecommendAudioDaoHelper getInstance() {
        if (instance == null) {
            instance = new DailyRecommendAudioDaoHelper(DatabaseManager.getInstance().getDaoSession().getDailyRecommendAudioTBDao());
        }
        return instance;
    }


    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public void addAll(List<DailyRecommendAudioTB> datas) {
        if (dao != null && datas != null) {
            // insertInTx adds all rows in one transaction; unlike insertOrReplace, a duplicate
            // primary key makes it fail rather than overwrite.
            dao.insertInTx(datas);
        }
    }

    public List getAllData() {
        if (dao == null) return null;
        return dao.loadAll();
    }
}
