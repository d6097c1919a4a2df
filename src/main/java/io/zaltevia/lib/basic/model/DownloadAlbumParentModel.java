/*
 * Groups one DownloadPlayListTB with its list of DownloadV3 items as a parent entry, with a title,
 * a child count and a confirm flag. The two view type constants separate parent and child entries.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;

import java.io.Serializable;
import java.util.List;

public class DownloadAlbumParentModel implements Serializable{
    private boolean parentConfirm = false;
    //标题
    public final static int VIEW_TYPE_PARENT_0 = 0;
    //子标题
    public final static int VIEW_TYPE_CHILD_1 = 1;
    /**
     * Stored separately and never derived from downloadAudio, so callers must keep the two in
     * step.
     */
    private int childCount = 0;
    private DownloadPlayListTB downloadAlbum;
    private List<DownloadV3> downloadAudio;
    /**
     * Starts as an empty string, but setTitle can store null.
     */
    private String title = "";

    public DownloadAlbumParentModel() {
    }

    /**
     * Stores both references as given, leaving title empty, childCount 0 and parentConfirm false.
     */
    public DownloadAlbumParentModel(DownloadPlayListTB downloadAlbumTB, List<DownloadV3> downloadV3List) {
        downloadAlbum = downloadAlbumTB;
        downloadAudio = downloadV3List;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public DownloadPlayListTB getDownloadAlbum() {
        return downloadAlbum;
    }

    public void setDownloadAlbum(DownloadPlayListTB downloadAlbum) {
        this.downloadAlbum = downloadAlbum;
    }

    public List<DownloadV3> getDownloadAudio() {
        return downloadAudio;
    }

    public void setDownloadAudio(List<DownloadV3> downloadAudio) {
        this.downloadAudio = downloadAudio;
    }

    public boolean isParentConfirm() {
        return parentConfirm;
    }

    public void setParentConfirm(boolean parentConfirm) {
        this.parentConfirm = parentConfirm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
