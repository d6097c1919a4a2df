/*
 * Implements ABTestDao over a RoomDatabase by turning ExperimentResultVO objects into rows of the
 * experiment table and back. Writes go through an insertion adapter and a deletion adapter built
 * once in the constructor, and each batch runs inside its own transaction. Reads bind their
 * arguments to a pooled RoomSQLiteQuery, run it through DBUtil.query, map each cursor row by
 * column name, and close the cursor and release the statement in a finally block. The embedded
 * group takes columns 10 to 12, is written as three NULLs when absent, and is read back as null
 * only when all three columns are NULL.
 */
package io.zaltevia.app.base.expose.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ABTestDao_Impl implements ABTestDao {
  /**
   * The single database that both adapters and all three queries run against.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter. Its INSERT OR REPLACE means a row whose layerId matches an existing primary
   * key overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<ExperimentResultVO> __insertionAdapterOfExperimentResultVO;

  /**
   * Delete adapter. It matches rows by layerId alone, so every other field of the object passed in
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ExperimentResultVO> __deletionAdapterOfExperimentResultVO;

  public ABTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExperimentResultVO = new EntityInsertionAdapter<ExperimentResultVO>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices used below: 1 to 9 are the experiment's own
        // fields and 10 to 12 are the embedded group's id, groupId and parameter.
        return "INSERT OR REPLACE INTO `experiment` (`layerId`,`experimentId`,`experimentVersion`,`startTime`,`bucket`,`cacheExpireTime`,`needRefresh`,`inExperiment`,`shuntIdentifier`,`id`,`groupId`,`parameter`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExperimentResultVO value) {
        // Each nullable string is checked first, and a null one is bound as SQL NULL.
        if (value.layerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.layerId);
        }
        if (value.experimentId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.experimentId);
        }
        if (value.experimentVersion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.experimentVersion);
        }
        // Primitive longs have no null case and are bound directly.
        stmt.bindLong(4, value.startTime);
        if (value.bucket == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.bucket);
        }
        stmt.bindLong(6, value.cacheExpireTime);
        final int _tmp;
        // Booleans are stored as 1 or 0; the read paths turn any nonzero value back into true.
        _tmp = value.needRefresh ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.inExperiment ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.shuntIdentifier == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shuntIdentifier);
        }
        // A missing group writes NULL into all three group columns, and that all-NULL pattern is
        // exactly what the readers use to rebuild group as null.
        final ExperimentGroupVO _tmpGroup = value.group;
        if (_tmpGroup != null) {
          // The group id is bound as it stands, so an unset id is stored as 0, not NULL.
          stmt.bindLong(10, _tmpGroup.id);
          if (_tmpGroup.groupId == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpGroup.groupId);
          }
          if (_tmpGroup.parameter == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpGroup.parameter);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.__deletionAdapterOfExperimentResultVO = new EntityDeletionOrUpdateAdapter<ExperimentResultVO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `experiment` WHERE `layerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExperimentResultVO value) {
        if (value.layerId == null) {
          stmt.bindNull(1);
        } else {
          // Fills the only placeholder, the primary key used by the WHERE clause.
          stmt.bindString(1, value.layerId);
        }
      }
    };
  }

  @Override
  public void insertExperiments(List<ExperimentResultVO> experiments) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the entire batch, so the list is all or nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExperimentResultVO.insert(experiments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExperiments(List<ExperimentResultVO> experiments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete statement once per item inside the same kind of all-or-nothing
      // transaction. An item whose layerId matches no row simply removes nothing.
      __deletionAdapterOfExperimentResultVO.handleMultiple(experiments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ExperimentResultVO getSingleExperiment(String layId) {
    // The named :layId parameter becomes a single positional placeholder.
    final String _sql = "SELECT * FROM experiment where layerId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null layId binds NULL, and since "layerId = NULL" matches no row in SQL, the method then
    // returns null.
    if (layId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, layId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query and reads the cursor it returns; column lookups below are done once, before
    // any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name, so the mapping does not depend on column order, and a
      // missing column throws before any object is built.
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "layerId");
      final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
      final int _cursorIndexOfExperimentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentVersion");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpireTime");
      final int _cursorIndexOfNeedRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "needRefresh");
      final int _cursorIndexOfInExperiment = CursorUtil.getColumnIndexOrThrow(_cursor, "inExperiment");
      final int _cursorIndexOfShuntIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "shuntIdentifier");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
      final ExperimentResultVO _result;
      // Only the first row is read. layerId is the primary key, so at most one row can match, and
      // no match gives null.
      if(_cursor.moveToFirst()) {
        final ExperimentGroupVO _tmpGroup;
        // The group is rebuilt unless all three group columns are NULL. A row with id 0 and NULL
        // groupId and parameter still yields a group with id 0, because the id column itself is
        // not NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfParameter))) {
          _tmpGroup = new ExperimentGroupVO();
          _tmpGroup.id = _cursor.getInt(_cursorIndexOfId);
          _tmpGroup.groupId = _cursor.getString(_cursorIndexOfGroupId);
          _tmpGroup.parameter = _cursor.getString(_cursorIndexOfParameter);
        } else {
          _tmpGroup = null;
        }
        _result = new ExperimentResultVO();
        _result.layerId = _cursor.getString(_cursorIndexOfLayerId);
        _result.experimentId = _cursor.getString(_cursorIndexOfExperimentId);
        _result.experimentVersion = _cursor.getString(_cursorIndexOfExperimentVersion);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.bucket = _cursor.getString(_cursorIndexOfBucket);
        _result.cacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedRefresh);
        _result.needRefresh = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInExperiment);
        _result.inExperiment = _tmp_1 != 0;
        _result.shuntIdentifier = _cursor.getString(_cursorIndexOfShuntIdentifier);
        _result.group = _tmpGroup;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the pooled statement
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExperimentResultVO> getUserTypeExperiment() {
    // SQLite's IS NOT treats NULL as a comparable value, so rows whose shuntIdentifier is NULL are
    // included along with every value other than 'device_id'.
    final String _sql = "SELECT * FROM experiment where shuntIdentifier is not 'device_id'";
    // No arguments are needed, so the statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "layerId");
      final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
      final int _cursorIndexOfExperimentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentVersion");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpireTime");
      final int _cursorIndexOfNeedRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "needRefresh");
      final int _cursorIndexOfInExperiment = CursorUtil.getColumnIndexOrThrow(_cursor, "inExperiment");
      final int _cursorIndexOfShuntIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "shuntIdentifier");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
      // The list is sized to the row count up front, and an empty table yields an empty list, not
      // null.
      final List<ExperimentResultVO> _result = new ArrayList<ExperimentResultVO>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final ExperimentResultVO _item;
        final ExperimentGroupVO _tmpGroup;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfParameter))) {
          _tmpGroup = new ExperimentGroupVO();
          _tmpGroup.id = _cursor.getInt(_cursorIndexOfId);
          _tmpGroup.groupId = _cursor.getString(_cursorIndexOfGroupId);
          _tmpGroup.parameter = _cursor.getString(_cursorIndexOfParameter);
        } else {
          _tmpGroup = null;
        }
        _item = new ExperimentResultVO();
        _item.layerId = _cursor.getString(_cursorIndexOfLayerId);
        _item.experimentId = _cursor.getString(_cursorIndexOfExperimentId);
        _item.experimentVersion = _cursor.getString(_cursorIndexOfExperimentVersion);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.bucket = _cursor.getString(_cursorIndexOfBucket);
        _item.cacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedRefresh);
        _item.needRefresh = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInExperiment);
        _item.inExperiment = _tmp_1 != 0;
        _item.shuntIdentifier = _cursor.getString(_cursorIndexOfShuntIdentifier);
        _item.group = _tmpGroup;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExperimentResultVO> getExperiments(List<String> layIds) {
    // The SQL is built at run time because the IN list needs one placeholder per element; three
    // layer ids give "... layerId in (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM experiment where layerId in (");
    // A null list throws NullPointerException here, before any query runs.
    final int _inputSize = layIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed arguments, so the argument count equals the list size, and binding starts
    // at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : layIds) {
      // A null element is bound as NULL, which matches no layerId under IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "layerId");
      final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
      final int _cursorIndexOfExperimentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentVersion");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpireTime");
      final int _cursorIndexOfNeedRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "needRefresh");
      final int _cursorIndexOfInExperiment = CursorUtil.getColumnIndexOrThrow(_cursor, "inExperiment");
      final int _cursorIndexOfShuntIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "shuntIdentifier");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
      final List<ExperimentResultVO> _result = new ArrayList<ExperimentResultVO>(_cursor.getCount());
      // Rows come back in whatever order SQLite returns them, not in the order of layIds, and a
      // layer id repeated in the list still yields its row only once.
      while(_cursor.moveToNext()) {
        final ExperimentResultVO _item_1;
        final ExperimentGroupVO _tmpGroup;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfParameter))) {
          _tmpGroup = new ExperimentGroupVO();
          _tmpGroup.id = _cursor.getInt(_cursorIndexOfId);
          _tmpGroup.groupId = _cursor.getString(_cursorIndexOfGroupId);
          _tmpGroup.parameter = _cursor.getString(_cursorIndexOfParameter);
        } else {
          _tmpGroup = null;
        }
        _item_1 = new ExperimentResultVO();
        _item_1.layerId = _cursor.getString(_cursorIndexOfLayerId);
        _item_1.experimentId = _cursor.getString(_cursorIndexOfExperimentId);
        _item_1.experimentVersion = _cursor.getString(_cursorIndexOfExperimentVersion);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.bucket = _cursor.getString(_cursorIndexOfBucket);
        _item_1.cacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedRefresh);
        _item_1.needRefresh = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfInExperiment);
        _item_1.inExperiment = _tmp_1 != 0;
        _item_1.shuntIdentifier = _cursor.getString(_cursorIndexOfShuntIdentifier);
        _item_1.group = _tmpGroup;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Same cleanup as the other readers, covering the dynamically built statement too.
      _cursor.close();
      _statement.release();
    }
  }
}
