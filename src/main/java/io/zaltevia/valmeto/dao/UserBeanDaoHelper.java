/*
 * Wraps a greenDAO UserBeanDao with the same null-guarded add, delete, load, count and key-check
 * operations, keyed by string values that are passed through without parsing. The private
 * constructor means only getInstance creates the helper, which it does lazily from the
 * DatabaseManager session.
 */
package io.zaltevia.valmeto.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.UserBean;
import io.zaltevia.dao.UserBeanDao;

import java.util.List;

/**
 * 数据访问帮助类
 */
public class UserBeanDaoHelper implements DaoHelper {

    private UserBeanDao userBeanDao;
    private static UserBeanDaoHelper instance;

    private UserBeanDaoHelper(UserBeanDao dao) {
        userBeanDao = dao;
    }

    /**
     * Lazily creates the single helper from the session's UserBeanDao.
     */
    public static UserBeanDaoHelper getInstance() {
        if (instance == null) {
            instance = new UserBeanDaoHelper(DatabaseManager.getInstance().getDaoSession().getUserBeanDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (userBeanDao != null && data != null) {
            // insertOrReplace replaces an existing row with the same key, and the cast throws if
            // data is not a UserBean.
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
    public void deleteData(String pk) {
        if (userBeanDao != null && !TextUtils.isEmpty(pk)) {
            // The string key is handed to the DAO as is; null or empty keys are skipped.
            userBeanDao.deleteByKey(pk);
        }
    }

    @Override
    public List getAllData() {
        if (userBeanDao != null) {
            return userBeanDao.loadAll();
        }
        return null;
    }

    public void testQueryBy(){
    }

    @Override
    public long getTotalCount() {
        if (userBeanDao == null) {
            return 0;
        }

        return userBeanDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String pk) {
        boolean has = false;

        if (userBeanDao != null && !TextUtils.isEmpty(pk)) {
            QueryBuilder<UserBean> queryBuilder = userBeanDao.queryBuilder();
            // hasKey filters on the Uid property, while deleteData and getDataById go through the
            // DAO's primary key.
            queryBuilder.where(UserBeanDao.Properties.Uid.eq(pk));

            has = queryBuilder.buildCount().count() > 0;
        }

        return has;
    }

    @Override
    public UserBean getDataById(String pk) {
        if (userBeanDao != null && !TextUtils.isEmpty(pk)) {
            // Returns null when no row matches, as well as when the DAO or pk is missing.
            return userBeanDao.load(pk);
        }
        return null;
    }
}
