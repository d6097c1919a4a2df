/*
 * Runs the user's audio and video downloads on top of ExoPlayer's download tracker. Command
 * intents become DownloadV3 records saved through DownloadV3PermissionHelper. Each record is
 * wrapped in a DownloadThread and queued on DownloadDispatcher. Exo progress callbacks and tracker
 * listener events flow back into updateDownloadStatus and the notify methods, which save the
 * record and broadcast it keyed by a ProjectResourceIdModel. mCurrentDownloadTask is shared state
 * naming the task that stopCurrentDownload pauses. registerDownloader must run before any command,
 * because it assigns mDaoHelper; unregisterDownloader detaches listeners, shuts the dispatcher
 * down and clears the context.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.dao.UserPermissionDaoHelper;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadLogHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExoMediaDownloader implements IMediaDownloader {

    /**
     * Created lazily by getInstance; every caller shares this one downloader and its state.
     */
    private static ExoMediaDownloader mInstance;

    /**
     * Set by registerDownloader and cleared by unregisterDownloader; sendBroadcast,
     * stopCurrentDownload, bindStatueListener and the delayed removal all skip their work while it
     * is null.
     */
    private Context mContext;
    private DownloadV3PermissionHelper mDaoHelper;

    /**
     * The task that stopCurrentDownload pauses. Command methods and dispatcher threads both write
     * it, and a thread that unbinds sets it to null whichever task it points at.
     */
    private volatile DownloadV3 mCurrentDownloadTask;

    /**
     * DownloadThreads currently registered as tracker listeners, kept so unregisterDownloader can
     * detach each one; the set is synchronized because pool threads add and remove entries.
     */
    private final Set<DownloadThread> mAttachedThreads = Collections.synchronizedSet(new HashSet<>());

    /**
     * 音视频下载
     */
    private ExoPlayerDownloadTracker mDownloadTracker;

    /**
     * Progress callback for audio. It writes status 2 through updateDownloadStatus (save plus
     * status broadcast) only when the status is null or not already 2, 3 or -1, so only the first
     * tick broadcasts a status change. Example: a task at 0 reporting (100, 10) is saved as 2 and
     * broadcast, then gets a progress broadcast of 10 of 100; a later (100, 40) sends only the
     * progress broadcast.
     */
    private void updateAudioProgress(DownloadV3 task, long fullSize, long downloadedSize) {
        if (task.getStatus() == null || (task.getStatus() != 2 && task.getStatus() != 3 && task.getStatus() != -1)) {
            LogUtil.i("DownloadDispatchers", "发送广播----------------- 2.2 更新音频进度 状态");
            updateDownloadStatus(task, 2, "");
        }
        // Sizes are set only on the in-memory object here; they reach the database on the next
        // updateDownloadStatus save.
        task.setDownloadedSize(downloadedSize);
        task.setFileSize(fullSize);
        task.setStatus(2);
        notifyDownloadProgressUpdate(task);
    }

    /**
     * Same flow as updateAudioProgress, used by downloadVideo for any media type other than 0.
     */
    private void updateVideoProgress(DownloadV3 task, long fullSize, long downloadedSize) {
        if (task.getStatus() == null || (task.getStatus() != 2 && task.getStatus() != 3 && task.getStatus() != -1)) {
            LogUtil.i("DownloadDispatchers", "发送广播----------------- 2.1 更新视频进度 状态");
            updateDownloadStatus(task, 2, "");
        }
        task.setDownloadedSize(downloadedSize);
        task.setFileSize(fullSize);
        task.setStatus(2);
        notifyDownloadProgressUpdate(task);
    }

    /**
     * Builds a new record at status 0 with zero sizes, inserts it, and links it to the current
     * user with a permission row of type 2. If the tracker already holds a finished download for
     * the URL, the record is saved as completed and broadcast, and null is returned so the caller
     * does not start it. Otherwise the fresh record is returned for starting.
     */
    private DownloadV3 createDownloadTask(long albumId, long programId, long fragmentId, long bookId, long duration,
                                          long publishTime, String title, String summary, String coverUrl,
                                          String bookCoverUrl, String url, boolean needEncrypted, String resourceId,
                                          String classifyId, String speakerId, int projectType, int resourceType, int mediaType) {

        DownloadV3 download = new DownloadV3();
        download.setFragmentId(fragmentId);
        download.setProgramId(programId);
        download.setAlbumId(albumId);
        download.setBookId(bookId);
        download.setDuration(duration);
        download.setProgramPublishTime(publishTime);
        download.setName(title);
        download.setSummary(summary);
        download.setCoverUrl(coverUrl);
        download.setBookCoverUrl(bookCoverUrl);
        download.setUrl(url);
        download.setDownloadedSize(0L);
        download.setFileSize(0L);
        download.setStatus(0);
        download.setNeedEncryption(needEncrypted);
        download.setResourceId(resourceId);
        download.setClassifyId(classifyId);
        download.setSpeakerId(speakerId);
        download.setProjectType(projectType);
        download.setResourceType(resourceType);
        download.setMediaType(mediaType);

        LUtils.i("DownloadDispatchers", "createa-download-->localFilePath:" + url + "，碎片id：" + download.getFragmentId());
        // The local path starts as the URL and is replaced only when a download log names a file
        // that exists on disk.
        download.setLocalPath(url);
        download.setCreateTime(System.currentTimeMillis());

        long id;
        // An id of -1 is treated as no inserted row, so no permission row is written for it.
        id = mDaoHelper.addDataGetId(download);
        if (id != -1) {
            UserPermissionTB userPermissionTB = new UserPermissionTB();
            userPermissionTB.setUserId(String.valueOf(UserService.getUserId()));
            userPermissionTB.setType(2);
            userPermissionTB.setIndexId(String.valueOf(id));
            UserPermissionDaoHelper.getInstance().insertOrReplace(userPermissionTB);
        }

        boolean downloaded = mDownloadTracker.isDownloaded(Uri.parse(download.getUrl()));
        LogUtil.d("DownloadDispatchers", "是否已存在下载文件：" + downloaded);

        if (downloaded) {
            // The Download is fetched only after isDownloaded reported true; its byte count fills
            // both downloaded size and file size, since the download is finished.
            Download d = mDownloadTracker.getDownload(Uri.parse(download.getUrl()));

            downloadLog downloadLog = DownloadLogHelper.getInstance().getDataByUrl(download.getUrl());
            if (downloadLog != null) {
                String localPath = downloadLog.getLocalPath();
                LUtils.d("DownloadDispatchers", "设置本地路径：" + localPath);
                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    LUtils.d("DownloadDispatchers", "设置本地路径到数据库对象中");
                    download.setLocalPath(localPath);
                }
            }

            download.setDownloadedSize(d.getBytesDownloaded());
            download.setStatus(3);
            download.setFileSize(d.getBytesDownloaded());

            // Saved with status 3 here, then saved again and broadcast by updateDownloadStatus
            // below.
            mDaoHelper.addData(download);

            LogUtil.d("DownloadDispatchers", "是否已存在下载文件大小：" + d.getBytesDownloaded());
            updateDownloadStatus(download, 3, null);
            // Null tells onReceiveCommand to skip startDownloadTask for this item.
            return null;
        }

        return download;
    }

    /**
     * Posts the deletion on a Handler bound to the calling thread's Looper and runs it 1000 ms
     * later. It deletes the record (keyed by project type, resource id, fragment id and media
     * type) and the download log for the URL, and removes the download from the Exo tracker. It
     * does nothing if the context was cleared in the meantime.
     */
    private void delayRemoveDownloadFile(DownloadV3 task) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                // A null fragment id becomes 0, the same default used when the record was looked
                // up.
                ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                        .setProjectType(task.getProjectType()).setResourceId(task.getResourceId())
                        .setFragmentId(task.getFragmentId() == null ? 0L : task.getFragmentId()).create();
                mDaoHelper.deleteData(UserService.getUserId(), model, task.getMediaType());
                DownloadLogHelper.getInstance().deleteData(task.getUrl());
                ExoPlayerDownloadTracker downloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext.getApplicationContext());
                downloadTracker.removeDownload(Uri.parse(task.getUrl()));

                LogUtil.d("DownloadDispatchers", "从数据库移除、从Exo移除");
            }
        }, 1000);
    }

    /**
     * Media type 0 goes to the audio path; any other value goes to the video path.
     */
    private void download(DownloadV3 task) {
        if (ObjectsUtils.equals(task.getMediaType(), 0)) {
            downloadAudio(task);
        } else {
            downloadVideo(task);
        }
    }

    private void downloadAudio(DownloadV3 task) {

        // The wrapper is keyed by row id, fragment id as a string (null becomes "0") and the URL.
        // run() is called directly, so it executes on whichever dispatcher thread runs the
        // DownloadThread.
        ExoMediaDownloadWrapper.WrappedRunnable runnable = new ExoMediaDownloadWrapper.WrappedRunnable(task.getId(),
                String.valueOf(task.getFragmentId() == null ? 0L : task.getFragmentId()), Uri.parse(task.getUrl()));

        runnable.setExoDownloadCallback((fullSize, downloadedSize) -> updateAudioProgress(task, fullSize, downloadedSize));

        runnable.run();
    }

    private void downloadVideo(DownloadV3 task) {
        // Same setup as downloadAudio; only the progress callback differs.
        ExoMediaDownloadWrapper.WrappedRunnable runnable = new ExoMediaDownloadWrapper.WrappedRunnable(task.getId(),
                String.valueOf(task.getFragmentId() == null ? 0L : task.getFragmentId()), Uri.parse(task.getUrl()));

        runnable.setExoDownloadCallback((fullSize, downloadedSize) -> updateVideoProgress(task, fullSize, downloadedSize));

        runnable.run();
    }

    /**
     * Double-checked locking on the class, so concurrent first calls build a single instance.
     */
    public static IMediaDownloader getInstance() {
        if (mInstance == null) {
            synchronized (ExoMediaDownloader.class) {
                if (mInstance == null) {
                    mInstance = new ExoMediaDownloader();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only for a non-null task at status 2 or 3; queued (1) and reset (0) tasks may be
     * started again.
     */
    private boolean isDownloadingOrCompleted(DownloadV3 task) {
        return task != null && (task.getStatus() == 3 || task.getStatus() == 2);
    }

    /**
     * Broadcasts are dropped when no context is registered.
     */
    private void sendBroadcast(Intent intent) {
        Context context = mContext;
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Synchronized so the pool check and the thread creation happen together; otherwise two starts
     * for the same row id could both pass the check and queue two threads.
     */
    private synchronized void startDownloadThread(DownloadV3 task) {
        //判断线程通道是否存在
        if (DownloadDispatcher.ThreadPoolManager.getInstance().isContainCacheThread(task.getId().intValue()) || DownloadDispatcher.ThreadPoolManager.getInstance().isContainCoreThread(task.getId().intValue())) {
            return;
        }

        // The DownloadThread constructor registers itself with ThreadPoolManager and may mark the
        // task queued before it is handed to the dispatcher.
        DownloadThread downloadThread = new DownloadThread(task);
        DownloadDispatcher.getInstance().startDownload(downloadThread);
    }

    /**
     * Asks the tracker to pause the current task's URL; the resulting status arrives later through
     * onDownloadChanged. Does nothing without a current task or a context.
     */
    private void stopCurrentDownload() {
        if (mCurrentDownloadTask != null && mContext != null) {
            LogUtil.v("DownloadDispatchers", "暂停当先下载任务");

            ExoPlayerDownloadTracker downloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext.getApplicationContext());
            downloadTracker.pauseDownload(Uri.parse(mCurrentDownloadTask.getUrl()));

        }
    }

    /**
     * Synchronized, like both notify methods, so a save and its broadcast from one thread are not
     * interleaved with another thread's.
     */
    private synchronized void updateDownloadStatus(DownloadV3 task, int status, String message) {
        LogUtil.i("DownloadDispatchers", "updateDownloadStatus更新状态并保存到数据库， ");
        task.setStatus(status);
        task.setMessage(message);
        mDaoHelper.addData(task);

        ProjectResourceIdModel downloadModel = new ProjectResourceIdModel.Builder()
                .setProjectType(task.getProjectType())
                .setBookId(task.getBookId() == null ? 0L : task.getBookId())
                .setAlbumId(task.getAlbumId() == null ? 0L : task.getAlbumId())
                .setProgramId(task.getProgramId() == null ? 0L : task.getProgramId())
                .setFragmentId(task.getFragmentId() == null ? 0L : task.getFragmentId())
                .setClassifyId(task.getClassifyId())
                .setResourceId(task.getResourceId())
                .setSpeakerId(task.getSpeakerId())
                .create();

        // This list is used only for the count in the log line.
        List<DownloadV3> incompletedDownloads = mDaoHelper.getIncompletedDownloads(UserService.getUserId());

        LogUtil.i("DownloadDispatchers", "下载个数：" + incompletedDownloads.size());
        notifyDownloadStatusChange(downloadModel, status, message);
    }

    @Override
    public synchronized void notifyDownloadProgressUpdate(DownloadV3 task) {
        // Built from the same fields as in updateDownloadStatus, with null ids as 0, so receivers
        // can match progress and status broadcasts for one item.
        ProjectResourceIdModel downloadModel = new ProjectResourceIdModel.Builder()
                .setProjectType(task.getProjectType())
                .setBookId(task.getBookId() == null ? 0L : task.getBookId())
                .setAlbumId(task.getAlbumId() == null ? 0L : task.getAlbumId())
                .setProgramId(task.getProgramId() == null ? 0L : task.getProgramId())
                .setFragmentId(task.getFragmentId() == null ? 0L : task.getFragmentId())
                .setClassifyId(task.getClassifyId())
                .setResourceId(task.getResourceId())
                .setSpeakerId(task.getSpeakerId())
                .create();

        // Receivers must listen for this action and read these extra keys.
        Intent intent = new Intent("android.intent.action.download.progress");
        intent.putExtra("projectResourceIdModel", downloadModel);
        intent.putExtra("downloadedSize", task.getDownloadedSize());
        intent.putExtra("fileSize", task.getFileSize());

        sendBroadcast(intent);
    }

    @Override
    public synchronized void notifyDownloadStatusChange(ProjectResourceIdModel model, int status, String message) {
        Intent intent = new Intent("android.intent.action.download.statuschanged");
        intent.putExtra("projectResourceIdModel", model);
        intent.putExtra("status", status);
        intent.putExtra("message", message);

        sendBroadcast(intent);
        LogUtil.i("DownloadDispatchers", "发送广播，通知状态改变：" + status);
    }

    /**
     * Reads the item's ids and types from the extras, with 0 or null when absent. It looks up the
     * stored record by user, project type, resource id, fragment id and media type, then branches
     * on the "action" extra, so every action works on that stored record.
     */
    @Override
    public void onReceiveCommand(Intent intent) {

        // Fetched on each command because createDownloadTask relies on this field.
        mDownloadTracker = ExoPlayerInitializer.getDownloadTracker(BaseLibApplication.getApplication());
        String action = intent.getStringExtra("action");

        long fragmentId = intent.getLongExtra("fragmentId", 0L);
        long programId = intent.getLongExtra("programId", 0L);
        long albumId = intent.getLongExtra("albumId", 0L);
        long bookId = intent.getLongExtra("bookId", 0L);

        String relationResourceId = intent.getStringExtra("resourceId");
        String classifyId = intent.getStringExtra("classifyId");
        String relationResourceSpeakerId = intent.getStringExtra("speakerId");

        int projectType = intent.getIntExtra("projectType", 0);
        int resourceType = intent.getIntExtra("resourceType", 0);
        int mediaType = intent.getIntExtra("media_type", 0);

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(projectType)
                .setResourceId(relationResourceId)
                .setFragmentId(fragmentId)
                .create();

        DownloadV3 downloadTask = mDaoHelper.getDataByResourceId(UserService.getUserId(),
                projectResourceIdModel, mediaType);

        LogUtil.i("DownloadDispatchers", "进入下载服务：" + action);

        if ("create".equals(action)) {

            // Records already downloading or completed are left alone. A queued or reset record
            // skips creation and restarts with its stored data, so the extras read below are then
            // unused.
            if (isDownloadingOrCompleted(downloadTask)) {
                return;
            }

            String name = intent.getStringExtra("name");
            String url = intent.getStringExtra("url");
            String summary = intent.getStringExtra("summary");
            String coverUrl = intent.getStringExtra("coverUrl");
            String bookCoverUrl = intent.getStringExtra("bookCoverUrl");
            long duration = intent.getLongExtra("duration", 0);
            long publishTime = intent.getLongExtra("programPublishTime", 0);
            boolean needEncryption = intent.getBooleanExtra("needEncryption", false);

            if (downloadTask == null) {
                downloadTask = createDownloadTask(albumId, programId, fragmentId, bookId, duration, publishTime,
                        name, summary, coverUrl, bookCoverUrl, url, needEncryption, relationResourceId, classifyId, relationResourceSpeakerId, projectType, resourceType, mediaType);
            }
            // Null here means createDownloadTask found the media already downloaded.
            if (downloadTask != null) {
                startDownloadTask(downloadTask);
            }
        } else if ("stop".equals(action)) {
            // stop and remove return early themselves when no record matched.
            stopDownloadTask(downloadTask);
        } else if ("start".equals(action)) {
            if (isDownloadingOrCompleted(downloadTask)) {
                return;
            }
            startDownloadTask(downloadTask);
        } else if ("stopAll".equals(action)) {
            stopAll();
        } else if ("startAll".equals(action)) {
            startAll();
        } else if ("remove".equals(action)) {
            removeDownloadTask(downloadTask);
        }
    }

    /**
     * Must run before any command, because mDaoHelper is only assigned here.
     */
    @Override
    public void registerDownloader(Context context) {
        mContext = context;
        mDaoHelper = DownloadV3PermissionHelper.getInstance();
    }

    /**
     * Points mCurrentDownloadTask at this task so the pause hits its URL, then schedules the
     * delayed deletion of record, log and Exo download.
     */
    @Override
    public void removeDownloadTask(DownloadV3 task) {
        if (task == null) {
            LogUtil.i("DownloadDispatchers", "移除下载：当前任务为空");
            return;
        }
        LogUtil.d("DownloadDispatchers", "移除下载：");
        mCurrentDownloadTask = task;
        stopCurrentDownload();
        delayRemoveDownloadFile(task);
    }

    /**
     * Every incomplete record of the current user is passed to startDownloadTask. Ids already in
     * the pool are skipped, and the network check runs per record, so being offline shows one
     * toast per record.
     */
    @Override
    public void startAll() {
        List<DownloadV3> list = mDaoHelper.getIncompletedDownloads(UserService.getUserId());
        for (DownloadV3 downloadBean : list) {
            startDownloadTask(downloadBean);
        }
        LogUtil.i("DownloadDispatchers", "发送广播----------------- 4 ，开始全部");
    }


    /**
     * With no network the task is left unchanged and only a toast is shown.
     */
    @Override
    public void startDownloadTask(DownloadV3 downloadBean) {
        if (downloadBean == null) {
            return;
        }

        if (NetWorkUtils.isNetConnect(BaseLibApplication.getApplication())) {
            startDownloadThread(downloadBean);
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), "网络连接失败！");
        }
    }

    @Override
    public void stopAll() {
        // Only records at 2 or 1 are stopped; records in other states are skipped.
        List<DownloadV3> list = mDaoHelper.getIncompletedDownloads(UserService.getUserId());
        LogUtil.i("DownloadDispatchers", "发送广播----------------- 4 ，停止全部");
        for (DownloadV3 download : list) {
            int status = download.getStatus();
            LogUtil.i("DownloadDispatchers", "移除：" + download.getId() + ", 状态" + status);
            if (status == 2 || status == 1) {
                stopDownloadTask(download);
            }
        }
    }

    @Override
    public void stopDownloadTask(DownloadV3 task) {
        if (task == null) {
            return;
        }
        // Set before pausing so stopCurrentDownload targets this task; any status other than 1 or
        // 2 leaves the task untouched.
        mCurrentDownloadTask = task;
        int status = task.getStatus();
        if (status == 2 || status == 1) {
            LogUtil.i("DownloadDispatchers", "发送广播----------------- 3 ，单个移除");
            // A queued task has no Exo download reporting back, so it is taken out of the
            // dispatcher's queue, reset to 0 and broadcast here. A downloading task gets its new
            // status through the tracker callback.
            if (status == 1) {
                DownloadDispatcher.ThreadPoolManager.getInstance().removeRunnable(task.getId().intValue());
                updateDownloadStatus(task, 0, null);
            }
            stopCurrentDownload();
        }
    }

    /**
     * Path comes from ExoPlayerInitializer using the registered context.
     */
    @Override
    public String gtetDownloadFolder() {
        return ExoPlayerInitializer.getDownloadFolder(mContext).getAbsolutePath();
    }

    @Override
    public void unregisterDownloader() {
        if (mContext != null) {
            ExoPlayerDownloadTracker downloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext);
            // Iterates over a copy, because listener callbacks on pool threads can remove entries
            // from the set during the loop.
            for (DownloadThread thread : new ArrayList<>(mAttachedThreads)) {
                downloadTracker.removeListener(thread);
            }
        }
        mAttachedThreads.clear();
        // The context is cleared last, so later callbacks skip their broadcasts and listener work.
        DownloadDispatcher.getInstance().shutdownNow();
        mContext = null;
    }

    /**
     * Dispatcher job and Exo listener for one task; as an inner class it shares
     * mCurrentDownloadTask, mAttachedThreads and the status methods.
     */
    public class DownloadThread implements Runnable, DownloadManager.Listener {

        private DownloadV3 downloadTask;

        public DownloadThread(DownloadV3 task) {
            LogUtil.i("DownloadDispatchers", "任务准备中.......");
            this.downloadTask = task;

            // When the dispatcher is full, the task is saved and broadcast as queued (1) now.
            // Registering with addRunnable is what startDownloadThread later checks to avoid
            // duplicates.
            if (DownloadDispatcher.getInstance().isFullRunning()) {
                LogUtil.i("DownloadDispatchers", "发送广播----------------- 1 将任务加入到缓存线程队列中");
                updateDownloadStatus(task, 1, null);
            }
            DownloadDispatcher.ThreadPoolManager.getInstance().addRunnable(task.getId().intValue(), this);
        }

        /**
         * true attaches this thread as tracker listener, records it in mAttachedThreads and adds
         * its id to the core thread set. false reverses all three and clears mCurrentDownloadTask.
         * Both branches are skipped when the context is null.
         */
        private void bindStatueListener(boolean isAdd) {
            if (mContext != null) {
                if (isAdd) {
                    LogUtil.d("DownloadDispatchers", "加入到核心线程池：" + downloadTask.getName());
                    ExoPlayerDownloadTracker downloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext);
                    downloadTracker.addListener(this);
                    mAttachedThreads.add(this);

                    DownloadDispatcher.ThreadPoolManager.getInstance().addThread(downloadTask.getId().intValue());
                } else {
                    LogUtil.e("DownloadDispatchers", "移除任务监听 + 移除核心线程池：" + downloadTask.getName());
                    ExoPlayerDownloadTracker downloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext);
                    downloadTracker.removeListener(this);
                    mAttachedThreads.remove(this);
                    mCurrentDownloadTask = null;
                    DownloadDispatcher.ThreadPoolManager.getInstance().removeThread(downloadTask.getId().intValue());
                }
            }

        }

        @Override
        public void run() {
            if (downloadTask != null) {
                LogUtil.i("DownloadDispatchers", "任务开始执行--->>>" + downloadTask.getName());
                mCurrentDownloadTask = downloadTask;
                // The listener is attached before download starts, so tracker changes for this URL
                // reach onDownloadChanged from the first event on.
                bindStatueListener(true);
                download(downloadTask);
            }
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download) {

            if (downloadTask == null) {
                return;
            }

            if (!TextUtils.isEmpty(downloadTask.getUrl()) && !TextUtils.isEmpty(download.request.id) && downloadTask.getUrl().equals(download.request.id)) {
                LogUtil.d("DownloadDispatchers", "onDownloadChanged() 当前任务：" + download.request.id + ", 任务状态：" + download.state);
                int status = ExoMediaDownloadWrapper.exoStatusToLocalStatus(download.state);
                updateDownloadStatus(downloadTask, status, "");

                switch (download.state) {
                    case Download.STATE_DOWNLOADING:
                        break;
                    // A failed download is scheduled for full removal of record, log and Exo
                    // download before the listener is unbound.
                    case Download.STATE_FAILED:
                        removeDownloadTask(downloadTask);
                        bindStatueListener(false);
                        break;
                    // The record keeps the status just saved; only the listener and pool entry are
                    // released.
                    case Download.STATE_COMPLETED:
                    case Download.STATE_REMOVING:
                        bindStatueListener(false);
                        break;
                    case Download.STATE_STOPPED:
                        // Stopped is acted on when the stopped URI is this listener's own task.
                        if (!TextUtils.isEmpty(download.request.uri.toString()) && download.request.uri.toString().equals(downloadTask.getUrl())) {
                            LogUtil.i("DownloadDispatchers", "手动停止：" + download.state);
                            bindStatueListener(false);
                        }
                        break;
                    case Download.STATE_QUEUED:
                        LogUtil.i("DownloadDispatchers", "等待：" + download.state);
                        break;
                }
            }
        }


        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            if (mCurrentDownloadTask != null && !TextUtils.isEmpty(download.request.uri.toString()) && download.request.uri.toString().equals(mCurrentDownloadTask.getUrl())) {
                LogUtil.e("DownloadDispatchers", "回调onDownloadRemoved 移除提示弹框：" + download.request.id);
            }
        }


        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
            LogUtil.d("DownloadDispatchers", "回调onDownloadsPausedChanged：退出APP全部暂停，" + downloadTask.getName() + ", 内容：" + downloadsPaused);
            if (downloadsPaused) {
                mCurrentDownloadTask = downloadTask;
                stopCurrentDownload();
            }
        }

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            if (downloadTask != null) {
                if (waitingForRequirements) {
                    LogUtil.e("DownloadDispatchers", "回调onWaitingForRequirementsChanged：断开了网，" + downloadTask.getName());
                } else {
                    LogUtil.d("DownloadDispatchers", "回调onWaitingForRequirementsChanged：重新连接网络，" + downloadTask.getName());
                    startAll();
                }
            }

        }
    }
}
