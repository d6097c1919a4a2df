/*
 * Declares the callbacks an audio detail screen receives: play state changes, moving to the next
 * or previous resource by its project resource id, and a request to show a mask.
 */
package io.zaltevia.valmeto.module.base.audio;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

/**
 * description ：音频详情回调
 */


public interface OnAudioDetailFragmentListener {
    public void onAudioState(int playState);

    public void onNextAudio(ProjectResourceIdModel ProjectResourceIdModel);

    public void onPreviousAudio(ProjectResourceIdModel ProjectResourceIdModel);

    public void onShowMask();
}
