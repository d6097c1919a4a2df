/*
 * Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player): IMediaPlayer, a media player and its listeners.
 */
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Declares only four calls; ijkplayer's IMediaPlayer also declares prepareAsync, pause, seekTo,
 * release and others.
 */
public interface IMediaPlayer {

    void start();

    long getCurrentPosition();

    long getDuration();

    ITrackInfo[] getTrackInfo();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, String text);
    }
}
