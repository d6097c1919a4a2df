/*
 * Maps FeifanUser objects to rows of an eight-column SQLite table keyed by a text id, for
 * greenDAO. createTable and dropTable manage the schema. bindValues writes entity fields as
 * statement parameters, and readKey and both readEntity methods read them back from a cursor, all
 * in the order of the Properties ordinals. Booleans are stored as 1 or 0, the price as REAL, and
 * null fields as SQL NULL. The key comes from the caller, not from SQLite's row id.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.FeifanUser;

/**
 * DAO for table "FEIFAN_USER".
*/
public class FeifanUserDao extends AbstractDao<FeifanUser, String> {

    public static final String TABLENAME = "FEIFAN_USER";

    /**
     * Properties of entity FeifanUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position and cursor offset, and its bind index is one higher,
         * so these must change together.
         */
        public final static Property Index_id = new Property(0, String.class, "index_id", true, "INDEX_ID");
        public final static Property VipPrice = new Property(1, Float.class, "vipPrice", false, "VIP_PRICE");
        public final static Property UserStatus = new Property(2, Integer.class, "userStatus", false, "USER_STATUS");
        public final static Property Joined = new Property(3, Boolean.class, "joined", false, "JOINED");
        public final static Property Anonymous = new Property(4, Boolean.class, "anonymous", false, "ANONYMOUS");
        /**
         * The column is spelled OPEN_VIPTIPS, as in createTable; raw SQL must use that spelling
         * rather than one derived from the field name.
         */
        public final static Property OpenVIPTips = new Property(5, String.class, "openVIPTips", false, "OPEN_VIPTIPS");
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "END_TIME");
    }


    public FeifanUserDao(DaoConfig config) {
        super(config);
    }
    
    public FeifanUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix applies to both the table and its index, so a rerun with ifNotExists true
        // skips both instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FEIFAN_USER' (" +
                "'INDEX_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: index_id
                "'VIP_PRICE' REAL," + // 1: vipPrice
                "'USER_STATUS' INTEGER," + // 2: userStatus
                "'JOINED' INTEGER," + // 3: joined
                "'ANONYMOUS' INTEGER," + // 4: anonymous
                "'OPEN_VIPTIPS' TEXT," + // 5: openVIPTips
                "'START_TIME' INTEGER," + // 6: startTime
                "'END_TIME' INTEGER);"); // 7: endTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEIFAN_USER_INDEX_ID" +
                " ON FEIFAN_USER" +
                " (INDEX_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FEIFAN_USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FeifanUser entity) {
        // A null field is left unbound below, so clearing first makes it NULL rather than a value
        // left over from the last entity bound to this statement.
        stmt.clearBindings();
 
        String index_id = entity.getIndex_id();
        if (index_id != null) {
            // index_id must be set before insert, since an unbound key hits the NOT NULL primary
            // key constraint.
            stmt.bindString(1, index_id);
        }
 
        Float vipPrice = entity.getVipPrice();
        if (vipPrice != null) {
            // The Float is widened to double and read back with getFloat. For example, 9.9f is
            // stored as that exact double and narrows back to 9.9f.
            stmt.bindDouble(2, vipPrice);
        }
 
        Integer userStatus = entity.getUserStatus();
        if (userStatus != null) {
            // The Integer is bound as a long, and readEntity reads it back with getInt.
            stmt.bindLong(3, userStatus);
        }
 
        Boolean joined = entity.getJoined();
        if (joined != null) {
            // true becomes 1 and false 0, and reading treats any nonzero value as true.
            stmt.bindLong(4, joined ? 1L: 0L);
        }
 
        Boolean anonymous = entity.getAnonymous();
        if (anonymous != null) {
            stmt.bindLong(5, anonymous ? 1L: 0L);
        }
 
        String openVIPTips = entity.getOpenVIPTips();
        if (openVIPTips != null) {
            stmt.bindString(6, openVIPTips);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(FeifanUser entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getIndex_id();
        } else {
            return null;
        }
    }    

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in a row that may start with other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeifanUser readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter so SQL NULL stays null; for example, JOINED 0 gives
        // false, while ANONYMOUS NULL gives null rather than false.
        FeifanUser entity = new FeifanUser(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // index_id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // vipPrice
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userStatus
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // joined
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // anonymous
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // openVIPTips
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // endTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeifanUser entity, int offset) {
        // Overwrites every field of the given instance, key included, using the same offsets as
        // the constructor call above.
        entity.setIndex_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVipPrice(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setUserStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setJoined(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setAnonymous(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setOpenVIPTips(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(FeifanUser entity, long rowId) {
        // rowId is ignored, since the primary key is the text INDEX_ID the caller set.
        return entity.getIndex_id();
    }
    
    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returns true, so the base class treats these entities as updatable in place.
        return true;
    }
    
}
