/*
 * Adds video hooks to MediaPlayerWrapper: attaching an ExoPlayer VideoListener to the underlying
 * player and setting the display surface. Both do nothing once the player has been released and
 * mPlayer is null.
 */
package io.zaltevia.lib.basic.media;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * 视频相关播放类
 */
public class VideoPlayer extends MediaPlayerWrapper {

    public VideoPlayer(String url, Context context, int mediaType) {
        super(url, context, mediaType);
    }

    public VideoPlayer(String url, Context context, boolean closeVolume, int type) {
        super(url, context, closeVolume, type);
    }

    public void addExoVideoListener(@NonNull VideoListener listener) {
        if (mPlayer != null) {
            mPlayer.addVideoListener(listener);
        }
    }

    public void setVideoDisplaySurface(SurfaceHolder displayHolder) {
        setSurfaceHolder(displayHolder);
    }

}
