/*
 * Maps FeifanUserBean objects to rows of a ten-column SQLite table keyed by a text id, for
 * greenDAO. The static createTable and dropTable methods manage the schema. bindValues turns an
 * entity into statement parameters, and readKey and the two readEntity methods turn cursor rows
 * back, all in the order of the Properties ordinals. Booleans are stored as INTEGER 1 or 0, and
 * null fields become SQL NULL. The caller supplies the key, so SQLite's row id is never used as
 * it.
 */
package io.zaltevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.FeifanUserBean;

/**
 * DAO for table "FEIFAN_USER_BEAN".
*/
public class FeifanUserBeanDao extends AbstractDao<FeifanUserBean, String> {

    public static final String TABLENAME = "FEIFAN_USER_BEAN";

    /**
     * Properties of entity FeifanUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal equals the column position in createTable
         * and the cursor offset used when reading, and the bind index is the ordinal plus one.
         * Adding or reordering a property means changing all of these together, or every read and
         * write goes out of line.
         */
        public final static Property Index_id = new Property(0, String.class, "index_id", true, "INDEX_ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property VipFlag = new Property(2, Boolean.class, "vipFlag", false, "VIP_FLAG");
        public final static Property VipStartTime = new Property(3, Long.class, "vipStartTime", false, "VIP_START_TIME");
        public final static Property VipEndTime = new Property(4, Long.class, "vipEndTime", false, "VIP_END_TIME");
        public final static Property BetaEndTime = new Property(5, Long.class, "betaEndTime", false, "BETA_END_TIME");
        public final static Property JoinBetaFlag = new Property(6, Boolean.class, "joinBetaFlag", false, "JOIN_BETA_FLAG");
        public final static Property Extra1 = new Property(7, String.class, "extra1", false, "EXTRA1");
        public final static Property Extra2 = new Property(8, String.class, "extra2", false, "EXTRA2");
        public final static Property Extra3 = new Property(9, String.class, "extra3", false, "EXTRA3");
    }


    public FeifanUserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FeifanUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both CREATE statements, so with ifNotExists true a rerun against
        // an existing schema leaves it alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FEIFAN_USER_BEAN' (" +
                "'INDEX_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: index_id
                "'UID' INTEGER," + // 1: uid
                "'VIP_FLAG' INTEGER," + // 2: vipFlag
                "'VIP_START_TIME' INTEGER," + // 3: vipStartTime
                "'VIP_END_TIME' INTEGER," + // 4: vipEndTime
                "'BETA_END_TIME' INTEGER," + // 5: betaEndTime
                "'JOIN_BETA_FLAG' INTEGER," + // 6: joinBetaFlag
                "'EXTRA1' TEXT," + // 7: extra1
                "'EXTRA2' TEXT," + // 8: extra2
                "'EXTRA3' TEXT);"); // 9: extra3
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEIFAN_USER_BEAN_INDEX_ID" +
                " ON FEIFAN_USER_BEAN" +
                " (INDEX_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FEIFAN_USER_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FeifanUserBean entity) {
        // Bindings are cleared first because null fields are skipped below. Without this, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // index_id must be non-null. Leaving it unbound inserts NULL into a NOT NULL primary key
        // column, and the insert fails.
        String index_id = entity.getIndex_id();
        if (index_id != null) {
            stmt.bindString(1, index_id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Boolean vipFlag = entity.getVipFlag();
        if (vipFlag != null) {
            // true is stored as 1 and false as 0. readEntity maps any nonzero value back to true.
            stmt.bindLong(3, vipFlag ? 1L: 0L);
        }
 
        Long vipStartTime = entity.getVipStartTime();
        if (vipStartTime != null) {
            stmt.bindLong(4, vipStartTime);
        }
 
        Long vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindLong(5, vipEndTime);
        }
 
        Long betaEndTime = entity.getBetaEndTime();
        if (betaEndTime != null) {
            stmt.bindLong(6, betaEndTime);
        }
 
        Boolean joinBetaFlag = entity.getJoinBetaFlag();
        if (joinBetaFlag != null) {
            stmt.bindLong(7, joinBetaFlag ? 1L: 0L);
        }
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(8, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(9, extra2);
        }
 
        String extra3 = entity.getExtra3();
        if (extra3 != null) {
            stmt.bindString(10, extra3);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(FeifanUserBean entity) {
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
        // offset is where this entity's columns start in the cursor row, which is nonzero when
        // other columns come first; for example, offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeifanUserBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL stays null in the wrapper field
        // instead of becoming 0 or false. For example, VIP_FLAG 1 gives true, 0 gives false and
        // NULL gives null.
        FeifanUserBean entity = new FeifanUserBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // index_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // vipFlag
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vipStartTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // vipEndTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // betaEndTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // joinBetaFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extra1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extra2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extra3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeifanUserBean entity, int offset) {
        // Refills an existing instance in the same column order instead of creating one,
        // overwriting every field including the key.
        entity.setIndex_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVipFlag(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setVipStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVipEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBetaEndTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setJoinBetaFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setExtra1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(FeifanUserBean entity, long rowId) {
        // The rowId is ignored because the key is the text INDEX_ID set before insert, so the
        // entity's own id is returned unchanged.
        return entity.getIndex_id();
    }
    
    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returns true, so the base class treats these entities as updatable in place.
        return true;
    }
    
}
