/*
 * Reads, stores and removes download log rows keyed by their network URL. deleteData removes a
 * URL's logs only when DownloadV3PermissionHelper counts no remaining uses of that URL, while
 * deleteDataByDownloadCache deletes by URL through raw SQLite without that check. getDataByUrl
 * returns the first log for a URL, and adds go through insertOrReplace so an existing key is
 * overwritten.
 */
package io.zaltevia.lib.basic.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.dao.downloadLogDao;

import java.util.List;

public class DownloadLogHelper {

    private static DownloadLogHelper instance;

    private downloadLogDao dao;

    public DownloadLogHelper(downloadLogDao dao) {
        this.dao = dao;
    }

    public static DownloadLogHelper getInstance() {
        if (instance == null) {
            instance = new DownloadLogHelper(DatabaseManager.getInstance().getDaoSession().getDownloadLogDao());
        }
        return instance;
    }


    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    /**
     * 删除下载日志
     */
    public void deleteData(String url) {
        if (url == null) {
            return;
        }
        // A count of zero from the permission helper means no record still uses this URL, so its
        // logs go; any other count keeps them.
        long total = DownloadV3PermissionHelper.getInstance().getTotalUrlByNetUrl(url);
        if (total == 0) {
            List<downloadLog> dataById = getDataById(url);
            // Any non-null list is walked, and each matching row is deleted one entity at a time;
            // an empty list deletes nothing.
            if (dataById != null && dataById.size() >= 0) {
                for (downloadLog downloadLog : dataById) {
                    dao.delete(downloadLog);
                }
            }
        }
    }

    /**
     * 从下载缓存中删除在downloadLog中删除已完成的下载日志
     *
     * @param url 下载的音频URL
     */
    public void deleteDataByDownloadCache(String url) {
        if (url == null) {
            return;
        }
        if (dao != null) {
            SQLiteDatabase database = dao.getDatabase();
            // The table name is given directly to SQLiteDatabase.delete, and the URL is bound as a
            // ? parameter instead of being pasted into the clause.
            String sql = "DOWNLOAD_LOG";
            String whereClause = downloadLogDao.Properties.Url.columnName + " = ? ";
            String[] where = new String[]{url};
            // Deleting through the raw database bypasses the DAO, so entities it has cached are
            // not removed.
            database.delete(sql, whereClause, where);
        }
    }

    public List<downloadLog> getDataById(String url) {
        if (url == null) {
            return null;
        }
        QueryBuilder<downloadLog> builder = dao.queryBuilder();
        builder.where(downloadLogDao.Properties.Url.eq(url));
        return builder.list();
    }

    public <T> void addData(T clazz) {
        if (dao != null && clazz != null) {
            dao.insertOrReplace((downloadLog) clazz);
        }
    }

    public void addDataInTx(List<downloadLog> downloadLogs) {
        if (dao != null && downloadLogs != null) {
            // One transaction for the whole list; rows whose key already exists are replaced.
            dao.insertOrReplaceInTx(downloadLogs);
        }
    }


    /**
     * 根据下载链接从下载记录中获取下载的totaSize，downloadSize
     */
    public downloadLog getDataByUrl(String netUrl) {
        if (StringUtil.isNullOrEmpty(netUrl)) {
            return null;
        }
        QueryBuilder<downloadLog> builder = dao.queryBuilder();
        builder.where(downloadLogDao.Properties.Url.eq(netUrl));
        List<downloadLog> list = builder.list();

        // When several logs share the URL, the first row the query returns wins.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<downloadLog> loadAll() {
        if (dao != null) {
            return dao.loadAll();
        }
        return null;
    }
}
