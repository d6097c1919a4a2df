/*
 * Wraps the generated user DAO in a single shared helper that routes add, delete and lookup calls
 * to it. Callers go through getInstance, which takes the DAO from the database manager's session
 * on first use. Each method that uses the DAO first checks that the DAO is non-null and skips null
 * or empty input.
 */
package io.zaltevia.app.feifan.db;

import android.text.TextUtils;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.FeifanUser;
import io.zaltevia.dao.FeifanUserDao;

import java.util.List;

public class FeifanUserBeanDaoHelper implements DaoHelper {

    private FeifanUserDao mFeifanUserBeanDao;

    private static FeifanUserBeanDaoHelper instance;

    private FeifanUserBeanDaoHelper(FeifanUserDao feifanUserDao) {
        mFeifanUserBeanDao = feifanUserDao;
    }

    /**
     * The DAO is fetched only when the instance is first built and is kept afterwards, so later
     * calls reuse that same DAO object.
     */
    public static FeifanUserBeanDaoHelper getInstance() {
        if (instance == null) {
            instance = new FeifanUserBeanDaoHelper(DatabaseManager.getInstance().getDaoSession().getFeifanUserDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (mFeifanUserBeanDao != null) {
            if (data != null) {
                // insertOrReplace overwrites a row with the same key instead of failing on a
                // duplicate; the cast means data must be a FeifanUser or a ClassCastException is
                // thrown.
                mFeifanUserBeanDao.insertOrReplace((FeifanUser) data);
            }
        }
    }

    @Override
    public void deleteAll() {
        if (mFeifanUserBeanDao != null) {
            mFeifanUserBeanDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id) {
        if (mFeifanUserBeanDao != null) {
            if (!TextUtils.isEmpty(id)) {
                mFeifanUserBeanDao.deleteByKey(id);
            }
        }
    }

    @Override
    public FeifanUser getDataById(String id) {
        FeifanUser userBean = null;
        if (mFeifanUserBeanDao != null) {
            if (!TextUtils.isEmpty(id)) {
                userBean = mFeifanUserBeanDao.load(id);
            }
        }
        return userBean;
    }

    @Override
    public List getAllData() {
        return null;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }

    @Override
    public boolean hasKey(String key) {
        return false;
    }
}
