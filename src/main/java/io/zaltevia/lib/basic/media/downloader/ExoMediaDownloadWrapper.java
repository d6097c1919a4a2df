/*
 * Maps ExoPlayer download states to the app's own integer statuses and provides a Runnable that
 * starts or resumes one download per Uri and then polls its state once a second. The runnable gets
 * the shared download tracker and manager from ExoPlayerInitializer. In init it resumes a paused
 * queue or a stopped download; otherwise run submits a new download when the tracker has none.
 * Polling ends when the network drops, on interrupt, or after two polls that see a non-active
 * state, and progress goes to the optional download callback.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.offline.Download;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;

public final class ExoMediaDownloadWrapper {

    /**
     * Collapses ExoPlayer states into local codes: queued, removing and restarting give 1,
     * downloading gives 2, completed gives 3, failed gives -1, and stopped or any unlisted state
     * gives 0.
     */
    public static int exoStatusToLocalStatus(int exoStatus) {
        int status = 0;
        switch(exoStatus) {
            case Download.STATE_QUEUED:
                status = 1;
                break;
            case Download.STATE_REMOVING:
                // 等待移除
                status = 1;
                break;
            case Download.STATE_RESTARTING:
                status = 1;
                break;
            case Download.STATE_DOWNLOADING:
                status = 2;
                break;
            case Download.STATE_COMPLETED:
                status = 3;
                break;
            case Download.STATE_FAILED:
                status = -1;
                break;
            case Download.STATE_STOPPED:
                status = 0;
                break;
        }
        return status;
    }

    public interface ExoStatusCallback{
        void onStatusChange(int localStatus);
    }

    public interface ExoDisposeCallback{
        void onDisposed();
    }

    public interface ExoDownloadCallback{
        void onDownloadProgressChanged(long totalSize, long downloadSize);
    }

    public final static class WrappedRunnable implements Runnable {

        public static final String TAG = "WrappedRunnable";
        private int mOldStatus = -1;

        private Long mKey;
        private String mUniqueId;
        private Uri mUri;
        private Context mContext;
        private ExoStatusCallback mExoStatusCallback;
        private int RUN_COUNT = 1;
        /**
         * Set to 1 once this runnable has resumed or submitted a download, so run submits a new
         * download for this Uri at most once.
         */
        private int BREAK_NEW_DOWNLOAD = 0;
        private ExoPlayerDownloadTracker mDownloadTracker;
        private ExoDisposeCallback mExoDisposeCallback;
        private ExoDownloadCallback mExoDownloadCallback;

        public WrappedRunnable(@NonNull Long key, @NonNull String uniqueId, @NonNull Uri uri) {
            mKey = key;
            mUniqueId = uniqueId;
            mUri = uri;
        }

        /**
         * Must run before polling: it fills in the application context and the tracker that run
         * uses, and it does so only when a Uri was given.
         */
        private void init(){
            if(mUri == null){
                return;
            }

            mContext = BaseLibApplication.getApplication();
            mDownloadTracker = ExoPlayerInitializer.getDownloadTracker(mContext);
            Download download = mDownloadTracker.getDownload(mUri);
            com.google.android.exoplayer2.offline.DownloadManager downloadManager = ExoPlayerInitializer.getDownloadManager(mContext);
            // A queued download makes no progress while the manager is globally paused, so the
            // whole queue is resumed rather than this one download.
            if (download != null && download.state == Download.STATE_QUEUED && downloadManager.getDownloadsPaused()) {
                LogUtil.i("DownloadDispatchers","[~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~暂停，恢复下载~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~]");
                downloadManager.resumeDownloads();
                BREAK_NEW_DOWNLOAD = 1;
            }

            // A stopped download is resumed through the tracker, which clears its stop, instead of
            // being submitted again.
            if (download != null && download.state == Download.STATE_STOPPED) {
                LogUtil.i("DownloadDispatchers","[~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~停止，恢复下载~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~]");
                mDownloadTracker.resumeDownload(download);
                BREAK_NEW_DOWNLOAD = 1;
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void run() {

            // 初始化
            init();

            // Counts polls that saw a settled or waiting state; it starts at 1 and the loop runs
            // while it is below 3, so two such polls end the loop, while polls that see
            // downloading or restarting do not count.
            int mRunCount = 1;

            while (mRunCount < 3) {

                // Without a network every download is stopped and polling ends at once.
                if (!NetWorkUtils.isNetConnect(mContext)) {
                    DownloadManager.getInstance().stopAll(mContext);
                    LogUtil.e("DownloadDispatchers", "断网了："+mUri);
                    break;
                }

                // Rereads this Uri's entry from the download index; null means the tracker has no
                // record of the Uri yet.
                Download download = mDownloadTracker.updateDownloadState(mUri);
                if (download == null) {
                    if (BREAK_NEW_DOWNLOAD == 0) {
                        LogUtil.i("DownloadDispatchers", "[~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~开始下载~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~]");
                        mDownloadTracker.newDownload(mUniqueId, mUri, ExoPlayerInitializer.buildRenderersFactory(mContext));
                        BREAK_NEW_DOWNLOAD = 1;
                    }
                    // Goes straight back to the top of the loop; the counter only moves once a
                    // download record appears.
                    continue;
                } else {
                    if (mExoDownloadCallback != null) {

                        // Turns the percentage into a fraction so the total size can be estimated,
                        // e.g. 25.0 percent becomes 0.25, and 5,000,000 bytes downloaded at 0.25
                        // gives an estimated total of 20,000,000.
                        float downloadProgress =  (download.getPercentDownloaded()==0) ? 0 : (download.getPercentDownloaded() / 100);
                        if(downloadProgress > 0){
                            mExoDownloadCallback.onDownloadProgressChanged((long)(download.getBytesDownloaded() / downloadProgress), download.getBytesDownloaded());
                        }

                        LogUtil.v("DownloadDispatchers", "文件大小：" + (long) (download.getBytesDownloaded() / downloadProgress) + ",下载大小： " + download.getBytesDownloaded());
                    }

                    // These states mean the download is finished, waiting or out of action, so
                    // each poll that sees one advances the counter.
                    if (download.state == Download.STATE_COMPLETED
                            || download.state == Download.STATE_QUEUED
                            || download.state == Download.STATE_STOPPED
                            || download.state == Download.STATE_FAILED
                            || download.state == Download.STATE_REMOVING) {
                        mRunCount++;
                        LogUtil.i("DownloadDispatchers", "打印轮询第" + mRunCount + "次, 状态：" + download.state);
                    }
                }

                // An interrupt ends polling and keeps the thread's interrupt status set.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }

            }
        }

        public void setExoDisposeCallback(ExoDisposeCallback exoDisposeCallback) {
            mExoDisposeCallback = exoDisposeCallback;
        }

        public void setExoDownloadCallback(ExoDownloadCallback exoDownloadCallback) {
            mExoDownloadCallback = exoDownloadCallback;
        }

        public void setExoStatusCallback(ExoStatusCallback exoStatusCallback) {
            mExoStatusCallback = exoStatusCallback;
        }
    }
}
