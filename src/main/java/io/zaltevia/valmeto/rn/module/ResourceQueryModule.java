/*
 * Answers JavaScript queries from native stores: the globally last-played media, the login token,
 * a per-album cached program count, the last lesson played in a list, and the saved play position
 * of a resource. Each method settles its promise exactly once. Lookups that find nothing reject,
 * except getCourseCacheData, which falls back to 0, and getPlayHistory, which resolves 0 when
 * parsing fails. Ids in returned maps are sent as strings.
 */
package io.zaltevia.valmeto.rn.module;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.ListLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 资源相关查询
 */
public class ResourceQueryModule extends ReactContextBaseJavaModule {
    /**
     * 专辑课程缓存
     */
    private static final String KEY_ALBUM_PRESENT_PROGRAM_COUNT = "KEY_ALBUM_PRESENT_PROGRAM_COUNT";


    public ResourceQueryModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Query";
    }

    @ReactMethod
    public void getPlayingVideoInfo(Promise promise) {
        GlobalLastPlayedMediaTB bean = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        // Rejects when no media has been played yet, so JavaScript must handle the rejection as
        // "nothing playing".
        if (bean == null) {
            promise.reject(new NullPointerException("没有正在播放的资源"));
        } else {
            WritableMap map = Arguments.createMap();
            // Numeric ids are converted with String.valueOf, so JavaScript receives e.g. "42"
            // rather than 42.
            map.putString("id", String.valueOf(bean.getId()));
            map.putString("classifyId", bean.getClassifyId());
            map.putString("resourceId", bean.getResourceId());
            map.putString("albumId", String.valueOf(bean.getAlbumId()));
            map.putString("programId", String.valueOf(bean.getProgramId()));
            map.putString("fragmentId", String.valueOf(bean.getFragmentId()));
            map.putString("title", bean.getPlayerMediaName());
            map.putBoolean("playStatus", AudioService.mCurrentState == 3);
            promise.resolve(map);
        }
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        if (!UserService.getInstance().isLoggedIn()) {
            promise.reject(new IllegalStateException("未登录"));
        } else {
            WritableMap map = Arguments.createMap();
            map.putString("token", UserService.getInstance().getUserBean().getToken());
            promise.resolve(map);
        }
    }

    @ReactMethod
    public void getCourseCacheData(double albumID, int presentProgramCount, boolean isQuery, Promise promise) {
        //设置 获取课程缓存
        SharePreferencesUtil instance = SharePreferencesUtil.getInstance();
        // isQuery picks the direction: false writes presentProgramCount and resolves null, true
        // reads the stored count back.
        if (!isQuery) {
            // The key appends the double's string form, so albumID 123 gives
            // KEY_ALBUM_PRESENT_PROGRAM_COUNT123.0; reads and writes must pass the same number to
            // hit the same entry.
            instance.put(getReactApplicationContext(), "zaltevia_normal", KEY_ALBUM_PRESENT_PROGRAM_COUNT + albumID, presentProgramCount);
            promise.resolve(null);
        } else {
            Context context = getReactApplicationContext();
            Integer localCount = instance.get(context, "zaltevia_normal", KEY_ALBUM_PRESENT_PROGRAM_COUNT + albumID, Integer.class);
            // A missing entry comes back as null and is reported as 0.
            localCount = localCount == null ? 0 : localCount;
            promise.resolve(localCount);
        }

    }

    @ReactMethod
    public void getLastLearnLessonInfo(double listID, Promise promise) {
        // The double is truncated before use, e.g. 88.0 becomes 88 and is passed as the string
        // "88".
        long mediaID = (long) listID;
        try {
            ListLastPlayedMediaTB listLastPlayedMediaModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(), String.valueOf(mediaID), 101);
            if (listLastPlayedMediaModel == null) {
                promise.reject(new NullPointerException("没有记录"));
                return;
            }
            WritableMap map = Arguments.createMap();
            map.putString("id", String.valueOf(listLastPlayedMediaModel.getId()));
            // classifyId is sent empty so the map has the same id keys as getPlayingVideoInfo,
            // without title and playStatus.
            map.putString("classifyId", "");
            map.putString("resourceId", listLastPlayedMediaModel.getResourceId());
            map.putString("albumId", listLastPlayedMediaModel.getPlayListResId());
            map.putString("programId", String.valueOf(listLastPlayedMediaModel.getProgramId()));
            map.putString("fragmentId", String.valueOf(listLastPlayedMediaModel.getFragmentId()));
            promise.resolve(map);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Returns 0 for null, empty or unparsable input and never throws, e.g. "15" gives 15 and "abc"
     * gives 0 after printing the exception.
     */
    private long getLongValue(String longStr) {
        if (TextUtils.isEmpty(longStr)) return 0;
        long r = 0;
        try {
            r = Long.valueOf(longStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return r;
    }

    /**
     * 获取内容播放历史时长
     */
    @ReactMethod
    public void getPlayHistory(int sourceType, String bookId, String albumId, String programId, String resourceId, Promise promise) {
        try {
            int projectType = ProjectResourceHelper.getProjectTypeBySource(sourceType);
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                    .setProjectType(projectType)
                    .setBookId(getLongValue(bookId))
                    .setAlbumId(getLongValue(albumId))
                    .setProgramId(getLongValue(programId))
                    .setResourceId(resourceId)
                    .create();
            int mSec = MediaPlayRecorderManager.getInstance().getRecordedPosition(model);
            // The recorded position is in milliseconds and integer division drops the remainder,
            // e.g. 61999 ms gives 61 seconds.
            int second = mSec / 1000;
            WritableMap map = Arguments.createMap();
            map.putString("playedSecond", String.valueOf(second));
            promise.resolve(map);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On NumberFormatException the promise resolves with the bare number 0 instead of a
            // map with playedSecond, so callers must accept both shapes.
            promise.resolve(0);
        }
    }
}
