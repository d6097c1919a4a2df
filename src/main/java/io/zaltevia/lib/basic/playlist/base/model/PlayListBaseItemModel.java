/*
 * Abstract base for play list items, which PlayListsManager parses from a row's JSON cache and
 * matches by getUniqueId. It adds download progress values (bytes done, file size, failure
 * message, status), a player state and a duration, all plain fields set by callers. Several
 * IProjectModelBaseField methods are overridden only to call the interface's default body. The
 * player media name, resource id model, unit id and media summary are left abstract for each item
 * type.
 */
package io.zaltevia.lib.basic.playlist.base.model;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.io.Serializable;

public abstract class PlayListBaseItemModel implements Serializable, IProjectModelBaseField {
    /**
     * Public and non-final, so subclasses read it directly (AggregateBookPlayListItemModel does);
     * getProjectType returns it.
     */
    public int projectType;
    private long downloadedSize;//下载大小
    private long downloadedFileSize;//下载文件大小
    private String downloadedMessage;//下载失败信息
    private int downloadedStatus;//下载状态
    private int playerState;
    private long duration;//当前对应时长

    /**
     * Delegating overrides like this one keep the interface's default result while still letting
     * subclasses override again.
     */
    @Override
    public String getDisplayCover() {
        return IProjectModelBaseField.super.getDisplayCover();
    }

    @Override
    public String getFinalMediaUrl() {
        return IProjectModelBaseField.super.getFinalMediaUrl();
    }

    public long getDownloadedFileSize() {
        return downloadedFileSize;
    }

    public String getDownloadedMessage() {
        // Returns "" when no failure message has been set.
        return downloadedMessage == null ? "" : downloadedMessage;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getDownloadedStatus() {
        return downloadedStatus;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayerState() {
        return playerState;
    }

    @Override
    public abstract String getPlayerMediaName();

    @Override
    public abstract ProjectResourceIdModel getPrIdModel();

    @Override
    public int getProjectType() {
        return projectType;
    }

    @Override
    public boolean hasDownloadPermission() {
        return IProjectModelBaseField.super.hasDownloadPermission();
    }

    @Override
    public boolean hasListenPermission() {
        return IProjectModelBaseField.super.hasListenPermission();
    }

    @Override
    public abstract String getUnitId();

    public void setDownloadedFileSize(long downloadedFileSize) {
        this.downloadedFileSize = downloadedFileSize;
    }

    public void setDownloadedMessage(String downloadedMessage) {
        this.downloadedMessage = downloadedMessage;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setDownloadedStatus(int downloadedStatus) {
        this.downloadedStatus = downloadedStatus;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    @Override
    public String getUniqueId() {
        // PlayListsManager calls equals on this value, so a subclass must not make it return null.
        return IProjectModelBaseField.super.getUniqueId();
    }

    @Override
    public String getTwoClassifyName() {
        return IProjectModelBaseField.super.getTwoClassifyName();
    }

    @Override
    public String getParentClassifyName() {
        return IProjectModelBaseField.super.getParentClassifyName();
    }

    @Override
    public String getPlayerCover() {
        return IProjectModelBaseField.super.getPlayerCover();
    }

    @Override
    public String getOneClassifyName() {
        return IProjectModelBaseField.super.getOneClassifyName();
    }

    /**
     * Unlike the other abstract getters, this one overrides nothing;
     * AggregateBookPlayListItemModel, for example, returns "" from it.
     */
    public abstract String getMediaSummary();
}
