/*
 * Callbacks for audio view events such as download, previous and next audio, play list, speed,
 * fixed time, share and play. It also declares queries: checkNetWork returns a boolean and takes a
 * flag for showing a network dialog, and three getters supply play-control strings.
 * AudioViewListenerImpl gives empty, false or null defaults for every method.
 */
package io.zaltevia.lib.basic.detail.base.audio;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface OnIAudioViewListener {

    void onCreateDownload();

    void onSetPreviousAudio(ProjectResourceIdModel projectResourceIdModel);

    void onSetNextAudio(ProjectResourceIdModel projectResourceIdModel);

    void onSetOpenPlayList();

    void onCreatePlayList();

    void onPlayAudio();

    boolean checkNetWork(boolean isShowNetWorkDialog);

    void onSetPlayerSpeed();

    void onSetFixedTime();

    void onSetTipCall(String geRenNumber);

    void onSetDownload(boolean isDownload);

    void onSetContentShare(ContentShareModel contentShareModel);

    void setPlayListButton();

    void setSwitchButton();

    void onSetPlayerRew15BuriedPoint();

    void onSetPlayerFf15BuriedPoint();

    void onShowFinishedMask();

    void notifyPlayState(int playerState);

    String getPlayControlStartType();

    String getPlayControlId();

    String getOneClass();
}
