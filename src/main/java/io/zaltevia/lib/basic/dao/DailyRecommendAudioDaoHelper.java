package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.dao.DailyRecommendAudioTBDao;

public class DailyRecommendAudioDaoHelper{

    private static DailyRecommendAudioDaoHelper instance;

    private DailyRecommendAudioTBDao dao;

    public DailyRecommendAudioDaoHelper(DailyRecommendAudioTBDao dao) {
        this.dao = dao;
    }

    /**
     * Lazy singleton holding the DAO from the session at the first call. deleteAll does nothing if
     * that DAO was null.
     */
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
}
