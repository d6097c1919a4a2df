/*
 * Stores per-user playback positions through MediaPlayRecordV2DaoHelper and reports listening
 * sessions. recordPlayedPosition saves a position with the fields its project type needs, and when
 * it adds a new record it trims the user's records to 500. getRecordedPosition reads a position
 * back, but first the BOOK_365 and FEIFAN free-status checks may reset the stored position to 0.
 * Separately, onPlayingStart opens an in-memory session keyed by fragment id, and onPlayingEnd
 * closes it and sends it to UBT and, for logged-in users, to PlayRecorderService.
 */
package io.zaltevia.valmeto.service;

import android.text.TextUtils;

import io.zaltevia.bean.MediaPlayRecordV2;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.MediaPlayRecordV2DaoHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放记录
 */
public class MediaPlayRecorder {
    /**
     * Per-user cap that removeOverflowRecords applies after a new record is saved.
     */
    private final static int MAX_RECORD_COUNT = 500;

    private final MediaPlayRecordV2DaoHelper daoHelper = MediaPlayRecordV2DaoHelper.getInstance();

    /**
     * One open listening session: timestamps are wall-clock milliseconds, and positions are
     * treated as milliseconds when converted to seconds for sending.
     */
    private static class PlayDurationRecord {

        final long fragmentId;

        final int type;

        long startTimestamp;

        long endTimestamp;

        int startPosition;

        int endPosition;

        int duration;

        long albumId;

        long programId;

        boolean completed;

        public PlayDurationRecord(long fragmentId, int type) {
            this.fragmentId = fragmentId;
            this.type = type;
        }

    }

    /**
     * Open sessions keyed by fragment id. Starting a fragment again replaces its open session
     * without sending it, and ending a fragment with no open session does nothing.
     */
    private final Map<Long, PlayDurationRecord> playRecords = new HashMap<Long, PlayDurationRecord>();


    /**
     * Current VIP or trial users keep their record unchanged. For anyone else, two checks can set
     * the position to 0, mark the book not free (2) and save the record. The first fires when the
     * saved role was VIP or trial, differs from the current role, and the book is not on the free
     * list; the second fires when the record says free (1) but the book is no longer on the free
     * list.
     */
    private MediaPlayRecordV2 change365BookFreeStatus(MediaPlayRecordV2 mediaRecordV2){
        Long bookId = mediaRecordV2.getBookId();
        if(bookId  == null){
            return mediaRecordV2;
        }
        boolean onFreeList = UserBookPermissionService.getInstance().isFreeBook(0, bookId);
        UserService.UserRoleEnum currentUserRole = UserService.getInstance().getUserRole();
        if(currentUserRole.equals(UserService.UserRoleEnum.IS_VIP) || currentUserRole.equals(UserService.UserRoleEnum.IS_TRIAL)){
            return mediaRecordV2;
        }
        Integer user_state = mediaRecordV2.getUser_state();
        if(user_state == null){
            // A record without a saved role is treated as if it was saved under NO_ADMISSION.
            user_state = UserService.UserRoleEnum.NO_ADMISSION.status;
        }
        if(currentUserRole.status != user_state){
            //用户身份变了：原为会员或试读且不在免费名单时，进度清零
            if((user_state == UserService.UserRoleEnum.IS_VIP.status || user_state == UserService.UserRoleEnum.IS_TRIAL.status) && (!onFreeList)){
                mediaRecordV2.setPosition(0);
                mediaRecordV2.setIs_free(2);
                mediaRecordV2.setUser_state(currentUserRole.status);
                daoHelper.addData(mediaRecordV2);
            }
        }
        //本地记录为免费，但当前已不在免费名单
        Integer is_free = mediaRecordV2.getIs_free();
        if(is_free == null){
            //1:免费 2:不免费
            is_free = 2;
        }
        // A missing flag counts as 2, so only records explicitly marked 1 can be reset here; for
        // example, flag 1 with the book off the free list gives position 0.
        if(!onFreeList && (is_free == 1)){
            mediaRecordV2.setPosition(0);
            mediaRecordV2.setIs_free(2);
            mediaRecordV2.setUser_state(currentUserRole.status);
            daoHelper.addData(mediaRecordV2);
        }
        return mediaRecordV2;
    }

