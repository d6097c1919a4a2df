/*
 * Merges reading data fetched from the server into JSON lists kept in the FBREADER shared
 * preferences. mergePositionData turns the string-encoded location record into an EBookLocation
 * and saves it under EBOOK_LOCATION. It replaces the stored entry for the same user and book,
 * unless that entry's eBookRecord has a newer timestamp. mergeScheduleData parses the server's
 * reading-schedule ranges and stores them under EBOOK_SCHEDULE. For a known book it merges them
 * range by range into the existing entry through MergePagePositionUtils; otherwise it adds a new
 * entry. The two static flags are shared: each merge method returns the other flag rather than its
 * own, and both return true after catching an exception.
 */
package io.zaltevia.app.ebook.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.ebook.bean.EBookLocation;
import io.zaltevia.app.ebook.bean.EBookLocationData;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookPosition;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookScheduleData;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the two flags keep their values across calls for the life of the
 * process.
 */
public class MergeEBookDataUtils {

    // 是否从后台接口获取阅读位置的标志
    private static boolean mLoadPositionFinish;
    // 是否从后台接口获取阅读计划的标志
    private static boolean mLoadScheduleFinish;

    /**
     * Builds the incoming record before reading local storage. Each of the three JSON strings is
     * parsed only when non-empty, so a platform record the server left empty stays null.
     */
    public static boolean mergePositionData(Context context, String eBookId, EBookLocationStr eBookLocationStr) {
        try {
            // A null server record changes nothing, and the caller still gets the schedule flag.
            if(null == eBookLocationStr){
                return mLoadScheduleFinish;
            }
            EBookLocation eBookLocation = new EBookLocation();
            eBookLocation.ebookId = eBookLocationStr.ebookId;
            if(StringUtil.isNotEmpty(eBookLocationStr.eBookRecordAndroid)){
                eBookLocation.eBookRecordAndroid = new Gson().fromJson(eBookLocationStr.eBookRecordAndroid, EBookLocation.EBookRecordAndroid.class);
            }
            if(StringUtil.isNotEmpty(eBookLocationStr.eBookRecordIos)){
                eBookLocation.eBookRecordIos = new Gson().fromJson(eBookLocationStr.eBookRecordIos, EBookLocation.EBookRecordIos.class);
            }
            if(StringUtil.isNotEmpty(eBookLocationStr.eBookRecord)){
                eBookLocation.eBookRecord = new Gson().fromJson(eBookLocationStr.eBookRecord, EBookLocation.EBookRecord.class);
            }

            // The user id comes from preferences, not from the input. It is used both to stamp the
            // new record and to match stored ones.
            String userId = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "USER_ID");
            eBookLocation.userId = userId;
            String locationData = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "EBOOK_LOCATION");
            if (StringUtil.isNotEmpty(locationData)) {
                EBookLocationData eBookLocData = new Gson().fromJson(locationData, EBookLocationData.class);
                if (null != eBookLocData) {
                    List<EBookLocation> eBookLocationList = eBookLocData.eBookLocationList;
                    // Stored JSON without a list gets an empty one, so the new record can still be
                    // appended and saved.
                    if (null == eBookLocationList) {
                        eBookLocationList = new ArrayList<>();
                        eBookLocData.eBookLocationList = eBookLocationList;
                    }
                    if (null != eBookLocationList) {
                        // Looks for the stored entry with the same user and book. Only the shared
                        // eBookRecord timestamps are compared; if either side lacks that record,
                        // the server record wins.
                        for (int i=0; i<eBookLocationList.size(); i++) {
                            EBookLocation eBookLocationNew = eBookLocationList.get(i);
                            if (userId.equals(eBookLocationNew.userId) && eBookId.equals(eBookLocationNew.ebookId)) {
                                if(null != eBookLocation.eBookRecord && null != eBookLocationNew.eBookRecord) {
                                    // Example: a server timestamp of 100 against a stored 200
                                    // keeps the stored entry and writes nothing.
                                    if(eBookLocation.eBookRecord.timestamp < eBookLocationNew.eBookRecord.timestamp) {
                                        // 本地记录更新，不覆盖
                                        return mLoadScheduleFinish;
                                    }
                                }
                                // The record built from the server has no file path, so the stored
                                // one is carried over. SkipFBReaderUtils.downLoadGet reads this
                                // path to avoid downloading the book again.
                                eBookLocation.filePath = eBookLocationNew.filePath;
                                // Removing and then appending moves the entry to the end of the
                                // list. Returning right after the write keeps the loop from
                                // walking the changed list.
                                eBookLocationList.remove(eBookLocationNew);
                                eBookLocationList.add(eBookLocation);
                                eBookLocData.eBookLocationList = eBookLocationList;
                                SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(eBookLocData));
                                return mLoadScheduleFinish;
                            }
                        }
                        // No stored entry matched, so the record is appended without a file path.
                        eBookLocationList.add(eBookLocation);
                        SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(eBookLocData));
                    }
                }
            } else {
                // Nothing is stored yet, so a new one-element list is written.
                EBookLocationData eBookLocationData = new EBookLocationData();
                List<EBookLocation> eBookLocationList = new ArrayList<>();
                eBookLocationList.add(eBookLocation);
                eBookLocationData.eBookLocationList = eBookLocationList;
                SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_LOCATION", new Gson().toJson(eBookLocationData));
            }
        } catch (Exception e) {
            // Any parse or storage failure is reported to Bugly and answered with true.
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT", e));
            return true;
        }
        // This is whatever the schedule flag holds: false until mergeScheduleData or
        // setLoadScheduleFinish sets it.
        return mLoadScheduleFinish;
    }

    /**
     * Sets the schedule flag first, so even an early return or an exception leaves it true for a
     * later mergePositionData call. Storage is touched only when the input and its ebookRecord are
     * both non-null.
     */
    public static boolean mergeScheduleData(Context context, String eBookId, EBookScheduleStr eBookScheduleStr) {
        mLoadScheduleFinish = true;
        setLoadScheduleFinish(true);
        try {
            if (null != eBookScheduleStr && null != eBookScheduleStr.ebookRecord) {
                String userId = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "USER_ID");
                String scheduleData = SharePreferencesUtil.getInstance().getString(context, "FBREADER", "EBOOK_SCHEDULE");
                boolean isNewEBook = true;
                EBookSchedule eBookScheduleOld = null;
                EBookScheduleData localScheduleData = null;
                // Scans the whole list without stopping at a match. If several entries share this
                // user and book, the last one is the one merged into.
                if (StringUtil.isNotEmpty(scheduleData)) {
                    localScheduleData = new Gson().fromJson(scheduleData, EBookScheduleData.class);
                    if (null != localScheduleData) {
                        List<EBookSchedule> eBookScheduleList = localScheduleData.eBookScheduleList;
                        if (null != eBookScheduleList && eBookScheduleList.size() != 0) {
                            for (int i=0; i<eBookScheduleList.size(); i++) {
                                EBookSchedule eBookScheduleNew = eBookScheduleList.get(i);
                                if (userId.equals(eBookScheduleNew.userId) && eBookId.equals(eBookScheduleNew.ebookId)) {
                                    isNewEBook = false;
                                    eBookScheduleOld = eBookScheduleNew;
                                }
                            }
                        }
                    }
                }
                // 新获取的电子书的阅读计划信息
                EBookSchedule eBookScheduleNew = new Gson().fromJson(eBookScheduleStr.ebookRecord, EBookSchedule.class);
                // If the server record string parses to null, nothing is written and true is
                // returned.
                if (null == eBookScheduleNew) {
                    return true;
                }
                // Both the stored entry and the server entry keep their ranges as a JSON string of
                // EBookPosition lists, parsed here.
                if (!isNewEBook) {
                    List<EBookPosition> eBookPositionsOld = new Gson().fromJson(eBookScheduleOld.ebookRecord, new TypeToken<List<EBookPosition>>() {
                    }.getType());
                    List<EBookPosition> eBookPositionsNew = new Gson().fromJson(eBookScheduleNew.ebookRecord, new TypeToken<List<EBookPosition>>() {
                    }.getType());
                    // Each server range whose start element index is not -1 is merged into the
                    // stored list. mergePagePosition may leave its merged result in the static
                    // newEBookPosition; this loop appends it and clears the field, so the next
                    // range starts fresh.
                    if (null != eBookPositionsNew && eBookPositionsNew.size() != 0) {
                        for (int i=0; i<eBookPositionsNew.size(); i++) {
                            EBookPosition eBookPosition = eBookPositionsNew.get(i);
                            int[] positionStart = eBookPosition.startPosition;
                            int[] positionEnd = eBookPosition.endPosition;
                            if (-1 != positionStart[0]) {
                                MergePagePositionUtils.mergePagePosition(eBookPositionsOld, positionStart[0] + "", positionStart[1] + "", positionEnd[0] + "", positionEnd[1] + "", eBookPosition);
                                if (null != MergePagePositionUtils.newEBookPosition) {
                                    eBookPositionsOld.add(MergePagePositionUtils.newEBookPosition);
                                    MergePagePositionUtils.newEBookPosition = null;
                                }
                            }
                        }
                    }
                    // eBookScheduleOld is the same object held inside localScheduleData. Rewriting
                    // its ebookRecord and then saving the whole container therefore persists the
                    // change.
                    eBookScheduleOld.ebookRecord = new Gson().toJson(eBookPositionsOld);
                    SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(localScheduleData));
                } else {
                    List<EBookPosition> eBookPositions = new Gson().fromJson(eBookScheduleNew.ebookRecord, new TypeToken<List<EBookPosition>>() {
                    }.getType());
                    if (null != localScheduleData) {
                        localScheduleData.eBookScheduleList.remove(eBookScheduleNew);
                    }
                    // Ranges whose start index is -1 are dropped. i is decremented after each
                    // removal so the element shifted into slot i is not skipped; for example,
                    // start indices [-1, -1, 5] keep only the range starting at 5.
                    if (null != eBookPositions && eBookPositions.size() != 0) {
                        for (int i=0; i<eBookPositions.size(); i++) {
                            EBookPosition eBookPosition = eBookPositions.get(i);
                            int[] positionStart = eBookPosition.startPosition;
                            if (-1 == positionStart[0]) {
                                eBookPositions.remove(i);
                                i--;
                            }
                        }
                    }
                    eBookScheduleNew.ebookRecord = new Gson().toJson(eBookPositions);
                    // The entry is stamped with the caller's book id and the stored user id, so
                    // later lookups by user and book can find it.
                    eBookScheduleNew.ebookId = eBookId;
                    eBookScheduleNew.userId = userId;
                    // With no stored data a new container is created; otherwise the entry is
                    // appended to the parsed one.
                    if (null == localScheduleData) {
                        List<EBookSchedule> eBookSchedules = new ArrayList<>();
                        eBookSchedules.add(eBookScheduleNew);
                        EBookScheduleData eBookScheDuleData = new EBookScheduleData();
                        eBookScheDuleData.eBookScheduleList = eBookSchedules;
                        SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(eBookScheDuleData));
                    } else {
                        localScheduleData.eBookScheduleList.add(eBookScheduleNew);
                        SharePreferencesUtil.getInstance().putString(context, "FBREADER", "EBOOK_SCHEDULE", new Gson().toJson(localScheduleData));
                    }
                }
            }
        } catch (Exception e) {
            // As in mergePositionData, failures are reported and answered with true.
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("REVIEW_REPORT", e));
            return true;
        }
        // Returns the position flag, which only setLoadPositionFinish changes.
        return mLoadPositionFinish;
    }

    public static void setLoadPositionFinish(boolean loadPositionFinish) {
        mLoadPositionFinish = loadPositionFinish;
    }

    public static void setLoadScheduleFinish(boolean loadScheduleFinish) {
        mLoadScheduleFinish = loadScheduleFinish;
    }
}
