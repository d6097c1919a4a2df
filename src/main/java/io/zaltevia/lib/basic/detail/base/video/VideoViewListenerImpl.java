/*
 * No-op adapter for OnIVideoViewListener: void callbacks do nothing, boolean queries return false
 * and string getters return null. Subclasses override only what they need, and onCreateDownload
 * and onClickPlaySpeed keep the interface's empty defaults.
 */
package io.zaltevia.lib.basic.detail.base.video;

import io.zaltevia.lib.basic.media.VideoPlayer;

/**
 * 播放器接口实现类
 */
public class VideoViewListenerImpl implements OnIVideoViewListener {
    @Override
    public void onStartVideo() {

    }

    @Override
    public void onSetCount(String url) {

    }

    @Override
    public void onSetFf15sPoint() {

    }

    @Override
    public void onSetRew15sPoint() {

    }

    @Override
    public void onSetShare() {

    }

    @Override
    public boolean checkVideoNetwork(boolean localAudio) {
        // Callers get false here unless a subclass overrides this check.
        return false;
    }

    @Override
    public void onVideoPlayStateChanged(int playbackState, VideoPlayer videoPlayer) {

    }

    @Override
    public void onShowFinishedMask() {

    }

    @Override
    public boolean isVisibleFragment() {
        // Reports the fragment as not visible unless overridden.
        return false;
    }

    @Override
    public String getPlayControlId() {
        // This and the other string getters return null unless overridden, so their callers must
        // handle null.
        return null;
    }

    @Override
    public String getPlayControlStartType() {
        return null;
    }

    @Override
    public void onNotifyFullScreenStateChanged(boolean isFullScreen) {

    }

    @Override
    public String getOneClass() {
        return null;
    }

    @Override
    public String getPlayTypeByModelData() {
        return null;
    }

    @Override
    public String getPlaySourceByModelData() {
        return null;
    }
}
