/*
 * Implements the audio-state callback of GlobalAudioStateReceiver with an empty body, so
 * registering it reacts to no broadcast.
 */
package io.zaltevia.valmeto.module.base.audio.broadcastreceiver;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public class AudioReceiverListener implements GlobalAudioStateReceiver.OnAudioStateChangedListener {
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String unEncodedAudioUrl) {

    }
}
