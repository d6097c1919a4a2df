/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.MediaSource, the media a player prepares. The stand-in player reads no more of the media than a plain file's header (for its length), so a source names its stream and what to read it through (BaseMediaSource). The older source methods that the legacy code implements (prepareSource with a Listener, two-argument createPeriod) are kept with empty defaults.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

public interface MediaSource {

    interface Listener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    final class MediaPeriodId {
        public final int periodIndex;

        public MediaPeriodId(int periodIndex) {
            this.periodIndex = periodIndex;
        }
    }

    default void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
    }

    default void maybeThrowSourceInfoRefreshError() throws IOException {
    }

    default MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator) {
        return null;
    }

    default void releasePeriod(MediaPeriod mediaPeriod) {
    }

    default void releaseSource() {
    }
}
