/*
 * Runs a multi-threaded, resumable download of one URL. download() blocks its caller while it
 * probes the file size, loads per-thread progress rows for the URL from DownloadLogHelper, splits
 * the size into blocks, chooses the shared offset and starts a DownloadThread for each unfinished
 * block. It then polls every mUpdateTime ms, restarts threads that failed and reports (fileSize,
 * downloaded) to the listener. Polling ends when the totals match, stop() is called or the sleep
 * is interrupted. Worker threads call back into update(), append() and downloadError(), so those
 * methods and the stop flag are synchronized.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.util.Log;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.lib.basic.dao.DownloadLogHelper;
import io.zaltevia.lib.basic.media.MediaEncryptor;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件下载器
 */
public class Downloader {
    private static final String TAG = "DOWNLOADER";
    private static final String TEMP_FILE_SUFFIX = ".download";

    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    /**
     * Block length for each thread index; block i starts at the sum of the lengths before it.
     */
    private long[] mEachThreadDownloadSize;
    /**
     * One progress row per thread; download() treats list position as the thread id, while
     * update() matches rows by getThreadId.
     */
    private List<downloadLog> mLogData;
    /**
     * Its length fixes the thread count; a slot holds null when its block needed no thread.
     */
    private DownloadThread[] mThreadPool;
    /**
     * Volatile because the polling loop reads it while worker threads add to it through append().
     */
    private volatile long mDownloadedSize = 0;
    private DownloadListener mListener;
    private long mFileSize = 0;
    private String mUrl;
    private File mFilePath;
    /**
     * Starts true and download() clears it, so isStop() is true both before a download and after
     * stop().
     */
    private boolean mStop = true;
    /**
     * Polling interval in milliseconds for the progress loop.
     */
    private long mUpdateTime = 500;
    private boolean mFinished = false;

    /**
     * Creates {@code Downloader} instance.
     *
     * @param url       url address of file which you want to down load
     * @param filePath  the saved file
     * @param threadNum the number of thread downloading
     */
    public Downloader(String url, File filePath, int threadNum) {
        mUrl = url;
        mFilePath = filePath;
        mThreadPool = new DownloadThread[threadNum];
    }


    /**
     * 创建一个HttpURLConnection连接对象
     */
    private HttpURLConnection createConnection(String url) throws IOException {
        // 构建一个URL连接
        URL urlTmp = new URL(url);

        HttpURLConnection httpConnection = (HttpURLConnection) urlTmp
                .openConnection();

        httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
        httpConnection.setReadTimeout(READ_TIMEOUT);
        httpConnection.setRequestMethod("GET");
        httpConnection.setRequestProperty("Accept",
                "*/*");
        httpConnection
                .setRequestProperty("Accept-Language", "zh-CN");
        httpConnection.setRequestProperty("Charset", "UTF-8");
        httpConnection.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36");
        httpConnection.setRequestProperty("Connection", "Keep-Alive");

        return httpConnection;
    }

    /**
     * Sums the saved size of every log row; this gives the starting total when a download resumes.
     */
    private long getDownloadedSize() {
        long downloadSize = 0;
        for (io.zaltevia.bean.downloadLog downloadLog : mLogData) {
            downloadSize += downloadLog.getDownloadedSize();
        }
        Log.i(TAG, "Downloaded size " + downloadSize + " bytes");
        return downloadSize;
    }

    /**
     * Synchronized so that concurrent additions from several threads are not lost.
     */
    public synchronized void append(int size) {
        mDownloadedSize += size;
    }

