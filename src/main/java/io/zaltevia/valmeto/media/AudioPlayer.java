/*
 * Adds no behaviour of its own to MediaPlayerWrapper; its constructor passes all four arguments
 * unchanged to the superclass constructor.
 */
package io.zaltevia.valmeto.media;

import android.content.Context;

public class AudioPlayer extends MediaPlayerWrapper {
    public AudioPlayer(String dataSource, Context applicationContext, int sessionId, boolean bConcat2mp3) {
        super(dataSource, applicationContext, sessionId, bConcat2mp3);
    }
}
