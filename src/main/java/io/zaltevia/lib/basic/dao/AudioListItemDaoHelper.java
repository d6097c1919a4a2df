package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.dao.AudioListItemDao;

/**
 * 音频播放列表
 */
public class AudioListItemDaoHelper {

    private static AudioListItemDaoHelper mInstance;

    private AudioListItemDao mDao;

    private AudioListItemDaoHelper(AudioListItemDao dao){
        mDao = dao;
    }

    /**
     * Lazy singleton. Synchronized, so concurrent first calls build only one helper. It holds the
     * DAO from the session at first call.
     */
    public synchronized static AudioListItemDaoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AudioListItemDaoHelper(DatabaseManager.getInstance().getDaoSession().getAudioListItemDao());
        }
        return mInstance;
    }

    public void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }
}
