/*
 * Callbacks for the finish mask: cancelling or hiding it, replaying media, auto-playing the next
 * video, opening VIP and toggling full screen.
 */
package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface IDetailFinishMask
{
    void finishMaskCancel();

    void hideMask();

    void onAutoPlayNextVideo(ProjectResourceIdModel nextVideoIdModel, boolean autoPlay, boolean isFail);

    void onMediaReplay();

    void onOpenVip(String s);

    void toggleFullScreen(boolean isOpen);
}
