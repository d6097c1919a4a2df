/*
 * Merges reading-position records and reading-progress (schedule) records from the server into
 * per-user, per-ebook caches. The caches are stored as JSON in the "FBREADER" SharedPreferences
 * file under EBOOK_LOCATION and EBOOK_SCHEDULE, and entries are matched by the stored USER_ID and
 * by ebookId. Two static flags are shared by both merges. mergeScheduleData sets the schedule flag
 * and returns the position flag, while mergePositionData returns the schedule flag. Except for a
 * failed schedule parse, each merge's return value reflects the other merge's flag. Any exception
 * is reported through CrashReport and makes the merge return true.
 */
package io.zaltevia.valmeto.ebook.utils;

import android.content.Context;

import com.norronex.business.bean.EBookLocation;
import com.norronex.business.bean.EBookLocationData;
import com.norronex.business.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookPosition;
import com.norronex.business.bean.EBookSchedule;
import com.norronex.business.bean.EBookScheduleData;
import com.norronex.business.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.utils.MergePagePositionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MergeEBookDataUtils {

    /**
     * These static flags are shared across every call and every ebook. They change only through
     * mergeScheduleData and the two setters.
     */
    private static boolean mLoadPositionFinish = false;
    private static boolean mLoadScheduleFinish = false;

    /**
     * Builds one EBookLocation from the three JSON sub-records that are present, then replaces the
     * matching cached entry or appends a new one. A cached entry wins only if both entries have an
     * eBookRecord and the incoming timestamp is strictly older. For example, incoming 100 against
     * stored 200 keeps the stored entry unchanged, while equal timestamps replace it.
     */
    public static boolean mergePositionData(Context context, String ebookId, EBookLocationStr ebookLocationStr) {
        try {
            if (ebookLocationStr == null) return mLoadScheduleFinish;
            EBookLocation ebookLocation = new EBookLocation();
            ebookLocation.ebookId = ebookLocationStr.ebookId;
            if (StringUtil.isNotEmpty(ebookLocationStr.eBookRecordAndroid)) {
                ebookLocation.eBookRecordAndroid = new Gson().fromJson(ebookLocationStr.eBookRecordAndroid, EBookLocation.EBookRecordAndroid.class);
            }
            if (StringUtil.isNotEmpty(ebookLocationStr.eBookRecordIos)) {
                ebookLocation.eBookRecordIos = new Gson().fromJson(ebookLocationStr.eBookRecordIos, EBookLocation.EBookRecordIos.class);
            }
            if (StringUtil.isNotEmpty(ebookLocationStr.eBookRecord)) {
                ebookLocation.eBookRecord = new Gson().fromJson(ebookLocationStr.eBookRecord, EBookLocation.EBookRecord.class);
            }
            // The user id comes from preferences rather than from the incoming record, so each
            // stored entry is tagged with the locally logged-in user.
            String userId = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "USER_ID");
            ebookLocation.userId = userId;
            String eBookLocationJson = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "EBOOK_LOCATION");
            if (StringUtil.isNotEmpty(eBookLocationJson)) {
                EBookLocationData locationData = new Gson().fromJson(eBookLocationJson, EBookLocationData.class);
                // If the stored JSON parses to null, nothing is written and the cache stays as it
                // was.
                if (locationData != null) {
                    List<EBookLocation> eBookLocationList = locationData.eBookLocationList;
                    // A missing list is replaced with an empty one, so the append path below still
                    // stores the new entry.
                    if (eBookLocationList == null) {
                        eBookLocationList = new ArrayList<>();
                        locationData.eBookLocationList = eBookLocationList;
                    }
                    if (eBookLocationList != null) {
                        for (int i = 0; i < eBookLocationList.size(); i++) {
                            EBookLocation currentEBookLocation = eBookLocationList.get(i);
                            if (userId.equals(currentEBookLocation.userId) && ebookId.equals(currentEBookLocation.ebookId)) {
                                if (ebookLocation.eBookRecord != null && currentEBookLocation.eBookRecord != null) {
                                    if (ebookLocation.eBookRecord.timestamp < currentEBookLocation.eBookRecord.timestamp) {
                                        return mLoadScheduleFinish;
                                    }
                                }
                                // The replacement keeps the cached entry's filePath, because the
                                // incoming record does not supply one.
                                ebookLocation.filePath = currentEBookLocation.filePath;
                                // Removing and re-adding moves the updated entry to the end of the
                                // list. The return right after stops the loop once the first match
                                // has been replaced.
                                eBookLocationList.remove(currentEBookLocation);
                                eBookLocationList.add(ebookLocation);
                                locationData.eBookLocationList = eBookLocationList;
                                SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(locationData));
                                return mLoadScheduleFinish;
                            }
                        }
                        eBookLocationList.add(ebookLocation);
                        SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(locationData));
                    }
                }
            } else {
                EBookLocationData eBookLocationData = new EBookLocationData();
                List<EBookLocation> list = new ArrayList();
                list.add(ebookLocation);
                eBookLocationData.eBookLocationList = list;
                SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(eBookLocationData));
            }
        } catch (Exception e) {
            // Any parse or preference failure is logged and reported, wrapped in an Exception with
            // the message "REVIEW_REPORT", and the merge returns true.
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT", e));
            return true;
        }
        return mLoadScheduleFinish;
    }

    public static boolean mergeScheduleData(Context context, String ebookId, EBookScheduleStr ebookLocationStr) {
        // The schedule flag is set before any early return or exception, so after this call it is
        // always true.
        mLoadScheduleFinish = true;
        setLoadScheduleFinish(true);
        try {
            // With nothing to merge, the method only reports the position flag.
            if (ebookLocationStr == null || ebookLocationStr.ebookRecord == null) {
                return mLoadPositionFinish;
            }
            String userId = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "USER_ID");
            String eBookLocationJson = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "EBOOK_SCHEDULE");
            boolean isNotHave = true;
            EBookScheduleData eBookScheduleData = null;
            EBookSchedule cache = null;
            Gson gson = new Gson();
            if (StringUtil.isNotEmpty(eBookLocationJson)) {
                eBookScheduleData = gson.fromJson(eBookLocationJson, EBookScheduleData.class);
                if (eBookScheduleData != null) {
                    List<EBookSchedule> eBookScheduleList = eBookScheduleData.eBookScheduleList;
                    if (eBookScheduleList != null && eBookScheduleList.size() != 0) {
                        for (int i = 0; i < eBookScheduleList.size(); i++) {
                            EBookSchedule currentCache = eBookScheduleList.get(i);
                            // The loop does not break, so if several entries match the user and
                            // ebook, the last one becomes the cache target.
                            if (userId.equals(currentCache.userId) && ebookId.equals(currentCache.ebookId)) {
                                cache = currentCache;
                                isNotHave = false;
                            }
                        }
                    }
                }
            }
            // The incoming ebookRecord is itself a JSON EBookSchedule, and its recordJson holds a
            // JSON list of EBookPosition.
            EBookSchedule schedule = gson.fromJson(ebookLocationStr.ebookRecord, EBookSchedule.class);
            // A null parse returns true instead of the position flag.
            if (schedule == null) return true;
            if (!isNotHave) {
                // merge the incoming positions into the cached record
                List<EBookPosition> cacheRecords = gson.fromJson(cache.recordJson, new TypeToken<List<EBookPosition>>() {
                }.getType());
                List<EBookPosition> records = gson.fromJson(schedule.recordJson, new TypeToken<List<EBookPosition>>() {
                }.getType());
                // Each incoming position whose start line is -1 is skipped. Every other position
                // is merged with its start and end coordinates passed as strings, which assumes
                // both arrays have at least two elements.
                if (records != null && records.size() != 0) {
                    for (int i = 0; i < records.size(); i++) {
                        EBookPosition eBookPosition = records.get(i);
                        int[] startPositionArray = eBookPosition.startPosition;
                        int[] endPositionArray = eBookPosition.endPosition;
                        if (-1 == startPositionArray[0]) continue;
                        MergePagePositionUtils.mergePagePosition(cacheRecords, startPositionArray[0] + "", startPositionArray[1] + "", endPositionArray[0] + "", endPositionArray[1] + "", eBookPosition);
                        // mergePagePosition can leave a new position in its static
                        // newEBookPosition field. That position is appended and the field is
                        // cleared, so the next iteration does not add it again.
                        EBookPosition newPosion = MergePagePositionUtils.newEBookPosition;
                        if (newPosion != null) {
                            cacheRecords.add(newPosion);
                            MergePagePositionUtils.newEBookPosition = null;
                        }
                    }
                }
                // cache is an element of eBookScheduleData's list, so writing the whole data
                // object saves the merged entry.
                cache.recordJson = new Gson().toJson(cacheRecords);
                SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(eBookScheduleData));
            } else {
                // When no entry is cached, the incoming records are only cleaned of start-line -1
                // positions and stored as a new entry.
                List<EBookPosition> records = gson.fromJson(schedule.recordJson, new TypeToken<List<EBookPosition>>() {
                }.getType());
                if (eBookScheduleData != null) {
                    eBookScheduleData.eBookScheduleList.remove(schedule);
                }
                if (records != null && records.size() != 0) {
                    for (int i = 0; i < records.size(); i++) {
                        EBookPosition eBookPosition = records.get(i);
                        int[] startPositionArray = eBookPosition.startPosition;
                        if (-1 == startPositionArray[0]) {
                            records.remove(i);
                            // Decrementing i after a removal makes the loop re-check the element
                            // that shifted into this index. For example, with [A(-1), B], A is
                            // removed, i goes back to 0, and B is checked next.
                            i--;
                        }
                    }
                }
                schedule.recordJson = gson.toJson(records);
                // The ebookId and user id are stamped on the new entry so that later lookups match
                // it.
                schedule.ebookId = ebookId;
                schedule.userId = userId;
                // With no stored data, a new list holding just this entry is created. Otherwise
                // the entry is appended to the existing list.
                if (eBookScheduleData == null) {
                    List<EBookSchedule> newList = new ArrayList();
                    newList.add(schedule);
                    eBookScheduleData = new EBookScheduleData();
                    eBookScheduleData.eBookScheduleList = newList;
                    SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(eBookScheduleData));
                } else {
                    eBookScheduleData.eBookScheduleList.add(schedule);
                    SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(eBookScheduleData));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT", e));
            return true;
        }
        return mLoadPositionFinish;
    }

    /**
     * Lets callers set the shared position flag, which mergeScheduleData returns.
     */
    public static void setLoadPositionFinish(boolean LoadPositionFinish) {
        mLoadPositionFinish = LoadPositionFinish;
    }

    /**
     * Lets callers set the shared schedule flag, including clearing it, since mergeScheduleData
     * only ever sets it to true.
     */
    public static void setLoadScheduleFinish(boolean LoadScheduleFinish) {
        mLoadScheduleFinish = LoadScheduleFinish;
    }
}
