/*
 * Wraps the greenDAO UserBeanDao behind the DaoHelper interface as one shared instance, so callers
 * can insert, delete, count and look up UserBean rows keyed by a String uid. Every method first
 * checks that the DAO reference is non-null and that any key argument is non-empty. When a check
 * fails it returns null, 0 or false, or does nothing, and never touches the database. The DAO
 * comes from DatabaseManager's session on the first getInstance call, so that manager must be
 * ready before then.
 */
package io.zaltevia.baselibrary.user.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.dao.UserBeanDao;

import java.util.List;

public class UserBeanDaoHelper implements DaoHelper{
    private static UserBeanDaoHelper instance;
    private UserBeanDao userBeanDao;
    private UserBeanDaoHelper(UserBeanDao voiceRadioDao) {
        this.userBeanDao = voiceRadioDao;
    }

    public static UserBeanDaoHelper getInstance() {
        if (instance == null) {
            instance = new UserBeanDaoHelper(DatabaseManager.getInstance().getDaoSession().getUserBeanDao());
        }
        return instance;

    }

    @Override
    public <T> void addData(T data) {
        if (userBeanDao !=null && data!=null){
            // Any object that is not a UserBean throws ClassCastException here; a row with the
            // same key is overwritten rather than duplicated.
            userBeanDao.insertOrReplace((UserBean) data);
        }
    }

    @Override
    public void deleteAll() {
        if (userBeanDao!=null){
            userBeanDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String uid) {
        if (userBeanDao!=null && !TextUtils.isEmpty(uid)){
            userBeanDao.deleteByKey(uid);
        }
    }

    @Override
    public List getAllData() {
        if (userBeanDao != null) {
            return userBeanDao.loadAll();
        }
        // Callers get null, not an empty list, when there is no DAO.
        return null;
    }


    @Override
    public long getTotalCount() {
        if (userBeanDao == null) {
            return 0;
        }
        QueryBuilder qb = userBeanDao.queryBuilder();
        return qb.buildCount().count();
    }

    @Override
    public boolean hasKey(String key) {
        boolean hasKey = false;
        if (userBeanDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder qb = userBeanDao.queryBuilder();
            // Counts the rows whose Uid equals the key, so a count of 0 becomes false and 1 or
            // more becomes true.
            qb.where(UserBeanDao.Properties.Uid.eq(key));
            long count = qb.buildCount().count();
            hasKey = count > 0;
        }
        return hasKey;
    }

    public void testQueryBy(){
    }

    @Override
    public UserBean getDataById(String uid) {
        if (userBeanDao != null && !TextUtils.isEmpty(uid)) {
            return userBeanDao.load(uid);
        }
        return null;
    }
}
