/*
 * Keeps an in-memory map from media Uri to ExoPlayer Download, filled from the download index at
 * construction and kept current by an inner listener registered on the download manager. Lookups
 * read only that map, while updateDownloadState rereads a single entry from the index. Commands to
 * add, stop, resume or remove downloads go as intents to ExoPlayerDownloadService, each asking it
 * to run in the foreground, so their effect reaches the map later through the listener. Outside
 * listeners registered here receive every manager event after the map has been updated.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks media that has been downloaded.
 */
public class ExoPlayerDownloadTracker {

    private static final String TAG = "DownloadDispatchers";

    private final Context context;
    /**
     * A copy-on-write set lets listeners be added or removed while events are being forwarded, and
     * it ignores a listener registered twice.
     */
    private final CopyOnWriteArraySet<DownloadManager.Listener> listeners;
    /**
     * Keyed by the request's Uri, so entries for the same Uri overwrite each other and the last
     * one written wins.
     */
    private final HashMap<Uri, Download> downloads;
    private final DownloadIndex downloadIndex;

    /**
     * Reads the manager's index once here; after that the map changes only through the listener or
     * through updateDownloadState.
     */
    public ExoPlayerDownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager manager) {
        this.context = context.getApplicationContext();
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = manager.getDownloadIndex();
        manager.addListener(new DownloadManagerListener());
        loadDownloads();
    }

    /**
     * Picks the request type from the Uri's extension or path, e.g. a Uri ending in .m3u8 maps to
     * HLS and a plain file URL maps to progressive.
     */
    private String getRequestType(Uri uri) {
        switch (Util.inferContentType(uri, null)) {
            case C.TYPE_DASH:
                return DownloadRequest.TYPE_DASH;
            case C.TYPE_SS:
                return DownloadRequest.TYPE_SS;
            case C.TYPE_HLS:
                return DownloadRequest.TYPE_HLS;
            case C.TYPE_OTHER:
                return DownloadRequest.TYPE_PROGRESSIVE;
            default:
                return "hls";
        }
    }

    private void loadDownloads() {
        // Try-with-resources closes the cursor even if reading fails; on an IOException the map
        // keeps whatever was loaded before the error.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }

    public void addListener(DownloadManager.Listener listener) {
        listeners.add(listener);
    }

    public int currentDownloadSize(){
        return this.downloads == null ? 0 : this.downloads.size();
    }

    @Nullable
    public Download getDownload(@NonNull Uri uri) {
        Download download = downloads.get(uri);
        return download;
    }

    @Nullable
    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // A failed download counts as having no usable request, the same as an unknown Uri.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state == Download.STATE_COMPLETED;
    }

    /**
     * Submits only when the Uri is not in the map; the request id is the Uri string, and the
     * uniqueId bytes are stored as the request's custom data.
     */
    public void newDownload(String uniqueId, Uri uri, RenderersFactory renderersFactory) {
        Download download = downloads.get(uri);
        String requestType = getRequestType(uri);
        if (download == null) {
            // start a new download
            DownloadRequest downloadRequest = new DownloadRequest(uri.toString(), requestType, uri, Collections.emptyList(), null, uniqueId.getBytes());
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService.class, downloadRequest, true);
        }
    }

    public void pauseDownload(@NonNull Download download) {
        if (download == null) {
            return;
        }

        // Only an active download is stopped; its stored request is sent again with
        // Download.STATE_STOPPED passed as the stop reason.
        if (download.state == Download.STATE_DOWNLOADING) {
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService.class, download.request, Download.STATE_STOPPED, true);
        }
    }

    public void removeAllDownloads() {
        DownloadService.sendRemoveAllDownloads(context, ExoPlayerDownloadService.class, true);
    }

    /**
     * Removal uses the request id of the cached entry, so a Uri not yet in the map is ignored.
     */
    public void removeDownload(Uri uri) {
        Download download = downloads.get(uri);
        if (download != null) {
            DownloadService.sendRemoveDownload(context, ExoPlayerDownloadService.class, download.request.id, true);
        }
    }

    public void removeListener(DownloadManager.Listener listener) {
        listeners.remove(listener);
    }

    public void resumeDownload(@NonNull Download download) {
        if (download == null) {
            return;
        }

        // The stored request is sent again with STATE_QUEUED in the stop-reason slot, which clears
        // the stop so the manager can queue the download again.
        if (download.state == Download.STATE_STOPPED) {
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService.class, download.request, Download.STATE_QUEUED, true);
        }
    }

    /**
     * Acts as a switch: a Uri already in the map, in any state, is removed; otherwise a new
     * download is submitted.
     */
    public void toggleDownload(String uniqueId, Uri uri, RenderersFactory renderersFactory) {
        Download download = downloads.get(uri);
        if (download != null) {
            removeDownload(uri);
        } else {
            newDownload(uniqueId, uri, renderersFactory);
        }
    }

    @Nullable
    public Download updateDownloadState(Uri uri) {
        Download download = getDownload(uri);
        if(download == null){
            return download;
        }

        try {
            Download latestDownload = downloadIndex.getDownload(download.request.id);
            if (latestDownload != null) {
                downloads.put(uri, latestDownload);
            }
            return latestDownload;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return download;
    }

    /**
     * Looks the download up by Uri, then stops it only while it is downloading, passing 20 as the
     * stop reason.
     */
    public void pauseDownload(@NonNull Uri uri) {
        if (uri == null) {
            return;
        }

        Download download = getDownload(uri);
        if (download == null) {
            return;
        }

        if (download.state == Download.STATE_DOWNLOADING) {
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService.class, download.request, 20, true);
        }
    }

    public void resumeDownload(@NonNull Uri uri) {
        if (uri == null) {
            return;
        }

        Download download = getDownload(uri);
        if (download == null) {
            return;
        }

        if (download.state == Download.STATE_STOPPED) {
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService.class, download.request, Download.STATE_QUEUED, true);
        }
    }

    /**
     * Writes each change into the map before forwarding it, so forwarded listeners that query the
     * tracker already see the new state.
     */
    public class DownloadManagerListener implements DownloadManager.Listener {
        private DownloadManagerListener() {
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download) {
            downloads.put(download.request.uri, download);
            for (DownloadManager.Listener listener : listeners) {
                listener.onDownloadChanged(downloadManager, download);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // Removed downloads leave the map, so later lookups for that Uri return null.
            downloads.remove(download.request.uri);
            for (DownloadManager.Listener listener : listeners) {
                listener.onDownloadRemoved(downloadManager, download);
            }
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
            for (DownloadManager.Listener listener : listeners) {
                listener.onDownloadsPausedChanged(downloadManager, downloadsPaused);
            }
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            for (DownloadManager.Listener listener : listeners) {
                listener.onIdle(downloadManager);
            }
        }

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            for (DownloadManager.Listener listener : listeners) {
                listener.onInitialized(downloadManager);
            }
        }

        @Override
        public void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {
            for (DownloadManager.Listener listener : listeners) {
                listener.onRequirementsStateChanged(downloadManager, requirements, notMetRequirements);
            }
        }

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            for (DownloadManager.Listener listener : listeners) {
                listener.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements);
            }
        }
    }

}
