/*
 * Lazily builds shared ExoPlayer objects and keeps them for the life of the process. These are a
 * playback cache with least-recently-used eviction capped at 1 GiB, a download cache that never
 * evicts, a shared database provider, data source factories over both caches, and a download
 * manager with its tracker. Each getter creates its object on the first call and returns the same
 * one afterwards. Getters call one another, so asking for a high-level object builds what it
 * depends on: getDownloadManager builds the database provider and the download cache, then the
 * tracker. Both caches live under the app's external files directory.
 */
package io.zaltevia.lib.basic.media;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import io.zaltevia.lib.basic.media.downloader.ExoPlayerDownloadTracker;

import java.io.File;

public final class ExoPlayerInitializer {
    private static final String TAG = "ExoPlayerInitializer";

    /**
     * User agent sent by the HTTP data sources used for playback and downloads.
     */
    public static final String EXO_USER_AGENT = "FanDengAndroid";
    public static final String EXO_CACHE_FOLDER_NAME = "exo_cache";
    public static final String EXO_DOWNLOAD_FOLDER_NAME = ".exo_download";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Clamps the CPU count minus one into 3..5: 2 cores give 3, 4 cores give 3, 8 cores give 5. It
     * is read only when the download manager is first created, so later changes have no effect on
     * that manager.
     */
    public static int DOWNLOAD_MAX_PARALLE = Math.max(3, Math.min(CPU_COUNT - 1, 5));

    private static CacheDataSourceFactory sCacheDataSourceFactory;
    private static CacheDataSourceFactory sDownloadDataSourceFactory;

    private static DatabaseProvider sDatabaseProvider;

    private static File sCacheFolder;
    private static SimpleCache sSimpleCache;

    //ExoPlayer Download
    private static File sDownloadFolder;
    private static SimpleCache sDownloadCache;

    private static DownloadManager sDownloadManager;

    private static ExoPlayerDownloadTracker sDownloadTracker;

    private ExoPlayerInitializer() {

    }

    public static RenderersFactory buildRenderersFactory(Context context) {
        return new DefaultRenderersFactory(context);
    }

    /**
     * get media cache playback data source factory
     */
    public static CacheDataSourceFactory getCacheDataSourceFactory(Context context) {
        if (sCacheDataSourceFactory == null) {
            // Playback reads go through the LRU cache, and misses fall through to the default
            // upstream factory.
            sCacheDataSourceFactory = new CacheDataSourceFactory(getSimpleCache(context), getUpstreamFactory(context));
        }
        return sCacheDataSourceFactory;
    }

    public static File getCacheFolder(Context context) {
        if (sCacheFolder == null) {
            // If getExternalFilesDir returns null, java.io.File treats the null parent as absent
            // and the folder becomes the relative path exo_cache.
            sCacheFolder = new File(context.getExternalFilesDir(null), EXO_CACHE_FOLDER_NAME);
        }
        return sCacheFolder;
    }

    public static DatabaseProvider getDatabaseProvider(Context context) {
        if (sDatabaseProvider == null) {
            sDatabaseProvider = new ExoDatabaseProvider(context);
        }
        return sDatabaseProvider;
    }

    public synchronized static SimpleCache getDownloadCache(Context context) {
        if (sDownloadCache == null) {
            // NoOpCacheEvictor never removes content, so downloads stay until they are deleted
            // explicitly. The cache shares its database provider with the download manager.
            // Synchronizing keeps two concurrent first calls from opening two caches on one
            // folder, which SimpleCache rejects.
            sDownloadCache = new SimpleCache(getDownloadFolder(context), new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return sDownloadCache;
    }

    public static CacheDataSourceFactory getDownloadDataSourceFactory(Context context) {
        if (sDownloadDataSourceFactory == null) {
            // Lets downloaded content be read from the download cache before going to the network.
            sDownloadDataSourceFactory = new CacheDataSourceFactory(getDownloadCache(context), getUpstreamFactory(context));
        }
        return sDownloadDataSourceFactory;
    }

    public static File getDownloadFolder(Context context) {
        if (sDownloadFolder == null) {
            sDownloadFolder = new File(context.getExternalFilesDir(null), EXO_DOWNLOAD_FOLDER_NAME);
        }
        return sDownloadFolder;
    }

    public synchronized static DownloadManager getDownloadManager(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(
                    context,
                    getDatabaseProvider(context),
                    getDownloadCache(context),
                    new DefaultHttpDataSourceFactory(EXO_USER_AGENT)
            );
            // Set before the tracker is created, while the manager is still new.
            sDownloadManager.setMaxParallelDownloads(DOWNLOAD_MAX_PARALLE);
            // Runs only after sDownloadManager is assigned, because the tracker reads that field
            // directly; calling it earlier would hand the tracker null.
            initDownloadTracer(context);
        }
        return sDownloadManager;
    }

    public synchronized static ExoPlayerDownloadTracker getDownloadTracker(Context context) {
        if (sDownloadTracker == null) {
            // The tracker is created only as a side effect of creating the manager, so this call
            // is what builds it.
            getDownloadManager(context);
        }
        return sDownloadTracker;
    }

    public static SimpleCache getSimpleCache(Context context) {
        if (sSimpleCache == null) {
            // 1 × 1024 × 1024 × 1024 = 1,073,741,824 bytes, worked out as a long.
            long cacheSize = (long) 1 * 1024 * 1024 * 1024;
            sSimpleCache = new SimpleCache(getCacheFolder(context), new LeastRecentlyUsedCacheEvictor(cacheSize));
        }
        return sSimpleCache;
    }

    public static DataSource.Factory getUpstreamFactory(Context context) {
        // Unlike the other getters, this returns a new factory on every call.
        return new DefaultDataSourceFactory(context, EXO_USER_AGENT);
    }

    private static void initDownloadTracer(Context context) {
        // Must be called only after sDownloadManager is set; getDownloadManager is its only
        // caller.
        sDownloadTracker = new ExoPlayerDownloadTracker(context,
                getDownloadDataSourceFactory(context),
                sDownloadManager);
    }

}
