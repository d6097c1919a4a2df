/*
 * Runs as a background service that accepts download commands as Intents and hands them to a media
 * downloader. The static create...Intent methods build Intents addressed to this service; each is
 * tagged with an "action" string (create, start, stop, remove, startAll, stopAll or a status
 * update) plus the fields that command needs. onCreate obtains the downloader from
 * MediaDownloaderFactory and registers the service with it. onStartCommand forwards every Intent
 * that carries an action, and onDestroy unregisters and drops the downloader.
 */
package io.zaltevia.lib.basic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.zaltevia.lib.basic.media.downloader.IMediaDownloader;
import io.zaltevia.lib.basic.media.downloader.MediaDownloaderFactory;
import io.zaltevia.lib.basic.network.network.NetworkConnectChangeReceiver;

public class DownloadService extends Service {
    /**
     * Values of the "action" extra set by the factory methods below; onStartCommand forwards an
     * Intent only when that extra is present.
     */
    private static final String ACTION_CREATE = "create";
    private static final String ACTION_START = "start";
    private static final String ACTION_STOP = "stop";
    private static final String ACTION_REMOVE = "remove";
    private static final String ACTION_START_ALL = "startAll";
    private static final String ACTION_STOP_ALL = "stopAll";
    private static final String ACTION_MEDIA_UPDATE_STATUS = "MEDIA_UPDATE_STATUS";

    private NetworkConnectChangeReceiver mNetworkConnectChangeReceiver;

    private boolean isRunning = false;
    private boolean isBreaked;
    /**
     * Type key passed to MediaDownloaderFactory in createMediaDownloader; it selects the
     * downloader that serves every command.
     */
    private String mDownloadType = "mediaDownloadExo";
    /**
     * Created in onCreate and cleared in onDestroy; every forwarded command goes to it.
     */
    private IMediaDownloader mMediaDownloader;

    // 创建下载
    public static Intent createCreateDownloadIntent(Context context, long albumId,
                                                    long programId, long offlineResourceId, long bookId,
                                                    long programDuration, long programPublishTime, String programName,
                                                    String programIntro, String programUrl, String programCover,
                                                    String albumCover,
                                                    boolean needEncrypted, int resourceType, int projectType, int mediaType) {
        // Several parameter names differ from their extras keys: offlineResourceId is stored as
        // "fragmentId", programDuration as "duration", programIntro as "summary", programCover as
        // "coverUrl" and albumCover as "bookCoverUrl". Code that reads the Intent must use the key
        // names.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_CREATE);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("duration", programDuration);
        intent.putExtra("programPublishTime", programPublishTime);
        intent.putExtra("name", programName);
        intent.putExtra("summary", programIntro);
        intent.putExtra("url", programUrl);
        intent.putExtra("coverUrl", programCover);
        intent.putExtra("bookCoverUrl", albumCover);
        intent.putExtra("needEncryption", needEncrypted);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("projectType", projectType);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    // 创建下载
    public static Intent createCreateDownloadIntent(Context context, long albumId,
                                                    long programId, long offlineResourceId, long bookId,
                                                    long programDuration, long programPublishTime, String programName,
                                                    String programIntro, String programUrl, String programCover,
                                                    String albumCover,
                                                    boolean needEncrypted, int resourceType, int projectType) {
        // Same extras as the overload above but without "media_type", so a reader of the Intent
        // gets its own default for that key.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_CREATE);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("duration", programDuration);
        intent.putExtra("programPublishTime", programPublishTime);
        intent.putExtra("name", programName);
        intent.putExtra("summary", programIntro);
        intent.putExtra("url", programUrl);
        intent.putExtra("coverUrl", programCover);
        intent.putExtra("bookCoverUrl", albumCover);
        intent.putExtra("needEncryption", needEncrypted);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("projectType", projectType);
        return intent;
    }

    // 创建下载(飞凡项目）
    public static Intent createCreateFeifanDownloadIntent(Context context, String speakerId,
                                                          long bookId,long offlineResourceId,
                                                          long programDuration, String programName, String programIntro,
                                                          String programCover, String programUrl,
                                                          boolean needEncrypted, int projectType) {
        // Feifan variant: it adds "speakerId" and omits albumId, programId, programPublishTime and
        // resourceType. It stores the single programCover under both "coverUrl" and
        // "bookCoverUrl".
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_CREATE);
        intent.putExtra("speakerId", speakerId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("duration", programDuration);
        intent.putExtra("name", programName);
        intent.putExtra("summary", programIntro);
        intent.putExtra("coverUrl", programCover);
        intent.putExtra("bookCoverUrl", programCover);
        intent.putExtra("url", programUrl);
        intent.putExtra("needEncryption", needEncrypted);
        intent.putExtra("projectType", projectType);
        return intent;
    }

    // 创建下载(飞凡项目）
    public static Intent createCreateFeifanDownloadIntent(Context context, String speakerId,
                                                          long bookId,long offlineResourceId,
                                                          long programDuration, String programName, String programIntro,
                                                          String programCover, String programUrl,
                                                          boolean needEncrypted, int projectType, int mediType) {
        // Identical to the Feifan overload above, except that it also stores mediType as
        // "media_type".
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_CREATE);
        intent.putExtra("speakerId", speakerId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("duration", programDuration);
        intent.putExtra("name", programName);
        intent.putExtra("summary", programIntro);
        intent.putExtra("coverUrl", programCover);
        intent.putExtra("bookCoverUrl", programCover);
        intent.putExtra("url", programUrl);
        intent.putExtra("needEncryption", needEncrypted);
        intent.putExtra("projectType", projectType);
        intent.putExtra("media_type", mediType);
        return intent;
    }

    // 创建每日一听下载
    public static Intent createCreateEveryDayDownloadIntent(Context context,
                                                            long programDuration, String programUrl,
                                                            String programCover, String albumCover,
                                                            boolean needEncrypted, String resourceId, String classifyId,
                                                            String programName, String programIntro, int projectType) {
        // Daily-listen items are keyed by resourceId and classifyId instead of program ids.
        // albumId is written explicitly as 0L, so that key is present with the value zero.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_CREATE);
        intent.putExtra("albumId", 0L);
        intent.putExtra("duration", programDuration);
        intent.putExtra("name", programName);
        intent.putExtra("summary", programIntro);
        intent.putExtra("url", programUrl);
        intent.putExtra("coverUrl", programCover);
        intent.putExtra("bookCoverUrl", albumCover);
        intent.putExtra("needEncryption", needEncrypted);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("projectType", projectType);
        return intent;
    }

    // 开始所有下载任务
    public static Intent createStartAllIntent(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_START_ALL);
        return intent;
    }

