/*
 * Keeps one last-played media record per play list (audio) or one shared record (video) through
 * UserLastPlayedAudioPermissionHelper, held as a lazily created process-wide singleton. addData
 * first looks for an existing row, overwrites all of its fields and the update time, then saves
 * it. Only when that save created a new row with an id other than -1 does it also write a type 3
 * permission row that links the current user id from UserService to that row id. The delete and
 * lookup methods pass straight to the helper, and some of them scope the call to the current user
 * id.
 */
package io.zaltevia.lib.basic.manager;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.lib.basic.dao.UserLastPlayedAudioPermissionHelper;
import io.zaltevia.lib.basic.dao.UserPermissionDaoHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

public class UserLastPlayedAudioManager {
    public static final long bookId = 0;
    public static final long VIPAlbumId = 0;
    public static final long VIPProgramId = 0;

    /**
     * addData treats only 0 as audio; any other value, not just 1, takes the video path.
     */
    public static final int MEDIA_TYPE_AUDIO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    private static volatile UserLastPlayedAudioManager mInstance;
    /**
     * Fetched once in the constructor; addData also uses this object as its lock.
     */
    private UserLastPlayedAudioPermissionHelper mDaoHelper;

    private UserLastPlayedAudioManager() {
        mDaoHelper = UserLastPlayedAudioPermissionHelper.getInstance();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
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

    public void addData(ProjectResourceIdModel model, String title, String titleImageUrl, String bookCoverUrl,
                        int playerType, int mediaType, String oneClass, String twoClass, int playListType, String albumName) {
        LastPlayedAudio userLastPlayedInfoTB = null;
        // Audio rows are matched on model, play list type and player type; for mediaType 1
        // getLastPlayedVideo is used instead, so all video plays reuse the same row.
        if (mediaType == MEDIA_TYPE_AUDIO) {
            userLastPlayedInfoTB = getDataByPlayList(model, playListType, playerType);
        } else {
            userLastPlayedInfoTB = getLastPlayedVideo();
        }
        // Must be computed before the null case is replaced by a fresh object, because it decides
        // whether the permission row is written below.
        boolean replace = userLastPlayedInfoTB == null ? false : true;
        if (userLastPlayedInfoTB == null) {
            userLastPlayedInfoTB = new LastPlayedAudio();
        }
        userLastPlayedInfoTB.setProjectType(model.projectType);
        userLastPlayedInfoTB.setBookId(model.bookId);
        userLastPlayedInfoTB.setAlbumId(model.albumId);
        userLastPlayedInfoTB.setProgramId(model.programId);
        userLastPlayedInfoTB.setFragmentId(model.fragmentId);

        userLastPlayedInfoTB.setClassifyId(model.classifyId);
        userLastPlayedInfoTB.setResourceId(model.resourceId);
        userLastPlayedInfoTB.setSpeakerId(model.speakerId);

        userLastPlayedInfoTB.setTitle(title);
        userLastPlayedInfoTB.setTitleImageUrl(titleImageUrl);
        userLastPlayedInfoTB.setBookCoverUrl(bookCoverUrl);
        // Stamped on every call, so a reused row also counts as the most recent play.
        userLastPlayedInfoTB.setUpdateTime(System.currentTimeMillis());
        userLastPlayedInfoTB.setAudioSource(playerType);
        userLastPlayedInfoTB.setMediaType(mediaType);
        userLastPlayedInfoTB.setOneClass(oneClass);
        userLastPlayedInfoTB.setTwoClass(twoClass);
        userLastPlayedInfoTB.setPlayListType(playListType);
        userLastPlayedInfoTB.setAlbumName(albumName);

        long id = 0;
        // Serialises writes made through addData only; the other methods here call the helper
        // without this lock.
        synchronized (mDaoHelper) {
            id = mDaoHelper.addData(userLastPlayedInfoTB);
        }
        // An id of -1 is treated as a failed save, so no permission row is written; a replaced row
        // already has one and is skipped too.
        if (!replace && id != -1) {
            // permission type 3: last played audio
            UserPermissionTB permissionTB = UserPermissionDaoHelper.getInstance().getUserPermissionData(String.valueOf(UserService.getUserId()), 3, String.valueOf(id));
            if (permissionTB == null) {
                permissionTB = new UserPermissionTB();
            }
            permissionTB.setUserId(String.valueOf(UserService.getUserId()));
            permissionTB.setType(3);
            permissionTB.setIndexId(String.valueOf(id));
            UserPermissionDaoHelper.getInstance().insertOrReplace(permissionTB);
        }
    }

    /**
     * Deletes by the current user id from UserService, not by any argument.
     */
    public void deleteALl() {
        mDaoHelper.deleteAll(UserService.getUserId());
    }

    /**
     * Note the argument order: this method takes (audioSource, PlayListType), but the helper is
     * called with (PlayListType, audioSource); a null or empty result deletes nothing.
     */
    public void deleteAllDataByPlayList(ProjectResourceIdModel model, int audioSource, int PlayListType) {
        List<LastPlayedAudio> userLastPlayedInfoTBList = mDaoHelper.getAllDataByPlayList(model, PlayListType, audioSource);
        if (userLastPlayedInfoTBList != null && userLastPlayedInfoTBList.size() > 0) {
            mDaoHelper.deleteList(userLastPlayedInfoTBList);
        }
    }

    /**
     * Removes only the single row the helper returns for this resource; if there is none, nothing
     * happens.
     */
    public void deleteDataByResourceId(ProjectResourceIdModel model) {
        LastPlayedAudio userLastPlayedInfoTB = mDaoHelper.getDataByResourceId(model);
        if (userLastPlayedInfoTB != null) {
            mDaoHelper.delete(userLastPlayedInfoTB.getId());
        }
    }

    /**
     * Like deleteDataByResourceId, but the match is also limited to one player source and play
     * list type.
     */
    public void deleteDataInPlayListByResourceId(ProjectResourceIdModel model, int audio_source, int playListType) {
        LastPlayedAudio userLastPlayedInfoTB = mDaoHelper.getDataInPlayListByResourceId(model, audio_source, playListType);
        if (userLastPlayedInfoTB != null) {
            mDaoHelper.delete(userLastPlayedInfoTB.getId());
        }
    }

    public LastPlayedAudio getDataByPlayList(ProjectResourceIdModel model, int playListType, int audioSource) {
        return mDaoHelper.getDataByPlayList(model, playListType, audioSource);
    }

    public LastPlayedAudio getDataByUserId() {
        return mDaoHelper.getDataByUserId(UserService.getUserId());
    }

    public LastPlayedAudio getLastPlayedVideo() {
        return mDaoHelper.getLastPlayedVideo();
    }

    /**
     * Hands the whole list to the helper unchanged, with no lock and no permission rows.
     */
    public void insertOrReplace(List<LastPlayedAudio> lastPlayedInfoList) {
        mDaoHelper.insertOrReplace(lastPlayedInfoList);
    }
}
