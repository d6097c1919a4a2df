package io.zaltevia.lib.basic.media;

/**
 * The player state holder under the name that the main-line code imports. It is the same class as
 * {@link io.zaltevia.valmeto.media.MediaPlayerNetworkCompat}, so both generations of screens read
 * and write the one state of the app's player (MediaPlayerStateReceiver and the static methods
 * are inherited).
 */
public class MediaPlayerNetworkCompat extends io.zaltevia.valmeto.media.MediaPlayerNetworkCompat {
}
