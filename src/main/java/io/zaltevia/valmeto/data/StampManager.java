/*
 * A single instance fetches the Stamp DAO from the shared session on every call and reads or
 * writes the STAMP table. Both list queries return stamps in ascending id order.
 */
package io.zaltevia.valmeto.data;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.Stamp;
import io.zaltevia.dao.StampDao;

import java.util.List;

/**
 * The stamps of the notes-drift pages, kept in the STAMP table.
 */
public class StampManager {

    private static final StampManager sInstance = new StampManager();

    public static StampManager getInstance() {
        return sInstance;
    }

    private StampDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getStampDao();
    }

    /**
     * All stamps in ascending id order.
     */
    public List<Stamp> getAll() {
        return dao().queryBuilder().orderAsc(StampDao.Properties.Id).list();
    }

    /**
     * A load by primary key; greenDAO returns null when no stamp has that id.
     */
    public Stamp getStamp(long id) {
        return dao().load(id);
    }

    /**
     * Only the stamps whose group id matches, still in ascending id order.
     */
    public List<Stamp> getStampsByGroupId(long stampGroupId) {
        return dao().queryBuilder().where(StampDao.Properties.Stamp_group_id.eq(stampGroupId))
                .orderAsc(StampDao.Properties.Id).list();
    }

    /**
     * A stamp with a stored id replaces the stored one.
     */
    public void save(Stamp stamp) {
        dao().insertOrReplace(stamp);
    }

    /**
     * Rewrites the row with the stamp's key; unlike save, it does not insert.
     */
    public void updateStamp(Stamp stamp) {
        dao().update(stamp);
    }
}
