/*
 * Wraps greenDAO access to USER_PERMISSION_TB rows, each tying a user id and a numeric type to an
 * index id. Rows of type TYPE_LAST_PLAY_AUDIO_3 are the ones the last-played audio helper joins on
 * to scope records to a user. A lazily created shared instance holds the DAO from
 * DatabaseManager's session and serves lookups, inserts and a full-table delete.
 */
package io.zaltevia.valmeto.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.dao.UserPermissionTBDao;

import java.util.List;

public class UserPermissionDaoHelper {

    private static UserPermissionDaoHelper instance = null;

    /**
     * DAO behind every method; each method checks it for null before use.
     */
    private UserPermissionTBDao mDao;

    //下载需要用到权限控制
    public static final int TYPE_DOWNLOADV3_2 = 2;

    //最近播放的音频情况
    public static final int TYPE_LAST_PLAY_AUDIO_3 = 3;

    public UserPermissionDaoHelper(UserPermissionTBDao dao) {
        mDao = dao;
    }

    public static UserPermissionDaoHelper getInstance() {

        if (instance == null) {
            instance = new UserPermissionDaoHelper(
                    DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao());
        }

        return instance;
    }

    /**
     * 删除所有这个dao下的数据
     */
    public void deleteAll() {
        // Clears the whole table, for every user and every type.
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    /**
     * 获取该用户该类型指定索引的惟一数据
     */
    public UserPermissionTB getUserPermissionData(String userId, int type, String indexId) {
        // Returns null without querying when userId is null or empty. If several rows match, only
        // the first returned is used.
        if (mDao != null && !StringUtil.isNullOrEmpty(userId)) {
            QueryBuilder<UserPermissionTB> queryBuilder = mDao.queryBuilder();
            queryBuilder.where(UserPermissionTBDao.Properties.UserId.eq(userId),
                    UserPermissionTBDao.Properties.Type.eq(type), UserPermissionTBDao.Properties.IndexId.eq(indexId));
            List<UserPermissionTB> permissionTBList = queryBuilder.list();
            if (permissionTBList != null && permissionTBList.size() > 0) {
                return permissionTBList.get(0);
            }
        }
        return null;
    }

    /**
     * 获取该用户该类型的所有数据
     */
    public List<UserPermissionTB> getUserPermissionList(String userId, int type) {
        // Returns null, not an empty list, when there is no DAO or no user id.
        if (mDao != null && !StringUtil.isNullOrEmpty(userId)) {
            QueryBuilder<UserPermissionTB> queryBuilder = mDao.queryBuilder();
            queryBuilder.where(UserPermissionTBDao.Properties.UserId.eq(userId),
                    UserPermissionTBDao.Properties.Type.eq(type));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 新增或替换权限数据
     *
     * @param permissionTB
     */
    public synchronized void insertOrReplace(UserPermissionTB permissionTB) {

        // A null entity is ignored; an existing row with the same key is overwritten.
        if (mDao != null && permissionTB != null) {
            mDao.insertOrReplace(permissionTB);
        }
    }

    /**
     * 新增或替换多条权限数据
     *
     * @param permissionTBs
     */
    public synchronized void insertOrReplaceInTx(List<UserPermissionTB> permissionTBs) {

        // Writes all rows in one transaction; a null list is ignored.
        if (mDao != null && permissionTBs != null) {
            mDao.insertOrReplaceInTx(permissionTBs);
        }
    }

}
