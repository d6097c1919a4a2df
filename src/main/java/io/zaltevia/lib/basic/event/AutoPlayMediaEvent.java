/*
 * Carries a media item's resource id model and an int player state for auto-play mode. Both values
 * are set in the constructor and can be replaced through setters. The meaning of playerState is
 * not fixed in this class.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

/**
 * 自动播放模式事件
 */
public class AutoPlayMediaEvent {

    private ProjectResourceIdModel projectResourceIdModel;

    private int playerState;

    public AutoPlayMediaEvent(ProjectResourceIdModel projectResourceIdModel, int playerState) {
        this.projectResourceIdModel = projectResourceIdModel;
        this.playerState = playerState;
    }

    public int getPlayerState() {
        return playerState;
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return projectResourceIdModel;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel) {
        this.projectResourceIdModel = projectResourceIdModel;
    }
}
