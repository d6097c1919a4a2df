/*
 * Caches ReadingFreeImageCacheTB rows behind the DaoHelper interface through one lazily built
 * shared instance. The primary key is a long, so the string ids the interface passes in are parsed
 * with Long.parseLong before deleting or loading. Beyond the generic operations, it can find a
 * cached entry by its network URL.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.ReadingFreeImageCacheTB;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.ReadingFreeImageCacheTBDao;

import java.util.List;

public class ReadingFreeImageCacheTBDaoHelper implements DaoHelper {

    private ReadingFreeImageCacheTBDao readingFreeImageCacheTBDao;
    private static ReadingFreeImageCacheTBDaoHelper instance;

    /**
     * Public, so a caller can also wrap its own DAO apart from the shared instance.
     */
    public ReadingFreeImageCacheTBDaoHelper(ReadingFreeImageCacheTBDao readingFreeImageCacheTBDao) {
        this.readingFreeImageCacheTBDao = readingFreeImageCacheTBDao;
    }

    /**
     * The shared instance binds to the session DAO present on first use.
     */
    public static ReadingFreeImageCacheTBDaoHelper getInstance() {
        if (instance == null) {
            instance = new ReadingFreeImageCacheTBDaoHelper(DatabaseManager.getInstance().getDaoSession().getReadingFreeImageCacheTBDao());
        }
        return instance;
    }


    @Override
    public <T> void addData(T object) {
        if (readingFreeImageCacheTBDao != null && object != null) {
            ReadingFreeImageCacheTB readingFreeImageCacheTB = (ReadingFreeImageCacheTB) object;
            // An entry with an existing primary key replaces the stored one.
            readingFreeImageCacheTBDao.insertOrReplace(readingFreeImageCacheTB);
        }
    }

    @Override
    public void deleteData(String id) {
        if (readingFreeImageCacheTBDao != null && !TextUtils.isEmpty(id)) {
            // A non-numeric id throws NumberFormatException. A null or empty id is skipped before
            // parsing.
            readingFreeImageCacheTBDao.deleteByKey(Long.parseLong(id));
        }
    }

    @Override
    public void deleteAll() {
        if (readingFreeImageCacheTBDao != null) {
            readingFreeImageCacheTBDao.deleteAll();
        }
    }

    @Override
    public ReadingFreeImageCacheTB getDataById(String id) {
        if (readingFreeImageCacheTBDao != null && !TextUtils.isEmpty(id)) {
            // Parses the id the same way as deleteData. load yields null when no row has that key.
            return readingFreeImageCacheTBDao.load(Long.parseLong(id));
        }
        return null;
    }

    @Override
    public List getAllData() {
        if (readingFreeImageCacheTBDao != null) {
            return readingFreeImageCacheTBDao.loadAll();
        }
        // Returns null, not an empty list, when the DAO is missing.
        return null;
    }

    @Override
    public long getTotalCount() {
        if (readingFreeImageCacheTBDao == null) {
            return 0;
        }

        return readingFreeImageCacheTBDao.queryBuilder().buildCount().count();

    }

    @Override
    public boolean hasKey(String key) {
        boolean isHave = false;
        if (readingFreeImageCacheTBDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<ReadingFreeImageCacheTB> queryBuilder = readingFreeImageCacheTBDao.queryBuilder();
            // Compares the primary-key property with the string key as given, without parsing it.
            queryBuilder.where(readingFreeImageCacheTBDao.getPkProperty().eq(key));

            if (queryBuilder.buildCount().count() > 0) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Returns the first row whose NetUrl equals the argument exactly, or null when the URL is
     * empty or nothing matches.
     */
    public ReadingFreeImageCacheTB getDataByNetUrl(String netUrl) {
        if (readingFreeImageCacheTBDao != null && !TextUtils.isEmpty(netUrl)) {
            QueryBuilder<ReadingFreeImageCacheTB> readingFreeImageCacheTBQueryBuilder = readingFreeImageCacheTBDao.queryBuilder();
            readingFreeImageCacheTBQueryBuilder.where(ReadingFreeImageCacheTBDao.Properties.NetUrl.eq(netUrl));
            if (readingFreeImageCacheTBQueryBuilder.list().size() > 0) {
                return readingFreeImageCacheTBQueryBuilder.list().get(0);
            }

        }
        return null;
    }
}
