/*
 * Maps one record entity to a SQLite table of 23 columns: it creates and drops the table and its
 * index, builds a prefixed column list for queries, turns an entity into ContentValues or binds it
 * to a prepared statement, and reads entities back from a cursor. All of these rely on one column
 * order, ID first and FLAG5 last: the first Property argument (0 to 22), the CREATE TABLE column
 * list, the getColumnName order, the bind indices (1 to 23) and the cursor offsets (offset + 0 to
 * offset + 22). Adding, removing or moving a column means changing every one of these together, or
 * values land in the wrong fields.
 */
package io.valmeto.sdk.ubt.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import io.valmeto.sdk.ubt.db.Property;
import io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB;

/**
 * DAO for table "UBTRECORD_INFO_TB".
 */
public class UBTRecordInfoTBDao {

    /**
     * createTable and dropTable spell this name as a literal instead of reading this constant, so
     * renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "UBTRECORD_INFO_TB";

    /**
     * Properties of entity UBTRecordInfoTB.
     */
    public static class Properties {
        /**
         * The first argument of each Property equals that column's position in readEntity, and one
         * less than its index in bindValues. Id is the only entry with true as the fourth
         * argument, and ID is the only column declared PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property N_id = new Property(1, Long.class, "n_id", false, "N_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        /**
         * USER_STATE is held as Long while ENVIRONMENT, RECORD_STATE and TYPE are Integer, so
         * readEntity uses getLong here and getInt for those three.
         */
        public final static Property User_state = new Property(3, Long.class, "user_state", false, "USER_STATE");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Op = new Property(5, String.class, "op", false, "OP");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Environment = new Property(8, Integer.class, "environment", false, "ENVIRONMENT");
        public final static Property RecordState = new Property(9, Integer.class, "recordState", false, "RECORD_STATE");
        public final static Property Type = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property EventId = new Property(11, String.class, "eventid", false, "EVENTID");
        public final static Property ServerTime = new Property(12, String.class, "serverTime", false, "SERVER_TIME");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UploadTime = new Property(15, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property Md5Id = new Property(16, String.class, "md5Id", false, "MD5_ID");
        /**
         * The UPLOAD_FLAG column is declared with default 1, which SQLite applies only when an
         * insert leaves the column out.
         */
        public final static Property UploadFlag = new Property(17, String.class, "uploadFlag", false, "UPLOAD_FLAG");
        public final static Property Flag1 = new Property(18, String.class, "flag1", false, "FLAG1");
        public final static Property Flag2 = new Property(19, String.class, "flag2", false, "FLAG2");
        public final static Property Flag3 = new Property(20, String.class, "flag3", false, "FLAG3");
        public final static Property Flag4 = new Property(21, String.class, "flag4", false, "FLAG4");
        public final static Property Flag5 = new Property(22, String.class, "flag5", false, "FLAG5");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with true a repeated call on an
        // existing database changes nothing. With false, a second call makes execSQL throw because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring ID as INTEGER PRIMARY KEY makes it SQLite's rowid, so inserting with a null ID
        // assigns a new row number. updateKeyAfterInsert can then copy that number back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "'UBTRECORD_INFO_TB' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'N_ID' INTEGER," + // 1: n_id
                "'UID' TEXT," + // 2: uid
                "'USER_STATE' INTEGER," + // 3: user_state
                "'TOKEN' TEXT," + // 4: token
                "'OP' TEXT," + // 5: op
                "'DATA' TEXT," + // 6: data
                "'MOBILE' TEXT," + // 7: mobile
                "'ENVIRONMENT' INTEGER," + // 8: environment
                "'RECORD_STATE' INTEGER," + // 9: recordState
                "'TYPE' INTEGER," + // 10: type
                "'EVENTID' TEXT," + // 11: eventid
                "'SERVER_TIME' TEXT," + // 12: serverTime
                "'CREATE_TIME' TEXT," + // 13: createTime
                "'UPDATE_TIME' TEXT," + // 14: updateTime
                "'UPLOAD_TIME' TEXT," + // 15: uploadTime
                "'MD5_ID' TEXT," + // 16: md5Id
                "'UPLOAD_FLAG' TEXT default 1," + // 17: uploadFlag
                "'FLAG1' TEXT," + // 18: flag1
                "'FLAG2' TEXT," + // 19: flag2
                "'FLAG3' TEXT," + // 20: flag3
                "'FLAG4' TEXT," + // 21: flag4
                "'FLAG5' TEXT);"); // 22: flag5
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_UBTRECORD_INFO_TB_ID ON UBTRECORD_INFO_TB" +
                " (ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. SQLite removes the ID
        // index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UBTRECORD_INFO_TB'";
        db.execSQL(sql);
    }

