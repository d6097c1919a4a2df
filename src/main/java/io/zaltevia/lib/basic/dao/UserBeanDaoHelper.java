/*
 * Wraps the generated UserBean DAO as a lazily created singleton implementing DaoHelper, keyed by
 * the user's uid. Each method checks for a DAO and, where a uid is taken, that it is non-empty; if
 * a check fails it does nothing or returns null, 0 or false.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.UserBean;
import io.zaltevia.dao.UserBeanDao;

import java.util.List;

public class UserBeanDaoHelper implements DaoHelper {
    private UserBeanDao userBeanDao;
    private static UserBeanDaoHelper instance;

    /**
     * Requires DatabaseManager.initialize to have run, since getDaoSession() is null before it.
     * The helper built here is then kept for reuse.
     */
    public static UserBeanDaoHelper getInstance() {
        if (instance == null) {
            instance = new UserBeanDaoHelper(DatabaseManager.getInstance().getDaoSession().getUserBeanDao());
        }

        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a helper.
     */
    private UserBeanDaoHelper(UserBeanDao userBeanDao) {
        this.userBeanDao = userBeanDao;
    }

    @Override
    public <T> void addData(T data) {
        if (userBeanDao != null && data != null) {
            // Replaces any stored user with the same primary key, and a non-UserBean argument
            // throws ClassCastException.
            userBeanDao.insertOrReplace((UserBean) data);
        }
    }

    @Override
    public void deleteAll() {
        if (userBeanDao != null) {
            userBeanDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String uid) {
        if (userBeanDao != null && !TextUtils.isEmpty(uid)) {
            userBeanDao.deleteByKey(uid);
        }
    }

    @Override
    public List getAllData() {
        if (userBeanDao != null) {
            return userBeanDao.loadAll();
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (userBeanDao == null) {
            return 0;
        } else {
            return userBeanDao.queryBuilder().buildCount().count();
        }
    }

    @Override
    public boolean hasKey(String uid) {
        boolean hasKey = false;
        if (userBeanDao != null && !TextUtils.isEmpty(uid)) {
            QueryBuilder<UserBean> queryBuilder = userBeanDao.queryBuilder();
            // hasKey counts by the Uid column, while getDataById loads by primary key.
            queryBuilder.where(UserBeanDao.Properties.Uid.eq(uid));
            long count = queryBuilder.buildCount().count();
            hasKey = count > 0;
        }

        return hasKey;
    }

    @Override
    public UserBean getDataById(String uid) {
        if (userBeanDao != null && !TextUtils.isEmpty(uid)) {
            return userBeanDao.load(uid);
        }
        return null;
    }

    public void testQueryBy() {
    }
}
