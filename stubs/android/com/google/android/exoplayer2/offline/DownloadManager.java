/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): offline.DownloadManager. It fetches each download whole through the upstream data source into a file in the download cache's folder (a stream's parts are not resolved), at most maxParallelDownloads at a time; a stop reason other than 0 stops a download, a later add without one resumes it from its bytes. The index is kept in memory for the app's run. Listeners hear each change on the main looper.
 */
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {

    public interface Listener {
        default void onInitialized(DownloadManager downloadManager) {
        }

        default void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
        }

        default void onDownloadChanged(DownloadManager downloadManager, Download download) {
        }

        default void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        }

        default void onIdle(DownloadManager downloadManager) {
        }

        /**
         * This stub never calls it, since it has no requirements; the library reports changes in
         * which requirements are met here.
         */
        default void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements,
                                                int notMetRequirements) {
        }

        default void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
        }
    }

    private static final int DEFAULT_MAX_PARALLEL_DOWNLOADS = 3;

    private final DataSource.Factory upstreamFactory;
    private final File folder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, Download> downloads = new LinkedHashMap<>();
    private final Set<String> running = new HashSet<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(DEFAULT_MAX_PARALLEL_DOWNLOADS,
            DEFAULT_MAX_PARALLEL_DOWNLOADS, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private final DownloadIndex index = new DownloadIndex() {
        @Override
        public Download getDownload(String id) {
            synchronized (DownloadManager.this) {
                return downloads.get(id);
            }
        }

        @Override
        public DownloadCursor getDownloads(int... states) {
            final List<Download> list = new ArrayList<>();
            synchronized (DownloadManager.this) {
                for (Download download : downloads.values()) {
                    if (states.length == 0 || contains(states, download.state)) {
                        list.add(download);
                    }
                }
            }
            return new DownloadCursor() {
                private int position = -1;

                @Override
                public boolean moveToNext() {
                    return ++position < list.size();
                }

                @Override
                public Download getDownload() {
                    return list.get(position);
                }

                @Override
                public void close() {
                }
            };
        }
    };

    public DownloadManager(Context context, DatabaseProvider databaseProvider, Cache cache,
                           DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
        // The Cache itself is never written or read, unlike the library, which stores downloads as
        // spans of that cache so playback can find them.
        this.folder = cache instanceof SimpleCache ? ((SimpleCache) cache).getCacheDir()
                : new File(context.getFilesDir(), "exo_downloads");
        executor.allowCoreThreadTimeOut(true);
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onInitialized(this);
            }
        });
    }

    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    public void setMaxParallelDownloads(int maxParallelDownloads) {
        int max = Math.max(1, maxParallelDownloads);
        if (max > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(max);
            executor.setCorePoolSize(max);
        } else {
            executor.setCorePoolSize(max);
            executor.setMaximumPoolSize(max);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public DownloadIndex getDownloadIndex() {
        return index;
    }

    /** Downloads are never paused as a whole here, so this is always false. */
    public boolean getDownloadsPaused() {
        return false;
    }

    /**
     * This does nothing here; the library clears its paused flag and restarts the downloads that
     * were held.
     */
    public void resumeDownloads() {
    }

    public void addDownload(DownloadRequest request) {
        addDownload(request, Download.STOP_REASON_NONE);
    }

    /** Adds the download, or sets the stop reason of the one with the same id. */
    public synchronized void addDownload(DownloadRequest request, int stopReason) {
        Download old = downloads.get(request.id);
        long now = System.currentTimeMillis();
        // A completed download that is added again is left as it is, whereas the library queues it
        // to be fetched again.
        if (old != null && (old.state == Download.STATE_COMPLETED || old.state == Download.STATE_REMOVING)) {
            return;
        }
        long bytes = old != null ? old.getBytesDownloaded() : 0;
        long length = old != null ? old.contentLength : C.LENGTH_UNSET;
        long start = old != null ? old.startTimeMs : now;
        if (stopReason != Download.STOP_REASON_NONE) {
            update(new Download(request, Download.STATE_STOPPED, start, now, length, stopReason,
                    Download.FAILURE_REASON_NONE, bytes));
        } else if (old == null || old.state != Download.STATE_DOWNLOADING && old.state != Download.STATE_QUEUED) {
            update(new Download(request, Download.STATE_QUEUED, start, now, length, stopReason,
                    Download.FAILURE_REASON_NONE, bytes));
            executor.execute(() -> fetch(request.id));
        }
    }

    public synchronized void removeDownload(String id) {
        Download old = downloads.get(id);
        if (old == null || old.state == Download.STATE_REMOVING) {
            return;
        }
        update(copy(old, Download.STATE_REMOVING, old.getBytesDownloaded(), old.contentLength));
        if (!running.contains(id)) {
            finishRemoval(id);
        }
    }

    public synchronized void removeAllDownloads() {
        for (String id : new ArrayList<>(downloads.keySet())) {
            removeDownload(id);
        }
    }

    private File fileOf(String id) {
        return new File(folder, UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString());
    }

    private static Download copy(Download d, int state, long bytes, long length) {
        return new Download(d.request, state, d.startTimeMs, System.currentTimeMillis(), length, d.stopReason,
                state == Download.STATE_FAILED ? Download.FAILURE_REASON_UNKNOWN : Download.FAILURE_REASON_NONE, bytes);
    }

    private synchronized void update(Download download) {
        downloads.put(download.request.id, download);
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onDownloadChanged(this, download);
            }
        });
    }

    private synchronized void finishRemoval(String id) {
        Download removed = downloads.remove(id);
        fileOf(id).delete();
        if (removed != null) {
            mainHandler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onDownloadRemoved(this, removed);
                }
            });
        }
        notifyIfIdle();
    }

    private synchronized void notifyIfIdle() {
        for (Download download : downloads.values()) {
            if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                return;
            }
        }
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onIdle(this);
            }
        });
    }

    /**
     * Moves a running download to state with the bytes so far, unless a stop or a removal has
     * changed it meanwhile; answers whether it was still downloading.
     */
    private synchronized boolean advance(String id, int state, long bytes, long length) {
        Download now = downloads.get(id);
        if (now == null || now.state != Download.STATE_DOWNLOADING) {
            return false;
        }
        update(copy(now, state, bytes, length));
        return true;
    }

    private void fetch(String id) {
        Download download;
        synchronized (this) {
            download = downloads.get(id);
            if (download == null || download.state != Download.STATE_QUEUED || !running.add(id)) {
                return;
            }
            update(download = copy(download, Download.STATE_DOWNLOADING, download.getBytesDownloaded(),
                    download.contentLength));
        }
        long bytes = download.getBytesDownloaded();
        long length = download.contentLength;
        DataSource source = upstreamFactory.createDataSource();
        File file = fileOf(id);
        try {
            folder.mkdirs();
            long remaining = source.open(new DataSpec(download.request.uri, bytes, C.LENGTH_UNSET));
            if (remaining != C.LENGTH_UNSET) {
                length = bytes + remaining;
            }
            byte[] buffer = new byte[16 * 1024];
            try (FileOutputStream out = new FileOutputStream(file, bytes > 0)) {
                while (true) {
                    int read = source.read(buffer, 0, buffer.length);
                    if (read == C.RESULT_END_OF_INPUT) {
                        advance(id, Download.STATE_COMPLETED, bytes, bytes);
                        break;
                    }
                    out.write(buffer, 0, read);
                    bytes += read;
                    if (!advance(id, Download.STATE_DOWNLOADING, bytes, length)) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            advance(id, Download.STATE_FAILED, bytes, length);
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
                // Closing an already failed stream; its error has been reported.
            }
        }
        synchronized (this) {
            running.remove(id);
            Download now = downloads.get(id);
            if (now != null && now.state == Download.STATE_REMOVING) {
                finishRemoval(id);
            } else if (now != null && now.state == Download.STATE_STOPPED) {
                downloads.put(id, new Download(now.request, now.state, now.startTimeMs, now.updateTimeMs, length,
                        now.stopReason, now.failureReason, bytes));
            }
            notifyIfIdle();
        }
    }
}
