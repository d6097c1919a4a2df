/*
 * Stores behaviour-tracking data in a local SQLite database with two tables: base info rows and
 * UBT record rows. A single shared instance is created by initialize. Each query or write method
 * that reaches the database takes the static lock, opens the connection through DBHelper and does
 * its work. Its finally block then re-arms a delayed close on the message handler, so a burst of
 * calls keeps one connection open and it closes 20 seconds after the last one. Records are added
 * or updated, read back by md5 id or as pending 'u1'/'u2' rows, joined with base info into output
 * beans, and deleted by id.
 */
package io.valmeto.sdk.ubt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.valmeto.sdk.ubt.collect.FDMessageHandler;
import io.valmeto.sdk.ubt.db.bean.BaseInfoTB;
import io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;
import io.valmeto.sdk.ubt.db.dao.BaseInfoTBDao;
import io.valmeto.sdk.ubt.db.dao.UBTRecordInfoTBDao;
import io.valmeto.sdk.ubt.utils.ExceptionUtils;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
    /**
     * Static, so every DBAdapter object and the close runnable share one monitor. A scheduled
     * close therefore waits for any query or write in progress and cannot close the connection in
     * the middle of it.
     */
    private static final Object mDbLocker = new Object();
    private static DBAdapter sInstance;
    private final DBHelper mDbHelper;

    /**
     * Closes the helper's cached connection under the shared lock. The next getWritableDatabase
     * call in any data method reopens it, so a close only costs a reopen. Failures are printed
     * rather than thrown, which keeps the handler thread alive.
     */
    private Runnable mCloseDatabase = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (mDbLocker) {
                    mDbHelper.getReadableDatabase().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 延迟关闭数据库
     */
    private void closeDatabaseDelayed() {
        // When FDMessageHandler has no instance, no close is scheduled and the connection stays
        // open until a later call finds a handler.
        final FDMessageHandler instance = FDMessageHandler.getInstance();

        if (instance != null) {
            // Removing the pending close before posting a new one makes this a debounce. For
            // example, calls at t=0s and t=5s give a single close at t=25s, not two closes at 20s
            // and 25s.
            instance.getMessageHandler().removeCallbacks(mCloseDatabase);
            instance.getMessageHandler().postDelayed(mCloseDatabase, 20000);
        }
    }

    /**
     * Returns null until initialize has run, so callers must call initialize first.
     */
    public static DBAdapter getsInstance() {
        return sInstance;
    }

    public static void initialize(Context context) {
        // The null check runs before the lock is taken. Once an instance exists, later calls keep
        // it and ignore the context they pass.
        if (sInstance == null) {
            synchronized (mDbLocker) {
                sInstance = new DBAdapter(context);
            }
        }
    }

    /**
     * Opening the writable database at once makes SQLiteOpenHelper run onCreate on first install,
     * so both tables exist before any data method runs. No delayed close is scheduled here, so the
     * connection stays open until the first data call arms one.
     */
    public DBAdapter(Context context) {
        mDbHelper = new DBHelper(context);
        mDbHelper.getWritableDatabase();
    }

    /**
     * Non-static inner class, so each helper keeps a reference to the DBAdapter that created it.
     */
    public class DBHelper extends SQLiteOpenHelper {
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "fandeng.ubt.db";

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LUtils.i(this, "onCreate");
            // Both tables are created in the same onCreate call. A fresh database therefore always
            // has both tables, which the join in getUBTRecordListByLimit needs.
            BaseInfoTBDao.createTable(db, false);
            UBTRecordInfoTBDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only logs. Existing tables are left as they are whatever the old and new versions
            // are.
            LUtils.i(this, "oldVersion:" + oldVersion + "|newVersion:" + newVersion);
        }
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row or an exception is caught and
     * logged. Nothing is thrown to the caller.
     */
    public long insertBaseInfoTB(BaseInfoTB bean) {
        long result = -1;
        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                result = db.insert("BASE_INFO_TB", null, BaseInfoTBDao.getContentValues(bean));
                if (-1 == result) {
                    LUtils.e(this, "insert  BaseInfoTB ; path:" + db.getPath());
                }
            } catch (Exception e) {
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                // db is non-null only once getWritableDatabase has succeeded. If opening fails, no
                // close is scheduled because nothing was opened.
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
            return result;
        }
    }

    /**
     * 获取最后一条数据
     */
    public BaseInfoTB getLastBaseInfoByTime() {
        BaseInfoTB value = null;
        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                // Orders by Id descending with a limit of 1, so the row returned has the highest
                // Id, not an explicit timestamp.
                final String orderBy = BaseInfoTBDao.Properties.Id.columnName + " desc";
                final String limit = "1";
                final Cursor cursor = db.query("BASE_INFO_TB", null, null, null, null, null, orderBy, limit);
                // The break means at most one row is read. When the table is empty the loop body
                // never runs and null is returned.
                while (cursor.moveToNext()) {
                    value = BaseInfoTBDao.readEntity(cursor, 0);
                    break;
                }
                cursor.close();
            } catch (Exception e) {
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
            return value;
        }
    }

    public long getUBTRecordSize() {
        long result = 0;
        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                // count(*) always yields exactly one row, so moveToFirst followed by getLong(0) is
                // enough. If an exception is caught, 0 is returned, the same as for an empty
                // table.
                final Cursor cursor = db.rawQuery("select count(*) from UBTRECORD_INFO_TB", null);
                cursor.moveToFirst();
                result = cursor.getLong(0);
                cursor.close();
            } catch (Exception e) {
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
            return result;
        }
    }

    public void insertOrUpdateUBTRecordInfoTB(UBTRecordInfoTB bean) {
        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                ContentValues cv = UBTRecordInfoTBDao.getContentValues(bean);
                Long id = bean.getId();
                // A positive id selects an update by primary key, while a null, zero or negative
                // id inserts a new row. An id that is no longer in the table updates 0 rows and
                // inserts nothing.
                if (id != null && id > 0) {
                    String whereClause = UBTRecordInfoTBDao.Properties.Id.columnName + " = ?";
                    int n = db.update("UBTRECORD_INFO_TB", cv, whereClause, new String[]{String.valueOf(id)});
                    if (-1 == n) {
                        LUtils.e(this, "update UBTRecordInfoTB faild ; path:" + db.getPath());
                    }
                } else {
                    long newLId = db.insert("UBTRECORD_INFO_TB", null, cv);
                    if (-1 == newLId) {
                        LUtils.e(this, "insert UBTRecordInfoTB faild ; path:" + db.getPath());
                    }
                }
            } catch (Exception e) {
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
        }
    }

    public void insertOrUpdateUBTRecordInfoTBList(List<UBTRecordInfoTB> list) {
        // A null or empty list returns before the lock is taken, so the database is not opened and
        // no close is re-armed.
        if (list == null || list.size() <= 0) {
            return;
        }
        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();

                // Runs every insert and update in one transaction. If any statement throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // batch. An insert that returns -1 does not throw, so the rest of the batch still
                // commits.
                db.beginTransaction();

                for (int i = 0; i < list.size(); i++) {
                    UBTRecordInfoTB bean = list.get(i);

                    // Null entries are skipped and do not abort the batch.
                    if (bean == null) {
                        continue;
                    }
                    ContentValues cv = UBTRecordInfoTBDao.getContentValues(bean);
                    Long id = bean.getId();
                    if (id != null && id > 0) {
                        String whereClause = UBTRecordInfoTBDao.Properties.Id.columnName + " = ?";
                        int n = db.update("UBTRECORD_INFO_TB", cv, whereClause, new String[]{String.valueOf(id)});
                        if (-1 == n) {
                            LUtils.e(this, "update UBTRecordInfoTB faild ; path:" + db.getPath());
                        }
                    } else {
                        long newLId = db.insert("UBTRECORD_INFO_TB", null, cv);
                        if (-1 == newLId) {
                            LUtils.e(this, "insert UBTRecordInfoTB faild ; path:" + db.getPath());
                        }
                    }
                }

                db.setTransactionSuccessful();

            } catch (Exception e) {
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                if (db != null) {
                    db.endTransaction();
                    closeDatabaseDelayed();
                }
            }
        }
    }

    /**
     * Returns the row with the highest Id whose md5 id matches, or null if none matches. Unlike
     * the insert methods, errors are passed on to the caller. A null md5Id goes through
     * String.valueOf and is bound as the text "null".
     */
    public UBTRecordInfoTB getUBTRecordVoiceByMd5Id(String md5Id) throws Exception {
        SQLiteDatabase db = null;
        UBTRecordInfoTB result = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                // Selects with the alias a so the column list from getColumnName("a") lines up
                // with the offset 0 passed to readEntity. The md5 id is bound as a parameter
                // rather than concatenated.
                String queryStr = "select "
                        + UBTRecordInfoTBDao.getColumnName("a")
                        + " from "
                        + "UBTRECORD_INFO_TB"
                        + " a "
                        + " where "
                        + "a."
                        + UBTRecordInfoTBDao.Properties.Md5Id.columnName
                        + " = "
                        + "?"
                        + " order by "
                        + UBTRecordInfoTBDao.Properties.Id.columnName
                        + " desc"
                        + " limit "
                        + 1;
                Cursor cursor = db.rawQuery(queryStr, new String[]{String.valueOf(md5Id)});

                while (cursor.moveToNext()) {
                    result = UBTRecordInfoTBDao.readEntity(cursor, 0);
                    break;
                }

                cursor.close();
            } catch (Throwable e) {
                // The exception is rethrown to the caller. The finally block still re-arms the
                // delayed close first.
                throw e;
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
        }
        return result;
    }

    /**
     * 获取未上传的列表
     */
    public List<UBTRecordInfoTB> getUBTRecordVoiceWithNoUpload() throws Exception {
        SQLiteDatabase db = null;
        List<UBTRecordInfoTB> result = new ArrayList<>();
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                // The parentheses around the two op tests matter because SQL AND binds tighter
                // than OR. Without them, every 'u1' row would match whatever its upload flag. The
                // result is newest first, and the list is empty rather than null when nothing
                // matches.
                String queryStr = "select "
                        + UBTRecordInfoTBDao.getColumnName("a")
                        + " from "
                        + "UBTRECORD_INFO_TB"
                        + " a "
                        + " where "
                        + "("
                        + "a."
                        + UBTRecordInfoTBDao.Properties.Op.columnName
                        + " = "
                        + "'u1'"
                        + " or "
                        + "a."
                        + UBTRecordInfoTBDao.Properties.Op.columnName
                        + " = "
                        + "'u2'"
                        + ")"
                        + " and "
                        + "a."
                        + UBTRecordInfoTBDao.Properties.UploadFlag.columnName
                        + " = "
                        + "'0'"
                        + " order by "
                        + UBTRecordInfoTBDao.Properties.Id.columnName
                        + " desc ";
                Cursor cursor = db.rawQuery(queryStr, null);

                while (cursor.moveToNext()) {
                    result.add(UBTRecordInfoTBDao.readEntity(cursor, 0));
                }

                cursor.close();
            } catch (Throwable e) {
                throw e;
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
        }
        return result;
    }

    /**
     * 获取未上传的语音数据中的最新一条
     */
    public UBTRecordInfoTB getUBTRecordVoiceOfLastVoice() throws Exception {
        SQLiteDatabase db = null;
        UBTRecordInfoTB result = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();
                // Uses the same filter as getUBTRecordVoiceWithNoUpload with limit 1. It returns
                // what would be the first element of that list, or null when that list would be
                // empty.
                String queryStr = "select "
                        + UBTRecordInfoTBDao.getColumnName("a")
                        + " from "
                        + "UBTRECORD_INFO_TB"
                        + " a "
                        + " where "
                        + "("
                        + "a."
                        + UBTRecordInfoTBDao.Properties.Op.columnName
                        + " = "
                        + "'u1'"
                        + " or "
                        + "a."
                        + UBTRecordInfoTBDao.Properties.Op.columnName
                        + " = "
                        + "'u2'"
                        + ")"
                        + " and "
                        + "a."
                        + UBTRecordInfoTBDao.Properties.UploadFlag.columnName
                        + " = "
                        + "'0'"
                        + " order by "
                        + UBTRecordInfoTBDao.Properties.Id.columnName
                        + " desc"
                        + " limit "
                        + 1;
                Cursor cursor = db.rawQuery(queryStr, null);

                while (cursor.moveToNext()) {
                    result = UBTRecordInfoTBDao.readEntity(cursor, 0);
                    break;
                }

                cursor.close();

            } catch (Throwable e) {
                throw e;
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
        }
        return result;
    }

    public ArrayList<UBTRecordInfoOutputBean> getUBTRecordListByLimit(int count) throws Exception {
        SQLiteDatabase db = null;
        ArrayList<UBTRecordInfoOutputBean> list = new ArrayList<>();
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();

                // Inner join: a record is returned only when a base info row's Id equals its N_id.
                // Records whose base info row is missing are left out. There is no order by, so
                // SQLite chooses which matching rows fill the limit. count is concatenated
                // directly, and SQLite treats a negative limit as no limit.
                String queryStr = "select "
                        + BaseInfoTBDao.getColumnName("a")
                        + ","
                        + UBTRecordInfoTBDao.getColumnName("b")
                        + " from "
                        + "BASE_INFO_TB"
                        + " a, "
                        + "UBTRECORD_INFO_TB"
                        + " b "
                        + " where a."
                        + BaseInfoTBDao.Properties.Id.columnName
                        + "=b."
                        + UBTRecordInfoTBDao.Properties.N_id.columnName
                        + " and b."
                        + UBTRecordInfoTBDao.Properties.UploadFlag.columnName
                        + "= '1' "
                        + "limit "
                        + count;

                Cursor cursor = db.rawQuery(queryStr, null);
                while (cursor.moveToNext()) {
                    UBTRecordInfoOutputBean bean = new UBTRecordInfoOutputBean();
                    // Columns are looked up by name rather than by position, so the selected
                    // column order does not have to match the setter order.
                    bean.setA(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.SystemVersion.columnName)));
                    bean.setB(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.AppVersion.columnName)));
                    bean.setC(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.Channel.columnName)));
                    bean.setE(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceName.columnName)));
                    bean.setF(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceNo.columnName)));
                    bean.setG(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Uid.columnName)));
                    bean.setH(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Token.columnName)));
                    bean.setI(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Op.columnName)));
                    String dataObj = cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Data.columnName));
                    // dt is left unset when the data column is null or an empty string, so the
                    // bean keeps its default for that field.
                    if (dataObj != null && !"".equals(dataObj)) {
                        bean.setDt(dataObj);
                    }
                    bean.setJ(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Mobile.columnName)));
                    bean.setK(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Environment.columnName)));
                    bean.setL(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.ServerTime.columnName)));
                    bean.setM(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.User_state.columnName)));
                    bean.setUbtID(cursor.getLong(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Id.columnName)));
                    bean.setN(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Type.columnName)));
                    bean.setO(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.EventId.columnName)));
                    bean.setR(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Flag1.columnName)));

                    list.add(bean);
                }

                cursor.close();

            } catch (Throwable e) {
                throw e;
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
        }
        return list;
    }

    /**
     * On success this returns the size of the list, not the number of rows removed. For example,
     * three beans whose ids include one already deleted still return 3. A null or empty list
     * returns 0, and a failure returns -1.
     */
    public int delUBTRecordListData(ArrayList<UBTRecordInfoOutputBean> list) {
        int delCount = 0;

        if (list == null || list.size() <= 0) {
            return delCount;
        }

        delCount = list.size();

        SQLiteDatabase db = null;
        synchronized (mDbLocker) {
            try {
                db = mDbHelper.getWritableDatabase();

                // All deletes share one transaction, so an exception part-way rolls back the
                // earlier deletes as well and the method returns -1.
                db.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    UBTRecordInfoOutputBean temp = list.get(i);
                    // Each delete targets the bean's ubtID, which getUBTRecordListByLimit fills
                    // from the record's Id column. Beans from that method therefore map back to
                    // their own rows.
                    db.execSQL("delete from " +
                            "UBTRECORD_INFO_TB" +
                            " where " +
                            UBTRecordInfoTBDao.Properties.Id.columnName +
                            "=" +
                            temp.getUbtID()
                    );
                }

                db.setTransactionSuccessful();

            } catch (Exception e) {
                //返回错误
                delCount = -1;
                LUtils.e(ExceptionUtils.LogExceptionStack(e));
            } finally {
                if (db != null) {
                    db.endTransaction();
                    closeDatabaseDelayed();
                }
            }
        }

        return delCount;
    }
}
