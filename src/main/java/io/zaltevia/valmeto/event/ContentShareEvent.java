/*
 * Bundles a content share model with an album id, a fragment id, a play state and a project type
 * into one mutable message. The constructor sets all five fields, and each field has its own
 * getter and setter.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.ContentShareModel;

/**
 * 文稿分享
 */
public class ContentShareEvent {

    private ContentShareModel model;

    private long albumId;

    private long fragmentId;

    private int projectType;

    private int playState;

    /**
     * The arguments run model, album id, fragment id, play state, project type, but the fields
     * declare project type before play state. The two int arguments can be swapped without a
     * compile error.
     */
    public ContentShareEvent(ContentShareModel model,long albumId,long fragmentId,int playState,int projectType){
        this.model = model;
        this.albumId = albumId;
        this.fragmentId = fragmentId;
        this.playState = playState;
        this.projectType = projectType;
    }

    public long getAlbumId(){
        return albumId;
    }

    public long getFragmentId(){
        return fragmentId;
    }

    public ContentShareModel getModel(){
        return model;
    }

    public int getPlayState(){
        return playState;
    }

    public int getProjectType(){
        return projectType;
    }

    public void setAlbumId(long albumId){
        this.albumId = albumId;
    }

    public void setFragmentId(long fragmentId){
        this.fragmentId = fragmentId;
    }

    public void setModel(ContentShareModel model){
        this.model = model;
    }

    public void setPlayState(int playState){
        this.playState = playState;
    }

    public void setProjectType(int projectType){
        this.projectType = projectType;
    }
}