    /**
     * Listener codes: (-1, -1) when the size probe fails, (-2, downloaded) from downloadError,
     * otherwise (fileSize, downloaded).
     */
    public void download(DownloadListener listener) throws Exception {
        mListener = listener;
        mStop = false;
        HttpURLConnection httpConnection = null;
        /*
        * 获取下载文件的大小
        */
        try {
            httpConnection = createConnection(mUrl);
            httpConnection.connect();

            int statusCode = httpConnection.getResponseCode();
            if ((statusCode != HttpURLConnection.HTTP_OK)
                    && (statusCode != HttpURLConnection.HTTP_PARTIAL)
                    && (statusCode != HttpURLConnection.HTTP_MOVED_PERM)
                    && (statusCode != HttpURLConnection.HTTP_MOVED_TEMP)) {
                mListener.onDownloadSize(-1, -1);
                Log.e(TAG, "下载失败，代码：" + statusCode);
                return;
            }
            if ((statusCode == HttpURLConnection.HTTP_MOVED_PERM)
                    || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                String location = httpConnection.getHeaderField("Location");
                httpConnection.disconnect();

                httpConnection = createConnection(location);
                httpConnection.connect();
                statusCode = httpConnection.getResponseCode();
                if ((statusCode != HttpURLConnection.HTTP_OK)
                        && (statusCode != HttpURLConnection.HTTP_PARTIAL)) {
                    mListener.onDownloadSize(-1, -1);
                    Log.e(TAG, "下载失败，代码：" + statusCode);
                    return;
                }
            }

            // getContentLength gives -1 when the server sends no length, so an unknown size ends
            // in the catch below.
            mFileSize = httpConnection.getContentLength();

            if (mFileSize <= 0) {
                throw new RuntimeException("Can't get file size ");
            }

            // Rows are looked up by URL, so a second download of the same URL resumes from them.
            mLogData = DownloadLogHelper.getInstance().getDataById(mUrl);
            if (null == mLogData) {
                mLogData = new ArrayList<io.zaltevia.bean.downloadLog>();
            }

            //获取每个线程需要下载的大小
            mEachThreadDownloadSize = MediaEncryptor.splitByFileSize(mFileSize, mThreadPool.length);

        } catch (Exception e) {
            // Failures before any thread starts are reported to the listener and not thrown.
            Log.e(TAG, "下载出错" + e.getMessage(), e);
            mListener.onDownloadSize(-1, -1);
            mStop = true;
            return;
        } finally {
            if (httpConnection != null) {
                Log.d(TAG, "Disconnecting URL connection.");
                httpConnection.disconnect();
                Log.d(TAG, "URL connection disconnected.");
            }
        }
        if (mFilePath == null) {
            mStop = true;
            return;
        }
        try {
            DownloadThread downloadThread;
            /**
             * 获取偏移量
             */
            int offset = -1;
            int index = mFilePath.getPath().lastIndexOf('.');
            //从已有的线程临时文件中读取offset
            for (int i = 0; i < mThreadPool.length; i++) {
                // The first thread file that holds an offset wins, so a resumed download keeps the
                // offset already written in its headers; when none is found, a random value from 0
                // to 255 is chosen.
                offset = MediaEncryptor.getOffsetFromFile(mFilePath.getPath().substring(0, index - 1) + "_" + i + ".fddsh");
                if (offset != -1) {
                    LogUtil.i("Test", "offset-->getFromFile:" + offset);
                    break;
                }
            }
            //第一次下载时，随机生成offset
            if (offset == -1) {
                offset = new Random().nextInt(256);
                LogUtil.i("Test", "offset-->Random:" + offset);
            }
            URL url = new URL(mUrl);

            // A different thread count makes the old blocks useless, so every row is replaced by a
            // fresh zero row and stored.
            if (mLogData.size() != mThreadPool.length) {//当前任务中的线程数不一致，重新分配线程下载
                mLogData.clear();
                for (int i = 0; i < mThreadPool.length; i++) {
                    downloadLog log = new downloadLog();
                    log.setUrl(mUrl);
                    log.setThreadId(i);
                    log.setDownloadedSize(0L);
                    mLogData.add(log);
                    DownloadLogHelper.getInstance().addData(log);
                }
                mDownloadedSize = 0;
            }
            //有线程，可能存在下载完成，也可能是新建。还有正在下载的情况
            mDownloadedSize = getDownloadedSize();
            /*
             * 启动多线程进行下载
             */
            long startPos = 0;
            for (int i = 0; i < mThreadPool.length; i++) {
                //获取该线程已下载的大小
                long downloadedSize = mLogData.get(i).getDownloadedSize();
                // Blocks run back to back: lengths 400, 400 and 200 give start positions 0, 400
                // and 800. No thread starts once the saved total already reaches the file size.
                if (downloadedSize < mEachThreadDownloadSize[i]
                        && mDownloadedSize < mFileSize) {//未下载完成
                    /*
                    * 该线程未完成下载时,继续下载
                    */
                    downloadThread = new DownloadThread(this, url,
                            mFilePath.getPath(), startPos,
                            mEachThreadDownloadSize[i], downloadedSize, i, offset);

                    // Priority 7 lies between Thread.NORM_PRIORITY (5) and Thread.MAX_PRIORITY
                    // (10).
                    downloadThread.setPriority(7);
                    downloadThread.start();
                    mThreadPool[i] = downloadThread;
                    mFinished = false;
                } else {
                    //录入完成，或者后续退出时将对应下载类置空，防止重复下载
                    mThreadPool[i] = null;
                }
                // startPos also advances past skipped blocks, so later blocks keep their correct
                // start.
                startPos += mEachThreadDownloadSize[i];
            }
            boolean notFinished = true;
            // Loops while some started thread is unfinished and no stop was requested.
            while (notFinished && !isStop()) {//轮询等待下载完成
                //任何一个线程下载出错、并且可以重试连接，则需要重新从新下载
                notFinished = false;
                //每条线程开始位置
                startPos = 0;
                for (int i = 0; i < mThreadPool.length; i++) {
                    if (mThreadPool[i] != null && !mThreadPool[i].isFinished()) {
                        // 如果发现线程未完成下载
                        notFinished = true;
                        // 设置标志为下载没有完成
                        mFinished = false;
                        // A replacement thread resumes from the size that update() last stored for
                        // this block.
                        if (mThreadPool[i].getDownloadedLength() == -1 && !isStop()) {
                            // 如果下载失败,再重新下载
                            downloadThread = new DownloadThread(this, url,
                                    mFilePath.getPath(), startPos, mEachThreadDownloadSize[i], mLogData.get(i).getDownloadedSize(), i, offset);
                            downloadThread.setPriority(7);
                            downloadThread.start();
                            mThreadPool[i] = downloadThread;
                        }
                    }

                    startPos += mEachThreadDownloadSize[i];
                }
                //通知目前已经下载完成的数据长度
                if (mListener != null) {
                    Log.e(TAG,"size:"+mFileSize+"\ndownload:"+mDownloadedSize);
                    mListener.onDownloadSize(mFileSize, mDownloadedSize);
                }
                // Only an exact match of total and file size ends polling without sleeping.
                if (mFileSize != mDownloadedSize) {
                    try {
                        // 间隔mUpdateTime后再读取下载的进度
                        Thread.sleep(mUpdateTime);
                    } catch (InterruptedException e) {
                        // An interrupt ends polling without stopping the worker threads.
                        notFinished = false;
                    }
                } else {
                    notFinished = false;
                }
            }

            // mFinished becomes true only when every byte was counted; a stop leaves it false.
            if (mDownloadedSize == mFileSize) {
                // 如果下载完成,标志设置为true
                mFinished = true;
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Errors after the threads start are wrapped and thrown to the caller, unlike the
            // probe errors above.
            throw new Exception(
                    "Exception occured when downloading file\n", e);
        }
    }

    /**
     * The id is not used; the listener only receives -2 and the current total.
     */
    public synchronized void downloadError(int id) {
        // 通知下载出错
        mListener.onDownloadSize(-2, mDownloadedSize);
    }

    public long getDownloadSize() {
        return mDownloadedSize;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getThreadNum() {
        return mThreadPool.length;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public synchronized boolean isStop() {
        return mStop;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public synchronized void stop() {
        mStop = true;
    }

    /**
     * Stores the new size and the thread file path in the matching row and persists it through
     * addData, so a later download() can resume from it.
     */
    public synchronized void update(int threadId, long pos, String localPath) {
        for (int i = 0; i < mLogData.size(); i++) {
            if (mLogData.get(i).getThreadId() == threadId) {
                io.zaltevia.bean.downloadLog downloadLog = mLogData.get(i);
                downloadLog.setDownloadedSize(pos);
                downloadLog.setLocalPath(localPath);
                mLogData.get(i).setDownloadedSize(pos);
                DownloadLogHelper.getInstance().addData(downloadLog);
            }
        }
        // While stopped, the polling loop no longer reports, so each final update from a thread
        // sends the progress here.
        if (mStop && mListener != null)
            mListener.onDownloadSize(mFileSize, mDownloadedSize);
    }

}
