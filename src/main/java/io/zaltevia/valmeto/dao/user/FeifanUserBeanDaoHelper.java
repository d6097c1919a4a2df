/*
 * Wraps the FeifanUserBeanDao from the shared DatabaseManager session behind the DaoHelper
 * interface, so callers add, load and delete FeifanUserBean rows by string key through one lazily
 * created instance. The add, load and delete operations first check that the DAO and their
 * argument are present, and otherwise do nothing or return null.
 */
package io.zaltevia.valmeto.dao.user;

import android.text.TextUtils;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.FeifanUserBean;
import io.zaltevia.dao.FeifanUserBeanDao;
import io.zaltevia.baselibrary.dao.DatabaseManager;

import java.util.List;

public class FeifanUserBeanDaoHelper implements DaoHelper {
    private static FeifanUserBeanDaoHelper instance;

    private FeifanUserBeanDao mFeifanUserBeanDao;

    private FeifanUserBeanDaoHelper(FeifanUserBeanDao mFeifanUserBeanDao) {
        this.mFeifanUserBeanDao = mFeifanUserBeanDao;
    }

    /**
     * Builds the helper on the first call, taking the DAO from DatabaseManager's session, and
     * returns that same instance on every later call.
     */
    public static FeifanUserBeanDaoHelper getInstance() {
        if (instance == null) {
            instance = new FeifanUserBeanDaoHelper(DatabaseManager.getInstance().getDaoSession().getFeifanUserBeanDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T t) {
        // insertOrReplace overwrites any row with the same key; an object that is not a
        // FeifanUserBean makes the cast throw ClassCastException.
        if (mFeifanUserBeanDao != null && t != null) {
            mFeifanUserBeanDao.insertOrReplace((FeifanUserBean) t);
        }
    }

    @Override
    public void deleteAll() {
        if (mFeifanUserBeanDao != null) {
            mFeifanUserBeanDao.deleteAll();
        }
    }

    @Override
    public FeifanUserBean getDataById(String id) {
        if (mFeifanUserBeanDao != null && !TextUtils.isEmpty(id)) {
            return mFeifanUserBeanDao.load(id);
        }
        return null;
    }

    @Override
    public void deleteData(String id) {
        if (mFeifanUserBeanDao != null && !TextUtils.isEmpty(id)) {
            mFeifanUserBeanDao.deleteByKey(id);
        }
    }

    @Override
    public List getAllData() {
        return null;
    }

    @Override
    public boolean hasKey(String id) {
        return false;
    }

    @Override
    public long getTotalCount() {
        return 0;
    }
}
