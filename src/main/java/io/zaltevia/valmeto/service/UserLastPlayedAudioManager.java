/*
 * Wraps UserLastPlayedAudioPermissionHelper in a singleton that stores and removes the current
 * user's last-played media records. addData updates a matching record or creates one. For a newly
 * inserted row it also writes a UserPermissionTB entry of type 3 that links the current user id to
 * the row's index. Lookups pass straight through to the helper, and each delete method first looks
 * up the record or list it will remove.
 */
package io.zaltevia.valmeto.service;

import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.dao.UserLastPlayedAudioPermissionHelper;
import io.zaltevia.valmeto.dao.UserPermissionDaoHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;

import java.util.List;

public class UserLastPlayedAudioManager {
    /**
     * addData branches on MEDIA_TYPE_AUDIO, and any other value takes the video path.
     */
    public static final int MEDIA_TYPE_AUDIO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final long bookId = 0;
    public static final long VIPAlbumId = 0;
    public static final long VIPProgramId = 0;

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile UserLastPlayedAudioManager mInstance;
    /**
     * Fetched once in the constructor and reused by every method.
     */
    private UserLastPlayedAudioPermissionHelper mDaoHelper;

    private UserLastPlayedAudioManager() {
        mDaoHelper = UserLastPlayedAudioPermissionHelper.getInstance();
    }

    public static UserLastPlayedAudioManager getInstance() {
        if (mInstance == null) {
            synchronized (UserLastPlayedAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new UserLastPlayedAudioManager();
                }
            }
        }
        return mInstance;
    }


    public void insertOrReplace(List<LastPlayedAudio> audioList) {
        mDaoHelper.insertOrReplace(audioList);
    }


    /**
     * Audio reuses the record found for the same playlist type and source. Any other media type
     * reuses the last-played video record, so a new video overwrites that record instead of adding
     * another. Every field is overwritten, and updateTime is set to now.
     */
    public void addData(ProjectResourceIdModel projectResourceIdModel, String title, String titleImageUrl,String bookCoverUrl, int audioSource, int mediaType, String oneClass, String twoClass, int playListType, String albumName) {
        LastPlayedAudio lastPlayedAudio = null;
        //音频按播放列表查找已有记录，视频取最后观看的记录
        if (mediaType == MEDIA_TYPE_AUDIO)
            lastPlayedAudio = getDataByPlayList(projectResourceIdModel,playListType,audioSource);
        else
            lastPlayedAudio = getLastPlayedVideo();

        // Captured before the fallback to a new object; it decides below whether a permission link
        // must be written.
        boolean isRowExist = lastPlayedAudio != null;
        if (lastPlayedAudio == null)
            lastPlayedAudio = new LastPlayedAudio();
        lastPlayedAudio.setProjectType(projectResourceIdModel.projectType);
        lastPlayedAudio.setBookId(projectResourceIdModel.bookId);
        lastPlayedAudio.setAlbumId(projectResourceIdModel.albumId);
        lastPlayedAudio.setProgramId(projectResourceIdModel.programId);
        lastPlayedAudio.setFragmentId(projectResourceIdModel.fragmentId);
        lastPlayedAudio.setClassifyId(projectResourceIdModel.classifyId);
        lastPlayedAudio.setResourceId(projectResourceIdModel.resourceId);
        lastPlayedAudio.setSpeakerId(projectResourceIdModel.speakerId);
        lastPlayedAudio.setTitle(title);
        lastPlayedAudio.setTitleImageUrl(titleImageUrl);
        lastPlayedAudio.setBookCoverUrl(bookCoverUrl);
        lastPlayedAudio.setUpdateTime(System.currentTimeMillis());
        lastPlayedAudio.setAudioSource(audioSource);
        lastPlayedAudio.setMediaType(mediaType);
        lastPlayedAudio.setOneClass(oneClass);
        lastPlayedAudio.setTwoClass(twoClass);
        lastPlayedAudio.setPlayListType(playListType);
        lastPlayedAudio.setAlbumName(albumName);

        long index;
        // Only the write holds the helper's lock; the lookup above runs outside it.
        synchronized (mDaoHelper) {
            index = mDaoHelper.addData(lastPlayedAudio);
        }
        // -1 from the helper counts as a failed insert, and rows that existed before already have
        // their link. The permission lookup by user id, type 3 and index reuses a matching entry
        // rather than creating a duplicate.
        if (!isRowExist && index != -1) {
            UserPermissionTB permissionTB = UserPermissionDaoHelper.getInstance().getUserPermissionData(String.valueOf(UserBeanHandler.getUserId()), 3, String.valueOf(index));
            if (permissionTB == null)
                permissionTB = new UserPermissionTB();
            permissionTB.setUserId(String.valueOf(UserBeanHandler.getUserId()));
            permissionTB.setType(3);
            permissionTB.setIndexId(String.valueOf(index));
            UserPermissionDaoHelper.getInstance().insertOrReplace(permissionTB);
        }
    }

    /**
     * Returns the record stored for the id from UserBeanHandler.getUserId().
     */
    public LastPlayedAudio getDataByUserId() {
        return mDaoHelper.getDataByUserId(UserBeanHandler.getUserId());
    }

    /**
     * id + type 确认一个数据
     *
     * @param projectResourceIdModel
     */
    public void deleteDataByResourceId(ProjectResourceIdModel projectResourceIdModel) {
        // Does nothing when no record matches.
        LastPlayedAudio dataByResourceId = mDaoHelper.getDataByResourceId(projectResourceIdModel);
        if (dataByResourceId != null)
            mDaoHelper.delete(dataByResourceId.getId());
    }

    public void deleteAllDataByPlayList(ProjectResourceIdModel projectResourceIdModel,int audioSource, int playListType){
        List<LastPlayedAudio> audios = mDaoHelper.getAllDataByPlayList(projectResourceIdModel, playListType, audioSource);
        // A null or empty result means nothing is deleted.
        if (audios != null && audios.size() > 0){
            mDaoHelper.deleteList(audios);
        }
    }

    /**
     * 只能根据 id + type 确认唯一一个数据
     *
     * @param projectResourceIdModel
     */
    public void deleteDataInPlayListByResourceId(ProjectResourceIdModel projectResourceIdModel, int playListType, int audioSource) {
        LastPlayedAudio dataInPlayListByResourceId = mDaoHelper.getDataInPlayListByResourceId(projectResourceIdModel, playListType, audioSource);
        // Does nothing when no record matches.
        if (dataInPlayListByResourceId != null) {
            mDaoHelper.delete(dataInPlayListByResourceId.getId());
        }
    }

    public LastPlayedAudio getDataByPlayList(ProjectResourceIdModel projectResourceIdModel, int playListType, int audioSource) {
        return mDaoHelper.getDataByPlayList(projectResourceIdModel, playListType, audioSource);
    }


    /**
     * 获取最后观看的视频
     */
    public LastPlayedAudio getLastPlayedVideo() {
        return mDaoHelper.getLastPlayedVideo();
    }

    public void deleteALl()
    {
        // Removes every record stored for the current user id.
        mDaoHelper.deleteAll(UserBeanHandler.getUserId());
    }
}
