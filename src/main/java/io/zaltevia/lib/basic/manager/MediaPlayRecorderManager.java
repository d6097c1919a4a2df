/*
 * Keeps each user's saved playback position per resource in a local table, corrects that position
 * on read against the user's current free or VIP status, caps the number of stored rows and
 * reports finished play sessions. getRecordedPosition loads the row for the user and resource and,
 * for BOOK_365 and FEIFAN projects, may reset the position to 0 and save that before returning it.
 * recordPlayedPosition writes the position plus type-specific fields and trims the table only when
 * it created a new row. onPlayingStart and onPlayingEnd are paired through the playRecords map
 * keyed by fragment id; the end call sends an analytics event and, for a logged-in user, an upload
 * through PlayRecorderManager.
 */
package io.zaltevia.lib.basic.manager;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.HDUserManager.UserRoleEnum;
import io.zaltevia.bean.MediaPlayRecordV2;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayRecorderManager {
    private final MediaPlayRecordV2DaoHelper daoHelper = MediaPlayRecordV2DaoHelper.getInstance();
    /**
     * Upper bound on stored rows per user, enforced by removeOverflowRecords after each insert.
     */
    private static final int MAX_RECORD_COUNT = 500;

    /**
     * getInstance reads this holder, whose instance is created when InnerClass is first
     * initialised.
     */
    public static class InnerClass {
        public static MediaPlayRecorderManager holder = new MediaPlayRecorderManager();

        private InnerClass() {
        }
    }

    public static MediaPlayRecorderManager getInstance() {
        return MediaPlayRecorderManager.InnerClass.holder;
    }

    private MediaPlayRecorderManager() {
    }

    /**
     * Applies only to users who are neither VIP nor trial. Example: a row saved while the user was
     * VIP (user_state = IS_VIP.status) for a non-free book, read after the role drops to a plain
     * one, has its position set to 0, is_free set to 2 and user_state set to the current role,
     * then is saved.
     */
    private MediaPlayRecordV2 change365BookFreeStatus(MediaPlayRecordV2 mediaPlayRecordV2) {
        Long bookId = mediaPlayRecordV2.getBookId();
        if(bookId == null){
            return mediaPlayRecordV2;
        }
        boolean isFreeBook = UserBookPermissionService.getInstance().isFreeBook(0, bookId);
        UserRoleEnum role = UserService.getInstance().getUserRole();
        if (!role.equals(UserRoleEnum.IS_VIP) && !role.equals(UserRoleEnum.IS_TRIAL)) {
            Integer userState = mediaPlayRecordV2.getUser_state();
            // A row without a stored state counts as NO_ADMISSION, which never matches the VIP or
            // trial check below.
            if (userState == null) {
                userState = UserRoleEnum.NO_ADMISSION.status;
            }
            if (role.status != userState) {
                if ((userState == UserRoleEnum.IS_VIP.status || userState == UserRoleEnum.IS_TRIAL.status) && !isFreeBook) {
                    mediaPlayRecordV2.setPosition(0);
                    mediaPlayRecordV2.setIs_free(2);
                    mediaPlayRecordV2.setUser_state(role.status);
                    daoHelper.addData(mediaPlayRecordV2);
                }
            }
            // 以下两种情况，普通用户,强制重置播放进度
            // 免费音频，但取消免费了
            // 付费音频，但之前是免费了
            Integer isFree = mediaPlayRecordV2.getIs_free();
            // A missing free flag counts as 2 (not free), so the second reset below cannot fire
            // for it.
            if (isFree == null) {
                isFree = 2;
            }
            // Runs independently of the first reset; if that reset ran, is_free is already 2 and
            // this branch is skipped, so the row is saved at most once per call.
            if (!isFreeBook && isFree == 1) {
                mediaPlayRecordV2.setPosition(0);
                mediaPlayRecordV2.setIs_free(2);
                mediaPlayRecordV2.setUser_state(role.status);
                daoHelper.addData(mediaPlayRecordV2);
            }
        }
        return mediaPlayRecordV2;
    }

    /**
     * Unlike the 365 case, the user's role plays no part: the position is reset whenever the book
     * is neither free nor bought and the row was saved while it was free (is_free 1), and
     * user_state is left unchanged.
     */
    private MediaPlayRecordV2 changeFeifanBookFreeStatus(MediaPlayRecordV2 mediaPlayRecordV2) {
        Long bookId = mediaPlayRecordV2.getBookId();
        if (bookId == null){
            return mediaPlayRecordV2;
        }

        boolean isFreeFeifanBook = UserBookPermissionService.getInstance().isFreeOrBoughtFeifanBook(bookId);
        //没有免费 没有购买
        Integer isFree = mediaPlayRecordV2.getIs_free();
        int isFreeInt = isFree == null ? 2 : isFree;
        if (!isFreeFeifanBook && isFreeInt == 1) {
            mediaPlayRecordV2.setPosition(0);
            mediaPlayRecordV2.setIs_free(2);
            daoHelper.addData(mediaPlayRecordV2);
        }
        return mediaPlayRecordV2;
    }

    /**
     * Example: 503 stored rows gives deleteCount 3, so the helper is asked for 3 of this user's
     * rows and they are deleted, leaving 500.
     */
    private void removeOverflowRecords() {
        UserBean userBean = UserService.getInstance().getUserBean();
        Long userId = userBean.getUid();
        // Here a null uid returns early, whereas recording falls back to user id 0, so rows stored
        // under 0 are never trimmed by this method.
        if (userId == null) {
            return;
        }
        long totalCount = daoHelper.getTotalCount(userId);
        int deleteCount = 0;
        if (totalCount > MAX_RECORD_COUNT) {
            deleteCount = (int) (totalCount - MAX_RECORD_COUNT);
        }
        if (deleteCount > 0) {
            List<MediaPlayRecordV2> list = daoHelper.getAllDataByUserIdOrderAscByLimit(userId, deleteCount);
            if (list != null && list.size() > 0) {
                daoHelper.deleteListData(list);
            }
        }
    }

    /**
     * Open play sessions keyed by fragment id; a second start for the same fragment replaces the
     * first, which is then never reported.
     */
    private final Map<Long, PlayDurationRecord> playRecords = new HashMap<>();

    public void onPlayingStart(long albumId, long programId, long fragmentId,
                               int type, int startPosition) {
        PlayDurationRecord record = new PlayDurationRecord(fragmentId, type);
        record.startTimestamp = System.currentTimeMillis();
        record.startPosition = startPosition;
        record.albumId = albumId;
        record.programId = programId;
        playRecords.put(fragmentId, record);
    }

    public void onPlayingEnd(long fragmentId, int endPosition, int duration, boolean completed) {
        // Removing the entry means each start is reported at most once, and an end without a
        // matching start is dropped.
        PlayDurationRecord record = playRecords.remove(fragmentId);
        if (record == null) {
            return;
        }
        record.endTimestamp = System.currentTimeMillis();
        record.endPosition = endPosition;
        record.completed = completed;
        record.duration = duration;
        sendPlayDurationRecord(record);
    }

    /**
     * Positions and timestamps are milliseconds, turned into whole seconds by multiplying by .001
     * and truncating, e.g. start 12500 becomes 12 and end 65900 becomes 65. The UBT event is sent
     * even when the user is not logged in; only the server upload below needs a login.
     */
    private static void sendPlayDurationRecord(PlayDurationRecord record) {
        UBT.mediaPlay(record.fragmentId, record.type,
                (long) (.001d * record.startPosition), (long) (.001d * record.endPosition),
                (long) (.001d * (record.endTimestamp - record.startTimestamp)),
                record.completed);
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserService.getInstance().getUserBean().getToken());
        map.put("fragmentId", record.fragmentId);
        map.put("fragmentType", record.type + 2);
        // An album id of 0 means none, so album and program ids are both left out of the upload.
        if (record.albumId != 0) {
            map.put("albumId", record.albumId);
            map.put("programId", record.programId);
        }
        // Derived from the timestamps, so it measures the time between the start and end calls,
        // not the change in play position.
        map.put("duration", (long) (.001 * (record.endTimestamp - record.startTimestamp)));

        // Example: endPosition 85000 and duration 100000 give 0.85, so a VIP user counts as
        // finished. With duration 0 the float division gives Infinity for a positive endPosition
        // (true) and NaN for 0/0 (false).
        boolean finished = (float) record.endPosition / record.duration > 0.8
                && UserService.getInstance().getUserBean().getIs_vip();
        map.put("finished", finished);
        // Only positive fragment ids are uploaded.
        if (record.fragmentId > 0) {
            PlayRecorderManager.getInstance().track(BaseLibApplication.getApplication(), map);
        }
    }

    /**
     * A null uid falls back to 0, the same as recordPlayedPosition, so reads and writes without a
     * uid share the rows stored under user id 0; with no stored row the position is 0.
     */
    public int getRecordedPosition(ProjectResourceIdModel projectResourceIdModel) {
        UserBean userBean = UserService.getInstance().getUserBean();
        Long userId = userBean.getUid();
        if (userId == null) {
            userId = 0L;
        }
        int position;
        MediaPlayRecordV2 mediaPlayRecordV2 = daoHelper.getDataByResource(userId, projectResourceIdModel);
        if (mediaPlayRecordV2 == null) {
            position = 0;
        } else {
            //365类型与非凡类型的音频  特殊处理下免费状态
            if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                mediaPlayRecordV2 = change365BookFreeStatus(mediaPlayRecordV2);
            } else if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                mediaPlayRecordV2 = changeFeifanBookFreeStatus(mediaPlayRecordV2);
            }
            position = mediaPlayRecordV2.getPosition();
        }
        return position;
    }

    /**
     * Updates the row for this user and resource, or creates one; last_play_time and createTime
     * are both overwritten with the current time on every save.
     */
    public void recordPlayedPosition(int position, ProjectResourceIdModel projectResourceIdModel) {
        UserBean userBean = UserService.getInstance().getUserBean();
        Long userId = userBean.getUid();
        if (userId == null) {
            userId = 0L;
        }
        MediaPlayRecordV2 mediaPlayRecordV2 = daoHelper.getDataByResource(userId, projectResourceIdModel);
        boolean isNewRecord = mediaPlayRecordV2 == null;
        if (mediaPlayRecordV2 == null) {
            mediaPlayRecordV2 = new MediaPlayRecordV2();
        }
        mediaPlayRecordV2.setUserId(String.valueOf(userId));
        mediaPlayRecordV2.setPosition(position);
        mediaPlayRecordV2.setLast_play_time(System.currentTimeMillis());
        mediaPlayRecordV2.setCreateTime(String.valueOf(System.currentTimeMillis()));
        mediaPlayRecordV2.setProjectType(projectResourceIdModel.projectType);
        // BOOK_365 stores user_state and is_free so change365BookFreeStatus can later compare them
        // with the user's current status; FEIFAN stores only is_free; other types skip the
        // free-status fields.
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: {
                mediaPlayRecordV2.setAlbumId(0L);
                mediaPlayRecordV2.setBookId(projectResourceIdModel.bookId);
                UserRoleEnum role = UserService.getInstance().getUserRole();
                boolean isFreeBook = UserBookPermissionService.getInstance().isFreeBook(projectResourceIdModel.projectType, projectResourceIdModel.bookId);
                mediaPlayRecordV2.setUser_state(role.status);
                mediaPlayRecordV2.setIs_free(isFreeBook ? 1 : 2);
                break;
            }
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                mediaPlayRecordV2.setAlbumId(projectResourceIdModel.albumId);
                mediaPlayRecordV2.setProgramId(projectResourceIdModel.programId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                mediaPlayRecordV2.setResourceId(projectResourceIdModel.resourceId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: {
                mediaPlayRecordV2.setBookId(projectResourceIdModel.bookId);
                boolean isFreeBook = UserBookPermissionService.getInstance()
                        .isFreeBook(projectResourceIdModel.projectType, projectResourceIdModel.bookId);
                mediaPlayRecordV2.setIs_free(isFreeBook ? 1 : 2);
                break;
            }
            default:
                break;
        }
        daoHelper.addData(mediaPlayRecordV2);
        // Only an insert raises the row count, so an update never triggers trimming.
        if (isNewRecord) {
            removeOverflowRecords();
        }
    }

    /**
     * Mutable session data filled in by onPlayingStart and onPlayingEnd; positions and duration
     * are treated as milliseconds when sent.
     */
    public static class PlayDurationRecord {
        public final long fragmentId;
        public final int type;
        public long startTimestamp;
        public long endTimestamp;
        public int startPosition;
        public int endPosition;
        public boolean completed;
        public int duration;
        public long albumId;
        public long programId;

        public PlayDurationRecord(long fragmentId, int type) {
            this.fragmentId = fragmentId;
            this.type = type;
        }
    }
}
