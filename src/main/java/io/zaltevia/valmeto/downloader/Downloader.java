/*
 * Coordinates a multi-threaded, resumable download of one URL into per-thread piece files.
 * download probes the URL for its length and loads the per-thread progress records stored under
 * that URL. It splits the length into blocks and picks the XOR key offset, reading it back from an
 * existing piece file or drawing it at random, then starts a DownloadThread for each unfinished
 * block. It then blocks, polling every mUpdateTime ms to report totals to the listener until the
 * summed bytes equal the length or stop is called. Threads feed back through update, which
 * persists their record, and append, which grows the running total.
 */
package io.zaltevia.valmeto.downloader;

import android.util.Log;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.bean.downloadLog;
import io.zaltevia.valmeto.dao.DownloadLogHelper;
import io.zaltevia.lib.basic.media.MediaEncryptor;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 多线程文件下载器</br>
 * <ul>
 * <li>从指定的URL下载文件</li>
 * <li>使用临时文件来跟踪下载数据</li>
 * <li>支持断点下载，下载失败后，下次下载可以继续此进度</li>
 * </ul>
 */
public class Downloader {

	private static final String TAG = "DOWNLOADER";

	private static final String TEMP_FILE_SUFFIX = ".download";


	private static final int CONNECT_TIMEOUT = 5 * 1000;
	private static final int READ_TIMEOUT = 10 * 1000;

	/**
	 * Starts true, so isStop reports stopped until download begins; stop sets it again, and
	 * threads check it before each read.
	 */
	private boolean mStop = true;

	// 下载文件的URL.
	private String mUrl;
	// 下载文件的本地路径
	private File mFilePath;

	/**
	 * Running total, seeded from the stored records and then raised by append as threads flush
	 * blocks; the poll loop reads it without taking the lock.
	 */
	private volatile long mDownloadedSize = 0;
	private long mFileSize = 0;
	/**
	 * Poll and report interval in milliseconds, changed through setUpdateTime.
	 */
	private long mUpdateTime = 500;

	private DownloadThread[] mThreadPool;
	// 下载文件大小监听器
	private DownloadListener mListener;

	private List<downloadLog> mLogData;
	/**
	 * Length of each thread's block, indexed by thread id.
	 */
	private long[] mEachThreadDownloadSize;

	private boolean mFinished = false;

	/**
	 * threadNum fixes how many blocks and piece files are used; stored records are reused only
	 * when their count equals it.
	 */
	public Downloader(String url, File file, int threadNum) {

		this.mUrl = url;
		this.mFilePath = file;
		mThreadPool = new DownloadThread[threadNum];
	}

	private HttpURLConnection createConnection(String urlString) throws IOException {
		URL url = new URL(urlString);

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod("GET");

		connection.setRequestProperty("Accept","*/*");
		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36");
		connection.setRequestProperty("Connection", "Keep-Alive");


		return connection;


	}

	/**
	 * 获取文件已经下载了的大小
	 * @return
	 */
	private long getDownloadedSize() {

		// Summing the stored per-thread counts lets the total resume where the records left off.
		long size = 0;
		for (downloadLog item : mLogData) {
			long threadRemainDataLength = item.getDownloadedSize();
			size += threadRemainDataLength;
		}
		Log.i(TAG, "Downloaded size " + size + " bytes");
		return size;
	}

	/**
	 * 累计已经下载的大小
	 * 
	 * @param downloadedSize
	 */
	protected synchronized void append(int downloadedSize) {
		mDownloadedSize += downloadedSize;
	}

