/*
 * Supplies an empty body for every callback in VideoTVPopupWindow.OnSlectListener, covering
 * connection, playback state and device selection, so a subclass overrides only the events it
 * needs.
 */
package io.zaltevia.valmeto.module.base.video;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.valmeto.view.business.popupwindow.VideoTVPopupWindow;

public class SlectListenerImpl implements VideoTVPopupWindow.OnSlectListener {
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onStateConnectFail() {

    }

    @Override
    public void onStateDisconnect() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onStateComplete() {

    }

    @Override
    public void onStatePlay() {

    }

    /**
     * Progress values arrive here and are dropped unless a subclass overrides this.
     */
    @Override
    public void onStatePlaying(long current, long duration) {

    }

    @Override
    public void onStatePause() {

    }

    @Override
    public void onStateStop() {

    }

    @Override
    public void onStatePlayError() {

    }

    @Override
    public void onSelectItem(LelinkServiceInfo info) {

    }
}
