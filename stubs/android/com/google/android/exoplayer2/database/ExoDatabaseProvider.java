/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): database.ExoDatabaseProvider; the stand-in download index is kept in memory.
 */
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {

    public ExoDatabaseProvider(Context context) {
    }
}
