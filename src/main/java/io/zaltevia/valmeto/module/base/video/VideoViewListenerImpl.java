/*
 * Implements every OnIVideoViewListener method as a no-op or a default value, so a subclass can
 * override just the callbacks it cares about.
 */
package io.zaltevia.valmeto.module.base.video;

import io.zaltevia.valmeto.media.VideoPlayer;

public class VideoViewListenerImpl  implements  OnIVideoViewListener{

    @Override
    public boolean checkVideoNetwork(boolean canMobilePlay) {
        // Unless overridden, both the network check and isVisibleFragment answer false.
        return false;
    }

    @Override
    public void onNotifyFullScreenStateChanged(boolean isFullScreen) {

    }

    @Override
    public void onSetCount(String oneID) {

    }

    @Override
    public void onSetShare() {

    }

    @Override
    public void onShowFinishedMask() {

    }

    @Override
    public void onVideoPlayStatePoint(int lifecycle, VideoPlayer videoPlayer) {

    }

    @Override
    public boolean isVisibleFragment() {
        return false;
    }

    @Override
    public String getPlayTypeByModelData() {
        // Each play-data getter returns null by default, so code reading getPlayTypeByModelData,
        // getOneClass, getPlayControlId, getPlaySourceByModelData or getPlayControlStartType must
        // handle null when this adapter is used as is.
        return null;
    }

    @Override
    public String getOneClass() {
        return null;
    }

    @Override
    public String getPlayControlId() {
        return null;
    }

    @Override
    public String getPlaySourceByModelData() {
        return null;
    }

    @Override
    public String getPlayControlStartType() {
        return null;

    }

    @Override
    public void onStartVideo() {

    }

    @Override
    public void onSetRew15sPoint() {

    }

    @Override
    public void onSetFf15sPoint() {

    }
}
