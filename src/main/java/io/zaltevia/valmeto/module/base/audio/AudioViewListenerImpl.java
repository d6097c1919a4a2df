/*
 * Gives an empty default for every audio view callback. Each void method does nothing,
 * checkNetWork returns false, and the three String getters return null. A subclass that overrides
 * only some callbacks gets these defaults for the rest.
 */
package io.zaltevia.valmeto.module.base.audio;

import io.zaltevia.valmeto.api.ContentShareModel;

/**
 * description ：音频相关认识类;
 */


public class AudioViewListenerImpl implements OnIAudioViewListener {
    @Override
    public boolean checkNetWork(boolean connected) {
        return false;
    }

    @Override
    public void onCreateDownload() {

    }

    @Override
    public void onSetPreviousAudio() {

    }

    @Override
    public void onSetOpenPlayList() {

    }

    @Override
    public void onSetPlayerSpeed() {

    }

    @Override
    public void onSetPlayerRew15BuriedPoint() {

    }

    @Override
    public void onPlayAudio() {

    }

    @Override
    public void onSetPlayerFf15BuriedPoint() {

    }

    @Override
    public void onSetNextAudio() {

    }

    @Override
    public void onSetFixedTime() {

    }

    @Override
    public void setAudioListButton() {

    }

    @Override
    public void setSwitchButton() {

    }

    @Override
    public void onSetDownload(boolean isBuy) {

    }

    @Override
    public void onSetContentShare(ContentShareModel contentShareModel) {

    }

    @Override
    public void notifyPlayState(int playState) {

    }

    /**
     * The tracking getters return null here, so anything reading them through this default must
     * accept null values.
     */
    @Override
    public String getPlayControlId() {
        return null;
    }

    @Override
    public String getPlayControlStartType() {
        return null;
    }

    @Override
    public String getOneClass() {
        return null;
    }

    @Override
    public void onShowFinishedMask() {

    }

    @Override
    public void onSetTipCall(final String audioUrl) {

    }
}
