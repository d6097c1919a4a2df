/*
 * Each command first finds the DownloadV3 record for its fragment id by scanning every download
 * that DownloadManager reports. It then passes that record's album id, resource id, project type
 * and media type to the matching DownloadManager call. The controller keeps nothing between calls,
 * so each command scans the list as it is at that moment.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;

/**
 * Starts, pauses and deletes one of the user's offline downloads by its fragment id: it looks the
 * task up and hands the command to the download service through {@link DownloadManager}. An id
 * with no task does nothing.
 */
public class DownloadController {

    /**
     * Created eagerly when the class loads; with no fields, sharing one instance carries no state.
     */
    private static final DownloadController INSTANCE = new DownloadController();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /**
     * Linear scan where the first match wins. The null check is needed because the boxed fragment
     * id would throw on unboxing for the == comparison.
     */
    private DownloadV3 find(long fragmentId) {
        for (DownloadV3 download : DownloadManager.getInstance().getAllDownloads()) {
            if (download.getFragmentId() != null && download.getFragmentId() == fragmentId) {
                return download;
            }
        }
        return null;
    }

    /**
     * A missing album id is sent as 0 instead of failing on unboxing; a record with no album goes
     * out as album 0.
     */
    private static long albumId(DownloadV3 download) {
        return download.getAlbumId() == null ? 0L : download.getAlbumId();
    }

    /**
     * Likewise, a missing media type becomes 0.
     */
    private static int mediaType(DownloadV3 download) {
        return download.getMediaType() == null ? 0 : download.getMediaType();
    }

    public void startDownload(Context context, long fragmentId) {
        DownloadV3 download = find(fragmentId);
        if (download != null) {
            DownloadManager.getInstance().startDownload(context, albumId(download), fragmentId, download.getProjectType(), mediaType(download));
        }
    }

    public void pauseDownload(Context context, long fragmentId) {
        DownloadV3 download = find(fragmentId);
        if (download != null) {
            // Unlike startDownload, stopping also needs the record's resource id.
            DownloadManager.getInstance().stopDownload(context, albumId(download), fragmentId, download.getResourceId(), download.getProjectType(), mediaType(download));
        }
    }

    public void deleteDownload(Context context, long fragmentId) {
        DownloadV3 download = find(fragmentId);
        if (download != null) {
            // Removal takes its ids bundled in a ProjectResourceIdModel. No album id is passed.
            ProjectResourceIdModel model = new ProjectResourceIdModel();
            model.fragmentId = fragmentId;
            model.resourceId = download.getResourceId();
            model.projectType = download.getProjectType();
            DownloadManager.getInstance().removeDownload(context, model, mediaType(download));
        }
    }
}