    /**
     * Same free-list check as for BOOK_365 but with project type 3 and no role handling, so the
     * user's role never affects these records.
     */
    private MediaPlayRecordV2 changeFeifanBookFreeStatus(MediaPlayRecordV2 mediaRecordV2){
        Long bookId = mediaRecordV2.getBookId();
        if(bookId  == null){
            return mediaRecordV2;
        }
        boolean onFreeList = UserBookPermissionService.getInstance().isFreeBook(3, bookId);
        //1:免费 2:不免费
        Integer is_free;
        if(mediaRecordV2.getIs_free() == null){
            is_free = 2;
        }else{
            is_free = mediaRecordV2.getIs_free();
        }
        if(!onFreeList && (is_free == 1)){
            mediaRecordV2.setPosition(0);
            mediaRecordV2.setIs_free(2);
            daoHelper.addData(mediaRecordV2);
        }
        return mediaRecordV2;
    }

    private MediaPlayRecorder() {

    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * only once, so a single instance is shared.
     */
    public static MediaPlayRecorder getInstance() {
        return InnerClass.holder;
    }

    private static class InnerClass {
        public static MediaPlayRecorder holder = new MediaPlayRecorder();
    }

    /**
     * Deletes the records beyond 500 for the logged-in uid, taking the first ones that
     * getAllDataByUserIdOrderAscByLimit returns; for example, 503 records gives 3 deletions. With
     * a null uid nothing is trimmed, even though recordPlayedPosition saves such records under uid
     * 0.
     */
    private void removeOverflowRecords() {
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) return;
        long totalCount = daoHelper.getTotalCount(uid);
        int numberToRemove = totalCount > MAX_RECORD_COUNT ?
                (int) (totalCount - MAX_RECORD_COUNT) :
                0;
        if (numberToRemove > 0) {
            List<MediaPlayRecordV2> records = daoHelper.getAllDataByUserIdOrderAscByLimit(uid, numberToRemove);
            if (records != null && records.size() >0) {
                daoHelper.deleteListData(records);
            }
        }
    }


    private static void sendPlayDurationRecord(final PlayDurationRecord record) {
        // Every ended session is sent to UBT, logged in or not; positions and elapsed time are
        // milliseconds truncated to whole seconds, so 125900 becomes 125.
        UBT.mediaPlay(
                record.fragmentId,
                record.type,
                (long) (record.startPosition * 0.001),
                (long) (record.endPosition * 0.001),
                (long) ((record.endTimestamp - record.startTimestamp) * 0.001),
                record.completed);
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>();

        param.put("token", UserService.getInstance().getUserBean().getToken());
        param.put("fragmentId", record.fragmentId);
        // The reported fragment type is the session type plus 2, so type 0 is sent as 2.
        param.put("fragmentType", record.type + 2);
        // 有专辑时才上报专辑和节目
        if (record.albumId != 0) {
            param.put("albumId", record.albumId);
            param.put("programId", record.programId);
        }
        // Duration is the wall-clock time from start to end, in seconds. The finished flag below
        // divides as float: 85000 of 100000 gives 0.85, which is finished for a VIP. With duration
        // 0, a positive end position gives Infinity (finished), and 0 gives NaN (not finished).
        param.put("duration", (long) ((record.endTimestamp - record.startTimestamp) * 0.001));
        // 会员播放超过80%视为播完
        param.put("finished", (float) record.endPosition / record.duration > 0.8
                && UserService.getInstance().getUserBean().getIs_vip());

        // Sessions whose fragment id is 0 or negative are reported to UBT only.
        if (record.fragmentId > 0) {
            PlayRecorderService.getInstance().track(MainApplication.getApplication(), param);
        }
    }

