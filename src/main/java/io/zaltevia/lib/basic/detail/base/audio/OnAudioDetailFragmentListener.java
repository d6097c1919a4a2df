/*
 * Callbacks an audio detail fragment sends out: an int playback state, mask display, and previous
 * or next audio by ProjectResourceIdModel.
 */
package io.zaltevia.lib.basic.detail.base.audio;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface OnAudioDetailFragmentListener {

    void onAudioState(int state);

    void onShowMask();

    void onPreviousAudio(ProjectResourceIdModel projectResourceIdModel);

    void onNextAudio(ProjectResourceIdModel projectResourceIdModel);
}
