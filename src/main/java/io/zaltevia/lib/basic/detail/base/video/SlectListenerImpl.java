/*
 * Empty adapter for the TV popup's OnSlectListener, so a caller can subclass it and override only
 * the device-selection or playback-state callbacks it needs.
 */
package io.zaltevia.lib.basic.detail.base.video;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;

public class SlectListenerImpl implements VideoTVPopupWindow.OnSlectListener {
    @Override
    public void onSelectItem(LelinkServiceInfo info) {

    }

    @Override
    public void onStatePlay() {

    }

    @Override
    public void onStatePause() {

    }

    /**
     * Overrides receive the current position and duration passed with the playing state.
     */
    @Override
    public void onStatePlaying(long currentPosition, long duration) {

    }

    @Override
    public void onStateStop() {

    }

    @Override
    public void onStateComplete() {

    }

    @Override
    public void onStateDisconnect() {

    }

    @Override
    public void onStatePlayError() {

    }

    @Override
    public void onStateConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onLoading() {

    }
}
