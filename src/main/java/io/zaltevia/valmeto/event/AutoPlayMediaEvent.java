/*
 * Carries a project resource id model and an integer player state as one mutable message object;
 * the constructor fills both fields and the setters can replace either afterwards.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

/**
 * Description : 自动播放
 */

public class AutoPlayMediaEvent {
    private ProjectResourceIdModel projectResourceIdModel;
    /**
     * Stored exactly as passed in; nothing here checks it against a set of allowed states.
     */
    private int playerState;

    public AutoPlayMediaEvent(ProjectResourceIdModel projectResourceIdModel,int playerState){
        this.projectResourceIdModel = projectResourceIdModel;
        this.playerState = playerState;
    }

    public int getPlayerState(){
        return playerState;
    }

    public ProjectResourceIdModel getProjectResourceIdModel(){
        return projectResourceIdModel;
    }

    public void setPlayerState(int playerState){
        this.playerState = playerState;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel){
        this.projectResourceIdModel = projectResourceIdModel;
    }
}
