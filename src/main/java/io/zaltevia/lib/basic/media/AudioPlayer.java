/*
 * Audio player that adds nothing to MediaPlayerWrapper; its constructor passes every argument
 * straight through.
 */
package io.zaltevia.lib.basic.media;

import android.content.Context;

public class AudioPlayer extends MediaPlayerWrapper {

    public AudioPlayer(String fileName, String sdcardPath, Context context, int fileUrlType, boolean preLoadAudio) {
        super(fileName, sdcardPath, context, fileUrlType, preLoadAudio);
    }
}
