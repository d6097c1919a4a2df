/*
 * Downloads one byte range of a remote file into its own per-thread file, passing every byte
 * through a MediaEncryptor XOR step before writing it. The Downloader creates one thread per
 * unfinished block and passes in the block's start, its length, the bytes already saved and an
 * offset shared by all threads. run() requests the remaining range with an HTTP Range header and
 * follows at most one 301/302 redirect. It writes a 4-byte offset header, then the data in
 * 4096-byte chunks, and reports each chunk through update() and append(). The Downloader polls
 * isFinished() and getDownloadedLength(), where -1 marks a failed run.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.util.Log;

import io.zaltevia.lib.basic.media.MediaEncryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载多线程
 */

public class DownloadThread extends Thread {
    private static final String TAG = "DOWNLOADER";
    private static final int BUFFER_SIZE = 1024 * 1000 * 2;
    // 每条线程下载的大小
    private long mBlockSize, mDownloadedSize;
    private String mSavedFile;
    private long mStartPos;
    /**
     * Shared offset from the Downloader: it is stored as the header of the thread file and passed
     * to MediaEncryptor.getEncryptionKey to build the XOR bytes, so every thread of one download
     * must get the same value.
     */
    private int mOffest;
    private URL mUrl;
    /**
     * Set at the end of run() after success, after a stop and after an exception alike; it stays
     * false when run() skips an already complete block.
     */
    private boolean mFinished = false;
    private Downloader mDownloader;
    private int mThreadId = -1;

    public DownloadThread(Downloader downloader,
                          URL url,
                          String saveFileName,
                          long startPos,
                          long blockSize,
                          long downloadedSize,
                          int threadId,
                          int offest) {
        this.mUrl = url;
        this.mSavedFile = saveFileName;
        this.mStartPos = startPos;
        this.mBlockSize = blockSize;
        this.mDownloader = downloader;
        mThreadId = threadId;
        mDownloadedSize = downloadedSize;
        mOffest = offest;
    }

