/*
 * Runs a download queue for the current user as a started Android service with one worker thread.
 * Intents carry an action extra, and onStartCommand looks up the stored task by project type,
 * resource id and fragment id, then creates, starts, stops or removes it. Starting a task marks it
 * waiting (1) in the database and makes sure the worker runs. The worker keeps taking the first
 * waiting task as mCurrentDownloadTask and drives a Downloader, whose listener saves progress,
 * sends broadcasts and, on completion, records the file in the download log so tasks with the same
 * URL reuse it. Stopping changes the stored status and clears mCurrentDownloadTask, which the
 * listener notices on its next callback. A WiFi state receiver stops all tasks on disconnect and
 * restarts them after a reconnect.
 */
package io.zaltevia.valmeto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.dao.DownloadLogHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.valmeto.dao.UserPermissionDaoHelper;
import io.zaltevia.valmeto.downloader.DownloadListener;
import io.zaltevia.valmeto.downloader.Downloader;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.lib.basic.media.MediaEncryptor;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class DownloadService extends Service {
    /**
     * Broadcast action sent by notifyDownloadStatusChange after every status change. It carries
     * the task's ProjectResourceIdModel, STATUS_EXTRA and MESSAGE_EXTRA.
     */
    public static final String DOWNLOAD_STATUS_CHANGED_BROADCAST = "android.intent.action.download.statuschanged";
    /**
     * Broadcast action sent on every progress callback that has a real file size. It carries the
     * model plus DOWNLOADED_SIZE_EXTRA and FILE_SIZE_EXTRA.
     */
    public static final String DOWNLOAD_PROGRESS_BROADCAST = "android.intent.action.download.progress";

    /**
     * Values of ACTION_EXTRA dispatched in onStartCommand. Any other value still costs one
     * database lookup but changes nothing.
     */
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String START_ALL = "startAll";
    public static final String STOP_ALL = "stopAll";
    public static final String CREATE = "create";
    public static final String REMOVE = "remove";

    /**
     * Extra keys shared by the static intent builders below and onStartCommand. Some are also
     * reused as keys on the two outgoing broadcasts.
     */
    public static final String ACTION_EXTRA = "action";
    public static final String ALBUM_ID_EXTRA = "albumId";
    public static final String PROGRAM_ID_EXTRA = "programId";
    public static final String FRAGMENT_ID_EXTRA = "fragmentId";
    public static final String SPEAKER_ID_EXTRA = "speakerId";
    public static final String BOOK_ID_EXTRA = "bookId";
    public static final String NAME_EXTRA = "name";
    public static final String STATUS_EXTRA = "status";
    public static final String MESSAGE_EXTRA = "message";
    public static final String FILE_SIZE_EXTRA = "fileSize";
    public static final String DOWNLOADED_SIZE_EXTRA = "downloadedSize";
    public static final String DURATION_EXTRA = "duration";
    public static final String PROGRAM_PUBLISH_TIME_EXTRA = "programPublishTime";
    public static final String SUMMARY_EXTRA = "summary";
    public static final String COVER_URL_EXTRA = "coverUrl";
    public static final String BOOK_COVER_URL_EXTRA = "bookCoverUrl";
    public static final String URL_EXTRA = "url";
    public static final String NEED_ENCRYPTION_EXTRA = "needEncryption";
    /**
     * Key under which both broadcasts put the ProjectResourceIdModel; receivers use it to tell
     * which task changed.
     */
    public static final String PROJECT_RESOURCE_ID_MODEL = "projectResourceIdModel";
    public static final String RESOURCE_ID_EXTRA = "resourceId";
    public static final String CLASSIFY_ID_EXTRA = "classifyId";
    public static final String PROJECT_TYPE = "projectType";
    public static final String RESOURCE_TYPE = "resourceType";

    private static final String LOG_TAG = DownloadService.class.getSimpleName();
    /**
     * Folder in which createDownloadTask places every new task's file.
     */
    private static final String sDownloadFolder = Constant.DOWNLOAD_PATH;
    /**
     * Thread count handed to each Downloader the worker creates.
     */
    private static final int mThreadNum = 1;
    /**
     * Task the worker is downloading right now. It is volatile because the main thread sets it to
     * null to cancel, while the worker and the listener read it. Clearing it is the only way
     * stopAll, stopDownloadTask and removeDownloadTask interrupt a running download.
     */
    private volatile DownloadV3 mCurrentDownloadTask;
    /**
     * Non-null while a worker thread exists. It is set and cleared only inside synchronized
     * methods, so startDownloadThread never launches a second worker.
     */
    private volatile Thread mDownloadThread;
    private DownloadV3PermissionHelper mDaoHelper;
    private NetworkConnectChangeReceiver mNetworkConnectChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set here, because every action in onStartCommand goes through this helper.
        mDaoHelper = DownloadV3PermissionHelper.getInstance();
        // The receiver lives as long as the service does and is unregistered in onDestroy.
        registerWIFIReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where registration never ran, so unregisterReceiver is not called on a
        // null receiver.
        if (mNetworkConnectChangeReceiver != null) {
            unregisterReceiver(mNetworkConnectChangeReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored and falls through to the default return value.
        if (intent != null) {
            String action = intent.getStringExtra(ACTION_EXTRA);
            // Missing numeric extras become 0 and missing strings become null. For example, a
            // START intent built from album and fragment ids is looked up with a null resource id.
            long fragmentId = intent.getLongExtra(FRAGMENT_ID_EXTRA, 0L);
            long programId = intent.getLongExtra(PROGRAM_ID_EXTRA, 0L);
            long albumId = intent.getLongExtra(ALBUM_ID_EXTRA, 0L);
            long bookId = intent.getLongExtra(BOOK_ID_EXTRA, 0L);
            String resourceId = intent.getStringExtra(RESOURCE_ID_EXTRA);
            String classifyId = intent.getStringExtra(CLASSIFY_ID_EXTRA);
            String speakerId = intent.getStringExtra(SPEAKER_ID_EXTRA);
            int projectType = intent.getIntExtra(PROJECT_TYPE, 0);
            int resourceType = intent.getIntExtra(RESOURCE_TYPE, 0);
            if (action != null) {
                // The lookup key uses only project type, resource id and fragment id. Album,
                // program, book and classify ids play no part in finding an existing task.
                ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                        .setProjectType(projectType)
                        .setResourceId(resourceId)
                        .setFragmentId(fragmentId)
                        .create();
                // The lookup runs for every action, including STOP_ALL and START_ALL, which ignore
                // it. The result is null when no task is stored for this user.
                DownloadV3 downloadTask = mDaoHelper.getDataByResourceId(UserBeanHandler.getUserId(), projectResourceIdModel);
                if (CREATE.equals(action)) {
                    //创建下载任务
                    String name = intent.getStringExtra(NAME_EXTRA);
                    String url = intent.getStringExtra(URL_EXTRA);
                    String summary = intent.getStringExtra(SUMMARY_EXTRA);
                    String coverUrl = intent.getStringExtra(COVER_URL_EXTRA);
                    String bookCoverUrl = intent.getStringExtra(BOOK_COVER_URL_EXTRA);
                    long duration = intent.getLongExtra(DURATION_EXTRA, 0);
                    long programPublishTime = intent.getLongExtra(PROGRAM_PUBLISH_TIME_EXTRA, 0);
                    // A CREATE for a task that already exists reuses the stored record and ignores
                    // the name, URL and other details in the intent.
                    if (downloadTask == null) {
                        downloadTask = createDownloadTask(albumId,
                                programId,
                                fragmentId,
                                bookId,
                                duration,
                                programPublishTime,
                                name,
                                summary,
                                coverUrl,
                                bookCoverUrl,
                                url,
                                intent.getBooleanExtra(NEED_ENCRYPTION_EXTRA, false),
                                resourceId,
                                classifyId,
                                speakerId,
                                projectType,
                                resourceType);
                    }
                    //判断是否已有下载完成的缓存文件
                    updateHasDownloadFile(downloadTask, true);
                    // A new task has status 0, so it is queued here. A task that the cache check
                    // just marked complete (3) is skipped by startDownloadTask.
                    startDownloadTask(downloadTask);
                } else if (STOP.equals(action)) {
                    stopDownloadTask(downloadTask);
                } else if (START.equals(action)) {
                    // Passes false, so partial progress of a stored task is kept. CREATE passes
                    // true, which resets progress when an incomplete cached file exists.
                    updateHasDownloadFile(downloadTask, false);
                    startDownloadTask(downloadTask);
                } else if (STOP_ALL.equals(action)) {
                    stopAll();
                } else if (START_ALL.equals(action)) {
                    startAll();
                } else if (REMOVE.equals(action)) {
                    // Removal is null-safe; a missing task leaves the database and disk untouched.
                    removeDownloadTask(downloadTask);
                }
            }
        }
        // Returns whatever restart mode the base Service implementation gives.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates a new stopped task with a unique local file path, stores it and
     * records the current user's permission for it.
     */
    private DownloadV3 createDownloadTask(long albumId,
                                          long programId,
                                          long fragmentId,
                                          long bookId,
                                          long duration,
                                          long programPublishTime,
                                          String name,
                                          String summary,
                                          String coverUrl,
                                          String bookCoverUrl,
                                          String url,
                                          boolean needEncryption,
                                          String resourceId,
                                          String classifyId,
                                          String speakerId,
                                          int projectType,
                                          int resourceType) {
        // Sizes start at 0 and the status at 0, so startDownloadTask will accept the task and mark
        // it waiting.
        DownloadV3 downloadTask = new DownloadV3();
        downloadTask.setFragmentId(fragmentId);
        downloadTask.setProgramId(programId);
        downloadTask.setAlbumId(albumId);
        downloadTask.setBookId(bookId);
        downloadTask.setDuration(duration);
        downloadTask.setProgramPublishTime(programPublishTime);
        downloadTask.setName(name);
        downloadTask.setSummary(summary);
        downloadTask.setCoverUrl(coverUrl);
        downloadTask.setBookCoverUrl(bookCoverUrl);
        downloadTask.setUrl(url);
        downloadTask.setDownloadedSize(0L);
        downloadTask.setFileSize(0L);
        downloadTask.setStatus(0);
        downloadTask.setNeedEncryption(needEncryption);
        downloadTask.setResourceId(resourceId);
        downloadTask.setClassifyId(classifyId);
        downloadTask.setSpeakerId(speakerId);
        downloadTask.setProjectType(projectType);
        downloadTask.setResourceType(resourceType);

        //生成不重复的本地文件路径
        String extension = FileUtil.getExtension(url);
        // The extension comes from the URL. The loop draws new random UUID names until none
        // matches an existing file, so two tasks never share a path at creation time.
        String localFilePath;
        do {
            localFilePath = FileUtil.combinePath(sDownloadFolder, UUID.randomUUID().toString() + extension);
        } while (new File(localFilePath).exists());
        LUtils.i("Test", "createa-download-->localFilePath:" + localFilePath);
        // The path set here may later be replaced by the cached path from the download log, or by
        // the path that mergeFile returns.
        downloadTask.setLocalPath(localFilePath);
        downloadTask.setCreateTime(System.currentTimeMillis());

        // The permission row is written only when the returned id is not -1. Its index id is that
        // new row id as a string, tied to the current user.
        long id = mDaoHelper.addDataGetId(downloadTask);
        LogUtil.e("------》", "createDownloadTask：" + (downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId()));
        if (id != -1L) {
            UserPermissionTB userPermission = new UserPermissionTB();
            userPermission.setUserId(String.valueOf(UserBeanHandler.getUserId()));
            userPermission.setType(2);
            userPermission.setIndexId(String.valueOf(id));
            UserPermissionDaoHelper.getInstance().insertOrReplace(userPermission);
        }
        // The task is returned even when the insert gave -1, so the caller still tries to start
        // it.
        return downloadTask;
    }

    /**
     * 判断是否已经下载完毕
     * 如果已下载完毕则更新状态
     * 如果未下载完毕，判断是否重新下载
     *
     * @return true if the task is null or already completed
     */
    private boolean updateHasDownloadFile(DownloadV3 downloadTask, boolean isReDownload) {
        if (null == downloadTask) {
            return true;
        }
        // Log rows are keyed only by URL. A file finished by any task with the same URL therefore
        // counts here, whichever user or task created it.
        downloadLog downloadLogDbInfo = DownloadLogHelper.getInstance().getDataByUrl(downloadTask.getUrl());
        if (downloadLogDbInfo != null) {
            String localPath = downloadLogDbInfo.getLocalPath();
            if (StringUtil.isNotEmpty(localPath)) {
                File localFile = new File(localPath);
                // The logged path must still exist on disk; a deleted file makes the task fall
                // through and download again.
                if (localFile.exists()) {
                    Integer downloadStatus = downloadLogDbInfo.getStatus();
                    if (downloadStatus != null && 3 == downloadStatus) {
                        //标记为下载完成并使用本地缓存文件
                        downloadTask.setDownloadedSize(downloadLogDbInfo.getDownloadedSize());
                        downloadTask.setLocalPath(localPath);
                        downloadTask.setStatus(downloadLogDbInfo.getStatus());
                        downloadTask.setFileSize(downloadLogDbInfo.getDownloadedSize());
                        // Saves the copied fields first; updateDownloadStatus then saves again
                        // with status 3 and broadcasts the change.
                        mDaoHelper.addData(downloadTask);
                        updateDownloadStatus(downloadTask, 3, null);
                        return true;
                    } else {
                        // An incomplete cached file is reset to 0 in both the task and the log row
                        // only for CREATE. START and the worker keep the stored progress.
                        if (isReDownload) {
                            //标记为未下载完
                            downloadTask.setDownloadedSize(0l);
                            mDaoHelper.addData(downloadTask);
                            //更新本地缓存文件
                            downloadLogDbInfo.setDownloadedSize(0l);
                            DownloadLogHelper.getInstance().addData(downloadLogDbInfo);
                        }
                    }
                }
            }
        }
        // Also returned when there is no log row, the path is empty or the file is missing, so the
        // caller goes on to download.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Marks the task as waiting (1) unless it is completed (3), waiting (1) or downloading (2),
     * then starts the download thread.
     */
    private void startDownloadTask(DownloadV3 downloadTask) {
        if (downloadTask == null) {
            return;
        }

        // Only statuses 0 and -1, or any other value, reach the code below. For example, a failed
        // task (-1) is requeued as waiting (1).
        int status = downloadTask.getStatus();
        if (status == 3 ||
                status == 1 ||
                status == 2) {
            //如果已下载。等待下载。正在下载。则不进行处理
            return;
        }

        // The status must be stored as 1 before the thread is started. switchToNextTask finds work
        // only by querying waiting rows, so a worker that is already running picks this task up
        // after its current one.
        updateDownloadStatus(downloadTask, 1, null);
        startDownloadThread();
    }

    private void startAll() {
        // Each returned task goes through startDownloadTask, so stopped (0) and failed (-1) ones
        // become waiting, and waiting, downloading or completed ones are left alone.
        List<DownloadV3> incompletedDownloads = mDaoHelper.getIncompletedDownloads(UserBeanHandler.getUserId());
        for (Iterator<DownloadV3> it = incompletedDownloads.iterator(); it.hasNext(); ) {
            startDownloadTask(it.next());
        }
    }

    private void stopAll() {
        List<DownloadV3> incompletedDownloads = mDaoHelper.getIncompletedDownloads(UserBeanHandler.getUserId());
        for (Iterator<DownloadV3> it = incompletedDownloads.iterator(); it.hasNext(); ) {
            DownloadV3 downloadTask = it.next();
            int status = downloadTask.getStatus();
            // Only waiting (1) and downloading (2) tasks become 0; failed tasks keep -1.
            if (status == 2 || status == 1) {
                updateDownloadStatus(downloadTask, 0, null);
            }
        }
        // Clearing this makes the listener stop the running Downloader on its next callback. The
        // worker then finds no waiting task, because all of them were just set to 0, and exits.
        mCurrentDownloadTask = null;
    }

    private void stopDownloadTask(DownloadV3 downloadTask) {
        if (downloadTask == null) {
            return;
        }
        int status = downloadTask.getStatus();
        // A task that is stopped, failed or completed is left alone, and the current download is
        // not touched.
        if (status == 2 || status == 1) {
            updateDownloadStatus(downloadTask, 0, null);
            //如果时当前下载任务则，停止当前任务
            if (mCurrentDownloadTask != null) {
                // The task passed in is a separate record loaded from the database, not the
                // worker's object. Identity is therefore compared field by field, with null
                // fragment ids treated as 0 on both sides.
                long fragmentId2 = mCurrentDownloadTask.getFragmentId() == null ? 0L : mCurrentDownloadTask.getFragmentId();
                long fragmentId = downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId();
                if (DetailHelper.isSameFragment(mCurrentDownloadTask.getResourceId(), downloadTask.getResourceId(),
                        fragmentId2, fragmentId, mCurrentDownloadTask.getProjectType(), downloadTask.getProjectType())) {
                    mCurrentDownloadTask = null;
                }
            }
        }
    }

    private void removeDownloadTask(final DownloadV3 downloadTask) {
        if (downloadTask == null) {
            return;
        }
        //如果时当前下载任务则，停止当前任务
        if (mCurrentDownloadTask != null) {
            long fragmentId2 = mCurrentDownloadTask.getFragmentId() == null ? 0L : mCurrentDownloadTask.getFragmentId();
            long fragmentId = downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId();
            if (DetailHelper.isSameFragment(mCurrentDownloadTask.getResourceId(), downloadTask.getResourceId(),
                    fragmentId2, fragmentId, mCurrentDownloadTask.getProjectType(), downloadTask.getProjectType())) {
                mCurrentDownloadTask = null;
            }
        }
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onStartCommand, so the deletion runs there one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //从数据库删除
                ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                        .setProjectType(downloadTask.getProjectType())
                        .setResourceId(downloadTask.getResourceId())
                        .setFragmentId(downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId())
                        .create();
                // Deletes the current user's task row, matched by the same three-part key that
                // onStartCommand uses for lookups.
                mDaoHelper.deleteData(UserBeanHandler.getUserId(), projectResourceIdModel);
                DownloadLogHelper.getInstance().deleteData(downloadTask.getUrl());
                //如果该缓存文件仍被其他下载任务使用，则仅删除本地任务，而不删除磁盘文件
                String url = downloadTask.getUrl();
                // Counts the task records that still reference this URL after the delete; the disk
                // file is removed only when none remain.
                long dataCount = DownloadV3PermissionHelper.getInstance().getTotalUrlByNetUrl(url);
                if (dataCount == 0) {
                    //删除磁盘文件
                    File file = new File(downloadTask.getLocalPath());
                    boolean result = file.delete();
                    if (!result) {
                        Log.e(LOG_TAG, String.format("Delete #%d fails: %s", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId(), downloadTask.getLocalPath()));
                        // If the immediate delete fails, the file is left for deletion when the
                        // process exits.
                        file.deleteOnExit();
                    }
                }
            }
        }, 1000);
    }


    /**
     * Sets the status and message of the task, stores it and broadcasts the change.
     */
    private synchronized void updateDownloadStatus(DownloadV3 downloadTask, final int status, final String message) {
        Log.d(LOG_TAG, String.format("Status change for #%d. Status=%d->%d", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId(), downloadTask.getStatus(), status));

        // Update status in memory
        downloadTask.setStatus(status);
        downloadTask.setMessage(message);

        // Update status in database
        mDaoHelper.addData(downloadTask);

        // Notify listeners
        notifyDownloadStatusChange(new ProjectResourceIdModel.Builder()
                .setProjectType(downloadTask.getProjectType())
                .setBookId(downloadTask.getBookId() == null ? 0L : downloadTask.getBookId())
                .setAlbumId(downloadTask.getAlbumId() == null ? 0L : downloadTask.getAlbumId())
                .setProgramId(downloadTask.getProgramId() == null ? 0L : downloadTask.getProgramId())
                .setFragmentId(downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId())
                .setClassifyId(downloadTask.getClassifyId())
                .setResourceId(downloadTask.getResourceId())
                .setSpeakerId(downloadTask.getSpeakerId())
                .create(), status, message);
    }

    /**
     * Makes the first waiting task the current one.
     * Call this method on DownloadThread.
     *
     * @return the new task, or null if no more tasks remain
     */
    private synchronized DownloadV3 switchToNextTask() {
        // Takes the first waiting task in the order the helper returns. An empty list sets the
        // field to null, which the worker reads as no more work.
        List<DownloadV3> tasks = mDaoHelper.getByStatus(UserBeanHandler.getUserId(), 1);
        mCurrentDownloadTask = tasks.isEmpty() ? null : tasks.get(0);
        Log.d(LOG_TAG, String.format("Switch to next task: %d", mCurrentDownloadTask != null ? mCurrentDownloadTask.getFragmentId() == null ? 0L : mCurrentDownloadTask.getFragmentId() : -1));
        return mCurrentDownloadTask;
    }

    /**
     * Call this method on the UI thread only.
     */
    private synchronized void startDownloadThread() {
        // At most one worker runs. Assigning the field after start() is fine, because the new
        // thread's synchronized calls wait until this method releases the lock.
        if (mDownloadThread != null) {
            return;
        }

        Log.d(LOG_TAG, "Starting download thread.");
        Thread t = new Thread(new DownloadThread());
        t.start();
        mDownloadThread = t;
    }

    /**
     * Call this method on the download thread only.
     */
    private synchronized void onDownloadThreadExit() {
        // Clearing this lets the next startDownloadThread create a fresh worker.
        mDownloadThread = null;
        Log.d(LOG_TAG, "Download thread exits.");
    }

    /**
     * Looks up the next waiting task and, if none is found, clears the thread field in the same
     * lock. Call this method on the download thread only.
     */
    private synchronized boolean exitIfNoTask() {
        // The lookup and the clearing happen under one lock. Suppose startDownloadTask stores a
        // task as waiting just before this runs: the worker finds it and keeps going. If the task
        // is stored just after, the thread field is already null, so a new worker starts and no
        // queued task is lost.
        if (switchToNextTask() != null) {
            return false;
        }
        onDownloadThreadExit();
        return true;
    }

    private synchronized void updateAllDownloadCompleteByUrl(String downloadUrl, String localPath, int status) {
        // Updates every task row with this URL, with no user filter, to the merged path and the
        // given status.
        mDaoHelper.updateAllDataWithoutUser(downloadUrl, localPath, status);
    }

    private class DownloadThread implements Runnable {
        @Override
        public void run() {
            // tryingToSwitch tells the two null cases apart. The first null asks exitIfNoTask for
            // a task. If the field is null again right after a successful switch, because stopAll
            // or a removal cleared it, the loop breaks instead of querying again.
            boolean tryingToSwitch = false;
            while (true) {
                DownloadV3 t = mCurrentDownloadTask;
                if (t == null) {
                    if (tryingToSwitch) {
                        Log.d(LOG_TAG, "No task available. Out.");
                        break;
                    } else {
                        Log.d(LOG_TAG, "Try to switch to the next task.");
                        if (exitIfNoTask()) {
                            Log.d(LOG_TAG, "No task available. Out.");
                            // Returns without reaching the exit call below, since exitIfNoTask
                            // already cleared the thread field.
                            return;
                        }
                        tryingToSwitch = true;
                        continue;
                    }
                }
                // Blocks until the Downloader returns, or returns at once when a completed cached
                // file exists.
                download(t);
                Log.d(LOG_TAG, String.format("Download of #%d ends.", t.getFragmentId() == null ? 0L : t.getFragmentId()));
                // Cleared so the next pass asks switchToNextTask for the next waiting task.
                mCurrentDownloadTask = null;
                tryingToSwitch = false;
            }
            // Reached only through the break, which happens when a freshly switched task was
            // cleared before it could run.
            onDownloadThreadExit();
        }

        private void download(final DownloadV3 downloadTask) {
            Log.d(LOG_TAG, String.format("Before starting download #%d %s %s", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId(), downloadTask.getName(), downloadTask.getUrl()));
            // A completed cached copy with the same URL finishes the task as status 3 without any
            // network access.
            if (updateHasDownloadFile(downloadTask, false)) {
                return;
            }
            // Status 2 is stored and broadcast before any file or network work, so
            // stopDownloadTask can already act on this task.
            updateDownloadStatus(downloadTask, 2, null);
            Log.d(LOG_TAG, String.format("Start download #%d %s %s", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId(), downloadTask.getName(), downloadTask.getUrl()));

            // prepare output file
            final File outputFile = new File(downloadTask.getLocalPath());
            // If the parent folders cannot be created, the task is marked failed (-1) with a
            // message for the user and nothing is downloaded.
            if (!FileUtil.createParentDirs(outputFile)) {
                updateDownloadStatus(downloadTask, -1, "创建文件失败，请检查应用权限设置。");
                return;
            }

            // start the actual download process
            final Downloader downloader = new Downloader(downloadTask.getUrl(), outputFile, mThreadNum);
            final DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadSize(long fileSize, long downloadedSize) {
                    //判断当前下载任务是否时该任务，如果不是则暂停下载该任务
                    boolean isTrue = false;
                    if (mCurrentDownloadTask != null) {
                        long fragmentId2 = mCurrentDownloadTask.getFragmentId() == null ? 0L : mCurrentDownloadTask.getFragmentId();
                        long fragmentId = downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId();
                        isTrue = DetailHelper.isSameFragment(mCurrentDownloadTask.getResourceId(), downloadTask.getResourceId(),
                                fragmentId2, fragmentId, mCurrentDownloadTask.getProjectType(), downloadTask.getProjectType());
                    }
                    if (!isTrue) {
                        downloader.stop();
                        downloadTask.setDownloadedSize(downloader.getDownloadSize());
                        stopDownloadTask(downloadTask);
                    }

                    // A file size of -1 resets progress to 0 and marks the task failed (-1). A
                    // file size of -2 marks it stopped (0) with a pause message and stops the
                    // Downloader.
                    if (fileSize == -1) {
                        downloadTask.setDownloadedSize(0L);
                        mDaoHelper.addData(downloadTask);
                        updateDownloadStatus(downloadTask, -1, "下载出错");
                    } else if (fileSize == -2) {
                        updateDownloadStatus(downloadTask, 0, "下载暂停");
                        downloader.stop();
                    } else {
                        // Every normal callback saves the sizes and sends a progress broadcast.
                        // For example, 400 of 1000 bytes is saved and broadcast, and the download
                        // goes on.
                        downloadTask.setFileSize(fileSize);
                        downloadTask.setDownloadedSize(downloadedSize);
                        mDaoHelper.addData(downloadTask);
                        notifyDownloadProgressUpdate(downloadTask);
                        // Completion means the downloaded count has reached the reported size. For
                        // example, 1000 of 1000 completes, and a reported size of 0 counts as
                        // complete at once.
                        if (downloadTask.getDownloadedSize() >= downloadTask.getFileSize()) {
                            downloader.stop();
                            try {
                                // The path returned by mergeFile replaces the task's local path.
                                // It is then written to the task, the log row and every task
                                // sharing the URL.
                                String localPath = MediaEncryptor.mergeFile(downloadTask.getLocalPath(), 1);
                                downloadTask.setLocalPath(localPath);
                                mDaoHelper.addData(downloadTask);

                                //更新下载记录为完成(先删除原下载记录)
                                String downloadUrl = downloadTask.getUrl();
                                if (StringUtil.isNotEmpty(downloadUrl)) {
                                    // Old log rows for the URL are removed first, so exactly one
                                    // completed row remains for updateHasDownloadFile to find.
                                    DownloadLogHelper.getInstance().deleteDataByDownloadCache(downloadUrl);
                                }
                                //addData缓存地址
                                downloadLog dataByUrl = new downloadLog();
                                dataByUrl.setUrl(downloadUrl);
                                dataByUrl.setThreadId(-1);
                                dataByUrl.setDownloadedSize(downloadTask.getDownloadedSize());
                                dataByUrl.setLocalPath(localPath);
                                dataByUrl.setStatus(3);
                                DownloadLogHelper.getInstance().addData(dataByUrl);
                                //更新所有下载该地址的文件
                                updateAllDownloadCompleteByUrl(downloadUrl, localPath, 3);

                                //更新当前任务
                                updateDownloadStatus(downloadTask, 3, null);
                            } catch (Exception e) {
                                Log.e(LOG_TAG, String.format("Error occurs when encrypting #%d", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId()), e);
                                updateDownloadStatus(downloadTask, -1, "文件处理出错");
                            }
                            Log.d(LOG_TAG, String.format("Download of #%d is completed.", downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId()));
                        }
                    }
                }
            };
            // Exceptions from the downloader are printed and the task is marked as failed (-1).
            // The loop then clears the current task and moves on.
            try {
                // Runs on the worker thread and returns when the Downloader finishes or is
                // stopped. Control then goes back to the loop in run.
                downloader.download(downloadListener);
            } catch (Exception e) {
                e.printStackTrace();
                updateDownloadStatus(downloadTask, -1, "下载出错");
            }
        }

        private static final int CONNECT_TIMEOUT = 5000;
        private static final int READ_TIMEOUT = 10000;
        private static final int BUFFER_SIZE = 10240;
        private static final int PROGRESS_UPDATE_INTERVAL = 500;
    }

    /**
     * Sent on each progress callback with the task's ids, null ids as 0, and its current byte
     * counts.
     */
    private void notifyDownloadProgressUpdate(DownloadV3 downloadTask) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(downloadTask.getProjectType())
                .setBookId(downloadTask.getBookId() == null ? 0L : downloadTask.getBookId())
                .setAlbumId(downloadTask.getAlbumId() == null ? 0L : downloadTask.getAlbumId())
                .setProgramId(downloadTask.getProgramId() == null ? 0L : downloadTask.getProgramId())
                .setFragmentId(downloadTask.getFragmentId() == null ? 0L : downloadTask.getFragmentId())
                .setClassifyId(downloadTask.getClassifyId())
                .setResourceId(downloadTask.getResourceId())
                .setSpeakerId(downloadTask.getSpeakerId())
                .create();
        Intent intent = new Intent(DOWNLOAD_PROGRESS_BROADCAST);
        intent.putExtra(PROJECT_RESOURCE_ID_MODEL, projectResourceIdModel);
        intent.putExtra(DOWNLOADED_SIZE_EXTRA, downloadTask.getDownloadedSize());
        intent.putExtra(FILE_SIZE_EXTRA, downloadTask.getFileSize());
        sendBroadcast(intent);
    }

    /**
     * A null message is put as a null extra; receivers read it through MESSAGE_EXTRA.
     */
    private void notifyDownloadStatusChange(ProjectResourceIdModel projectResourceIdModel, int status, String message) {
        Intent intent = new Intent(DOWNLOAD_STATUS_CHANGED_BROADCAST);
        intent.putExtra(PROJECT_RESOURCE_ID_MODEL, projectResourceIdModel);
        intent.putExtra(STATUS_EXTRA, status);
        intent.putExtra(MESSAGE_EXTRA, message);
        sendBroadcast(intent);
    }

    /**
     * 监听网络状态的改变，来处理下载暂停与开始的逻辑
     */
    private class NetworkConnectChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WiFi network state changes are handled; other actions and other states are
            // ignored.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // On connect, every task is stopped, and after 2000 ms startAll queues the
                // incomplete ones again. Tasks the user had stopped (0) and failed ones (-1) are
                // queued as well.
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    stopAll();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startAll();
                            Log.e("----->", "wifi connected!");
                        }
                    }, 2000);
                } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // On disconnect, waiting and downloading tasks become stopped (0) and the
                    // current download is cancelled.
                    Log.e("----->", "wifi disconnected!");
                    stopAll();
                }
            }
        }
    }

    //注册wifi变化广播
    private void registerWIFIReceiver() {
        // The reference is kept so onDestroy can unregister the same receiver.
        mNetworkConnectChangeReceiver = new NetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mNetworkConnectChangeReceiver, filter);
    }

    /**
     * 开始下载
     */
    public static Intent createStartDownloadIntent(Context context, long albumId, long fragmentId, int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, START);
        intent.putExtra(PROJECT_TYPE, projectType);
        intent.putExtra(ALBUM_ID_EXTRA, albumId);
        intent.putExtra(FRAGMENT_ID_EXTRA, fragmentId);
        return intent;
    }

    /**
     * 开始下载
     */
    public static Intent createStartDownloadIntent(Context context, String resourceId, String classifyId, int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, START);
        intent.putExtra(PROJECT_TYPE, projectType);
        intent.putExtra(RESOURCE_ID_EXTRA, resourceId);
        intent.putExtra(CLASSIFY_ID_EXTRA, classifyId);
        return intent;
    }

    /**
     * 停止下载
     */
    public static Intent createStopDownloadIntent(Context context, long albumId, long fragmentId, String resourceId, int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, STOP);
        intent.putExtra(PROJECT_TYPE, projectType);
        intent.putExtra(ALBUM_ID_EXTRA, albumId);
        intent.putExtra(FRAGMENT_ID_EXTRA, fragmentId);
        intent.putExtra(RESOURCE_ID_EXTRA, resourceId);
        return intent;
    }

    /**
     * 停止下载
     */
    public static Intent createStopDownloadIntent(Context context, String resourceId, String classifyId, int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, STOP);
        intent.putExtra(PROJECT_TYPE, projectType);
        intent.putExtra(RESOURCE_ID_EXTRA, resourceId);
        intent.putExtra(CLASSIFY_ID_EXTRA, classifyId);
        return intent;
    }

    /**
     * 停止当前队列的下载
     */
    public static Intent createStopAllIntent(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, STOP_ALL);
        return intent;
    }

    /**
     * 开始当前队列的下载
     */
    public static Intent createStartAllIntent(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, START_ALL);
        return intent;
    }

    /**
     * No resource id is set, so the task is keyed by fragment id and project type with a null
     * resource id. The same coverUrl is sent as both cover and book cover.
     */
    public static Intent createCreateFeifanDownloadIntent(
            Context context,
            String speakerId,
            long bookId,
            long fragmentId,
            long duration,
            String name,
            String summary,
            String coverUrl,
            String url,
            boolean needEncryption,
            int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, CREATE);
        intent.putExtra(SPEAKER_ID_EXTRA, speakerId);
        intent.putExtra(FRAGMENT_ID_EXTRA, fragmentId);
        intent.putExtra(BOOK_ID_EXTRA, bookId);
        intent.putExtra(DURATION_EXTRA, duration);
        intent.putExtra(NAME_EXTRA, name);
        intent.putExtra(SUMMARY_EXTRA, summary);
        intent.putExtra(COVER_URL_EXTRA, coverUrl);
        intent.putExtra(BOOK_COVER_URL_EXTRA, coverUrl);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(NEED_ENCRYPTION_EXTRA, needEncryption);
        intent.putExtra(PROJECT_TYPE, projectType);
        return intent;
    }

    /**
     * Album id is set to 0 and no fragment id is sent, so the task is keyed by resource id with
     * fragment id 0.
     */
    public static Intent createCreateEveryDayDownloadIntent(
            Context context,
            long duration,
            String url,
            String coverUrl,
            String bookCoverUrl,
            boolean needEncryption,
            String resourceId,
            String classifyId,
            String name,
            String summary,
            int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, CREATE);
        intent.putExtra(ALBUM_ID_EXTRA, 0L);
        intent.putExtra(DURATION_EXTRA, duration);
        intent.putExtra(NAME_EXTRA, name);
        intent.putExtra(SUMMARY_EXTRA, summary);
        intent.putExtra(COVER_URL_EXTRA, coverUrl);
        intent.putExtra(BOOK_COVER_URL_EXTRA, bookCoverUrl);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(NEED_ENCRYPTION_EXTRA, needEncryption);
        intent.putExtra(RESOURCE_ID_EXTRA, resourceId);
        intent.putExtra(CLASSIFY_ID_EXTRA, classifyId);
        intent.putExtra(PROJECT_TYPE, projectType);
        return intent;
    }

    /**
     * No resource id is set, so the created task is keyed by fragment id and project type with a
     * null resource id.
     */
    public static Intent createCreateDownloadIntent(
            Context context,
            long albumId,
            long programId,
            long fragmentId,
            long bookId,
            long duration,
            long programPublishTime,
            String name,
            String summary,
            String url,
            String coverUrl,
            String bookCoverUrl,
            boolean needEncryption,
            int resourceType,
            int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, CREATE);
        intent.putExtra(ALBUM_ID_EXTRA, albumId);
        intent.putExtra(PROGRAM_ID_EXTRA, programId);
        intent.putExtra(FRAGMENT_ID_EXTRA, fragmentId);
        intent.putExtra(BOOK_ID_EXTRA, bookId);
        intent.putExtra(DURATION_EXTRA, duration);
        intent.putExtra(PROGRAM_PUBLISH_TIME_EXTRA, programPublishTime);
        intent.putExtra(NAME_EXTRA, name);
        intent.putExtra(SUMMARY_EXTRA, summary);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(COVER_URL_EXTRA, coverUrl);
        intent.putExtra(BOOK_COVER_URL_EXTRA, bookCoverUrl);
        intent.putExtra(NEED_ENCRYPTION_EXTRA, needEncryption);
        intent.putExtra(RESOURCE_TYPE, resourceType);
        intent.putExtra(PROJECT_TYPE, projectType);
        return intent;
    }

    /**
     * Carries the three lookup fields; removal then clears the current download, if it matches,
     * and deletes the rows and file after a delay.
     */
    public static Intent createRemoveDownloadIntent(Context context, long fragmentId, String resourceId, int projectType) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(ACTION_EXTRA, REMOVE);
        intent.putExtra(PROJECT_TYPE, projectType);
        intent.putExtra(FRAGMENT_ID_EXTRA, fragmentId);
        intent.putExtra(RESOURCE_ID_EXTRA, resourceId);
        return intent;
    }
}
