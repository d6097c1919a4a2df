/*
 * Stores and reads UBTRecordInfoTB rows through greenDAO and exports batches of them joined with
 * their BASE_INFO_TB row. The DaoHelper methods follow one pattern: a null check on the DAO, then
 * an insertOrReplace, delete, load or count call. getDateOfBeforeByCount runs a raw SQL join and
 * reads each joined row by column name into an UBTRecordInfoOutputBean. It stores the record id
 * with setUbtID, and those are the same long keys that deleteDataByListInTx accepts. getDateOfLast
 * reads the newest row through the session database rather than through the DAO's query methods.
 */
package io.zaltevia.lib.basic.dao;

import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.UBTRecordInfoTB;
import io.zaltevia.dao.BaseInfoTBDao;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.UBTRecordInfoTBDao;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;

import java.util.ArrayList;
import java.util.List;

public class UBTRecordInfoTBDaoHelper implements DaoHelper {

    private UBTRecordInfoTBDao ubtRecordInfoTBDao;

    private static UBTRecordInfoTBDaoHelper instance;

    public static UBTRecordInfoTBDaoHelper getInstance() {

        if (null == instance) {
            // Created lazily once from the DatabaseManager session, so DatabaseManager must be
            // ready before the first call; later calls reuse it.
            instance = new UBTRecordInfoTBDaoHelper(DatabaseManager.getInstance().getDaoSession()
                    .getUBTRecordInfoTBDao());
        }

        return instance;
    }

    public UBTRecordInfoTBDaoHelper(UBTRecordInfoTBDao ubtRecordInfoTBDao) {
        this.ubtRecordInfoTBDao = ubtRecordInfoTBDao;
    }

    @Override
    public <T> void addData(T t) {

        if (ubtRecordInfoTBDao == null) {
            return;
        }

        if (t != null) {
            // Replaces any row with the same primary key; an argument that is not a
            // UBTRecordInfoTB raises ClassCastException.
            ubtRecordInfoTBDao.insertOrReplace((UBTRecordInfoTB) t);
        }
    }

    public <T> long addDataReturnId(T t) {

        if (ubtRecordInfoTBDao == null) {
            return -1;
        }

        if (t != null) {
            // Returns greenDAO's row id for the written row, or -1 when the DAO or the argument is
            // null.
            return ubtRecordInfoTBDao.insertOrReplace((UBTRecordInfoTB) t);
        }

        return -1;
    }

    @Override
    public void deleteAll() {
        if (ubtRecordInfoTBDao == null) {
            return;
        }

        ubtRecordInfoTBDao.deleteAll();
    }

    @Override
    public void deleteData(String key) {
        if (ubtRecordInfoTBDao == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key must parse as a long; non-numeric text throws NumberFormatException, while null
        // or "" returns above.
        ubtRecordInfoTBDao.deleteByKey(Long.parseLong(key));
    }

    public void deleteDataByListInTx(List<Long> ids) {
        if (ubtRecordInfoTBDao == null) {
            return;
        }

        if (null == ids) {
            return;
        }

        // Removes all listed ids inside one transaction.
        ubtRecordInfoTBDao.deleteByKeyInTx(ids);

    }

    @Override
    public List getAllData() {
        if (ubtRecordInfoTBDao == null) {
            return null;
        }
        return ubtRecordInfoTBDao.loadAll();
    }

    public   List<UBTRecordInfoOutputBean>  getDateOfBeforeByCount(int count){
        if (ubtRecordInfoTBDao == null) {
            return null;
        }

        // Joins each record to the base-info row whose Id equals the record's N_id column. The
        // inner join drops records with no matching base-info row. Rows come oldest record id
        // first, at most count of them; count is concatenated as text, so 50 gives "limit 50", and
        // in SQLite a negative limit means no bound.
        String sql=" select  " +
                "  u."+UBTRecordInfoTBDao.Properties.Id.columnName+",  " +
                "  u."+UBTRecordInfoTBDao.Properties.Uid.columnName+", " +
                "  u."+UBTRecordInfoTBDao.Properties.Token.columnName+", " +
                "  u."+UBTRecordInfoTBDao.Properties.Op.columnName+", " +
                "  u."+UBTRecordInfoTBDao.Properties.Data.columnName+",  " +
                "  u."+UBTRecordInfoTBDao.Properties.Mobile.columnName+",  " +
                "  u."+UBTRecordInfoTBDao.Properties.Environment.columnName+",  " +
                "  u."+UBTRecordInfoTBDao.Properties.ServerTime.columnName+", " +
                "  u."+UBTRecordInfoTBDao.Properties.User_state.columnName+",  "+
                "  b."+BaseInfoTBDao.Properties.SystemVersion.columnName+", " +
                " b."+BaseInfoTBDao.Properties.AppVersion.columnName+",  " +
                "  b."+BaseInfoTBDao.Properties.DeviceId.columnName+",  " +
                "  b."+BaseInfoTBDao.Properties.Muid.columnName+", " +
                "  b."+BaseInfoTBDao.Properties.Channel.columnName+", " +
                " b."+BaseInfoTBDao.Properties.DeviceName.columnName+",  " +
                "  b."+BaseInfoTBDao.Properties.DeviceNo.columnName+" " +
                " from BASE_INFO_TB b, UBTRECORD_INFO_TB u " +
                " where " +"b."+BaseInfoTBDao.Properties.Id.columnName+"=u."+UBTRecordInfoTBDao.Properties.N_id.columnName +" " +
                " order by u.id " +" limit "+count;


        // No bind arguments are needed because the only variable, count, is an int already written
        // into the SQL.
        Cursor cursor = ubtRecordInfoTBDao.getDatabase().rawQuery(sql, new String[] { });

        List<UBTRecordInfoOutputBean> ubtRecordInfoOutputBeans=new ArrayList<>();

        try {
           // Each field is looked up by column name, so the order of the select list does not
           // matter. The b table's Id is not selected, so the Id name resolves to the record's own
           // id.
           while (cursor.moveToNext()) {

              UBTRecordInfoOutputBean ubtRecordInfoOutputBean=new UBTRecordInfoOutputBean();

              ubtRecordInfoOutputBean.setA(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.SystemVersion.columnName)));

              ubtRecordInfoOutputBean.setB(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.AppVersion.columnName)));

