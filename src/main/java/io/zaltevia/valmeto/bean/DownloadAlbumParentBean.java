/*
 * Serializable holder that pairs one downloaded album record with its list of downloaded audio
 * entries, along with a confirmation flag, a child count and a title; it also defines two
 * view-type constants, 0 and 1.
 */
package io.zaltevia.valmeto.bean;

import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;

import java.io.Serializable;
import java.util.List;

public class DownloadAlbumParentBean implements Serializable {
    public static final int VIEW_TYPE_PARENT_0 = 0;
    public static final int VIEW_TYPE_CHILD_1 = 1;
    private DownloadPlayListTB downloadAlbum;
    private List<DownloadV3> downloadAudio;
    private boolean parentConfirm = false;
    /**
     * Kept apart from downloadAudio and not computed from it, so whoever calls setDownloadAudio
     * must keep it in step through setChildCount.
     */
    private int childCount = 0;
    private String title = "";


    public int getChildCount() {
        return childCount;
    }

    public DownloadPlayListTB getDownloadAlbum() {
        return downloadAlbum;
    }

    public List<DownloadV3> getDownloadAudio() {
        return downloadAudio;
    }

    public String getTitle() {
        return title;
    }

    public boolean isParentConfirm() {
        return parentConfirm;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDownloadAlbum(DownloadPlayListTB downloadAlbum) {
        this.downloadAlbum = downloadAlbum;
    }

    public void setDownloadAudio(List<DownloadV3> downloadAudio) {
        this.downloadAudio = downloadAudio;
    }

    public void setParentConfirm(boolean parentConfirm) {
        this.parentConfirm = parentConfirm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DownloadAlbumParentBean() {
    }


    /**
     * Leaves parentConfirm false, childCount 0 and title empty; the list reference is stored as
     * given.
     */
    public DownloadAlbumParentBean(DownloadPlayListTB downloadAlbum, List<DownloadV3> downloadAudio) {
        this.downloadAlbum = downloadAlbum;
        this.downloadAudio = downloadAudio;
    }
}
