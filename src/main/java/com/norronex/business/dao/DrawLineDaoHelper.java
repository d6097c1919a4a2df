/*
 * Wraps the greenDAO EBookDrawLineDao for the EBOOK_DRAW_LINE table behind the DaoHelper
 * interface, using one shared instance taken from FBReaderDatabaseManager's session. Each method
 * first checks the dao for null, and if it is null does nothing or returns null, 0 or false.
 * String ids are parsed as long primary keys, while hasKey looks rows up by book id instead.
 */
package com.norronex.business.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.dao.EBookDrawLineDao;

import java.util.List;

/**
 * 操作EBOOK_DRAW_LINE表的帮助类
 */
public class DrawLineDaoHelper implements DaoHelper {
    private EBookDrawLineDao eBookDrawLineDao;

    private static DrawLineDaoHelper instance;

    public DrawLineDaoHelper(EBookDrawLineDao eBookDrawLineDao) {
        this.eBookDrawLineDao = eBookDrawLineDao;
    }

    /**
     * Must run after FBReaderDatabaseManager.initialize, otherwise getDaoSession() is null and
     * this throws NullPointerException; the dao captured on the first call is kept from then on.
     */
    public static DrawLineDaoHelper getInstance(){
        if(instance == null){
            instance = new DrawLineDaoHelper(FBReaderDatabaseManager.getInstance().getDaoSession().getEBookDrawLineDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T record) {
        // A record of any other type throws ClassCastException, and a row with the same key is
        // overwritten.
        if(eBookDrawLineDao != null && record != null)
            eBookDrawLineDao.insertOrReplace((EBookDrawLine) record);
    }

    public void delete(EBookDrawLine record) {
        if(eBookDrawLineDao != null && record != null)
            eBookDrawLineDao.delete(record);
    }

    @Override
    public void deleteAll() {
        if(eBookDrawLineDao != null)
            eBookDrawLineDao.deleteAll();
    }

    @Override
    public void deleteData(String id) {
        if(eBookDrawLineDao != null && !TextUtils.isEmpty(id)){
            // A non-numeric id such as "abc" throws NumberFormatException.
            eBookDrawLineDao.deleteByKey(Long.parseLong(id));
        }
    }

    @Override
    public List<EBookDrawLine> getAllData() {
        if(eBookDrawLineDao != null)
            return eBookDrawLineDao.loadAll();
        else
            return null;
    }

    @Override
    public long getTotalCount() {
        if(eBookDrawLineDao == null){
            return 0;
        }else{
            return eBookDrawLineDao.queryBuilder().buildCount().count();
        }
    }

    @Override
    public boolean hasKey(String key) {
        boolean result = false;

        if(eBookDrawLineDao != null && !TextUtils.isEmpty(key)){
            QueryBuilder<EBookDrawLine> queryBuilder = eBookDrawLineDao.queryBuilder();
            // Matches EbookId, not the primary key, so true means the book has at least one drawn
            // line.
            queryBuilder.where(EBookDrawLineDao.Properties.EbookId.eq(key));
            long count = queryBuilder.buildCount().count();
            if(count > 0){
                result = true;
            }
        }
        return result;
    }

    public void update(EBookDrawLine record){
        if(eBookDrawLineDao != null && record != null){
            eBookDrawLineDao.update(record);
        }
    }

    @Override
    public EBookDrawLine getDataById(String id) {
        if(eBookDrawLineDao != null && !TextUtils.isEmpty(id)){
            return eBookDrawLineDao.load(Long.parseLong(id));
        }else{
            return null;
        }
    }
}
