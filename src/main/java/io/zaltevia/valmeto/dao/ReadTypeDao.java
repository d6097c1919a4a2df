package io.zaltevia.valmeto.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.dao.ReadTypeTBDao;

import java.util.List;

/**
 * A user's record of a content that has an audio and a video fragment: the pair, and the fragment
 * last watched (fragmentId), which the content page opens again.
 */
public class ReadTypeDao {

    private static final ReadTypeDao sInstance = new ReadTypeDao();

    public static ReadTypeDao getInstance() {
        return sInstance;
    }

    private ReadTypeTBDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getReadTypeTBDao();
    }

    private static ReadTypeTB first(QueryBuilder<ReadTypeTB> query) {
        List<ReadTypeTB> records = query.limit(1).list();
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * The record of the program and album whose audio or video fragment is the given one.
     */
    public ReadTypeTB queryRecord(long programId, long albumId, long fragmentId, String uid) {
        QueryBuilder<ReadTypeTB> query = dao().queryBuilder();
        query.where(ReadTypeTBDao.Properties.Uid.eq(uid), ReadTypeTBDao.Properties.ProgramId.eq(programId),
                ReadTypeTBDao.Properties.AlbumId.eq(albumId),
                query.or(ReadTypeTBDao.Properties.AudioFragmentId.eq(fragmentId),
                        ReadTypeTBDao.Properties.VideoFragmentId.eq(fragmentId)));
        return first(query);
    }

    public ReadTypeTB query(long programId, long albumId, long fragmentId, String uid) {
        return queryRecord(programId, albumId, fragmentId, uid);
    }

    /**
     * The user's record whose audio or video fragment is the given one, whatever ids it was saved
     * under (a book's content is saved with its book id).
     */
    public ReadTypeTB queryRecordFallback(long programId, long albumId, long fragmentId, String uid) {
        QueryBuilder<ReadTypeTB> query = dao().queryBuilder();
        query.where(ReadTypeTBDao.Properties.Uid.eq(uid),
                query.or(ReadTypeTBDao.Properties.AudioFragmentId.eq(fragmentId),
                        ReadTypeTBDao.Properties.VideoFragmentId.eq(fragmentId)));
        return first(query);
    }

    public ReadTypeTB checkRecordExists(long programId, long albumId, long bookId, String uid) {
        QueryBuilder<ReadTypeTB> query = dao().queryBuilder();
        query.where(ReadTypeTBDao.Properties.Uid.eq(uid), ReadTypeTBDao.Properties.ProgramId.eq(programId),
                ReadTypeTBDao.Properties.AlbumId.eq(albumId), ReadTypeTBDao.Properties.BookId.eq(bookId));
        return first(query);
    }

    public void saveRecord(ReadTypeTB record) {
        dao().insertOrReplace(record);
    }

    public void save(ReadTypeTB record) {
        saveRecord(record);
    }
}
