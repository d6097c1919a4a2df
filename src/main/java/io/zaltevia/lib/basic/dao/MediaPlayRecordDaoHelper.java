/*
 * Reads the media play history from greenDAO through a lazily created shared instance. It returns
 * at most the 50 most recently played records and can clear the table.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.MediaPlayRecord;
import io.zaltevia.dao.MediaPlayRecordDao;

import java.util.List;

@Deprecated
public class MediaPlayRecordDaoHelper {
    private MediaPlayRecordDao dao;
    private static MediaPlayRecordDaoHelper instance = null;
    /**
     * Caps how many rows getAllDataOrderDescByLimit returns; older rows stay in the table.
     */
    private static final int MAX_RECORD_COUNT = 50;

    public MediaPlayRecordDaoHelper(MediaPlayRecordDao dao) {
        this.dao = dao;
    }

    public static MediaPlayRecordDaoHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayRecordDaoHelper(DatabaseManager.getInstance().getDaoSession().getMediaPlayRecordDao());
        }
        return instance;
    }

    public void deleteAll()
    {
        if(dao == null)
            return;

        dao.deleteAll();
    }

    public List<MediaPlayRecord> getAllDataOrderDescByLimit() {
        if (dao == null) {
            return null;
        }
        QueryBuilder<MediaPlayRecord> qb = dao.queryBuilder();
        // Sorts by last play time, newest first, and keeps the first MAX_RECORD_COUNT rows. With
        // 70 rows, the 20 oldest are left out of the result.
        qb.orderDesc(MediaPlayRecordDao.Properties.Last_play_time).limit(MAX_RECORD_COUNT);

        return qb.list();
    }

}
