/*
 * Singleton greenDAO helper for daily recommended audio rows that implements DaoHelper with
 * numeric ids passed as strings. addAll stores a batch in one transaction, while addData stores
 * one row with insert-or-replace. Loads and deletes go by the long primary key, but hasKey checks
 * the ResourceId column.
 */
package io.zaltevia.valmeto.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.dao.DailyRecommendAudioTBDao;

import java.util.List;

public class DailyRecommendAudioDaoHelper implements DaoHelper {


    private static DailyRecommendAudioDaoHelper instance;
    private DailyRecommendAudioTBDao dao;

    public DailyRecommendAudioDaoHelper(DailyRecommendAudioTBDao dao) {
        this.dao = dao;
    }

    /**
     * 获取单例实例的方法
     */
    public static DailyRecommendAudioDaoHelper getInstance() {
        if (instance == null) {
            instance = new DailyRecommendAudioDaoHelper(DatabaseManager.getInstance().getDaoSession().getDailyRecommendAudioTBDao());
        }
        return instance;
    }

    public void addAll(List<DailyRecommendAudioTB> datas) {
        if (dao != null && datas != null) {
            // insertInTx issues plain inserts in one transaction, so unlike addData, a row whose
            // key already exists is not replaced; it raises a constraint error instead.
            dao.insertInTx(datas);
        }
    }

    @Override
    public <T> void addData(T data) {
        if (dao != null && data != null) {
            dao.insertOrReplace((DailyRecommendAudioTB) data);
        }
    }

    @Override
    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id) {
        if (dao != null) {
            // Long.valueOf throws NumberFormatException for a null, empty or non-numeric id.
            dao.deleteByKey(Long.valueOf(id));
        }
    }

    @Override
    public List getAllData() {
        if (dao == null) return null;
        return dao.loadAll();
    }

    @Override
    public long getTotalCount() {
        if (dao == null) return 0;
        return dao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String data) {
        if (dao == null || TextUtils.isEmpty(data))
            return false;
        QueryBuilder<DailyRecommendAudioTB> queryBuilder = dao.queryBuilder();
        // data is matched against ResourceId, so hasKey("77") is true when any row has resource id
        // 77, whatever its primary key.
        queryBuilder.where(DailyRecommendAudioTBDao.Properties.ResourceId.eq(data));
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public DailyRecommendAudioTB getDataById(String id) {
        if (dao != null && !TextUtils.isEmpty(id)) {
            // Uses the same key parse as deleteData, but a null or empty id returns null before
            // parsing.
            return dao.load(Long.valueOf(id));
        }
        return null;
    }

}
