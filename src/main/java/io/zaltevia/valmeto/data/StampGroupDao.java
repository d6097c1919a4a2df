package io.zaltevia.valmeto.data;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.StampGroup;

import java.util.List;

/**
 * The stamp groups of the notes-drift pages, kept in the STAMP_GROUP table.
 */
public class StampGroupDao {

    private static final StampGroupDao sInstance = new StampGroupDao();

    public static StampGroupDao getInstance() {
        return sInstance;
    }

    private io.zaltevia.dao.StampGroupDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getStampGroupDao();
    }

    /**
     * The groups in the order of their ids.
     */
    public List<StampGroup> getAll() {
        return dao().queryBuilder().orderAsc(io.zaltevia.dao.StampGroupDao.Properties.Id).list();
    }

    /**
     * A group with a stored id replaces the stored one.
     */
    public void save(StampGroup stampGroup) {
        dao().insertOrReplace(stampGroup);
    }

    public StampGroup getById(long id) {
        return dao().load(id);
    }

    public StampGroup getStampGroup(long id) {
        return getById(id);
    }

    /**
     * The highest stored group id, 0 when none is stored.
     */
    public long getLatestId() {
        List<StampGroup> latest = dao().queryBuilder().orderDesc(io.zaltevia.dao.StampGroupDao.Properties.Id).limit(1).list();
        return latest.isEmpty() ? 0 : latest.get(0).getId();
    }
}
