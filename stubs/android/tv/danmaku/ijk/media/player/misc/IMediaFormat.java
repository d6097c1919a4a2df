/*
 * Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player): misc.IMediaFormat, the format of a track.
 */
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    int getInteger(String name);
}
