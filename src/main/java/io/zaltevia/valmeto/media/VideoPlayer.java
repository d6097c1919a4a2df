/*
 * Makes the wrapper's protected surface setter public so video frames can be drawn on a
 * SurfaceHolder; the constructors pass through without the ijk hook flag.
 */
package io.zaltevia.valmeto.media;

import android.content.Context;
import android.view.SurfaceHolder;

public class VideoPlayer extends MediaPlayerWrapper{

    public VideoPlayer(String url, Context context, int type) {
        super(url, context, type);
    }

    public VideoPlayer(String url, Context context, boolean closeVolume, int type) {
        super(url, context, closeVolume, type);
    }

    public void setVideoDisplaySurface(SurfaceHolder surfaceHolder) {
        setSurfaceHolder(surfaceHolder);
    }

}