    /**
     * A null uid reads records saved under uid 0, and a missing record gives position 0.
     */
    public int getRecordedPosition(ProjectResourceIdModel resourceModel) {
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null)
            uid = 0L;
        MediaPlayRecordV2 record = daoHelper.getDataByResource(uid,resourceModel);
        if (record == null) {
            return 0;
        }
        //容错
        if(resourceModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365){
            // These checks may reset the stored position to 0 and save the record before the
            // position is returned.
            record = change365BookFreeStatus(record);
        }else if(resourceModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN){
            record = changeFeifanBookFreeStatus(record);
        }
        return record.getPosition();
    }

    /**
     * The older screens name a record by its ids: a resource id is a Discover item (type 2), an
     * album or program id a program of an album (type 1), anything else a book (type 0).
     */
    private static ProjectResourceIdModel projectResourceIdModel(long bookId, long albumId, long programId, String resourceId, long fragmentId) {
        // A resource id takes precedence over album and program ids, so a non-empty resourceId
        // with albumId 5 still gives type 2.
        int projectType = !TextUtils.isEmpty(resourceId) ? 2 : (albumId != 0 || programId != 0) ? 1 : 0;
        return new ProjectResourceIdModel.Builder().setProjectType(projectType).setBookId(bookId).setAlbumId(albumId)
                .setProgramId(programId).setResourceId(resourceId).setFragmentId(fragmentId).create();
    }

    public int getRecordedPosition(long bookId, long programId, String resourceId, long fragmentId) {
        // The album id is passed as 0, so type 1 is chosen only when programId is non-zero.
        return getRecordedPosition(projectResourceIdModel(bookId, 0, programId, resourceId, fragmentId));
    }

    public void recordPlayedPosition(long fragmentId, long bookId, int position, long albumId, long programId) {
        recordPlayedPosition(position, projectResourceIdModel(bookId, albumId, programId, null, fragmentId));
    }

    public void recordPlayedPosition(String resourceId, int position) {
        // Only the resource id is set, so a non-empty resourceId gives type 2, and an empty one
        // gives type 0 with book id 0.
        recordPlayedPosition(position, projectResourceIdModel(0, 0, 0, resourceId, 0));
    }

    public void onPlayingEnd(long fragmentId, int position, int duration, boolean completed) {
        // Removing the session before sending means each session is sent at most once.
        PlayDurationRecord record = playRecords.remove(fragmentId);
        if (record == null) return;
        record.endTimestamp = System.currentTimeMillis();
        record.endPosition = position;
        record.completed = completed;
        record.duration = duration;
        sendPlayDurationRecord(record);
    }

    public void onPlayingStart(long albumId, long programId, long fragmentId, int type, int startPosition) {
        PlayDurationRecord record = new PlayDurationRecord(fragmentId, type);
        record.startTimestamp = System.currentTimeMillis();
        record.startPosition = startPosition;
        record.albumId = albumId;
        record.programId = programId;
        // Replaces any open session for the same fragment id.
        playRecords.put(fragmentId, record);
    }

    public void recordPlayedPosition(int position, ProjectResourceIdModel resourceModel) {
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null) {
            uid = 0L;
        }
        // An existing record for this user and resource is overwritten in place; otherwise a new
        // one is created.
        MediaPlayRecordV2 record = daoHelper.getDataByResource(uid, resourceModel);
        boolean isNewRecord = record == null;
        if (record == null) {
            record = new MediaPlayRecordV2();
        }
        record.setUserId(String.valueOf(uid));
        record.setPosition(position);
        record.setLast_play_time(System.currentTimeMillis());
        // Both time fields take the current time, so CreateTime also changes on every update.
        record.setCreateTime(String.valueOf(System.currentTimeMillis()));
        record.setProjectType(resourceModel.projectType);
        switch (resourceModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:                        //0书籍
                record.setAlbumId(0L);
                record.setBookId(resourceModel.bookId);
                UserService.UserRoleEnum currentUserRole = UserService.getInstance().getUserRole();
                // BOOK_365 records save the role and free status at write time, so
                // change365BookFreeStatus can later detect a role change or the book leaving the
                // free list.
                boolean onFreeList = UserBookPermissionService.getInstance().isFreeBook(resourceModel.projectType, resourceModel.bookId);
                //记录当前用户身份状态
                record.setUser_state(currentUserRole.status);
                record.setIs_free( onFreeList ? 1 : 2);
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:                        //1专辑列表
                record.setAlbumId(resourceModel.albumId);
                record.setProgramId(resourceModel.programId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:                        //2资源列表
                record.setResourceId(resourceModel.resourceId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:                       //3讲书列表
                record.setBookId(resourceModel.bookId);
                boolean  feiFanOnFreeList= UserBookPermissionService.getInstance().isFreeBook(resourceModel.projectType, resourceModel.bookId);
                record.setIs_free( feiFanOnFreeList ? 1 : 2);
                break;
        }

        daoHelper.addData(record);
        // Only a new record can raise the count, so trimming runs only then.
        if (isNewRecord) {
            removeOverflowRecords();
        }
    }
}
