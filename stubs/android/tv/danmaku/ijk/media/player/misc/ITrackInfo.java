/*
 * Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player): misc.ITrackInfo, a track of the media.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    IMediaFormat getFormat();

    int getTrackType();
}
