/*
 * Deprecated singleton over the greenDAO DownloadAlbumDao that offers save, delete by key, delete
 * all and load all. Unlike the DaoHelper-based helpers, it takes long ids, and addData returns the
 * row id from insert-or-replace, or -1 when the DAO or data is null.
 */
package io.zaltevia.valmeto.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DownloadAlbum;
import io.zaltevia.dao.DownloadAlbumDao;

import java.util.List;

@Deprecated
public class DownloadAlbumDaoHelper {
    private static DownloadAlbumDaoHelper instance;
    private DownloadAlbumDao dao;

    public DownloadAlbumDaoHelper(DownloadAlbumDao dao) {
        this.dao = dao;
    }

    /**
     * 获取单例实例的方法
     */
    public static DownloadAlbumDaoHelper getInstance() {
        if (instance == null) {
            instance = new DownloadAlbumDaoHelper(DatabaseManager.getInstance().getDaoSession().getDownloadAlbumDao());
        }
        return instance;
    }

    public <T> long addData(T data) {
        if (dao != null && data != null)
            return dao.insertOrReplace((DownloadAlbum) data);
        else return -1;
    }

    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public void deleteData(long id) {
        if (dao != null) {
            dao.deleteByKey(id);
        }
    }

    public List<DownloadAlbum> getAllData() {
        if (dao == null) return null;
        // Returns every album row, or an empty list when there are none.
        return dao.loadAll();
    }

}