    /**
     * Only configures the request; callers call connect() themselves. The Range end is inclusive,
     * so startPos 1100 and endPos 1499 ask for exactly 400 bytes.
     */
    private HttpURLConnection createConnection(URL url, long startPos, long endPos) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept",
                "*/*");
        connection
                .setRequestProperty("Accept-Language", "zh-CN");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Range", "bytes=" + startPos + "-"
                + endPos);
        connection.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36");
        connection.setRequestProperty("Connection", "Keep-Alive");
        return connection;
    }

    /**
     * Bytes of this block saved so far, or -1 after run() failed; the Downloader treats -1 as the
     * signal to start a replacement thread.
     */
    public long getDownloadedLength() {
        return mDownloadedSize;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void run() {
        // A block that is already complete does nothing here, so mFinished stays false; the
        // Downloader never starts such a block and leaves its pool slot null.
        if (mDownloadedSize < mBlockSize) {
            HttpURLConnection httpConnection = null;
            InputStream inputStream = null;
            RandomAccessFile randomAccessFile = null;

            try {
                int index = mSavedFile.lastIndexOf('.');
                // The name is the saved path cut one character before its last '.', followed by
                // "_<threadId>.fddsh". Downloader.download builds the same name to read the offset
                // back, so both must change together. A path with no '.' makes substring throw,
                // which lands in the catch below.
                String writeThreadFile_filePath = mSavedFile.substring(0, index - 1) + "_" + mThreadId
                        + ".fddsh";
                Log.i("------>",
                        "writeThreadFile_filePath:" + writeThreadFile_filePath);
                File offsetfile = new File(writeThreadFile_filePath);
                // Without the thread file, the logged progress has nothing behind it, so the block
                // restarts from zero; that also makes the header below get written.
                if (!offsetfile.exists()) {//文件不存在
                    mDownloadedSize = 0;
                }
                long startPos = mStartPos + mDownloadedSize;
                // endPos becomes inclusive: mStartPos 1000, mBlockSize 500 and mDownloadedSize 100
                // give the range 1100-1499.
                long endPos = mStartPos + mBlockSize;
                if (endPos > 0) {
                    endPos--;
                }

                httpConnection = createConnection(mUrl, startPos, endPos);
                httpConnection.connect();

                int statusCode = httpConnection.getResponseCode();
                // 200 and 206 carry data; 301 and 302 are only let through so the redirect below
                // can follow them; any other code throws and ends in the catch block.
                if ((statusCode != HttpURLConnection.HTTP_OK)
                        && (statusCode != HttpURLConnection.HTTP_PARTIAL)
                        && (statusCode != HttpURLConnection.HTTP_MOVED_PERM)
                        && (statusCode != HttpURLConnection.HTTP_MOVED_TEMP)) {
                    Log.e(TAG, "下载失败，代码：" + statusCode);
                    throw new IOException("下载失败，代码：" + statusCode);
                }
                // Only one redirect hop is followed, with the same range; the second response must
                // be 200 or 206.
                if ((statusCode == HttpURLConnection.HTTP_MOVED_PERM) || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                    String location = httpConnection.getHeaderField("Location");
                    URL url = new URL(location);

                    httpConnection.disconnect();
                    httpConnection = createConnection(url, startPos, endPos);
                    httpConnection.connect();
                    statusCode = httpConnection.getResponseCode();
                    if ((statusCode != HttpURLConnection.HTTP_OK)
                            && (statusCode != HttpURLConnection.HTTP_PARTIAL)) {
                        Log.e(TAG, "下载失败，代码：" + statusCode);
                        throw new IOException("下载失败，代码：" + statusCode);
                    }
                }

                inputStream = httpConnection.getInputStream();
                // Mode "rwd" pushes each write of file content to the storage device before
                // returning. The file starts with the offset stored low byte first in bytes 0-3,
                // and data byte n of the block sits at file position n + 4.
                randomAccessFile = new RandomAccessFile(offsetfile, "rwd");
                //判断是初始写入还是断点续传
                if (mDownloadedSize <= 0) {
                    //初始写入偏移量默认就是offest
                    randomAccessFile.write(mOffest & 0x000000FF);
                    randomAccessFile.write(mOffest >> 8 & 0x000000FF);
                    randomAccessFile.write(mOffest >> 16 & 0x000000FF);
                    randomAccessFile.write(mOffest >> 24 & 0x000000FF);
                    //指针偏移四个字节
                } else {
                    // Resuming skips the 4-byte header plus the bytes already saved.
                    randomAccessFile.seek(mDownloadedSize + 4);
                }

                byte[] offsetKey = MediaEncryptor.getEncryptionKey(mOffest);
                byte[] tempBuffer = new byte[2048];
                byte[] buffer = new byte[4096];
                byte[] xorArray = new byte[4096];
                // Places the key 16 times back to back so xorArray matches the 4096-byte buffer;
                // the copies fit only when the key is at most 256 bytes.
                for (int i = 0; i < 16; i++) {
                    System.arraycopy(offsetKey, 0, xorArray, i * offsetKey.length, offsetKey.length);
                }
                // Number of bytes currently held in buffer, always below 4096 between reads.
                int dataLen = 0;
                Log.e(TAG + "------>", "start:" + startPos + "\n end:" + endPos);
                // Progress grows only in whole 4096-byte chunks until the stream ends. A stop
                // discards the partly filled buffer, so a resumed block always starts on a
                // 4096-byte boundary of the block.
                while (!mDownloader.isStop()) {
                    int len = inputStream.read(tempBuffer, 0, tempBuffer.length);

                    if (len <= 0) {
                        break;
                    } else if (4096 - dataLen > len) {
                        System.arraycopy(tempBuffer, 0, buffer, dataLen, len);
                        dataLen = dataLen + len;
                    } else {
                        int byteLen = 4096 - dataLen;
                        System.arraycopy(tempBuffer, 0, buffer, dataLen, byteLen);
                        dataLen = dataLen + byteLen;//4096
                        //byte数组异或
                        MediaEncryptor.byteArrayXor(buffer, dataLen, xorArray);
                        //一次性写入
                        randomAccessFile.write(buffer, 0, dataLen);
                        mDownloadedSize += dataLen;
                        // Progress is stored in the log before the shared total grows, so a stop
                        // right after the write still keeps this chunk.
                        mDownloader.update(mThreadId, mDownloadedSize, writeThreadFile_filePath);
                        mDownloader.append(dataLen);
                        //构建新字节数组
                        buffer = new byte[4096];
                        //修改标记
                        dataLen = 0;
                        // The rest of the read can be at most 2048 bytes, so it always fits into
                        // the fresh buffer.
                        if (len - byteLen > 0) {
                            //剩余byte数组长度
                            int leftByteLen = len - byteLen;
                            System.arraycopy(tempBuffer, byteLen, buffer, dataLen, leftByteLen);
                            dataLen = dataLen + leftByteLen;
                        }
                    }

                    Log.e(TAG, "Download thread " + mThreadId + "     Download size:" + mDownloadedSize);
                }
                //最后一块不足4096字节，按实际长度写入
                if (dataLen > 0 && !mDownloader.isStop()) {
                    MediaEncryptor.byteArrayXor(buffer, dataLen, xorArray);
                    randomAccessFile.write(buffer, 0, dataLen);
                    mDownloadedSize += dataLen;
                    mDownloader.update(mThreadId, mDownloadedSize, writeThreadFile_filePath);
                    mDownloader.append(dataLen);
                }


                // Stopping saves the progress once more; update() also sends it to the listener
                // while the download is stopped.
                if (mDownloader.isStop()) {
                    mDownloader.update(mThreadId, mDownloadedSize, writeThreadFile_filePath);
                    Log.e(TAG + "------>", "Download size:" + mDownloadedSize);
                } else {
                    Log.i(TAG, "Download thread " + mThreadId + " has been finished");
                }
                mFinished = true;
            } catch (Exception e) {
                // The Downloader restarts the block with the size held in its own log, not with
                // this -1.
                mDownloadedSize = -1;
                Log.e(TAG, "Thread " + mThreadId + ":" + e);
                mFinished = true;

                mDownloader.downloadError(mThreadId);
            } finally {
                // randomAccessFile is still null when the failure came before it was opened; the
                // resulting exception is swallowed here so the disconnect below still runs.
                try {
                    randomAccessFile.close();
                } catch (Exception se) {
                }

                if (httpConnection != null) {
                    Log.d(TAG, "Disconnecting URL connection.");
                    httpConnection.disconnect();
                    Log.d(TAG, "URL connection disconnected.");
                }
            }
        }
    }
}
