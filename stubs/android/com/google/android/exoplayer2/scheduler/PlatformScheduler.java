/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): scheduler.PlatformScheduler, which would restart downloads when the network returns; the stand-in downloads run at once.
 */
package com.google.android.exoplayer2.scheduler;

import android.content.Context;

public final class PlatformScheduler {

    public PlatformScheduler(Context context, int jobId) {
    }
}
