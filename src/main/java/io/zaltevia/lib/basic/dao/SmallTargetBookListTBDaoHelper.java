/*
 * Stores SmallTargetBookListTB rows, keyed by a long Id and grouped by a long Uid column, behind
 * the DaoHelper interface through one lazily built instance. Beyond the generic operations, it
 * returns the generated row id on insert and inserts or deletes lists in single transactions. It
 * also reads the row with the largest Id and lists or counts one user's rows. String ids from the
 * interface are parsed to long before keyed deletes and loads.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.SmallTargetBookListTB;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.SmallTargetBookListTBDao;

import java.util.List;

public class SmallTargetBookListTBDaoHelper implements DaoHelper {
    private SmallTargetBookListTBDao smallTargetBookListTBDao;
    private static SmallTargetBookListTBDaoHelper instance;

    public SmallTargetBookListTBDaoHelper(SmallTargetBookListTBDao smallTargetBookListTBDao) {
        this.smallTargetBookListTBDao = smallTargetBookListTBDao;
    }

    public static SmallTargetBookListTBDaoHelper getInstance() {
        if (instance == null) {
            // The session DAO captured here is used by every later call on the shared instance.
            instance = new SmallTargetBookListTBDaoHelper(DatabaseManager.getInstance().getDaoSession().getSmallTargetBookListTBDao());
        }
        return instance;
    }


    @Override
    public <T> void addData(T object) {
        if (smallTargetBookListTBDao != null && object != null) {
            // Throws ClassCastException when the object is not a SmallTargetBookListTB.
            smallTargetBookListTBDao.insertOrReplace((SmallTargetBookListTB) object);
        }
    }

    /**
     * Returns the row id that insertOrReplace reports, or -1 when the DAO or the object is null.
     */
    public <T> long addDataReturnId(T object) {
        if (smallTargetBookListTBDao != null && object != null) {
            return smallTargetBookListTBDao.insertOrReplace((SmallTargetBookListTB) object);
        }
        return -1;
    }

    @Override
    public void deleteData(String id) {
        if (smallTargetBookListTBDao != null && !TextUtils.isEmpty(id)) {
            // A non-numeric id throws NumberFormatException. Empty ids are filtered out before
            // parsing.
            smallTargetBookListTBDao.deleteByKey(Long.parseLong(id));
        }
    }

    /**
     * Deletes every key in the list inside one transaction. A null list is ignored.
     */
    public void deleteDataByListInTx(List<Long> list) {
        if (smallTargetBookListTBDao != null && list != null) {
            smallTargetBookListTBDao.deleteByKeyInTx(list);
        }
    }

    @Override
    public void deleteAll() {
        if (smallTargetBookListTBDao != null) {
            smallTargetBookListTBDao.deleteAll();
        }
    }

    @Override
    public SmallTargetBookListTB getDataById(String id) {
        if (smallTargetBookListTBDao != null && !TextUtils.isEmpty(id)) {
            // Parses the id like deleteData. load yields null when no row has that key.
            return smallTargetBookListTBDao.load(Long.parseLong(id));
        }
        return null;
    }

    @Override
    public List getAllData() {
        if (smallTargetBookListTBDao != null) {
            return smallTargetBookListTBDao.loadAll();
        }
        return null;
    }

    /**
     * Returns the row with the largest Id, or null when the table is empty or there is no DAO.
     */
    public SmallTargetBookListTB getDateOfLast() {
        if (smallTargetBookListTBDao != null) {
            // queryRaw appends this text to the DAO's own SELECT of all columns, which is why the
            // clause begins with a space.
            List<SmallTargetBookListTB> list = smallTargetBookListTBDao.queryRaw(" order by " + SmallTargetBookListTBDao.Properties.Id.columnName + " desc limit 1");
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }


    /**
     * Returns every row for the user, but null instead of an empty list when the user has none.
     */
    public List<SmallTargetBookListTB> getTargetBookByUid(long uid) {
        if (smallTargetBookListTBDao != null) {
            // uid is a long, so the clause holds only digits. For example, uid 42 gives " where "
            // + the Uid column name + " = 42".
            String where = " where " + SmallTargetBookListTBDao.Properties.Uid.columnName + " = " + uid;
            List<SmallTargetBookListTB> list = smallTargetBookListTBDao.queryRaw(where);
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (smallTargetBookListTBDao == null) {
            return 0;
        }
        return smallTargetBookListTBDao.queryBuilder().buildCount().count();
    }

    /**
     * Unlike getTotalCount, this counts only rows whose Uid equals the given user.
     */
    public long getTotalCountByUid(long uid) {
        if (smallTargetBookListTBDao == null) {
            return 0;
        }
        QueryBuilder<SmallTargetBookListTB> queryBuilder = smallTargetBookListTBDao.queryBuilder();
        queryBuilder.where(SmallTargetBookListTBDao.Properties.Uid.eq(uid));
        return queryBuilder.buildCount().count();
    }

    @Override
    public boolean hasKey(String key) {
        boolean isHave = false;
        if (smallTargetBookListTBDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<SmallTargetBookListTB> queryBuilder = smallTargetBookListTBDao.queryBuilder();
            // Compares the Id column with the string key as given.
            queryBuilder.where(SmallTargetBookListTBDao.Properties.Id.eq(key));

            if (queryBuilder.buildCount().count() > 0) {
                isHave = true;
            }
        }
        return isHave;
    }

    public <T> void insertOrReplace(List<T> data) {
        if (smallTargetBookListTBDao != null && data != null) {
            // Unchecked cast: every element must be a SmallTargetBookListTB. All rows are written
            // in one transaction.
            smallTargetBookListTBDao.insertOrReplaceInTx((List<SmallTargetBookListTB>) data);
        }
    }
}
