/*
 * Downloads one byte range of a remote file into its own piece file, resuming from the count it is
 * given. Each run sends a Range request, following one 301 or 302. It writes a 4-byte offset
 * header on a fresh piece file, then XORs incoming data in 4096-byte blocks with a key obtained
 * for that offset before appending it. After each block it reports to its Downloader through
 * update and append. It checks the Downloader's isStop before every read, so a stop takes effect
 * between reads.
 */
package io.zaltevia.valmeto.downloader;

import android.util.Log;

import io.zaltevia.lib.basic.media.MediaEncryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程（支持断点下载）
 */
public class DownloadThread extends Thread {
	
	private static final int BUFFER_SIZE = 10 * 200 * 1024;
	private static final String TAG = "DOWNLOADER";

	private Downloader mDownloader;
	private URL mUrl;
	private String mSavedFile;
	// 开始位置
	private long mStartPos;
	// 分块大小
	private long mBlockSize;
	// 已经下载数据的长度
	private long mDownloadedSize;
	// 该线程是否完成下载
	private boolean mFinished = false;
	private int mThreadId = -1;
	private int mOffest = 0;

	/**
	 * startPos and blockSize place this thread's range in the remote file; downloadedSize is how
	 * much of that range the piece file already holds; offset selects the XOR key and is stored in
	 * the piece file's header.
	 */
	public DownloadThread (Downloader downloader, URL url, String saveFile, long startPos, long blockSize, long downloadedSize, int threadId, int offset) {

		this.mUrl = url;
		this.mSavedFile = saveFile;
		this.mStartPos = startPos;
		this.mBlockSize = blockSize;
		this.mDownloader = downloader;
		this.mThreadId = threadId;
		this.mDownloadedSize = downloadedSize;
		this.mOffest = offset;
	}

	private HttpURLConnection createConnection(URL url, long start, long end) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setReadTimeout(10 * 1000);
		connection.setRequestMethod("GET");

		connection.setRequestProperty("Accept", "*/*");
		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36");
		connection.setRequestProperty("Connection", "Keep-Alive");

