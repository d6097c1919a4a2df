/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): offline.DownloadIndex, the stored downloads.
 */
package com.google.android.exoplayer2.offline;

import java.io.IOException;

public interface DownloadIndex {
    Download getDownload(String id) throws IOException;

    /** The downloads in the given states, or all of them when none is given. */
    DownloadCursor getDownloads(int... states) throws IOException;
}
