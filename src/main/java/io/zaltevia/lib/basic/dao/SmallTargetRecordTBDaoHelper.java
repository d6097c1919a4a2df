/*
 * Wraps the greenDAO DAO for SmallTargetRecordTB rows behind the DaoHelper operations and adds
 * record-specific queries. Each method first checks the DAO reference and, when it is missing,
 * returns a neutral value: nothing, -1, 0, false or null. Otherwise it delegates to the DAO. The
 * custom lookups build a SQL tail that queryRaw appends to the DAO's own select. getInstance
 * lazily creates one shared instance from the DatabaseManager session, so that session must be
 * ready before the first call.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.SmallTargetBookListTBDao;
import io.zaltevia.dao.SmallTargetRecordTBDao;
import io.zaltevia.lib.basic.model.SmallTargetBookResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetDbModel;

import java.util.List;

public class SmallTargetRecordTBDaoHelper implements DaoHelper {

    private SmallTargetRecordTBDao smallTargetRecordTBDao;

    private static SmallTargetRecordTBDaoHelper instance;

    public static SmallTargetRecordTBDaoHelper getInstance() {

        if (null == instance) {
            // Built only on the first call; later calls get the same object, and the DAO it holds
            // stays fixed from then on.
            instance = new SmallTargetRecordTBDaoHelper(DatabaseManager.getInstance().getDaoSession()
                    .getSmallTargetRecordTBDao());
        }

        return instance;
    }

    /**
     * Public so a caller can supply a DAO other than the shared session's; with a null DAO each
     * method falls back to its empty result.
     */
    public SmallTargetRecordTBDaoHelper(SmallTargetRecordTBDao smallTargetRecordTBDao) {
        this.smallTargetRecordTBDao = smallTargetRecordTBDao;
    }

    @Override
    public <T> void addData(T t) {

        if (smallTargetRecordTBDao == null) {
            return;
        }

        if (t != null) {
            // insertOrReplace overwrites a row with the same primary key instead of failing; an
            // argument that is not a SmallTargetRecordTB throws ClassCastException here.
            smallTargetRecordTBDao.insertOrReplace((SmallTargetRecordTB) t);
        }
    }

    public <T> long addDataReturnId(T t) {

        if (smallTargetRecordTBDao == null) {
            return -1;
        }

        if (t != null) {
            // Returns the row id greenDAO reports for the inserted or replaced row; -1 signals a
            // missing DAO or a null argument.
            return smallTargetRecordTBDao.insertOrReplace((SmallTargetRecordTB) t);
        }

        return -1;
    }

    @Override
    public void deleteAll() {
        if (smallTargetRecordTBDao == null) {
            return;
        }

        smallTargetRecordTBDao.deleteAll();
    }

    @Override
    public void deleteData(String key) {
        if (smallTargetRecordTBDao == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key must be a decimal long: text such as "abc" makes Long.parseLong throw
        // NumberFormatException, while null or "" returns earlier.
        smallTargetRecordTBDao.deleteByKey(Long.parseLong(key));
    }

    public void deleteDataByListInTx(List<Long> ids) {
        if (smallTargetRecordTBDao == null) {
            return;
        }

        if (null == ids) {
            return;
        }

        // Deletes all given keys in one transaction; an empty list is passed on as is.
        smallTargetRecordTBDao.deleteByKeyInTx(ids);

    }

    @Override
    public List getAllData() {
        if (smallTargetRecordTBDao == null) {
            return null;
        }
        return smallTargetRecordTBDao.loadAll();
    }

    public  SmallTargetRecordTB getDateOfLast(){
        if (smallTargetRecordTBDao == null) {
            return null;
        }
        // queryRaw places this tail after its generated select, so rows are sorted by the Id
        // column name taken from SmallTargetBookListTBDao, highest first, and one row is kept.
        String sql=" order by "+SmallTargetBookListTBDao.Properties.Id.columnName+" desc limit 1";
        List<SmallTargetRecordTB> smallTargetRecordTBS=smallTargetRecordTBDao.queryRaw(sql);
        if(smallTargetRecordTBS!=null && smallTargetRecordTBS.size()>0){
            return  smallTargetRecordTBS.get(0);
        }

        return null;
    }

    public SmallTargetRecordTB getItemByParams(long bookId,long nodeId,long uid){
        if(smallTargetRecordTBDao==null){
            return null;
        }
        // The values are numbers written straight into the SQL, so no bind arguments are needed.
        // For example, bookId 5, nodeId 12 and uid 3 give "where <BookId>=5 and <FragmentId>=12
        // and <Uid>=3", and only the first match is returned.
        String sql=" where "+SmallTargetRecordTBDao.Properties.BookId.columnName+ "=" +bookId+" and "+SmallTargetRecordTBDao.Properties.FragmentId.columnName + "="+nodeId
                +" and "+SmallTargetRecordTBDao.Properties.Uid.columnName+ "="+uid;
        List<SmallTargetRecordTB> smallTargetRecordTBList = smallTargetRecordTBDao
                .queryRaw(sql);

        if (smallTargetRecordTBList != null && smallTargetRecordTBList.size() > 0) {
            return smallTargetRecordTBList.get(0);
        }
        return null;
    }

    public List<SmallTargetRecordTB> getSmallInBooks(List<SmallTargetBookResponseModel> books,long uid){

        if (smallTargetRecordTBDao == null) {
            return null;
        }

        // Joins the book ids with commas for the IN list; books with ids 7 and 9 give "7,9". A
        // null list throws here.
        StringBuilder bookIds=new StringBuilder();
        for(int i=0;i<books.size();i++){
            bookIds.append(books.get(i).getBookId());
            if(i!=books.size()-1){
                bookIds.append(",");
            }
        }


        // Only rows with UploadState 0 for this uid qualify; an empty result becomes null, so
        // callers must test for null rather than for an empty list.
        String sql=" where "+SmallTargetRecordTBDao.Properties.BookId.columnName+" in ("+bookIds.toString()+")" +
                " and "+SmallTargetRecordTBDao.Properties.UploadState.columnName+" = "+0+" and "+SmallTargetRecordTBDao.Properties.Uid.columnName
                +" = "+uid;

        List<SmallTargetRecordTB> smallTargetRecordTBS= smallTargetRecordTBDao.queryRaw(sql);

        if(smallTargetRecordTBS!=null && smallTargetRecordTBS.size()>0){
            return smallTargetRecordTBS;
        }else {
            return  null;
        }


    }

    public List<SmallTargetRecordTB> getSmallThirdInBooks(List<SmallTargetDbModel.Book> books,long uid){

        if (smallTargetRecordTBDao == null) {
            return null;
        }

        // Same query as getSmallInBooks, but the ids come from the bookId field of
        // SmallTargetDbModel.Book.
        StringBuilder bookIds=new StringBuilder();
        for(int i=0;i<books.size();i++){
            bookIds.append(books.get(i).bookId);
            if(i!=books.size()-1){
                bookIds.append(",");
            }
        }


        String sql=" where "+SmallTargetRecordTBDao.Properties.BookId.columnName+" in ("+bookIds.toString()+")" +
                " and "+SmallTargetRecordTBDao.Properties.UploadState.columnName+" = "+0+" and "+SmallTargetRecordTBDao.Properties.Uid.columnName
                +" = "+uid;

        List<SmallTargetRecordTB> smallTargetRecordTBS= smallTargetRecordTBDao.queryRaw(sql);

        if(smallTargetRecordTBS!=null && smallTargetRecordTBS.size()>0){
            return smallTargetRecordTBS;
        }else {
            return  null;
        }


    }

    @Override
    public long getTotalCount() {
        if (smallTargetRecordTBDao == null) {
            return 0;
        }
        // Counts every row in the table, with no filter.
        return smallTargetRecordTBDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean hasKey(String key) {
        if (smallTargetRecordTBDao == null) {
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        boolean hasData = false;

        QueryBuilder<SmallTargetRecordTB> builder = smallTargetRecordTBDao.queryBuilder();

        // Compares the primary key with the key string; any count above zero means the key exists.
        builder.where(smallTargetRecordTBDao.getPkProperty().eq(key));

        if (builder.buildCount().count() > 0) {
            hasData = true;
        }

        return hasData;
    }


    public <T> void insertOrReplace(List<T> list) {

        if (smallTargetRecordTBDao == null) {
            return;
        }
        if (list != null) {
            // The raw List cast lets any element type through; the whole list is written in one
            // transaction, replacing rows with matching keys.
            smallTargetRecordTBDao.insertOrReplaceInTx((List) list);
        }
    }

    @Override
    public SmallTargetRecordTB getDataById(String key) {
        if (smallTargetRecordTBDao == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Null or empty keys give null, non-numeric keys throw NumberFormatException, and an id
        // with no row makes load return null.
        return smallTargetRecordTBDao.load(Long.parseLong(key));
    }
}
