/*
 * Singleton helper over the greenDAO downloadLogDao whose rows are looked up and removed by their
 * Url column. Saves use insert-or-replace, either one row at a time or as one transaction for a
 * list. deleteData asks DownloadV3PermissionHelper for a total for the URL and removes its log
 * rows only when that total is zero. deleteDataByDownloadCache removes rows with a direct SQL
 * delete on the DOWNLOAD_LOG table, outside the session.
 */
package io.zaltevia.valmeto.dao;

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

    /**
     * 获取单例实例的方法
     */
    public static DownloadLogHelper getInstance() {
        if (instance == null) {
            instance = new DownloadLogHelper(DatabaseManager.getInstance().getDaoSession().getDownloadLogDao());
        }
        return instance;
    }

    /**
     * 单条数据的增
     */
    public <T> void addData(T data) {
        if (dao != null && data != null) {
            dao.insertOrReplace((downloadLog) data);
        }
    }

    /**
     * 集合的增
     */
    public void addDataInTx(List<downloadLog> list) {
        if (dao != null && list != null) {
            dao.insertOrReplaceInTx(list);
        }
    }


    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public void deleteData(String id) {
        if (id == null)
            return;
        // Example: a total of 2 leaves the rows in place; only 0 lets them be deleted.
        long totalUrlByNetUrl = DownloadV3PermissionHelper.getInstance().getTotalUrlByNetUrl(id);
        if (totalUrlByNetUrl == 0) {
            List<downloadLog> dataById = getDataById(id);
            if (dataById != null && dataById.size() >= 0) {
                for (downloadLog data :
                        dataById) {
                    // Each matching row is deleted through the DAO, one statement per row, which
                    // also drops it from the session cache.
                    dao.delete(data);
                }
            }

        }
    }

    public void deleteDataByDownloadCache(String localPath) {
        if (localPath == null)
            return;
        if (dao != null) {
            // The raw delete goes around the DAO, so entities already loaded into the session stay
            // in its cache.
            dao.getDatabase().delete("DOWNLOAD_LOG", downloadLogDao.Properties.Url.columnName + " = ? ", new String[]{localPath});
        }

    }


    public List<downloadLog> getDataById(String netUrl) {
        if (netUrl == null)
            return null;
        QueryBuilder<downloadLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(downloadLogDao.Properties.Url.eq(netUrl));
        // Returns every row with this Url; several rows can share one Url.
        return queryBuilder.list();
    }


    public List<downloadLog> loadAll() {

        if (dao != null) {
            return dao.loadAll();
        }
        return null;
    }

    public downloadLog getDataByUrl(String url) {
        if (StringUtil.isNullOrEmpty(url))
            return null;
        QueryBuilder<downloadLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(downloadLogDao.Properties.Url.eq(url));
        List<downloadLog> list = queryBuilder.list();
        // When several rows share the Url, only the first one returned is given back; the result
        // is null when none match or the url is null or empty.
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

}
