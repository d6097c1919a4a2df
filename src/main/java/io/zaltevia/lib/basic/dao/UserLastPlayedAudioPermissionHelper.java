package io.zaltevia.lib.basic.dao;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.dao.LastPlayedAudioDao;

/**
 * 主动放弃播放权的播放记录数据库管理者
 */

public class UserLastPlayedAudioPermissionHelper {
    private LastPlayedAudioDao lastPlayedAudioDao;
    private static UserLastPlayedAudioPermissionHelper instance;

    /**
     * Created on first call from the session current at that moment; later calls reuse it.
     */
    public static UserLastPlayedAudioPermissionHelper getInstance() {
        if (instance == null) {
            instance = new UserLastPlayedAudioPermissionHelper(DatabaseManager.getInstance().getDaoSession()
                    .getLastPlayedAudioDao());
        }
        return instance;
    }

    public UserLastPlayedAudioPermissionHelper(LastPlayedAudioDao lastPlayedAudioDao) {
        this.lastPlayedAudioDao = lastPlayedAudioDao;
    }

    /**
     * Removes every stored record; does nothing when the DAO is null.
     */
    public void deleteAll(){
        if(lastPlayedAudioDao != null){
            lastPlayedAudioDao.deleteAll();
        }
    }

}
