package io.zaltevia.valmeto.downloader;

/**
 * 下载文件的长度监听器
 */
public interface DownloadListener {

	/**
	 * 通知目前已经下载完成的数据长度.</br>
	 * 如果文件下载失败，则将totalSize和downloadedSize设置为-1；下载线程出错时totalSize为-2
	 * 
	 * @param totalSize 为需要下载的文件总长度
	 * @param downloadedSize 已经下载的数据长度
	 */
	public void onDownloadSize(long totalSize, long downloadedSize);
}
