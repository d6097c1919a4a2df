/*
 * Stores FileState beans in FILE_STATE through greenDAO, keyed by FragmentId, which is the last
 * column rather than the first. FRAGMENT_ID is an INTEGER PRIMARY KEY, so SQLite uses it as the
 * row id. An entity inserted with a null FragmentId gets an id assigned, and updateKeyAfterInsert
 * copies that id back into the bean. Binding and reading follow the column order of createTable.
 */
package io.zaltevia.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import io.zaltevia.bean.FileState;

public class FileStateDao extends AbstractDao<FileState, Long> {

    public static final String TABLENAME = "FILE_STATE";

    public FileStateDao(DaoConfig config) {
        super(config);
    }

    public FileStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists?"IF NOT EXISTS ":"";
        // Because FRAGMENT_ID is declared last, the key lives at cursor position offset+5 and bind
        // index 6. The index is created with the same IF NOT EXISTS choice as the table.
        db.execSQL("CREATE TABLE " + constraint + "\'FILE_STATE\' (\'FILE_NAME\' TEXT,\'STATE\' INTEGER,\'FILE_SIZE\' INTEGER,\'COMPLETE_SIZE\' INTEGER,\'URL\' TEXT,\'FRAGMENT_ID\' INTEGER PRIMARY KEY );");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FILE_STATE_FRAGMENT_ID ON FILE_STATE (FRAGMENT_ID);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists?"IF EXISTS ":"") + "\'FILE_STATE\'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, FileState entity) {
        // NULL is the default after clearing. A null FragmentId therefore leaves parameter 6 NULL,
        // which lets SQLite choose the row id.
        stmt.clearBindings();
        String fileName = entity.getFileName();
        if(fileName != null) {
            stmt.bindString(1, fileName);
        }

        Long state = entity.getState();
        if(state != null) {
            stmt.bindLong(2, state.longValue());
        }

        Long fileSize = entity.getFileSize();
        if(fileSize != null) {
            stmt.bindLong(3, fileSize.longValue());
        }

        Long completeSize = entity.getCompleteSize();
        if(completeSize != null) {
            stmt.bindLong(4, completeSize.longValue());
        }

        String url = entity.getUrl();
        if(url != null) {
            stmt.bindString(5, url);
        }

        Long FragmentId = entity.getFragmentId();
        if(FragmentId != null) {
            stmt.bindLong(6, FragmentId.longValue());
        }

    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset+5, the FRAGMENT_ID position; reading offset+0 here would
        // return the file name.
        return cursor.isNull(offset + 5)?null:Long.valueOf(cursor.getLong(offset + 5));
    }

    public FileState readEntity(Cursor cursor, int offset) {
        // Example: a row (name, 2, 1000, 400, url, 17) at offset 0 builds a FileState with state
        // 2, fileSize 1000, completeSize 400 and FragmentId 17.
        FileState entity = new FileState(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0), cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2)?null:Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4)?null:cursor.getString(offset + 4), cursor.isNull(offset + 5)?null:Long.valueOf(cursor.getLong(offset + 5)));return entity;
    }

    public void readEntity(Cursor cursor, FileState entity, int offset) {
        // Overwrites all six fields of an existing bean, including FragmentId, using the same
        // positions as the constructor form.
        entity.setFileName(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0));
        entity.setState(cursor.isNull(offset + 1)?null:Long.valueOf(cursor.getLong(offset + 1)));
        entity.setFileSize(cursor.isNull(offset + 2)?null:Long.valueOf(cursor.getLong(offset + 2)));
        entity.setCompleteSize(cursor.isNull(offset + 3)?null:Long.valueOf(cursor.getLong(offset + 3)));
        entity.setUrl(cursor.isNull(offset + 4)?null:cursor.getString(offset + 4));
        entity.setFragmentId(cursor.isNull(offset + 5)?null:Long.valueOf(cursor.getLong(offset + 5)));
    }

    protected Long updateKeyAfterInsert(FileState entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals FRAGMENT_ID. If SQLite assigns 5 to a bean
        // inserted with a null FragmentId, the bean now holds 5, and later updates and deletes
        // find the row by it.
        entity.setFragmentId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(FileState entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null?entity.getFragmentId():null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * FragmentId carries ordinal 5 and the primary-key flag, matching readKey and bind index
         * 6; every other column is a plain value.
         */
        public static final Property FileName = new Property(0, String.class, "fileName", false, "FILE_NAME");public static final Property State = new Property(1, Long.class, "state", false, "STATE");public static final Property FileSize = new Property(2, Long.class, "fileSize", false, "FILE_SIZE");public static final Property CompleteSize = new Property(3, Long.class, "completeSize", false, "COMPLETE_SIZE");public static final Property Url = new Property(4, String.class, "url", false, "URL");public static final Property FragmentId = new Property(5, Long.class, "FragmentId", true, "FRAGMENT_ID");
    }
}