	/**
	 * 下载multi-part文件</br>
	 * 需要在子线程执行下载，否则会引起线程阻塞
	 * 
	 * @param listener 监听已经下载的大小
	 * @throws Exception 下载失败
	 */
	public void download(DownloadListener listener) throws Exception {
		mListener = listener;
		mStop = false;

		// Make connection.
		HttpURLConnection connection = null;
		try {
			connection = createConnection(mUrl);
			connection.connect();
			int responseCode = connection.getResponseCode();
			// The listener gets -1,-1 when the probe fails; only one redirect is followed.
			if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != 301 && responseCode != 302) {
				mListener.onDownloadSize(-1, -1);
				Log.e(TAG, "下载失败，代码：" + responseCode);
				return;
			}
			// Is a redirection required?
			if (responseCode == 302 || responseCode == 301) {
				// Get redirection.
				String location = connection.getHeaderField("Location");
				connection.disconnect();
				connection = createConnection(location);
				connection.connect();

				// Make sure the response code is in the 200 range.
				responseCode = connection.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
					mListener.onDownloadSize(-1, -1);
					Log.e(TAG, "下载失败，代码：" + responseCode);
					return;
				}
			}

			// Get file length.
			mFileSize = connection.getContentLength();

			if (mFileSize <= 0) {
				throw new RuntimeException("Can't get file size ");
			}

			mLogData = DownloadLogHelper.getInstance().getDataById(mUrl);
			if (null == mLogData) {
				mLogData = new ArrayList<>();
			}