    // 开始下载任务
    public static Intent createStartDownloadIntent(Context context, long bookId, long offlineResourceId, int projectType, int mediaType) {
        // bookId is stored under "albumId" and offlineResourceId under "fragmentId", the same keys
        // the create intents use for album and resource ids.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_START);
        intent.putExtra("projectType", projectType);
        intent.putExtra("albumId", bookId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    // 开始下载每日一听
    public static Intent createStartDownloadIntent(Context context, String resourceId, String classifyId, int projectType, int mediaType) {
        // Daily-listen overload: it identifies the task by resourceId and classifyId, the same
        // pair the daily-listen create intent stores.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_START);
        intent.putExtra("projectType", projectType);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    // 停止所有任务
    public static Intent createStopAllIntent(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_STOP_ALL);
        return intent;
    }

    // 停止下载任务
    public static Intent createStopDownloadIntent(Context context, long bookId, long offlineResourceId,
                                                  String programId, int projectType, int mediaType) {
        // programId is stored under "resourceId", the same key the daily-listen intents use for
        // their resource id.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_STOP);
        intent.putExtra("projectType", projectType);
        intent.putExtra("albumId", bookId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("resourceId", programId);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    // 停止下载每日一听
    public static Intent createStopDownloadIntent(Context context, String resourceId,
                                                  String classifyId,
                                                  int projectType) {
        // Unlike the other stop overload, this one writes no "media_type" extra.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_STOP);
        intent.putExtra("projectType", projectType);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("classifyId", classifyId);
        return intent;
    }

    // 删除下载任务，媒体类型默认为 0
    public static Intent createRemoveDownloadIntent(Context context, long offlineResourceId, String programId,
                                                    int projectType) {
        return createRemoveDownloadIntent(context, offlineResourceId, programId, projectType, 0);
    }

    // 删除下载任务
    public static Intent createRemoveDownloadIntent(Context context, long offlineResourceId, String programId,
                                                    int projectType, int mediaType) {
        // programId goes under "resourceId" again. No album or book id is included, so the task is
        // identified by the fragment and resource ids.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_REMOVE);
        intent.putExtra("projectType", projectType);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("resourceId", programId);
        intent.putExtra("media_type", mediaType);
        return intent;
    }

    /**
     * Builds a status-update command; exoStatus travels under the key "EXO_STATUS", alongside the
     * same identifying fields as the remove intent.
     */
    public static Intent createUpdateMediaStatusIntent(Context context, int projectType, String programId, long offlineResourceId, int exoStatus, int mediaType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("action", ACTION_MEDIA_UPDATE_STATUS);
        intent.putExtra("projectType", projectType);
        intent.putExtra("resourceId", programId);
        intent.putExtra("fragmentId", offlineResourceId);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("EXO_STATUS",exoStatus);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // onCreate runs once per service instance, before the first onStartCommand, so the
        // downloader exists by the time commands arrive.
        createMediaDownloader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;

        // Unregisters this service from the downloader, the counterpart of registerDownloader in
        // onCreate. It then clears the field so a later onCreate builds a fresh downloader.
        if (mMediaDownloader != null) {
            mMediaDownloader.unregisterDownloader();
            mMediaDownloader = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null Intent, and an Intent without an "action" extra is
        // ignored rather than forwarded.
        if (intent != null && intent.getStringExtra("action") != null) {
            mMediaDownloader.onReceiveCommand(intent);
        }
        // The return value is the default start mode of Service; no mode is chosen here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reuses an existing downloader but registers this service on every call. It is called only
     * from onCreate, so registration happens once per service instance.
     */
    private IMediaDownloader createMediaDownloader() {
        if (mMediaDownloader == null) {
            mMediaDownloader = MediaDownloaderFactory.createDownloaderByType(mDownloadType);
        }
        mMediaDownloader.registerDownloader(this);
        return mMediaDownloader;
    }


}
