/*
 * Keeps each user's bookshelf in EBookShelf rows. A row has a long primary key, and a book is
 * picked out per user by ebook id plus uid. Local edits set syncStatus to 2, which
 * getLastOpLeftData collects. syncStatus(...) and addOrChangeData set it to 1. Removal happens in
 * two steps: tempDeleteList sets Del_flag to 1 so queryAllDataByUid hides the row, and
 * actualRemoveList or deleteList later removes it from the table. getInstance needs
 * FBReaderDatabaseManager.initialize to have run, or getDaoSession returns null.
 */
package io.zaltevia.app.ebook.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.EBookShelf;
import io.zaltevia.dao.EBookShelfDao;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc: 电子书架操作类
 */
public class EBookShelfDaoHelper implements DaoHelper {
    public EBookShelfDaoHelper(EBookShelfDao eBookShelfDao) {
        this.mDao = eBookShelfDao;
    }

    private static EBookShelfDaoHelper instance;

    /**
     * 单例
     */
    public static EBookShelfDaoHelper getInstance() {
        if (instance == null) {
            instance = new EBookShelfDaoHelper(FBReaderDatabaseManager.getInstance().getDaoSession().getEBookShelfDao());
        }
        return instance;
    }

    // book shelf 架操作对象
    private EBookShelfDao mDao;

    /**
     * Casting to EBookShelf throws ClassCastException for other types. An existing row with the
     * same key is replaced.
     */
    @Override
    public <T> void addData(T data) {
        if (mDao == null || data == null) {
            return;
        }
        mDao.insertOrReplace((EBookShelf) data);
    }

    /**
     * Long.valueOf throws NumberFormatException for a key that is not numeric.
     */
    @Override
    public void deleteData(String key) {
        if (mDao == null || !StringUtil.isNotEmpty(key)) {
            return;
        }
        mDao.deleteByKey(Long.valueOf(key));
    }

    /**
     * The unchecked cast lets the caller choose T. A mismatch shows up as a ClassCastException
     * where the result is assigned. A missing DAO, an empty key or a missing row gives null.
     */
    @Override
    @NonNull
    public <T> T getDataById(String key) {
        if (mDao != null && StringUtil.isNotEmpty(key)) {
            return (T) mDao.load(Long.valueOf(key));
        }
        return null;
    }

    @Override
    public List<EBookShelf> getAllData() {
        if (mDao != null) {
            return mDao.loadAll();
        }
        return null;
    }

    @Override
    public void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    @Override
    public long getTotalCount() {
        if (mDao == null) {
            return 0;
        }
        return mDao.queryBuilder().buildCount().count();
    }

    /**
     * Counts rows with this ebook id across all users. queryDataIsInShelf, by contrast, also
     * filters on uid.
     */
    @Override
    public boolean hasKey(String key) {
        if (mDao == null || TextUtils.isEmpty(key)) {
            return false;
        }
        QueryBuilder<EBookShelf> qb = mDao.queryBuilder();
        qb.where(EBookShelfDao.Properties.EbookId.eq(key));
        return (qb.buildCount().count() > 0);

    }


