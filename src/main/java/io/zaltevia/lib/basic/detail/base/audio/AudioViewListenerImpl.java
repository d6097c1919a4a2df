/*
 * Do-nothing implementation of OnIAudioViewListener: every void callback has an empty body, so a
 * subclass can override only the events it handles. Unless overridden, the one-class, play-control
 * id and start-type getters return null, and their callers must cope with that.
 */
package io.zaltevia.lib.basic.detail.base.audio;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class AudioViewListenerImpl implements OnIAudioViewListener {

    @Override
    public void onCreateDownload() {

    }

    @Override
    public void onSetPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {

    }

    @Override
    public void onSetNextAudio(ProjectResourceIdModel projectResourceIdModel) {

    }

    @Override
    public void onSetContentShare(ContentShareModel obj) {

    }

    @Override
    public void onSetOpenPlayList() {

    }

    @Override
    public void onCreatePlayList() {

    }

    @Override
    public void onPlayAudio() {

    }

    /**
     * Returns false whatever isShowNetWorkDialog is, and shows no dialog.
     */
    @Override
    public boolean checkNetWork(boolean isShowNetWorkDialog) {
        return false;
    }

    @Override
    public void onSetPlayerSpeed() {

    }

    @Override
    public void onSetFixedTime() {

    }

    @Override
    public void onSetTipCall(String s) {

    }

    @Override
    public void onSetDownload(boolean isDownload) {

    }

    @Override
    public void setPlayListButton() {

    }

    @Override
    public void setSwitchButton() {

    }

    @Override
    public void onSetPlayerRew15BuriedPoint() {

    }

    @Override
    public void onSetPlayerFf15BuriedPoint() {

    }

    @Override
    public void onShowFinishedMask() {

    }

    @Override
    public void notifyPlayState(int mPlayerState) {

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
    public String getPlayControlStartType() {
        return null;
    }

}