    /**
     * Returns every column qualified by the given alias, in position order and without a trailing
     * comma. For example, pre "t" gives "t.ID,t.N_ID,...,t.FLAG5", so the rows of a SELECT built
     * from it can be read by readEntity with offset 0. A null pre is concatenated as the text
     * "null".
     */
    public static String getColumnName(String pre) {
        StringBuffer columns = new StringBuffer();
        columns.append(pre + "." + Properties.Id.columnName).append(",")
                .append(pre + "." + Properties.N_id.columnName).append(",")
                .append(pre + "." + Properties.Uid.columnName).append(",")
                .append(pre + "." + Properties.User_state.columnName).append(",")
                .append(pre + "." + Properties.Token.columnName).append(",")
                .append(pre + "." + Properties.Op.columnName).append(",")
                .append(pre + "." + Properties.Data.columnName).append(",")
                .append(pre + "." + Properties.Mobile.columnName).append(",")
                .append(pre + "." + Properties.Environment.columnName).append(",")
                .append(pre + "." + Properties.RecordState.columnName).append(",")
                .append(pre + "." + Properties.Type.columnName).append(",")
                .append(pre + "." + Properties.EventId.columnName).append(",")
                .append(pre + "." + Properties.ServerTime.columnName).append(",")
                .append(pre + "." + Properties.CreateTime.columnName).append(",")
                .append(pre + "." + Properties.UpdateTime.columnName).append(",")
                .append(pre + "." + Properties.UploadTime.columnName).append(",")
                .append(pre + "." + Properties.Md5Id.columnName).append(",")
                .append(pre + "." + Properties.UploadFlag.columnName).append(",")
                .append(pre + "." + Properties.Flag1.columnName).append(",")
                .append(pre + "." + Properties.Flag2.columnName).append(",")
                .append(pre + "." + Properties.Flag3.columnName).append(",")
                .append(pre + "." + Properties.Flag4.columnName).append(",")
                .append(pre + "." + Properties.Flag5.columnName);


        return columns.toString();
    }

