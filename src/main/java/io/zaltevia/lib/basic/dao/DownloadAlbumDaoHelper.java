/*
 * Deprecated singleton helper for the download album table that loads all albums, stores one,
 * deletes by key or clears the table. Methods return null or -1, or do nothing, when no DAO is
 * available.
 */
package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DownloadAlbum;
import io.zaltevia.dao.DownloadAlbumDao;

import java.util.List;

/**
 * DownloadAlbum DAO
 */
@Deprecated
public class DownloadAlbumDaoHelper {

    private static DownloadAlbumDaoHelper instance;

    private DownloadAlbumDao dao;

    public DownloadAlbumDaoHelper(DownloadAlbumDao dao) {
        this.dao = dao;
    }

    public static DownloadAlbumDaoHelper getInstance() {
        if (instance == null) {
            instance = new DownloadAlbumDaoHelper(DatabaseManager.getInstance().getDaoSession().getDownloadAlbumDao());
        }
        return instance;
    }


    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    public List<DownloadAlbum> getAllData() {
        if (dao == null) {
            return null;
        }
        return dao.loadAll();
    }

    public <T> long addData(T clazz) {
        if (dao != null && clazz != null) {
            // The argument is cast to DownloadAlbum; the returned long is the row id, and -1 means
            // nothing was stored.
            return dao.insertOrReplace((DownloadAlbum) clazz);
        }
        return -1L;
    }

    public void deleteData(long audioId) {
        if (dao != null) {
            // The argument, though named an audio id, is passed straight to deleteByKey as the
            // table's primary key.
            dao.deleteByKey(audioId);
        }
    }
}