    /**
     * desc: 删除指定用户指定电子书id的书架数据
     *
     * @param bookId 电子书id
     * @param uid    用户id
     */
    public void deleteData(String bookId, long uid) {
        if (mDao == null || !StringUtil.isNotEmpty(bookId)) {
            return;
        }
        // A bulk SQL delete. Entities the session has already loaded are not detached from its
        // identity scope.
        mDao.queryBuilder().where(EBookShelfDao.Properties.EbookId.eq(bookId), EBookShelfDao.Properties.Uid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * desc: 查看改数据当前用户是否在书架中
     */
    public boolean queryDataIsInShelf(String bookId, long uid) {
        if (mDao == null || !StringUtil.isNotEmpty(bookId)) {
            return false;
        }
        // limit(1) because only presence matters.
        List<EBookShelf> list = mDao.queryBuilder()
                .where(EBookShelfDao.Properties.EbookId.eq(bookId), EBookShelfDao.Properties.Uid.eq(uid))
                .limit(1).list();
        return list != null && !list.isEmpty();
    }

    /**
     * desc: 保存阅读的进度
     */
    public void saveSchedule(String bookId, String record) {
        // Only an empty record skips the update; the row is chosen by ebook id and current user.
        if (mDao == null || !StringUtil.isNotEmpty(record)) {
            return;
        }
        // The bookId is not checked, and only the first matching row is updated. With no matching
        // row, the progress is not stored at all.
        List<EBookShelf> list = mDao.queryBuilder()
                .where(EBookShelfDao.Properties.EbookId.eq(bookId),
                        EBookShelfDao.Properties.Uid.eq(UserService.getUserId()))
                .limit(1).list();
        if (list != null && !list.isEmpty()) {
            EBookShelf bookShelf = list.get(0);
            bookShelf.setEBookRecord(record);
            // Setting status 2 makes getLastOpLeftData return this row as not yet synced.
            bookShelf.setSyncStatus(2);
            bookShelf.setUpdateTime(TimeUtils.getSystemTime(BlankJUtils.getApp()));
            mDao.update(bookShelf);
        }
    }

    /**
     * desc:返回当前使用信息的电子书架信息
     */
    @NonNull
    public List<EBookShelf> queryAllDataByUid(long uid) {
        if (mDao == null) {
            return Collections.emptyList();
        }
        // Del_flag 0 hides rows soft-deleted by tempDeleteList. The newest updateTime comes first.
        List<EBookShelf> list = mDao.queryBuilder()
                .where(EBookShelfDao.Properties.Uid.eq(uid), EBookShelfDao.Properties.Del_flag.eq(0))
                .orderDesc(EBookShelfDao.Properties.UpdateTime)
                .build()
                .list();
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * desc: 根据传入数据的电子书id查询书架数据
     */
    @NonNull
    public List<EBookShelf> queryDataByIncomeData(List<EBookShelfModel> data) {
        if (mDao == null || data == null || data.isEmpty()) {
            return Collections.emptyList();
        }
        // Only the ebook ids are taken from the models. The query has no uid filter, so shelf rows
        // of every user with those ids are returned.
        List<String> stringList = new ArrayList<>(data.size());
        for (EBookShelfModel shelfModel : data) {
            stringList.add(shelfModel.getEbookId());
        }
        List<EBookShelf> list = mDao.queryBuilder()
                .where(EBookShelfDao.Properties.EbookId.in(stringList))
                .list();
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * desc: 更新添加数据
     */
    public void addOrChangeData(EBookShelfModel itemModel) {
        if (mDao == null || itemModel == null) {
            return;
        }
        EBookShelf logic;
        List<EBookShelf> ss = mDao.queryBuilder()
                .where(EBookShelfDao.Properties.EbookId.eq(itemModel.getEbookId()),
                        EBookShelfDao.Properties.Uid.eq(UserService.getUserId()))
                .limit(1)
                .build()
                .list();
        // With no row for this book and the current user, a new entity is built with only the
        // ebook id; the fields below fill in the rest.
        if (ss == null || ss.isEmpty()) {
            logic = new EBookShelf();
            logic.setEbookId(itemModel.getEbookId());
        } else {
            logic = ss.get(0);
            // The local row wins only when it is strictly newer. For a local time of 1000, an
            // incoming 900 returns here, but an incoming 1000 overwrites it.
            if (logic.getUpdateTime() > itemModel.getUpdateTime()) {
                return;
            }
        }
        // Status 1 marks the row as matching the incoming data. Del_flag 0 brings back a row that
        // was soft-deleted.
        logic.setSyncStatus(1);
        logic.setDel_flag(0);
        // Copies the model's own timestamp rather than the current time, so a later merge compares
        // against the same value.
        logic.setUpdateTime(itemModel.getUpdateTime());
        logic.setBookName(itemModel.getBookName());
        // bookInfo is stored as a JSON string.
        logic.setBookInfo(GsonUtils.toJson(itemModel.getBookInfo()));
        logic.setEBookRecord(itemModel.getEbookRecord());
        logic.setHasBuy(itemModel.isBought());
        logic.setImageUrl(itemModel.getImageUrl());
        logic.setOffShelf(itemModel.isOffShelf());
        logic.setUid(UserService.getUserId());
        mDao.insertOrReplace(logic);
    }

    /**
     * 添加新的一组数据
     */
    public void addList(List<EBookShelf> list) {
        if (mDao == null || list == null || list.isEmpty()) {
            return;
        }
        mDao.insertOrReplaceInTx(list);
    }

    /**
     * desc: 临时删除
     *
     * @param ids 电子书id
     * @return 被标记删除的书架数据的主键
     */
    public List<Long> tempDeleteList(List<String> ids, long uid) {
        if (mDao == null || ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        // One timestamp is shared by every row in this batch.
        long currentTime = TimeUtils.getSystemTime(BlankJUtils.getApp());
        // Only rows of this uid are touched. Ids not on the shelf are skipped: for ids ["a", "b"]
        // with only "a" present, one key comes back.
        List<EBookShelf> shelves = mDao.queryBuilder().where(EBookShelfDao.Properties.EbookId.in(ids), EBookShelfDao.Properties.Uid.eq(uid)).build().list();
        List<Long> result = new ArrayList<>(shelves.size());
        for (EBookShelf item : shelves) {
            item.setDel_flag(1);
            item.setUpdateTime(currentTime);
            item.setSyncStatus(2);
            // The collected primary keys are the form that syncStatus(List) and
            // actualRemoveList(List<Long>) accept.
            result.add(item.getId());
        }
        // Writes all flagged rows in one transaction.
        mDao.updateInTx(shelves);
        return result;
    }

    /**
     * desc: 对指定id 的数据修改为已经同步成功
     */
    public void syncStatus(Long id) {
        if (mDao == null || id == null) {
            return;
        }
        // Looks the row up by its Id column. An id with no row leaves everything unchanged.
        List<EBookShelf> shelves = mDao.queryBuilder().where(EBookShelfDao.Properties.Id.eq(id)).list();
        if (shelves == null || shelves.isEmpty()) {
            return;
        }
        EBookShelf shelf = shelves.get(0);
        shelf.setSyncStatus(1);
        mDao.update(shelf);
    }

    /**
     * desc: 同步成功的数据修改成1
     */
    public void syncStatus(List<Long> list) {
        if (mDao == null || list == null || list.isEmpty()) {
            return;
        }
        // Ids that match no row are ignored. The rest are set to status 1 in one transaction.
        List<EBookShelf> shelves = mDao.queryBuilder().where(EBookShelfDao.Properties.Id.in(list)).build().list();
        if (shelves == null || shelves.isEmpty()) {
            return;
        }
        for (EBookShelf shelf : shelves) {
            shelf.setSyncStatus(1);
        }
        mDao.updateInTx(shelves);
    }

    /**
     * desc: 彻底删除,物理删除
     */
    public void actualRemoveList(List<Long> ids) {
        if (mDao == null || ids == null || ids.isEmpty()) {
            return;
        }
        // Removes rows by primary key, whatever their Del_flag or user.
        mDao.deleteByKeyInTx(ids);
    }

    public void actualRemoveList(List<String> ebookIds, long uid) {
        if (mDao == null || ebookIds == null || ebookIds.isEmpty()) {
            return;
        }
        // A bulk delete by ebook id and uid. As in deleteData(String, long), entities already
        // loaded stay in the session's identity scope.
        mDao.queryBuilder().where(EBookShelfDao.Properties.EbookId.in(ebookIds), EBookShelfDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * desc: 删除一组书架数据
     */
    public void deleteList(List<EBookShelf> ids) {
        if (mDao == null || ids == null || ids.isEmpty()) {
            return;
        }

        mDao.deleteInTx(ids);
    }

    @Nullable
    public Long changeBookShelfUpdateTime(String ebookId) {
        // Marks the current user's row for this book as most recently used and not yet synced. It
        // returns the row's primary key, or null when the DAO, the id or the row is missing.
        if (mDao != null && StringUtil.isNotEmpty(ebookId)) {
            List<EBookShelf> ebookShelfList = mDao.queryBuilder().where(EBookShelfDao.Properties.Uid.eq(UserService.getUserId()),
                    EBookShelfDao.Properties.EbookId.eq(ebookId)).limit(1).build().list();
            if (ebookShelfList != null && !ebookShelfList.isEmpty()) {
                EBookShelf bookShelf = ebookShelfList.get(0);
                bookShelf.setUpdateTime(TimeUtils.getSystemTime(BlankJUtils.getApp()));
                bookShelf.setSyncStatus(2);
                mDao.update(bookShelf);
                return bookShelf.getId();
            }
        }
        return null;
    }

    /**
     * 获取最后一次操作没有同步的数据
     */
    @NonNull
    public List<EBookShelf> getLastOpLeftData(long uid) {
        if (mDao != null) {
            // Del_flag is not filtered, so soft-deleted rows waiting to sync are included.
            List<EBookShelf> list = mDao.queryBuilder()
                    .where(EBookShelfDao.Properties.Uid.eq(uid),
                            EBookShelfDao.Properties.SyncStatus.eq(2))
                    .build()
                    .list();
            return list == null ? Collections.emptyList() : list;
        }
        return Collections.emptyList();
    }

}