    /**
     * Builds column-name keys for SQLiteDatabase insert or update. A null field is left out
     * entirely rather than stored as null, so an update keeps the row's current value for it, and
     * an insert gives it NULL or its default (1 for UPLOAD_FLAG). A null entity throws
     * NullPointerException at getId.
     */
    public static ContentValues getContentValues(UBTRecordInfoTB entity) {
        ContentValues contentValues = new ContentValues();
        Long id = entity.getId();
        if (id != null) {
            // Leaving out a null ID on insert lets SQLite pick the rowid. Including it makes the
            // insert target that exact row number.
            contentValues.put("ID", id);
        }

        Long n_id = entity.getN_id();
        if (n_id != null) {
            contentValues.put("N_ID", n_id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            contentValues.put("UID", uid);
        }

        Long user_state = entity.getUser_state();
        if (user_state != null) {
            contentValues.put("USER_STATE", user_state);
        }

        String token = entity.getToken();
        if (token != null) {
            contentValues.put("TOKEN", token);
        }

        String op = entity.getOp();
        if (op != null) {
            contentValues.put("OP", op);
        }

        String data = entity.getData();
        if (data != null) {
            contentValues.put("DATA", data);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            contentValues.put("MOBILE", mobile);
        }

        Integer environment = entity.getEnvironment();
        if (environment != null) {
            // The Integer fields are stored as integer values in INTEGER columns, the same as the
            // Long fields.
            contentValues.put("ENVIRONMENT", environment);
        }

        Integer recordState = entity.getRecordState();
        if (recordState != null) {
            contentValues.put("RECORD_STATE", recordState);
        }

        Integer type = entity.getType();
        if (type != null) {
            contentValues.put("TYPE", type);
        }

        String eventid = entity.getEventId();
        if (eventid != null) {
            contentValues.put("EVENTID", eventid);
        }

        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            contentValues.put("SERVER_TIME", serverTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            contentValues.put("CREATE_TIME", createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            contentValues.put("UPDATE_TIME", updateTime);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            contentValues.put("UPLOAD_TIME", uploadTime);
        }

        String md5Id = entity.getMd5Id();
        if (md5Id != null) {
            contentValues.put("MD5_ID", md5Id);
        }

        // A null uploadFlag is skipped here, so an insert made from these values picks up the
        // column default.
        String uploadFlag = entity.getUploadFlag();
        if (uploadFlag != null) {
            contentValues.put("UPLOAD_FLAG", uploadFlag);
        }

        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            contentValues.put("FLAG1", flag1);
        }

        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            contentValues.put("FLAG2", flag2);
        }

        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            contentValues.put("FLAG3", flag3);
        }

        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            contentValues.put("FLAG4", flag4);
        }

        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            contentValues.put("FLAG5", flag5);
        }


        return contentValues;
    }

    /**
     * Fills the statement's parameters from the entity using 1-based indices that are one more
     * than each column's position. For example, uid at position 2 is bound to index 3 and flag5 at
     * position 22 to index 23. The statement must take at least 23 parameters listed in this
     * column order.
     */
    public void bindValues(SQLiteStatement stmt, UBTRecordInfoTB entity) {
        // Statements are often reused for many entities. Clearing first makes a null field go in
        // as NULL instead of keeping the value bound for the previous entity at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When the ID is null, index 1 stays unbound and therefore NULL, and SQLite gives an
            // INTEGER PRIMARY KEY column a fresh rowid on insert.
            stmt.bindLong(1, id);
        }

        Long n_id = entity.getN_id();
        if (n_id != null) {
            stmt.bindLong(2, n_id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        Long user_state = entity.getUser_state();
        if (user_state != null) {
            stmt.bindLong(4, user_state);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String op = entity.getOp();
        if (op != null) {
            stmt.bindString(6, op);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        Integer environment = entity.getEnvironment();
        if (environment != null) {
            // The Integer is unboxed and widened to long, since SQLiteStatement has only bindLong
            // for integer values.
            stmt.bindLong(9, environment);
        }

        Integer recordState = entity.getRecordState();
        if (recordState != null) {
            stmt.bindLong(10, recordState);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }

        String eventid = entity.getEventId();
        if (eventid != null) {
            stmt.bindString(12, eventid);
        }

        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(13, serverTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(16, uploadTime);
        }

        String md5Id = entity.getMd5Id();
        if (md5Id != null) {
            stmt.bindString(17, md5Id);
        }

        String uploadFlag = entity.getUploadFlag();
        if (uploadFlag != null) {
            // Unlike the getContentValues path, a null uploadFlag here stays bound as NULL. If the
            // statement names this column, NULL is stored and the default 1 does not apply.
            stmt.bindString(18, uploadFlag);
        }

        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(19, flag1);
        }

        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(20, flag2);
        }

        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(21, flag3);
        }

        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(22, flag4);
        }

        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(23, flag5);
        }
    }

    /**
     * Returns null both for a null entity and for an entity whose ID has not been set yet, for
     * example one that has not been inserted.
     */
    public Long getKey(UBTRecordInfoTB entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Stores the rowid returned by an insert in the entity, so later updates built from it target
     * the same row. It returns that same value boxed. A null entity throws NullPointerException.
     */
    public Long updateKeyAfterInsert(UBTRecordInfoTB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Always true, so entities of this table can be rewritten in place after insert.
     */
    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads 23 consecutive columns starting at offset, which lets a joined query put these columns
     * after others. For example, offset 5 reads ID from column 5 and FLAG5 from column 27. Each
     * isNull check keeps SQL NULL as Java null instead of a number or string the getter would
     * produce. The constructor arguments are passed in column-position order.
     */
    public static UBTRecordInfoTB readEntity(Cursor cursor, int offset) {
        UBTRecordInfoTB entity = new UBTRecordInfoTB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // n_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_state
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // op
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // environment
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // recordState
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // type
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // eventid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // serverTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateTime
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uploadTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // md5Id
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uploadFlag
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // flag1
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // flag2
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // flag3
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // flag4
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // flag5
        );
        return entity;
    }

    /**
     * Fills an existing entity in place from the same 23 columns as the static overload. Every
     * field is overwritten, and any field whose column is NULL becomes null instead of keeping its
     * old value.
     */
    public void readEntity(Cursor cursor, UBTRecordInfoTB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setN_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_state(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getInt is used for the three Integer columns. A stored value outside the int range would
        // not keep its full value here.
        entity.setEnvironment(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRecordState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setEventId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setServerTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUploadTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMd5Id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadFlag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFlag1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFlag2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFlag3(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFlag4(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFlag5(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * Reads only the ID column at offset, which is the first column of this table's layout. It
     * returns null when that column is NULL, for example in an outer join with no matching row.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