		return connection;
	}


	/**
	 * 获取已经读取的数据长度
	 * 
	 * 
	 * @return
	 */
	public long getDownloadedLength() {
		return this.mDownloadedSize;
	}

	/**
	 * 下载是否完成
	 * 
	 * 
	 * @return
	 */
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void run() {
		// A range that is already complete skips all work and leaves mFinished false.
		if (mDownloadedSize < mBlockSize) {            //未下载完成

			HttpURLConnection connection = null;
			RandomAccessFile fd = null;
			InputStream is = null;
			String writeThreadFile_filePath = null;	//在目录下生产的分片段下载文件的缓存文件的地址
			try {
				// 获取保存文件名，截掉原来文件后缀名
				int loc=mSavedFile.lastIndexOf('.');
				// The piece path is the save path cut just before the character preceding its last
				// dot, plus _threadId and .fddsh; a dot at index 0 or no dot gives a negative end
				// index, so substring throws into the catch block.
				String filePathFront=mSavedFile.substring(0,loc-1);
				writeThreadFile_filePath=filePathFront+"_"+this.mThreadId+".fddsh";

				Log.i("------>","writeThreadFile_filePath:"+writeThreadFile_filePath);
				File file = new File(writeThreadFile_filePath);

				// A missing piece file means the recorded progress has no data behind it, so the
				// range restarts from its first byte.
				if (!file.exists()) {
					mDownloadedSize = 0;
				}

				// Example: startPos 1000, blockSize 500 and downloadedSize 100 request
				// bytes=1100-1499, with the minus one making the end inclusive.
				long start = mStartPos + mDownloadedSize;
				long end = mStartPos + mBlockSize;
				if (end > 0) {
					end -= 1;
				}
				// Make connection.
				connection = createConnection(this.mUrl, start, end);
				connection.connect();

				int responseCode = connection.getResponseCode();
				// 301 and 302 pass this check only so the redirect branch can handle them; any
				// other code outside 200 and 206 fails the thread.
				if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != 301 && responseCode != 302) {
					Log.e(TAG, "下载失败，代码：" + responseCode);
					throw new IOException("下载失败，代码：" + responseCode);
				}
				// Is a redirection required?
				if (responseCode == 302 || responseCode == 301) {
					// Get redirection.
					URL realUrl = new URL(connection.getHeaderField("Location"));
					connection.disconnect();
					connection = createConnection(realUrl, start, end);
					connection.connect();
					// Make sure the response code is in the 200 range.
					responseCode = connection.getResponseCode();
					if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
						Log.e(TAG, "下载失败，代码：" + responseCode);
						throw new IOException("下载失败，代码：" + responseCode);
					}
				}

				is = connection.getInputStream();

				fd = new RandomAccessFile(file, "rwd");

				// A fresh piece file begins with the offset as four little-endian bytes; on resume
				// the write position skips that header plus the stored bytes, e.g. 4 + 4096 =
				// 4100.
				if(mDownloadedSize<=0){
					fd.write(mOffest & 0xff);
					fd.write(mOffest >> 8 & 0xff);
					fd.write(mOffest >> 16 & 0xff);
					fd.write(mOffest >> 24 & 0xff);
				}else {
					fd.seek(4+mDownloadedSize);
				}

				byte[] offsetKey = MediaEncryptor.getEncryptionKey(mOffest);
				byte[] buffer = new byte[2048];
				byte[] encryptBytes = new byte[4096];
				byte[] arrBack = new byte[4096];//由秘钥重复填满的异或数组
				int iEncyptBytesLength = 0;//encryptBytes中已填充的长度

				//将秘钥重复填入arrBack
				for(int k = 0;k<16;k++){
					System.arraycopy(offsetKey,0,arrBack,k*offsetKey.length,offsetKey.length);

				}

				Log.e(TAG+"------>","start:"+start+"\n"+" end:"+end);
				int size = 0;
				int len;
				// Reads of up to 2048 bytes are packed into encryptBytes, and only a full
				// 4096-byte block is XORed, written and reported.
				while (!mDownloader.isStop()&&(len = is.read(buffer, 0, buffer.length)) > 0) {
					int freeLength = 4096 - iEncyptBytesLength;
					if (freeLength > len) {
						System.arraycopy(buffer, 0, encryptBytes, iEncyptBytesLength, len);
						iEncyptBytesLength = iEncyptBytesLength + len;
					} else {
						System.arraycopy(buffer, 0, encryptBytes, iEncyptBytesLength, freeLength);

						size = iEncyptBytesLength + freeLength;
						MediaEncryptor.byteArrayXor(encryptBytes, size, arrBack);
						fd.write(encryptBytes, 0, size);
						mDownloadedSize += size;
						mDownloader.update(this.mThreadId, mDownloadedSize,writeThreadFile_filePath);
						mDownloader.append(size);
						encryptBytes = new byte[4096];
						int restLength = len - freeLength;
						if(restLength > 0) {
							iEncyptBytesLength = restLength;
							System.arraycopy(buffer, freeLength, encryptBytes, 0, restLength);
						} else {
							iEncyptBytesLength = 0;
						}
					}

					Log.e(TAG, "Download thread "+this.mThreadId+"     Download size:"+mDownloadedSize);
				}


				// On stop, the unflushed tail is dropped rather than written; it was never
				// counted, so a resume fetches it again.
				if (iEncyptBytesLength > 0 && !mDownloader.isStop()) {
					MediaEncryptor.byteArrayXor(encryptBytes, iEncyptBytesLength, arrBack);
					fd.write(encryptBytes, 0, iEncyptBytesLength);
					mDownloadedSize += iEncyptBytesLength;
					mDownloader.update(this.mThreadId, mDownloadedSize,writeThreadFile_filePath);
					mDownloader.append(iEncyptBytesLength);
				}



				if( mDownloader.isStop() )
				{
					mDownloader.update(this.mThreadId, mDownloadedSize,writeThreadFile_filePath);

					Log.e(TAG+"------>", "Download size:"+mDownloadedSize);
				} else {

					Log.i(TAG, "Download thread "+this.mThreadId+" has been finished");
				}
				//标记该线程已完成下载
				mFinished = true;
				fd.close();
			} catch (Exception e) {

				// -1 is what getDownloadedLength returns after a failure; downloadError reports -2
				// as the total to the listener.
				this.mDownloadedSize = -1;
				Log.e(TAG, "Thread "+ this.mThreadId+ ":"+ e);
				mFinished = true;
				// 通知下载出错
				mDownloader.downloadError(this.mThreadId);
			} finally {

				try {
					fd.close();
				} catch (Exception e) {
					// 文件未打开或关闭失败时忽略
				}
				if (connection != null) {
					Log.d(TAG, "Disconnecting URL connection.");
					connection.disconnect();
					Log.d(TAG, "URL connection disconnected.");
				}
			}
		}
	}
}
