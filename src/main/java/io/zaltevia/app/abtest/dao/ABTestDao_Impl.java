/*
 * Implements ABTestDao against a RoomDatabase. The constructor builds three statement adapters:
 * insert-or-replace, delete by layerId and update by layerId. Each adapter maps an
 * ExperimentResultVO onto positional parameters, with the three group columns flattened next to
 * the experiment's own eight. The write methods wrap an adapter in one transaction, so a batch is
 * committed as a whole or rolled back as a whole. The three reads share one cursor-to-object
 * mapping. Each looks up column indexes by name and rebuilds the group only when any group column
 * is non-null. Each also turns stored 0/1 integers back into booleans.
 */
package io.zaltevia.app.abtest.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.zaltevia.app.abtest.entity.ExperimentGroupVO;
import io.zaltevia.app.abtest.entity.ExperimentResultVO;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database and three adapters that are created once in the constructor and reused by
 * every call. Each adapter compiles the SQL from its createQuery and binds one entity at a time
 * through bind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ABTestDao_Impl implements ABTestDao {
    // The database that every query and transaction runs on. Each adapter is also handed this
    // database at construction.
    private final RoomDatabase __db;

    // Writes rows with INSERT OR REPLACE. When a row conflicts with an existing one on a key, the
    // old row is removed and the new one is stored, and the insert does not fail.
    private final EntityInsertionAdapter<ExperimentResultVO> __insertionAdapterOfExperimentResultVO;

    // Deletes rows by layerId alone. No other field of the passed objects affects which row is
    // removed.
    private final EntityDeletionOrUpdateAdapter<ExperimentResultVO> __deletionAdapterOfExperimentResultVO;

    // Rewrites all eleven columns of the row whose layerId matches. Because it uses OR ABORT, a
    // constraint violation aborts the statement and throws.
    private final EntityDeletionOrUpdateAdapter<ExperimentResultVO> __updateAdapterOfExperimentResultVO;

    // Only stores the database and builds the adapters. No SQL is run until a method is called.
    public ABTestDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExperimentResultVO = new EntityInsertionAdapter<ExperimentResultVO>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the parameter positions that bind must use. Positions 1
                // to 8 are the experiment's own fields, and 9 to 11 are the group's id, groupId
                // and parameter.
                return "INSERT OR REPLACE INTO `experiment` (`layerId`,`experimentId`,`experimentVersion`,`startTime`,`bucket`,`cacheExpireTime`,`needRefresh`,`inExperiment`,`id`,`groupId`,`parameter`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExperimentResultVO value) {
                // Each nullable string is bound as SQL NULL when the field is null. The same
                // pattern repeats for every string column.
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
                // startTime and cacheExpireTime are bound straight as longs, with no null branch.
                stmt.bindLong(4, value.startTime);
                if (value.bucket == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.bucket);
                }
                stmt.bindLong(6, value.cacheExpireTime);
                final int _tmp;
                // Booleans are stored as integer 1 or 0. The readers turn any non-zero value back
                // into true.
                _tmp = value.needRefresh ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.inExperiment ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                // A null group writes NULL into all three group columns. The readers treat that
                // all-NULL triple as "no group", so a null group reads back as null.
                if (value.group != null) {
                    stmt.bindLong(9, value.group.id);
                    if (value.group.groupId == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, value.group.groupId);
                    }
                    if (value.group.parameter == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, value.group.parameter);
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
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
                // A null layerId binds NULL. Since "layerId = NULL" is never true in SQL, such an
                // object deletes nothing.
                if (value.layerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.layerId);
                }
            }
        };
        this.__updateAdapterOfExperimentResultVO = new EntityDeletionOrUpdateAdapter<ExperimentResultVO>(__db) {
            @Override
            public String createQuery() {
                // Takes twelve parameters: the first eleven are the new values and the twelfth is
                // the WHERE key. layerId is both set and matched, so the key is rewritten to its
                // own value.
                return "UPDATE OR ABORT `experiment` SET `layerId` = ?,`experimentId` = ?,`experimentVersion` = ?,`startTime` = ?,`bucket` = ?,`cacheExpireTime` = ?,`needRefresh` = ?,`inExperiment` = ?,`id` = ?,`groupId` = ?,`parameter` = ? WHERE `layerId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExperimentResultVO value) {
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
                stmt.bindLong(4, value.startTime);
                if (value.bucket == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.bucket);
                }
                stmt.bindLong(6, value.cacheExpireTime);
                final int _tmp;
                _tmp = value.needRefresh ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.inExperiment ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.group != null) {
                    stmt.bindLong(9, value.group.id);
                    if (value.group.groupId == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, value.group.groupId);
                    }
                    if (value.group.parameter == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, value.group.parameter);
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                }
                // Position 12 is the WHERE key, taken from the same object. A null layerId here
                // matches no row, as in delete.
                if (value.layerId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.layerId);
                }
            }
        };
    }

    @Override
    public void insertExperiments(ExperimentResultVO... experiments) {
        // Rejects calls made inside a suspending transaction before opening a plain one.
        // setTransactionSuccessful is reached only if every element was inserted. An exception
        // skips it, and endTransaction then rolls back the whole array.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExperimentResultVO.insert(experiments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Behaves the same as the varargs insert but takes a List. An empty list opens and commits a
    // transaction that writes nothing.
    @Override
    public void insertExperiments(List<ExperimentResultVO> experiments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExperimentResultVO.insert(experiments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExperiments(ExperimentResultVO... experiments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per element, all inside the
            // surrounding transaction. Elements whose layerId has no row change nothing.
            __deletionAdapterOfExperimentResultVO.handleMultiple(experiments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateExperiments(ExperimentResultVO... experiments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element updates at most the row with its own layerId. An element with no
            // matching row is skipped, but a constraint failure aborts and rolls back the whole
            // batch.
            __updateAdapterOfExperimentResultVO.handleMultiple(experiments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ExperimentResultVO getSingleExperiment(String layId) {
        final String _sql = "SELECT * FROM experiment where layerId =?";
        // Takes a pooled statement sized for one argument. It must be released in the finally
        // block below so it returns to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null layId binds NULL. Because "layerId = NULL" matches nothing, the method then
        // returns null.
        if (layId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, layId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks one of these columns.
            final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "layerId");
            final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
            final int _cursorIndexOfExperimentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentVersion");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
            final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpireTime");
            final int _cursorIndexOfNeedRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "needRefresh");
            final int _cursorIndexOfInExperiment = CursorUtil.getColumnIndexOrThrow(_cursor, "inExperiment");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
            final ExperimentResultVO _result;
            // Only the first row is mapped; any further rows are ignored. An empty cursor makes
            // the result null.
            if (_cursor.moveToFirst()) {
                final ExperimentGroupVO _tmpGroup;
                // A group is built when at least one of id, groupId or parameter is non-null. A
                // row stored from a null group has all three NULL and yields a null group.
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
                // The stored integer is compared with zero, so 1 and any other non-zero value both
                // read as true.
                _result.needRefresh = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInExperiment);
                _result.inExperiment = _tmp_1 != 0;
                _result.group = _tmpGroup;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ExperimentResultVO> getExperiments(List<String> layIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM experiment where layerId in (");
        final int _inputSize = layIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is exactly one argument per id, and this count sizes the pooled statement.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding starts at position 1 and follows the list order. For example, ids ["a", null]
        // bind "a" at 1 and NULL at 2, and the NULL position matches no row.
        for (String _item : layIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
            // The list is presized to the cursor's row count, and rows are added in cursor order.
            // Repeating an id in the input does not repeat rows, because IN matches each row at
            // most once.
            final List<ExperimentResultVO> _result = new ArrayList<ExperimentResultVO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ExperimentResultVO _item_1;
                final ExperimentGroupVO _tmpGroup;
                // Uses the same group rule as the single read: the group is null only when all
                // three group columns are NULL.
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
                _item_1.group = _tmpGroup;
                _result.add(_item_1);
            }
            // Returns an empty list rather than null when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Observable<ExperimentResultVO> getExperiment(String layId) {
        final String _sql = "SELECT * FROM experiment where layerId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (layId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, layId);
        }
        // The flag false means no transaction is used when querying. The table array names which
        // table's changes trigger a re-query.
        return RxRoom.createObservable(__db, false, new String[]{"experiment"}, new Callable<ExperimentResultVO>() {
            @Override
            public ExperimentResultVO call() throws Exception {
                // Unlike the blocking reads, this call does not assert against a suspending
                // transaction. It runs wherever RxRoom invokes the Callable.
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
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter");
                    final ExperimentResultVO _result;
                    // Uses the same mapping as getSingleExperiment: the first row or null, with
                    // the group built only when any group column is non-null.
                    if (_cursor.moveToFirst()) {
                        final ExperimentGroupVO _tmpGroup;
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
                        _result.group = _tmpGroup;
                    } else {
                        _result = null;
                    }
                    // Returns null when the layer has no row. Each re-query produces a fresh
                    // object, not an update of the previous one.
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement must stay open because
                    // every later re-query uses it again.
                    _cursor.close();
                }
            }

            // Returns the shared statement to the pool only when this Callable is finalized.
            // Releasing it sooner would break the re-queries that still bind through it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