			mEachThreadDownloadSize = MediaEncryptor.splitByFileSize(mFileSize, mThreadPool.length);
		} catch (Exception e) {
			// A probe or setup error is reported as -1,-1 and marks the downloader stopped instead
			// of throwing.
			Log.e(TAG, "下载出错"+ e.getMessage(), e);
			mListener.onDownloadSize(-1, -1);
			mStop = true;
			return;
		} finally {
			if (connection != null) {
				Log.d(TAG, "Disconnecting URL connection.");
				connection.disconnect();
				Log.d(TAG, "URL connection disconnected.");
			}
		}

		// Without a save path nothing is downloaded, although the length was already probed.
		if (mFilePath == null) {
			//没有指定缓存文件时直接返回
			mStop = true;
			return;
		}
		try {
			//获取文件后缀的位置
			int loc = mFilePath.getPath().lastIndexOf('.');

			int offset = -1;

			//遍历所有缓存文件.fddsh看是否有可用秘钥，有的话就用
			for(int i = 0;i<mThreadPool.length;i++){
				offset = MediaEncryptor.getOffsetFromFile(mFilePath.getPath().substring(0,loc-1)+"_"+i+".fddsh");
				if(offset != -1) {
					LogUtil.i("Test","offset-->getFromFile:"+offset);
					break;
				}
			}

			//缓存文件不存在时随机产生秘钥
			if(offset == -1) {
				// A fresh offset lies in 0 to 255 inclusive.
				offset = new Random().nextInt(256);
				LogUtil.i("Test","offset-->Random:"+offset);
			}
			URL url = new URL(mUrl);
			// Records whose count doesn't match the thread count are replaced by zeroed records
			// for every thread, each saved.
			if(mLogData.size() != mThreadPool.length) {
				//下载记录与线程数不符时重新创建
				mLogData.clear();
				for (int i = 0; i < mThreadPool.length; i++) {
					downloadLog downloadLog = new downloadLog();
					downloadLog.setUrl(mUrl);
					downloadLog.setThreadId(i);
					downloadLog.setDownloadedSize(0L);
					mLogData.add(downloadLog);
					DownloadLogHelper.getInstance().addData(downloadLog);
				}
				mDownloadedSize = 0;
			}

			mDownloadedSize = getDownloadedSize();

			// 启动多线程下载
			long offSet = 0;
			// offSet accumulates block lengths so each thread starts where the previous block
			// ends; blocks of 400, 400 and 200 bytes start at 0, 400 and 800. A complete block
			// gets a null slot and no thread.
			for (int i = 0; i < mThreadPool.length; i++) {
				long downloadedAreaSize = mLogData.get(i).getDownloadedSize();
				if( downloadedAreaSize < mEachThreadDownloadSize[i] && mDownloadedSize < mFileSize) {
					mThreadPool[i] = new DownloadThread(this, url, mFilePath.getPath(), offSet, mEachThreadDownloadSize[i], downloadedAreaSize, i,offset);			//在指定位置开始
					mThreadPool[i].setPriority(7);
					mThreadPool[i].start();
					mFinished =false;
				} else {
					mThreadPool[i] = null;
				}
				offSet = offSet + mEachThreadDownloadSize[i];
			}

			boolean notFinished = true;
			// Each pass recomputes offSet the same way, so a thread whose count became -1 is
			// replaced by one with its original range, resuming from the persisted count for its
			// id.
			while (notFinished && !isStop()) {	//循环判断所有线程是否完成下载
				notFinished = false;
				offSet = 0;
				for (int i = 0; i < mThreadPool.length; i++) {
					if (mThreadPool[i] != null && !mThreadPool[i].isFinished()) {
						notFinished = true;
						mFinished =false;
						if (mThreadPool[i].getDownloadedLength() == -1 && !isStop()) {
							// 如果下载失败,再重新下载
							mThreadPool[i] = new DownloadThread(this, url, mFilePath.getPath(), offSet, mEachThreadDownloadSize[i],mLogData.get(i).getDownloadedSize(), i,offset);			//根据上一次下载位移
							mThreadPool[i].setPriority(7);
							mThreadPool[i].start();
						}
					}
					offSet = offSet + mEachThreadDownloadSize[i];
				}
				// 通知目前已经下载完成的数据长度
				if (mListener != null) {
					Log.e(TAG, "size:"+mFileSize+"\ndownload:"+mDownloadedSize);
					mListener.onDownloadSize(mFileSize, mDownloadedSize);
				}
				// Only an exact match of total and length ends the loop here; otherwise it sleeps,
				// and an interrupt also ends it.
				if (mFileSize == mDownloadedSize) {	//下载成功
					notFinished = false;
				} else {
					try {
						Thread.sleep(mUpdateTime);
					} catch (InterruptedException e) {
						notFinished = false;
					}
				}
			}	//end while

			// A stop or interrupt leaves mFinished false.
			if( mDownloadedSize == mFileSize ) {
				mFinished = true;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw new Exception("Exception occured when downloading file\n", e);
		}
	}

	/**
	 * 下载文件出错
	 */
	protected synchronized void downloadError(int failedIndex) {
		// The listener gets -2 as the total plus the current byte count, while the poll loop keeps
		// running.
		mListener.onDownloadSize(-2, mDownloadedSize);
	}

	/**
	 * 获取已经下载的大小
	 * 
	 * @return
	 */
	public long getDownloadSize() {
		return mDownloadedSize;
	}

	/**
	 * 获取需要下载的文件大小
	 * 
	 * @return
	 */
	public long getFileSize() {
		return mFileSize;
	}

	/**
	 * 获取下载线程数
	 * 
	 * @return
	 */
	public int getThreadNum() {
		return mThreadPool.length;
	}

	/**
	 * 下载是否完成
	 * @return
	 */
	public boolean isFinished() {
		return mFinished;
	}

	public synchronized boolean isStop() {
		return mStop;
	}
	
	/**
	 * 设置更新下载大小的间隔
	 * @param millisenconds 毫秒
	 */
	public void setUpdateTime(long millisenconds) {
		mUpdateTime = millisenconds;
	}

	/**
	 * 停止下载文件
	 */
	public synchronized void stop() {
		mStop = true;
	}

	/**
	 * 更新下载大小
	 * 
	 * @param threadId
	 * @param downloadedLength
	 */
	protected synchronized void update(int threadId, long downloadedLength, String localPath) {
		// The record with the matching thread id takes the new count and piece path and is saved
		// through addData.
		for (int i = 0; i < mLogData.size(); i++) {
			if( mLogData.get(i).getThreadId() == threadId ) {
				downloadLog item = mLogData.get(i);
				item.setDownloadedSize(downloadedLength);
				item.setLocalPath(localPath);
				mLogData.get(i).setDownloadedSize(downloadedLength);
				DownloadLogHelper.getInstance().addData(item);
			}
		}
		// After a stop, each update also pushes the current totals, since the poll loop may
		// already have exited.
		if (mStop && mListener != null) {
			mListener.onDownloadSize(mFileSize, mDownloadedSize);
		}
	}
}
