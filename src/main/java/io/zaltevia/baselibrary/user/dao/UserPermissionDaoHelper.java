/*
 * Holds one shared helper over the greenDAO UserPermissionTBDao, whose rows are looked up by user
 * id, an int type and an index id. Reads return null when the DAO is missing or the user id is
 * empty. Writes are synchronized on the helper, while reads are not. The constructor is public, so
 * instances other than the one from getInstance can exist, and each locks only itself.
 */
package io.zaltevia.baselibrary.user.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.dao.UserPermissionTBDao;

import java.util.List;

public class UserPermissionDaoHelper {
    private static UserPermissionDaoHelper instance;
    private UserPermissionTBDao mDao;
    /**
     * Values callers pass as the type argument of the lookup methods.
     */
    public final static int TYPE_LAST_PLAY_AUDIO_3 = 3;
    public final static int TYPE_DOWNLOADV3_2 = 2;

    public UserPermissionDaoHelper(UserPermissionTBDao mDao) {
        this.mDao = mDao;
    }

    public static UserPermissionDaoHelper getInstance() {
        if (instance == null) {
            instance = new UserPermissionDaoHelper(DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao());
        }
        return instance;
    }

    public void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    /**
     * 根据用户uid、类型和索引获得权限数据
     */
    public UserPermissionTB getUserPermissionData(String userID, int type, String indexId) {
        // An empty or null user id returns null without running a query.
        if (mDao != null && !StringUtil.isNullOrEmpty(userID)) {
            QueryBuilder qb = mDao.queryBuilder();
            qb.where(UserPermissionTBDao.Properties.UserId.eq(userID), UserPermissionTBDao.Properties.Type.eq(type), UserPermissionTBDao.Properties.IndexId.eq(indexId));
            List<UserPermissionTB> userPermissionTBList = qb.list();
            // When several rows match all three fields, only the first row the query yields is
            // returned, and the query sets no ordering.
            if (userPermissionTBList != null && userPermissionTBList.size() > 0) {
                return userPermissionTBList.get(0);
            }
        }
        return null;
    }

    /**
     * 根据用户uid获得数据
     */
    public List<UserPermissionTB> getUserPermissionList(String userID, int type) {
        if (mDao != null && !StringUtil.isNullOrEmpty(userID)) {
            QueryBuilder qb = mDao.queryBuilder();
            qb.where(UserPermissionTBDao.Properties.UserId.eq(userID), UserPermissionTBDao.Properties.Type.eq(type));
            return qb.list();
        }
        // Returns null rather than an empty list when the DAO is missing or the user id is empty.
        return null;
    }

    /**
     * Synchronization serializes writes made through this instance only, not writes made through
     * the DAO directly.
     */
    public synchronized void insertOrReplace(UserPermissionTB userPermissionTB) {
        if (mDao != null && userPermissionTB != null) {
            mDao.insertOrReplace(userPermissionTB);
        }
    }

    /**
     * The whole list is written in one transaction; a null list is skipped, and an empty one is
     * passed through.
     */
    public synchronized void insertOrReplaceInTx(List<UserPermissionTB> userPermissionTBs) {
        if (mDao != null && userPermissionTBs != null) {
            mDao.insertOrReplaceInTx(userPermissionTBs);
        }
    }
}
