/*
 * Keeps per-user playback history rows through a singleton over PlayHistoryTBDao whose constructor
 * is private. Rows are replaced on insert and read back newest first. They can be pruned up to a
 * create time, or found by the full set of book, album, program, fragment and resource ids.
 */
package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayHistoryTB;
import io.zaltevia.dao.PlayHistoryTBDao;

import java.util.List;

/**
 * 存储播放历史
 */
public class PlayHistoryDaoHelper {
    private PlayHistoryTBDao mDao;
    private static PlayHistoryDaoHelper instance;

    /**
     * Private, so all access goes through getInstance.
     */
    private PlayHistoryDaoHelper(PlayHistoryTBDao dao) {
        this.mDao = dao;
    }

    public static PlayHistoryDaoHelper getInstance() {
        if (instance == null) {
            instance = new PlayHistoryDaoHelper(DatabaseManager.getInstance().getDaoSession().getPlayHistoryTBDao());
        }
        return instance;
    }

    public void addData(PlayHistoryTB data) {
        if (mDao != null && data != null)
            mDao.insertOrReplace(data);
    }

    public void deleteAllBeforeThisTime(long uid, String lastCreateTime) {
        if (mDao != null && uid != 0 && !StringUtil.isNullOrEmpty(lastCreateTime)) {
            // Deletes this user's rows whose CreateTime is at or before lastCreateTime, with the
            // bound included. CreateTime is a string, so the comparison is by text order. Matching
            // entities already cached in the session are not detached.
            mDao.queryBuilder().where(PlayHistoryTBDao.Properties.Uid.eq(uid), PlayHistoryTBDao.Properties.CreateTime.le(lastCreateTime)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public List<PlayHistoryTB> getAllByUid(long uid) {
        if (mDao == null) {
            return null;
        }
        // Newest first by CreateTime; uid 0 is queried like any other value.
        return mDao.queryBuilder().where(PlayHistoryTBDao.Properties.Uid.eq(uid)).orderDesc(PlayHistoryTBDao.Properties.CreateTime).list();
    }

    public PlayHistoryTB getData(long uid, long bookId, long albumId, long programId, long fragmentId, String resourceId) {
        // Both a non-zero fragmentId and a non-empty resourceId are required, otherwise the method
        // returns null.
        if (mDao != null && fragmentId != 0 && !StringUtil.isNullOrEmpty(resourceId)) {
            String internalResourceId = StringUtil.isNullOrEmpty(resourceId) ? "" : resourceId;
            // All six ids must match. unique returns null when no row matches and throws when more
            // than one does.
            return mDao.queryBuilder().where(PlayHistoryTBDao.Properties.Uid.eq(uid), PlayHistoryTBDao.Properties.BookId.eq(bookId), PlayHistoryTBDao.Properties.AlbumId.eq(albumId),
                    PlayHistoryTBDao.Properties.ProgramId.eq(programId), PlayHistoryTBDao.Properties.FragmentId.eq(fragmentId), PlayHistoryTBDao.Properties.ResourceId.eq(internalResourceId)).unique();
        }

        return null;
    }

}
