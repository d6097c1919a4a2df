/*
 * Implements the global audio state listener with an empty callback, so instances ignore every
 * broadcast unless a subclass overrides it.
 */
package io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class AudioReceiverListener implements GlobalAudioStateReceiver.OnAudioStateChangedListener {
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceId, int state, String unEncodedAudioUrl) {

    }
}
