/*
 * Wraps an inherited last-played-media row so it can be handled through the shared project-model
 * interface. It turns the row's ids into one resource identifier and derives a unit id from the
 * fragment or resource id. The remaining overrides send each call to the interface's default
 * implementation.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;

public class GlobalLastPlayedMediaModel extends GlobalLastPlayedMediaTB implements IProjectModelBaseField {

    public GlobalLastPlayedMediaModel() {
        super();
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Copies nine values from the row into the builder: project type plus the book list, book,
        // album, program, fragment, classify, resource and speaker ids.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(this.getProjectType())
                .setBookListId(this.getBookListId())
                .setBookId(this.getBookId())
                .setAlbumId(this.getAlbumId())
                .setProgramId(this.getProgramId())
                .setFragmentId(this.getFragmentId())
                .setClassifyId(this.getClassifyId())
                .setResourceId(this.getResourceId())
                .setSpeakerId(this.getSpeakerId())
                .create();
    }

    @Override
    public String getUnitId() {
        // A non-zero fragment id wins, so fragment 42 gives "42". With fragment 0 the resource id
        // is used as is, and a null resource id gives "".
        return this.getFragmentId() != 0 ? String.valueOf(this.getFragmentId()) : this.getResourceId() == null ? "" : this.getResourceId();
    }

    @Override
    public String getDisplayCover() {
        // Each of these calls the interface default explicitly. By the Java rule, a same-named
        // method inherited from the superclass would otherwise take precedence over that default.
        return IProjectModelBaseField.super.getDisplayCover();
    }

    @Override
    public String getFinalMediaUrl() {
        return IProjectModelBaseField.super.getFinalMediaUrl();
    }

    @Override
    public String getPlayerCover() {
        return IProjectModelBaseField.super.getPlayerCover();
    }

    @Override
    public String getUniqueId() {
        return IProjectModelBaseField.super.getUniqueId();
    }

    @Override
    public boolean hasDownloadPermission() {
        return IProjectModelBaseField.super.hasDownloadPermission();
    }

    @Override
    public boolean hasListenPermission() {
        return IProjectModelBaseField.super.hasListenPermission();
    }
}
