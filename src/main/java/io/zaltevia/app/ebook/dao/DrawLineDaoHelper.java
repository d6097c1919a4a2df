/*
 * Stores highlight and bookmark rows of type EBookDrawLine through one cached greenDAO DAO, and
 * every method first checks that DAO for null before touching it. The key-based methods parse the
 * string key as the long primary key. The list queries split rows by mark type: type 2 is what the
 * bookmark queries return, and any other type or NULL goes to the draw-line queries. The per-book
 * queries also match the current user's id from UserService. The "Enable" variants further drop
 * rows whose soft-delete flag is true.
 */
package io.zaltevia.app.ebook.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.dao.EBookDrawLineDao;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

/**
 * desc: 划线标记操作类
 */
public class DrawLineDaoHelper implements DaoHelper {
    public DrawLineDaoHelper(EBookDrawLineDao drawLineDao) {
        this.eBookDrawLineDao = drawLineDao;
    }

    private static DrawLineDaoHelper instance;

    /**
     * 单例
     */
    public static DrawLineDaoHelper getInstance() {
        // FBReaderDatabaseManager.initialize must have run first. getDaoSession returns null until
        // then, so this line would throw a NullPointerException. The DAO captured here is kept for
        // the life of the singleton.
        if (instance == null) {
            instance = new DrawLineDaoHelper(FBReaderDatabaseManager.getInstance().getDaoSession().getEBookDrawLineDao());
        }
        return instance;
    }

    private EBookDrawLineDao eBookDrawLineDao;

    /**
     * The cast throws ClassCastException for anything other than EBookDrawLine. insertOrReplace
     * overwrites an existing row with the same primary key.
     */
    @Override
    public <T> void addData(T object) {
        if (eBookDrawLineDao != null && object != null) {
            eBookDrawLineDao.insertOrReplace((EBookDrawLine) object);
        }
    }

    /**
     * A key that is not a decimal long, e.g. "abc", makes Long.parseLong throw
     * NumberFormatException.
     */
    @Override
    public void deleteData(String key) {
        if (eBookDrawLineDao != null && !TextUtils.isEmpty(key)) {
            eBookDrawLineDao.deleteByKey(Long.parseLong(key));
        }
    }

    @Override
    public EBookDrawLine getDataById(String key) {
        if (eBookDrawLineDao != null && !TextUtils.isEmpty(key)) {
            return eBookDrawLineDao.load(Long.parseLong(key));
        }
        return null;
    }

    /**
     * Matches on the EbookId column, not on the primary key used by deleteData and getDataById,
     * and ignores the user id. So "42" is true if any user has a mark in ebook 42.
     */
    @Override
    public boolean hasKey(String key) {
        if (eBookDrawLineDao == null || TextUtils.isEmpty(key)) {
            return false;
        }
        QueryBuilder<EBookDrawLine> qb = eBookDrawLineDao.queryBuilder();
        qb.where(EBookDrawLineDao.Properties.EbookId.eq(key));
        return (qb.buildCount().count() > 0);
    }

    @Override
    public void deleteAll() {
        if (eBookDrawLineDao != null) {
            eBookDrawLineDao.deleteAll();
        }
    }

