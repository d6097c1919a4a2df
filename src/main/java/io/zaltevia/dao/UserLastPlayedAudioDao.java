/*
 * Persists UserLastPlayedAudio beans in USER_LAST_PLAYED_AUDIO through greenDAO, keyed by the UID
 * column. UID is an INTEGER PRIMARY KEY and therefore SQLite's row id. Inserting with a null uid
 * makes SQLite assign one, which updateKeyAfterInsert copies back into the bean, while inserting
 * with a set uid stores that value as the key. The four columns are bound and read in createTable
 * order, UID first.
 */
package io.zaltevia.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import io.zaltevia.bean.UserLastPlayedAudio;

public class UserLastPlayedAudioDao extends AbstractDao<UserLastPlayedAudio, Long> {

    public static final String TABLENAME = "USER_LAST_PLAYED_AUDIO";

    public UserLastPlayedAudioDao(DaoConfig config) {
        super(config);
    }

    public UserLastPlayedAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists?"IF NOT EXISTS ":"";
        // The primary key allows at most one row per uid. The UID index shares the table's IF NOT
        // EXISTS choice.
        db.execSQL("CREATE TABLE " + constraint + "\'USER_LAST_PLAYED_AUDIO\' (\'UID\' INTEGER PRIMARY KEY ,\'FRAGMENT_ID\' INTEGER,\'TITLE_IMAGE_URL\' TEXT,\'AUDIO_LIST_TYPE_ID\' INTEGER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_LAST_PLAYED_AUDIO_UID ON USER_LAST_PLAYED_AUDIO (UID);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists?"IF EXISTS ":"") + "\'USER_LAST_PLAYED_AUDIO\'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, UserLastPlayedAudio entity) {
        // After clearing, a null field stays NULL. A null uid leaves parameter 1 NULL, so SQLite
        // assigns the row id.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if(uid != null) {
            stmt.bindLong(1, uid.longValue());
        }

        Long fragmentId = entity.getFragmentId();
        if(fragmentId != null) {
            stmt.bindLong(2, fragmentId.longValue());
        }

        String titleImageUrl = entity.getTitleImageUrl();
        if(titleImageUrl != null) {
            stmt.bindString(3, titleImageUrl);
        }

        Long audioListTypeId = entity.getAudioListTypeId();
        if(audioListTypeId != null) {
            stmt.bindLong(4, audioListTypeId.longValue());
        }

    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset+0, the UID position.
        return cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0));
    }

    public UserLastPlayedAudio readEntity(Cursor cursor, int offset) {
        // Example: a row (42, 7, NULL, 3) builds a bean with uid 42, fragmentId 7, titleImageUrl
        // null and audioListTypeId 3.
        UserLastPlayedAudio entity = new UserLastPlayedAudio(cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2)?null:cursor.getString(offset + 2), cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)));return entity;
    }

    public void readEntity(Cursor cursor, UserLastPlayedAudio entity, int offset) {
        // Overwrites all four fields of an existing bean, including uid, using the same positions
        // as the constructor form.
        entity.setUid(cursor.isNull(offset + 0)?null:Long.valueOf(cursor.getLong(offset + 0)));
        entity.setFragmentId(cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)));
        entity.setTitleImageUrl(cursor.isNull(offset + 2)?null:cursor.getString(offset + 2));
        entity.setAudioListTypeId(cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)));
    }

    protected Long updateKeyAfterInsert(UserLastPlayedAudio entity, long rowId) {
        // Example: insert a bean with a null uid and SQLite assigns row id 8. The bean's uid
        // becomes 8, so later updates and deletes reach that row.
        entity.setUid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(UserLastPlayedAudio entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null?entity.getUid():null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 3 match cursor offsets and bind indexes minus one, and only Uid carries
         * the primary-key flag.
         */
        public static final Property Uid = new Property(0, Long.class, "uid", true, "UID");public static final Property FragmentId = new Property(1, Long.class, "fragmentId", false, "FRAGMENT_ID");public static final Property TitleImageUrl = new Property(2, String.class, "titleImageUrl", false, "TITLE_IMAGE_URL");public static final Property AudioListTypeId = new Property(3, Long.class, "audioListTypeId", false, "AUDIO_LIST_TYPE_ID");
    }
}
