/*
 * Reads and writes per-user permission rows through the generated UserPermissionTB DAO, held by a
 * lazily created singleton. Rows are filtered by user id and a numeric type, and in one lookup
 * also by an index id. Only the two write methods are synchronized.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.dao.UserPermissionTBDao;

import java.util.List;

/**
 * 保存部分控行权限列表
 */

public class UserPermissionDaoHelper {
    public static final int TYPE_DOWNLOADV3_2 = 2;
    public static final int TYPE_LAST_PLAY_AUDIO_3 = 3;


    private UserPermissionTBDao mDao;

    public UserPermissionDaoHelper(UserPermissionTBDao dao) {
        mDao = dao;
    }


    private static UserPermissionDaoHelper instance;

    /**
     * The session comes from the DatabaseManager imported from the base library, and
     * getDaoSession() must return one on the first call or the chained call throws.
     */
    public static UserPermissionDaoHelper getInstance() {
        if (instance == null) {
            instance = new UserPermissionDaoHelper(DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao());
        }
        return instance;
    }

    public void deleteAll() {
        if (mDao != null)
            mDao.deleteAll();
    }

    public UserPermissionTB getUserPermissionData(String userid, int type, String indexId) {

        if ((mDao != null) && (!StringUtil.isNullOrEmpty(userid))) {
            QueryBuilder<UserPermissionTB> queryBuilder = mDao.queryBuilder();
            queryBuilder.where(
                    UserPermissionTBDao.Properties.UserId.eq(userid),
                    UserPermissionTBDao.Properties.Type.eq(type),
                    UserPermissionTBDao.Properties.IndexId.eq(indexId));
            // Duplicates are tolerated: the first row of an unordered list is returned.
            List<UserPermissionTB> UserPermissionTBs = queryBuilder.list();
            if ((UserPermissionTBs != null) && (UserPermissionTBs.size() > 0)) {
                return UserPermissionTBs.get(0);
            } else
                return null;
        } else
            return null;
    }


    public List<UserPermissionTB> getUserPermissionList(String userId, int type) {
        // A missing DAO or empty user id gives null rather than an empty list, so callers must
        // check for null; otherwise the list may still be empty.
        if ((mDao != null) && (!StringUtil.isNullOrEmpty(userId))) {
            QueryBuilder<UserPermissionTB> queryBuilder = mDao.queryBuilder();
            queryBuilder.where(
                    UserPermissionTBDao.Properties.UserId.eq(userId),
                    UserPermissionTBDao.Properties.Type.eq(type)
            );
            return queryBuilder.list();
        } else
            return null;
    }

    synchronized public void insertOrReplace(UserPermissionTB userPermissionTB) {

        if ((mDao != null) && (userPermissionTB != null)) {
            mDao.insertOrReplace(userPermissionTB);
        }
    }

    synchronized public void insertOrReplaceInTx(List<UserPermissionTB> userPermissionTBs) {

        if ((mDao != null) && (userPermissionTBs != null)) {
            // The whole list is written in one transaction, and a null list is skipped.
            mDao.insertOrReplaceInTx(userPermissionTBs);
        }
    }
}
