/*
 * Concrete Room database for OperationDatabase: createOpenHelper builds the SQLite open helper
 * whose delegate creates, drops, opens and validates the experiment_detail and experiment tables
 * at version 2. On open, Room compares the stored identity hash with the expected one, and after
 * migrations onValidateSchema rebuilds the expected TableInfo for each table and compares it with
 * what the file holds. The invalidation tracker watches both tables, clearAllTables empties them,
 * and abTestDao lazily creates one ABTestDao_Impl bound to this database.
 */
package io.zaltevia.app.base.expose.data.datebase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.app.base.expose.data.dao.ABTestDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OperationDatabase_Impl extends OperationDatabase {
  // Volatile so that a DAO published by one thread inside the synchronized block in abTestDao is
  // seen fully built by threads that read it without the lock.
  private volatile ABTestDao _aBTestDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; RoomOpenHelper invokes the delegate methods below, and the two
    // hash strings passed after the delegate let Room detect a file created from a different
    // schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is declared NOT NULL here; groupId and parameter accept null, which
        // onValidateSchema mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiment_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `parameter` TEXT)");
        // layerId is the primary key, so at most one row exists per layer; id, groupId and
        // parameter are plain nullable columns in this table, unlike id in experiment_detail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiment` (`layerId` TEXT NOT NULL, `experimentId` TEXT, `experimentVersion` TEXT, `startTime` INTEGER NOT NULL, `bucket` TEXT, `cacheExpireTime` INTEGER NOT NULL, `needRefresh` INTEGER NOT NULL, `inExperiment` INTEGER NOT NULL, `shuntIdentifier` TEXT, `id` INTEGER, `groupId` TEXT, `parameter` TEXT, PRIMARY KEY(`layerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that Room reads back on later opens to confirm the file
        // matches this schema; INSERT OR REPLACE keeps it to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a491d61f3941120ed2b5381f4c565c1d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table; Room recreates the schema
        // through createAllTables after a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `experiment_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `experiment`");
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, so
        // that code they trigger can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run; neither table here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsExperimentDetail = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, affinity, notNull, primary-key position, default value and origin;
        // id is NOT NULL and first in the primary key, while position 0 on the other columns means
        // they are not part of it.
        _columnsExperimentDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperimentDetail.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperimentDetail.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperimentDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperimentDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperimentDetail = new TableInfo("experiment_detail", _columnsExperimentDetail, _foreignKeysExperimentDetail, _indicesExperimentDetail);
        // TableInfo.read inspects the table as it exists in the file, so a migration that left a
        // column with the wrong type, nullability or key position makes the two infos unequal.
        final TableInfo _existingExperimentDetail = TableInfo.read(_db, "experiment_detail");
        if (! _infoExperimentDetail.equals(_existingExperimentDetail)) {
          // Returning false makes Room reject the open and report this text, which names the
          // table, its entity class and both schemas.
          return new RoomOpenHelper.ValidationResult(false, "experiment_detail(io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO).\n"
                  + " Expected:\n" + _infoExperimentDetail + "\n"
                  + " Found:\n" + _existingExperimentDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsExperiment = new HashMap<String, TableInfo.Column>(12);
        // layerId carries primary-key position 1 here, while id below has position 0 and notNull
        // false, so the key column differs from experiment_detail.
        _columnsExperiment.put("layerId", new TableInfo.Column("layerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("experimentId", new TableInfo.Column("experimentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("experimentVersion", new TableInfo.Column("experimentVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("bucket", new TableInfo.Column("bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("cacheExpireTime", new TableInfo.Column("cacheExpireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("needRefresh", new TableInfo.Column("needRefresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("inExperiment", new TableInfo.Column("inExperiment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // shuntIdentifier is the column MIGRATION_1_2 in OperationRoomManager passes to addColumn;
        // a version 1 file upgraded without it fails this comparison.
        _columnsExperiment.put("shuntIdentifier", new TableInfo.Column("shuntIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperiment = new TableInfo("experiment", _columnsExperiment, _foreignKeysExperiment, _indicesExperiment);
        final TableInfo _existingExperiment = TableInfo.read(_db, "experiment");
        if (! _infoExperiment.equals(_existingExperiment)) {
          return new RoomOpenHelper.ValidationResult(false, "experiment(io.zaltevia.app.base.expose.data.bean.ExperimentResultVO).\n"
                  + " Expected:\n" + _infoExperiment + "\n"
                  + " Found:\n" + _existingExperiment);
        }
        // Reached only when both tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a491d61f3941120ed2b5381f4c565c1d", "34da686a432157d4e66b654118d5b0e5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite helper backs this database,
    // and configuration.name names the database file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty and only the two named
    // tables are tracked for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "experiment_detail","experiment");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries were allowed on the builder, this throws on the main thread,
    // since the deletes and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so observers see either both tables emptied or
      // neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `experiment_detail`");
      _db.execSQL("DELETE FROM `experiment`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run in finally, even when a delete failed; VACUUM is skipped
      // while an outer transaction is still open because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ABTestDao abTestDao() {
    // Fast path without locking once the DAO exists; the second null check inside synchronized
    // stops two threads from each building an instance.
    if (_aBTestDao != null) {
      return _aBTestDao;
    } else {
      synchronized(this) {
        if(_aBTestDao == null) {
          _aBTestDao = new ABTestDao_Impl(this);
        }
        return _aBTestDao;
      }
    }
  }
}
