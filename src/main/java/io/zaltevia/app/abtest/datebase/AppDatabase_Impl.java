/*
 * Implements AppDatabase for Room. It creates the DAO lazily, empties both tables, tells the
 * invalidation tracker which tables to watch, and builds the SQLite open helper. The open helper's
 * delegate creates the schema on first open and drops it on destructive migration. On each open it
 * checks that both tables still match the expected columns, then hands the database to the tracker
 * and any registered callbacks. The string written to room_master_table in createAllTables is the
 * same first string passed to RoomOpenHelper, which compares the two when the database opens.
 */
package io.zaltevia.app.abtest.datebase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.zaltevia.app.abtest.dao.ABTestDao;
import io.zaltevia.app.abtest.dao.ABTestDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the cached DAO. It is volatile so that a thread which sees it non-null outside the lock
   * also sees a fully built object.
   */
  private volatile ABTestDao _aBTestDao;

  @Override
  public ABTestDao abTestDao() {
    // This is double-checked locking. The unlocked read keeps later calls cheap, and the second
    // check inside the lock stops two threads that both saw null from each building a DAO.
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

  @Override
  public void clearAllTables() {
    // Room throws here if this runs on the main thread, because the deletes and the VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is. If
      // either delete throws, endTransaction rolls back without the success mark.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `experiment_detail`");
      _db.execSQL("DELETE FROM `experiment`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, even on failure, because SQLite
      // refuses VACUUM inside a transaction. The inTransaction check skips VACUUM when an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty and the tracker watches
    // only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "experiment_detail","experiment");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 matches the version declared on AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id is AUTOINCREMENT, so inserted groups get increasing ids, and SQLite does not
        // reuse an id after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiment_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `parameter` TEXT)");
        // The table is keyed by layerId, so it holds at most one row per layer. The id, groupId
        // and parameter columns come from the embedded group and are all nullable, so a row can
        // store no group at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiment` (`layerId` TEXT NOT NULL, `experimentId` TEXT, `experimentVersion` TEXT, `startTime` INTEGER NOT NULL, `bucket` TEXT, `cacheExpireTime` INTEGER NOT NULL, `needRefresh` INTEGER NOT NULL, `inExperiment` INTEGER NOT NULL, `id` INTEGER, `groupId` TEXT, `parameter` TEXT, PRIMARY KEY(`layerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity string that RoomOpenHelper checks against its own copy
        // on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '766986ab964fe8a69c5631c0853648c2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. Callbacks are notified only after both tables are gone,
        // and Room then recreates the tables through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `experiment_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `experiment`");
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
        // mDatabase must be set and the tracker initialised before any user callback runs, so a
        // callback that queries or observes sees a working database.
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
        // Drops any FTS sync triggers before the migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type affinity, not-null flag and primary-key position (1 for
        // the key column, 0 otherwise). These must agree with the CREATE TABLE statements above,
        // or validation fails even on a freshly created database.
        final HashMap<String, TableInfo.Column> _columnsExperimentDetail = new HashMap<String, TableInfo.Column>(3);
        _columnsExperimentDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperimentDetail.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperimentDetail.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperimentDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperimentDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperimentDetail = new TableInfo("experiment_detail", _columnsExperimentDetail, _foreignKeysExperimentDetail, _indicesExperimentDetail);
        final TableInfo _existingExperimentDetail = TableInfo.read(_db, "experiment_detail");
        // TableInfo.equals compares columns, foreign keys and indices. On a mismatch,
        // RoomOpenHelper fails the open with this message, which shows both the expected and the
        // found schema.
        if (!_infoExperimentDetail.equals(_existingExperimentDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "experiment_detail(io.zaltevia.app.abtest.entity.ExperimentGroupVO).\n"
                  + " Expected:\n" + _infoExperimentDetail + "\n"
                  + " Found:\n" + _existingExperimentDetail);
        }
        // There are eleven columns: eight from ExperimentResultVO itself plus the three embedded
        // group columns. startTime, cacheExpireTime and the two booleans are INTEGER NOT NULL
        // because they are primitives, and the booleans are stored as 0 or 1.
        final HashMap<String, TableInfo.Column> _columnsExperiment = new HashMap<String, TableInfo.Column>(11);
        _columnsExperiment.put("layerId", new TableInfo.Column("layerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("experimentId", new TableInfo.Column("experimentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("experimentVersion", new TableInfo.Column("experimentVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("bucket", new TableInfo.Column("bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("cacheExpireTime", new TableInfo.Column("cacheExpireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("needRefresh", new TableInfo.Column("needRefresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("inExperiment", new TableInfo.Column("inExperiment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperiment.put("parameter", new TableInfo.Column("parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperiment = new TableInfo("experiment", _columnsExperiment, _foreignKeysExperiment, _indicesExperiment);
        final TableInfo _existingExperiment = TableInfo.read(_db, "experiment");
        // This table is checked only after experiment_detail has passed, so each open reports at
        // most one mismatch.
        if (!_infoExperiment.equals(_existingExperiment)) {
          return new RoomOpenHelper.ValidationResult(false, "experiment(io.zaltevia.app.abtest.entity.ExperimentResultVO).\n"
                  + " Expected:\n" + _infoExperiment + "\n"
                  + " Found:\n" + _existingExperiment);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "766986ab964fe8a69c5631c0853648c2", "f7f9e0b3d06e1c0a96da748706110410");
    // The helper takes its context and file name from Room's configuration. The factory in that
    // configuration decides which SQLite implementation actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
