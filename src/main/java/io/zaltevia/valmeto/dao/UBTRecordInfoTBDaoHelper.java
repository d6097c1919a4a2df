/*
 * Wraps a greenDAO UBTRecordInfoTBDao for the record table: inserts or replaces, deletes by key or
 * in bulk, loads, counts and key checks. When the DAO is null these do nothing or return null, 0,
 * -1 or false. A raw SQL join pairs each record with its base-info row through the record's N_id
 * column and flattens the joined columns into UBTRecordInfoOutputBean objects, lowest ids first,
 * up to a given count. Another raw query reads back the record with the highest id. The shared
 * instance is built lazily from the DatabaseManager session, and the public constructor also
 * accepts any DAO.
 */
package io.zaltevia.valmeto.dao;

import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.UBTRecordInfoTB;
import io.zaltevia.dao.BaseInfoTBDao;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.UBTRecordInfoTBDao;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问帮助类
 */
public class UBTRecordInfoTBDaoHelper implements DaoHelper {

    /**
     * DAO for the record table; every method except getDateOfLast checks it for null before use.
     */
    private UBTRecordInfoTBDao ubtRecordInfoTBDao;
    private static UBTRecordInfoTBDaoHelper instance;

    public UBTRecordInfoTBDaoHelper(UBTRecordInfoTBDao dao) {
        ubtRecordInfoTBDao = dao;
    }

