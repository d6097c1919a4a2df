/*
 * Keeps the current user's local bookshelf in EBookShelfDaoHelper, keyed by the UserService user
 * id. It also stores a per-user last-operation timestamp in the "FBREADER" preferences. Server
 * sync runs through saveFullData: it removes deleted ids, upserts the server list, stores the
 * timestamp, and re-reads the filtered cache. Pending local changes are read with
 * getLastOpDataNotUpload and marked synced by uploadSuccess. Database reads and bulk writes run on
 * the RxJava io scheduler, while selectData filters and sorts in memory.
 */
package io.zaltevia.app.ebook.utils;

import androidx.annotation.NonNull;

import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.app.ebook.bean.EBookShelfUploadModel;
import io.zaltevia.app.ebook.dao.EBookShelfDaoHelper;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.EBookShelf;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class EBookShelfDataManager {

    private EBookShelfDataManager() {

    }

    public static void addToShelf(EBookShelfModel model) {
        EBookShelfDaoHelper.getInstance().addData(EBookInfoModel.create(model, 1));
    }

    public static String getKeyLastOpTime() {
        // The user id in the key gives each account its own timestamp; user 42 gets
        // "SP_KEY_LAST_OP_TIME_42".
        return String.format(Locale.getDefault(), "SP_KEY_LAST_OP_TIME_%d", UserService.getUserId());
    }

    public static long getLastOpTime() {
        return SharePreferencesUtil.getInstance().getLong(BlankJUtils.getApp(), "FBREADER", getKeyLastOpTime());
    }

    public static boolean isInShelf(String ebookId) {
        return EBookShelfDaoHelper.getInstance().queryDataIsInShelf(ebookId, UserService.getUserId());
    }

    public static Flowable<List<EBookShelfModel>> queryCacheData() {
        return Flowable.<List<EBookShelfModel>>create(emitter -> {
            List<EBookShelfModel> list = queryCacheDataSync();
            // Emits exactly one list and never calls onComplete, so subscribers get only onNext.
            emitter.onNext(list);
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    @NotNull
    private static List<EBookShelfModel> queryCacheDataSync() {
        final List<EBookShelf> ebookShelfList = EBookShelfDaoHelper.getInstance().queryAllDataByUid(UserService.getUserId());
        List<EBookShelfModel> list;
        if (ebookShelfList.isEmpty()) {
            // Collections.emptyList is immutable, so callers can't add to a result that came back
            // empty.
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>(ebookShelfList.size());
            for (EBookShelf model : ebookShelfList) {
                // The checks compare against Boolean.TRUE and Boolean.FALSE. A record is kept if
                // it was bought or is marked as not off shelf; one with both flags null, or not
                // bought and off shelf, is left out.
                if (model.getHasBuy() == Boolean.TRUE || model.getOffShelf() == Boolean.FALSE) {
                    list.add(EBookShelfModel.create(model));
                }
            }
        }
        return list;
    }

    public static void removeFromShelf(@NonNull String ebookId) {
        List<String> ebookIds = new ArrayList<>(1);
        ebookIds.add(ebookId);
        EBookShelfDaoHelper.getInstance().actualRemoveList(ebookIds, UserService.getUserId());
    }

    public static List<Long> removeListInDb(List<String> ebookIds) {
        if (ebookIds == null || ebookIds.isEmpty()) {
            return Collections.emptyList();
        }
        // Returns an immutable empty list without touching the database when there are no ids.
        return EBookShelfDaoHelper.getInstance().tempDeleteList(ebookIds, UserService.getUserId());
    }

    public static Flowable<List<EBookShelfModel>> saveFullData(boolean showCache, List<EBookShelfModel> listInServer, List<String> deleteIds, long longValue) {
        // Nothing runs until subscription; the database work then happens on an io thread.
        return Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .map(integer -> saveFullDataSync(showCache, listInServer, deleteIds, longValue));
    }

    public static void changeLocalUpdateTime(String id) {
        EBookShelfDaoHelper.getInstance().changeBookShelfUpdateTime(id);
    }

    public static List<EBookShelfUploadModel> getLastOpDataNotUpload() {
        final List<EBookShelf> dataList = EBookShelfDaoHelper.getInstance().getLastOpLeftData(UserService.getUserId());
        List<EBookShelfUploadModel> list = new ArrayList<>(dataList.size());
        for (EBookShelf shelf : dataList) {
            // The delete flag is carried along so that local removals are uploaded as well as
            // additions.
            list.add(new EBookShelfUploadModel(shelf.getEbookId(), shelf.getUpdateTime(), shelf.getDel_flag()));
        }
        return list;
    }

    public static List<EBookShelfModel> saveFullDataSync(boolean showCache, List<EBookShelfModel> listInServer, List<String> deleteIds, long longValue) {
        EBookShelfDaoHelper mDaoHelper = EBookShelfDaoHelper.getInstance();
        long uid = UserService.getUserId();
        if (showCache) {
            // With showCache set, deleteAll clears the table before the server data is applied.
            mDaoHelper.deleteAll();
        }
        // Deletions run before the upserts, so an id present in both deleteIds and listInServer
        // ends up stored.
        mDaoHelper.actualRemoveList(deleteIds, uid);
        for (EBookShelfModel model : listInServer) {
            mDaoHelper.addOrChangeData(model);
        }
        saveOpTime(longValue);
        return queryCacheDataSync();
    }

    private static void saveOpTime(long longValue) {
        SharePreferencesUtil.getInstance().putLong(BlankJUtils.getApp(), "FBREADER", getKeyLastOpTime(), longValue);
    }

    public static void saveSchedule(String ebookId, EBookSchedule stringScheduleEntry) {
        Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> EBookShelfDaoHelper.getInstance().saveSchedule(ebookId, GsonUtils.toJson(stringScheduleEntry)),
                        Throwable::printStackTrace);
    }

    public static List<EBookShelfModel> selectData(List<EBookShelfModel> allData, int selectType) {
        List<EBookShelfModel> selectList = new ArrayList<>(allData.size());
        // Mutates the caller's list by removing the first FUNCTION_MODEL entry, so it is absent
        // from every filter result.
        final int functionIndex = allData.indexOf(EBookShelfModel.FUNCTION_MODEL);
        if (functionIndex >= 0) {
            allData.remove(functionIndex);
        }
        Float progressConfig = SharePreferencesUtil.getInstance().get(BlankJUtils.getApp(), "FBREADER", "SP_KEY_PROGRESS_CONFIG", Float.class);
        // The default threshold of 0.9 decides finished books. Example: progress 0.95 falls in
        // type 5 and 0.5 in type 4, while 0 or no record falls in type 3.
        double progressConfigValue = progressConfig == null ? 0.9D : progressConfig;
        switch (selectType) {
            case 0: // 全部
                selectList.addAll(allData);
                break;
            case 1: // 未购买
                for (EBookShelfModel model : allData) {
                    if (ObjectsUtils.equals(model.isBought(), Boolean.FALSE)) {
                        selectList.add(model);
                    }
                }
                break;
            case 2: // 已购买
                for (EBookShelfModel model : allData) {
                    if (ObjectsUtils.equals(model.isBought(), Boolean.TRUE)) {
                        selectList.add(model);
                    }
                }
                break;
            case 3: // 未开始阅读
                for (EBookShelfModel model : allData) {
                    EBookSchedule scheduleEntry = GsonUtils.fromJson(model.getEbookRecord(), EBookSchedule.class);
                    if (scheduleEntry == null || ObjectsUtils.equals(scheduleEntry.progress, 0D)) {
                        selectList.add(model);
                    }
                }
                break;
            case 4: // 阅读中
                for (EBookShelfModel model : allData) {
                    EBookSchedule scheduleEntry = GsonUtils.fromJson(model.getEbookRecord(), EBookSchedule.class);
                    // Books without a readable record are skipped here and in type 5, but type 3
                    // counts them as not started.
                    if (scheduleEntry == null) continue;
                    if (scheduleEntry.progress > 0 && scheduleEntry.progress < progressConfigValue) {
                        selectList.add(model);
                    }
                }
                break;
            case 5: // 已读完
                for (EBookShelfModel model : allData) {
                    EBookSchedule scheduleEntry = GsonUtils.fromJson(model.getEbookRecord(), EBookSchedule.class);
                    if (scheduleEntry == null) continue;
                    if (scheduleEntry.progress >= progressConfigValue) {
                        selectList.add(model);
                    }
                }
                break;
            default:
                break;
        }
        // Newest update first. An unknown selectType falls to default and returns an empty list.
        Collections.sort(selectList, (o1, o2) -> Long.compare(o2.getUpdateTime(), o1.getUpdateTime()));
        return selectList;
    }

    public static void uploadSuccess(long uid) {
        final List<EBookShelf> dataList = EBookShelfDaoHelper.getInstance().getLastOpLeftData(uid);
        for (EBookShelf shelf : dataList) {
            // Every pending row for the given uid, not necessarily the current user, gets sync
            // status 1 and is written back through addList.
            shelf.setSyncStatus(1);
        }
        EBookShelfDaoHelper.getInstance().addList(dataList);
    }
}
