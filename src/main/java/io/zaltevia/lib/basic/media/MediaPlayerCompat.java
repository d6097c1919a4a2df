/*
 * Reaches the IjkMediaPlayer behind an IMediaPlayer, either directly or inside a MediaPlayerProxy,
 * to select, deselect or query tracks, and lists the width and height of the tracks of one type.
 */
package io.zaltevia.lib.basic.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class MediaPlayerCompat {
    public static void deselectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer ijkMediaPlayer = getIjkMediaPlayer(mp);
        if (ijkMediaPlayer == null) {
            return;
        }

        ijkMediaPlayer.deselectTrack(track);
    }

    /**
     * Unwraps only one proxy level. Returns null when neither form holds an IjkMediaPlayer.
     */
    public static IjkMediaPlayer getIjkMediaPlayer(IMediaPlayer mp) {
        if (mp == null) {
            return null;
        }

        IjkMediaPlayer ijkMediaPlayer = null;
        if (mp instanceof IjkMediaPlayer) {
            ijkMediaPlayer = (IjkMediaPlayer) mp;
        } else if (mp instanceof MediaPlayerProxy) {
            MediaPlayerProxy proxy = (MediaPlayerProxy) mp;
            if (proxy.getInternalMediaPlayer() instanceof IjkMediaPlayer) {
                ijkMediaPlayer = (IjkMediaPlayer) proxy.getInternalMediaPlayer();
            }
        }
        return ijkMediaPlayer;
    }

    /**
     * mp must not be null. A null track array yields an empty list.
     */
    public static List<Resolution> getResolution(IMediaPlayer mp,int trackType){
        Resolution resolution;

        ITrackInfo[] trackInfo = mp.getTrackInfo();
        List<Resolution> resolutions = new ArrayList<>();

        int index = -1;
        if (null != trackInfo) {
            for (ITrackInfo ti : trackInfo) {
                // index counts every track, not only matching ones, so a stored index refers to
                // the player's full track list.
                index +=1;
                if (trackType == ti.getTrackType()){
                    resolution  = new Resolution(index,ti.getFormat().getInteger("width"),ti.getFormat().getInteger("height"));
                    resolutions.add(resolution);
                }
            }
        }

        return resolutions;

    }

    /**
     * Returns -1 when no IjkMediaPlayer is reachable.
     */
    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        IjkMediaPlayer ijkMediaPlayer = getIjkMediaPlayer(mp);
        if (ijkMediaPlayer == null) {
            return -1;
        }

        return ijkMediaPlayer.getSelectedTrack(trackType);
    }

    public static void selectTrack(IMediaPlayer mp, int track) {
        IjkMediaPlayer ijkMediaPlayer = getIjkMediaPlayer(mp);
        if (ijkMediaPlayer == null) {
            return;
        }

        ijkMediaPlayer.selectTrack(track);
    }

    /**
     * Serializable, so lists of it can go wherever Serializable values are required.
     */
    public static class Resolution implements Serializable {

        public int index;
        public int width;
        public int height;

        public Resolution(int index, int width, int height) {
            this.index = index;
            this.width = width;
            this.height = height;
        }
    }
}