    /**
     * The first call builds the shared helper from the current DaoSession, and later calls return
     * that same object; helpers made with the public constructor are separate from it.
     */
    public static UBTRecordInfoTBDaoHelper getInstance() {
        if (instance == null) {
            instance = new UBTRecordInfoTBDaoHelper(DatabaseManager.getInstance().getDaoSession().getUBTRecordInfoTBDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        if (ubtRecordInfoTBDao != null && data != null) {

            // insertOrReplace overwrites a row whose key already exists instead of failing, and
            // the cast throws ClassCastException when data is not a UBTRecordInfoTB.
            ubtRecordInfoTBDao.insertOrReplace((UBTRecordInfoTB) data);

        }
    }

    public <T> long addDataReturnId(T data) {
        if (ubtRecordInfoTBDao != null && data != null) {


            // Returns the row id reported by insertOrReplace, or -1 when the DAO or data is null.
            return ubtRecordInfoTBDao.insertOrReplace((UBTRecordInfoTB) data);
        }
        return -1;

    }
    @Override
    public void deleteAll() {

        if (ubtRecordInfoTBDao != null) {
            ubtRecordInfoTBDao.deleteAll();
        }
    }

    @Override
    public void deleteData(String pk) {
        if (ubtRecordInfoTBDao != null && !TextUtils.isEmpty(pk)) {
            // pk must be a decimal long such as "42"; other text makes Long.parseLong throw
            // NumberFormatException, while null or empty pk is skipped.
            ubtRecordInfoTBDao.deleteByKey(Long.parseLong(pk));
        }
    }

    public void deleteDataByListInTx(List<Long> keyList) {
        if (ubtRecordInfoTBDao != null && keyList != null) {
            // All keys are removed inside one transaction.
            ubtRecordInfoTBDao.deleteByKeyInTx(keyList);
        }
    }

    @Override
    public List getAllData() {
        if (ubtRecordInfoTBDao != null) {
            return ubtRecordInfoTBDao.loadAll();
        }
        return null;
    }

    /**
     * Returns up to count joined rows ordered by record id ascending. The inner join drops records
     * that have no matching base-info row. For example, with 120 joined records and count 50, the
     * result holds the 50 lowest ids. The result is null only when the DAO is null; otherwise it
     * is a list, which may be empty.
     */
    public List<UBTRecordInfoOutputBean> getDateOfBeforeByCount(int count) {


        if (ubtRecordInfoTBDao != null) {


            // Column names come from the DAOs' property metadata, and table names are literals;
            // count is an int, so it is appended as plain digits.
            String sql = "select " +
                    "u." + UBTRecordInfoTBDao.Properties.Id.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Uid.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Token.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Op.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Data.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Mobile.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.Environment.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.ServerTime.columnName + ", " +
                    "u." + UBTRecordInfoTBDao.Properties.User_state.columnName + ", " +
                    "b." + BaseInfoTBDao.Properties.SystemVersion.columnName + "," +
                    "b." + BaseInfoTBDao.Properties.AppVersion.columnName + ", " +
                    "b." + BaseInfoTBDao.Properties.DeviceId.columnName + ", " +
                    "b." + BaseInfoTBDao.Properties.Muid.columnName + ", " +
                    "b." + BaseInfoTBDao.Properties.Channel.columnName + "," +
                    "b." + BaseInfoTBDao.Properties.DeviceName.columnName + ", " +
                    "b." + BaseInfoTBDao.Properties.DeviceNo.columnName +
                    " from BASE_INFO_TB b, UBTRECORD_INFO_TB u where b." + BaseInfoTBDao.Properties.Id.columnName + "=u." + UBTRecordInfoTBDao.Properties.N_id.columnName + "  order by u.id  limit " + count;

            // Nothing is bound, so the argument array is empty.
            android.database.Cursor cursor = ubtRecordInfoTBDao.getDatabase().rawQuery(sql, new String[]{});
            List<UBTRecordInfoOutputBean> list = new ArrayList<>();
            try {

                while (cursor.moveToNext()) {


                    UBTRecordInfoOutputBean bean = new UBTRecordInfoOutputBean();
                    // Columns are found by name rather than position, so the order of the select
                    // list can change without touching these reads.
                    bean.setA(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.SystemVersion.columnName)));
                    bean.setB(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.AppVersion.columnName)));
                    bean.setC(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.Channel.columnName)));
                    bean.setE(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceName.columnName)));
                    bean.setF(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceNo.columnName)));

                    bean.setG(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Uid.columnName)));
                    bean.setH(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Token.columnName)));
                    bean.setI(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Op.columnName)));
                    bean.setDt(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Data.columnName)));

                    bean.setJ(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Mobile.columnName)));
                    // Environment and User_state are read as ints; every other mapped column is
                    // read as a string.
                    bean.setK(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Environment.columnName)));
                    bean.setL(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.ServerTime.columnName)));
                    bean.setM(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.User_state.columnName)));
                    // Only the record's Id is selected, not the base-info Id, so this lookup can
                    // only resolve to the record key.
                    bean.setUbtID(cursor.getLong(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Id.columnName)));


                    list.add(bean);
                }
            } finally {
                // Closing in finally releases the cursor even if a column read throws.
                cursor.close();
            }

            return list;


        }
        return null;
    }


    /**
     * Returns the record with the highest id, or null when the table is empty. It queries through
     * the DatabaseManager session's database rather than the helper's DAO. readEntity(cursor, 0)
     * maps columns from offset 0, which matches the column order of select * on this table.
     * Because of limit 1, the loop runs at most once.
     */
    public UBTRecordInfoTB getDateOfLast() {

        String sql = "select * from UBTRECORD_INFO_TB order by " + UBTRecordInfoTBDao.Properties.Id.columnName + " desc limit 1";

        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});

        List<UBTRecordInfoTB> list = new ArrayList<>();
        try {

            while (cursor.moveToNext()) {

                UBTRecordInfoTB ubtRecordInfoTB = ubtRecordInfoTBDao.readEntity(cursor, 0);

                list.add(ubtRecordInfoTB);
            }
        } finally {
            cursor.close();
        }


        if (list.size() > 0) {
            return list.get(0);
        }

        return null;

    }


    @Override
    public long getTotalCount() {
        if (ubtRecordInfoTBDao == null) {

            return 0;
        }

        // Runs a SELECT COUNT over the whole table.
        return ubtRecordInfoTBDao.queryBuilder().buildCount().count();

    }

    @Override
    public boolean hasKey(String pk) {
        boolean has = false;

        if (ubtRecordInfoTBDao != null && !TextUtils.isEmpty(pk)) {
            QueryBuilder<UBTRecordInfoTB> queryBuilder = ubtRecordInfoTBDao.queryBuilder();
            // A count above zero for rows whose Id equals pk means the key is present.
            queryBuilder.where(UBTRecordInfoTBDao.Properties.Id.eq(pk));

            has = queryBuilder.buildCount().count() > 0;
        }

        return has;
    }

    @Override
    public UBTRecordInfoTB getDataById(String pk) {
        if (ubtRecordInfoTBDao != null && !TextUtils.isEmpty(pk)) {
            // Uses the same parse rule as deleteData; load returns null when no row has that key.
            return ubtRecordInfoTBDao.load(Long.parseLong(pk));
        }
        return null;

    }
}