              ubtRecordInfoOutputBean.setC(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.Channel.columnName)));

              ubtRecordInfoOutputBean.setE(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceName.columnName)));

              ubtRecordInfoOutputBean.setF(cursor.getString(cursor.getColumnIndex(BaseInfoTBDao.Properties.DeviceNo.columnName)));

              ubtRecordInfoOutputBean.setG(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Uid.columnName)));

              ubtRecordInfoOutputBean.setH(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Token.columnName)));

              ubtRecordInfoOutputBean.setI(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Op.columnName)));

              ubtRecordInfoOutputBean.setDt(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Data.columnName)));

              ubtRecordInfoOutputBean.setJ(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Mobile.columnName)));

              // Environment and User_state are read as ints and the record id as a long; all other
              // columns are read as strings.
              ubtRecordInfoOutputBean.setK(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Environment.columnName)));

              ubtRecordInfoOutputBean.setL(cursor.getString(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.ServerTime.columnName)));

              ubtRecordInfoOutputBean.setM(cursor.getInt(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.User_state.columnName)));


              ubtRecordInfoOutputBean.setUbtID(cursor.getLong(cursor.getColumnIndex(UBTRecordInfoTBDao.Properties.Id.columnName)));

              ubtRecordInfoOutputBeans.add(ubtRecordInfoOutputBean);

           }

        } finally {
            // Closing in finally releases the cursor even if a column read throws.
            cursor.close();
        }

        // Returns an empty list, not null, when no rows join; null is returned only when the DAO
        // is missing.
        return ubtRecordInfoOutputBeans;




    }

    public   UBTRecordInfoTB   getDateOfLast(){

        // Picks the newest row by Id; select * returns the columns in table order, which
        // readEntity at offset 0 reads by position.
        String sql="select * from UBTRECORD_INFO_TB order by "+UBTRecordInfoTBDao.Properties.Id.columnName+" desc limit 1";

        // Queries the session database directly, though readEntity below still needs
        // ubtRecordInfoTBDao.
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[] { });

        List<UBTRecordInfoTB> ubtRecordInfoTBs = new ArrayList<UBTRecordInfoTB>();

        try {

            while (cursor.moveToNext()) {

                ubtRecordInfoTBs.add(ubtRecordInfoTBDao.readEntity(cursor,0));
            }

        } finally {
            cursor.close();
        }

        // LIMIT 1 leaves at most one entity, so null here means the table is empty.
        if(ubtRecordInfoTBs.size()>0){
            return ubtRecordInfoTBs.get(0);
        }

        return null;

    }

    @Override
    public long getTotalCount() {
        if (ubtRecordInfoTBDao == null) {
            return 0;
        }
        // Counts all rows in the table.
        return ubtRecordInfoTBDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String key) {
        if (ubtRecordInfoTBDao == null) {
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        boolean hasData = false;

        QueryBuilder<UBTRecordInfoTB> builder = ubtRecordInfoTBDao.queryBuilder();

        // Matches the Id property against the key string; a count above zero means the row is
        // present.
        builder.where(UBTRecordInfoTBDao.Properties.Id.eq(key));

        if (builder.buildCount().count() > 0) {
            hasData = true;
        }

        return hasData;
    }

    @Override
    public UBTRecordInfoTB getDataById(String key) {
        if (ubtRecordInfoTBDao == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Null or empty keys return null, non-numeric keys throw NumberFormatException, and load
        // gives null for an unknown id.
        return ubtRecordInfoTBDao.load(Long.parseLong(key));
    }
}
