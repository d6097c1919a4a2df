/*
 * Bundles a share model with an album id, a fragment id, a play state and a project type. All five
 * are set together in the constructor and each can be replaced through its setter. The class holds
 * no logic, so what the ids and ints mean is up to whoever creates and reads the event.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;

public class ContentShareEvent {

    private ContentShareModel model;

    private long albumId;

    private long fragmentId;

    private int playState;

    private int projectType;

    /**
     * albumId and fragmentId are both longs, and playState and projectType are both ints, so
     * swapped arguments compile without any error.
     */
    public ContentShareEvent(ContentShareModel model, long albumId, long fragmentId, int playState, int projectType) {
        this.model = model;
        this.albumId = albumId;
        this.fragmentId = fragmentId;
        this.playState = playState;
        this.projectType = projectType;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public ContentShareModel getModel() {
        return model;
    }

    public int getPlayState() {
        return playState;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setModel(ContentShareModel model) {
        this.model = model;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