    @Override
    public List<EBookDrawLine> getAllData() {
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.loadAll();
        }
        return null;
    }

    @Override
    public long getTotalCount() {
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder().buildCount().count();
        }
        return 0;
    }

    public void delete(EBookDrawLine drawLine) {
        if (eBookDrawLineDao != null && drawLine != null) {
            eBookDrawLineDao.delete(drawLine);
        }
    }

    public void update(EBookDrawLine drawLine) {
        if (eBookDrawLineDao != null && drawLine != null) {
            eBookDrawLineDao.update(drawLine);
        }
    }

    /**
     * Deletes the given entities by their keys in one transaction.
     */
    public void deleteAll(List<EBookDrawLine> list) {
        if (eBookDrawLineDao != null && list != null) {
            eBookDrawLineDao.deleteInTx(list);
        }
    }

    /**
     * Inserts or replaces every entity in one transaction.
     */
    public void addAll(List<EBookDrawLine> list) {
        if (eBookDrawLineDao != null && list != null) {
            eBookDrawLineDao.insertOrReplaceInTx(list);
        }
    }

    /**
     * 获取所有的划线标记
     * where markType != 2 or markType is null
     */
    public List<EBookDrawLine> getAllDrawLineData() {
        // The isNull branch is needed because in SQL, NULL != 2 is not true. A row with no mark
        // type would drop out with notEq alone. No user filter applies here, so rows of every user
        // are returned.
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .whereOr(EBookDrawLineDao.Properties.MarkType.notEq(2), EBookDrawLineDao.Properties.MarkType.isNull())
                    .build().list();
        }
        return null;
    }

    /**
     * 根据电子书id获取当前用户所有的划线标记
     * where (markType != 2 or markType is null) and ebookId and uid
     */
    public List<EBookDrawLine> getAllDrawLineDataById(String ebookId) {
        // Each OR branch repeats the book and user conditions, so the result is (markType != 2 or
        // NULL) and ebookId and current uid. UserService.getUserId is read once per branch.
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .whereOr(eBookDrawLineDao.queryBuilder().and(EBookDrawLineDao.Properties.MarkType.notEq(2)
                            , EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                            EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId())),
                            eBookDrawLineDao.queryBuilder().and(EBookDrawLineDao.Properties.MarkType.isNull(),
                                    EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                                    EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId()))
                    )
                    .build().list();
        }
        return null;
    }


    /**
     * 获取所有的有效的划线标记
     * where (markType != 2 or markType is null) and isSoftDelete != true
     */
    public List<EBookDrawLine> getAllEnableDrawLineData() {
        // greenDAO ANDs the whereOr group with the where condition. A row whose soft-delete flag
        // is NULL also fails notEq, since SQL compares NULL as unknown.
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .whereOr(EBookDrawLineDao.Properties.MarkType.notEq(2), EBookDrawLineDao.Properties.MarkType.isNull())
                    .where(EBookDrawLineDao.Properties.IsSoftDelete.notEq(Boolean.TRUE))
                    .build().list();
        }
        return null;
    }

    /**
     * 根据电子书id获取当前用户所有的有效的划线标记
     * where (markType != 2 or markType is null) and isSoftDelete != true
     */
    public List<EBookDrawLine> getAllEnableDrawLineDataById(String ebookId) {
        // Same split as getAllDrawLineDataById, with the soft-delete test added inside both
        // branches so it applies whichever mark-type branch matches.
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .whereOr(eBookDrawLineDao.queryBuilder().and(EBookDrawLineDao.Properties.MarkType.notEq(2)
                            , EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                            EBookDrawLineDao.Properties.IsSoftDelete.notEq(Boolean.TRUE),
                            EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId())),
                            eBookDrawLineDao.queryBuilder().and(
                                    EBookDrawLineDao.Properties.MarkType.isNull(),
                                    EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                                    EBookDrawLineDao.Properties.IsSoftDelete.notEq(Boolean.TRUE),
                                    EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId())))
                    .build().list();
        }
        return null;
    }

    /**
     * 根据电子书id获取所有的书签标记
     * where markType=2
     */
    public List<EBookDrawLine> getAllBookMark(String ebookId) {
        // A null ebook id returns null before the DAO is checked; an empty string still runs the
        // query.
        if (ebookId == null) return null;
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .where(EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                            EBookDrawLineDao.Properties.MarkType.eq(2),
                            EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId()))
                    .build().list();
        }
        return null;
    }

    /**
     * 根据电子书id取所有的有效的书签标记
     * where markType=2 and isSoftDelete != true
     */
    public List<EBookDrawLine> getAllEnableBookMark(String ebookId) {
        // Same as getAllBookMark, but rows with the soft-delete flag true are excluded.
        if (ebookId == null) return null;
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .where(EBookDrawLineDao.Properties.EbookId.eq(ebookId),
                            EBookDrawLineDao.Properties.MarkType.eq(2),
                            EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId()),
                            EBookDrawLineDao.Properties.IsSoftDelete.notEq(Boolean.TRUE))
                    .build().list();
        }
        return null;
    }

    /**
     * 获取用户的所有数据
     */
    public List<EBookDrawLine> getAlUserData() {
        // Returns every mark type, bookmarks and soft-deleted rows included, for the current user
        // only.
        if (eBookDrawLineDao != null) {
            return eBookDrawLineDao.queryBuilder()
                    .where(EBookDrawLineDao.Properties.Uid.eq(UserService.getUserId()))
                    .build().list();
        }
        return null;
    }
}
