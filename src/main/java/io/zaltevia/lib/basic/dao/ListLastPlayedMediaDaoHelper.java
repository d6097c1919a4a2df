/*
 * Stores, for each user and playlist, the last media played in that list, through a lazily created
 * shared instance over a greenDAO table. Both data methods are synchronized on the instance, so an
 * insert and a read never run at the same time.
 */
package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.dao.ListLastPlayedMediaTBDao;

public class ListLastPlayedMediaDaoHelper {
    private ListLastPlayedMediaTBDao mDao;
    private static ListLastPlayedMediaDaoHelper instance = null;


    public ListLastPlayedMediaDaoHelper(ListLastPlayedMediaTBDao dao) {
        mDao = dao;
    }

    public static ListLastPlayedMediaDaoHelper getInstance() {
        if (instance == null) {
            instance = new ListLastPlayedMediaDaoHelper(DatabaseManager.getInstance().getDaoSession().getListLastPlayedMediaTBDao());
        }
        return instance;
    }

    public synchronized long addData(ListLastPlayedMediaTB data) {
        if (mDao != null && data != null) {
            // Returns the row id that insertOrReplace gives back; -1 means the dao or the data was
            // null.
            return mDao.insertOrReplace(data);
        }
        return -1;
    }

    public synchronized ListLastPlayedMediaTB getPlayListLastMedia(long userId,
                                                                   String playListResId,
                                                                   int playListResType) {
        // Matches the user id, the playlist resource id after StringUtil.makeSafe, and the
        // playlist type. limit(1) means unique never sees more than one row, and it returns null
        // when nothing matches.
        return mDao.queryBuilder().where(ListLastPlayedMediaTBDao.Properties.UserId.eq(userId),
                ListLastPlayedMediaTBDao.Properties.PlayListResId.eq(StringUtil.makeSafe(playListResId))
                , ListLastPlayedMediaTBDao.Properties.PlayListResType.eq(playListResType)).limit(1).unique();
    }
}
