package io.zaltevia.valmeto.data;

import io.zaltevia.bean.DownloadV2;
import io.zaltevia.lib.basic.dao.DownloadV2DaoHelper;

import java.util.List;

/**
 * The downloads of the second download table (DOWNLOAD_V2) as the old play-queue and
 * finished-download pages read them; the table's helper does the work.
 */
public class DownloadManager2 {

    private static final DownloadManager2 sInstance = new DownloadManager2();

    public static DownloadManager2 getInstance() {
        return sInstance;
    }

    public List<DownloadV2> getDownloads() {
        return DownloadV2DaoHelper.getInstance().getDownloads();
    }

    public List<DownloadV2> getFinishedDownloads() {
        return DownloadV2DaoHelper.getInstance().getCompletedDownloads();
    }

    public void update(DownloadV2 download) {
        DownloadV2DaoHelper.getInstance().updateData(download);
    }
}
