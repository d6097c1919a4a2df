/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): offline.DownloadCursor, a walk over stored downloads.
 */
package com.google.android.exoplayer2.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {
    boolean moveToNext();

    Download getDownload();

    @Override
    void close();
}
